/*
 * Lists account fill records for a from and to date range, with a swipe refresh, a search icon
 * that reloads, and a text filter over the loaded rows. onCreate fills both date fields with
 * today's date, attaches validating watchers and calls loadData at once. loadData sends the
 * session token, both dates, an offset and a row count through ApiClient with this activity as the
 * ResponseListener. onResult stops the spinner and either builds the list through initList on
 * "PAYMENT" or shows a warning dialog. The date pickers start from the day, month and year fields,
 * which hold the last date picked.
 */
package com.welbetra.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import state.AppState;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.network.ApiClient;

import app.history.FillsAdapter;

import listener.RecyclerTouchListener;
import listener.ResponseListener;

import app.session.SessionManager;

public class AccountFillsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = AccountFillsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Context context;
    public EditText searchField;
    public LinearLayout searchBar;
    public CoordinatorLayout coordinator;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public SessionManager service;
    /**
     * Set to this activity in onCreate and handed to ApiClient, so replies arrive in onResult.
     */
    public ResponseListener listener;
    public Calendar calendar;
    public EditText fromDateInput;
    public EditText toDateInput;
    /**
     * Seeds for the date pickers. onCreate overwrites all six from Calendar, so the month is
     * zero-based: for a date in March it holds 2, the value DatePickerDialog expects.
     */
    public int dayFrom = 1;
    public int monthFrom = 1;
    public int yearFrom = 2018;
    public int dayTo = 1;
    public int monthTo = 1;
    public int yearTo = 2018;
    /**
     * Created only in initList; the search watcher calls it, so filtering works only after a
     * "PAYMENT" reply.
     */
    public FillsAdapter adapter;
    public DatePickerDialog fromDatePicker;
    public DatePickerDialog toDatePicker;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();
                    break;
                case R.id.date_icon2:
                    showToDatePicker();
                    break;
                // The reload runs only if both dates pass validation, but the keyboard is hidden
                // either way.
                case R.id.icon_search:
                    try {
                        if (validateFromDate()) {
                            if (validateToDate()) {
                                // Offset ApiConfig.zeroString and size ApiConfig.defaultPageSize,
                                // so each search asks again from the first row.
                                loadData(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());
                            }
                        }
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        // Ignore
                    }
                    try {
                        // Runs after validation, so it replaces the always-visible keyboard mode
                        // that focusInput sets when a date is rejected.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                // Closing search clears the field; once initList has added its watcher, that clear
                // calls adapter.filter with an empty string.
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        // Ignore
                    }
                    Window window = AccountFillsActivity.this.getWindow();
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_accountfills);
        context = this;
        listener = this;
        service = new SessionManager(getApplicationContext());
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.accountFillsLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(AccountFillsActivity.this);
        progressDialog.setCancelable(false);
        fromDateInput = (EditText) findViewById(R.id.inputDate1);
        toDateInput = (EditText) findViewById(R.id.inputDate2);
        // All six picker fields start at today, so the first request covers a single day.
        calendar = Calendar.getInstance();
        dayFrom = calendar.get(Calendar.DAY_OF_MONTH);
        monthFrom = calendar.get(Calendar.MONTH);
        yearFrom = calendar.get(Calendar.YEAR);
        dayTo = calendar.get(Calendar.DAY_OF_MONTH);
        monthTo = calendar.get(Calendar.MONTH);
        yearTo = calendar.get(Calendar.YEAR);
        // Both fields show the current time formatted with ApiConfig.dateFormatDmy, the same
        // pattern the pickers write later.
        fromDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        toDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        // Puts the cursor after the text so typing continues at the end of the date.
        fromDateInput.setSelection(fromDateInput.getText().length());
        toDateInput.setSelection(toDateInput.getText().length());
        // Each edit revalidates its own field, turning the text red or black.
        fromDateInput.addTextChangedListener(new DateTextWatcher(fromDateInput));
        toDateInput.addTextChangedListener(new DateTextWatcher(toDateInput));
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // The first request goes out as soon as the screen is built, with today's dates as set
        // above.
        loadData(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());
        try {
            // loadData is skipped when a date fails, so each failing branch stops the spinner
            // itself.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (validateFromDate()) {
                        if (validateToDate()) {
                            loadData(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());
                        } else {
                            swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The spinner stays on until onResult stops it. When there is no connection, it is stopped
     * here, a warning is shown and no request is made. page travels as the offset and size as the
     * row count, both as strings.
     */
    public final void loadData(final String page, final String size, final String dt1, final String dt2) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                // The token comes from SessionManager, built from the application context in
                // onCreate.
                params.put(ApiConfig.apiTokenKey, service.getUserApiToken());
                params.put(ApiConfig.dt1Key, dt1);
                params.put(ApiConfig.dt2Key, dt2);
                params.put(ApiConfig.offsetKey, page);
                params.put(ApiConfig.rowsKey, size);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ApiClient.getInstance(getApplicationContext()).request(listener, ApiConfig.myStatementNewUrl, params);
            } else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The keyboard mode changes to always visible only when the view accepts focus.
     */
    public final void focusInput(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Called on each "PAYMENT" reply. It sets the shared ApiConfig.flagTrue and builds a
     * FillsAdapter from the static AppState.fillsType and the current text of both date fields.
     */
    public void initList() {
        try {
            ApiConfig.flagTrue = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            adapter = new FillsAdapter(AccountFillsActivity.this, AppState.fillsType, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Both touch callbacks are empty, so tapping or long-pressing a row has no effect.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView,
                    new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    }));
            searchField = (EditText) findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // The query is lowercased with the device's default locale before it reaches
                    // the adapter.
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The dialog opens on the last picked from date, or on today before any pick.
     */
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The date is built from a month/day/year string, adding 1 to the zero-based
                    // month: monthOfYear 0 and day 15 give a string starting "1/15/", the 15th of
                    // January.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    // Setting the text fires the field's watchers, so the picked date is validated
                    // at once.
                    fromDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    fromDateInput.addTextChangedListener(new DateTextWatcher(fromDateInput));
                    // Saved so the next opening of the dialog starts on this date.
                    yearFrom = year;
                    monthFrom = monthOfYear;
                    dayFrom = dayOfMonth;
                }
            }, yearFrom, monthFrom, dayFrom);
            fromDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showFromDatePicker, but for the to date and its fields.
     */
    public final void showToDatePicker() {
        try {
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    toDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    toDateInput.addTextChangedListener(new DateTextWatcher(toDateInput));
                    yearTo = year;
                    monthTo = monthOfYear;
                    dayTo = dayOfMonth;
                }
            }, yearTo, monthTo, dayTo);
            toDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * A field fails when it is empty after trim or when NetworkUtils.DateValidator rejects it. A
     * failing field turns red and takes focus, and the method returns false; otherwise the text
     * turns black and it returns true.
     */
    public final boolean validateFromDate() {
        if ((fromDateInput.getText().toString().trim().length() < 1) || (!NetworkUtils.DateValidator.isValid(fromDateInput.getText().toString().trim()))) {
            fromDateInput.setTextColor(Color.RED);
            focusInput(fromDateInput);
            return false;
        }
        fromDateInput.setTextColor(Color.BLACK);
        return true;
    }

    /**
     * Any reply stops the spinner first. "PAYMENT" builds the list; "ELSE" or "ERROR" shows
     * responseMessage; any other value shows R.string.server. A null response throws inside the
     * try and is logged to Crashlytics.
     */
    @Override
    public void onResult(String response, String responseMessage) {
        try {
            swipeRefresh.setRefreshing(false);
            if (response.equals("PAYMENT")) {
                initList();
            } else {
                // Each choice here is this activity, because context was set to this in onCreate.
                new SweetAlertDialog(response.equals("ELSE") ? this : response.equals("ERROR") ? this : context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response.equals("ELSE") ? responseMessage : response.equals("ERROR") ? responseMessage : getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same checks as validateFromDate, applied to the to-date field.
     */
    public final boolean validateToDate() {
        if ((toDateInput.getText().toString().trim().length() < 1) || (!NetworkUtils.DateValidator.isValid(toDateInput.getText().toString().trim()))) {
            toDateInput.setTextColor(Color.RED);
            focusInput(toDateInput);
            return false;
        }
        toDateInput.setTextColor(Color.BLACK);
        return true;
    }

    /**
     * Dispatches by the id of the view it was made for; only inputDate1 and inputDate2 trigger
     * validation, and any other id is ignored.
     */
    public class DateTextWatcher implements TextWatcher {

        public View view;

        public DateTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateFromDate();
                        break;
                    case R.id.inputDate2:
                        validateToDate();
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

}
