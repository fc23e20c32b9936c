package com.zendavan.moneycare.ui;

import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Listener de mudanças de data para a tela de seleção de datas. Atualiza a data selecionada.
 */
class InputDateChangedListener implements DatePicker.OnDateChangedListener {

	private final InputDateActivity activity;

	InputDateChangedListener(InputDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Updates the selected date in place, then calls showSelectedDate.
		activity.selectedDate.set(Calendar.YEAR, year);
		// The picker's month is zero-based, as Calendar.MONTH is, so no offset is needed.
		activity.selectedDate.set(Calendar.MONTH, monthOfYear);
		activity.selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.showSelectedDate();
	}

}
