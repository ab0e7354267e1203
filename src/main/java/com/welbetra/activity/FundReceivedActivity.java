/*
 * Shows the fund-received statement for a date range chosen by the user. Both date fields start at
 * today and are checked on every edit and before each request. loadHistory sends the session's API
 * token, paging values and the two dates through ApiClient, and the reply comes back to this
 * activity's onResult. A "FUND" result builds the RecyclerView from AppState.fundReceived, with a
 * search field that filters the adapter as the user types. Any other result ends the progress
 * dialog and refresh spinner and shows an error dialog.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import state.AppState;

import com.welbetra.R;
import com.welbetra.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import crash.CrashReporter;

import network.ApiClient;

import history.HistoryAdapter;

import listener.AdapterCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import app.session.SessionManager;

import dialog.MessageDialog;

public class FundReceivedActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, AdapterCallback {
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    public static final String TAG = FundReceivedActivity.class.getSimpleName();
    public ResponseListener resultListener;
    public AdapterCallback itemListener;
    public SessionManager userSession;
    public DataStore dataStore;
    public EditText fromDateEdit, toDateEdit, searchField;
    public LinearLayout searchBar;
    public DatePickerDialog fromDatePicker, toDatePicker;
    public Calendar calendar;
    /**
     * These starting values are overwritten in onCreate with today's day, zero-based month and
     * year before any picker can open. The pickers then reopen on the last date chosen.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2018, toDay = 1, toMonth = 1, toYear = 2018;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Built again in setupList after each successful load. The search field's watcher filters
     * through whichever adapter this field holds.
     */
    public HistoryAdapter adapter;

    static {
        // Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. focusView switches the window to always-visible when a date
        // is invalid, and the search actions switch it back.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);
        context = FundReceivedActivity.this;
        resultListener = this;
        itemListener = this;
        userSession = new SessionManager(getApplicationContext());
        dataStore = new DataStore(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.fundReceivedStatementLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);


        fromDateEdit = (EditText) findViewById(R.id.inputDate1);
        toDateEdit = (EditText) findViewById(R.id.inputDate2);

        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        // Both fields are filled with today's date before their DateTextWatchers are attached, so
        // this first fill does not run validation.
        fromDateEdit.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        toDateEdit.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        fromDateEdit.setSelection(fromDateEdit.getText().length());
        toDateEdit.setSelection(toDateEdit.getText().length());


        fromDateEdit.addTextChangedListener(new DateTextWatcher(fromDateEdit));
        toDateEdit.addTextChangedListener(new DateTextWatcher(toDateEdit));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // The first load uses offset zero, the default page size and today as both ends of the
        // range. The dates are not validated here because they were just formatted from the clock.
        loadHistory(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateEdit.getText().toString().trim(), toDateEdit.getText().toString().trim(), ApiConfig.flagTrue);

        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // If either date is invalid no request is sent, so nothing would call
                    // onResult. The spinner has to be stopped here, or it keeps spinning.
                    if (validateFromDate() && validateToDate()) {
                        loadHistory(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateEdit.getText().toString().trim(), toDateEdit.getText().toString().trim(), ApiConfig.flagTrue);
                    } else {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing first, so it can be called on every result even when no dialog was shown,
     * for example when the flag was false.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * offset and rows are sent to the server as strings. When flag is false the request runs
     * without the progress dialog, which suits the swipe spinner. Callers pass ApiConfig.flagTrue,
     * which setupList sets to true.
     */
    public final void loadHistory(final String offset, final String rows, final String dt1, final String dt2, final boolean flag) {
        try {
            // The offline branch sends nothing and shows no progress dialog. It only stops the
            // swipe spinner and shows a network error dialog.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                if (flag) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.dt1Key, dt1);
                params.put(ApiConfig.dt2Key, dt2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The answer arrives asynchronously in onResult. That method hides the progress
                // dialog and stops the refresh spinner for every outcome.
                ApiClient.getInstance(FundReceivedActivity.this).sendRequest(resultListener, ApiConfig.fundReceivedStatementUrl, params);
            } else {
                swipeRefresh.setRefreshing(false);
                new MessageDialog(FundReceivedActivity.this, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * An empty or trimmed-invalid date turns the text red, focuses the field and returns false. A
     * valid one restores black text. DateTextWatcher runs this on each keystroke, so a half-typed
     * date shows red until it parses.
     */
    public final boolean validateFromDate() {
        // Checking the length first means an empty field fails without reaching DateValidator.
        if (fromDateEdit.getText().toString().trim().length() < 1 || !NetworkUtils.DateValidator.isValid(fromDateEdit.getText().toString().trim())) {
            fromDateEdit.setTextColor(Color.RED);
            focusView(fromDateEdit);
            return false;
        } else {
            fromDateEdit.setTextColor(Color.BLACK);
        }
        return true;

    }

    /**
     * Mirrors validateFromDate for the end date. On refresh and search it runs only after the
     * start date passes, because && stops at the first false.
     */
    public final boolean validateToDate() {
        if (toDateEdit.getText().toString().trim().length() < 1 || !NetworkUtils.DateValidator.isValid(toDateEdit.getText().toString().trim())) {
            toDateEdit.setTextColor(Color.RED);
            focusView(toDateEdit);
            return false;
        } else {
            toDateEdit.setTextColor(Color.BLACK);
        }
        return true;

    }

    /**
     * The keyboard is forced visible only when the view actually takes focus. If requestFocus
     * returns false, the input mode stays as it was.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs only after a "FUND" result. The dates passed to the adapter are read from the fields at
     * this moment, which may differ from the ones used in the request if the user edited them
     * while it was in flight.
     */
    public void setupList() {
        try {

            // Sets the shared flag that later loadHistory calls pass in, so later loads show the
            // progress dialog.
            ApiConfig.flagTrue = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);

            adapter = new HistoryAdapter(FundReceivedActivity.this, AppState.fundReceived, itemListener, fromDateEdit.getText().toString().trim(), toDateEdit.getText().toString().trim());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);


            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            searchField = (EditText) findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is lowercased with the default locale before it is handed to the
                    // adapter.
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the clicked view's id. Every case runs inside one try block, so a failure is
     * reported to CrashReporter instead of closing the screen.
     */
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
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.icon_search:
                    try {
                        // A search reloads from offset zero only when both dates are valid. The
                        // keyboard is hidden either way, and an invalid field has already been
                        // marked red and focused by its validator.
                        if (validateFromDate() && validateToDate()) {
                            loadHistory(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateEdit.getText().toString().trim(), toDateEdit.getText().toString().trim(), ApiConfig.flagTrue);
                        }
                        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set outside the inner try, so the window returns to hidden input even if
                    // hiding the keyboard threw.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the search field's watcher once setupList has
                    // attached it, which sends an empty query to adapter.filter.
                    searchField.setText("");
                default:
                    break;
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens on the last picked start date, or today. The picker's month is zero-based like
     * Calendar.MONTH, so fromMonth can be passed straight in.
     */
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(FundReceivedActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker gives a zero-based month, so 1 is added to build a month/day/year
                    // string for the Date constructor. For example, the 5th of March arrives as
                    // month 2, day 5 and becomes "3/5/" followed by the year.
                    Date date = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    // Setting the text fires the DateTextWatcher, so a picked date is validated at
                    // once and set back to black.
                    fromDateEdit.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    fromDateEdit.setSelection(fromDateEdit.getText().length());
                    // Stored in the picker's own zero-based form, so the next showFromDatePicker
                    // reopens on this date.
                    fromYear = year;
                    fromMonth = month;
                    fromDay = dayOfMonth;
                }
            }, fromYear, fromMonth, fromDay);
            fromDatePicker.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showFromDatePicker, but for the end date and its own to* fields.
     */
    public final void showToDatePicker() {

        try {
            toDatePicker = new DatePickerDialog(FundReceivedActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Adds 1 to the zero-based month for the month/day/year string, as in the
                    // start-date picker.
                    Date date = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    toDateEdit.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    toDateEdit.setSelection(toDateEdit.getText().length());
                    // Kept zero-based so toDatePicker can be reopened on the same day.
                    toYear = year;
                    toMonth = month;
                    toDay = dayOfMonth;
                }
            }, toYear, toMonth, toDay);
            toDatePicker.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so that repeated loads do not call show on a dialog that is already visible.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onResult(String result, String resultBody) {
        try {
            // Both indicators are cleared before the result is checked. This way a failed or
            // unexpected reply does not leave either one running.
            hideProgress();
            swipeRefresh.setRefreshing(false);
            if (result.equals("FUND")) {
                setupList();
            } else {
                if (result.equals("ELSE")) {
                    new MessageDialog(FundReceivedActivity.this, 3).setTitleText(getString(R.string.oops)).setContentText(resultBody).show();

                } else if (result.equals("ERROR")) {
                    new MessageDialog(FundReceivedActivity.this, 3).setTitleText(getString(R.string.oops)).setContentText(resultBody).show();

                } else {
                    new MessageDialog(FundReceivedActivity.this, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();

                }
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onHistoryRefresh(HistoryBean historyBean) {

    }

    /**
     * One instance is attached to each date field. It checks the view's id to choose which
     * validator to run after every edit.
     */
    public class DateTextWatcher implements TextWatcher {
        public View view;

        public DateTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


        }

        /**
         * Only afterTextChanged acts. The field ids decide between the two validators, and any
         * other view is ignored.
         */
        public void afterTextChanged(Editable s) {
            try {
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateFromDate();
                        break;
                    case R.id.inputDate2:
                        validateToDate();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }


}
