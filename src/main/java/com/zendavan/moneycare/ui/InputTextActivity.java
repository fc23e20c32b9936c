/*
 * Text entry screen that shows optional starting text from the "text" extra and opens the soft
 * keyboard. When confirmed, it returns the trimmed text under "text" with RESULT_OK. Confirm,
 * cancel and the back key all hide the keyboard first, because it was opened with SHOW_FORCED and
 * stays up until it is explicitly hidden. The buttons and the editor action are wired to listener
 * classes that are given this activity.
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

public class InputTextActivity extends BaseActivity {
	
	
	TypefaceEditText textField;
	
	final void confirmText(){
		// The window token comes from the content view, so the keyboard is hidden for this window
		// whichever view has focus.
		View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
        inputMethodManager.hideSoftInputFromWindow(activityRootView.getWindowToken(), 0);
		
		Intent data = new Intent();
		// Leading and trailing spaces are dropped, so an entry of only spaces comes back as an
		// empty string.
		data.putExtra("text", textField.getText().toString().trim());
		setResult(RESULT_OK, data);
		finish();
	}

	final void cancel(){
		View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
        inputMethodManager.hideSoftInputFromWindow(activityRootView.getWindowToken(), 0);
        
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputtext_activity);
        
        String title = getIntent().getStringExtra("title");
        TypefaceTextView titleLabel = (TypefaceTextView)findViewById(R.id.txtTitle);
        titleLabel.setText(title);
        
        RelativeLayout backButton = (RelativeLayout)findViewById(R.id.btnBack);
        backButton.setOnClickListener(new InputTextDoneClickListener(this));
        
        textField = (TypefaceEditText)findViewById(R.id.txtText);
        if (getIntent().hasExtra("text")) {
        	String text = getIntent().getStringExtra("text");
        	textField.setText(text);
        	// Puts the cursor after the prefilled text so that typing appends to it.
        	textField.setSelection(textField.getText().length());
        }
        textField.setOnEditorActionListener(new InputTextEditorActionListener(this));
        
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
        // Forces the keyboard open as the screen appears; it stays open until one of the hide
        // calls in this class runs.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        
        TypefaceButton cleanBtn = (TypefaceButton)findViewById(R.id.btnClean);
        cleanBtn.setOnClickListener(new InputTextClearClickListener(this));
        
        TypefaceButton insertBtn = (TypefaceButton)findViewById(R.id.btnInsert);
        insertBtn.setOnClickListener(new InputTextConfirmClickListener(this));
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hides the keyboard but still passes the key to super, so the default back handling
		// continues and closes the screen.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	        inputMethodManager.hideSoftInputFromWindow(activityRootView.getWindowToken(), 0);
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
