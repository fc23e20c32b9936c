/*
 * Shows the terms page in a WebView with Agree and Decline buttons. A progress dialog is opened
 * just before the page starts loading and is kept in loadingDialog. TermsWebViewClient receives
 * this activity, which gives it a path to that dialog.
 */
package com.zendavan.moneycare.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.widget.TypefaceTextView;

public class TermsActivity extends BaseActivity {

    ProgressDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_activity);

        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(new TermsCloseClickListener(this));

        WebView webView = (WebView) findViewById(R.id.wvTerms);

        // JavaScript is enabled for the loaded page, and scrollbars are drawn over the content.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The dialog is shown before loadUrl, so it is already on screen while the page loads.
        this.loadingDialog = ProgressDialog.show(this, getString(R.string.KEY_APP_TITLE), getString(R.string.KEY_LOADING));
        webView.setWebViewClient(new TermsWebViewClient(this));
        webView.loadUrl("http://www.app-vendor.example/legal/terms/");

        ((TypefaceTextView)findViewById(R.id.btnAgree)).setOnClickListener(new TermsAgreementClickListener(this));
        ((TypefaceTextView)findViewById(R.id.btnDecline)).setOnClickListener(new TermsBackClickListener(this));


    }

}
