/*
 * Hosts a three-tab money-transfer screen (beneficiary list, transactions, add beneficiary) and
 * keeps its sender header up to date. refreshScreen sends balance, remitter and beneficiary
 * requests, then builds the pager and tabs. Each reply comes back through onResult, which rebuilds
 * the pager once the beneficiary list arrives. The session, the progress dialog, defaultTab and
 * the shared BeneficiaryCache link these steps. A child screen can call onTabChanged to choose a
 * tab and rerun the whole refresh.
 */
package com.welbetra.rbldmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import listener.BalanceListener;
import listener.ResponseListener;

import listener.TransferListener;

import requests.RblRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import rbl.AddBeneficiaryFragment;
import rbl.BeneficiaryListFragment;
import rbl.TransactionListFragment;

import rbl.BeneficiaryCache;

import androidx.core.content.ContextCompat;

public class RBLTabsActivity extends AppCompatActivity implements ResponseListener, BalanceListener, TransferListener {

    public static final String TAG = RBLTabsActivity.class.getSimpleName();

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public CoordinatorLayout coordinatorLayout;

    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Context context;
    public SessionManager userSession;
    public ProgressDialog progressDialog;
    public TextView backView, senderNameView, limitView;

    /**
     * Compared case-sensitively with the session gender, so a value such as "Female" keeps the
     * default icon.
     */
    public String femaleGender = "FEMALE";

    /**
     * The tab shown after the beneficiary list loads, as long as the cache is not empty. onCreate
     * resets it from ApiConfig.zeroIndex, and onTabChanged overwrites it.
     */
    public int defaultTab = 0;
    /**
     * Index of the "Add" page, which is the third fragment added in setupViewPager; the two must
     * stay in step.
     */
    public int addTab = 2;

    public Bundle savedState;

    public ImageView genderView;

    public ResponseListener apiCallback;

    public TransferListener transferListener;

    public BalanceListener balanceListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the window first appears,
        // even if a tab holds an input field.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbl_tabs);

        context = RBLTabsActivity.this;
        savedState = savedInstanceState;
        // The three listener fields and the two ApiConfig holders all point at this activity, so
        // replies and callbacks from other classes reach the methods below.
        apiCallback = this;
        balanceListener = this;
        transferListener = RBLTabsActivity.this;
        ApiConfig.holderSix = this;
        ApiConfig.holderSeven = this;

        defaultTab = ApiConfig.zeroIndex;

        userSession = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        genderView = (ImageView) findViewById(R.id.gender);
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RBLTabsActivity.this.onBackPressed();
            }
        });
        senderNameView = (TextView) findViewById(R.id.sendername);
        limitView = (TextView) findViewById(R.id.limit);

        // Runs only after every header view has been found, because refreshScreen writes to
        // senderNameView, limitView and genderView.
        refreshScreen();
    }

    public final void refreshScreen() {
        // A single try covers every step, so an early failure skips the rest. For example, a null
        // gender stops the method before the sender name and limit are set.
        try {
            fetchBalance();
            fetchRemitter();
            // Only this request shows the progress dialog. Whichever reply first reaches onResult
            // dismisses it.
            fetchBeneficiaries();
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Tabs are created from the adapter's page titles, so this must follow setupViewPager
            // and come before setupTabIcons.
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

            if(userSession.getGender().equals(femaleGender)){
                genderView.setImageDrawable(ContextCompat.getDrawable(RBLTabsActivity.this, R.drawable.ic_woman));
            }

            senderNameView.setText(userSession.getSenderName());
            // Double.valueOf(...).toString() always adds a decimal part, so a limit of 1500 is
            // shown as "₹ 1500.0".
            limitView.setText("Available Monthly Limit ₹ " + Double.valueOf( userSession.getSenderLimit()).toString());

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRechargeResult(SessionManager sessionManager, RechargeBean nethosInfo, String fetchType, String title) {
        try {
            if (sessionManager != null) {
                senderNameView.setText(sessionManager.getSenderName());
                limitView.setText("Available Monthly Limit ₹ " + Double.valueOf( sessionManager.getSenderLimit()).toString());

            } else {
                senderNameView.setText(userSession.getSenderName());
                limitView.setText("Available Monthly Limit ₹ " + Double.valueOf( userSession.getSenderLimit()).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String resultCode, String strMessage) {
        try {
            // Runs for every result code, so any reply closes the dialog that fetchBeneficiaries
            // opened.
            hideProgress();
            if (resultCode.equals("BDL0")) {
                // Fragments are rebuilt with a new adapter so they read the freshly filled
                // BeneficiaryCache.
                setupViewPager(viewPager);
                viewPager.setCurrentItem(defaultTab);
                // With an empty list the user lands on the Add page (addTab = 2) instead of the
                // remembered tab.
                if(BeneficiaryCache.beneficiaryList.size()>0) {
                    viewPager.setCurrentItem(defaultTab);
                }
                else{
                    viewPager.setCurrentItem(addTab);
                }

                // Setting a new adapter makes the linked TabLayout rebuild its tabs, which removes
                // their custom views, so the icons are applied again.
                setupTabIcons();
            } else if (resultCode.equals("RGH0")) {
            } else if (resultCode.equals("RGH1")) {
                Toast toast = Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_LONG);
                toast.show();
            } else if (resultCode.equals("ERROR")) {
                // "ERROR" and any unknown code both show the same alert, style 3, containing the
                // server message.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(strMessage)
                        .show();
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(strMessage)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void fetchBalance() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                // Sends the API token, session ID, remitter code and response format to
                // ApiConfig.rblHistoryUrl. The reply comes back through apiCallback to onResult.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put("SessionID", userSession.getRblSession());
                params.put("RemitterCode", userSession.getRblCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RblRequest.getInstance(getApplicationContext()).send(apiCallback, ApiConfig.rblHistoryUrl, params);

            } else {
                // With no connection, no request is sent and only an alert appears.
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the progress dialog before sending, then asks ApiConfig.rblQueryBeneficiaryListUrl for
     * the beneficiaries using the same four parameters as fetchBalance.
     */
    public void fetchBeneficiaries() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put("SessionID", userSession.getRblSession());
                params.put("RemitterCode", userSession.getRblCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RblRequest.getInstance(getApplicationContext()).send(apiCallback, ApiConfig.rblQueryBeneficiaryListUrl, params);

            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Unlike the other two fetches, this one sends only the token and format, with no session or
     * remitter code, to ApiConfig.dmrBanksUrl.
     */
    public void fetchRemitter() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RblRequest.getInstance(getApplicationContext()).send(apiCallback, ApiConfig.dmrBanksUrl, params);


            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checking isShowing first makes repeated calls harmless when several replies arrive.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Uses fixed indices 0 to 2 and expects the adapter to hold exactly three pages. With fewer,
     * getTabAt returns null and setCustomView throws.
     */
    public final void setupTabIcons() {
        // Each tab gets its own inflated label with its icon drawn above the text.
        TextView ic_listbene = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ic_listbene.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        ic_listbene.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(ic_listbene);

        TextView ic_list1trans = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ic_list1trans.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        ic_list1trans.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(ic_list1trans);

        TextView ic_listbene1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ic_listbene1.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        ic_listbene1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(ic_listbene1);
    }

    /**
     * Makes a new adapter with new fragment instances on every call. Page order fixes the tab
     * indices used by setupTabIcons and addTab.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BeneficiaryListFragment(), "Beneficiaries");
        adapter.addFragment(new TransactionListFragment(), "Transactions");
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onTabChanged(int position, String resultCode, String strMessage) {
        try {
            defaultTab = position;
            refreshScreen();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Keeps each fragment and its title in two parallel lists. Position n in the pager maps to
     * entry n of both.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Adds to both lists together so indices stay aligned. It must be called before the
         * adapter is attached to the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Guards against showing the dialog twice when refreshes overlap.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
