/*
 * Lists all accounts except the fixed no-account entry, with their balances summed into a total
 * label. onResume reloads the list each time the screen shows, so changes made on other screens
 * appear on return. The editMode flag and the adapterListener created once in onCreate are passed
 * to every new adapter, and confirmDelete asks before the delete listener runs.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.AccountListAdapter;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.database.AccountDao;
import com.zendavan.moneycare.listener.AccountCallback;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountListActivity extends BaseActivity {
    
    @Override protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.account_list_activity);
        setupAds();
        
        MoneyCareApplication.getInstance().getAnalytics().send(new HitBuilders.EventBuilder().setCategory("App").setAction("Acessou a tela de contas").build());
        
        listView = (ListView) findViewById(R.id.listData);
        
        noDataContainer = (RelativeLayout) findViewById(R.id.containerNoData);
        addButton = (ImageView) findViewById(R.id.btnAdd);
        editButton = (ImageView) findViewById(R.id.btnEdit);
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        totalLabel = (TypefaceTextView) findViewById(R.id.lblTotal);
        
        backButton.setOnClickListener(new AccountListCloseListener(this));
        noDataContainer.setOnClickListener(new AddAccountClickListener(this));
        addButton.setOnClickListener(new AddAccountButtonListener(this));
        editButton.setOnClickListener(new EditModeToggleListener(this));
        
        // Created before the first onResume, because reloadAccounts hands it to each adapter it
        // builds.
        adapterListener = new AccountListUpdateCallback(this);
    }    
    
    /**
     * Raw list from AccountDao.listAccounts; reloadAccounts iterates it as Account objects.
     */
    ArrayList accounts;
    Boolean editMode = false;

    AccountListAdapter adapter;
    ListView listView;
    RelativeLayout noDataContainer;
    ImageView addButton;
    ImageView editButton;
    AccountCallback adapterListener;
    TypefaceTextView totalLabel;
    
    @Override
    protected void onResume() {
        // Reloads before super.onResume. Since onResume also follows onCreate, this covers the
        // first display as well.
        reloadAccounts();
        super.onResume();
    }
    
    final void reloadAccounts() {
        accounts = AccountDao.listAccounts();
        Double total = 0d;

        // Removes only the first account with the fixed no-account id. The break right after
        // remove keeps the iterator from advancing over a modified list, which would throw
        // ConcurrentModificationException.
        Iterator<Account> piter = accounts.iterator();
        while (piter.hasNext()) {
            Account account = piter.next();
            
            if (account.getId().equals("DEB37B702D1742F2A52ADT6Y0A7C7FE1")) {
                accounts.remove(account);
                break;
            }
        }
        
        // Sums each remaining balance as a double. For example, balances of 100.5 and -20 give
        // 80.5, which is shown in currency format.
        Iterator<Account> piter0 = accounts.iterator();
        while (piter0.hasNext()) {
            Account account = piter0.next();
            total += account.getBalance().doubleValue();
        }
        
        totalLabel.setText(CurrencyFormatter.getInstance().getCurrencyFormat().format(total));
        
        
        // Both branches install a fresh adapter, so an empty result also clears old rows. The edit
        // button is made INVISIBLE rather than GONE, so it keeps its place in the layout.
        if (accounts.size() > 0) {
            noDataContainer.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            
            adapter = new AccountListAdapter(this, accounts, editMode, adapterListener);
            listView.setAdapter(adapter);
            // Row clicks are wired only when there is at least one account.
            listView.setOnItemClickListener(new AccountItemClickListener(this));
        } else {
            adapter = new AccountListAdapter(this, accounts, editMode, adapterListener);
            listView.setAdapter(adapter);
            editButton.setVisibility(View.INVISIBLE);
            noDataContainer.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The chosen account travels to the delete listener. The dialog cannot be cancelled, and No
     * does nothing.
     */
    void confirmDelete(Account account) {
        new AlertDialog.Builder(AccountListActivity.this)
        .setCancelable(false)
        .setTitle(R.string.KEY_APP_TITLE)
        .setMessage(R.string.KEY_MSG_DELETE_ACCOUNT)
        .setNegativeButton(R.string.KEY_NO, null)
        .setPositiveButton(R.string.KEY_YES, new DeleteAccountClickListener(this, account))
        .setOnKeyListener(new AccountListKeyListener(this))
        .show();
    }
}
