/*
 * Account picker that reuses the account list layout, with the total area hidden and the edit
 * button removed. An optional "selectedAccount" extra is passed to the adapter along with the
 * list. Accounts are reloaded on every resume, and unlike AccountListActivity the fixed no-account
 * entry is kept.
 */
package com.zendavan.moneycare.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.AccountSelectionAdapter;
import com.zendavan.moneycare.database.AccountDao;
import com.zendavan.moneycare.model.Account;

import java.util.ArrayList;

public class AccountSelectionActivity extends BaseActivity {
	
	@Override protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.account_list_activity);
		
		RelativeLayout topContainer = (RelativeLayout) findViewById(R.id.containerTotal);
		topContainer.setVisibility(View.INVISIBLE);
		
		setupAds();
		
		listView = (ListView) findViewById(R.id.listData);
		noDataContainer = (RelativeLayout) findViewById(R.id.containerNoData);
		addButton = (ImageView) findViewById(R.id.btnAdd);
		editButton = (ImageView) findViewById(R.id.btnEdit);
		backButton = (RelativeLayout) findViewById(R.id.btnBack);

		editButton.setVisibility(View.GONE);

		backButton.setOnClickListener(new FinishClickListener(this));
		addButton.setOnClickListener(new OpenAccountClickListener(this));
		
		// Both the extras and the key may be absent; selectedAccount then stays null.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			if (extras.containsKey("selectedAccount"))
				selectedAccount = (Account) extras.getSerializable("selectedAccount");
	}
	
	ArrayList accounts;
	AccountSelectionAdapter adapter;
	ListView listView;
	RelativeLayout noDataContainer;
	ImageView addButton;
	ImageView editButton;
	Account selectedAccount;
	
	@Override
	protected void onResume() {
		loadAccounts();
		super.onResume();
	}
	
	/**
	 * With no accounts, it only shows the no-data container and sets neither an adapter nor a row
	 * click listener.
	 */
	private void loadAccounts() {
		accounts = AccountDao.listAccounts();
		
		if (accounts.size() > 0) {
			noDataContainer.setVisibility(View.GONE);
			
			adapter = new AccountSelectionAdapter(this, accounts, selectedAccount);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AccountSelectionItemClickListener(this));
		}
		else
			noDataContainer.setVisibility(View.VISIBLE);
	}
	
}
