/*
 * Shows a three-page tab screen with the session's balance and remaining transfer limit in the
 * header. On creation it sends two requests through RequestHelper: one to ApiConfig.dmrBanksUrl
 * with no progress dialog, and one to ApiConfig.dmrBeneficiariesUrl with a progress dialog. It
 * then builds the pager and tab views straight away, without waiting for either reply. Both
 * requests report to onResult on this same activity, which hides the shared progress dialog on
 * every reply. A "0" reply rebuilds the pager with fresh fragments and re-applies the custom tab
 * views; "ERROR" shows the server's remark, and any other reply shows a generic server message.
 */
package com.welbetra.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import com.google.android.material.tabs.TabLayout;
import com.welbetra.R;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crash.CrashReporter;

import listener.ResponseListener;

import app.fragments.AddBeneficiaryFragment;
import app.fragments.BeneficiariesFragment;
import app.fragments.TransactionsFragment;

import app.request.RequestHelper;

import dialog.MessageDialog;

public class SPAddBeneAndBeneDataTabsActivity extends BaseActivity implements ResponseListener {

    public static final String TAG = SPAddBeneAndBeneDataTabsActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SessionManager session;
    public TextView cardText, limitText;
    public ProgressDialog progressDialog;
    public ImageView backButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Points at this activity itself, so every request sent below reports back to onResult in this
     * class.
     */
    public ResponseListener responseListener;
    public Bundle savedState;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can load vector
        // drawables from resources, such as the tab icons set in setupTabIcons.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard is set to stay hidden when the screen opens; this is applied before
        // super.onCreate and before the content view is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spaddben_benlist_tabs);
        context = this;
        this.savedState = savedInstanceState;
        responseListener = this;
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);

        cardText =  findViewById(R.id.card);
        // The label is followed by the value passed through Double, so a whole balance such as 250
        // is shown as "250.0"; the limit line below is formatted the same way.
        cardText.setText(ApiConfig.cardBalanceText+""+(Double.valueOf(session.getBalance())).toString());
        limitText =  findViewById(R.id.limit);
        limitText.setText(ApiConfig.transferLimitText+""+(Double.valueOf(session.getRemitLimitAvailable())).toString());

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Both requests go out before the pager exists, and the pager and tabs are built here
        // whatever the server answers; onResult rebuilds them only on a "0" reply.
        try{
            requestBeneficiaryList();
            // Sends the customer number stored in the session, the same value
            // SPCustomerRegisterActivity writes there before it registers a customer.
            requestBeneficiaryData(session.getCustomer ());

            viewPager = findViewById(R.id.viewpager);
            // The pager must have its adapter before setupWithViewPager is called, because the tab
            // layout creates one tab per adapter page; setupTabIcons then needs those three tabs
            // to exist.
            setupViewPager(viewPager);

            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

            setupTabIcons();

        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            // Any failure in this block is logged against TAG and recorded, and the activity stays
            // open with whatever part of the screen was already set up.
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Handles the replies to both requestBeneficiaryList and requestBeneficiaryData. The progress
     * dialog is hidden first for every code, so whichever reply arrives first already dismisses
     * it.
     */
    @Override
    public void onResult(String response, String remake) {
        try {
            hideProgress();
            // A "0" reply builds a new adapter with new fragment instances. The tab views must
            // then be set again, because the tab layout repopulates its tabs from the new adapter
            // and the earlier custom views are dropped.
            if (response.equals("0")) {
                setupViewPager(viewPager);
                setupTabIcons();
            }
            else if (response.equals("ERROR")) {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(remake)
                        .show();
            }
            else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.server))
                        .show();
            }


        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends only the API token and the format key, and shows no progress dialog. Its reply goes to
     * the same onResult as requestBeneficiaryData.
     */
    public void requestBeneficiaryList() {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {

                // request parameters
                Map<String, String> parameters = new HashMap<>();
                parameters.put(ApiConfig.apiTokenKey, session.getUserApiToken ());
                parameters.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // submit request
                RequestHelper.getInstance(getApplicationContext()).request(responseListener, ApiConfig.dmrBanksUrl, parameters);
            } else {
                // When offline, no request is sent and only the network message appears, so
                // onResult is not called for this request.
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress dialog, then requests beneficiaries for the given number. The session
     * value is "d" followed by the current time in milliseconds, so a clock reading of 12345 gives
     * "d12345", and each call sends a new value.
     */
    public void requestBeneficiaryData(String number) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // display progress dialog
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();

                // request parameters
                Map<String, String> parameters = new HashMap<>();
                parameters.put(ApiConfig.apiTokenKey, session.getUserApiToken ());
                parameters.put(ApiConfig.sessionKey, "d" + System.currentTimeMillis());
                parameters.put(ApiConfig.numberKey, number);
                parameters.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RequestHelper.getInstance(getApplicationContext()).request(responseListener, ApiConfig.dmrBeneficiariesUrl, parameters);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // report exception
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh adapter on every call. The order of the addFragment calls fixes the page
     * order, and setupTabIcons assumes exactly these three pages at indexes 0, 1 and 2.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BeneficiariesFragment(), "Beneficiaries");
        adapter.addFragment(new TransactionsFragment(), "Transactions");
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces each tab's default view with an inflated custom_tab TextView holding a string, with
     * an icon in the top position (the second drawable argument). getTabAt returns null for a
     * missing index, so this must run only after the tab layout is linked to a pager whose adapter
     * has three pages.
     */
    public final void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);

    }

    /**
     * The isShowing checks mean a repeated show or hide call has no further effect when the dialog
     * is already in that state.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Keeps the fragments and titles in two parallel lists. addFragment appends to both, so index
     * i in each list always belongs to the same page.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments added; an adapter with nothing added gives
            // the pager no pages.
            return this.fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the plain tab text that setupWithViewPager uses before setupTabIcons swaps
            // in the custom views.
            return this.titles.get(position);
        }
    }

}
