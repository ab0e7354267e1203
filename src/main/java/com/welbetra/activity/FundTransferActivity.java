/*
 * Shows a statement of fund transfers between two dates, with both dates starting at today.
 * onCreate wires the views and at once posts a first request through fetchTransfers. The search
 * icon and swipe-to-refresh repeat that request only when validateFromDate and validateToDate both
 * pass. The reply arrives in onResult, which stops both progress indicators and then either builds
 * the list through setupList or shows an error dialog. Each date picker shares its year, month and
 * day fields with its callback, so it reopens at the last date chosen in it, or at today.
 */
package com.welbetra.activity;

import android.app.Activity;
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

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import state.AppState;

import com.welbetra.R;
import com.welbetra.model.HistoryBean;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import crash.CrashReporter;

import network.ApiClient;

import app.history.TransferAdapter;

import listener.AdapterCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import app.session.SessionManager;

import dialog.MessageDialog;

/**
 * Serves as its own click handler, AdapterCallback and ResponseListener; the responseListener and
 * adapterListener fields hold this same instance.
 */
public class FundTransferActivity extends AppCompatActivity implements AdapterCallback, View.OnClickListener, ResponseListener {
    public static final String TAG = FundTransferActivity.class.getSimpleName();

    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public SessionManager userSession;
    public DataStore helper;
    public ResponseListener responseListener;
    public AdapterCallback adapterListener;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;

    public TransferAdapter transferAdapter;
    public EditText searchField;
    public LinearLayout searchBar;
    public ProgressDialog progressDialog;
    public Calendar calendar;
    /**
     * onCreate overwrites all six picker values with today's date before either picker can open.
     * Months are kept zero-based, as Calendar and DatePickerDialog use them.
     */
    public int fromYear = 2018;
    public int fromMonth = 1;
    public int fromDay = 1;
    public int toYear = 2018;
    public int toMonth = 1;
    public int toDay = 1;

    public DatePickerDialog fromDatePicker;
    public EditText fromDateInput;

    public DatePickerDialog toDatePicker;
    public EditText toDateInput;

    static {
        // Lets AppCompat load vector drawables from resources, which the date and search icons may
        // rely on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the two date fields are EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);
        context = this;
        responseListener = this;
        adapterListener = this;
        userSession = new SessionManager(getApplicationContext());
        helper = new DataStore(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.fundTransferStatementLabel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        this.searchBar = (LinearLayout) findViewById(R.id.search_bar);
        this.searchField = (EditText) findViewById(R.id.search_field);

        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);
        fromDateInput = (EditText) findViewById(R.id.inputDate1);
        toDateInput = (EditText) findViewById(R.id.inputDate2);

        // Calendar.MONTH is zero-based, so the stored months can go straight into
        // DatePickerDialog.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        // Both fields start as today's date in ApiConfig.dateFormatDmy, the same format the picker
        // callbacks write.
        fromDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        toDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis())));
        // Moves the cursor to the end of the prefilled text.
        fromDateInput.setSelection(fromDateInput.getText().length());
        toDateInput.setSelection(toDateInput.getText().length());

        // The watchers are added after the initial setText calls, so prefilling does not trigger
        // validation or its red text and focus changes.
        fromDateInput.addTextChangedListener(new DateFieldWatcher(fromDateInput));
        toDateInput.addTextChangedListener(new DateFieldWatcher(toDateInput));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // The first load skips validation and asks for the first page: offset zero string and
        // default page size. The ApiConfig.flagTrue value is passed as the showProgress argument.
        fetchTransfers(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim(), ApiConfig.flagTrue);
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh fetches only when both dates are valid. Because && short-circuits,
                    // an invalid from date leaves the to field unchecked.
                    if(validateFromDate() && validateToDate()){
                        fetchTransfers(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim(), ApiConfig.flagTrue);
                    } else {
                        // No request is sent, so onResult will never stop the spinner; it has to
                        // be stopped here.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch(Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless while a request is pending.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The dialog is not cancelable, so in the code shown, onResult calling this is the only way it
     * closes.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch(v.getId()){
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e1) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the filter watcher added in setupList, once a list
                    // has been built, with an empty query.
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
                    // A fetch happens only if both validators pass. A failed validation turns the
                    // field red and focuses it.
                    if(validateFromDate() && validateToDate()) {
                        fetchTransfers(ApiConfig.zeroString, ApiConfig.defaultPageSize, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim(), ApiConfig.flagTrue);
                    }
                    // This runs whether or not validation passed. Together with the ALWAYS_HIDDEN
                    // mode set below, it overrides the ALWAYS_VISIBLE mode that requestFieldFocus
                    // may just have set.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e2) {
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e2);
                    e2.printStackTrace();
                }
                break;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks for the keyboard only when the view actually took focus.
     */
    public final void requestFieldFocus(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    public final boolean validateFromDate() {
        // A date is rejected if its trimmed text is empty or NetworkUtils.DateValidator rejects
        // it. Red text marks the failure, and black text is restored once the date passes.
        if(fromDateInput.getText().toString().trim().length() <1 || NetworkUtils.DateValidator.isValid(fromDateInput.getText().toString().trim())==false){
            fromDateInput.setTextColor(Color.RED);
            requestFieldFocus(fromDateInput);
            return false;
        } else {
            fromDateInput.setTextColor(Color.BLACK);
        }
        return true;
    }

    public final boolean validateToDate() {
        if(toDateInput.getText().toString().trim().length() <1 || NetworkUtils.DateValidator.isValid(toDateInput.getText().toString().trim())==false){
            toDateInput.setTextColor(Color.RED);
            requestFieldFocus(toDateInput);
            return false;
        } else {
            toDateInput.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Revalidates a date field after every edit, so its colour tracks its current text while the
     * user types.
     */
    public class DateFieldWatcher implements TextWatcher {
        public View watchedView;

        public DateFieldWatcher(View v) {
            watchedView = v;
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editableText) {
            try {
                // Dispatches on the watched view's id. A view with any other id is ignored.
                switch (watchedView.getId()) {
                    case R.id.inputDate1:
                        validateFromDate();
                        break;
                    case R.id.inputDate2:
                        validateToDate();
                        break;
                }
            } catch(Exception e){
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResult(String message, String body) {
        try {
            // Both indicators stop before the message is examined. A null message throws inside
            // the try, but only after they have stopped.
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            // "FUND" means success and builds the list. "ELSE" and "ERROR" show the body text from
            // the reply. Any other message shows the generic server string.
            if(message.equals("FUND")){
                setupList();
            } else if (message.equals("ELSE")){
                new MessageDialog(this, 3).setTitle(getString(R.string.oops)).setMessage(body).show();
            } else if (message.equals("ERROR")){
                new MessageDialog(this, 3).setTitle(getString(R.string.oops)).setMessage(body).show();
            } else {
                new MessageDialog(this, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.server)).show();
            }
        } catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The list is rebuilt on every successful reply. The adapter takes its data from
     * AppState.transferMode and the current date strings, not from the reply body passed to
     * onResult.
     */
    public void setupList(){
        try {
            // Sets the shared flag true, so later fetches that pass ApiConfig.flagTrue as
            // showProgress display the progress dialog.
            ApiConfig.flagTrue=true;
            RecyclerView bhList = (RecyclerView) findViewById(R.id.activity_listview);
            transferAdapter = new TransferAdapter(this, AppState.transferMode, adapterListener, fromDateInput.getText().toString().trim(), toDateInput.getText().toString().trim());
            bhList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            bhList.setLayoutManager(layoutManager);
            bhList.setItemAnimator(new DefaultItemAnimator());
            bhList.setAdapter(transferAdapter);
            // Both tap and long-press handlers are empty, so touching a row does nothing.
            bhList.addOnItemTouchListener(new RecyclerTouchListener(context, bhList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                }
                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            searchField = (EditText) findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    // The query is lowercased with the default locale before the adapter filters
                    // its rows.
                    transferAdapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

        } catch(Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Opens at fromYear, fromMonth and fromDay: today's date until a date is picked. A picked date
     * replaces the field text.
     */
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(FundTransferActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // picker months are zero-based; the string is parsed as month/day/year
                    Date _date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    // Reformats the parsed date into the field's dmy pattern. That edit goes
                    // through DateFieldWatcher, so the picked date is validated at once.
                    fromDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(_date));
                    fromDateInput.setSelection(fromDateInput.getText().length());
                    // Only picks update these fields. Typing in the field does not, so the picker
                    // keeps opening at the last picked date.
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                }
            }, fromYear, fromMonth, fromDay);
            fromDatePicker.show();
        } catch(Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showFromDatePicker for the to field and its toYear, toMonth and toDay state.
     */
    public final void showToDatePicker() {
        try {
            toDatePicker = new DatePickerDialog(FundTransferActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // For example, monthOfYear 11 and dayOfMonth 31 build the string "12/31/"
                    // followed by the year, which is then parsed.
                    Date _date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    toDateInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(_date));
                    toDateInput.setSelection(toDateInput.getText().length());
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                }
            }, toYear, toMonth, toDay);
            toDatePicker.show();
        } catch(Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The AdapterCallback hook is left empty, so calls to it change nothing here.
     */
    @Override
    public void onHistoryRefresh(HistoryBean txn) {

    }

    /**
     * Posts one statement request for the given page and date strings. It shows the progress
     * dialog only when showProgress is true and the device is online.
     */
    public final void fetchTransfers(String offset, String rows, String fromDate, String toDate, boolean showProgress){
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                if(showProgress) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }
                Map<String, String> params = new HashMap<String, String>();
                // The API token comes from the stored session, and each key name is taken from
                // ApiConfig.
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.dt1Key, fromDate);
                params.put(ApiConfig.dt2Key, toDate);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The post runs asynchronously; its reply comes back through responseListener,
                // which is this activity's onResult.
                ApiClient.getInstance(this).post(responseListener, ApiConfig.fundTransferStatementUrl, params);
            } else {
                // When offline no request is made, so the refresh spinner is stopped here and a
                // network dialog replaces the progress dialog.
                swipeRefreshLayout.setRefreshing(false);
                new MessageDialog(this, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch(Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
