/*
 * Shows a date-ranged list of fills fetched from the server, with two editable date fields,
 * date-picker dialogs, pull-to-refresh and a text filter over the loaded list. onCreate sets both
 * dates to today and sends a first request at once; later requests come from the search icon or a
 * swipe, and only after both dates pass validation. requestFills posts the token, dates, offset,
 * rows and format through ApiClient with this activity as the ResponseListener. onResult then
 * stops the refresh spinner and either builds the list through showPaymentList or shows a message
 * dialog.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetra.R;

import app.history.FillsAdapter;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import crash.CrashReporter;

import dialog.MessageDialog;

import listener.RecyclerTouchListener;
import listener.ResponseListener;

import app.network.ApiClient;

import app.session.SessionManager;

import state.AppState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DMRAccountFillsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = DMRAccountFillsActivity.class.getSimpleName();

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables referenced
        // from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private Context context;
    /**
     * Holds this activity so ApiClient delivers the response to onResult.
     */
    private ResponseListener callback;
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout searchBar;
    private EditText searchField;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private FillsAdapter adapter;

    private EditText date_1, date_2;
    private Calendar calendar;
    private DatePickerDialog datePicker, date2Picker;

    /**
     * The month fields use Calendar's zero-based numbering, so 2 means March, which matches what
     * DatePickerDialog takes and returns. onCreate overwrites these starting values with today
     * before any picker can open.
     */
    private int year1 = 2018, month1 = 1, day1 = 1;
    private int year2 = 2018, month2 = 1, day2 = 1;

    private SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry even though the date fields can take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_dmraccountfills);
        context = this;
        callback = this;
        session = new SessionManager(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.dmrAccountFillsLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);


        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);


        date_1 = (EditText) findViewById(R.id.inputDate1);
        date_2 = (EditText) findViewById(R.id.inputDate2);


        // Both range ends start from this single snapshot of the current time, so each picker
        // first opens on today.
        calendar = Calendar.getInstance();

        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        month1 = calendar.get(Calendar.MONTH);
        year1 = calendar.get(Calendar.YEAR);


        day2 = calendar.get(Calendar.DAY_OF_MONTH);
        month2 = calendar.get(Calendar.MONTH);
        year2 = calendar.get(Calendar.YEAR);

        // Both fields show the current time formatted with ApiConfig.dateFormatDmy, so the first
        // request covers a one-day range.
        date_1.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        date_2.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        // Moves the cursor to the end of the prefilled text.
        date_1.setSelection(date_1.getText().length());
        date_2.setSelection(date_2.getText().length());

        // The watchers are attached after the initial setText calls, so filling in today's date
        // does not run validation.
        date_1.addTextChangedListener(new DateWatcher(date_1));
        date_2.addTextChangedListener(new DateWatcher(date_2));


        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // The first load skips validation because both fields were just filled by the code. It
        // requests from offset ApiConfig.zeroString with the default page size.
        requestFills(ApiConfig.zeroString, ApiConfig.defaultPageSize, date_1.getText().toString().trim(), date_2.getText().toString().trim());


        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // SwipeRefreshLayout starts its spinner on the gesture itself, so the else
                    // branch must stop it when no request is sent. Because && short-circuits, an
                    // invalid from-date stops the to-date from being checked and highlighted.
                    if (ValidateDateFrom() && ValidateDateTo()) {
                        requestFills(ApiConfig.zeroString, ApiConfig.defaultPageSize, date_1.getText().toString().trim(), date_2.getText().toString().trim());
                    } else {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

    /**
     * The spinner is turned on here and turned off in onResult once the asynchronous response
     * arrives. With no connection it is turned off at once and a network dialog is shown instead.
     * Any exception is logged to CrashReporter rather than thrown.
     */
    private void requestFills(String offset, String rows, String date1, String date2) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                swipeRefresh.setRefreshing(true);

                Map<String, String> params = new HashMap<>();
                // Every key and the format value come from ApiConfig. The dates are sent as the
                // raw trimmed text of the fields.
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.dt1Key, date1);
                params.put(ApiConfig.dt2Key, date2);
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ApiClient.getInstance(getApplicationContext()).request(callback, ApiConfig.myStatementNewDmrUrl, params);

            } else {
                swipeRefresh.setRefreshing(false);
                new MessageDialog(
                        context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }

    }

    /**
     * The keyboard is switched to always visible only when the view actually takes focus, so the
     * user can correct the highlighted date.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Closes the activity directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Dispatches on the clicked view's id across the five registered controls. Any exception in a
     * branch is logged to CrashReporter.
     */
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;

                // Clearing the search text fires the search watcher, if showPaymentList has
                // installed one, which calls adapter.filter with an empty string.
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    // A failure to hide the keyboard is ignored, so the rest of the branch still
                    // runs.
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    searchField.setText("");
                    break;

                case R.id.icon_search:
                    try {
                        // The request is sent only when both dates are valid, but the keyboard is
                        // hidden either way. The ALWAYS_HIDDEN mode set below replaces the
                        // ALWAYS_VISIBLE mode that focusView sets on an invalid date.
                        if (ValidateDateFrom() && ValidateDateTo()) {
                            requestFills(ApiConfig.zeroString, ApiConfig.defaultPageSize, date_1.getText().toString().trim(), date_2.getText().toString().trim());
                        }
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().record(e);
                        e.printStackTrace();
                    }
                    break;

                case R.id.date_icon1:
                    showDatePicker();
                    break;
                case R.id.date_icon2:
                    showDate2Picker();
                    break;

            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }


    /**
     * Opens the picker at year1/month1/day1. A selection writes the formatted date into date_1 and
     * stores it so the next opening starts there.
     */
    private void showDatePicker() {
        try {
            datePicker = new DatePickerDialog(DMRAccountFillsActivity.this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {

                    // The deprecated Date(String) constructor reads the text as month/day/year, so
                    // the zero-based month gets +1. For example, month 2 and day 5 give "3/5/"
                    // followed by the year, which is read as the fifth of March.
                    Date reg_date = new Date((selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear);
                    // This setText fires the DateWatcher, which validates the field again and
                    // resets its colour.
                    date_1.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(reg_date));
                    date_1.setSelection(date_1.getText().length());

                    year1 = selectedYear;
                    month1 = selectedMonth;
                    day1 = selectedDay;

                }
            }, year1, month1, day1);

            datePicker.show();

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }

    }

    /**
     * Mirrors showDatePicker for the end date, reading and storing year2/month2/day2 and writing
     * to date_2.
     */
    private void showDate2Picker() {
        try {

            date2Picker = new DatePickerDialog(DMRAccountFillsActivity.this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {

                    // Same month/day/year string as the first picker, with the zero-based month
                    // shifted by one.
                    Date reg_date = new Date((selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear);
                    date_2.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy)
                            .format(reg_date));
                    date_2.setSelection(date_2.getText().length());

                    year2 = selectedYear;
                    month2 = selectedMonth;
                    day2 = selectedDay;

                }
            }, year2, month2, day2);

            date2Picker.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }

    }

    /**
     * Rejects empty text or anything NetworkUtils.DateValidator refuses. On rejection the text
     * turns red and the field takes focus; on success the colour returns to black. It runs on
     * every edit through DateWatcher and before each request.
     */
    private boolean ValidateDateFrom() {
        if (date_1.getText().toString().trim().length() < 1
                || !NetworkUtils.DateValidator.isValid(date_1.getText().toString().trim())) {
            date_1.setTextColor(Color.RED);
            focusView(date_1);
            return false;
        }
        date_1.setTextColor(Color.BLACK);
        return true;
    }


    /**
     * Same check as ValidateDateFrom, applied to the end-date field.
     */
    private boolean ValidateDateTo() {
        if (date_2.getText().toString().trim().length() < 1
                || !NetworkUtils.DateValidator.isValid(date_2.getText().toString().trim())) {
            date_2.setTextColor(Color.RED);
            focusView(date_2);
            return false;
        }
        date_2.setTextColor(Color.BLACK);
        return true;
    }

    /**
     * One watcher class serves both date fields and picks the validator from the watched view's
     * id. Only afterTextChanged does any work.
     */
    private class DateWatcher implements TextWatcher {

        private View view;

        private DateWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {
            try {
                switch (view.getId()) {
                    case R.id.inputDate1:
                        ValidateDateFrom();
                        break;
                    case R.id.inputDate2:
                        ValidateDateTo();
                        break;
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().record(e);
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * The spinner is stopped first so it clears for every response type. "PAYMENT" builds the
     * list, "ELSE" and "ERROR" show the message the server sent, and any other type shows the
     * generic server string. A null type throws inside the try and is only logged.
     */
    @Override
    public void onResult(String type, String message) {

        try {
            swipeRefresh.setRefreshing(false);
            if (type.equals("PAYMENT")) {
                showPaymentList();
            } else if (type.equals("ELSE")) {
                new MessageDialog(DMRAccountFillsActivity.this, 3).setTitle(getString(R.string.oops)).setMessage(message).show();
            } else if (type.equals("ERROR")) {
                new MessageDialog(DMRAccountFillsActivity.this, 3).setTitle(getString(R.string.oops)).setMessage(message).show();
            } else {
                new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh FillsAdapter on each successful response from AppState.fillsType and the
     * current date text, then attaches it to the RecyclerView. It also sets the static
     * ApiConfig.flagTrue.
     */
    public void showPaymentList() {
        try {
            ApiConfig.flagTrue = true;

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            adapter = new FillsAdapter(DMRAccountFillsActivity.this, AppState.fillsType, date_1.getText().toString().trim(), date_2.getText().toString().trim());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            // Both touch callbacks are empty, so taps and long presses on rows do nothing.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context,
                    recyclerView, new RecyclerTouchListener.ClickListener() {

                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));



            // implementing the search filter in the list
            searchField = (EditText) findViewById(R.id.search_field);
            // Installs the search watcher, which filters the adapter created just above.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Lowercases the query with the default locale before passing it to
                    // adapter.filter.
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
            });


        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }


    }

}
