/*
 * WebView client for the terms page. It keeps link navigation inside the same WebView. It
 * dismisses the activity's loading dialog when a page finishes or fails to load. On a load error
 * it also shows a non-cancelable dialog whose button closes the terms screen.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendavan.moneycare.R;

class TermsWebViewClient extends WebViewClient {
	final TermsActivity activity;

	TermsWebViewClient(TermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loadUrl tells the WebView the URL is handled here, so it is not
		// passed on to another app.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.dismiss();
		}
		new AlertDialog.Builder(this.activity).setTitle(R.string.KEY_APP_TITLE)
				.setMessage(R.string.KEY_MSG_ERROR_TERMS)
				.setPositiveButton(R.string.KEY_OK, new TermsErrorCloseClickListener(this)).setCancelable(false)
				.setOnKeyListener(new TermsErrorKeyListener(this)).show();
	}
}
