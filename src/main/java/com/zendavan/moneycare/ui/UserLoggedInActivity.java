/*
 * Screen for a signed-in sync account. It shows the account email and the last sync time, and
 * offers sign-out and account removal. On open, it compares data present locally with the server's
 * hasData flag to decide whether to ask how to merge, push local data, or pull from the server.
 * Async sync callbacks that receive this activity finish through onSyncFinished or processError,
 * which hide the progress indicator.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.database.AccountDao;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.database.CloudSync;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.CountedName;
import com.zendavan.moneycare.model.RestoreMergeOption;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.Calendar;

import org.apache.http.HttpStatus;

public class UserLoggedInActivity extends BaseActivity {

    /**
     * Rewritten by onSyncFinished, so it is kept as a field rather than looked up again.
     */
    TypefaceTextView lastUpdateLabel;

    /**
     * True when the caller says the user was already signed in. In that case onCreate starts no
     * initial sync or merge prompt.
     */
    Boolean wasLoggedIn = false;

    /**
     * Called when a sync completes. It hides the progress indicator and shows the last sync date
     * using the full-date pattern, or the no-sync message when no date is recorded.
     */
    final void onSyncFinished() {
        this.hideProgress();
        Calendar lastSyncCalendar = MoneyCareApplication.getInstance().getLastSyncDate();
        if (lastSyncCalendar != null) {
            this.lastUpdateLabel.setText(CalendarUtil.formatDateWithPattern(lastSyncCalendar, this.loadString(R.string.KEY_FULLDATE_FORMAT)));
        } else {
             this.lastUpdateLabel.setText(getString(R.string.KEY_MSG_NO_SYNC_FINISHED));
        }
    }

    void processError(CountedName error) {
    	this.hideProgress();
    	// A 403 response resets the sync state and replaces this screen with the sign-in screen.
    	// Every other status code goes to the application's general error handler.
    	if (error.getStatusCode() == HttpStatus.SC_FORBIDDEN) { // forbidden
    		MoneyCareApplication.getInstance().resetSyncState();
    		Intent i = new Intent(this, SyncUserLoginActivity.class);
    		startActivity(i);
    		finish();
    	} else {
    		MoneyCareApplication.getInstance().handleError(error.getStatusCode(), this);
    	}
    }


    private void showMergeOptionsDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View titleDialogView = getLayoutInflater().inflate(R.layout.alertdialog_custom_title, null);
        ((TypefaceTextView)titleDialogView.findViewById(R.id.lblTitle)).setText(message);
        builder.setCustomTitle(titleDialogView);

        // Not cancelable, so the user must pick an item. The search key is consumed.
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });

        // The position of each item is the index SyncOptionsDialogListener receives: 0 app data
        // only, 1 server data only, 2 merge, 3 cancel. Reordering the items changes which option
        // runs.
        CharSequence choiceItems[] = new CharSequence[] {
                getString(R.string.KEY_MSG_ONLY_APP_DATA_SYNC),
                getString(R.string.KEY_MSG_ONLY_SERVER_DATA_SYNC),
                getString(R.string.KEY_MSG_MERGE_DATA),
                getString(R.string.KEY_CANCEL),
        };

        builder.setItems(choiceItems, new SyncOptionsDialogListener(this));

        builder.create().show();
    }

    /**
     * Clears the sync state first, so the sign-in screen opens without the old session. Then it
     * closes this screen.
     */
    final void signOut() {
        MoneyCareApplication.getInstance().resetSyncState();
        startActivity(new Intent(this, SyncUserLoginActivity.class));
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userloggedin_activity);
        // Without the extra, wasLoggedIn keeps its default false, and the initial sync logic below
        // runs.
        if (this.getIntent().hasExtra("wasLoggedIn")) {
            this.wasLoggedIn = this.getIntent().getBooleanExtra("wasLoggedIn", true);
        }
        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(new LoggedInCloseClickListener(this));

        // Set account email
        TypefaceTextView emailLabel = (TypefaceTextView)findViewById(R.id.lblEmail);
        emailLabel.setText(MoneyCareApplication.getInstance().getSyncInfo().getEmail());

        // Set last update
        this.lastUpdateLabel = (TypefaceTextView)findViewById(R.id.lblLastUpdate);
        Calendar lastSyncCalendar = MoneyCareApplication.getInstance().getLastSyncDate();
        if (lastSyncCalendar != null) {
            this.lastUpdateLabel.setText(CalendarUtil.formatDateWithPattern(lastSyncCalendar, this.loadString(R.string.KEY_FULLDATE_FORMAT)));
        } else {
            this.lastUpdateLabel.setText(getString(R.string.KEY_MSG_NO_SYNC_FINISHED));
        }

        emailLabel.setText(MoneyCareApplication.getInstance().getSyncInfo().getEmail());

        ((TypefaceTextView)findViewById(R.id.btnExit)).setOnClickListener(new LogoutClickListener(this));
        ((TypefaceTextView)findViewById(R.id.btnRemoveAccount)).setOnClickListener(new RemoveAccountClickListener(this));

        // Local data counts as present if there are active categories, active accounts or
        // transactions. Later checks are skipped once one of them is true.
        Boolean hasData = false;

        if (CategoryDao.hasActiveCategories())
            hasData = true;

        if (!hasData) {
            if (AccountDao.hasActiveAccounts())
                hasData = true;
        }

        if (!hasData) {
            if (TransactionDao.hasTransactions())
                hasData = true;
        }

        Boolean serverHasData = MoneyCareApplication.getInstance().getSyncInfo().getHasData();

        // Just signed in with data on both sides: ask how to merge. Only local data: upload it
        // with the app-data restore option. Server data only, or neither side: pull from the
        // server. For example, a fresh install signing in to an account with data takes the pull
        // branch.
        if ((MoneyCareApplication.getInstance().getSyncInfo().isLoggedIn()) && (!wasLoggedIn)) {
            if ((serverHasData) && (hasData)) {
                this.showMergeOptionsDialog(getString(R.string.KEY_MSG_MERGE_DATA_SYNC));
            } else if ((!serverHasData) && (hasData)) {
                this.showProgress();
                CloudSync.restoreData(RestoreMergeOption.RestoreMergeOptionApp, new AppDataRestoreCallback(this));
            } else {
                this.showProgress();
                CloudSync.syncFromServer(new LoginSyncCallback(this));
            }
        } else {
            // Sign-in state is not set, or the user was already signed in. In the first case, data
            // on both sides still prompts a merge and otherwise a pull starts. When wasLoggedIn is
            // true, nothing starts.
            if ((hasData) && (serverHasData) && (!wasLoggedIn)) {
                this.showMergeOptionsDialog(getString(R.string.KEY_MSG_MERGE_DATA_SYNC));
            } else if (!wasLoggedIn) {
                this.showProgress();
                CloudSync.syncFromServer(new NotLoggedInSyncCallback(this));
            }
        }

    }


}
