/*
 * Screen for creating or editing one account's description and default-account flag, with deletion
 * behind a confirmation dialog. When started with an "account" extra it edits that account;
 * otherwise it starts a blank Account. The description comes back through onActivityResult under
 * requestDescription. save validates, writes inside a database transaction, adjusts the
 * default-account preference, broadcasts "reloadData", and finishes with RESULT_OK.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.AccountDao;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.widget.TypefaceTextView;

public class AccountActivity extends BaseActivity {
    
    @Override protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.account_activity);
        setupAds();
        
        MoneyCareApplication.getInstance().getAnalytics().send(new HitBuilders.EventBuilder().setCategory("App").setAction("Acessou a tela de gerenciar contas").build());
        
        titleLabel = (TypefaceTextView) findViewById(R.id.lblTitle);
        descriptionText = (TypefaceTextView) findViewById(R.id.txtDescription);
        descriptionContainer = (RelativeLayout) findViewById(R.id.containerDescription);
        defaultButton = (ImageButton) findViewById(R.id.btnDefault);
        saveButton = (ImageView) findViewById(R.id.btnSave);
        deleteButton = (ImageView) findViewById(R.id.btnDelete);
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        
        // Edit mode: the default toggle starts selected when the stored default account id matches
        // this account's id, compared without regard to case.
        if (getIntent().hasExtra("account")) {
            account = (Account) getIntent().getSerializableExtra("account");
            deleteButton.setVisibility(View.VISIBLE);
            titleLabel.setText(getResources().getString(R.string.KEY_EDIT_ACCOUNT));
            descriptionText.setText(account.getDescription());
            defaultButton.setSelected(AppPreferences.getDefaultAccount().equalsIgnoreCase(account.getId()));
        } else {
            // A new account has no id yet; save relies on that null id to choose an insert over an
            // update.
            account = new Account();
            titleLabel.setText(getResources().getString(R.string.KEY_NEW_ACCOUNT));
            deleteButton.setVisibility(View.GONE);
        }
        
        descriptionContainer.setOnClickListener(new AccountNewClickListener(this));
        backButton.setOnClickListener(new AccountCloseListener(this));
        defaultButton.setOnClickListener(new AccountToggleClickListener(this));
        saveButton.setOnClickListener(new AccountDoneClickListener(this));
        deleteButton.setOnClickListener(new AccountRefreshClickListener(this));
    }
    
    /**
     * Static and fixed at 0; onActivityResult accepts a description only for this request code.
     */
    static int                  requestDescription = 0;
    TypefaceTextView            titleLabel;
    TypefaceTextView            descriptionText;
    RelativeLayout              descriptionContainer;
    ImageView                   saveButton;
    ImageView                   deleteButton;
    ImageButton                 defaultButton;
    Account                     account;
    
    /**
     * The dialog cannot be cancelled, and No does nothing. Only Yes hands control to the delete
     * listener.
     */
    final void confirmDelete() {
        new AlertDialog.Builder(AccountActivity.this)
        .setCancelable(false)
        .setTitle(R.string.KEY_APP_TITLE)
        .setMessage(R.string.KEY_MSG_DELETE_ACCOUNT)
        .setNegativeButton(R.string.KEY_NO, null)
        .setPositiveButton(R.string.KEY_YES, new AccountDeleteClickListener(this) )
        .setOnKeyListener(new AccountKeyIgnoreListener(this))
        .show();
    }
    
    /**
     * Keeps the label and the model in step, so validate and save see what the user sees.
     */
    private void setDescription(String description) {
        descriptionText.setText(description);
        account.setDescription(description);
    }
    
    /**
     * Returns early, without touching the database, when validate fails.
     */
    final void save() {
        if (!validate())
            return;

        SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
        database.beginTransaction();
        
        String id = null;
        
        // A null id means the account is new: it gets a generated id and is inserted. Otherwise
        // the existing row is updated. Either way id ends up as the account's id.
        if (account.getId() == null) {
            account.setId(MoneyCareApplication.getInstance().generateId());
            AccountDao.insertAccount(account);
            id = account.getId();
        } else {
            AccountDao.updateAccount(account);
            id = account.getId();
        }
        
        // A selected toggle makes this account the default. A deselected toggle resets the default
        // to the fixed no-account id only if this account was the default. For example, if account
        // A is the default, the toggle is turned off and the user saves, the default becomes the
        // fixed id.
        if (defaultButton.isSelected())
            AppPreferences.setDefaultAccount(id);
        else {
            if (AppPreferences.getDefaultAccount().equals(id))
                AppPreferences.setDefaultAccount("DEB37B702D1742F2A52ADT6Y0A7C7FE1");
        }
        
        // The insert or update and the preference change are committed only when
        // setTransactionSuccessful precedes endTransaction; without it endTransaction rolls the
        // writes back.
        database.setTransactionSuccessful();
        database.endTransaction();
        
        // Screens listening locally for "reloadData" refresh after the save.
        Intent intent = new Intent("reloadData");
        
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        
        setResult(Activity.RESULT_OK, new Intent());
        
        finish();
    }
    
    /**
     * Checks that the account has a description, showing an alert otherwise.
     */
    private Boolean validate() {
        String errorMessage = "";
        Boolean valid = true;
        
        // A null or empty description fails, but a description of only spaces passes.
        if (account.getDescription() == null || account.getDescription().isEmpty()) {
            // The required-field message template is filled with the localized description label.
            errorMessage = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_DESCRIPTION));
            valid = false;
        }
        
        if (!valid) {
            new AlertDialog.Builder(AccountActivity.this)
            .setCancelable(false)
            .setTitle(R.string.KEY_APP_TITLE)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.KEY_OK, null)
            .setOnKeyListener(new AccountDialogKeyListener(this))
            .show();
        }
        
        return valid;
    }
    
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for requestDescription changes the description, which
        // arrives in the "text" extra.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == requestDescription)) {
            setDescription(data.getStringExtra("text"));
        }
    }
}
