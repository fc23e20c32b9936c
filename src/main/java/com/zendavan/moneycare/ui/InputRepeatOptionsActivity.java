/*
 * Lets the user choose how often an entry repeats and how many times, using two wheels and an
 * installments toggle, and hands the result back to the caller. onCreate builds both wheels. When
 * the starting intent carries a RepeatSchedule under "repeatOptions", it loads that schedule and
 * calls showRepeatOptions to turn its fields into wheel positions. saveRepeatOptions turns the
 * positions back into fields on the same object, returns it with RESULT_OK and finishes; cancel
 * returns RESULT_CANCELED. On both wheels, position 0 means no repetition.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.CityWheelAdapter;
import com.zendavan.moneycare.model.RepeatInterval;
import com.zendavan.moneycare.model.RepeatSchedule;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class InputRepeatOptionsActivity extends BaseActivity {
	
	WheelView typeWheel;
	WheelView countWheel;
	ImageButton installmentsButton;
	LinearLayout finishButton;
	
	
	/**
	 * Schedule received from the caller; it is edited in place and sent back as the result.
	 */
	RepeatSchedule repeatOptions;
	
	/**
	 * Type wheel positions follow the label order built in onCreate: 0 none, 1 week, 2 fortnight,
	 * 3 month, 4 two months, 5 year. An interval outside these cases leaves the wheel where it is.
	 */
	private void showRepeatOptions(){
		switch (repeatOptions.getRepeatInterval()) {
		case RepeatIntervalNone:
			typeWheel.setCurrentItem(0);
			break;
		case RepeatIntervalWeek:
			typeWheel.setCurrentItem(1);
			break;
		case RepeatIntervalFortNight:
			typeWheel.setCurrentItem(2);
			break;
		case RepeatIntervalMonth:
			typeWheel.setCurrentItem(3);
			break;
		case RepeatIntervalBiMonth:
			typeWheel.setCurrentItem(4);
			break;
		case RepeatIntervalYear:
			typeWheel.setCurrentItem(5);
			break;
		default:
			break;
		}
		
		// Count wheel position p shows p + 1, with position 0 showing "--". A total of 12 selects
		// position 11, and totals of 0 and 1 both land on position 0.
		if (repeatOptions.getRepeatTotal() == 0)
			countWheel.setCurrentItem(0);
		else 
			countWheel.setCurrentItem(repeatOptions.getRepeatTotal()-1);
		
		// Repeat type 1 marks installments; any other value leaves the toggle unselected.
		installmentsButton.setSelected(repeatOptions.getRepeatType() == 1);
	}
	
	final void saveRepeatOptions() {
		// Either wheel at position 0 means no repetition, so total and interval are both reset
		// even if the other wheel was moved.
		if (countWheel.getCurrentItem() == 0 || typeWheel.getCurrentItem() == 0) {
			repeatOptions.setRepeatTotal(0);
			repeatOptions.setRepeatInterval(RepeatInterval.RepeatIntervalNone);
		} else {
			// This reverses showRepeatOptions: count position 11 gives a total of 12, and type
			// position 3 (month) is passed to fromValue as 2.
			repeatOptions.setRepeatTotal(countWheel.getCurrentItem() + 1);
			repeatOptions.setRepeatInterval(typeWheel.getCurrentItem() > 0 ? RepeatInterval.fromValue(typeWheel.getCurrentItem() - 1) : RepeatInterval.RepeatIntervalNone);
		} 
		// A selected toggle stores type 1, otherwise type 2.
		repeatOptions.setRepeatType(installmentsButton.isSelected() ? 1 : 2);
		Intent data = new Intent();
		data.putExtra("repeatOptions", repeatOptions);
		setResult(RESULT_OK, data);
		finish();
	}

	final void cancel() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputrepeatoptions_activity);
        
        MoneyCareApplication.getInstance().getAnalytics()
		.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("App").setAction("Acessou a tela de recorr\u00eancia").build());
        
        String title = getIntent().getStringExtra("title");
        TypefaceTextView titleLabel = (TypefaceTextView)findViewById(R.id.txtTitle);
        titleLabel.setText(title);
        
        RelativeLayout backButton = (RelativeLayout)findViewById(R.id.btnBack);
        backButton.setOnClickListener(new InputRepeatConfirmClickListener(this));
        
        // Position 0 is "--", followed by 2 through 360 zero-padded to three digits ("002"). Each
        // position p > 0 therefore stands for p + 1 repetitions.
        ArrayList<String> countWheelItems = new ArrayList<String>();
        countWheelItems.add("--");
        for (int x = 2; x <= 360; x++) {
        	countWheelItems.add(String.format("%1$03d",x));
        }
        
        countWheel = (WheelView)findViewById(R.id.wvRepeatCount);
        countWheel.setVisibleItems(6);
        countWheel.setWheelBackground(R.drawable.background_repeat_wheelview);
        countWheel.setWheelForeground(R.drawable.background_repeat_wheelview_val);
        countWheel.setShadowColor(0xFFFFFF, 0xAAAAAA, 0xFFFFFF);
        CityWheelAdapter countWheelAdapter = new CityWheelAdapter(this,countWheelItems);
        countWheel.setViewAdapter(countWheelAdapter);
        countWheel.setCurrentItem(0);
        countWheel.addChangingListener(new InputRepeatWheelListener(this));
        
        ArrayList<String> typeWheelItems = new ArrayList<String>();
        typeWheelItems.add(getString(R.string.KEY_REPEAT_NONE));
		typeWheelItems.add(getString(R.string.KEY_REPEAT_WEEK));
		typeWheelItems.add(getString(R.string.KEY_REPEAT_FORTNIGHT));
		typeWheelItems.add(getString(R.string.KEY_REPEAT_MONTH));
		typeWheelItems.add(getString(R.string.KEY_REPEAT_BIMONTH));
		typeWheelItems.add(getString(R.string.KEY_REPEAT_YEAR));
        
        typeWheel = (WheelView)findViewById(R.id.wvRepeatType);
        typeWheel.setVisibleItems(6);
        typeWheel.setWheelBackground(R.drawable.background_repeat_wheelview);
        typeWheel.setWheelForeground(R.drawable.background_repeat_wheelview_val);
        typeWheel.setShadowColor(0xFFFFFF, 0xAAAAAA, 0xFFFFFF);
        CityWheelAdapter typeWheelAdapter = new CityWheelAdapter(this,typeWheelItems);
        typeWheel.setViewAdapter(typeWheelAdapter);
        typeWheel.setCurrentItem(0);
        typeWheel.addChangingListener(new InputRepeatTypeWheelListener(this));
        
        installmentsButton = (ImageButton)findViewById(R.id.btnInstallments);
        installmentsButton.setOnClickListener(new InputRepeatToggleClickListener(this));
        
        finishButton = (LinearLayout)findViewById(R.id.btnFinish);
        finishButton.setOnClickListener(new InputRepeatDoneClickListener(this));
        
        // The wheels and the toggle must exist before showRepeatOptions runs, so loading the
        // schedule comes last.
        if (getIntent().hasExtra("repeatOptions")) {
        	repeatOptions = (RepeatSchedule)getIntent().getSerializableExtra("repeatOptions");
        	showRepeatOptions();
        	// Shown when editing a schedule that has a non-null finder and an index above 1. The
        	// dialog is not cancelable, so it closes only through its button and key listeners.
        	if (repeatOptions.getRepeatFinder() != null && repeatOptions.getRepeatIndex() > 1) {
        		new AlertDialog.Builder(this)
     	        	.setCancelable(false)
 	            	.setTitle(R.string.KEY_APP_TITLE)
 	            	.setMessage(R.string.KEY_ALERT_EDIT_RECURRENT)
 	            	.setPositiveButton(R.string.KEY_OK, new InputRepeatDialogClickListener(this))
 	            	.setOnKeyListener(new InputRepeatKeyListener(this))
 	            	.show();
        	}
        }
	}
}
