/*
 * Common base for the app's screens. It hides the title bar, finishes at once when the application
 * is not unrestricted, adds slide animations to starting, finishing and going back, shows an ad
 * banner in lite builds, and offers a reusable progress dialog. Shared flags on the application
 * object link the hooks: focus changes, finish and back set syncRunning and restoreInProgress,
 * onStop then sets licenseChecked through recordStop, and the next onStart consumes that flag to
 * open ProtectionActivity.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;

public class BaseActivity extends Activity {

    /**
     * Sets licenseChecked only when syncRunning is false, that is, when the window's last focus
     * change was a loss not caused by finish or back.
     */
    public void recordStop() {
        if (!MoneyCareApplication.getInstance().syncRunning) {
            MoneyCareApplication.getInstance().licenseChecked = true; // Voltamos a verificar
        }
    }

	
    /**
     * Does nothing on a layout without addContainer. Lite builds show the container and load an
     * ad; other builds hide it.
     */
    protected void setupAds() {
        RelativeLayout container = (RelativeLayout) findViewById(R.id.addContainer);
        
        if (container != null) {
            if (AppConstants.isLite) {
                container.setVisibility(RelativeLayout.VISIBLE);
                AdView mAdView = (AdView) findViewById(R.id.adView);
                mAdView.loadAd(new AdRequest.Builder().build());
            } else {
                container.setVisibility(RelativeLayout.GONE);
            }
        }
    }
    
    /**
     * One-shot check: the flag is cleared before launching, so later onStart calls stay quiet
     * until recordStop sets it again. Class names containing "ProtectionActivity" are skipped, so
     * the protection screen never opens over itself.
     */
    private void checkProtection() {
        if (MoneyCareApplication.getInstance().licenseChecked) {
            MoneyCareApplication.getInstance().licenseChecked = false;
            
            if (AppPreferences.getUseProtection() && (!getClass().getName().contains("ProtectionActivity"))) {
            	Intent intent = new Intent(this, ProtectionActivity.class);
                
                intent.putExtra("showForRecord", false);
                
                startActivity(intent);
            }
        }
    }
    
    /**
     * Marks the exit so that the focus loss it causes (restoreInProgress reset, syncRunning true)
     * keeps the following onStop from setting licenseChecked.
     */
    @Override
    public void finish() {
    	MoneyCareApplication.getInstance().restoreInProgress = true;
        super.finish();
    	overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }
    
    @Override
    public void onBackPressed() {
        // Back from a class whose name contains HomeActivity leaves the flag unset, so losing
        // focus there can set licenseChecked on stop.
        if (!getClass().getName().contains("HomeActivity"))
            MoneyCareApplication.getInstance().restoreInProgress = true;
    	super.onBackPressed();
    	overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, which subclasses call after this super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // finish only schedules the close; the subclass's onCreate still runs after this returns.
        if (!MoneyCareApplication.getInstance().isUnrestricted()) {
            finish();
        }
    }
    
    @Override
    protected void onStart() {
        // Runs before super.onStart, so the protection screen is requested as this screen starts.
        checkProtection();
        
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
        recordStop();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // syncRunning follows focus, except that a focus loss during a marked finish or back sets
        // it to true and clears the mark.
        MoneyCareApplication.getInstance().syncRunning = hasFocus;
        if (MoneyCareApplication.getInstance().restoreInProgress && (!hasFocus)) {
            MoneyCareApplication.getInstance().restoreInProgress = false;
            MoneyCareApplication.getInstance().syncRunning = true;
        }
        
        super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * The slide-in animation is applied after every start made through this activity, including
     * the protection screen.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }
    
    RelativeLayout backButton;
    ProgressDialog progressDialog;
        
    protected String loadString(int key) {
        return getResources().getString(key);
    }
    
    /**
     * Builds one non-cancellable dialog per activity on first use and reuses it afterwards.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(loadString(R.string.KEY_LOADING));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
    
    /**
     * Does nothing when showProgress has not run, since the dialog is only created there.
     */
    protected void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
