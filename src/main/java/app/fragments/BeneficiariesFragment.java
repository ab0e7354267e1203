/*
 * Shows the SP customer's beneficiaries from AppState.beneficiaries in a list_sp_beneficiary row
 * each. A row's transfer button opens SPTransferActivity with that beneficiary's id, account name,
 * account number and IFSC. The list is read only when the view is created, so later changes to
 * AppState appear only on a new view.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welbetra.R;
import com.welbetra.spdmr.sptransfer.SPTransferActivity;

import java.util.ArrayList;

import app.config.ApiConfig;
import app.model.Beneficiary;
import state.AppState;

/** SPAddBeneAndBeneDataTabsActivity's "Beneficiaries" tab: the SP customer's beneficiaries (AppState.beneficiaries, loaded by the host); pay one. */
public class BeneficiariesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same list layout as TransactionsFragment, with only the row layout differing.
        View view = inflater.inflate(R.layout.fragment_rbl_list, container, false);
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<Beneficiary>(getActivity(), R.layout.list_sp_beneficiary, R.id.acname,
                AppState.beneficiaries != null ? AppState.beneficiaries : new ArrayList<Beneficiary>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates or recycles the row and puts toString() into acname,
                // which the lines below overwrite.
                View row = super.getView(position, convertView, parent);
                // Final so the click lambda keeps this row's beneficiary after the row is
                // recycled.
                final Beneficiary item = getItem(position);
                ((TextView) row.findViewById(R.id.acname)).setText(item.getAccountName());
                ((TextView) row.findViewById(R.id.acno)).setText(item.getAccountNumber() + "  " + item.getIfsc() + "  " + item.getBankname());
                // The listener is set on every call, so a recycled row always transfers to the
                // beneficiary it currently shows.
                row.findViewById(R.id.transfer).setOnClickListener(v -> startActivity(new Intent(getActivity(), SPTransferActivity.class)
                        .putExtra(ApiConfig.benCodeKey2, item.getId()).putExtra(ApiConfig.acNameKey2, item.getAccountName())
                        .putExtra(ApiConfig.acNoKey2, item.getAccountNumber()).putExtra(ApiConfig.ifscKey2, item.getIfsc())));
                return row;
            }
        });
        return view;
    }
}
