/*
 * Receives text shared from other apps via ACTION_SEND with type text/plain. It passes that text
 * to MoneyCareApplication.handleTransferResponse, with this activity as both context and result
 * listener. When protection is on, the protection screen runs first, and the hand-off happens only
 * after it returns RESULT_OK. The listener callbacks end the activity: success restarts the app at
 * the splash screen, while failure and cancel just finish.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.listener.ExtendedSelectionListener;
import com.zendavan.moneycare.model.CountedName;

public class TransferActivity extends Activity implements ExtendedSelectionListener {

    /**
     * Kept in a field so the shared text survives until onActivityResult, after the protection
     * screen returns.
     */
    String sharedText;
    /**
     * onActivityResult compares against this request code. A different code or a non-OK result
     * goes to onCancelled.
     */
    private static int REQUEST_CODE_PROTECTION = 2;

    @Override
    public void onSuccess() {
        Intent i = new Intent(this, SplashActivity.class);
        // The splash screen is launched with FLAG_ACTIVITY_NEW_TASK, and this activity then
        // finishes.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onFailure(CountedName error) {
        finish();
    }

    @Override
    public void onCancelled() { finish(); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PROTECTION && resultCode == RESULT_OK) {
            MoneyCareApplication.getInstance().handleTransferResponse(this.sharedText, this, this);
        } else {
            this.onCancelled();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if ((action.equals(Intent.ACTION_SEND)) && (type != null) && (type.equalsIgnoreCase("text/plain"))) {
            this.sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            // Protection is skipped when it is off in preferences or when the running class name
            // contains "ProtectionActivity". Otherwise the app is marked unrestricted and the
            // shared text waits for the protection result.
            if (!AppPreferences.getUseProtection() || (getClass().getName().contains("ProtectionActivity"))) {
                MoneyCareApplication.getInstance().handleTransferResponse(this.sharedText, this, this);
            } else {
                MoneyCareApplication.getInstance().setUnrestricted(true);
                Intent protectionIntent = new Intent(this, ProtectionActivity.class);
                protectionIntent.putExtra("showForRecord", false);
                this.startActivityForResult(protectionIntent, REQUEST_CODE_PROTECTION);
            }
        }
    }

}
