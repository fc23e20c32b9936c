/*
 * Collapsible month picker: a list of months that toggleExpanded and collapse show or hide, plus a
 * button for the current month. The expanded flag is the only state, and updateExpandedView turns
 * it into visibility and background. Each scroll method moves the list to the adapter's index for
 * a given calendar. onCreateView must run first, because every other method uses the views it
 * looks up.
 */
package com.zendavan.moneycare.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.MonthsAdapter;
import com.zendavan.moneycare.listener.DateCallback;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.Calendar;

public class MonthSelectionFragment extends android.support.v4.app.Fragment {
	ListView monthList;
	MonthsAdapter monthAdapter;
	RelativeLayout monthContainer;
	RelativeLayout fragmentContainer;
	DateCallback dateCallback;
	View rootView;
	
	/**
	 * Starts collapsed; onCreateView applies this state before returning the view.
	 */
	Boolean expanded = false;
	
	public void scrollToSelectedMonth() {
		monthList.setSelection(monthAdapter.indexOfMonth(CalendarUtil.getInstance().getDisplayedCalendar()));
	}
	
	public void toggleExpanded(){
		// Scrolling comes before the flip, so the list already sits on the displayed month when it
		// becomes visible.
		this.scrollToMonth(CalendarUtil.getInstance().getDisplayedCalendar());
		expanded = !expanded;
		this.updateExpandedView();
	}
	
	public void collapse(){
		expanded = false;
		this.updateExpandedView();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.monthselection_fragment, container, false);
		
		monthList = (ListView)rootView.findViewById(R.id.listMonthSelection);
		monthList.setOnItemClickListener(new MonthSelectionItemClickListener(this));
		
		monthAdapter = new MonthsAdapter(getActivity());
		monthList.setAdapter(monthAdapter);
		
		monthContainer = (RelativeLayout)rootView.findViewById(R.id.containerMonthSelection);
		fragmentContainer = (RelativeLayout)rootView.findViewById(R.id.containerFragmentMonthSelection);
		
		TypefaceTextView todayBtn = (TypefaceTextView)rootView.findViewById(R.id.btnCurrentMonth);
		todayBtn.setOnClickListener(new MonthSelectionTodayClickListener(this));
		
		this.updateExpandedView();
		this.scrollToSelectedMonth();
        
		return rootView;
	}
	
	public void updateExpandedView(){
		if (expanded) {
			monthContainer.setVisibility(View.VISIBLE);
			fragmentContainer.setBackgroundResource(R.drawable.bg_month_selector_full);
		} else {
			// INVISIBLE keeps the container's layout space, and resource 0 removes the background.
			monthContainer.setVisibility(View.INVISIBLE);
			fragmentContainer.setBackgroundResource(0);
		}
	}
	
	public void setDateCallback(DateCallback dateCallback) {
		this.dateCallback = dateCallback;
	}
	
	public void scrollToMonth(Calendar calendar) {
		monthList.setSelection(monthAdapter.indexOfMonth(calendar));
	}
}
