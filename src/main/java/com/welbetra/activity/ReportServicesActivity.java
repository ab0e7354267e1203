/*
 * Shows the report screens as a plain list and opens the one tapped. LABELS and SCREENS are
 * parallel arrays: the ArrayAdapter shows LABELS in order, and the click listener uses the tapped
 * row's position to pick the Activity class from SCREENS, so both arrays must keep the same length
 * and order.
 */
package com.welbetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.welbetra.R;

import app.config.ApiConfig;
import base.BaseActivity;

/**
 * The reports menu that HomeFragment's report button opens: one line per report screen (the labels ApiConfig keeps
 * for them), each opening its screen.
 */
public class ReportServicesActivity extends BaseActivity {

    /**
     * Row texts, shown top to bottom; entry i must describe the screen at SCREENS[i].
     */
    public static final String[] LABELS = {ApiConfig.reportsLabel, ApiConfig.rechargeHistoryLabel, ApiConfig.dmrHistoryLabel,
            ApiConfig.transactionSearchLabel, ApiConfig.accountFillsLabel, ApiConfig.dmrAccountFillsLabel,
            ApiConfig.fundTransferStatementLabel, ApiConfig.dmrFundTransferStatementLabel, ApiConfig.fundReceivedStatementLabel,
            ApiConfig.dmrFundReceivedStatementLabel, ApiConfig.rechargeCommissionLabel};

    /**
     * Activity opened for each row; tapping the third row (position 2) starts DMRHistoryActivity.
     */
    public static final Class<?>[] SCREENS = {ReportActivity.class, HistoryActivity.class, DMRHistoryActivity.class,
            TransactionActivity.class, AccountFillsActivity.class, DMRAccountFillsActivity.class,
            FundTransferActivity.class, DMRFundTransferActivity.class, FundReceivedActivity.class,
            DMRFundReceivedActivity.class, ExpandableSocialListViewActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_services);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.reportsLabel);
        setSupportActionBar(toolbar);
        // The back arrow acts like the system Back key and closes this menu.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        ListView list = findViewById(R.id.report_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LABELS));
        // The position indexes SCREENS directly, so a label with no matching class would throw
        // here.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, SCREENS[position])));
    }
}
