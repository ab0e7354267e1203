package com.dalvanex.upisdk.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.e_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.DialogIds;
import res.DialogLayouts;
import res.FragmentLayouts;

import com.google.gson.reflect.TypeToken;

import adapter.UpiAdapter;

import json.JsonConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpiSelectionDialog extends e_2 implements UpiAdapter.UpiClickListener {
    public Listener listener;
    public View rootView;
    public List<String> upiList = new ArrayList();

    public interface Listener {
        void onCancel();

        void onSelect(String str);
    }

    public static UpiSelectionDialog newInstance(String upiListJson) {
        Bundle bundle = new Bundle();
        bundle.putString("upiList", upiListJson);
        UpiSelectionDialog fragment = new UpiSelectionDialog();
        fragment.D1(bundle);
        return fragment;
    }

    // Builds the dialog view from the JSON list of UPI apps passed in the arguments
    @Override
    public View A0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(DialogLayouts.selectionDialog, viewGroup, false);
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        this.upiList = (List) new JsonConverter().fromJson(t().getString("upiList"), listType);
        e2(false);

        setupRecyclerView();

        ((ImageButton) rootView.findViewById(DialogIds.closeButton)).setOnClickListener(this::onCancelClick);
        return rootView;
    }

    // Theme of the dialog
    @Override
    public int Y1() {
        return FragmentLayouts.dialogTheme;
    }

    @Override
    public void onUpiSelected(String str) {
        U1();
        listener.onSelect(str);
    }

    public final void onCancelClick(View view) {
        listener.onCancel();
        U1();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public final void setupRecyclerView() {
        RecyclerView mUpiRecyclerView = rootView.findViewById(DialogIds.upiRecyclerView);
        UpiAdapter adapter = new UpiAdapter(w(), this.upiList, this);
        mUpiRecyclerView.setLayoutManager(new LinearLayoutManager(w()));
        mUpiRecyclerView.setHasFixedSize(true);
        mUpiRecyclerView.setAdapter(adapter);
    }
}
