/*
 * Hosts the money-transfer screen: a three-tab pager (add beneficiary, beneficiary list,
 * transactions) under a header that shows the summed transfer limit. onCreate sends two network
 * requests with this activity as their ResponseListener, builds the pager and tabs, and fills the
 * limit label. onResult rebuilds the pager when a reply reports status "0", and it opens the list
 * tab if AppState.beneficiaries is non-empty. The limit is recalculated from AppState.ekoLimits
 * when the screen is created and whenever onRechargeResult is called, and each new total is
 * written back to the session.
 */
package com.welbetra.ekodmr.eko;

import base.BaseActivity;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.MessageDialog;
import fragments.AddBeneficiaryFragment;
import fragments.BeneficiaryListFragment;
import fragments.TransactionsFragment;
import listener.BalanceListener;
import listener.ResponseListener;
import requests.BankListRequest;
import requests.GetAllRecipientsRequest;
import app.session.SessionManager;
import state.AppState;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own ResponseListener and BalanceListener, so request replies and recharge results
 * come back to the methods below.
 */
public class AddBeneMain extends BaseActivity implements ResponseListener, BalanceListener {
    public static final String TAG = AddBeneMain.class.getSimpleName();
    public Toolbar toolbar;
    public TextView titleText, backButton, ekoLimitText;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Bundle savedInstanceState;
    public ResponseListener listener;
    public Context context;
    /**
     * Pager positions follow the order in setupViewPager: 0 is the add tab and 1 is the
     * beneficiary list.
     */
    public int defaultTabIndex = 0;
    public int beneficiaryTabIndex=1;
    public BalanceListener selfListener;
    /**
     * Session store for the API token, the customer id and the saved transfer limit; it is also
     * the fallback when onRechargeResult gets a null session.
     */
    public SessionManager walletHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set on the window before super.onCreate, so the keyboard stays
        // hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eko_addben_benlist_tabs);

        context = AddBeneMain.this;
        this.savedInstanceState = savedInstanceState;
        selfListener=this;
        // Publishes this instance in a static ApiConfig field, which gives other code a reference
        // to the running screen.
        ApiConfig.holderEight = this;
        listener = this;
        walletHelper = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot close the loading dialog; within this class only
        // hideProgress closes it.
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.text);
        titleText.setText(ApiConfig.transferLimitAvailableLabel);
        ekoLimitText = (TextView) findViewById(R.id.ekolimit);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBeneMain.this.finish();
            }
        });
        // One try guards the whole setup: a failure at any step, such as a missing view or a tab
        // lookup that returns null, skips the remaining steps and is only logged and reported.
        try {
            // Both requests are sent before the pager is built; onResult rebuilds the pager
            // anyway, so the setup below shows the default tab until a reply with status "0" comes
            // back.
            loadTransactions();
            loadBeneficiaries();
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            viewPager.setCurrentItem(defaultTabIndex);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Must run after setupWithViewPager, which creates the tabs that setupTabIcons fills
            // with custom views.
            setupTabIcons();
            // Passes the activity's own session, so the computed limit is saved there and shown in
            // the header.
            updateEkoLimit(walletHelper);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Only refreshes the limit label and ignores the bean, code and message; a null session falls
     * back to the one created in onCreate.
     */
    @Override
    public void onRechargeResult(final SessionManager walletHelper, RechargeBean bean, String responseCode, String message) {
        if(walletHelper == null) {
            updateEkoLimit(this.walletHelper);
        }
        else {
            updateEkoLimit(walletHelper);
        }
    }

    /**
     * Shows the loading dialog and asks for all recipients of the session's customer in JSON
     * format. Without connectivity it shows a network error dialog and sends nothing. The dialog
     * stays up until onResult calls hideProgress.
     */
    public void loadBeneficiaries() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();

                final Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, walletHelper.getUserApiToken());
                params.put(ApiConfig.custIdKey, walletHelper.getCustomerId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                GetAllRecipientsRequest.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.ekoGetAllReceipientsUrl, params);
            } else {
                MessageDialog failalert = new MessageDialog(context, 3);
                failalert.setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }
    /**
     * Sends the bank-list request with the token and JSON format only, with no customer id, and
     * shows no loading dialog. Offline it shows the same error dialog as loadBeneficiaries, so an
     * offline onCreate opens two dialogs.
     */
    public void loadTransactions() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                final Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey,  walletHelper.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BankListRequest.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.ekoGetBankListUrl, params);
            } else {
                MessageDialog failalert = new MessageDialog(context, 3);
                failalert.setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }



    /**
     * Shared callback for both requests. Whichever reply comes first dismisses the loading dialog.
     * Status "0" installs a fresh adapter with new fragments and picks the tab; "ERROR" and any
     * other status show the message in an error dialog.
     */
    @Override
    public void onResult(String status, String message) {
        try {
            hideProgress();
            // A null status throws here and lands in the catch, after the dialog has already been
            // dismissed.
            if (status.equals("0")) {
                // Replacing the adapter makes the TabLayout recreate its tabs and drop their
                // custom views, which is why setupTabIcons runs again below.
                setupViewPager(viewPager);
                viewPager.setCurrentItem(defaultTabIndex);
                // Open the beneficiary list when beneficiaries are already saved
                if(AppState.beneficiaries.size()>0) {
                    viewPager.setCurrentItem(beneficiaryTabIndex);
                }
                else {
                    viewPager.setCurrentItem(defaultTabIndex);
                }
                setupTabIcons();
            } else if (status.equals("ERROR")) {
                MessageDialog failalert = new MessageDialog(context, 3);
                failalert.setTitleText(getString(R.string.oops)).setContentText(message);
                failalert.show();
            } else {
                MessageDialog failalert = new MessageDialog(context, 3);
                failalert.setTitleText(getString(R.string.oops)).setContentText(message);
                failalert.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guards let these be called repeatedly without double-showing or
     * double-dismissing the dialog.
     */
    public final void hideProgress() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        if(!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Totals the limit of every AppState.ekoLimits entry whose status is "1", saves the total as a
     * string in the given session, then reads it back to fill the header. Example: entries ("1",
     * "25000") and ("0", "10000") give 25000.0, shown as ApiConfig.rupeeSymbol, two spaces and
     * "25000.0". With an empty list nothing is saved and the label keeps its old text.
     */
    public final void updateEkoLimit(SessionManager wallethelper) {
        try {

            double ElimitValue = 0;
            Double temp;
            if(AppState.ekoLimits.size()>0) {
                // Sum the limits of all active entries
                for (int i = 0; i < AppState.ekoLimits.size(); i++) {
                    // An entry with a null status or an unparsable limit throws, and the catch
                    // drops the whole update: nothing is saved and the label is unchanged.
                    if(AppState.ekoLimits.get(i).getStatus().equals("1")) {
                        ElimitValue += Double.parseDouble((AppState.ekoLimits.get(i).getLimit()));
                    }
                }
                temp = ElimitValue;
                // The label shows the value read back from the session, formatted by
                // Double.toString, so 2000 appears as "2000.0" and 1500.5 as "1500.5".
                wallethelper.setEkoLimit(temp.toString());
                ekoLimitText.setText(ApiConfig.rupeeSymbol + "  "+ Double.valueOf(wallethelper.getEkoLimit()).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Expects the three tabs created from setupViewPager: getTabAt returns null for a missing
     * index and the call on it throws, which every caller here catches.
     */
    public final void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }

    /**
     * Each call creates a new adapter and new fragment instances. The titles given here are hidden
     * on screen behind the custom tab views that setupTabIcons sets.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");
        adapter.addFragment(new BeneficiaryListFragment(), "Beneficiaries");
        adapter.addFragment(new TransactionsFragment(), "Transactions");
        viewPager.setAdapter(adapter);
    }

    /**
     * Serves fixed fragment instances in the order they were added. addFragment appends to both
     * lists, keeping them index-aligned; a position beyond the added count throws
     * IndexOutOfBoundsException.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragmentList = new ArrayList<>();
        public final List<String> titleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating one; FragmentPagerAdapter calls
            // this only when no fragment for the position is already attached.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }
    }

}
