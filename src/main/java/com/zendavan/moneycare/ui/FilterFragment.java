/*
 * Filter panel for a transaction list, with a search box and a sticky-header list of status, type
 * and account filters, each showing how many transactions it matches. A FilterSource set through
 * setCallback supplies the transactions and the current FilterSet, and receives the edited set.
 * showFilter opens the panel and, when a callback is set, recounts with computeCounts and rebuilds
 * the list. applyFilter copies the trimmed search text into the set, sends it to the callback and
 * may close the panel through hideFilter.
 */
package com.zendavan.moneycare.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.FilterListAdapter;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.listener.FilterSource;
import com.zendavan.moneycare.model.Filter;
import com.zendavan.moneycare.model.FilterSet;
import com.zendavan.moneycare.model.FilterType;
import com.zendavan.moneycare.model.Transaction;
import com.zendavan.moneycare.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FilterFragment extends android.support.v4.app.Fragment {
	FilterListAdapter adapter;
	/**
	 * Assigned only in computeCounts from the callback, so applyFilter relies on showFilter having
	 * run with a callback set.
	 */
	FilterSet filterData;
	TypefaceEditText descriptionInput;
	LinearLayout filterContainer;
	ImageButton filterButton;
	ImageButton hideFilterButton;
	
	View rootView;
	
	
	private FilterSource callback;
	
	final void showFilter() {
		filterContainer.setVisibility(View.VISIBLE);
		hideFilterButton.setVisibility(View.VISIBLE);
		
		// Without a callback the panel still opens, but no counts are computed and the list is not
		// rebuilt.
		if (callback != null) {
			computeCounts();
			StickyListHeadersListView listFilter = (StickyListHeadersListView) rootView.findViewById(R.id.listFilter);
			adapter = new FilterListAdapter(this.getActivity(), filterData);
			
			listFilter.setAdapter(adapter);
			
			listFilter.setOnItemClickListener(new FilterItemClickListener(this));
		}
	}
	
	@SuppressWarnings("unchecked")
	private void computeCounts() {
		// get transactions to count
		ArrayList transactions = callback.getTransactions();
		
		filterData = callback.getFilters();
		
		int transferCount = 0;
		int incomeCount = 0;
		int expenseCount = 0;
		int unpaidCount = 0;
		int paidCount = 0;
		int dueCount = 0;
		
		// reset account filters only
		if (filterData.getAccountFilters().size() > 0) {
			// Existing account filters keep their entries and other settings but restart at zero,
			// so an account with no transactions this time still shows with a count of 0.
			for (String key : (Set<String>) filterData.getAccountFilters().keySet()) {
				Filter filter = (Filter) filterData.getAccountFilters().get(key);
				filter.setCount(0);
				
				filterData.getAccountFilters().put(key, filter);
			}
		}
		
		// Example: one paid transaction, one unpaid dated yesterday and one unpaid dated tomorrow
		// give paid 1, unpaid 2 and due 1.
		for (Transaction transaction : (ArrayList<Transaction>) transactions) {
			// set status taking into consideration current date vs due date
			if (transaction.getDone()) {
				paidCount++;
			} else {
				unpaidCount++;
				
				// Due is a subset of unpaid: those dated before the start of today.
				if (transaction.getDate().before(CalendarUtil.getInstance().truncateToDay(new GregorianCalendar()))) {
					dueCount++;
				}
			}
			
			switch (transaction.getType()) {
				case TransactionTypeIncome:{
					incomeCount++;
					break;
				}
				case TransactionTypeExpense:{
					expenseCount++;
					break;
				}
				// Transfers in either direction add to a single transfer count.
				case TransactionTypeExpenseTransfer:
				case TransactionTypeIncomeTransfer:{
					transferCount++;
					break;
				}
				default:
					break;
			}
			
			// account 
			Filter filter = null;
			// An account seen for the first time gets a new unselected account filter with count
			// 1; later transactions on the same account increment that filter.
			if (filterData.getAccountFilters().containsKey(transaction.getAccount().getId())) {
				filter = (Filter) filterData.getAccountFilters().get(transaction.getAccount().getId());
				
				filter.setCount(filter.getCount()+1);
				
			} else {
				filter = new Filter("account", false, 1, FilterType.FilterTypeAccount);
				filter.setAccount(transaction.getAccount());
				
			}
			
			filterData.getAccountFilters().put(transaction.getAccount().getId(), filter);
			
		}
		
		// The status and type lists are rebuilt in their original order, with the counts written
		// into the same Filter objects.
		ArrayList newFilters = new ArrayList();
		
		// status
		for (int index=0; index<filterData.getStatusFilters().size(); index++) {
			Filter filter = (Filter) filterData.getStatusFilters().get(index);
			
			switch (filter.getType()) {
				case FilterTypeStatusPaid:{
					filter.setCount(paidCount);
					break;
				}
				case FilterTypeStatusUnpaid:{
					filter.setCount(unpaidCount);
					break;
				}
				case FilterTypeStatusDue:{
					filter.setCount(dueCount);
					break;
				}
				default:
					break;
			}
			
			newFilters.add(filter);
		}
		
		filterData.setStatusFilters(newFilters);
		newFilters = new ArrayList();
		
		// type
		for (int index=0; index<filterData.getTypeFilters().size(); index++) {
			Filter filter = (Filter) filterData.getTypeFilters().get(index);
			
			switch (filter.getType()) {
				case FilterTypeIncome:{
					filter.setCount(incomeCount);
					break;
				}
				case FilterTypeExpenses:{
					filter.setCount(expenseCount);
					break;
				}
				case FilterTypeTransfers:{
					filter.setCount(transferCount);
					break;
				}
				default:
					break;
			}
			
			newFilters.add(filter);
		}
		
		filterData.setTypeFilters(newFilters);
	}
	
	final void hideFilter() {
		// hide keyboard if open
		InputMethodManager inputManager = (InputMethodManager)
	        this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	
	    // Uses the search box's window token to close the soft keyboard before the panel is
	    // hidden.
	    inputManager.hideSoftInputFromWindow(descriptionInput.getWindowToken(), 0);
		
		// hide filter
		filterContainer.setVisibility(View.GONE);
		
		hideFilterButton.setVisibility(View.GONE);
	}
	
	void applyFilter(Boolean hide) {
		// The query is trimmed, so "  rent " is stored as "rent".
		filterData.setQuery(descriptionInput.getText().toString().trim());
		
		if (callback != null) {
			callback.setFilters(filterData);
		}
		
		if (hide) {
			hideFilter();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.filter_fragment, container, false);
		
		descriptionInput = (TypefaceEditText) rootView.findViewById(R.id.txtDescription);
		descriptionInput.setOnEditorActionListener(new FilterSearchActionListener(this));
		
		filterContainer = (LinearLayout) rootView.findViewById(R.id.containerFilter);
		
		filterButton = (ImageButton) rootView.findViewById(R.id.btnFilter);
		hideFilterButton = (ImageButton) rootView.findViewById(R.id.btnFilterHide);
		
		filterButton.setOnClickListener(new FilterApplyListener(this));
		hideFilterButton.setOnClickListener(new FilterResetListener(this));
		
		return rootView;
	}
	
	// setup callback that provides the transactions and receives the filters
	public void setCallback(FilterSource filterCallback){
		this.callback = filterCallback;
	}
	
}
