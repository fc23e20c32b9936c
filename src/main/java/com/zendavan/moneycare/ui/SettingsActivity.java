/*
 * Settings screen. The toggles mirror boolean preferences held in AppPreferences, and each row
 * opens a picker or an action through a listener object that receives this activity. Picker
 * answers return to onActivityResult. A group-by choice is saved and announced with a local
 * "reloadData" broadcast. An alert interval is saved, sets the user-alert flag and resets the
 * alarms. A protection result turns protection on. Results for the sync request code go to
 * BillingManager before any of this, so purchase flows can complete there.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AlarmScheduler;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.BillingManager;
import com.zendavan.moneycare.model.AlertInterval;
import com.zendavan.moneycare.model.GroupBy;
import com.zendavan.moneycare.model.RequestParam;

public class SettingsActivity extends BaseActivity {

    //Here are our activity result identifiers
    static int requestGroupBy = 0;
    /**
     * Request codes for onActivityResult. requestSync is checked first, so it must stay distinct
     * from the others: 1234 against 0 to 2.
     */
    static int requestAlertInterval = 1;
    static int requestProtection = 2;
    private static int requestSync = 1234;

    /**
     * Interface Elements
     */
    ImageButton transferBalanceButton;
    ImageButton considerJustClearedButton;
    ImageButton automaticPaymentButton;
    ImageButton protectionButton;

    /**
     * Toggle states are always read from preferences rather than kept in this activity; onCreate
     * calls this once, after the buttons are found.
     */
    private void refreshToggles(){
        transferBalanceButton.setSelected(AppPreferences.getTransferBalance());
        considerJustClearedButton.setSelected(AppPreferences.getConsiderJustDone());
        automaticPaymentButton.setSelected(AppPreferences.getAutomaticPayment());
        protectionButton.setSelected(AppPreferences.getUseProtection());
    }

    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        // Sync results are handed on whatever their resultCode is, ahead of the RESULT_OK filter
        // below.
        if(requestCode == requestSync){
            //Lets give the oportunity to billing manager to handle the Activity Result to handle the purchases too.
            BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        }else{
            if(resultCode == RESULT_OK){
                // These are separate ifs rather than else-ifs; because the request codes differ,
                // at most one of them runs.
                if(requestCode == requestGroupBy){
                    RequestParam selectedGroup = (RequestParam)data.getSerializableExtra("selectedValue");
                    // The group value is stored as a string, then parsed and mapped to GroupBy.
                    // The broadcast then tells local receivers registered for "reloadData" to
                    // refresh.
                    AppPreferences.setGroupBy(GroupBy.fromValue(Integer.parseInt(selectedGroup.getValue())));
                    Intent i = new Intent("reloadData");
                    android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                }
                if(requestCode == requestAlertInterval){
                    RequestParam selectedAlertInterval = (RequestParam)data.getSerializableExtra("selectedValue");
                    AlertInterval ai = AlertInterval.fromValue(Integer.parseInt(selectedAlertInterval.getValue()));
                    AppPreferences.setAlertInterval(ai);
                    // Choosing AlertIntervalNone turns the user alert off and any other interval
                    // turns it on, so the flag always follows the interval.
                    if(ai == AlertInterval.AlertIntervalNone){
                        AppPreferences.setUserAlert(false);
                    }else{
                        AppPreferences.setUserAlert(true);
                    }

                    //Now we have to reset the alarms.
                    AlarmScheduler.resetAlarms();
                }
                // Any OK result for this request enables protection, and the toggle is then read
                // back from preferences.
                if(requestCode == requestProtection){
                    AppPreferences.setUseProtection(true);
                    protectionButton.setSelected(AppPreferences.getUseProtection());
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setupAds();

        MoneyCareApplication.getInstance().getAnalytics().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("App").setAction("Acessou a tela de configura\u00e7\u00f5es").build());

        //Here we have to setup all our elements ini the layout.
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        RelativeLayout btnSync = (RelativeLayout)findViewById(R.id.containerSyncData);
        transferBalanceButton = (ImageButton)findViewById(R.id.btnTransferBalance);
        considerJustClearedButton = (ImageButton)findViewById(R.id.btnConsiderJustCleared);
        automaticPaymentButton = (ImageButton)findViewById(R.id.btnAutomaticPayment);
        protectionButton = (ImageButton)findViewById(R.id.btnProtection);
        RelativeLayout btnGroupBy = (RelativeLayout)findViewById(R.id.containerGroupBy);
        RelativeLayout btnAlerts = (RelativeLayout)findViewById(R.id.containerAlerts);
        RelativeLayout btnReset = (RelativeLayout)findViewById(R.id.containerReset);
        RelativeLayout btnTransferToFull = (RelativeLayout)findViewById(R.id.containerTransferToFull);
        RelativeLayout btnExportExcel = (RelativeLayout)findViewById(R.id.containerExportToExcel);

        //Now either we hide the transfer option if we are using the full version or we add its click event.
        if(!AppConstants.isLite){
            // In the full build the transfer row is hidden; only the lite build gets a listener
            // for it.
            btnTransferToFull.setVisibility(View.GONE);
        }else{
            btnTransferToFull.setOnClickListener(new SettingsBackupClickListener(this));
        }

        //Lets setup all our button click events 
        btnBack.setOnClickListener(new SettingsCloseClickListener(this));
        btnSync.setOnClickListener(new SettingsSyncClickListener(this));
        transferBalanceButton.setOnClickListener(new SettingsTransferBalanceClickListener(this));
        considerJustClearedButton.setOnClickListener(new SettingsConsiderJustDoneClickListener(this));
        automaticPaymentButton.setOnClickListener(new SettingsAutomaticPaymentClickListener(this));
        protectionButton.setOnClickListener(new SettingsProtectionClickListener(this));
        btnGroupBy.setOnClickListener(new SettingsGroupByClickListener(this));
        btnAlerts.setOnClickListener(new SettingsAlertIntervalClickListener(this));
        btnReset.setOnClickListener(new SettingsResetClickListener(this));
        btnExportExcel.setOnClickListener(new SettingsExportClickListener(this));

        // Runs after every toggle button has been found, so none of them is null here.
        refreshToggles();
    }
}
