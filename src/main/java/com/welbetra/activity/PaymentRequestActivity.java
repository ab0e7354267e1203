/*
 * Hosts two tabs in a ViewPager: one showing PaymentRequestFragment and one showing
 * AllPaymentRequestFragment. onCreate builds the pager adapter, links the TabLayout to the pager,
 * and only then replaces each tab header with an inflated custom view showing text above an icon.
 * The tab headers exist only after setupWithViewPager, so the custom views cannot be attached
 * earlier.
 */
package com.welbetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import fragments.AllPaymentRequestFragment;
import fragments.PaymentRequestFragment;

import java.util.ArrayList;
import java.util.List;

import app.session.SessionManager;

public class PaymentRequestActivity extends AppCompatActivity {

    public static final String TAG = "PaymentRequestActivity";
    public Context context;
    public SessionManager session;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Keeps the bundle passed to onCreate; it is only assigned in the shown code.
     */
    public Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_and_list_tabs);

        context = this;
        this.savedInstanceState = savedInstanceState;

        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.payment_request));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {

            viewPager = findViewById(R.id.viewpager);
            // The order matters: the adapter must be set before setupWithViewPager creates one tab
            // per page, and addTabsWithIcons needs those tabs to exist.
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            addTabsWithIcons();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page. addFragment is the only
     * shown place that appends, and it appends to both, so getItem and getPageTitle stay aligned.
     */
    public class PaymentRequestPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public PaymentRequestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount() - 1, which here means 0 or 1.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    public final void setupViewPager(ViewPager viewPager) {
        PaymentRequestPagerAdapter adapter = new PaymentRequestPagerAdapter(getSupportFragmentManager());
        // The call order fixes the tab order: index 0 holds the request form and index 1 the full
        // list, matching the custom views set in addTabsWithIcons.
        adapter.addFragment(new PaymentRequestFragment(), "Payment Request");
        adapter.addFragment(new AllPaymentRequestFragment(), "All Payment Request");
        viewPager.setAdapter(adapter);
    }



    /**
     * Assumes exactly two tabs at indexes 0 and 1; getTabAt returns null for a missing index, so
     * adding or removing pages requires changing this method too.
     */
    public final void addTabsWithIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_payment));
        // The drawable goes in the top slot, placing the icon above the tab text at its own
        // intrinsic size.
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_request, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.icon_allrequest));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }
}
