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
import config.PreferenceString;
import prefs.PreferenceManager;

import com.welbetra.R;

import e.b_2;
import e.d_2;

import l9.g_2;

public class WebViewActivity extends b_2 {
	// The WebView that is at the users disposal.
	public WebView webView;
	public String url = "https://merchant.upigateway.com";
	public Context context;
	public PreferenceManager preferenceManager;
    public Toolbar toolbar;
    public PreferenceString preferenceString;

	static {
		d_2.A(true);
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
       preferenceManager = new PreferenceManager(getApplicationContext());
	   preferenceString = new PreferenceString(getApplicationContext());

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Add Wallet");
		Z(toolbar);

		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Retrieving the WebView.
		webView = (WebView) findViewById(R.id.payment_webview);
		setupWebView();


		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				url = (String)bundle.get(ApiConfig.typeKey);
			}
		} catch (Exception e) {
			e.printStackTrace();
			g_2.a().d(e);
		}

		// Calling the correct URL in the WebView.
		webView.loadUrl(url);


	}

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
