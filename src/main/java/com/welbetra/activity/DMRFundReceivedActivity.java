/*
 * Shows a list of received funds for a from/to date range and lets the user filter it by text.
 * onCreate wires the views, puts today's date in both date fields and requests the first page at
 * once. Later requests from swipe-refresh or the search icon are sent only when both date fields
 * pass validation. fetchFundReceived sends a request through ApiClient with this activity as the
 * listener, and onResult clears the progress indicators. On "FUND", onResult builds the list from
 * AppState.fundReceived. The date pickers write formatted text into the fields and remember the
 * picked values, and a text watcher on each field recolours invalid input.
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
import com.welbetra.model.HistoryBean;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.ConnectivityChecker;
import app.config.DateValidator;
import history.HistoryAdapter;
import network.ApiClient;
import app.session.SessionManager;

import state.AppState;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import listener.AdapterCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DMRFundReceivedActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, AdapterCallback {

    /**
     * Used as the Crashlytics log message in every catch block that reports an exception.
     */
    public static final String TAG = DMRFundReceivedActivity.class.getSimpleName();
    public EditText fromDateField, toDateField;
    public Context context;
    public DataStore helper;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    public Calendar calendar;
    /**
     * These defaults are replaced with today's date in onCreate. They then hold the last picked
     * day, zero-based month and year, which are handed back to DatePickerDialog so the picker
     * reopens on that date.
     */
    public int fromDay = 1;
    public int fromMonth = 1;
    public int fromYear = 2018, toDay = 1, toMonth = 1, toYear = 2018;

    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Both responseListener and itemListener are set to this activity in onCreate and handed to
     * ApiClient and HistoryAdapter respectively.
     */
    public ResponseListener responseListener;
    public HistoryAdapter listAdapter;
    public AdapterCallback itemListener;
    public CoordinatorLayout coordinatorLayout;
    public EditText searchField;
    public LinearLayout searchBar;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can use vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry even though the date fields are editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);

        context = this;
        responseListener = this;
        itemListener = this;
        session = new SessionManager(getApplicationContext());
        helper = new DataStore(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        //Setup toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.dmrFundReceivedStatementLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        fromDateField = findViewById(R.id.inputDate1);
        toDateField = findViewById(R.id.inputDate2);

        // From and to both start at today. The month is zero-based as Calendar returns it, so the
        // third month is stored as 2.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        // Uses ApiConfig.dateFormatDmy, the same pattern the picker listeners use, so typed,
        // defaulted and picked dates share one format.
        fromDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        toDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        // Places the cursor after the text so further typing appends.
        fromDateField.setSelection(fromDateField.getText().length());
        toDateField.setSelection(toDateField.getText().length());

        // The watchers are attached after the default text is set, so that initial text is not run
        // through validation.
        fromDateField.addTextChangedListener(new DateTextWatcher(fromDateField));
        toDateField.addTextChangedListener(new DateTextWatcher(toDateField));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // The first request skips isFromDateValid/isToDateValid, because both fields hold freshly
        // formatted dates.
        fetchFundReceived(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), ApiConfig.flagTrue);
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The && short-circuits, so when the from date is invalid the to field is not
                    // checked or recoloured. When no request is sent, the spinner is stopped here,
                    // because only onResult or the offline branch would otherwise stop it.
                    if (isFromDateValid() && isToDateValid()) {
                        fetchFundReceived(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), ApiConfig.flagTrue);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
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
     * offset and rows are passed as strings straight into the request map. isPaging only decides
     * whether the blocking progress dialog appears, and every caller here passes
     * ApiConfig.flagTrue. When there is no connection, no request is sent: the refresh spinner
     * stops and an alert is shown instead.
     */
    public final void fetchFundReceived(final String offset, final String rows, final String fromDate, final String toDate, boolean isPaging) {
        try {
            if (ConnectivityChecker.isConnected(getApplicationContext())) {
                if (isPaging) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }
                Map<String, String> params = new HashMap<>();
                // The session's API token goes in with every request alongside paging, the two
                // dates and the response format key.
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.dt1Key, fromDate);
                params.put(ApiConfig.dt2Key, toDate);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // responseListener is this activity, so the outcome reaches onResult, which
                // dismisses the dialog shown above.
                ApiClient.getInstance(this).sendRequest(responseListener, ApiConfig.fundReceivedStatementDmrUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(this, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Dispatches on the clicked view's id. Ids not listed fall through and do nothing.
            switch (v.getId()) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    // Any failure while hiding the keyboard is ignored, so the bar is still hidden
                    // and the search text is still cleared.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the watcher installed in setupList, if one is set,
                    // which filters with an empty string.
                    searchField.setText("");
                    break;
                case R.id.date_icon1:
                    showFromDatePicker();
                    break;
                case R.id.date_icon2:
                    showToDatePicker();
                    break;

                case R.id.icon_search:
                    try {
                        // A request is sent only when both dates are valid, but the keyboard is
                        // hidden either way.
                        if (isFromDateValid() && isToDateValid())
                            fetchFundReceived(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), ApiConfig.flagTrue);
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Progress and the refresh spinner are cleared first, whatever the code. "FUND" builds the
     * list. "ELSE" and "ERROR" both show the server's message. Any other code shows the generic
     * server string. A null successCode throws inside the try and is only logged.
     */
    @Override
    public void onResult(String successCode, String message) {
        try {
            dismissProgress();
            swipeRefreshLayout.setRefreshing(false);
            if (successCode.equals("FUND")) {
                setupList();

            } else if (successCode.equals("ELSE")) {
                new SweetAlertDialog(this, 3).setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else if (successCode.equals("ERROR")) {
                new SweetAlertDialog(this, 3).setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(this, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Required by AdapterCallback. Nothing happens when the adapter calls it.
     */
    @Override
    public void onHistoryRefresh(HistoryBean bean) {
    }

    public void setupList() {
        try {
            // ApiConfig.flagTrue is a shared static, and every later fetch here passes it as
            // isPaging.
            ApiConfig.flagTrue = true;
            RecyclerView listView = findViewById(R.id.activity_listview);
            // A new adapter is built on every successful result. It receives the date texts as
            // they stand at that moment, not the dates that were sent in the request.
            listAdapter = new HistoryAdapter(this, AppState.fundReceived, itemListener, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim());
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(listAdapter);
            // Both handlers are empty, so taps and long presses on rows have no effect in this
            // activity.
            listView.addOnItemTouchListener(new RecyclerTouchListener(context, listView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            searchField = findViewById(R.id.search_field);
            // The search watcher is attached here rather than in onCreate. Until the first
            // successful result, typing in the search field filters nothing.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Lower-cases the query with the default locale before filtering; for example
                    // "Abc" becomes "abc". The adapter receives the full text after each edit.
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    listAdapter.filter(text);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Forces the keyboard visible only when the view actually accepts focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The field is invalid when its trimmed text is empty or DateValidator rejects it. An invalid
     * field turns red and takes focus, and a valid one turns black. These side effects happen on
     * every call, including calls from the text watcher.
     */
    public final boolean isFromDateValid() {
        String date = fromDateField.getText().toString().trim();
        if ((date.length() < 1) || !DateValidator.isValid(date)) {
            fromDateField.setTextColor(Color.RED);
            focusView(fromDateField);
            return false;
        } else {
            fromDateField.setTextColor(Color.BLACK);
            return true;
        }
    }

    public final boolean isToDateValid() {
        String date = toDateField.getText().toString().trim();
        if ((date.length() < 1) || !DateValidator.isValid(date)) {
            toDateField.setTextColor(Color.RED);
            focusView(toDateField);
            return false;
        } else {
            toDateField.setTextColor(Color.BLACK);
            return true;
        }
    }

    public final void showFromDatePicker() {
        try {
            DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // The picker gives a zero-based month, so 1 is added. For example, month 0,
                    // day 5, year Y becomes "1/5/Y", the month/day/year order that the
                    // Date(String) constructor parses.
                    String dateString = (monthOfYear + 1) + "/"
                            + dayOfMonth + "/" + year;
                    // The text is parsed with the default time zone, then re-rendered in
                    // ApiConfig.dateFormatDmy. Setting the field text triggers DateTextWatcher and
                    // so revalidates the field.
                    Date fromDate = new Date(dateString);
                    fromDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(fromDate));
                    fromDateField.setSelection(fromDateField.getText().length());
                    // Storing the chosen values makes the next showFromDatePicker open on this
                    // date.
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                }
            };
            // The dialog opens on the last stored from date, which is today until something is
            // picked.
            fromDatePickerDialog = new DatePickerDialog(DMRFundReceivedActivity.this, fromDateListener, fromYear, fromMonth, fromDay);
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showToDatePicker() {
        try {
            DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Builds the month/day/year string the same way as the from picker, including
                    // the +1 on the zero-based month.
                    String dateString = (monthOfYear + 1) + "/"
                            + dayOfMonth + "/" + year;
                    Date fromDate = new Date(dateString);
                    toDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(fromDate));
                    toDateField.setSelection(toDateField.getText().length());
                    // Stored so that showToDatePicker reopens on the chosen to date.
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                }
            };
            // Opens on the last stored to date, which is today until a date is picked.
            toDatePickerDialog = new DatePickerDialog(DMRFundReceivedActivity.this, toDateListener, toYear, toMonth, toDay);
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Re-validates the edited date field on every change.
    public class DateTextWatcher implements TextWatcher {

        /**
         * The field this watcher was created for; afterTextChanged matches it by id to pick the
         * validator.
         */
        public View view;

        public DateTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs after every edit, both typing and picker-set text. Ids other than the two date
         * fields are ignored.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {

                    case R.id.inputDate1:
                        isFromDateValid();
                        break;
                    case R.id.inputDate2:
                        isToDateValid();
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The guard stops a second show() call while the dialog is already on screen.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * onResult calls this on every response. The guard makes it harmless when no dialog was shown,
     * such as on a request sent with isPaging false.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
