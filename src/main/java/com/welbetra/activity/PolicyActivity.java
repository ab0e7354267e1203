/*
 * Loads a page whose title and URL arrive as intent extras into a WebView under a toolbar. A
 * non-cancelable progress dialog is shown from each page start until that page finishes, and links
 * clicked inside the page open in the same WebView.
 */
package com.welbetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import app.config.ApiConfig;
import app.session.SessionManager;

public class PolicyActivity extends AppCompatActivity {

    public Context context;
    public String policyTitle;
    public String policyUrl;
    public ProgressDialog progressDialog;
    public SessionManager session;
    public Toolbar toolbar;
    public WebView web;

    static {
        // Runs once at class load, enabling vector drawables from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen instead of stepping through the WebView's page history.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_policy);

        context = this;
        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                policyTitle = (String) bundle.get(ApiConfig.titleKey);
                // The URL comes from the typeKey extra, not a dedicated URL key.
                policyUrl = (String) bundle.get(ApiConfig.typeKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        toolbar = findViewById(R.id.toolbar);
        // If the intent carried no extras, the title and URL stay null.
        toolbar.setTitle(policyTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        web = findViewById(R.id.content);
        // The client is attached before loadUrl, so the first page load already shows the progress
        // dialog.
        web.setWebViewClient(new PolicyWebViewClient());

        web.getSettings().setLoadsImagesAutomatically(true);
        web.setScrollBarStyle(0);
        web.loadUrl(policyUrl);

    }

    public final void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public class PolicyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true ;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start, including each redirect, re-sets the message and shows the dialog;
            // the isShowing guard prevents a second show.
            progressDialog.setMessage(ApiConfig.waitMessage);
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismissed once the page finishes; the guard makes repeated finish callbacks
            // harmless.
            hideProgressDialog();
        }
    }

}
