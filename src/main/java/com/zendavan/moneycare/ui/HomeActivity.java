/*
 * Runs the main screen: the displayed month's transactions, a balance fragment, a month selector,
 * a filter fragment and a six-slice pie used as a navigation menu. reloadTransactions reads the
 * month held by the CalendarUtil singleton from TransactionDao. It then runs filterTransactions,
 * groupTransactions and updateList in that order, since each step reads fields the one before it
 * set. Helper listener objects built in onCreate call back into the package-private methods for
 * month moves, sync and refreshes. At startup the protection screen, when enabled, runs before any
 * cloud sync, which then starts from onActivityResult.
 */
package com.zendavan.moneycare.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.PieMenu;
import com.google.android.gms.ads.AdRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.database.CloudSync;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.FilterType;
import com.zendavan.moneycare.model.GroupBy;
import com.zendavan.moneycare.model.TransactionType;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class HomeActivity extends BaseFragmentActivity implements com.github.mikephil.charting.interfaces.OnChartValueSelectedListener {
	
	/**
	 * Shared by startActivityForResult in onCreate and the check in onActivityResult, so both must
	 * use this same value.
	 */
	private static int protectionRequestCode = 2;
	
	TypefaceTextView currentMonthLabel;
	RelativeLayout noDataContainer;
	PullToRefreshListView pullToRefreshListView;
	MonthSelectionFragment monthSelectionFragment;
	BalanceFragment balanceFragment;
	com.zendavan.moneycare.model.FilterSet filterState;
	FilterFragment filterFragment;
	com.zendavan.moneycare.adapter.TransactionAdapter listAdapter;
	com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Unfiltered rows for the displayed month, replaced on every reloadTransactions.
     */
    ArrayList allTransactions = null;
    /**
     * Null means no filter is active; list-building code then falls back to allTransactions.
     */
    ArrayList filteredTransactions = null;
    /**
     * Built only when a grouping mode is set; it holds per-key running totals and the item list
     * handed to the adapter.
     */
    com.zendavan.moneycare.model.TransactionGrouper groups = null;
    AdapterView.OnItemClickListener itemClickListener;
    com.zendavan.moneycare.listener.TransactionCallback adapterCallback;
    private PieMenu pieMenu;
    /**
     * Slice index of the last menu selection, or -1 when none is pending.
     */
    private int pendingMenuOption = -1;
    /**
     * Kept so onDestroy can unregister the same instance registered in onCreate.
     */
    private HomeReloadReceiver reloadReceiver;
    
    /**
     * Builds the menu's data: six equal values, so each slice covers a sixth of the circle.
     * Labels, colors and icons are matched by list position. Index k of each list describes slice
     * k, and openMenuActivity maps that same k to a screen.
     */
    private void setupPieMenu(int pieNum, float range) {

		ArrayList<com.github.mikephil.charting.data.Entry> entries = new ArrayList<com.github.mikephil.charting.data.Entry>();
		
		entries.add(new com.github.mikephil.charting.data.Entry(60.0f, 0));
		entries.add(new com.github.mikephil.charting.data.Entry(60.0f, 1));
		entries.add(new com.github.mikephil.charting.data.Entry(60.0f, 2));
		entries.add(new com.github.mikephil.charting.data.Entry(60.0f, 3));
		entries.add(new com.github.mikephil.charting.data.Entry(60.0f, 4));
		entries.add(new com.github.mikephil.charting.data.Entry(60.0f, 5));

		// The order must match the switch in openMenuActivity: "Configuração" at 0 opens
		// SettingsActivity and "Novo" at 5 opens TransactionActivity.
		ArrayList<String> labels = new ArrayList<String>();
		
		labels.add("Configuração");
		labels.add("Conta");
		labels.add("Ajuda");
		labels.add("Categoria");
		labels.add("Relatório");
		labels.add("Novo");
		
		com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(entries, "");
		dataSet.setSliceSpace(0.0f);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		ArrayList<Bitmap> images = new ArrayList<Bitmap>();

		colors.add(Color.parseColor("#B0E126"));
		colors.add(Color.parseColor("#666699"));
		colors.add(Color.parseColor("#FF3C4D"));
		colors.add(Color.parseColor("#32CECE"));
		colors.add(Color.parseColor("#FFCC00"));
		colors.add(Color.parseColor("#FF6633"));
		
		images.add(BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_icon_options));
		images.add(BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_icon_account));
		images.add(BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_icon_info));
		images.add(BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_icon_category));
		images.add(BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_icon_report));
		images.add(BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_icon_transaction));
		
		dataSet.setColors(colors);
		dataSet.setIcons(images);

		com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(labels, dataSet);
		
		pieMenu.setData(data);
		// Clears any highlight, so the menu starts with no slice selected.
		pieMenu.highlightValues((com.github.mikephil.charting.utils.Highlight[]) null);
		
		pieMenu.invalidate();
	}
    
    /**
     * Maps a slice index to the activity it opens; indexes outside 0 to 5 do nothing.
     */
    private void openMenuActivity(int entry) {
		switch (entry) {
		case 0:
		{
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;
		}
		case 1:
		{
			Intent intent = new Intent(this, AccountListActivity.class);
			startActivity(intent);
			break;
		}
		case 2:
		{
			Intent intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
			break;
		}
		case 3:
		{
			Intent intent = new Intent(this, CategoryListActivity.class);
			startActivity(intent);
			break;
		}
		case 4: {
			Intent intent = new Intent(this, ReportFilterActivity.class);
			startActivity(intent);
			break;
		}
		case 5: {
			Intent intent = new Intent(this, TransactionActivity.class);
			startActivity(intent);
			break;
		}
		}
	}
    
    /**
     * Only in the lite build: the first launch just stores the first-time flag. Each later launch
     * builds and starts loading an interstitial, whose events go to HomeAdListener.
     */
    private void setupAds() {
		
    	if (AppConstants.isLite) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MoneyCareApplication.getAppContext());
			if (prefs.contains("LAUNCH_APP_FIRST_TIME")) {
				// Create the interstitial.
				interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
				interstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));

				interstitialAd.setAdListener(new HomeAdListener(this));

				// Create ad request.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("5E74E1BCE64C87936D06788F564BE888").build();

				// Begin loading your interstitial.
				interstitialAd.loadAd(adRequest);
			} else {
				// commit writes synchronously, so the flag is present the next time this activity
				// is created.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("LAUNCH_APP_FIRST_TIME", true);
				editor.commit();
			}
		}
	}
    
    /**
     * Skips the request while the application reports a sync in progress, so two syncs never
     * overlap from here. The loading indicator is shown before the server call, and
     * HomeSyncListener receives the outcome.
     */
    final void syncData() {
    	if (!MoneyCareApplication.getInstance().isSyncInProgress()) {
			showLoading();
			CloudSync.syncFromServer(new HomeSyncListener(this));
    	}
	}
    
    /**
     * The calendar singleton is moved first, because both the month strip scroll and
     * reloadTransactions read the displayed month from it.
     */
    final void moveToPreviousMonth() {
    	
    	com.zendavan.moneycare.common.CalendarUtil.getInstance().previousMonth();
    	monthSelectionFragment.scrollToSelectedMonth();
		reloadTransactions();
    
	}

	final void moveToNextMonth() {
		
		com.zendavan.moneycare.common.CalendarUtil.getInstance().nextMonth();
		monthSelectionFragment.scrollToSelectedMonth();
		reloadTransactions();
		
	}
    
    /**
     * Reloading replaces filterState with a fresh FilterSet, so changing month drops any active
     * filter before the new month's rows are filtered, grouped and shown.
     */
    final void reloadTransactions() {
    	
		filteredTransactions = null;
		allTransactions = null;
		filterState = new com.zendavan.moneycare.model.FilterSet();
		
		allTransactions = TransactionDao.listTransactionsForMonth(com.zendavan.moneycare.common.CalendarUtil.getInstance().getDisplayedMonth(), com.zendavan.moneycare.common.CalendarUtil.getInstance().getDisplayedYear());
		
		filterTransactions();
		
		groupTransactions();
    	
		updateList();
		
	}
    
    /**
     * With grouping on, adds each visible transaction to its key's running total. Expenses and
     * expense transfers subtract, and every other type adds. Example: a key holding 0 that gets
     * income 100 and then expense 30 ends at 70. Items are then sorted for category or account
     * grouping; other modes keep list order.
     */
    private void groupTransactions() {
    	if(com.zendavan.moneycare.common.AppPreferences.getGroupBy() != GroupBy.GroupByNone) {
			groups = new com.zendavan.moneycare.model.TransactionGrouper(com.zendavan.moneycare.common.AppPreferences.getGroupBy());
	
			ArrayList transactionsToGroup;
			if (filteredTransactions != null)
	    		transactionsToGroup = filteredTransactions;
	    	else
	    		transactionsToGroup = allTransactions;
			
			for (Object object : transactionsToGroup) {
				com.zendavan.moneycare.model.Transaction transaction = (com.zendavan.moneycare.model.Transaction)object;
				String key = groups.getGroupKey(transaction);
				// A key seen for the first time starts at 0, so the get below never reads a
				// missing entry.
				if (groups.getGroups().containsKey(key) == false) {
					groups.getGroups().put(key, 0);
				}
		
				Number groupTotal = 0;
				if (transaction.getType() == TransactionType.TransactionTypeExpense || transaction.getType() == TransactionType.TransactionTypeExpenseTransfer) {
					groupTotal = ((Number) groups.getGroups().get(key)).doubleValue() - transaction.getAmount().doubleValue();
				}
				else {
					groupTotal = ((Number) groups.getGroups().get(key)).doubleValue() + transaction.getAmount().doubleValue();
				}
		
				groups.getGroups().put(key, groupTotal);
				groups.getItems().add(transaction);
			}
			ArrayList listData = groups.getItems();
			
			if(com.zendavan.moneycare.common.AppPreferences.getGroupBy() == GroupBy.GroupByCategory) {
				Collections.sort(listData, new HomeAccountNameComparator(this));
			}else if(com.zendavan.moneycare.common.AppPreferences.getGroupBy() == GroupBy.GroupByAccount) {
				Collections.sort(listData, new HomeCategoryNameComparator(this));
			}
			
			groups.setItems(listData);
    	}
	}
    
    /**
     * Unlike reloadTransactions, this keeps allTransactions and the current filterState. It only
     * reapplies the filter, grouping and list build to data already loaded.
     */
    final void refreshTransactions() {
		filterTransactions();
		
		groupTransactions();
		
		updateList();
	}
    
    /**
     * Refreshes the balance, the month label and the list. The list gets a new adapter built from
     * the filtered rows when present, or all rows otherwise.
     */
    private void updateList() {

		balanceFragment.updateValues();
		
		String monthLabel = null;
		// Uses the default locale: abbreviated month name, a slash and the four-digit year, then
		// upper-cased.
		SimpleDateFormat fmt = new SimpleDateFormat("MMM/yyyy");
		monthLabel = fmt.format(com.zendavan.moneycare.common.CalendarUtil.getInstance().getDisplayedCalendar().getTime());
		currentMonthLabel.setText(monthLabel.toUpperCase(Locale.getDefault()));
		
		ArrayList listData;
		if (filteredTransactions != null)
    		listData = filteredTransactions;
    	else
    		listData = allTransactions;

		// findViewById is repeated here and below, so noDataContainer points at the current view
		// each time.
		if (listData.size() > 0) {
			noDataContainer = (RelativeLayout)findViewById(R.id.containerNoData);
			noDataContainer.setVisibility(View.INVISIBLE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
            listAdapter = new com.zendavan.moneycare.adapter.TransactionAdapter(this, listData, groups, adapterCallback);
            pullToRefreshListView.setAdapter(listAdapter);
		}
		else {
			pullToRefreshListView.setAdapter(null);
			// With an active filter and no matches, the no-data container is left as it is and
			// only the adapter is removed.
			if(filterState.isFiltering() == false){
				noDataContainer = (RelativeLayout)findViewById(R.id.containerNoData);
				noDataContainer.setVisibility(View.VISIBLE);
			}
		}
	}
    
    /**
     * Reopens the recorded option once and resets it to -1, so a later deselection opens nothing
     * until a slice is picked again.
     */
    @Override
	public void onNothingSelected() {
		
    	if (pendingMenuOption > -1) {
			openMenuActivity(pendingMenuOption);
			pendingMenuOption = -1;
		}
	}
	
	/**
	 * The entry's x-index is the slice position, so it selects the screen through the same indexes
	 * used in setupPieMenu.
	 */
	@Override
	public void onValueSelected(com.github.mikephil.charting.data.Entry e, int dataSetIndex) {
		
		pendingMenuOption = e.getXIndex();
		openMenuActivity(pendingMenuOption);
	}
    
    /**
     * Tests each transaction against every active condition in turn and keeps only those that pass
     * them all. Without an active filter it nulls filteredTransactions, so later steps use
     * allTransactions.
     */
    public  void filterTransactions() {
		if (filterState.isFiltering()) {
			filteredTransactions = new ArrayList();
			
			String filterText = null;
			// A query that is blank after trimming leaves filterText null, so the text test is
			// skipped.
			if (filterState.getQuery().trim().toLowerCase().isEmpty() == false)
				filterText = filterState.getQuery().trim().toLowerCase();
			HashMap filterTypes = filterState.getActiveFilters();
			Boolean typesApplied = filterState.hasTypeFilters(filterTypes);
			Boolean accountsApplied = filterState.hasAccountSelection();
			ArrayList accountIds = filterState.getSelectedAccountIds();
			
			
			for (Object object : allTransactions) {
				com.zendavan.moneycare.model.Transaction transaction = (com.zendavan.moneycare.model.Transaction)object;
				// A case-insensitive substring match on the description; the query was lowercased
				// above.
				if (filterText != null && transaction.getDescription().toLowerCase().contains(filterText) == false) {
					continue;
				}
				if (filterTypes.containsKey(FilterType.FilterTypeStatusPaid) && transaction.getDone() == false) {
					continue;
				}
				if (filterTypes.containsKey(FilterType.FilterTypeStatusUnpaid) && transaction.getDone() == true) {
					continue;
				}
				// "Due" keeps only unpaid transactions dated before the start of today, since
				// truncateToDay drops today's time of day.
				if (filterTypes.containsKey(FilterType.FilterTypeStatusDue) && (transaction.getDone() || transaction.getDate().before(com.zendavan.moneycare.common.CalendarUtil.getInstance().truncateToDay(new GregorianCalendar())) == false)) {
					continue;
				}
				// Type checks apply only when some type filter is set. Each unselected type is
				// then dropped; for example, with only Income selected, expenses and both transfer
				// types are skipped.
				if (typesApplied && filterTypes.containsKey(FilterType.FilterTypeIncome) == false && transaction.getType() == TransactionType.TransactionTypeIncome) {
					continue;
				}
				if (typesApplied && filterTypes.containsKey(FilterType.FilterTypeExpenses) == false && transaction.getType() == TransactionType.TransactionTypeExpense) {
					continue;
				}
				if (typesApplied && filterTypes.containsKey(FilterType.FilterTypeTransfers) == false && (transaction.getType() == TransactionType.TransactionTypeExpenseTransfer || transaction.getType() == TransactionType.TransactionTypeIncomeTransfer)) {
					continue;
				}
				// Keeps a row only if its account id is among the selected ids.
				if (accountsApplied && accountIds.contains(transaction.getAccount().getId()) == false) {
					continue;
				}
				filteredTransactions.add(transaction);
			}
		}
		else {
			filteredTransactions = null;
		}
	}
    
    /**
     * Only a successful return from the protection screen starts a sync, and only if sync info
     * exists. This is the deferred half of the startup check in onCreate.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == HomeActivity.protectionRequestCode && MoneyCareApplication.getInstance().getSyncInfo() != null) {
			syncData();
		}
	}
 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        
        showAdsIfEnabled();

		setupAds();

        // An empty-list tap target; HomeAddTransactionListener handles the click.
        noDataContainer = (RelativeLayout)findViewById(R.id.containerNoData);
        noDataContainer.setOnClickListener(new HomeAddTransactionListener(this));
        
        // Broadcasts with the "reloadData" action go to HomeReloadReceiver, until onDestroy.
        reloadReceiver = new HomeReloadReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver, new IntentFilter("reloadData"));
        
        // Hides any soft keyboard left open when this screen appears.
        View view = this.getWindow().getDecorView().findViewById(android.R.id.content);
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    	
    	ImageView nextMonthButton = (ImageView)findViewById(R.id.btnLeftArrow);
    	nextMonthButton.setOnClickListener(new HomeOptionsListener(this));
    	
    	ImageView previousMonthButton = (ImageView)findViewById(R.id.btnRightArrow);
    	previousMonthButton.setOnClickListener(new HomeNavigateListener(this));

    	pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listViewData);
        
    	itemClickListener = new HomeTransactionItemClickListener(this);
    	
    	pullToRefreshListView.setOnRefreshListener(new HomePullRefreshListener(this));
    	pullToRefreshListView.setOnItemClickListener(this.itemClickListener);
    	
    	// Passed to each TransactionAdapter built in updateList.
    	this.adapterCallback = new HomeTransactionStatusListener(this);
    	
    	// Chart
        pieMenu = (PieMenu) view.findViewById(R.id.menu);
		pieMenu.setHoleColor(Color.rgb(235, 235, 235));
		pieMenu.setDescription("");
		pieMenu.setDrawCenterText(false);

		pieMenu.setDrawHoleEnabled(false);
		pieMenu.setRotationAngle(150.0f);
		pieMenu.setRotationEnabled(true);
		pieMenu.setUsePercentValues(false);
		pieMenu.setOnChartValueSelectedListener(this);
		pieMenu.setHighlightEnabled(true);
		pieMenu.setDrawCenterText(false);
		pieMenu.setHorizontalFadingEdgeEnabled(false);
		pieMenu.setDrawLegend(false);

		// The two arguments are not read inside setupPieMenu.
		setupPieMenu(5, 100.0f);

    	// end Chart
		

		int size = getWindowManager().getDefaultDisplay().getWidth();
		// Height is the display width minus 40 px. At width 1080 the height is 1040, and the
		// margin set below is (int)(-1040 / 1.55), which is -670.
		android.view.ViewGroup.LayoutParams params = pieMenu.getLayoutParams();
		params.height = size - 40;
		pieMenu.setLayoutParams(params);
		
		// Negative top margin pulls the menu up by about 65% of its height
        ((ViewGroup.MarginLayoutParams) pieMenu.getLayoutParams()).setMargins(0, (int) (((size - 40) / 1.55) * -1), 0, 0);

		pieMenu.invalidate();
		
        monthSelectionFragment = (MonthSelectionFragment) getSupportFragmentManager().findFragmentById(R.id.monthSelectionFragment);
        monthSelectionFragment.setDateCallback(new HomeDateChangeListener(this));
        
        currentMonthLabel = (TypefaceTextView)findViewById(R.id.lblCurrentMont);
        currentMonthLabel.setOnClickListener(new HomeMonthButtonListener(this));
        
        balanceFragment = (BalanceFragment) getSupportFragmentManager().findFragmentById(R.id.balanceFragment);
        balanceFragment.setBalanceData(new HomeBalanceProvider(this));
        
        filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.filterFragment);
        // Runs only after balanceFragment, monthSelectionFragment and the list exist, because
        // updateList uses them.
        reloadTransactions();
        
        // Replaces the FilterSet that reloadTransactions just created, before the filter
        // fragment's callback is attached.
        filterState = new com.zendavan.moneycare.model.FilterSet();
        filterFragment.setCallback(new HomeDataBridge(this));
        
        // With protection on, sync waits for the protection screen's result. Otherwise it starts
        // right away when sync info exists.
        if (com.zendavan.moneycare.common.AppPreferences.getUseProtection()) {
			Intent intent = new Intent(this, ProtectionActivity.class);
			intent.putExtra("showForRecord", false);
			startActivityForResult(intent, HomeActivity.protectionRequestCode);
		}
		else if (MoneyCareApplication.getInstance().getSyncInfo() != null) {
			syncData();
		}
    }

    /**
     * Pull-to-refresh is enabled only when sync info exists. With automatic payment on, the list
     * reloads only if markDuePendingAsDone returns true.
     */
    @Override
	protected void onResume() {
		super.onResume();
		
		if (MoneyCareApplication.getInstance().getSyncInfo() != null) {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		else {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		
		if (com.zendavan.moneycare.common.AppPreferences.getAutomaticPayment() && TransactionDao.markDuePendingAsDone()) {
			reloadTransactions();
		}
	}

    /**
     * Unregisters before super.onDestroy, so broadcasts no longer reach this activity after it is
     * gone.
     */
    @Override
	protected void onDestroy() {
		android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);
		super.onDestroy();
	}
    
    
}
