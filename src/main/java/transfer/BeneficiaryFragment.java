/*
 * onCreate builds the session store and registers the fragment as ApiConfig.holderFour.
 * onCreateView draws AppState.beneficiaries right away and then asks for the list. A "BENE" result
 * rebuilds the adapter, and any other result shows its message in a dialog. onActionComplete runs
 * the same load again.
 */
package transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import app.clare.list.BeneficiaryAdapter;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.ResponseListener;
import listener.TransferCallback;
import net.fennovo.BeneficiaryListRequest;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import state.AppState;

/**
 * Clare DMT: the sender's beneficiaries in a sticky-header list, as its sibling TransferListFragment shows the transfers:
 * AppState.beneficiaries (loaded by ClareMoneyActivity) at once, then reloaded from dmtBeneficiariesUrl; reloaded again
 * when one is added (ApiConfig.holderFour, called by AddBeneficiaryFragment) or deleted (the adapter's TransferCallback).
 */
public class BeneficiaryFragment extends Fragment implements ResponseListener, TransferCallback {

    /**
     * Tag written to the crash log before each recorded exception.
     */
    public static final String TAG = BeneficiaryFragment.class.getSimpleName();
    /**
     * Null until onCreateView runs; onResult checks it before drawing.
     */
    public View rootView;
    public StickyListHeadersListView beneficiaryList;
    /**
     * Created in onCreate and read by each load for the API token and the customer.
     */
    public SessionManager userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new SessionManager(getActivity());
        // The static field keeps a reference to this fragment until another one is registered.
        ApiConfig.holderFour = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clbenelist, container, false);
        beneficiaryList = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
        // The cached list is shown first so the screen is filled while the request runs.
        showBeneficiaries();
        loadBeneficiaries();
        return rootView;
    }

    public final void showBeneficiaries() {
        // A new adapter each time reads the field as it is now, so it picks up a list that was
        // replaced since the last draw.
        beneficiaryList.setAdapter(new BeneficiaryAdapter(getActivity(), AppState.beneficiaries, this));
    }

    public final void loadBeneficiaries() {
        try {
            // With no connection, the dialog is shown and no request is sent.
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                // The sender is taken from the session's customer.
                params.put(ApiConfig.transfererKey, userSession.getCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BeneficiaryListRequest.getInstance(getActivity()).sendRequest(this, ApiConfig.dmtBeneficiariesUrl, params);
            } else {
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // Any exception, including one from a detached fragment, is logged and recorded, not
            // thrown.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
        }
    }

    @Override
    public void onActionComplete(String status, String message, String id) {
        // The status, message and id are ignored; any finished add or delete simply reloads.
        loadBeneficiaries();
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // "BENE" is the only status treated as success.
            if (status.equals("BENE")) {
                // Before onCreateView there is no list view to fill; onCreateView draws the list
                // itself.
                if (rootView != null)
                    showBeneficiaries();
            } else {
                // The server's message is shown as given for every other status.
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
        }
    }
}
