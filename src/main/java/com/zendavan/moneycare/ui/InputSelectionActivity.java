/*
 * Shows a list of values passed in by the caller, with the current one marked, so the user can
 * pick one. The intent supplies "title", "values" (a serializable list) and "selectedValue". The
 * adapter gets the list and the selection, while item clicks and the back button are handled by
 * listener classes that are given this activity.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.SelectionListAdapter;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;

public class InputSelectionActivity extends BaseActivity {
	ArrayList values;
	String selectedValue;
	ListView listView;
	SelectionListAdapter adapter;
	
	/**
	 * Closes with RESULT_CANCELED and an empty intent, so the caller receives no selection.
	 */
	final void cancel() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputselection_activity);
        setupAds();
        
        String title = getIntent().getStringExtra("title");
        TypefaceTextView titleLabel = (TypefaceTextView)findViewById(R.id.txtTitle);
        titleLabel.setText(title);
        
        RelativeLayout backButton = (RelativeLayout)findViewById(R.id.btnBack);
        backButton.setOnClickListener(new InputSelectionConfirmClickListener(this));
        
        values = (ArrayList)getIntent().getSerializableExtra("values");
        selectedValue = getIntent().getStringExtra("selectedValue");
        listView = (ListView)findViewById(R.id.listData);
        adapter = new SelectionListAdapter(this,values,selectedValue);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InputSelectionItemClickListener(this));
	}
}
