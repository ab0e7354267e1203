/*
 * Runs the main signed-in screen. It shows a header with the session user's name, user name and
 * one or two wallet balances, a toolbar, and a ViewPager holding a single Home tab. On creation it
 * stores itself in static ApiConfig fields and sends four requests through loader singletons, each
 * of which reports back to onResult through the responseListener field. onRechargeResult redraws
 * the header from a given SessionManager, or from the activity's own when that is null, and the
 * floating button sends the dashboard request again. Each network or setup step catches its own
 * exceptions, logs them to Crashlytics and carries on.
 */
package com.welbetra.activity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.home.HomeFragment;
import app.network.GenericRequester;
import app.network.OfferLoader;
import network.ProviderLoader;
import app.network.SettingsLoader;
import app.session.SessionManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbetra.R;
import com.welbetra.model.RechargeBean;
import com.welbetra.secure.ForgotMpinActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import listener.BalanceListener;
import listener.ResponseListener;

public class CustomActivity extends AppCompatActivity implements ResponseListener,BalanceListener {

    /**
     * Used as the Crashlytics log message in every catch block below.
     */
    public static final String TAG = CustomActivity.class.getSimpleName();
    /**
     * Header views found in onCreate; onRechargeResult rewrites them later from whichever session
     * it is given.
     */
    public TextView nameText, noText, balanceText,roleText,dmrBalanceText;
    public ViewPager viewPager;
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Holds the time of the last back press that showed the exit snackbar. Because it is static,
     * it is shared by every instance of this activity in the process. It starts at 0, so the first
     * press always falls in the snackbar branch.
     */
    public static long backPress;
    public FloatingActionButton fab;
    public Bundle savedState;
    /**
     * Set to this in onCreate and handed to every loader, so all four request replies arrive in
     * onResult.
     */
    public ResponseListener responseListener;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public BalanceListener headerListener;
    public LinearLayout balDmrLayout;

    public Toolbar toolbar;


    // Exit only when back is pressed twice within two seconds
    @Override
    public void onBackPressed() {
         // For example, a press at t=10000 shows the snackbar and sets backPress to 10000. A
         // second press at 11500 passes because 12000 > 11500, and the activity closes. A press at
         // 12500 instead shows the snackbar again and restarts the two-second window.
         if (backPress + 2000L > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            // A duration of 0 is Snackbar.LENGTH_LONG.
            Snackbar.make(coordinatorLayout, getString(R.string.exit), 0).show();
            backPress = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the layout is inflated so the soft keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);


        context = this;
        // Static references through which other code reaches this activity; each new instance
        // overwrites them.
        ApiConfig.context = this;
        savedState = savedInstanceState;
        responseListener = this;
        headerListener = this;
        ApiConfig.holderTwo = this;

        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        fab = findViewById(R.id.fab);


        nameText = findViewById(R.id.name);
        nameText.setText(session.getFirstName() + " " + session.getLastName());

        noText = findViewById(R.id.no);
        noText.setText(session.getUserName());

        roleText = findViewById(R.id.role);
        roleText.setText("");

        balDmrLayout = findViewById(R.id.bal_dmr_layout);
        balanceText = findViewById(R.id.bal);
        dmrBalanceText = findViewById(R.id.dmr_bal);

        // The flag is a string compared to exactly "true"; any other value shows only the main
        // wallet.
        if(session.getSeparateDmrBalance().equals("true")){
            balanceText.setVisibility(View.VISIBLE);
            dmrBalanceText.setVisibility(View.VISIBLE);
            // The balance string is parsed and printed back, so "150" shows as "150.0" while
            // "12.5" stays "12.5". A non-numeric string makes Double.valueOf throw
            // NumberFormatException.
            balanceText.setText("Wallet "+ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
            dmrBalanceText.setText(ApiConfig.dmrPrefix+ ApiConfig.rupeeSymbol + Double.valueOf(session.getDmrUserBalance()).toString());
        }
        else
        {
            // Only the DMR view is hidden here; balanceText keeps the visibility set in the
            // layout.
            balanceText.setText("Wallet "+ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
            dmrBalanceText.setVisibility(View.GONE);

        }

        toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        try {
            // Stored operator data is parsed only when the saved session string is non-empty,
            // before any request goes out.
            if(session.getUserSession().length()>0){
                session.parseOperators(session.getUserSession());
            }

            // The three requests are sent one after another without waiting, so their replies can
            // arrive in any order the loaders produce.
            fetchDashboardData();
            fetchServices();
            fetchAccountInfo();

            // The pager is set up only after the requests are sent. If anything earlier in this
            // try block throws, the pager never gets an adapter.
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            fetchNotices();

            // Shown on every creation of the activity while the offers flag is "true".
            if (session.getOffersEnabled().equals("true")) {
                showOffersDialog();
            }

            if (session.getEnablePin().equals("true")) {

                // Opens the PIN screen on top of this one; this activity is not finished, so it
                // stays underneath in the back stack.
                if (session.getLoginResponse().isCreatepin()) {
                    Intent intent = new Intent(context, ForgotMpinActivity.class);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            }

            // Request POST_NOTIFICATIONS permission on Android 13+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                            != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 tags this request in any permission-result callback.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 100);
            }

        } catch (Exception e) {
            // One exception ends the rest of the block. For example, if parseOperators throws, no
            // requests are sent, no tabs are added and the permission prompt is skipped.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }

        // The floating button repeats only the dashboard request, not the settings, provider or
        // notice requests.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fetchDashboardData();
            }
        });
    }

    /**
     * Builds a new title-less dialog with a transparent background on each call. The title comes
     * from the session and the offer HTML is rendered in a WebView.
     */
    public final void showOffersDialog() {
        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView title=dialog.findViewById(R.id.title);
            title.setText(session.getTitle());
            WebView view=(WebView) dialog.findViewById(R.id.content);
            view.loadData(session.getOffersContent(), "text/html", "UTF-8");
            dialog.show();
        }
        catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends the API token and format key to the operator URL through GenericRequester, with the
     * reply going to onResult. When offline it shows a warning dialog instead. The other three
     * fetch methods follow the same pattern, so starting offline can stack up to four identical
     * warnings.
     */
    public void fetchDashboardData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                GenericRequester requester = GenericRequester.getInstance(getApplicationContext());
                requester.sendRequest(responseListener, ApiConfig.getOperatorUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Prefers the session passed by the caller and falls back to this activity's session when it
     * is null. Both branches format the header the same way.
     */
    @Override
    public void onRechargeResult(SessionManager session, RechargeBean bean, String defalt_comm, String comm_desc) {

        if(session!=null){
            if(session.getSeparateDmrBalance().equals("true")) {
                balanceText.setVisibility(View.VISIBLE);
                dmrBalanceText.setVisibility(View.VISIBLE);
                balanceText.setText("Wallet " + ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                dmrBalanceText.setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol + Double.valueOf(session.getDmrUserBalance()).toString());
            }
            else
            {
                balanceText.setText("Wallet "+ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                dmrBalanceText.setVisibility(View.GONE);
            }

            nameText.setText(session.getFirstName() + " " + session.getLastName());
            noText.setText(session.getUserName());

        }
        else{
            if(this.session.getSeparateDmrBalance().equals("true")){
                balanceText.setVisibility(View.VISIBLE);
                dmrBalanceText.setVisibility(View.VISIBLE);
                balanceText.setText("Wallet "+ApiConfig.rupeeSymbol + Double.valueOf(this.session.getUserBalance()).toString());
                dmrBalanceText.setText(ApiConfig.dmrPrefix+ ApiConfig.rupeeSymbol + Double.valueOf(this.session.getDmrUserBalance()).toString());
            }
            else
            {
                balanceText.setText("Wallet "+ApiConfig.rupeeSymbol + Double.valueOf(this.session.getUserBalance()).toString());
                dmrBalanceText.setVisibility(View.GONE);

            }

            nameText.setText(this.session.getFirstName() + " " + this.session.getLastName());
            noText.setText(this.session.getUserName());

        }
        // Because of the isInited check, repeated callbacks set up the shared image loader only
        // once, using the default configuration.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /**
     * Dismisses only when the dialog is showing, so calling it for every reply is harmless when
     * nothing was shown.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing() )
            progressDialog.dismiss();
    }

    /**
     * Keeps fragments and titles as parallel lists, so position i in one always matches position i
     * in the other. addFragment is the only method that appends, and it adds to both lists
     * together.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, which addFragment keeps the same length
            // as the title list.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Adds a single "Home" tab. The adapter works through the activity's support fragment manager.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new HomeFragment(), "Home");

        viewPager.setAdapter(adapter);
    }

    /**
     * Every reply closes the progress dialog, whatever its tag. Only the "PARENTS" tag does more:
     * it joins DataStore's role texts for keys "0" and "1" with a space. A null tag throws here
     * and is caught below.
     */
    @Override
    public void onResult(String tag, String response) {
        try {
            dismissProgress();
            if (tag.equals("PARENTS")) {
                roleText.setText(DataStore.getRoleText("0") + " " + DataStore.getRoleText("1"));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Sends the token and format to the offer data URL through OfferLoader, which is given the
     * application context. The reply goes to onResult like the others.
     */
    public final void fetchNotices() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                OfferLoader requester = OfferLoader.getInstance(getApplicationContext());
                requester.sendRequest(responseListener, ApiConfig.offerDataUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Sends the same two parameters to the settings URL through SettingsLoader, which is given the
     * activity context.
     */
    public final void fetchServices() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                SettingsLoader requester = SettingsLoader.getInstance(context);
                requester.sendRequest(responseListener, ApiConfig.settingsUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Sends the same two parameters to the provider types URL through ProviderLoader, which is
     * also given the activity context.
     */
    public final void fetchAccountInfo() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ProviderLoader requester = ProviderLoader.getInstance(context);
                requester.sendRequest(responseListener, ApiConfig.providerTypesUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
    }
}
