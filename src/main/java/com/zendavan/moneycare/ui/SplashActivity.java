/*
 * Entry screen. It records when it appeared, copies an optional "data_lite_version" extra, marks
 * the application as unrestricted, then opens HomeActivity with that extra and finishes, so Back
 * does not return to it.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SplashActivity extends Activity {

    Calendar startTime;
    String liteVersion;

    private void navigateToHome(){
        Calendar currentTime = new GregorianCalendar();
        // Milliseconds elapsed since onCreate set startTime.
        long timeSpent = currentTime.getTime().getTime() - startTime.getTime().getTime();


        //Both branches open the home screen right away.
        if(timeSpent >= 3000) {
            // The lite-version extra is forwarded only when one was received.
            Intent i = new Intent(this, HomeActivity.class);

            if(liteVersion != null){
                i.putExtra("data_lite_version", liteVersion);
            }

            startActivity(i);
            finish();
        }else{
            Intent i = new Intent(this, HomeActivity.class);

            if(liteVersion != null){
                i.putExtra("data_lite_version", liteVersion);
            }

            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        startTime = new GregorianCalendar();

        //Handle any extra data 
        try {
            // Any exception while reading the extra is swallowed, which leaves liteVersion null so
            // nothing is forwarded.
            if(getIntent().hasExtra("data_lite_version")){
                liteVersion = getIntent().getExtras().getString("data_lite_version");
            }
        }catch(Exception ex){}
        
        //Now lets mark our application as entered through the splash.
        MoneyCareApplication.getInstance().setUnrestricted(true);

        //Lets navigate to main activity.
        navigateToHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
