/*
 * Shows the support contact details kept in SessionManager and asks the server to refresh them.
 * onCreate fills the text views from the stored values straight away, then fetchContactInfo sends
 * the API token through ConfigLoader with this activity as the listener. When onResult receives
 * the SET flag it reads the same SessionManager getters into the views again, so they show
 * whatever is stored at that moment; other flags show a dialog. A call button opens the dialer
 * with the support number when that number is long enough.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.network.ConfigLoader;
import app.session.SessionManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welbetra.R;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import listener.ResponseListener;

import dialog.MessageDialog;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = ContactUsActivity.class.getSimpleName();
    TextView supportEmail;
    TextView supportHour;
    TextView customerCareNo;
    TextView customerCareDth;
    TextView supportMore;
    TextView supportAddress;

    ProgressDialog progressDialog;
    private Context context;
    private Toolbar toolbar;
    private SessionManager dataManager;
    private ResponseListener responseListener;

    static {

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contactus);
        context = this;
        responseListener = this;
        dataManager = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.contactUsLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        customerCareNo = (TextView) findViewById(R.id.customer_care_no);
        customerCareNo.setText(dataManager.getContact());

        supportHour = (TextView) (findViewById(R.id.support_hour));
        supportHour.setText(dataManager.getHrs());

        supportEmail = (TextView) findViewById(R.id.support_email);
        supportEmail.setText(dataManager.getEmail());

        supportAddress=(TextView)findViewById(R.id.support_address);
        supportAddress.setText(dataManager.getAddress());

        customerCareDth = (TextView) findViewById(R.id.customer_care_dth);
        customerCareDth.setText(dataManager.getSupportCall());

        supportMore = (TextView) findViewById(R.id.support_more);
        // This message is built from the stored website and email, and onResult rebuilds the same
        // message.
        supportMore.setText("Welcome To " + dataManager.getWebsite() + "\nMoreover, if you still have any questions and/or comments, or if you wish to contact us for any suggestions or ask for some help, simply email us on " + dataManager.getEmail());

        // Called after the views are filled, so the stored values are visible while the request is
        // pending.
        fetchContactInfo();

        // A stored support number shorter than 5 characters hides the call button; for example, a
        // 4-character value hides it.
        if (dataManager.getSupportCall().length() < 5) {
            findViewById(R.id.btn_customer).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_customer).setOnClickListener(this);


    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends two parameters, the session API token and the format key set to the JSON value. No
     * progress dialog is shown for this request.
     */
    private void fetchContactInfo() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {


                Map<String, String> pams = new HashMap<String, String>();
                pams.put(ApiConfig.apiTokenKey, dataManager.getUserApiToken());
                pams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ConfigLoader.getInstance(context).request(responseListener, ApiConfig.settingsUrl, pams);
            } else {
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View v) {
        try {
            int viewId = v.getId();

            if (viewId == R.id.btn_customer) {
                // Dialing requires more than 5 characters; a 7-character number, for example,
                // passes.
                if (dataManager.getSupportCall().length() > 5) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + dataManager.getSupportCall()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(String flag, String response) {
        try {
            hideProgress();

            if (flag.equals("SET")) {
                // Looks the views up again even though the fields already hold them, then rewrites
                // them with the same getters used in onCreate.
                customerCareNo = (TextView) findViewById(R.id.customer_care_no);
                customerCareNo.setText(dataManager.getContact());

                supportHour = (TextView) findViewById(R.id.support_hour);
                supportHour.setText(dataManager.getHrs());

                supportEmail = (TextView) findViewById(R.id.support_email);
                supportEmail.setText(dataManager.getEmail());

                supportAddress=(TextView)findViewById(R.id.support_address);
                supportAddress.setText(dataManager.getAddress());

                supportMore = (TextView) findViewById(R.id.support_more);
                supportMore.setText("Welcome To " + dataManager.getWebsite() + "\nMoreover, if you still have any questions and/or comments, or if you wish to contact us for any suggestions or ask for some help, simply email us on " + dataManager.getEmail());

            } else if (flag.equals("SUCCESS")) {
                (new MessageDialog(context, 2)).setTitleText(getString(R.string.success)).setContentText(response).show();
            } else if (flag.equals("FAILED")) {
                (new MessageDialog(context, 1)).setTitleText(getString(R.string.oops)).setContentText(response).show();

            } else if (flag.equals("ERROR")) {
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else {
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(response).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
