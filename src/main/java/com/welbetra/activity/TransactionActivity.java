/*
 * Searches transactions on the server, then lists and filters the results. A tap on search_btn1
 * checks transSearchField, and lookupTransactions posts the query through TransactionClient. The
 * reply arrives in onResult because resultListener is this activity. On "TRANS",
 * loadTransactionList builds a RecyclerView over the shared AppState.currentSession and attaches a
 * watcher to search_field that filters that adapter locally. search_btn and search_x show and hide
 * the local filter bar.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.history.TransactionsAdapter;
import network.TransactionClient;
import app.session.SessionManager;

import state.AppState;
import base.BaseActivity;
import crash.CrashReporter;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import dialog.MessageDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TransactionActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * The simple class name, logged to CrashReporter before each recorded exception.
     */
    public static final String TAG = TransactionActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Container for the local filter field; search_btn makes it visible and search_x hides it.
     */
    public LinearLayout searchBar;
    /**
     * searchField filters the list already loaded, while transSearchField holds the query sent to
     * the server.
     */
    public EditText searchField;
    public EditText transSearchField;
    // Progress dialog
    public ProgressDialog progressDialog;
    // Session Manager Class
    public SessionManager session;
    /**
     * Set to this activity in onCreate, so TransactionClient replies reach onResult.
     */
    public ResponseListener resultListener;
    /**
     * Replaced on every loadTransactionList call and null until the first "TRANS" reply.
     */
    public TransactionsAdapter adapter;

    /**
     * The isShowing guard lets onResult call this even if the dialog was never shown.
     */
    public final void hideProgress() {
        // Hiding the progress dialog
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Posts the trimmed query when connected and shows the wait message first; the result arrives
     * later in onResult. When offline, a dialog is shown and no progress dialog appears.
     */
    public final void lookupTransactions(String searchText) {
        try {
            // Checking for Internet Connection
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                // The query text is sent under the mobileShortKey parameter.
                params.put(ApiConfig.mobileShortKey, searchText);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                TransactionClient connection = TransactionClient.getInstance(context);
                connection.sendRequest(resultListener, ApiConfig.tranSearchUrl, params);

            } else {
                // Showing alert dialog
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void loadTransactionList() {
        try {
            // Sets the shared static ApiConfig.flagTrue; any code that reads it sees true from
            // this call on.
            ApiConfig.flagTrue = true;
            final RecyclerView recyclerView;
            recyclerView = findViewById(R.id.activity_listview);
            // Reads AppState.currentSession at this moment, so the list shows whatever that shared
            // static holds when the "TRANS" reply arrives.
            adapter = new TransactionsAdapter(context, AppState.currentSession);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Both handlers are empty, so taps and long presses on rows do nothing here.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // Each call adds one more watcher to the same field. Because afterTextChanged reads
            // the adapter field at that time, filtering always goes to the newest adapter.
            searchField = findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence c, int arg1, int arg2,
                                              int arg3) {
                }

                // Lowercases with the default locale before filtering; for example, typing "ABC"
                // filters on "abc".
                @Override
                public void afterTextChanged(Editable c) {
                    // filter your list from your input
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception

                e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Shows a dialog and returns false when the trimmed query is empty. Any exception is reported
     * and also gives false, so no request is sent.
     */
    public final boolean validateSearchInput() {
        try {
            if (transSearchField.getText().toString().trim().length() < 1) {

                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.enter_trans_search))
                        .show();

                return false;
            }

            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Shows the local filter bar only; it neither loads nor sends anything.
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                // Hides the bar and the keyboard, then clears the filter text. If the list is
                // loaded, that setText("") fires the watcher, which calls filter with an empty
                // string.
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager keyboard = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    searchField.setText("");
                    break;
                case R.id.search_btn1:
                    try {
                        // The query is read and sent before the field is cleared, so clearing does
                        // not affect the request.
                        if (validateSearchInput()) {
                            lookupTransactions(transSearchField.getText().toString().trim());
                            transSearchField.setText("");

                            InputMethodManager keyboard = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            // getCurrentFocus returns null when no view has focus. The resulting
                            // exception is caught below, which clears the field again and reports
                            // it.
                            keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Runs whether or not validation passed.
                        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        // Nested so that a failure while clearing the field is still reported
                        // rather than escaping onClick.
                        try {
                            transSearchField.setText("");

                            CrashReporter.getInstance().log(TAG);
                            CrashReporter.getInstance().recordException(e);
                            e.printStackTrace();
                        } catch (Exception e2) {
                            CrashReporter.getInstance().log(TAG);
                            CrashReporter.getInstance().recordException(e2);
                            e2.printStackTrace();
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the layout is set, so the keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_transaction);
        context = this;

        resultListener = this;
        session = new SessionManager(context);
        coordinatorLayout = findViewById(R.id.coordinator);

        // Finding toolbar view
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.transactionSearchLabel);
        // Setting toolbar as Action Bar
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // Hides the soft input before leaving, so the keyboard does not stay up after going back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        transSearchField = findViewById(R.id.search_trans);

        // Created before the search_btn1 listener is registered, so lookupTransactions always
        // finds a dialog to show.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        findViewById(R.id.search_btn1).setOnClickListener(this);

    }

    /**
     * Closes the progress dialog and branches on the status string. A null status throws inside
     * the try and is only reported.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            //Dismiss Progress bar here
            hideProgress();

            // "TRANS" ignores the message and rebuilds the list from the shared session state.
            if (result.equals("TRANS")) {
                loadTransactionList();
            } else if (result.equals("ELSE")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            } else if (result.equals("ERROR")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            } else {
                // Any unrecognised status shows a generic server string instead of the message it
                // carried.
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.server))
                        .show();
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
