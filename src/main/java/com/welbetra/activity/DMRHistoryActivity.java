/*
 * Loads and lists DMR history entries for the signed-in user, filtered by a date range, an
 * optional mobile number and a status picked from a spinner. onCreate fills both date fields with
 * today's date and starts a first fetch; fetchHistory builds the request parameters and hands them
 * to DmrHistoryLoader with this activity as the listener. The loader answers through onResult,
 * which on success calls setupList to bind a new HistoryAdapter over AppState.history. The date
 * fields, statusFilter and the progress dialog are shared across these methods. Both date
 * validators must pass before a refresh or search is sent.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.NetworkUtils;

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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.history.HistoryAdapter;
import app.network.DmrHistoryLoader;
import app.session.SessionManager;

import state.AppState;

import com.welbetra.R;
import com.welbetra.model.HistoryBean;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import crash.CrashReporter;

import listener.AdapterCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import dialog.MessageDialog;

/**
 * Implements ResponseListener so loader results come back to onResult, and AdapterCallback so the
 * adapter can ask for a reload through onHistoryRefresh.
 */
public class DMRHistoryActivity extends BaseActivity implements View.OnClickListener, ResponseListener, AdapterCallback{

    /**
     * Used as the log label for every crash report in this class.
     */
    public static final String TAG = DMRHistoryActivity.class.getSimpleName();

    //widgets
    public EditText fromDateField, toDateField, searchField, numberField;
    public Spinner statusSpinner;
    public LinearLayout searchBar;

    public Toolbar toolbar;

    //Declare Context
    public Context context;
    public Calendar calendar;

    //from
    public DatePickerDialog fromDatePicker;
    /**
     * Parts of the from date, with the month zero-based as Calendar and DatePickerDialog use it;
     * onCreate replaces these starting values with today's date.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2018;

    //To
    public DatePickerDialog toDatePicker;
    /**
     * Parts of the to date, kept the same way as the from date and replaced in onCreate.
     */
    public int toDay = 1, toMonth = 1, toYear = 2018;

    //Pull to refresh view
    public SwipeRefreshLayout swipeRefresh;

    //adapter
    public HistoryAdapter historyAdapter;
    /**
     * Set to this activity in onCreate and passed to each HistoryAdapter so its callbacks reach
     * onHistoryRefresh.
     */
    public AdapterCallback historyListener;

    public ProgressDialog progressDialog;

    /**
     * Set to this activity and passed to the loader, so responses arrive in onResult.
     */
    public ResponseListener responseListener;

    public CoordinatorLayout coordinatorLayout;
    public SessionManager userSession;

    /**
     * Holds the spinner's selected text; fetchHistory turns "ALL" into an empty status parameter,
     * so the default sends no status filter.
     */
    public String statusFilter = "ALL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; focusInvalidView can switch it to
        // visible later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);

        //Initialize Context
        context = this;
        responseListener = this;
        historyListener = this;

        userSession = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);

        swipeRefresh = findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        // Initializing Toolbar and setting it as the actionbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.dmr_history));
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);

        //Progress dialog
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so it stays up until hideProgress runs in onResult.
        progressDialog.setCancelable(false);

        fromDateField = findViewById(R.id.inputDate1);
        toDateField = findViewById(R.id.inputDate2);
        numberField = findViewById(R.id.inputnumber);

        statusSpinner = findViewById(R.id.status);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Only stores the choice; no fetch happens until the search icon is pressed,
                    // and setupList passes the value on to the adapter.
                    statusFilter  = statusSpinner.getSelectedItem().toString();
                } catch (Exception e) {
                    //crash report
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //both pickers start at today's date
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is the form the date pickers expect when opened with
        // these values.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);


        // Both fields are set before their watchers are added below, so this starting text does
        // not trigger validation.
        fromDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        toDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));

        fromDateField.addTextChangedListener(new DateTextWatcher(fromDateField));
        toDateField.addTextChangedListener(new DateTextWatcher(toDateField));


        //button listeners
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // Sets the shared flag and sends the first fetch, which uses offset zero, the default page
        // size, today's range and an empty number and status, with the progress dialog shown.
        ApiConfig.flagTrue = true;
        //fetch DMR history
        fetchHistory(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), "", "", ApiConfig.flagTrue);


        // A pull-to-refresh reloads the first page with an empty number and status, not the values
        // typed in the filters. With an invalid date no request goes out, so the spinner is
        // stopped here because no onResult would stop it.
        try {
            //Pull to refresh listener
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    //validate
                    if (validateFromDate() && validateToDate()) {
                        fetchHistory(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), "", "", ApiConfig.flagTrue);
                    } else {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            //crash report
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /* invoked when a view is clicked */
    @Override
    public void onClick(View view) {
        try {
            // Dispatches by view id. Ids not listed here fall through with no action.
            switch (view.getId()) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Closing the search bar also hides the keyboard and clears the search text.
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Once setupList has attached its watcher, clearing the text runs the adapter
                    // filter with an empty string, which resets the list filter.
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
                        //validate
                        if (validateFromDate() && validateToDate()) {
                            // Unlike refresh, a search sends the typed number and the selected
                            // status, still from offset zero with the default page size.
                            fetchHistory(ApiConfig.zeroString, ApiConfig.defaultPageSize,
                                    fromDateField.getText().toString().trim(),
                                    toDateField.getText().toString().trim(),
                                    numberField.getText().toString().trim(), statusFilter,
                                    ApiConfig.flagTrue);
                        }
                        // The keyboard is hidden whether or not validation passed. A failed check
                        // may have set ALWAYS_VISIBLE through focusInvalidView, and the line after
                        // the try sets it back to hidden.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
            }
        } catch (Exception e) {
            //crash report
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /* setup the list view after fetching data */
    public void setupList() {
        try {
            // Builds a new adapter on each successful response over AppState.history, together
            // with the current dates, number and status.
            ApiConfig.flagTrue = true;
            //Store ListView object
            RecyclerView listView = findViewById(R.id.activity_listview);
            //Instantiate the custom Adapter
            historyAdapter = new HistoryAdapter(this, AppState.history, historyListener, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), numberField.getText().toString().trim(), statusFilter);
            //setting the adapter to the listview
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(historyAdapter);

            //add touch listener
            listView.addOnItemTouchListener(new RecyclerTouchListener(context, listView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Lower-cases the query with the default locale before filtering.
                    // historyAdapter is read when the text changes, so the newest adapter is
                    // always the one filtered.
                    historyAdapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

        } catch (Exception e) {
            //crash report
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String response, String lib) {
        try {
            // Both the dialog and the refresh spinner are cleared first, so neither stays up
            // whatever the outcome. A null response then throws in equals, and the outer catch
            // reports it.
            hideProgress();
            swipeRefresh.setRefreshing(false);
            if (response.equals("HISTORY")) {
                setupList();
            } else if (response.equals("ERROR")) {
                new MessageDialog(this, 3).setTitleText(getString(R.string.oops))
                        .setContentText(lib).show();
            } else {
                new MessageDialog(this, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            //crash report
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fails when the trimmed text is empty or NetworkUtils.DateValidator rejects it. On failure
     * the text turns red, the field is focused and false is returned; a valid date is shown in
     * black.
     */
    public final boolean validateFromDate() {
        if (fromDateField.getText().toString().trim().length() < 1 ||
                !NetworkUtils.DateValidator.isValid(fromDateField.getText().toString().trim())) {
            fromDateField.setTextColor(Color.RED);
            focusInvalidView(fromDateField);
            return false;
        } else {
            fromDateField.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Same check for the to field. Callers join the two with &&, so this runs only if the from
     * date passed.
     */
    public final boolean validateToDate() {
        if (toDateField.getText().toString().trim().length() < 1 ||
                !NetworkUtils.DateValidator.isValid(toDateField.getText().toString().trim())) {
            toDateField.setTextColor(Color.RED);
            focusInvalidView(toDateField);
            return false;
        } else {
            toDateField.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Revalidates a date field after every edit, so its colour tracks validity as the user types.
     */
    public class DateTextWatcher implements TextWatcher {

        public View watchedView;

        public DateTextWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Chooses the validator by view id; a watcher on any other view does nothing.
                switch (watchedView.getId()) {
                    case R.id.inputDate1:
                        validateFromDate();
                        break;
                    case R.id.inputDate2:
                        validateToDate();
                        break;
                }
            } catch (Exception e) {
                //crash report
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    //from date picker
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month is zero-based, so one is added to build a month/day/year
                    // string. For example, monthOfYear 2 with day 9 gives "3/9/" followed by the
                    // year. That string is parsed into a Date and then formatted with
                    // ApiConfig.dateFormatDmy.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    fromDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    fromDateField.setSelection(fromDateField.getText().length());
                    // Stores the picked values so the next time the dialog opens it starts on this
                    // date.
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                }
            }, fromYear, fromMonth, fromDay);

            fromDatePicker.show();
        } catch (Exception e) {
            //crash report
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //to date picker
    public final void showToDatePicker() {
        try {
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Same conversion as the from picker: month plus one, parsed, then formatted
                    // to the shared pattern.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    toDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    toDateField.setSelection(toDateField.getText().length());
                    // Kept so the to picker reopens on the last chosen date.
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                }
            }, toYear, toMonth, toDay);

            toDatePicker.show();
        } catch (Exception e) {
            //crash report
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends one history request. offset and rows are passed through as strings, and feedback
     * decides whether the progress dialog is shown. Results arrive later in onResult. When
     * offline, no request is sent; the refresh spinner is stopped and a connection message is
     * shown instead.
     */
    public final void fetchHistory(String offset, String rows, String dt1, String dt2, String number, String status, boolean feedback) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                if (feedback) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }


                //"ALL" means no status filter
                if (status.equals("ALL")) {
                    // Reassigns only the local parameter; statusFilter still holds "ALL".
                    status = "";
                }

                //params to pass
                Map<String, String> params = new HashMap<>();
                // The session's API token goes with every request alongside the paging, date,
                // number and status values.
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.dt1Key, dt1);
                params.put(ApiConfig.dt2Key, dt2);
                params.put(ApiConfig.mobileShortKey, number);
                params.put(ApiConfig.statusKey, status);
                // Asks for a JSON reply. The filled map is then sent to
                // ApiConfig.transactionsDmrUrl through the shared loader instance.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                //send history request
                DmrHistoryLoader.getInstance(this).request(responseListener, ApiConfig.transactionsDmrUrl, params);
            } else {
                // Stopped here because no request is sent, so onResult would never clear the
                // spinner.
                swipeRefresh.setRefreshing(false);
                //show no internet dialog
                new MessageDialog(this, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            //crash report
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onHistoryRefresh(HistoryBean historyBean) {
        // Ignores historyBean and reloads the first page for the current dates with an empty
        // number and status.
        fetchHistory(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), "", "", ApiConfig.flagTrue);
    }

    //hide progress dialog
    public final void hideProgress() {
        // Checking isShowing first means extra calls, such as both onResult and an error path, do
        // nothing.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    //show progress dialog
    public final void showProgress() {
        // Guarded so repeated fetches do not show the dialog twice.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public final void focusInvalidView(View invalidView) {
        // The keyboard mode changes only if the field actually took focus.
        if (invalidView.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
