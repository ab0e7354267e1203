/*
 * Shows the transfer history in a sticky-header list backed by AppState.transactions and requests
 * it from the server when the view is built, on a swipe and when onRetry is called. onCreate
 * registers the fragment in ApiConfig.holderSixteen, which lets the add-beneficiary screen trigger
 * a reload after its requests. loadTransactions posts the session token and customer with this
 * fragment as listener. onResult stops the refresh spinner. It then rebuilds the adapter from
 * AppState.transactions for "LIST" and "ELSE", or shows the message for "ERROR".
 */
package app.transfer;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.clare.list.TransferAdapter;
import app.session.SessionManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.fennovo.TransferListApi;
import com.welbetra.R;
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.RefreshListener;
import listener.ResponseListener;
import state.AppState;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TransferListFragment extends Fragment implements ResponseListener, RefreshListener {

    public static final String TAG = TransferListFragment.class.getSimpleName();
    public View rootView;
    /**
     * Set from getActivity in onCreate and again from the context in onAttach; used for the
     * window's keyboard mode and for the error dialog.
     */
    public Activity activity = null;
    public StickyListHeadersListView transactionList;
    public SessionManager userSession;
    public ResponseListener responseListener;
    public RefreshListener listListener;
    public SwipeRefreshLayout refreshLayout;

    public TransferListFragment() {
        super();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userSession = new SessionManager(getActivity());
        responseListener = this;
        listListener = this;
        // A static slot: it keeps pointing at this instance until another assignment replaces it.
        ApiConfig.holderSixteen = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_cltranslist, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green,
                R.color.swipe_blue);

        transactionList = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
        // Shows whatever AppState.transactions already holds while the first request is in flight.
        TransferAdapter transferAdapter = new TransferAdapter(getActivity(), AppState.transactions);
        transactionList.setAdapter(transferAdapter);
        try {
            loadTransactions();
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadTransactions();
                }
            });
        } catch (Exception e) {
            refreshLayout.setRefreshing(false);
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * No spinner is started here; the swipe gesture shows its own, and both the offline branch and
     * onResult turn it off.
     */
    public final void loadTransactions() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.transfererKey, userSession.getCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                TransferListApi transferListApi = TransferListApi.getInstance(getActivity());
                transferListApi.post(responseListener, ApiConfig.dmtTransactionsUrl, params);

            } else {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRetry(String status, String message, String id) {
        loadTransactions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
            // A new adapter is built from AppState.transactions instead of updating the old one. A
            // status other than the three named here leaves the list as it was.
            if (status.equals("LIST")) {
                transactionList = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
                TransferAdapter transferAdapter = new TransferAdapter(getActivity(), AppState.transactions);
                transactionList.setAdapter(transferAdapter);
            } else if (status.equals("ERROR")) {
                new MessageDialog(activity, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            } else if (status.equals("ELSE")) {
                transactionList = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
                TransferAdapter transferAdapter = new TransferAdapter(getActivity(), AppState.transactions);
                transactionList.setAdapter(transferAdapter);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
        }
    }
}
