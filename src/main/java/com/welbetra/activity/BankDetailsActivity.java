/*
 * Shows a searchable list of banks fetched from the server. onCreate wires the toolbar, the search
 * controls and pull-to-refresh, then calls fetchBankList, which shows a progress dialog and sends
 * the session's API token through BankListRequest with this activity as the callback. onResult
 * clears the progress and refresh indicators and, for the BANK flag, builds the list from the
 * shared AppState.bankList; other flags raise an error dialog. onClick opens and closes the search
 * bar. Typing filters the adapter, but the text watcher that does this is attached in
 * setupBankList, so filtering starts only after a BANK result has arrived.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import adapter.BankAdapter;
import request.BankListRequest;
import app.session.SessionManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetra.R;

import state.AppState;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import crash.CrashReporter;

import listener.RecyclerTouchListener;
import listener.ResponseListener;

import base.BaseActivity;

import dialog.MessageDialog;

public class BankDetailsActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    /**
     * Label written to the crash reporter before each recorded exception.
     */
    private static final String TAG = BankDetailsActivity.class.getSimpleName();
    /**
     * Created in onCreate before the first fetch and made non-cancelable, so the user cannot
     * dismiss it while a request is pending.
     */
    ProgressDialog progressDialog;
    private Context context;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private SessionManager dataManager;
    /**
     * Assigned in setupBankList and replaced on each BANK result; it stays null until the first
     * one arrives.
     */
    BankAdapter bankAdapter;
    /**
     * Holds this activity and is passed to the request, so the reply comes back through onResult.
     */
    private ResponseListener responseListener;
    private EditText searchField;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though a search field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bank);
        context = this;
        responseListener = this;
        // Supplies the user API token that every bank list request sends.
        dataManager = new SessionManager(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title text comes from ApiConfig rather than from a string resource.
        toolbar.setTitle(ApiConfig.bankDetailsLabel);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both search buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        // The dialog must exist before fetchBankList runs, because that method calls showProgress;
        // without it the call would throw inside fetchBankList's try block and no request would be
        // sent.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        fetchBankList();

        try {
            // Each pull re-runs the same fetch, and a BANK reply then rebuilds the adapter from
            // scratch.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchBankList();
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The isShowing check lets this run safely for every reply, including replies that arrive when
     * no dialog is up.
     */
    private void hideProgress() {

        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }

    /**
     * Sends a request only when a connection is reported, with two parameters: the session API
     * token and the format key set to the JSON value.
     */
    private void fetchBankList() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> pams = new HashMap<String, String>();
                pams.put(ApiConfig.apiTokenKey, dataManager.getUserApiToken());
                pams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BankListRequest.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.banksUrl, pams);
            } else {
                // No reply will come to stop the pull-to-refresh spinner, so it is stopped here
                // before the no-connection dialog appears.
                swipeRefreshLayout.setRefreshing(false);
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Reads AppState.bankList as it stands when called. Each call creates a new adapter, and it
     * adds another touch listener and another text watcher to the same views.
     */
    public void setupBankList() {
        try {
            ApiConfig.flagTrue = true;


            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            bankAdapter = new BankAdapter(BankDetailsActivity.this, AppState.bankList);
            // The RecyclerView's own size does not depend on its contents, so adapter changes do
            // not force a full relayout.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(bankAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    AppState.bankList.get(position).getId();

                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            // Looks up the same search field that onCreate already stored and attaches the filter
            // watcher to it.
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
                    // Passes the whole current text, lower-cased with the device locale, on every
                    // edit; for example, typing "SB" filters with "sb".
                    bankAdapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Guards against showing the dialog twice when fetches overlap, for example a pull-to-refresh
     * during the first load.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {

            progressDialog.show();
        }
    }


    /**
     * Also reached from the toolbar's navigation icon, so both routes just finish the activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();
            if (viewId == R.id.search_btn) {
                searchBar.setVisibility(View.VISIBLE);
            } else if (viewId == R.id.search_x) {
                searchBar.setVisibility(View.GONE);
                try {
                    // The inner try lets a failure while hiding the keyboard pass silently, so the
                    // field is still cleared.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception e) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                searchField.setText("");
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    @Override
    public void onResult(String flag, String response) {
        try {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            if (flag.equals("BANK")) {
                setupBankList();
            } else if (flag.equals("ELSE")) {
                (new MessageDialog(this, 3)).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else if (flag.equals("ERROR")) {
                (new MessageDialog(this, 3)).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else {
                (new MessageDialog(context, 3)).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
