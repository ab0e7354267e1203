/*
 * Lists, in a vertical RecyclerView, a copy of MessageConfig.history made when the view is
 * created; entries added afterwards appear only once the view is created again.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.R;

import java.util.ArrayList;

import app.history.TransactionsAdapter;
import ipay.MessageConfig;

/** IPayTabsActivity's "Transactions" tab: the remitter's transfers (MessageConfig.history). */
public class TransactionListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Casts the inflated root, so fragment_ipay_list must have a RecyclerView at its root.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_ipay_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new TransactionsAdapter(getActivity(), new ArrayList<>(MessageConfig.history)));
        return list;
    }
}
