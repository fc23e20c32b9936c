/*
 * Collapsible balance summary. onCreateView inflates the layout, wires click listeners on the
 * collapsed and expanded containers, and applies preference-driven visibility. toggle flips
 * between the two states, and updateValues fills five amount cells from the map supplied by
 * setBalanceData. updateValues needs the view from onCreateView and does nothing until
 * setBalanceData has given it a supplier.
 */
package com.zendavan.moneycare.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.listener.MapSupplier;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.HashMap;

public class BalanceFragment extends Fragment {
	
	/**
	 * Shows or hides the optional balance cells according to the preferences.
	 */
	private void updateVisibility() {
		// The current-month cell appears only while the consider-just-done preference is on. With
		// the transfer-balance preference, the last-month cell and the balance label's wording
		// change together.
		if (!AppPreferences.getConsiderJustDone()) {
			currentMonthCell.setVisibility(View.GONE);
		} else {
			currentMonthCell.setVisibility(View.VISIBLE);
		}
		
		if (!AppPreferences.getTransferBalance()) {
			lastMonthCell.setVisibility(View.GONE);
			balanceLabel.setText(MoneyCareApplication.getInstance().getString(R.string.KEY_BALANCE));
		} else {
			balanceLabel.setText(MoneyCareApplication.getInstance().getString(R.string.KEY_CURRENT_BALANCE));
			lastMonthCell.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reapplies the preferences first, since they may have changed since the view was built. It
	 * then acts on the old state: a false expanded shows the open container and down icon, and
	 * only then becomes true.
	 */
	final void toggle() {
		updateVisibility();
		
		if (expanded) {
			iconUp.setVisibility(View.VISIBLE);
			iconDown.setVisibility(View.GONE);
			containerBalanceOpen.setVisibility(View.GONE);
		} else {
			iconUp.setVisibility(View.GONE);
			iconDown.setVisibility(View.VISIBLE);
			containerBalanceOpen.setVisibility(View.VISIBLE);
		}
		
		expanded = !expanded;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.balance_fragment, container, false);
		
		containerBalance = (LinearLayout) rootView.findViewById(R.id.containerBalance);
		containerBalanceOpen = (LinearLayout) rootView.findViewById(R.id.containerBalanceOpen);
		currentMonthCell = (RelativeLayout) rootView.findViewById(R.id.containerCellCurrentMonth);
		lastMonthCell = (RelativeLayout) rootView.findViewById(R.id.containerCellLastMonthBalance);
		balanceLabel = (TypefaceTextView) rootView.findViewById(R.id.lblCellBalance);
		iconUp = (ImageView) rootView.findViewById(R.id.iconBalanceUp);
		iconDown = (ImageView) rootView.findViewById(R.id.iconBalanceDown);

		containerBalance.setOnClickListener(new BalanceRefreshClickListener(this));
		containerBalanceOpen.setOnClickListener(new BalanceReloadClickListener(this));
		
		updateVisibility();
		
		return rootView;
	}
    
	View rootView;
	LinearLayout containerBalance;
	LinearLayout containerBalanceOpen;
	RelativeLayout currentMonthCell;
	RelativeLayout lastMonthCell;
	MapSupplier balanceData;
	ImageView iconUp;
	ImageView iconDown;
	TypefaceTextView balanceLabel;

	/**
	 * False means collapsed; only toggle changes it.
	 */
	Boolean expanded = false;
    
	/**
	 * Reads the keys expense, income, currentBalance, previousBalance and finalBalance, and looks
	 * each cell up in rootView on every call.
	 */
	public void updateValues() {
		if (balanceData != null) {
			HashMap map = balanceData.getMap();
			
			TypefaceTextView txtCellExpense = (TypefaceTextView) rootView.findViewById(R.id.txtCellExpense);
			// Expense is negated for display; for example, a stored -250 shows as 250 in currency
			// format.
			Double doubleExpense = (((Number) map.get("expense")).doubleValue() * -1);
			txtCellExpense.setText(CurrencyFormatter.getInstance().getCurrencyFormat().format(doubleExpense));
			((TypefaceTextView) rootView.findViewById(R.id.txtCellIncome)).setText(CurrencyFormatter.getInstance().getCurrencyFormat().format(map.get("income")));
			((TypefaceTextView) rootView.findViewById(R.id.txtCellBalance)).setText(CurrencyFormatter.getInstance().getCurrencyFormat().format(map.get("currentBalance")));
			((TypefaceTextView) rootView.findViewById(R.id.txtCellLastMonthBalance)).setText(CurrencyFormatter.getInstance().getCurrencyFormat().format(map.get("previousBalance")));
			((TypefaceTextView) rootView.findViewById(R.id.txtCellCurrentMonth)).setText(CurrencyFormatter.getInstance().getCurrencyFormat().format(map.get("finalBalance")));
		}
	}
	
	public void setBalanceData(MapSupplier balanceData) {
		this.balanceData = balanceData;
	}
}
