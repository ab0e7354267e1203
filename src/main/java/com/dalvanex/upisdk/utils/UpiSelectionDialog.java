/*
 * A non-cancelable dialog that lists UPI app entries and reports the user's choice back to its
 * caller. The caller creates it with newInstance, passing a JSON array of strings, and must call
 * setListener before the user taps, because onUpiSelected and onCancelClick call the listener
 * without a null check. onCreateView parses the JSON into upiList and then builds the list, whose
 * adapter calls back into onUpiSelected when an entry is picked.
 */
package com.dalvanex.upisdk.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.upi.UpiResIds;
import app.upi.UpiStyleRes;

import com.google.gson.reflect.TypeToken;

import adapter.UpiAdapter;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpiSelectionDialog extends DialogFragment implements UpiAdapter.UpiClickListener {
    public Listener listener;
    public View rootView;
    /**
     * Replaced in onCreateView by the parsed argument list, so this empty list only exists before
     * the view is created.
     */
    public List<String> upiList = new ArrayList();

    public interface Listener {
        void onCancel();

        void onSelect(String str);
    }

    public static UpiSelectionDialog newInstance(String upiListJson) {
        Bundle bundle = new Bundle();
        // The key "upiList" must match the key read back in onCreateView.
        bundle.putString("upiList", upiListJson);
        UpiSelectionDialog fragment = new UpiSelectionDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Builds the dialog view from the JSON list of UPI apps passed in the arguments
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(UpiResIds.upiDialogId, viewGroup, false);
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        // The TypeToken supplies the generic List<String> type to Gson. This must run before
        // setupRecyclerView, which hands this list to the adapter.
        this.upiList = (List) new Gson().fromJson(getArguments().getString("upiList"), listType);
        // Back presses and outside taps no longer close the dialog, so leaving without a pick goes
        // through the close button and onCancel.
        setCancelable(false);

        setupRecyclerView();

        ((ImageButton) rootView.findViewById(UpiResIds.closeButtonId)).setOnClickListener(this::onCancelClick);
        return rootView;
    }

    // Theme of the dialog
    @Override
    public int getTheme() {
        return UpiStyleRes.upiStyleId;
    }

    @Override
    public void onUpiSelected(String str) {
        // Dismisses before notifying the listener, while onCancelClick notifies first and then
        // dismisses.
        dismiss();
        listener.onSelect(str);
    }

    public final void onCancelClick(View view) {
        listener.onCancel();
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public final void setupRecyclerView() {
        RecyclerView mUpiRecyclerView = rootView.findViewById(UpiResIds.upiListId);
        UpiAdapter adapter = new UpiAdapter(getContext(), this.upiList, this);
        mUpiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and a default vertical LinearLayoutManager both use the dialog's context.
        mUpiRecyclerView.setHasFixedSize(true);
        mUpiRecyclerView.setAdapter(adapter);
    }
}
