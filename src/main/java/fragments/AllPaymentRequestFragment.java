/*
 * Lists the user's payment requests and lets a pending one be deleted after a confirmation dialog.
 * Loading goes through PaymentRequestsLoader and deleting through ActionStatusRequest, and both
 * report to onResult. onResult reads the rows from AppState.requests, not from the callback's
 * message, so whatever reports "REQ" or "ELSE" needs to have filled that shared list first. A
 * "SUCCESS" result triggers a fresh load, so the list follows the server after a deletion. Each
 * adapter copies the shared list, so later changes show only once a new adapter is set.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;
import com.welbetra.model.MyRequestsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.network.ActionStatusRequest;
import app.network.PaymentRequestsLoader;
import app.session.SessionManager;
import dialog.MessageDialog;
import listener.ResponseListener;
import state.AppState;

/** PaymentRequestActivity's second tab: my payment requests (myPaymentRequestsUrl); a pending one can be deleted (paymentRequestDeleteUrl). */
public class AllPaymentRequestFragment extends Fragment implements ResponseListener {

    public Context context;
    public SessionManager session;
    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_payment_request, container, false);
        // The fields are set before loadRequests runs, because loadRequests, baseParams and
        // showMessage all read context and session.
        context = getActivity();
        session = new SessionManager(context);
        emptyText = view.findViewById(R.id.empty_text);
        recyclerView = view.findViewById(R.id.activity_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadRequests();
        return view;
    }

    // The list is loaded again each time its tab is shown, so a request raised in the first tab appears
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView has set session and the views. The
        // null check skips loading until then, and onCreateView loads the list itself.
        if (isVisibleToUser && recyclerView != null) {
            loadRequests();
        }
    }

    /**
     * Returns a new mutable map on each call, so deleteRequest can add its id without touching the
     * parameters of another request.
     */
    public final Map<String, String> baseParams() {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        return params;
    }

    public void loadRequests() {
        if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
            PaymentRequestsLoader.getInstance(context).sendRequest(this, ApiConfig.myPaymentRequestsUrl, baseParams());
        } else {
            // When offline, no request is sent and the list keeps its current rows; dialog type 3
            // is the error style used for every failure here.
            showMessage(3, getString(R.string.oops), getString(R.string.network_conn));
        }
    }

    public void deleteRequest(String prid) {
        Map<String, String> params = baseParams();
        // The prid comes from the tapped row. Its answer reaches onResult, where "SUCCESS" reloads
        // the list.
        params.put(ApiConfig.prIdKey, prid);
        ActionStatusRequest.getInstance(context).request(this, ApiConfig.paymentRequestDeleteUrl, params);
    }

    public final void showMessage(int type, String title, String message) {
        new MessageDialog(context, type).setTitleText(title).setContentText(message).show();
    }

    @Override
    public void onResult(String status, String message) {
        // Both statuses rebuild the list from AppState.requests. Only "ELSE" shows emptyText with
        // the server's message beside the rebuilt list; "REQ" hides it.
        if (status.equals("REQ") || status.equals("ELSE")) {
            recyclerView.setAdapter(new MyRequestsAdapter(AppState.requests));
            emptyText.setText(message);
            emptyText.setVisibility(status.equals("ELSE") ? View.VISIBLE : View.GONE);
        } else if (status.equals("SUCCESS")) {
            // Shows dialog type 2 (success) and then reloads, so a deleted row drops out of the
            // list.
            showMessage(2, getString(R.string.success), message);
            loadRequests();
        } else {
            showMessage(3, getString(R.string.oops), message);
        }
    }

    public class MyRequestsAdapter extends RecyclerView.Adapter<MyRequestsAdapter.RequestHolder> {
        /**
         * The adapter keeps its own copy, so a later reload that changes AppState.requests doesn't
         * shift positions under rows already on screen.
         */
        public final List<MyRequestsListBean> requests = new ArrayList<>();

        public MyRequestsAdapter(List<MyRequestsListBean> requests) {
            this.requests.addAll(requests);
        }

        @Override
        public RequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RequestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_my_request, parent, false));
        }

        @Override
        public void onBindViewHolder(RequestHolder holder, int position) {
            MyRequestsListBean request = requests.get(position);
            holder.amountText.setText("Amount : " + request.getAmt());
            holder.modeText.setText("Payment Mode : " + request.getPaymentmode());
            holder.infoText.setText("Payment Info : " + request.getPaymentinfo());
            holder.statusText.setText("Status : " + request.getStatus());
            holder.timeText.setText("Time : " + request.getTimestamp());
            // The comparison is exact and case-sensitive: only status "PENDING" shows the delete
            // button, and every other value hides it.
            holder.deleteButton.setVisibility(request.getStatus().equals("PENDING") ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return requests.size();
        }

        public class RequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView amountText, modeText, infoText, statusText, timeText, deleteButton;

            public RequestHolder(View itemView) {
                super(itemView);
                amountText = itemView.findViewById(R.id.amt);
                modeText = itemView.findViewById(R.id.mode);
                infoText = itemView.findViewById(R.id.info);
                statusText = itemView.findViewById(R.id.status);
                timeText = itemView.findViewById(R.id.time);
                deleteButton = itemView.findViewById(R.id.delete);
                deleteButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The id is read at tap time from the row's current position. It is held in a
                // final local, so the confirm listener deletes that same request even if the list
                // reloads in the meantime.
                final String prid = requests.get(getAdapterPosition()).getPrid();
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.are))
                        .setContentText(getString(R.string.delete_request))
                        .setCancelText(getString(R.string.no))
                        .setConfirmText(getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismissDialog();
                            }
                        })
                        .setConfirmClickListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                // The dialog closes before the delete is sent, so the result
                                // dialog from onResult isn't stacked under it.
                                dialog.dismissDialog();
                                deleteRequest(prid);
                            }
                        })
                        .show();
            }
        }
    }
}
