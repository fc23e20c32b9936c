/*
 * Reformats the number field as currency on every edit, reading the typed digits as cents. The
 * text is stripped of formatting, divided by 100, formatted, and written back with the cursor at
 * the end.
 */
package com.zendavan.moneycare.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendavan.moneycare.common.CurrencyFormatter;

/**
 * Listener de mudanças no texto para a tela de seleção de números. Efetua formatação adequada de dinheiro no campo de texto.
 */
class InputNumberTextWatcher implements TextWatcher {

	private final InputNumberActivity activity;
	/**
	 * Holds the last text this watcher wrote, starting empty, so text that is already formatted is
	 * not processed again.
	 */
	private String lastText;

	InputNumberTextWatcher(InputNumberActivity activity) {
		this.activity = activity;
		this.lastText = "";
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!s.toString().equals(lastText)) {
			// The watcher is detached while setText runs, so its own write does not trigger this
			// callback again.
			activity.numberEditText.removeTextChangedListener(this);
			double cleanValue = Double.parseDouble(CurrencyFormatter.getInstance().stripCurrencyFormatting(s.toString()));
			// For example, if stripping gives "1234", the value 1234 / 100 = 12.34 is formatted as
			// currency.
			lastText = CurrencyFormatter.getInstance().getCurrencyFormat().format(cleanValue / 100.0);
			activity.numberEditText.setText(lastText);
			activity.numberEditText.setSelection(lastText.length());
			activity.numberEditText.addTextChangedListener(this);
		}
	}

}
