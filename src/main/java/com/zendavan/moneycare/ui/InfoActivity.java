package com.zendavan.moneycare.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

/**
 * Info screen: each row opens its own action through its listener.
 */
public class InfoActivity extends BaseActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_activity);

		setupAds();
		
		// Sends one analytics event each time this screen is created.
		MoneyCareApplication.getInstance().getAnalytics().send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("App").setAction("Acessou info").build());
		
		RelativeLayout button1 = (RelativeLayout)findViewById(R.id.btnBack);
    	button1.setOnClickListener(new InfoCloseClickListener(this));

		LinearLayout button2 = (LinearLayout)findViewById(R.id.containerTextEmail);
        button2.setOnClickListener(new InfoEmailClickListener(this));
        
        LinearLayout button3 = (LinearLayout)findViewById(R.id.containerTextTwitter);
        button3.setOnClickListener(new InfoTwitterClickListener(this));

        LinearLayout button4 = (LinearLayout)findViewById(R.id.containerTextFacebook);
        button4.setOnClickListener(new InfoFacebookClickListener(this));

        LinearLayout button5 = (LinearLayout)findViewById(R.id.containerTextHelp);
        button5.setOnClickListener(new InfoHelpClickListener(this));

        LinearLayout button6 = (LinearLayout)findViewById(R.id.containerTextRate);
        button6.setOnClickListener(new RateClickListener(this));
	}
	
}
