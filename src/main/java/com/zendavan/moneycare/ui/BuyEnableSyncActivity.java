/*
 * Shows the enable-sync purchase screen with a close button and an enable button, and hands
 * purchase results for request code 1234 to the shared BillingManager.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.BillingManager;
import com.zendavan.moneycare.widget.TypefaceTextView;

public class BuyEnableSyncActivity extends BaseActivity {
  static int syncRequestCode = 1234;
  
  /**
   * Only results carrying syncRequestCode go to BillingManager; super is not called, so other
   * request codes get no handling here.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Pass on the activity result to the helper for handling
    if (requestCode == syncRequestCode) {
    	BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyenablesync_activity);
		
		// get controls
		ImageView cancelButton = (ImageView) findViewById(R.id.btnClose);
		TypefaceTextView enableSyncButton = (TypefaceTextView) findViewById(R.id.btnEnable);

		
		// set listeners
		cancelButton.setOnClickListener(new CancelBuySyncClickListener(this));
		enableSyncButton.setOnClickListener(new BuySyncClickListener(this));
	}
	
	
	
}
