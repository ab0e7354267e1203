/*
 * Fills a RecyclerView with a copy of MessageConfig.items taken when the view is created, so later
 * changes show only after the view is rebuilt. The adapter also gets ApiConfig.holderTen and
 * holderNine.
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

import app.config.ApiConfig;
import ipay.MessageConfig;
import telnobex.beneficiary.BeneficiaryAdapter;

/** IPayTabsActivity's "Beneficiaries" tab: the remitter's beneficiaries (MessageConfig.items) with their actions. */
public class BeneficiaryListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView for this cast.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_ipay_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new BeneficiaryAdapter(getActivity(), new ArrayList<>(MessageConfig.items), ApiConfig.holderTen, ApiConfig.holderNine));
        return list;
    }
}
