/*
 * Lets the user pick a date, starting from the Calendar passed in the "date" extra. confirmDate
 * returns the choice under the same "date" key with RESULT_OK; cancelDate returns RESULT_CANCELED.
 * The listeners keep the date picker, the date label and the weekday label in step with
 * selectedDate.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.widget.TypefaceButton;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InputDateActivity extends BaseActivity {
	
	/**
	 * "EEEE" gives the full weekday name in the default locale.
	 */
	SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEEE");
    DatePicker datePicker;
    TypefaceTextView dateTextView;
    TypefaceTextView weekDayTextView;
    Calendar initialDate;
    Calendar selectedDate;

    /**
     * Both labels are drawn from selectedDate, so call this after every change to it.
     */
    final void showSelectedDate() {
		dateTextView.setText(com.zendavan.moneycare.common.CalendarUtil.getInstance().formatWithUserFormat(selectedDate));
		weekDayTextView.setText(weekDayFormat.format(selectedDate.getTime()));
	}
    
    final void confirmDate() {
		Intent resultIntent = new Intent();
		// A Calendar is Serializable, so the caller reads it back with
		// getSerializableExtra("date").
		resultIntent.putExtra("date", selectedDate);
		setResult(RESULT_OK, resultIntent);
		
		finish();
	}

	final void cancelDate() {
		Intent resultIntent = new Intent();
		setResult(RESULT_CANCELED, resultIntent);
		
		finish();
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputdate_activity);
        
        String title = getIntent().getStringExtra("title");
        
        TypefaceTextView titleLabel = (TypefaceTextView)findViewById(R.id.txtTitle);
        titleLabel.setText(title);
        RelativeLayout cancelButton = (RelativeLayout)findViewById(R.id.btnBack);
        cancelButton.setOnClickListener(new InputDateConfirmClickListener(this));

        dateTextView = (TypefaceTextView)findViewById(R.id.txtDate);
        weekDayTextView = (TypefaceTextView)findViewById(R.id.txtWeekDate);
        if (getIntent().hasExtra("date")) {
        	initialDate = (Calendar) getIntent().getSerializableExtra("date");
        	// The clone lets edits to selectedDate leave initialDate unchanged.
        	selectedDate = (Calendar) initialDate.clone();
		}
		showSelectedDate();
        
		dateTextView.setOnEditorActionListener(new InputDateEditorActionListener(this));

        TypefaceButton resetButton = (TypefaceButton)findViewById(R.id.btnClean);
        resetButton.setOnClickListener(new InputDateResetClickListener(this));

        TypefaceButton okButton = (TypefaceButton)findViewById(R.id.btnInsert);
        okButton.setOnClickListener(new InputDateOkClickListener(this));
        
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        // Calendar.MONTH is zero-based, as DatePicker.init expects, so no offset is needed.
        datePicker.init(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), new InputDateChangedListener(this));
    }
    
}
