/*
 * Shows a list of users of one role fetched from the server, filters that list locally as the user
 * types, and can also search the server by user name. onCreate reads the role from the launching
 * intent into userType, titles the toolbar from it, and starts loadUsers; pull-to-refresh runs the
 * same load through refreshUsers. UsersLoader replies to this activity's onResult, which always
 * stops the progress dialog and the refresher, then on "USER" builds the RecyclerView over the
 * shared AppState.userList in setupList. The name search in onClick sends its request through
 * searchUsers, and its reply arrives at the same onResult.
 */
package com.welbetra.activity;

import adapters.UsersAdapter;
import base.BaseActivity;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import network.UsersLoader;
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

import dialog.MessageDialog;

/**
 * Acts as its own click handler for the search controls and as the ResponseListener for both
 * server requests.
 */
public class UserListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Set as the CrashReporter tag before each exception this class records.
     */
    public static final String TAG = UserListActivity.class.getSimpleName();
    /**
     * Holds this activity, used as the context for MessageDialog, the layout manager and the touch
     * listener.
     */
    public Context context;

    public RecyclerView recyclerView;
    public UsersAdapter adapter;
    public LinearLayout searchBar;
    public EditText searchField;
    /**
     * Holds this activity so each loader request passes it as the callback whose onResult gets the
     * reply.
     */
    public ResponseListener listener;

    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;

    // Search Input
    public EditText userNameField;
    /**
     * Stays "Vendor" unless the intent extras carry a role. It is sent as the role parameter and
     * picks the toolbar title.
     */
    public String userType = "Vendor";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the layout has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_user);

        context = UserListActivity.this;
        listener = this;
        sessionManager = new SessionManager(getApplicationContext());

        // setup refresher
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        // setup toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        sessionManager = new SessionManager(getApplicationContext());


        // Reading the role from intent
        try {
            // A role value that is not a String makes the cast throw ClassCastException, which the
            // catch below swallows, so userType keeps its default.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Object u = extras.get(ApiConfig.roleKey);
                userType = (String) u;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Picks the title by role. Any value other than the three listed gets user_list_V.
        if (userType.equals("Vendor")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_D));
        } else if (userType.equals("Dealer")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_S));
        } else if (userType.equals("MDealer")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_MD));
        } else {
            toolbar.setTitle(getResources().getString(R.string.user_list_V));
        }


        setSupportActionBar(toolbar);
        // The back arrow in the toolbar behaves like the system back action.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both buttons go to onClick: search_btn shows the search bar and search_x hides and
        // clears it.
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        // setup the dialog
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by the user while a request runs. It closes through
        // hideProgress, which this class calls from onResult.
        progressDialog.setCancelable(false);

        // load data
        loadUsers(ApiConfig.defaultPageSize, ApiConfig.zeroString, ApiConfig.flagTrue);

        // setup swipe-refresher
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Passes flagFalse so no dialog is shown, and the refresher's own spinner
                    // marks the load. onResult or the offline branch of loadUsers stops it.
                    refreshUsers(UserListActivity.this, ApiConfig.defaultPageSize, ApiConfig.zeroString, ApiConfig.flagFalse);
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

        // setup search input
        userNameField = (EditText) findViewById(R.id.user_name);
        // The name-search button also goes to onClick, where the typed name is checked and sent.
        findViewById(R.id.search).setOnClickListener(this);
    }


    /**
     * When the device is online, shows the dialog if pd is true, then sends the API token, role
     * and format to usersUrl through the UsersLoader singleton. The reply arrives later in
     * onResult. When offline, no request is sent, so onResult never runs; this branch stops the
     * refresher itself and shows the network error.
     */
    public final void loadUsers(final String limit, String offset, boolean pd) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                if (pd) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }

                // The map keys come from ApiConfig, so the server sees whatever names are
                // configured there.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put(ApiConfig.roleKey, userType);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                UsersLoader.getInstance(getApplicationContext()).request(listener, ApiConfig.usersUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                // Shows the error dialog without touching progressDialog, because pd only opens it
                // in the online branch.
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Any failure is recorded with this class's TAG and printed, and the screen stays as
            // it was.
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Search User
    public final void searchUsers(String input, String offset, boolean pd) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                if (pd) {
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showProgress();
                }
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                params.put(ApiConfig.inputKey, input);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                UsersLoader.getInstance(getApplicationContext()).request(listener, ApiConfig.searchUserUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Static entry used by the refresh listener, which forwards to the given activity's loadUsers
     * with the same arguments.
     */
    public static void refreshUsers(UserListActivity act, String limit, String offset, boolean pd) {
        act.loadUsers(limit, offset, pd);
    }

    /**
     * Called from onResult on a "USER" reply. Each call creates a fresh adapter over
     * AppState.userList, so the list shows the contents at that moment.
     */
    public void setupList() {
        try {
            // Sets the shared static flag to true, so later calls that pass ApiConfig.flagTrue,
            // such as the first load in a new instance, show the dialog.
            ApiConfig.flagTrue = true;

            recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            // The third adapter argument is null here, while the payment request screen passes a
            // callback in that position.
            adapter = new UsersAdapter(UserListActivity.this, AppState.userList, null);
            // The list's size does not depend on its items' contents, so RecyclerView can skip
            // some layout passes.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Both handlers are empty, so taps and long presses on a row take no action on this
            // screen.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView,
                    new RecyclerTouchListener.ClickListener() {

                        @Override
                        public void onClick(View view, final int position) {

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

            // searching user
            searchField = findViewById(R.id.search_field);
            // Filters the adapter on each edit instead of asking the server.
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

    // Hide the spinner
    public final void hideProgress() {
        // The check makes repeated calls harmless when the dialog is already closed.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // Show the spinner
    public final void showProgress() {
        // The check keeps a second load from calling show on a dialog that is already up.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    // Validate username
    public final boolean validateUserName() {
        try {
            // Trims first, so a name of only spaces, such as "   ", has length 0 and is rejected
            // with the username_name message.
            if (userNameField.getText().toString().trim().length() < 1) {
                new MessageDialog(context, 3)
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getResources().getString(R.string.username_name)).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            // search_btn only reveals the bar. search_x hides it, closes the keyboard and clears
            // the filter text.
            int id = v.getId();
            if (id == R.id.search_btn) {
                searchBar.setVisibility(View.VISIBLE);
            } else if (id == R.id.search_x) {
                searchBar.setVisibility(View.GONE);

                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clearing the text fires the filter watcher with "", once setupList has added it.
                searchField.setText("");
            }
            // This is a separate if rather than an else-if. The ids are distinct, so at most one
            // branch runs per click.
            if (id == R.id.search) {
                try {
                    if (validateUserName()) {
                        String uname = userNameField.getText().toString().trim();
                        // Sends the trimmed name with a null offset, then clears the field so the
                        // next search starts empty.
                        searchUsers(uname, null, true);
                        userNameField.setText("");
                    }
                    // The keyboard is hidden whether or not validation passed.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().setTag(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Handles replies from both loadUsers and searchUsers. The dialog and refresher are stopped
     * first so they end whatever the outcome.
     */
    @Override
    public void onResult(String req, String msg) {
        try {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            // "USER" builds the list. "ERROR" and "ELSE" show the server's msg. Any other code
            // shows the generic server string.
            if (req.equals("USER")) {
                // User ListView
                setupList();
            } else if (req.equals("ERROR")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(msg).show();

            } else if (req.equals("ELSE")) {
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
