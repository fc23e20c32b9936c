package com.zendavan.moneycare.ui;

import android.view.View;

import java.util.Calendar;

/**
 * Listener de clique no botão do mês de hoje do fragmento de seleção de mês.
 */
class MonthSelectionTodayClickListener implements View.OnClickListener {

	private final MonthSelectionFragment fragment;

	MonthSelectionTodayClickListener(MonthSelectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// With no date callback the click does nothing and the list stays expanded.
		if (fragment.dateCallback != null) {
			// Current date and time in the default time zone.
			fragment.dateCallback.onDateSelected(Calendar.getInstance());
			fragment.collapse();
		}
	}

}
