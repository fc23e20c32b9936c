package com.zendavan.moneycare.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * Listener de clique em itens de mês do fragmento de seleção de mês.
 */
class MonthSelectionItemClickListener implements AdapterView.OnItemClickListener {

	private final MonthSelectionFragment fragment;

	MonthSelectionItemClickListener(MonthSelectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Adapter items must be Calendar instances.
		Calendar selected = (Calendar) fragment.monthAdapter.getItem(position);
		// With no date callback the click is ignored and the list stays expanded.
		if (fragment.dateCallback != null) {
			fragment.dateCallback.onDateSelected(selected);
			fragment.collapse();
		}
	}

}
