/*
 * Shows the history list. onCreate fills both date fields with today, wires the date pickers,
 * search toggles and swipe refresh, and fetches with no number and status ALL. fetchHistory checks
 * connectivity, shows progress and posts the range, number and status through HistoryClient.
 * onResult then builds the list from AppState.historyList or shows an error. The search field only
 * filters the adapter already built and never sends a request.
 */
package com.welbetra.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetra.R;
import com.welbetra.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.history.HistoryAdapter2;
import app.network.HistoryClient;
import app.session.SessionManager;
import base.BaseActivity;
import dialog.MessageDialog;
import listener.AdapterCallback;
import listener.ResponseListener;
import state.AppState;

/**
 * The recharge history (HomeFragment's tab 1001): the twin of DMRHistoryActivity on the recharge side. The list of
 * the user's recharges for a date range, number and status (transactionsUrl through HistoryClient), shown by
 * HistoryAdapter2 with its complaint, invoice and share buttons, and filtered by the search field.
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener, ResponseListener, AdapterCallback {

    public EditText fromDateField, toDateField, searchField, numberField;
    public Spinner statusSpinner;
    public LinearLayout searchBar;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public SessionManager userSession;
    public HistoryAdapter2 historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though it has several text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);
        userSession = new SessionManager(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recharge_history));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        swipeRefresh = findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        swipeRefresh.setOnRefreshListener(() -> {
            // A refresh ignores the number and status fields and sends no number with ALL. On a
            // bad date it stops the refresh indicator at once instead of leaving it spinning.
            if (validateDate(fromDateField) && validateDate(toDateField)) {
                fetchHistory("", "ALL");
            } else {
                swipeRefresh.setRefreshing(false);
            }
        });
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        numberField = findViewById(R.id.inputnumber);
        statusSpinner = findViewById(R.id.status);
        fromDateField = findViewById(R.id.inputDate1);
        toDateField = findViewById(R.id.inputDate2);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Both fields start at today, so the first request covers a single day.
        String today = new SimpleDateFormat(ApiConfig.dateFormatDmy).format(new Date(System.currentTimeMillis()));
        fromDateField.setText(today);
        toDateField.setText(today);
        // Each date field is checked again on every edit, so it stays red while a date is only
        // partly typed.
        for (EditText field : new EditText[]{fromDateField, toDateField}) {
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    validateDate(field);
                }
            });
        }
        // All five controls are routed through onClick's switch.
        for (int id : new int[]{R.id.search_btn, R.id.search_x, R.id.date_icon1, R.id.date_icon2, R.id.icon_search}) {
            findViewById(id).setOnClickListener(this);
        }
        fetchHistory("", "ALL");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                searchBar.setVisibility(View.VISIBLE);
                break;
            // Clearing the text also resets the filter through setupList's watcher, once the list
            // exists.
            case R.id.search_x:
                searchBar.setVisibility(View.GONE);
                searchField.setText("");
                break;
            case R.id.date_icon1:
                showDatePicker(fromDateField);
                break;
            case R.id.date_icon2:
                showDatePicker(toDateField);
                break;
            case R.id.icon_search:
                // && stops at the first bad date, so a single tap marks and focuses only that
                // field.
                if (validateDate(fromDateField) && validateDate(toDateField)) {
                    // Unlike the first load and a refresh, a search sends the typed number and the
                    // chosen status.
                    fetchHistory(numberField.getText().toString().trim(), statusSpinner.getSelectedItem().toString());
                }
                break;
        }
    }

    /** A date field that is empty or not a date turns red and takes the focus. */
    public final boolean validateDate(EditText field) {
        String date = field.getText().toString().trim();
        // The empty check comes first, so an empty field fails without reaching the validator.
        if (date.length() < 1 || !NetworkUtils.DateValidator.isValid(date)) {
            field.setTextColor(Color.RED);
            field.requestFocus();
            return false;
        }
        field.setTextColor(Color.BLACK);
        return true;
    }

    public final void showDatePicker(EditText field) {
        // The picker opens on today's date, not on the date already in the field.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // The picker and Calendar both count months from zero, so month passes straight
            // through.
            calendar.set(year, month, day);
            field.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy).format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public final void fetchHistory(String number, String status) {
        if (!NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
            swipeRefresh.setRefreshing(false);
            new MessageDialog(this, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        progressDialog.setMessage(ApiConfig.waitMessage);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
        // Always asks for the first page of the default size; nothing here requests later pages.
        params.put(ApiConfig.offsetKey, ApiConfig.zeroString);
        params.put(ApiConfig.rowsKey, ApiConfig.defaultPageSize);
        params.put(ApiConfig.dt1Key, fromDateField.getText().toString().trim());
        params.put(ApiConfig.dt2Key, toDateField.getText().toString().trim());
        params.put(ApiConfig.mobileShortKey, number);
        // ALL is sent as an empty status, and any other spinner value is sent as written.
        params.put(ApiConfig.statusKey, status.equals("ALL") ? "" : status);
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        HistoryClient.getInstance(this).sendRequest(this, ApiConfig.transactionsUrl, params);
    }

    public void setupList() {
        ApiConfig.flagTrue = true;
        RecyclerView listView = findViewById(R.id.activity_listview);
        // Reads the fields as they are now, which after a refresh may differ from the empty number
        // and ALL that were actually sent.
        historyAdapter = new HistoryAdapter2(this, AppState.historyList, this, fromDateField.getText().toString().trim(),
                toDateField.getText().toString().trim(), numberField.getText().toString().trim(), statusSpinner.getSelectedItem().toString());
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(historyAdapter);
        // Each load adds another watcher. All of them read the historyAdapter field, so one edit
        // filters the current adapter once for every load so far.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cases with the default locale before filtering.
                historyAdapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });
    }

    @Override
    public void onResult(String status, String message) {
        // The check keeps a second answer from dismissing a dialog that is already gone.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        swipeRefresh.setRefreshing(false);
        if (status.equals("HISTORY")) {
            setupList();
        } else {
            new MessageDialog(this, 3).setTitleText(getString(R.string.oops))
                    .setContentText(status.equals("ERROR") || status.equals("ELSE") ? message : getString(R.string.server)).show();
        }
    }

    /** After a complaint the adapter asks for the list again. */
    @Override
    public void onHistoryRefresh(HistoryBean item) {
        // Reloads with no number and status ALL, not with the filters the screen currently shows.
        fetchHistory("", "ALL");
    }
}
