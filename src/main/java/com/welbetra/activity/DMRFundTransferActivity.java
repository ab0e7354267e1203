/*
 * Shows a server-side statement of fund transfers between two dates and lets the user narrow the
 * list with a text filter. onCreate fills both date fields with today's date and requests the
 * first page at once. The search icon and pull-to-refresh check both fields again and then request
 * again. Requests go out through loadData with this activity as the response listener, and
 * onResult either builds the list through setupList or shows an error dialog. The progress dialog
 * and the refresh spinner are both cleared at the top of onResult, so every request that is sent
 * is expected to end there.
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
import app.history.TransferAdapter;
import network.ApiClient;
import app.session.SessionManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;
import com.welbetra.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import state.AppState;
import listener.AdapterCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import dialog.MessageDialog;

/**
 * Implements its own click, response and adapter callbacks, so one instance can be handed to the
 * views, the API client and the list adapter.
 */
public class DMRFundTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, AdapterCallback {

    public static final String TAG = DMRFundTransferActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public EditText searchField;
    public LinearLayout searchBar;

    public DataStore sessionHelper;

    public DatePickerDialog fromDatePicker;
    public DatePickerDialog toDatePicker;

    public EditText fromDateField;
    public EditText toDateField;

    /**
     * Set to this activity in onCreate and passed to the API client, so replies are delivered to
     * onResult.
     */
    public ResponseListener reportListener;

    public TransferAdapter adapter;

    public SessionManager apiHelper;

    public CoordinatorLayout coordinatorLayout;

    public ProgressDialog progressDialog;

    /**
     * Also this activity; each new TransferAdapter gets it as its callback, which lands in the
     * empty onHistoryRefresh.
     */
    public AdapterCallback fundListener;

    public SwipeRefreshLayout swipeRefresh;
    public Calendar calendar;

    /**
     * Last date chosen in the "from" picker, used to open the picker on that day next time; the
     * month is zero-based like Calendar.MONTH. onCreate overwrites these starting constants with
     * today, and text typed into the field does not change them.
     */
    public int fromDay = 1;
    public int fromMonth = 1;
    public int fromYear = 2018;

    /**
     * Same role for the "to" picker; only onCreate and that picker's onDateSet write these.
     */
    public int toDay = 1;
    public int toMonth = 1;
    public int toYear = 2018;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources; this runs once, when
        // the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Checks a date field again after every edit, so a bad date turns red as soon as it is typed
     * or picked. The watched view's id picks which check runs; any other id is ignored.
     */
    public class DateFieldWatcher implements TextWatcher {
        public View view;

        public DateFieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.inputDate1: {
                        validateFromDate();
                        break;
                    }
                    case R.id.inputDate2: {
                        validateToDate();
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                // Errors raised while checking are sent to Crashlytics under the class tag and
                // then swallowed, so an edit never crashes the screen.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; focusAndShowKeyboard switches the mode
        // to visible only when a field fails its check.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_fundtransfer);
        context = DMRFundTransferActivity.this;

        // Both listener fields point back at this activity before loadData first runs, because
        // loadData passes reportListener to the API client.
        reportListener = this;
        fundListener = this;

        apiHelper = new SessionManager(getApplicationContext());
        sessionHelper = new DataStore(getApplicationContext());

        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefresh = findViewById(R.id.swirefersh);

        swipeRefresh.setColorSchemeResources(
                R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue
        );
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.dmrFundTransferStatementLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);

        progressDialog = new ProgressDialog(context);
        // Not cancellable, so the wait dialog stays until hideProgressDialog dismisses it.
        progressDialog.setCancelable(false);


        fromDateField = findViewById(R.id.inputDate1);
        toDateField = findViewById(R.id.inputDate2);
        // Both picker states start at today, matching the text written into the fields below.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        // The fields are filled before the watchers are attached, so this first text does not
        // trigger a check.
        fromDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        toDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        fromDateField.setSelection(fromDateField.getText().length());
        toDateField.setSelection(toDateField.getText().length());
        // From here on, every change to either field, including text set by a picker, runs the
        // matching check.
        fromDateField.addTextChangedListener(new DMRFundTransferActivity.DateFieldWatcher(fromDateField));
        toDateField.addTextChangedListener(new DMRFundTransferActivity.DateFieldWatcher(toDateField));
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);

        findViewById(R.id.icon_search).setOnClickListener(this);

        // The first load passes offset zero and the default page size, with today as both bounds;
        // whether it shows the wait dialog depends on ApiConfig.flagTrue at this moment.
        loadData(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), ApiConfig.flagTrue);

        try {
            swipeRefresh.setOnRefreshListener(
                    () -> {
                        // When a check fails, loadData is not called and so no onResult will
                        // arrive; the spinner must be stopped here. Because of the &&, the "to"
                        // field is checked only when the "from" field passes.
                        if (validateFromDate() && validateToDate())
                            loadData(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), ApiConfig.flagTrue);
                        else
                            swipeRefresh.setRefreshing(false);
                    }
            );
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Guarded by isShowing, so it can be called after any reply, even when no dialog was opened.
     */
    public final void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds the request map from the user's API token, the paging values, both dates and the
     * response format, then posts it; the reply comes back through reportListener. isNewLoad
     * decides only whether the wait dialog is shown. When offline nothing is sent, so the refresh
     * spinner is stopped here and an error dialog appears, since no onResult will follow.
     */
    public final void loadData(String offset, String rows, String dt1, String dt2, boolean isNewLoad) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                if (isNewLoad) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgressDialog();
                }

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, apiHelper.getUserApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.dt1Key, dt1);
                params.put(ApiConfig.dt2Key, dt2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);


                ApiClient
                        .getInstance(DMRFundTransferActivity.this)
                        .post(reportListener, ApiConfig.fundTransferStatementDmrUrl, params);

            } else {
                swipeRefresh.setRefreshing(false);
                MessageDialog dialog = new MessageDialog(DMRFundTransferActivity.this, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn));

                dialog.show();

            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks for the keyboard only when the view actually took focus; the window then stays in
     * always-visible mode until another path resets it to hidden.
     */
    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Adapter callbacks are accepted and ignored on this screen.
     */
    @Override
    public void onHistoryRefresh(HistoryBean historyBean) {
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.icon_search: {

                    try {
                        // Runs the same check-then-load as pull-to-refresh; when a check fails, no
                        // request is sent and the field is left red.
                        if (validateFromDate() && validateToDate())
                            loadData(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim(), ApiConfig.flagTrue);

                        // The keyboard is hidden and the mode reset afterwards whether or not the
                        // dates passed, overriding the visible mode a failed check may have set.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
                }

                case R.id.date_icon1: {
                    showFromDatePicker();
                    break;
                }
                case R.id.date_icon2: {
                    showToDatePicker();
                    break;
                }
                case R.id.search_btn: {
                       // Only reveals the filter bar; typing in it has an effect once setupList
                       // has attached its watcher.
                       searchBar.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.search_x: {
                    // Closing the bar also empties the filter text; once setupList has run, that
                    // change reaches the adapter's filter as an empty query.
                    searchBar.setVisibility(View.GONE);

                    try {

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {

                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    searchField.setText("");
                    break;
                }

                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Called on each successful reply. It builds a new TransferAdapter that receives both date
     * strings and replaces the adapter the list held before, then wires the filter field to that
     * adapter.
     */
    public void setupList() {
        try {


            // Sets the shared flag to true, so later calls that pass ApiConfig.flagTrue as
            // isNewLoad show the wait dialog.
            ApiConfig.flagTrue = true;

            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            adapter = new TransferAdapter(this, AppState.transferMode, fundListener, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim());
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


            searchField = findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The query is lower-cased with the device locale before filtering; clearing
                    // the field passes an empty string.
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
     * Opens a date picker seeded from fromYear, fromMonth and fromDay; a pick rewrites the field
     * and stores the choice, so the next opening starts there.
     */
    public final void showFromDatePicker() {
        try {


            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    // month from the picker is zero-based; parsed as month/day/year
                    final String selectedDate = (month + 1) + "/" + day + "/" + year;
                    // For example, picker month 2 and day 9 give the string "3/9/" followed by the
                    // year; the field then shows that day in the ApiConfig.dateFormatDmy pattern.
                    Date date = new Date(selectedDate);
                    fromDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    // Setting the text fires DateFieldWatcher, so the new value is checked
                    // straight away.
                    fromDateField.setSelection(fromDateField.getText().length());
                    fromYear = year;
                    fromMonth = month;
                    fromDay = day;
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
     * Mirror of showFromDatePicker for the upper bound, reading and updating toYear, toMonth and
     * toDay.
     */
    public final void showToDatePicker() {
        try {


            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    // month from the picker is zero-based; parsed as month/day/year
                    final String selectedDate = (month + 1) + "/" + day + "/" + year;
                    Date date = new Date(selectedDate);
                    // As with the lower bound, this setText triggers validateToDate through the
                    // watcher.
                    toDateField.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(date));
                    toDateField.setSelection(toDateField.getText().length());
                    toYear = year;
                    toMonth = month;
                    toDay = day;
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
     * Both progress indicators are cleared first, whatever the outcome. "FUND" builds the list;
     * "ELSE" and "ERROR" show the text the reply carried; any other type shows the generic server
     * message and drops its text. A null resultType throws on equals and ends in the catch, so no
     * dialog appears.
     */
    @Override
    public void onResult(String resultType, String result) {
        try {
            hideProgressDialog();
            swipeRefresh.setRefreshing(false);
            if (resultType.equals("FUND")) {
                setupList();
            } else {
                MessageDialog dialog;
                if (resultType.equals("ELSE")) {
                    dialog = new MessageDialog(DMRFundTransferActivity.this, 3)
                            .setTitle(getString(R.string.oops))
                            .setMessage(result);
                    dialog.show();
                } else if (resultType.equals("ERROR")) {
                    dialog = new MessageDialog(DMRFundTransferActivity.this, 3)
                            .setTitle(getString(R.string.oops))
                            .setMessage(result);
                    dialog.show();
                } else {
                    dialog = new MessageDialog(DMRFundTransferActivity.this, 3)
                            .setTitle(getString(R.string.oops))
                            .setMessage(getString(R.string.server));
                    dialog.show();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so that a second load while one is pending does not show the dialog twice.
     */
    public final void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * A field fails when it is blank after trimming or when NetworkUtils.DateValidator rejects it.
     * A failure paints it red and moves focus and the keyboard to it; a pass restores black. The
     * boolean lets callers skip the request.
     */
    public final boolean validateFromDate() {
        if (fromDateField.getText().toString().trim().length() < 1 || !(NetworkUtils.DateValidator.isValid(fromDateField.getText().toString().trim()))) {
            fromDateField.setTextColor(Color.RED);
            focusAndShowKeyboard(fromDateField);
            return false;
        }
        fromDateField.setTextColor(Color.BLACK);
        return true;
    }

    /**
     * Same rule for the upper bound; neither check compares the two dates with each other.
     */
    public final boolean validateToDate() {
        if (toDateField.getText().toString().trim().length() < 1 || !(NetworkUtils.DateValidator.isValid(toDateField.getText().toString().trim()))) {

            toDateField.setTextColor(Color.RED);
            focusAndShowKeyboard(toDateField);
            return false;
        }
        toDateField.setTextColor(Color.BLACK);
        return true;
    }

}
