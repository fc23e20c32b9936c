/*
 * Handles the delete key on the passcode screen. After the master code has been entered, it clears
 * the whole entry and empties all four digit indicators. Otherwise it removes the last character
 * of either the confirmation code or the entered code, chosen by the confirming flag, and redraws
 * the indicators. digitCount is shared with the activity and is one more than the number of digits
 * typed, so 1 means none.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.R;

/**
 * Listener de click para o botão apagar da tela de proteção por senha. Altera a imagem de seleção de dígito e quantidade de dígitos.
 */
class ProtectionDeleteClickListener implements View.OnClickListener {

	private final ProtectionActivity activity;

	ProtectionDeleteClickListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This branch resets only enteredCode and digitCount; confirmCode is left unchanged.
		if (activity.masterCodeEntered) {
			activity.digitCount = 1;
			activity.enteredCode = "";
			activity.digit1Image.setImageResource(R.drawable.protection_field_empty);
			activity.digit2Image.setImageResource(R.drawable.protection_field_empty);
			activity.digit3Image.setImageResource(R.drawable.protection_field_empty);
			activity.digit4Image.setImageResource(R.drawable.protection_field_empty);
		} else if (activity.digitCount > 1) {
			// The outer guard keeps this at 1 or more, so deleting from an empty entry does
			// nothing.
			activity.digitCount--;
			if (activity.confirming)
				activity.confirmCode = activity.confirmCode.substring(0, activity.confirmCode.length() - 1);
			else
				activity.enteredCode = activity.enteredCode.substring(0, activity.enteredCode.length() - 1);
			// Indicator i is shown filled when i < digitCount. For example, with three digits
			// typed (digitCount 4), one delete gives 3, so indicators 1 and 2 are filled and 3 and
			// 4 are empty.
			for (int i = 1; i <= 4; i++)
				switch (i) {
				case 1:
					if (i < activity.digitCount)
						activity.digit1Image.setImageResource(R.drawable.protection_field_filed);
					else
						activity.digit1Image.setImageResource(R.drawable.protection_field_empty);
					break;
				case 2:
					if (i < activity.digitCount)
						activity.digit2Image.setImageResource(R.drawable.protection_field_filed);
					else
						activity.digit2Image.setImageResource(R.drawable.protection_field_empty);
					break;
				case 3:
					if (i < activity.digitCount)
						activity.digit3Image.setImageResource(R.drawable.protection_field_filed);
					else
						activity.digit3Image.setImageResource(R.drawable.protection_field_empty);
					break;
				case 4:
					if (i < activity.digitCount)
						activity.digit4Image.setImageResource(R.drawable.protection_field_filed);
					else
						activity.digit4Image.setImageResource(R.drawable.protection_field_empty);
					break;
				}
		}
	}

}
