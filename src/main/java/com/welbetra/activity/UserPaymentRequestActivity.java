/*
 * Lists the signed-in user's payment requests, refreshes them by pull or after an action on a
 * request, and filters the loaded list locally. onCreate sets up the toolbar, refresher, search
 * bar and dialog, then loadRequests sends the API token and format to paymentRequestsUrl through
 * PaymentRequestsLoader2 with this activity as the ResponseListener. onResult stops both spinners
 * and, on "REQ" or "ELSE", builds the list from AppState.payRequests with a RequestsAdapter that
 * gets this activity as its TransferCallback. When the adapter reports a finished action through
 * onActionComplete, the list is reloaded with the dialog shown.
 */
package com.welbetra.activity;

import app.history.RequestsAdapter;
import base.BaseActivity;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.network.PaymentRequestsLoader2;
import app.session.SessionManager;

import state.AppState;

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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import crash.CrashReporter;

import listener.RecyclerTouchListener;
import listener.ResponseListener;
import listener.TransferCallback;

import dialog.MessageDialog;

/**
 * Also implements TransferCallback, so the adapter can report finished actions back here for a
 * reload.
 */
public class UserPaymentRequestActivity extends BaseActivity implements View.OnClickListener, ResponseListener, TransferCallback {

    public static final String TAG = UserPaymentRequestActivity.class.getSimpleName();
    public Context context;

    public RequestsAdapter adapter;
    public LinearLayout searchBar;
    public EditText searchField;
    public ResponseListener listener;
    /**
     * Holds this activity and is handed to RequestsAdapter in setupList.
     */
    public TransferCallback transferCallback;

    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the window to keep the keyboard hidden before super.onCreate runs, so the screen
        // opens without it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_requestlist);

        context = UserPaymentRequestActivity.this;
        transferCallback = this;
        listener = this;
        sessionManager = new SessionManager(getApplicationContext());

        // setup refresher
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        // setup toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is fixed, unlike the role-based title in UserListActivity.
        toolbar.setTitle(getString(R.string.user_payment_req));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        // setup the dialog
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user. It closes when onResult calls hideProgress.
        progressDialog.setCancelable(false);

        // load data
        loadRequests(ApiConfig.flagTrue);

        // setup swipe-refresher
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads without the dialog, and the refresher's own
                    // indicator shows progress until onResult or the offline branch stops it.
                    loadRequests(ApiConfig.flagFalse);
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Uses the activity itself as context for the connectivity check and the loader singleton.
     * When online, shows the dialog only if pd is true and sends the token and format. When
     * offline, stops the refresher and shows the network error, and no onResult follows.
     */
    public void loadRequests(boolean pd) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                if (pd) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentRequestsLoader2.getInstance(context).request(listener, ApiConfig.paymentRequestsUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Failures are recorded under this class's TAG and printed, and the screen stays as it
            // was.
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Hide the spinner
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Runs on each "REQ" or "ELSE" reply and creates a new adapter over AppState.payRequests, so a
     * reload after an action shows the current data.
     */
    public void setupList() {
        try {
            // Sets the shared static flag, so later loads that pass ApiConfig.flagTrue, such as
            // onActionComplete, show the dialog.
            ApiConfig.flagTrue = true;

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            adapter = new RequestsAdapter(this, AppState.payRequests, transferCallback);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Row taps and long presses do nothing here, so any per-request actions come from
            // RequestsAdapter through transferCallback.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView,
                    new RecyclerTouchListener.ClickListener() {

                        @Override
                        public void onClick(View view, final int position) {

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

            // searching requests
            searchField = findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Instead of searching from API, the search is done from existing list
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });

        } catch (Exception e) {
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Show the spinner
    public final void showProgress() {
        // Skips show when the dialog is already visible, for example on a reload triggered while
        // one is open.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Handles only the search bar buttons. This screen has no server-side search.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.search_btn) {
                searchBar.setVisibility(View.VISIBLE);
            } else if (id == R.id.search_x) {
                searchBar.setVisibility(View.GONE);

                try {
                    // Any failure while hiding the keyboard is ignored, so the bar still closes
                    // and the field is still cleared.
                    InputMethodManager imm = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception ignored) {
                }

                // Sets the window back to keeping the keyboard hidden after the search bar closes.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                );
                // Clearing the text fires the filter watcher with "", once setupList has added it.
                searchField.setText("");
            }
        } catch (Exception e) {
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onActionComplete(String req, String msg, String id) {
        // Whatever req, msg and id report, reloads the requests and shows the dialog when
        // ApiConfig.flagTrue is true.
        loadRequests(ApiConfig.flagTrue);
    }

    @Override
    public void onResult(String req, String msg) {
        try {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            // Here "ELSE" builds the list like "REQ" does, while "ERROR" shows the server's msg
            // and any other code shows the generic server string.
            if (req.equals("REQ") || req.equals("ELSE")) {
                // Request ListView
                setupList();
            } else if (req.equals("ERROR")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(msg).show();
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
