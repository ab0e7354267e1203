/*
 * Shows a web page inside a screen whose toolbar is titled for adding to a wallet and has a back
 * arrow that closes the screen. The page gets JavaScript and a bridge object named Interface
 * through which it can close the screen. onCreate builds the layout and toolbar, configures the
 * WebView through setupWebView, then replaces the default address with one passed as an intent
 * extra under ApiConfig.typeKey before loading it. Either bridge callback ends the activity; the
 * status and message the page sends are not read.
 */
package com.welbetra.usingupi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.config.ApiConfig;
import app.session.SessionManager;

import com.welbetra.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class WebViewActivity extends AppCompatActivity {
	// The WebView that is at the users disposal.
	public WebView webView;
	public String url = "https://merchant.upigateway.com";
	public Context context;
	public SessionManager preferenceManager;
    public Toolbar toolbar;
    public SessionManager preferenceString;

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public final void setupWebView() {
		// Enabling JavaScript.
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting the WebChromeClient.
		webView.setWebChromeClient(new WebChromeClient());
		// Attaching the JavaScript interface.
		webView.addJavascriptInterface(
				new JsBridge(), "Interface");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_webview);
       context = this;
       preferenceManager = new SessionManager(getApplicationContext());
	   preferenceString = new SessionManager(getApplicationContext());

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Add Wallet");
		setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Retrieving the WebView.
		webView = (WebView) findViewById(R.id.payment_webview);
		// Runs before loadUrl so that JavaScript and the bridge are in place when the page's
		// scripts first run.
		setupWebView();


		// If reading the extras throws, the error is printed and sent to Crashlytics, and the
		// default address stays in url.
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				url = (String)bundle.get(ApiConfig.typeKey);
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		// Calling the correct URL in the WebView.
		webView.loadUrl(url);


	}

	/**
	 * Page scripts call these as Interface.paymentResponse and Interface.errorResponse; WebView
	 * runs such calls on a background thread rather than the main thread.
	 */
	public class JsBridge{
		@JavascriptInterface
		public void paymentResponse(String status,String message){
			finish();
		}

		@JavascriptInterface
		public void errorResponse(){
			finish();
		}
	}

}
