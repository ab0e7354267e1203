/*
 * Presents the money-transfer home screen as three swipeable tabs: a beneficiary list, a
 * transaction list and an add-beneficiary form. onCreate titles the toolbar with clareBean's name
 * and the session customer, stores this activity in ApiConfig.context and calls setupTabs.
 * setupTabs fills the pager through setupViewPager, opens the add tab when AppState.beneficiaries
 * is empty, attaches the TabLayout and then lets addTabIcons give each tab its icon view.
 */
package com.welbetra.clare.clareactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbetra.R;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiConfig;
import app.session.SessionManager;
import transfer.BeneficiaryFragment;
import app.transfer.TransferListFragment;
import app.transfer.AddBeneficiaryFragment;
import state.AppState;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;

public class MoneyIconTextTabsActivity extends AppCompatActivity implements ResponseListener {
    public static final String TAG = "MoneyIconTextTabsActivity";
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public Bundle savedInstance;
    /**
     * The page opened when beneficiaries exist; onCreate sets it to 0 before setupTabs.
     */
    public int selected_tab = 0;
    public ResponseListener splitListener;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public ViewPager viewPager;

    // Tab shown when the list in AppState is empty
    public int addTabIndex = 2;
    public ProgressDialog progressDialog = null;
    public SessionManager userSession = null;

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i
     * names the same page in each, and the page count comes from fragmentList.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragmentList = new ArrayList<>();
        public final List<String> fragmentTitleList = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.fragmentTitleList.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragmentList.get(i);
        }

        public void addFragment(Fragment fragment, String str) {
            this.fragmentList.add(fragment);
            this.fragmentTitleList.add(str);
        }
    }

    /**
     * Tab indexes 0, 1 and 2 follow the order in which setupViewPager adds fragments. getTabAt
     * returns null for a missing index, so fewer than three pages would throw here. The inflated
     * views are shown in place of the plain page titles.
     */
    public final void addTabIcons() {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView.setText(getApplicationContext().getResources().getString(R.string.Beneficiaries));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        this.tabLayout.getTabAt(0).setCustomView(textView);
        TextView textView2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView2.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        textView2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        this.tabLayout.getTabAt(1).setCustomView(textView2);
        TextView textView3 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView3.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        textView3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        this.tabLayout.getTabAt(2).setCustomView(textView3);
    }

    /**
     * The adapter is set before the TabLayout is linked, and addTabIcons runs only after
     * setupWithViewPager has created the tabs from it. With an empty AppState.beneficiaries the
     * pager opens at addTabIndex, 2, the add page; otherwise it opens at selected_tab. Exceptions,
     * such as a missing view, are logged to Crashlytics.
     */
    public final void setupTabs() {
        try {
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            this.viewPager = viewPager;
            setupViewPager(viewPager);
            this.viewPager.setCurrentItem(this.selected_tab);
            if (AppState.beneficiaries.size() > 0) {
                this.viewPager.setCurrentItem(this.selected_tab);
            } else {
                this.viewPager.setCurrentItem(this.addTabIndex);
            }
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            this.tabLayout = tabLayout;
            tabLayout.setupWithViewPager(this.viewPager);
            addTabIcons();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The add order fixes the page indexes that addTabIcons and addTabIndex rely on: 0
     * beneficiaries, 1 transactions, 2 add.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        tabsPagerAdapter.addFragment(new BeneficiaryFragment(), "Beneficiary");
        tabsPagerAdapter.addFragment(new TransferListFragment(), "Transaction");
        tabsPagerAdapter.addFragment(new AddBeneficiaryFragment(), "Add");
        viewPager.setAdapter(tabsPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        getWindow().setSoftInputMode(3);
        super.onCreate(bundle);
        setContentView(R.layout.activity_clare_icon_text_tabs);
        Context applicationContext = getApplicationContext();
        this.context = this;
        // Stores this activity in a static ApiConfig field, where other code can reach it as a
        // Context.
        ApiConfig.context = this;
        this.savedInstance = bundle;
        this.splitListener = this;
        this.userSession = new SessionManager(applicationContext);
        ProgressDialog progressDialog = new ProgressDialog(this.context);
        this.progressDialog = progressDialog;
        progressDialog.setCancelable(false);
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setTitle(AppState.clareBean.getName() + "( " + this.userSession.getCustomer() + " )");
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            this.selected_tab = 0;
            setupTabs();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing with any reply it receives.
     */
    @Override
    public void onResult(String str, String str2) {
    }
}
