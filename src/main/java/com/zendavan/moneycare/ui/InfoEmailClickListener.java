/*
 * Builds a support e-mail with a fixed recipient, a localized subject and a body that reports the
 * app edition and version, the Android SDK level, and the device maker and model, then opens a
 * chooser of mail apps. If the chooser starts, the info screen closes. If no app can take the
 * intent, a non-cancelable alert says the device cannot send mail, and the screen stays open.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

/**
 * Listener de click para o botão e-mail da tela de informações. Cria uma nova mensagem de e-mail via bundle, escolhendo-se um servido de e-mail do dispositivo.
 */
class InfoEmailClickListener implements View.OnClickListener {

	private final InfoActivity activity;

	InfoEmailClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] address = { "contato@studio.example" };
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setData(Uri.parse("mailto:"));
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, address);
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.KEY_INFO_EMAIL_SUBJECT));
		// The version name is read from the package manager, with a fixed fallback label if the
		// app's own package is not found.
		String versionLabel = null;
		try {
			versionLabel = MoneyCareApplication.getAppContext().getPackageManager().getPackageInfo(MoneyCareApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionLabel = "Indeterminada";
		}
		String appNameString = AppConstants.isLite ? "Money Care Lite" : "Money Care Full";
		String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
		String manufacturer = MoneyCareApplication.getInstance().getDeviceInfo().getName();
		String model = MoneyCareApplication.getInstance().getDeviceInfo().getModel();
		// Formatting happens in two steps: first "edition - version", then that string fills the
		// first slot of the localized body template, followed by manufacturer, SDK level and model
		// in that order, so the template's placeholders must follow this order.
		String message = String.format("%s - %s", appNameString, versionLabel);
		message = String.format(activity.getString(R.string.KEY_INFO_EMAIL_MESSAGE_BODY), message, manufacturer, sdkVersion, model);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		try {
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.KEY_ACTIVITY_INFO_EMAIL)));
			// Runs only after the chooser starts; an ActivityNotFoundException skips it and keeps
			// the screen open.
			activity.finish();
		} catch (ActivityNotFoundException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(false);
			builder.setTitle(activity.getString(R.string.KEY_APP_TITLE));
			builder.setMessage(activity.getString(R.string.KEY_DEVICE_CANT_SEND_MAIL));
			builder.setPositiveButton(R.string.KEY_OK, null);
			// This key listener returns false, so keys reach the dialog's default handling.
			builder.setOnKeyListener(new EmailChooserKeyListener(this));
			builder.show();
		}
	}

}
