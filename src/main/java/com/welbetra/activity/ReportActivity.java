/*
 * Shows balance reports for a date range chosen with two date pickers, filling one block of text
 * views per report from shared application state. On creation and on the view button,
 * requestDmrReport posts the trimmed date texts plus the session token to the server and raises a
 * non-cancelable progress dialog. Replies come back through onResult, which this activity
 * implements as the listener. An "RPM" reply fills the main block and, when a session flag is set,
 * triggers requestAccountReport; an "RPD" reply fills the second block. Each handler catches its
 * own exceptions and logs them to Crashlytics instead of rethrowing.
 */
package com.welbetra.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import dialog.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import network.AccountReportApi;
import network.DmrReportApi;

import app.session.SessionManager;

import state.AppState;

/**
 * Acts as its own click listener for the two date rows and the view button, and as the
 * ResponseListener handed to both report APIs.
 */
public class ReportActivity extends AppCompatActivity implements View.OnClickListener,ResponseListener {
    public Context context;
    public Toolbar toolbar;
    public static final String TAG = ReportActivity.class.getSimpleName();
    public ProgressDialog progressDialog;
    public SessionManager session;
    public ResponseListener listener;
    public Calendar calendar;
    public TextView userNameView, fromDateView, toDateView;
    public TextView mainOpeningBalView, mainClosingBalView, mainAddBalView, mainBalTransferView;
    public TextView mainTotalRechargeView, mainAddOldRefundView, mainCommissionView,mainSurchargeView;

    public TextView dmrOpeningBalView, dmrClosingBalView, dmrAddBalView, dmrBalTransferView;
    public TextView dmrTotalRechargeView, dmrAddOldRefundView, dmrCommissionView,dmrSurchargeView;

    /**
     * Picker state, with zero-based months as returned by Calendar.MONTH and expected by
     * DatePickerDialog. onCreate replaces these defaults with today before either picker can open.
     * These fields only seed the pickers; the requests send the text in fromDateView and
     * toDateView.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2017;
    public int toDay = 1, toMonth = 1, toYear = 2017;
    public DatePickerDialog fromDatePicker, toDatePicker;
    public LinearLayout mainAccountLayout, dmrAccountLayout;

    static {
        // Lets AppCompat inflate vector drawables from resources on older platform versions; being
        // static, it runs once when the class loads, before any inflation in onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_report);
        context = ReportActivity.this;
        // Stored so the API calls below pass this activity as the callback that receives onResult.
        this.listener = this;
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss the dialog, so it stays up until onResult calls dismissProgress.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.reportsLabel);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //get the current date
        calendar = Calendar.getInstance();
        // Both ends of the range start at today, matching the text put into the date views below.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        fromDateView = (TextView) findViewById(R.id.dt1);
        toDateView = (TextView) findViewById(R.id.dt2);
        userNameView = (TextView) findViewById(R.id.user);
        mainAccountLayout = (LinearLayout) findViewById(R.id.account_main);
        mainOpeningBalView = (TextView) findViewById(R.id.main_openingbal);
        mainClosingBalView = (TextView) findViewById(R.id.main_closingbalance);
        mainAddBalView = (TextView) findViewById(R.id.main_addbalance);
        mainBalTransferView = (TextView) findViewById(R.id.main_baltransfer);
        mainTotalRechargeView = (TextView) findViewById(R.id.main_totalrecharge);
        mainAddOldRefundView = (TextView) findViewById(R.id.main_addoldrefund);
        mainCommissionView = (TextView) findViewById(R.id.main_commission);
        mainSurchargeView = (TextView) findViewById(R.id.main_surcharge);

        dmrAccountLayout = (LinearLayout) findViewById(R.id.account_dmr);
        dmrOpeningBalView = (TextView) findViewById(R.id.dmr_openingbal);
        dmrClosingBalView = (TextView) findViewById(R.id.dmr_closingbalance);
        dmrAddBalView = (TextView) findViewById(R.id.dmr_addbalance);
        dmrBalTransferView = (TextView) findViewById(R.id.dmr_baltransfer);
        dmrTotalRechargeView = (TextView) findViewById(R.id.dmr_totalrecharge);
        dmrAddOldRefundView = (TextView) findViewById(R.id.dmr_addoldrefund);
        dmrCommissionView = (TextView) findViewById(R.id.dmr_commission);
        dmrSurchargeView = (TextView) findViewById(R.id.dmr_surcharge);

        // Both views start as today's date in ApiConfig.dateFormatDmy; these strings, not the int
        // fields, are what the requests send.
        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));

        findViewById(R.id.date1).setOnClickListener(this);
        findViewById(R.id.date2).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);

        // Loads today's report at once, without waiting for the view button.
        requestDmrReport(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        try {
            // Ids other than these three match no case and do nothing.
            switch (v.getId()) {
                case R.id.date1:
                    showFromDatePicker();
                    break;
                case R.id.date2:
                    showToDatePicker();
                    break;
                case R.id.btn_view:
                    requestDmrReport(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged with the class tag and swallowed, so a failed click leaves the
            // screen as it was.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same steps as requestDmrReport but through AccountReportApi and
     * ApiConfig.todaysReportDmrUrl. It is started from onResult after an "RPM" reply, so the
     * progress dialog reappears right after being dismissed. When offline it shows the network
     * error dialog and sends nothing.
     */
    public final void requestAccountReport(String dt1, String dt2) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.dt1Key, dt1);
                params.put(ApiConfig.dt2Key, dt2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                AccountReportApi accountReportApi = AccountReportApi.getInstance(context);
                accountReportApi.serverRequest(listener, ApiConfig.todaysReportDmrUrl, params);
            } else {
                MessageDialog dialog = new MessageDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity first; offline, a message dialog with the network string appears and no
     * progress dialog is shown. Online, it builds the form parameters from the session API token,
     * both date strings as passed, and the format key set to ApiConfig.jsonKey, then hands them to
     * DmrReportApi with ApiConfig.todaysReportUrl.
     */
    public final void requestDmrReport(String dt1, String dt2) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.dt1Key, dt1);
                params.put(ApiConfig.dt2Key, dt2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                DmrReportApi dmrReportApi = DmrReportApi.getInstance(context);
                dmrReportApi.serverRequest(listener, ApiConfig.todaysReportUrl, params);
            } else {
                MessageDialog dialog = new MessageDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing so a new request while one is pending does not show the same dialog again.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Does nothing when the dialog is already hidden, so onResult can call it for any reply.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Dispatches on the reply code after dismissing the progress dialog, which happens for every
     * code including errors. An "ERROR" code shows the response text itself as the message; any
     * other unmatched code shows the generic server string instead.
     */
    @Override
    public void onResult(String requestCode, String response) {
        try {
            dismissProgress();
            // The codes are compared by calling equals on requestCode, so a null code throws and
            // is only logged, leaving the dialog dismissed with no message shown.
            if (requestCode.equals("RPM")) {
                showAccountBalances();
                // the second report is only fetched when the session enables it
                if (session.getSeparateDmrBalance().equals("true")) {
                    requestAccountReport(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    // Made visible before the second reply arrives, so the block holds whatever
                    // text it had until showDmrBalances runs.
                    dmrAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    dmrAccountLayout.setVisibility(View.GONE);
                }
            } else if (requestCode.equals("RPD")) {
                showDmrBalances();
            } else {
                MessageDialog dialog;
                if (requestCode.equals("ERROR")) {
                    dialog = new MessageDialog(context, 3);
                    dialog.setTitleText(getString(R.string.oops)).setContentText(response).show();
                } else {
                    dialog = new MessageDialog(context, 3);
                    dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Opens a picker seeded with the last chosen start date; picking writes the formatted date
     * into fromDateView and saves the selection for the next opening. A new dialog object is built
     * on every call.
     */
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(ReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                    // DatePicker months are zero-based, so month index 2 with day 5 becomes "3/5/"
                    // plus the year, the month/day/year order that the Date(String) constructor
                    // parses.
                    String dateString = (selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear;
                    Date date;
                    date = new Date(dateString);
                    // Reformats into ApiConfig.dateFormatDmy so the view text matches the format
                    // set in onCreate and sent to the server.
                    fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    fromYear = selectedYear;
                    fromMonth = selectedMonth;
                    fromDay = selectedDay;
                }
            }, fromYear, fromMonth, fromDay);
            fromDatePicker.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Mirror of showFromDatePicker for the end date, reading and updating toYear, toMonth and
     * toDay and writing into toDateView.
     */
    public final void showToDatePicker() {
        try {
            toDatePicker = new DatePickerDialog(ReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                    // Same month shift as in the start picker: a zero-based month index of 11
                    // becomes "12/" before the day and year.
                    String dateString = (selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear;
                    Date date;
                    date = new Date(dateString);
                    toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    toYear = selectedYear;
                    toMonth = selectedMonth;
                    toDay = selectedDay;
                }
            }, toYear, toMonth, toDay);
            toDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Copies each field of AppState.accountReport into the main block and makes it visible; the
     * values come from shared state, not from the response string onResult received. If
     * accountReport is null, the first access throws, the catch logs it, and the visible block
     * keeps its previous text.
     */
    public final void showAccountBalances() {
        try {
            mainAccountLayout.setVisibility(View.VISIBLE);
            userNameView.setText(AppState.accountReport.getUser());
            mainOpeningBalView.setText(AppState.accountReport.getOpeningbal());
            mainClosingBalView.setText(AppState.accountReport.getClosingbalance());
            mainAddBalView.setText(AppState.accountReport.getAddbalance());
            mainBalTransferView.setText(AppState.accountReport.getBaltransfer());
            mainTotalRechargeView.setText(AppState.accountReport.getTotalrecharge());
            mainAddOldRefundView.setText(AppState.accountReport.getAddoldrefund());
            mainCommissionView.setText(AppState.accountReport.getCommission());
            mainSurchargeView.setText(AppState.accountReport.getSurcharge());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same for AppState.dmrReport and the second block. It sets the block visible itself, so the
     * block appears on an "RPD" reply whatever the session flag says.
     */
    public final void showDmrBalances() {
        try {
            dmrAccountLayout.setVisibility(View.VISIBLE);
            dmrOpeningBalView.setText(AppState.dmrReport.getOpeningbal());
            dmrClosingBalView.setText(AppState.dmrReport.getClosingbalance());
            dmrAddBalView.setText(AppState.dmrReport.getAddbalance());
            dmrBalTransferView.setText(AppState.dmrReport.getBaltransfer());
            dmrTotalRechargeView.setText(AppState.dmrReport.getTotalrecharge());
            dmrAddOldRefundView.setText(AppState.dmrReport.getAddoldrefund());
            dmrCommissionView.setText(AppState.dmrReport.getCommission());
            dmrSurchargeView.setText(AppState.dmrReport.getSurcharge());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
