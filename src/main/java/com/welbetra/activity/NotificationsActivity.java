/*
 * Shows the signed-in user's notifications in a pull-to-refresh list and lets the user clear them
 * on the server. Each caller of the request methods first checks that the session has an API token
 * and is not marked "logout". The request method then checks connectivity, starts the refresh
 * spinner and sends a request whose reply comes back to onResult through this activity as the
 * ResponseListener. onResult stops the spinner. On "ND" it builds the list from the shared
 * AppState.notifications, and on "SUCCESS" it fetches again, so a clear is always followed by a
 * reload.
 */
package com.welbetra.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.NotificationsAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import state.AppState;

import java.util.HashMap;
import java.util.Map;

import listener.RecyclerTouchListener;
import listener.ResponseListener;
import listener.TransferCallback;

import app.network.ActionStatusRequest;
import app.network.NotificationsLoader;

import app.session.SessionManager;

public class NotificationsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, TransferCallback {

    /**
     * Logged to Crashlytics just before each recorded exception, so crash reports show which
     * screen failed.
     */
    public static final String TAG = NotificationsActivity.class.getSimpleName();
    public Context context;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;
    public NotificationsAdapter adapter;
    /**
     * Both listener fields point to this activity once onCreate runs; they are the callbacks
     * handed to the adapter and the network loaders, so they must be set before any request is
     * sent.
     */
    public TransferCallback clickListener;
    public ResponseListener responseListener;
    public Toolbar toolbar;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // These assignments come before requestNotifications at the initial load, which passes
        // responseListener to the loader; a null listener there would leave no one to receive the
        // reply.
        context = this;
        responseListener = this;
        clickListener = this;

        session = new SessionManager(getApplicationContext());

        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.notificationsLabel);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar on the line
        // above, so the two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {

            // The first load runs only when the token is present, is not "0", and the login state
            // is not "logout"; otherwise a toast is shown and the list is never built.
            if (session.getUserApiToken() != null && !session.getUserApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                requestNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }

            // A pull gesture repeats the same session check and reloads through the static helper,
            // because inside the anonymous listener `this` is the listener, not the activity.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (session.getUserApiToken() != null && !session.getUserApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                        refreshNotifications(NotificationsActivity.this);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // The clear button is handled by onClick, which filters on this view id.
        findViewById(R.id.btn_clear).setOnClickListener(this);

    }


    /**
     * Sends the token and the response format to the notifications URL. The spinner turned on here
     * stays visible until onResult turns it off. When offline, no request is sent and a warning
     * dialog replaces it.
     */
    public final void requestNotifications() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                swipeRefreshLayout.setRefreshing(true);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The reply arrives asynchronously at onResult.
                NotificationsLoader.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.notificationsUrl, params);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Same flow as requestNotifications but posts to the clear URL with an extra id parameter set
     * to an empty string. A "SUCCESS" reply makes onResult fetch the list again.
     */
    public final void requestNotificationsWithClear() {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                swipeRefreshLayout.setRefreshing(true);

                Map<String, String> clearParams = new HashMap<>();
                clearParams.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                clearParams.put(ApiConfig.idKey, "");
                clearParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // A different request helper is used here, but its reply is also routed to
                // onResult.
                ActionStatusRequest.getInstance(getApplicationContext()).request(responseListener, ApiConfig.clearNotificationsUrl, clearParams);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    public static void refreshNotifications(NotificationsActivity notificationsActivity) {
        notificationsActivity.requestNotifications();
    }

    public static SessionManager getSession(NotificationsActivity notificationsActivity) {
        return notificationsActivity.session;
    }

    /*Show Notifications List*/
    public void showNotificationList() {
        try {
            ApiConfig.flagTrue = true;
            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            if (AppState.notifications.size() > 0) {
                recyclerView.setBackgroundResource(R.color.gray);
            } else {
                recyclerView.setBackgroundResource(R.drawable.ic_bell);
            }

            // A fresh adapter is created per call. This activity is passed as the
            // TransferCallback, and its onActionComplete reloads the list.
            adapter = new NotificationsAdapter(this, AppState.notifications, clickListener);
            recyclerView.setHasFixedSize(true);

            LinearLayoutManager llm = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(llm);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            // Both touch callbacks are empty, so taps and long presses on rows trigger nothing at
            // this level.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {

                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }

            }));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String s, String message) {
        try {

            // The spinner is stopped before branching, so it ends for every status, including
            // unknown ones.
            swipeRefreshLayout.setRefreshing(false);

            if (s.equals("ND")) {

                showNotificationList();

            } else if (s.equals("SUCCESS")) {

                // After a successful clear, the list is reloaded under the same session rule,
                // except that the token is compared against "00".
                if (session.getUserApiToken() != null && !session.getUserApiToken().equals("00") && !session.getUserLogin().equals("logout")) {
                    requestNotifications();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }

            } else {
                // Any other status shows the server's message text in a warning dialog.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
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
            // Only the clear button is acted on; other views routed here are ignored.
            if (v.getId() == R.id.btn_clear) {
                if (session.getUserApiToken() != null && !session.getUserApiToken().equals("00") && !session.getUserLogin().equals("logout")) {
                    requestNotificationsWithClear();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * The arguments are not read; any completed item action just triggers a full reload under the
     * session check.
     */
    @Override
    public void onActionComplete(String txnId, String id, String action) {

        try {
            if (session.getUserApiToken() != null && !session.getUserApiToken().equals("00") && !session.getUserLogin().equals("logout")) {
                requestNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
}
