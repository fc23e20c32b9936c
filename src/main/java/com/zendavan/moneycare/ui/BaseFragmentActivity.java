/*
 * Base activity for fragment-hosting screens that gives each screen a no-title window, slide
 * transitions on start, finish and back, a lazily built loading dialog and an optional banner ad.
 * It also runs a protection check through flags on the application singleton. onWindowFocusChanged
 * records focus in syncRunning. onStop then calls markLeaving, which sets licenseChecked when
 * focus was not held. The next onStart opens ProtectionActivity when that flag and the protection
 * preference are both set.
 */
package com.zendavan.moneycare.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;

public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Created on the first showLoading call and reused after that; hideLoading relies on
	 * showLoading having run first.
	 */
	ProgressDialog progressDialog;
	
	
	protected String getStringRes(int resId){
		return getResources().getString(resId);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
	}
	
	/**
	 * The banner is handled only when the layout has an addContainer. Lite builds show it and send
	 * an ad request to adView, which must then be in the same layout; other builds hide it.
	 */
	protected void showAdsIfEnabled(){
		RelativeLayout addContainer = (RelativeLayout) this.findViewById(R.id.addContainer);
		
		if(addContainer != null){
			if(AppConstants.isLite) {
				addContainer.setVisibility(View.VISIBLE);
			
	      // Locate the Banner Ad
	      AdView adView = (AdView) this.findViewById(R.id.adView);
	      
	      // Request and load ads into Banner Ads
	      adView.loadAd(new AdRequest.Builder().build());
			} else {
				addContainer.setVisibility(View.GONE);
			}
		}
	}
	
	protected void showLoading() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getStringRes(R.string.KEY_LOADING));
			progressDialog.setCancelable(false);
		}
		
		progressDialog.show();
	}
	
	protected void hideLoading() {
		progressDialog.dismiss();
	}
	
	/**
	 * Sets licenseChecked only while syncRunning is false, that is, when the window had lost focus
	 * as last recorded by onWindowFocusChanged.
	 */
	public void markLeaving() {
		if (!MoneyCareApplication.getInstance().syncRunning) {
			MoneyCareApplication.getInstance().licenseChecked = true;
		}
	}
	
	@Override
	public void onBackPressed() {
		// A back press from any activity whose class name lacks HomeActivity marks the coming
		// focus loss as in-app navigation for onWindowFocusChanged.
		if (!this.getClass().getName().contains("HomeActivity")) {
			MoneyCareApplication.getInstance().restoreInProgress = true;
		}
		
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// When isUnrestricted returns false the activity finishes right after creation, though a
		// subclass's onCreate still runs its own code after super returns.
		if (!MoneyCareApplication.getInstance().isUnrestricted()) {
			this.finish();
		}
		
	}

	// Android's inflater calls this four-argument form; <fragment> tags go to the support library's three-argument form.
	@Override
	public View onCreateView(View parent, String name, android.content.Context context, android.util.AttributeSet attrs) {
		return "fragment".equals(name) ? onCreateView(name, context, attrs) : super.onCreateView(parent, name, context, attrs);
	}
	
	/**
	 * licenseChecked is cleared before ProtectionActivity starts, so the check fires once per
	 * leave. The class-name test stops ProtectionActivity from launching another copy of itself.
	 */
	private void showProtectionIfNeeded() {
		if (MoneyCareApplication.getInstance().licenseChecked) {
			MoneyCareApplication.getInstance().licenseChecked = false;
			if (AppPreferences.getUseProtection()) {
				if (!this.getClass().getName().contains("ProtectionActivity")) {
					Intent i = new Intent(this, ProtectionActivity.class);
					
					i.putExtra("showForRecord", false);
									
					this.startActivity(i);
				}
			}
		}
	}
	
	@Override
	protected void onStart() {
		showProtectionIfNeeded();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		markLeaving();
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Trace: a back press sets restoreInProgress, then the focus loss clears it and forces
		// syncRunning to true. The following onStop's markLeaving therefore leaves licenseChecked
		// false and no protection screen appears. Leaving any other way keeps syncRunning false.
		MoneyCareApplication.getInstance().syncRunning = hasFocus;
	  
		if (MoneyCareApplication.getInstance().restoreInProgress) {
			if (!hasFocus) {
				MoneyCareApplication.getInstance().restoreInProgress = false;
				MoneyCareApplication.getInstance().syncRunning = true;
			}
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	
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

}
