/*
 * Four-digit access code screen with two modes, chosen by the "showForRecord" extra. In record
 * mode the user types a new code and then types it again. A match posts a save task after one
 * second; a mismatch vibrates and asks again. In the other mode the entry is checked against the
 * stored code: a match posts a finishing task, and a mismatch vibrates and clears the entry. All
 * state lives in addDigit's fields: the code strings, digitCount for the filled dot images, and
 * the confirming and masterCodeEntered flags. The delayed runnables and listeners are given this
 * activity.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.widget.TypefaceButton;
import com.zendavan.moneycare.widget.TypefaceTextView;

public class ProtectionActivity extends BaseActivity implements View.OnClickListener {
	
	TypefaceTextView titleLabel;
	
	ImageView digit1Image;
	ImageView digit2Image;
	ImageView digit3Image;
	ImageView digit4Image;
	
	TypefaceButton key0Button;
	TypefaceButton key1Button;
	TypefaceButton key2Button;
	TypefaceButton key3Button;
	TypefaceButton key4Button;
	TypefaceButton key5Button;
	TypefaceButton key6Button;
	TypefaceButton key7Button;
	TypefaceButton key8Button;
	TypefaceButton key9Button;
	TypefaceButton exitButton;
	TypefaceButton backButton2;
	
	/**
	 * Record mode sets a new code; otherwise the screen checks the existing one.
	 */
	Boolean recordMode = false;
	Boolean confirming = false;
	
	String enteredCode = "";
	String confirmCode = "";
	
	/**
	 * 1-based position of the next dot to fill; a value of 4 or more means the code is complete.
	 */
	int digitCount = 1;
	
	Boolean masterCodeEntered = false;
	
	@Override
	public void onClick(View v) {
		// Only digit keys add input, and the button's text is the digit appended.
		if (v == key0Button || v == key1Button || v == key2Button || v == key3Button || v == key4Button
				|| v == key5Button || v == key6Button || v == key7Button ||v == key8Button || v == key9Button) {
			this.addDigit(((TypefaceButton)v).getText().toString());
		}
	}
	
	public void addDigit(String digit){
		// During confirmation, digits go to confirmCode so that the first entry stays intact for
		// comparison.
		if (confirming) {
			confirmCode += digit;
		} else {
			enteredCode += digit;
		}
		
		if (digitCount == 1) {
			digit1Image.setImageResource(R.drawable.protection_field_filed);
			digitCount++;
		} else if (digitCount == 2) {
			digit2Image.setImageResource(R.drawable.protection_field_filed);
			digitCount++;
		} else if (digitCount == 3) {
			digit3Image.setImageResource(R.drawable.protection_field_filed);
			digitCount++;
		} else if (digitCount >= 4) {
			digit4Image.setImageResource(R.drawable.protection_field_filed);
			
			if (recordMode) {
				if (confirming) {
					// On a match, digitCount stays at 4 and the dots stay filled while the save
					// task waits its second.
					if (enteredCode.equalsIgnoreCase(confirmCode)) {
						titleLabel.setTextColor(0xFF32CECE);
						titleLabel.setText(getString(R.string.KEY_MSG_SAVE_ACCESS_CODE));
						
						Handler handler = new Handler();
						handler.postDelayed(new ProtectionSaveRunnable(this), 1000);
						
					} else {
						Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(500);
						titleLabel.setTextColor(0xFFE73800);
						titleLabel.setText(getString(R.string.KEY_MSG_ERROR_CONFIRM_ACCESS_CODE));
						
						Handler handler = new Handler();
						handler.postDelayed(new ProtectionRepeatHintRunnable(this), 1000);
						
						// Only the repeated entry is cleared; enteredCode is kept, so the user
						// retypes the confirmation rather than the first code.
						confirmCode = "";
						digitCount = 1;
						
						digit1Image.setImageResource(R.drawable.protection_field_empty);
						digit2Image.setImageResource(R.drawable.protection_field_empty);
						digit3Image.setImageResource(R.drawable.protection_field_empty);
						digit4Image.setImageResource(R.drawable.protection_field_empty);
					}
				} else {
					// A first entry equal to the first four characters of the literal used in the
					// master-code branch is refused with a dialog and cleared. Any other entry
					// moves on to confirmation. Both paths empty the dots.
					String defaultKey = new String("9973546309").substring(0, 4);
					if (enteredCode.equalsIgnoreCase(defaultKey)) {
						new AlertDialog.Builder(this)
  		            	.setTitle(R.string.KEY_APP_TITLE)
  		            	.setMessage(R.string.KEY_MSG_FORBIDDEN_ACCESS_CODE)
  		            	.setPositiveButton(R.string.KEY_OK, new ProtectionNoopDialogListener(this))
  		                .setCancelable(false)
  		                .setOnKeyListener(new ProtectionKeyListener(this))
  		                .show();
						
  		            	enteredCode = "";
					} else {
						titleLabel.setText(getString(R.string.KEY_LABEL_REPEAT_ACCESS_CODE));
						confirming = true;
					}
					
					digitCount = 1;
					
					digit1Image.setImageResource(R.drawable.protection_field_empty);
					digit2Image.setImageResource(R.drawable.protection_field_empty);
					digit3Image.setImageResource(R.drawable.protection_field_empty);
					digit4Image.setImageResource(R.drawable.protection_field_empty);
				}
			} else {
				// Pushes digitCount past 4. In master-code mode it is not reset, so each further
				// digit returns to this branch and lengthens the entry.
				digitCount++;
				
				if (!masterCodeEntered) {
					// Compared to the stored code ignoring case. Both success and failure reset
					// digitCount, so the next entry starts at the first dot.
					String code = AppPreferences.getProtectionCode();
					if (enteredCode.equalsIgnoreCase(code)) {
						titleLabel.setTextColor(0xFF32CECE);
						titleLabel.setText(getString(R.string.KEY_MSG_SUCCESS_ACCESS_CODE));
						
						Handler handler = new Handler();
						handler.postDelayed(new ProtectionFinishRunnable(this), 1000);
					} else {
						Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(500);
						titleLabel.setTextColor(0xFFE73800);
						titleLabel.setText(getString(R.string.KEY_MSG_ERROR_ACCESS_CODE));
						
						Handler handler = new Handler();
						handler.postDelayed(new ProtectionEnterHintRunnable(this), 1000);
						
						enteredCode = "";
						
						digit1Image.setImageResource(R.drawable.protection_field_empty);
						digit2Image.setImageResource(R.drawable.protection_field_empty);
						digit3Image.setImageResource(R.drawable.protection_field_empty);
						digit4Image.setImageResource(R.drawable.protection_field_empty);
					}
					digitCount = 1;
				} else {
					// Master-code mode compares the whole growing entry with a fixed literal. A
					// match turns protection off, clears the stored code and closes the screen. An
					// entry that reaches the literal's length without matching is cleared, the
					// mode ends and a denied message shows.
					if (enteredCode.equalsIgnoreCase("9973546309")) {
						AppPreferences.setUseProtection(false);
						AppPreferences.setProtectionCode("");
				    	masterCodeEntered = false;
				    	finish();
				    } else {
				    	if (enteredCode.length() >= "9973546309".length()) {
				    		enteredCode = "";
				    		digitCount = 1;
				    		masterCodeEntered = false;
				    		
				    		titleLabel.setTextColor(0xFFE73800);
							titleLabel.setText(getString(R.string.KEY_MSG_PROTECTION_DENIED));
							
							Handler handler = new Handler();
							handler.postDelayed(new ProtectionResetHintRunnable(this), 1000);
				    	}
				    }
				}
			}
		}
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protection_activity);
        
        titleLabel = (TypefaceTextView)findViewById(R.id.lblTitle);
        
        digit1Image = (ImageView)findViewById(R.id.imgPassword1);
        digit2Image = (ImageView)findViewById(R.id.imgPassword2);
        digit3Image = (ImageView)findViewById(R.id.imgPassword3);
        digit4Image = (ImageView)findViewById(R.id.imgPassword4);
        
        key0Button = (TypefaceButton)findViewById(R.id.btnKeyboard0);
        key1Button = (TypefaceButton)findViewById(R.id.btnKeyboard1);
        key2Button = (TypefaceButton)findViewById(R.id.btnKeyboard2);
        key3Button = (TypefaceButton)findViewById(R.id.btnKeyboard3);
        key4Button = (TypefaceButton)findViewById(R.id.btnKeyboard4);
        key5Button = (TypefaceButton)findViewById(R.id.btnKeyboard5);
        key6Button = (TypefaceButton)findViewById(R.id.btnKeyboard6);
        key7Button = (TypefaceButton)findViewById(R.id.btnKeyboard7);
        key8Button = (TypefaceButton)findViewById(R.id.btnKeyboard8);
        key9Button = (TypefaceButton)findViewById(R.id.btnKeyboard9);
        
        key0Button.setOnClickListener(this);
        key1Button.setOnClickListener(this);
        key2Button.setOnClickListener(this);
        key3Button.setOnClickListener(this);
        key4Button.setOnClickListener(this);
        key5Button.setOnClickListener(this);
        key6Button.setOnClickListener(this);
        key7Button.setOnClickListener(this);
        key8Button.setOnClickListener(this);
        key9Button.setOnClickListener(this);
        
        exitButton = (TypefaceButton)findViewById(R.id.btnKeyboardExit);
        backButton2 = (TypefaceButton)findViewById(R.id.btnKeyboardBack);
        
        backButton2.setOnClickListener(new ProtectionDeleteClickListener(this));

        recordMode = getIntent().getBooleanExtra("showForRecord", false);
        
        // Only record mode gives the exit button a handler; otherwise its label is cleared and no
        // listener is set here.
        if (recordMode) {
        	exitButton.setOnClickListener(new ProtectionCancelClickListener(this));
        }
        else
        {
        	exitButton.setText("");
        }
        
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		
		// Returning false without calling super skips the default back handling, so the back key
		// does not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		    
		return super.onKeyDown(keyCode, event);
	}
}
