/*
 * Shows an info screen with a back button and rows for email, Twitter, Facebook, help and rating.
 * Each row gets its own listener, and an analytics event is sent every time the screen is created.
 */
package com.zendavan.moneycare.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

public class InfoActivity extends BaseActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_activity);

		setupAds();
		
		// Sends one analytics event with category "App" per creation, including recreations.
		MoneyCareApplication.getInstance().getAnalytics().send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("App").setAction("Acessou info").build());
		
		RelativeLayout closeButton = (RelativeLayout)findViewById(R.id.btnBack);
    	closeButton.setOnClickListener(new InfoCloseClickListener(this));

		LinearLayout emailRow = (LinearLayout)findViewById(R.id.containerTextEmail);
        emailRow.setOnClickListener(new InfoEmailClickListener(this));
        
        LinearLayout twitterRow = (LinearLayout)findViewById(R.id.containerTextTwitter);
        twitterRow.setOnClickListener(new InfoTwitterClickListener(this));

        LinearLayout facebookRow = (LinearLayout)findViewById(R.id.containerTextFacebook);
        facebookRow.setOnClickListener(new InfoFacebookClickListener(this));

        LinearLayout helpRow = (LinearLayout)findViewById(R.id.containerTextHelp);
        helpRow.setOnClickListener(new InfoHelpClickListener(this));

        LinearLayout rateRow = (LinearLayout)findViewById(R.id.containerTextRate);
        rateRow.setOnClickListener(new RateClickListener(this));
	}
	
}
