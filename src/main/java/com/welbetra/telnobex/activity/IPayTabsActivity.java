/*
 * Shows a remitter's dashboard: a header with sender name and total, consumed and remaining limits
 * read from SessionManager, a KYC banner, and a three-page ViewPager with beneficiary list,
 * transactions and add-beneficiary pages. onCreate binds views, stores this activity as its own
 * response, balance and transfer callbacks, and ends by calling loadDashboard, which sends three
 * network requests and then builds the pager and header. Replies come back through onResult, keyed
 * by a string. onTabChanged and onRechargeResult reuse the same pager and header code. Context,
 * session, progressDialog and the header views must be set in onCreate before any other method
 * here runs.
 */
package com.welbetra.telnobex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.network.RequestClient;
import app.session.SessionManager;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import crash.CrashReporter;
import payment.ApiClient;
import payment.PaymentClient;
import ipay.MessageConfig;
import listener.BalanceListener;
import listener.ResponseListener;
import listener.TransferListener;
import dialog.MessageDialog;
import fragment.AddBeneficiaryFragment;
import fragment.BeneficiaryListFragment;
import fragment.TransactionListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity implements the three listener interfaces so it can pass itself as the callback
 * object to the network clients and to the static holders in ApiConfig.
 */
public class IPayTabsActivity extends BaseActivity implements View.OnClickListener, ResponseListener, BalanceListener, TransferListener {

    public static final String TAG = IPayTabsActivity.class.getSimpleName();
    /**
     * Static, so the value outlives a single instance. It starts at 0, so the first back press
     * always shows the snackbar instead of exiting.
     */
    public static long lastBackPressTime;
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public TextView senderNameView,totalLimitView,totalConsumedView,totalRemainingView,kycStatusView;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public BalanceListener balanceListener;
    public TransferListener kycListener;
    public Bundle savedState;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String gender = "FEMALE";
    public SessionManager session;
    /**
     * selectedTab is the page shown when MessageConfig.items is non-empty; otherwise defaultTab is
     * used. Index 2 is the "Add" page under the order fixed in setupViewPager: 0 Beneficiaries, 1
     * Transactions, 2 Add.
     */
    public int selectedTab = 0,defaultTab = 2;

    static {
        // Runs once when the class loads, before any instance inflates its layout or sets compound
        // drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Posts the API token, operator code, amount and JSON format flag to calculateDiscountUrl
     * through RequestClient, with this activity as the listener. No progress dialog is shown here.
     * When offline, a message dialog appears and nothing is sent. Exceptions are logged to
     * CrashReporter and not rethrown.
     */
    public final void submitRequest(String amount,String operatorCode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.operatorKey, operatorCode);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RequestClient.getInstance(context).sendRequest(responseListener,ApiConfig.calculateDiscountUrl, params);
            } else {
                new MessageDialog(context, 3).setTitle(context.getString(R.string.oops)).setMessage(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Same pattern as submitRequest, but sends to ipayHistoryUrl through PaymentClient and passes
     * the stored customer value as "remitter_id".
     */
    public void fetchRemitter() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("remitter_id", session.getIpayCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentClient.getInstance(context).sendRequest(responseListener,ApiConfig.ipayHistoryUrl, params);
            } else {
                new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The only one of the three requests that shows the progress dialog. onResult hides the dialog
     * on its first call for any key, so a reply to another request can close it first. The same
     * customer value is sent here under the name "mobile".
     */
    public final void fetchMobileDetails() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put("mobile", session.getIpayCustomer());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ApiClient.getInstance(context).sendRequest(responseListener,ApiConfig.ipayRemitterDetailsUrl, params);
            } else {
                new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The check lets this be called when no dialog is up, as onResult does on every reply.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces each tab's default title with an inflated custom view holding text and a top icon.
     * getTabAt(0..2) must return tabs, so this has to run after tabLayout.setupWithViewPager with
     * the three-page adapter. Otherwise tabLayout is null or a tab is missing, and a
     * NullPointerException is thrown.
     */
    public final void setupTabIcons() {
        TextView tabOneText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOneText.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tabOneText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOneText);

        TextView tabTwoText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwoText.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabTwoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwoText);

        TextView tabThreeText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThreeText.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabThreeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThreeText);
    }

    /**
     * Creates a new adapter and new fragment instances on every call. The order of addFragment
     * calls sets each page index used by selectedTab and defaultTab.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BeneficiaryListFragment(), "Beneficiaries");
        adapter.addFragment(new TransactionListFragment(), "Transactions");
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");
        viewPager.setAdapter(adapter);
    }

    /**
     * The check keeps repeated calls from calling show on a dialog that is already visible.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Sends the three requests first, then builds the pager, chooses the page, attaches the tabs
     * and fills the header. For the header, both limits must parse as int. For example, remaining
     * "15000" and consumed "10000" give a total of 25000, shown as "25000.0". A non-integer value
     * throws; the catch below logs it, and the pager stays built while the header keeps its old
     * text.
     */
    public final void loadDashboard() {
        try {
            fetchRemitter();
            submitRequest("1","504");
            fetchMobileDetails();

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            viewPager.setCurrentItem(selectedTab);
            // Fall back to the default tab when the list is empty
            if(MessageConfig.items.size()>0) {
                viewPager.setCurrentItem(selectedTab);
            }else {
                viewPager.setCurrentItem(defaultTab);
            }

            // setupWithViewPager must come before setupTabIcons, because it creates the tabs that
            // setupTabIcons fills.
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

            // Each value goes through Double.valueOf(...).toString(), so the text always ends in a
            // decimal part, such as "10000.0".
            int totalAmount = Integer.parseInt(session.getIpayRemainingLimit()) + Integer.parseInt(session.getIpayConsumedLimit());
            senderNameView.setText(session.getIpayName()+" ( "+ApiConfig.countryCodePrefix+session.getIpayCustomer()+" )");
            totalLimitView.setText(ApiConfig.totalLimitText+Double.valueOf(totalAmount).toString());
            totalConsumedView.setText(ApiConfig.consumedText+Double.valueOf(session.getIpayConsumedLimit()).toString());
            totalRemainingView.setText(ApiConfig.remainingText+Double.valueOf(session.getIpayRemainingLimit()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * A second press within 2000 ms exits. For example, a press at time t shows the snackbar; a
     * press at t+1500 gives t+2000 > t+1500, so super.onBackPressed runs. A press at t+2500 shows
     * the snackbar again.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
        }
        // Updated on every press, including the one that exits, so each press starts a new
        // 2-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Only the KYC banner is handled. When status is "0" and documents are "REQUIRED", it opens
     * IPayKycActivity with a slide animation. Any other state hides the banner. The inner and
     * outer catches both just log.
     */
    @Override
    public void onClick(View view) {
        try {
            switch(view.getId()) {
                case R.id.ipaykyc:
                    try {
                        if(session.getIpayKycStatus().equals("0") && session.getIpayKycDocs().equals("REQUIRED")) {
                            startActivity(new Intent(context, IPayKycActivity.class));
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else {
                            findViewById(R.id.ipaykyc).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The soft-input mode is set before super.onCreate. Everything loadDashboard reads, including
     * the session, dialog and header views, is set up before it is called on the last line.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_tabs);
        context = IPayTabsActivity.this;
        savedState = savedInstanceState;
        // These fields hold this activity and are passed to the clients as the listener for
        // replies.
        responseListener = (ResponseListener) this;
        balanceListener = (BalanceListener) this;
        kycListener = (TransferListener) this;
        // Stores this instance in static ApiConfig fields so other code can reach it. Each
        // onCreate overwrites them with the newest instance.
        ApiConfig.holderTen = this;
        ApiConfig.holderEleven = this;
        // Reset on every create, so a new instance starts on page 0 when MessageConfig.items is
        // non-empty.
        selectedTab = 0;
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss the dialog; only hideProgress closes it.
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        senderNameView = (TextView) findViewById(R.id.sendername);
        totalLimitView = (TextView) findViewById(R.id.totallimit);
        totalConsumedView = (TextView) findViewById(R.id.totalconsumed);
        totalRemainingView = (TextView) findViewById(R.id.totalremaining);
        kycStatusView = (TextView) findViewById(R.id.ipaykyc);
        findViewById(R.id.ipaykyc).setOnClickListener(this);
        // The banner has three states. "REQUIRED" shows the clickable limit message. "UPLOADED"
        // shows a non-clickable scrolling pending notice. Any other combination hides the banner.
        if(session.getIpayKycStatus().equals("0") && session.getIpayKycDocs().equals("REQUIRED")) {
            findViewById(R.id.ipaykyc).setVisibility(View.VISIBLE);
            kycStatusView.setText(ApiConfig.kycLimitMessage);
        }else if(session.getIpayKycStatus().equals("0") && session.getIpayKycDocs().equals("UPLOADED")) {
            findViewById(R.id.ipaykyc).setVisibility(View.VISIBLE);
            kycStatusView.setBackgroundResource(R.drawable.ic_transparent);
            kycStatusView.setClickable(false);
            kycStatusView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            kycStatusView.setHorizontallyScrolling(true);
            kycStatusView.setSingleLine(true);
            // The name and pending message appear twice on one line. The view is single-line with
            // MARQUEE ellipsize, so this text scrolls as a loop.
            kycStatusView.setText(Html.fromHtml("  "+session.getIpayName()+" "+ApiConfig.kycPendingMessage+"  "+session.getIpayName()+" "+ApiConfig.kycPendingMessage));
            // Marquee scrolling only runs while the view is selected.
            kycStatusView.setSelected(true);
            kycStatusView.setTextColor(Color.parseColor("#FF9900"));
        }else {
            findViewById(R.id.ipaykyc).setVisibility(View.GONE);
        }
        loadDashboard();
    }

    /**
     * Refreshes only the header, using the same int-sum math as loadDashboard. The session passed
     * in is used if it is non-null; otherwise the activity's own session is used. Parse failures
     * are logged, and the header keeps its old text.
     */
    @Override
    public void onRechargeResult(SessionManager session,RechargeBean rechargeBean,String key, String message) {
        try {
            if(session!=null) {
                int totalAmount = Integer.parseInt(session.getIpayRemainingLimit()) + Integer.parseInt(session.getIpayConsumedLimit());
                senderNameView.setText(session.getIpayName() + " ( " + ApiConfig.countryCodePrefix + session.getIpayCustomer() + " )");
                totalLimitView.setText(ApiConfig.totalLimitText + Double.valueOf(totalAmount).toString());
                totalConsumedView.setText(ApiConfig.consumedText + Double.valueOf(session.getIpayConsumedLimit()).toString());
                totalRemainingView.setText(ApiConfig.remainingText + Double.valueOf(session.getIpayRemainingLimit()).toString());
            }else {
                int totalAmount = Integer.parseInt(this.session.getIpayRemainingLimit()) + Integer.parseInt(this.session.getIpayConsumedLimit());
                senderNameView.setText(this.session.getIpayName() + " ( " + ApiConfig.countryCodePrefix + this.session.getIpayCustomer() + " )");
                totalLimitView.setText(ApiConfig.totalLimitText + Double.valueOf(totalAmount).toString());
                totalConsumedView.setText(ApiConfig.consumedText + Double.valueOf(this.session.getIpayConsumedLimit()).toString());
                totalRemainingView.setText(ApiConfig.remainingText + Double.valueOf(this.session.getIpayRemainingLimit()).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Hides the progress dialog, then routes on key. "TXN" refreshes the header and rebuilds the
     * pager with the same page choice as loadDashboard. "IPAYH0" rebuilds the pager on
     * selectedTab. Both reach setupTabIcons. "IPAYH1" and "RGH1" show value in a toast, "DIS"
     * stores a total, and any other key shows value in an error dialog; all of these return early.
     */
    @Override
    public void onResult(String key, String value) {
        try {
            hideProgress();
            if(key.equals("TXN")) {
                int totalAmount = Integer.parseInt(session.getIpayRemainingLimit()) + Integer.parseInt(session.getIpayConsumedLimit());
                senderNameView.setText(session.getIpayName() + " ( " + ApiConfig.countryCodePrefix + session.getIpayCustomer() + " )");
                totalLimitView.setText(ApiConfig.totalLimitText + Double.valueOf(totalAmount).toString());
                totalConsumedView.setText(ApiConfig.consumedText + Double.valueOf(session.getIpayConsumedLimit()).toString());
                totalRemainingView.setText(ApiConfig.remainingText + Double.valueOf(session.getIpayRemainingLimit()).toString());

                setupViewPager(viewPager);
                viewPager.setCurrentItem(selectedTab);
                if(MessageConfig.items.size()>0) {
                    viewPager.setCurrentItem(selectedTab);
                }else {
                    viewPager.setCurrentItem(defaultTab);
                }
            }else if(key.equals("IPAYH0")) {
                setupViewPager(viewPager);
                viewPager.setCurrentItem(selectedTab);
            }else if(key.equals("IPAYH1")) {
                Toast.makeText(context,value,Toast.LENGTH_LONG).show();
                return;
            }else if(key.equals("RGH1")) {
                Toast.makeText(getApplicationContext(),value,Toast.LENGTH_LONG).show();
                return;
            }else if(key.equals("DIS")) {
                // getString throws a JSONException if any of the four fields is missing. The catch
                // below logs it, and no total is stored.
                JSONObject object = new JSONObject(value);
                object.getString("amt");
                object.getString("discount");
                object.getString("returnonsurcharge");
                String total = object.getString("total");
                // Only "total" is kept; the session stores it for later reads.
                session.setIpay505Message(total);
                return;
            }else {
                // Unknown keys fall here too, so value is treated as an error message.
                new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(value).show();
                return;
            }
            // Reached only by "TXN" and "IPAYH0". A new adapter makes TabLayout rebuild its tabs
            // from the page titles, so the custom tab views have to be applied again.
            setupTabIcons();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Records the position, then reruns all of loadDashboard: three requests, a new pager and
     * header refresh. The pager lands on this position only when MessageConfig.items is non-empty;
     * otherwise it goes to defaultTab.
     */
    @Override
    public void onTabChanged(int position,String key,String message) {
        try {
            selectedTab = position;
            loadDashboard();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * A non-static inner adapter backed by two parallel lists. addFragment keeps them the same
     * length, so index i in fragments matches index i in titles.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions at or past the list size throw IndexOutOfBoundsException; getItem behaves
            // the same way.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together. Call order sets each page's index, and there is no check
         * for duplicates.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
