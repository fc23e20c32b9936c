/*
 * Edits an amount in a currency-formatted text field, starting from the "number" extra or 0.
 * onCreate forces the soft keyboard open, so confirm, cancel and the back key each hide it before
 * leaving. confirmNumber parses the field with the same currency format used for display and
 * returns the value under "number" with RESULT_OK. cancelNumber returns RESULT_CANCELED.
 */
package com.zendavan.moneycare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.widget.TypefaceButton;
import com.zendavan.moneycare.widget.TypefaceEditText;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.text.ParseException;

public class InputNumberActivity extends BaseActivity {

	TypefaceEditText numberEditText;
	Number currentNumber;

	/**
	 * Formats with the shared currency format and moves the cursor to the end of the text.
	 */
	final void showCurrentNumber() {
		String format = com.zendavan.moneycare.common.CurrencyFormatter.getInstance().getCurrencyFormat().format(currentNumber.doubleValue());
		numberEditText.setText(format);
		numberEditText.setSelection(numberEditText.getText().length());
	}

	final void confirmNumber() {
		View view = InputNumberActivity.this.getWindow().getDecorView().findViewById(android.R.id.content); 
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// If parsing fails, the exception is ignored and currentNumber keeps its last value, which
		// is then returned.
		try {
			currentNumber = com.zendavan.moneycare.common.CurrencyFormatter.getInstance().getCurrencyFormat().parse(numberEditText.getText().toString());
		} catch (ParseException e) {
		}

		Intent resultIntent = new Intent();
		// Number's subclasses here are Serializable, so the caller reads the value with
		// getSerializableExtra("number").
		resultIntent.putExtra("number", currentNumber);
		setResult(RESULT_OK, resultIntent);

		finish();
	}

	final void cancelNumber() {
		View view = InputNumberActivity.this.getWindow().getDecorView().findViewById(android.R.id.content); 
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		Intent resultIntent = new Intent();
		setResult(RESULT_CANCELED, resultIntent);

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputnumber_activity);

		String title = getIntent().getStringExtra("title");

		TypefaceTextView titleLabel = (TypefaceTextView)findViewById(R.id.txtTitle);
		titleLabel.setText(title);
		RelativeLayout cancelButton = (RelativeLayout)findViewById(R.id.btnBack);
		cancelButton.setOnClickListener(new InputNumberConfirmClickListener(this));

		numberEditText = (TypefaceEditText)findViewById(R.id.txtText);
		if (getIntent().hasExtra("number")) {
			currentNumber = (Number) getIntent().getSerializableExtra("number");
		} 
		else {
			// With no "number" extra, editing starts from zero.
			currentNumber = 0;
		}
		showCurrentNumber();
		numberEditText.setOnEditorActionListener(new InputNumberEditorActionListener(this));
		numberEditText.addTextChangedListener(new InputNumberTextWatcher(this));

		numberEditText.setCustomSelectionActionModeCallback(new NumberSelectionCallback(this));
		numberEditText.setOnClickListener(new InputNumberNoopClickListener(this));

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why every exit
		// path hides it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		TypefaceButton clearButton = (TypefaceButton)findViewById(R.id.btnClean);
		clearButton.setOnClickListener(new InputNumberZeroClickListener(this));

		TypefaceButton okButton = (TypefaceButton)findViewById(R.id.btnInsert);
		okButton.setOnClickListener(new InputNumberDoneClickListener(this));
	}

	/**
	 * Hides the keyboard on Back, then lets the superclass handle the key as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View view = InputNumberActivity.this.getWindow().getDecorView().findViewById(android.R.id.content); 
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return super.onKeyDown(keyCode, event);
	}
}
