/*
 * Runs a home screen that shows a notice marquee, the last recharge from the session, a grid of
 * service tabs and a banner slider, and opens the matching screen when a tab is tapped. Every
 * network call passes this fragment as its response listener, so all replies return to onResult,
 * which branches on a type string to refresh views, rebuild banners, go to login, show dialogs or
 * launch an SDK activity. While a call is pending, the code shows either the non-cancelable
 * progress dialog or the loading indicator plus a window flag that blocks touches, and onResult
 * clears both as its first step. onCreate must run before onCreateView, because it creates the
 * session, the listener references and the progress dialog that the view code reads. When the SDK
 * activity returns, onActivityResult starts a home data refresh, which again ends in onResult.
 */
package app.home;

import app.aeps.EkoAepsRequester;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.MessageDialog;
import app.history.HomeTabAdapter;
import listener.BalanceListener;
import listener.ResponseListener;
import app.request.BannerRequester;
import app.request.LogRequester;
import app.request.WalletRequester;
import app.session.SessionManager;
import state.AppState;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.DrawableBanner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbetra.R;
import com.welbetra.activity.DMRHistoryActivity;
import com.welbetra.activity.DyanmicActivity;
import com.welbetra.activity.GPlayActivity;
import com.welbetra.activity.HistoryActivity;
import com.welbetra.activity.LoadMoneyActivity;
import com.welbetra.activity.LoginActivity;
import com.welbetra.activity.OperatorsActivity;
import com.welbetra.activity.ReportServicesActivity;
import com.welbetra.activity.ScanPayActivity;
import com.welbetra.clare.clareactivity.ClareMoneyActivity;
import com.welbetra.ekodmr.eko.MoneyActivity;
import com.welbetra.ekosettlement.act.EkoSettlementActivity;
import com.welbetra.telnobex.activity.MoneyIPayActivity;
import com.welbetra.ipaykyc.KYCIPayActivity;
import com.welbetra.model.HomeTabBean;
import com.welbetra.model.RechargeBean;
import com.welbetra.upiqrcode.UPIPayActivity;
import com.welbetra.usingupi.activity.UsingMobRobUPIActivity;
import com.welbetra.usingupi.activity.UsingUPIActivity;

import in.co.eko.ekopay.EkoPayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance serves as click handler, network response listener and balance listener, so taps,
 * server replies and recharge notifications from elsewhere all land in the methods below and share
 * the same view fields.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ResponseListener, BalanceListener {

    /**
     * Assigned in onCreateView and written again by onResult on a SUCCESS reply, so onResult
     * depends on the view having been created first.
     */
    public TextView marqueeText, headingText, rechargeProviderText, rechargeMobileText, rechargeAmountText, rechargeTimeText, rechargeStatusText, saleTargetText, remainingTargetText;

    public GridView tabGrid;
    public BannerSlider bannerSlider;

    /**
     * Passed to startActivityForResult when the SDK activity is launched, and onActivityResult
     * compares the incoming code against this same field, so the two always agree.
     */
    public int requestCode = 10923;
    /**
     * Holds the raw message of the latest type "100" reply; it starts as "0" and is replaced on
     * every such reply.
     */
    public String jsonResponse = "0";
    /**
     * Filled from a successful type "100" JSON reply and copied field by field into the SDK launch
     * bundle; the values stay in place between launches until the next successful reply.
     */
    public String environment = "", product = "", secretKeyTimestamp = "", secretKey = "", developerKey = "", initiatorId = "", callbackUrl = "", userCode = "", initiatorLogoUrl = "", partnerName = "";


    public BalanceListener callbackListener;
    public SessionManager userData;
    public ProgressDialog progressDialog;
    public DataStore prefs;
    public ResponseListener responseListener;
    public HomeTabAdapter tabAdapter;

    public static final String TAG = HomeFragment.class.getSimpleName();

    public CoordinatorLayout coordinatorLayout;
    public View rootView;

    /**
     * Copied from the static ApiConfig.holderTwo in onCreate and may therefore be null, which is
     * why onResult checks it before sending a notification.
     */
    public BalanceListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        coordinatorLayout = rootView.findViewById(R.id.coordinatorhome);
        // The indicator starts hidden and is shown only while a refresh started by onClick,
        // onRechargeResult or onActivityResult is in flight.
        rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

        marqueeText = rootView.findViewById(R.id.marqueetext);
        // Match-parent params come first so the first layout pass can measure the full available
        // size; the posted runnable below then fixes that size in place.
        marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The notice runs only when the built HTML is longer than one character, so an empty or
        // one-character notice hides the marquee. Selection plus single-line mode is what lets a
        // TextView marquee scroll.
        if (userData.buildNoticeHtml().length() > 1) {
            marqueeText.setText(Html.fromHtml(userData.buildNoticeHtml()));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        }else {
            marqueeText.setVisibility(View.GONE);
        }
        // Posting defers this until after layout, when getWidth and getHeight return measured
        // pixels instead of 0; the runnable replaces match-parent with that fixed pixel size.
        marqueeText.post(new Runnable() {
            @Override
            public void run() {
                marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(marqueeText.getWidth(), marqueeText.getHeight()));
            }
        });

        //banner add
        bannerSlider = rootView.findViewById(R.id.banner_slider1);
        // The request is asynchronous; the slider is filled later when onResult receives the "899"
        // type.
        fetchBannerList();
        //banner end

        headingText = rootView.findViewById(R.id.textbox);
        tabGrid = rootView.findViewById(R.id.gridviewtab);
        // The grid depends only on session flags read in buildTabs, so no network call is needed
        // to show it.
        setupTabGrid();

        headingText.setText(getString(R.string.recharge_paybills));

        saleTargetText = rootView.findViewById(R.id.saletarget);
        remainingTargetText = rootView.findViewById(R.id.remainingtarget);
        saleTargetText.setText(userData.getSaleTarget());
        remainingTargetText.setText(userData.getRemainingTarget());

        // One try covers the view lookups, the date parse and the status colouring; any failure
        // falls through to the catch, which shows the raw time text.
        try {
            rechargeProviderText = rootView.findViewById(R.id.recharge_provider);
            rechargeProviderText.setText(userData.getProvider());


            rechargeMobileText = rootView.findViewById(R.id.recharge_mn);
            rechargeMobileText.setText(userData.getMobileNumber());

            rechargeAmountText = rootView.findViewById(R.id.recharge_amount);
            rechargeAmountText.setText(ApiConfig.rupeeSymbol + userData.getAmount());


            rechargeTimeText = rootView.findViewById(R.id.recharge_time);
            rechargeStatusText = rootView.findViewById(R.id.recharge_status);

            // The literal text "null" and an empty string both mean there is no time, and the
            // label is blanked. Otherwise the ISO-style pattern must match exactly, or parse
            // throws and the catch takes over.
            if (!userData.getTime().equals("null") && userData.getTime().length() > 0) {
                Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(userData.getTime());
                // Output is the short weekday, day, full month name, year, then hours:minutes and
                // an AM/PM marker, formatted in the default locale and time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                rechargeTimeText.setText(dateFormat.format(d));
            } else {
                rechargeTimeText.setText("");
            }

            // Only the exact string "FAILED" is shown in red; every other status, including an
            // empty one, is shown in green.
            if (userData.getRechargeStatus().equals("FAILED")) {
                rechargeStatusText.setTextColor(Color.RED);
                rechargeStatusText.setText(userData.getRechargeStatus());
            } else {
                rechargeStatusText.setTextColor(Color.parseColor("#259b24"));
                rechargeStatusText.setText(userData.getRechargeStatus());

            }

        } catch (Exception e) {
            rechargeTimeText.setText(userData.getTime());
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Both floating buttons share onClick, which tells them apart by view id.
        rootView.findViewById(R.id.refresh_fab).setOnClickListener(this);
        rootView.findViewById(R.id.fab_report).setOnClickListener(this);

        return rootView;
    }

    /**
     * Despite its name, this sends the API token to the logout URL, or to the logout-all-devices
     * URL when logoutAll is true; the reply arrives in onResult. When offline it only shows the
     * no-network dialog.
     */
    public void requestTransactionLog(boolean logoutAll) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userData.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                if (logoutAll) {
                    LogRequester.getInstance(getActivity()).request(responseListener, ApiConfig.logoutAllDevicesUrl, params);
                } else {
                    LogRequester.getInstance(getActivity()).request(responseListener, ApiConfig.logoutUrl, params);
                }
            } else {
                MessageDialog buildDialog = new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn));
                buildDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the tab grid and attaches the click routing; if the list is empty, the whole tab
     * section is hidden instead.
     */
    public final void setupTabGrid() {
        try {
            // buildTabs always appends two fixed tabs, so the list is empty only when an exception
            // stops buildTabs before those appends.
            if (buildTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildTabs(), "");
                tabGrid.setAdapter(tabAdapter);
                tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = null;
                        // The list is rebuilt on each tap, and position indexes into it. For
                        // example, with only the prepaid and DTH flags set, the list is [1, 2,
                        // 1000, 1003], so tapping position 1 gives id 2 and opens the operator
                        // list in the DTH category.
                        int tabId = buildTabs().get(position).getId();

                        // Most ids open OperatorsActivity with a title extra and a category extra
                        // under typeKey3; the remaining ids open a dedicated screen, start a
                        // request, or return without navigating.
                        if (tabId == 0) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, ApiConfig.cashbackRechargeLabel);
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.rOfferLabel);
                        } else if (tabId == 1) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.prepaidCategory);
                        } else if (tabId == 2) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.dthCategory);
                        } else if (tabId == 3) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.postpaidCategory);
                        }
                        else if (tabId == 4) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.broadbandCategory);
                        }
                        else if (tabId == 5) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.landlineCategory);
                        }
                        else if (tabId == 6) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.dataCardCategory);
                        }
                        else if (tabId == 7) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.dthConnectionLabel);
                        }
                        else if (tabId == 8) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.electricityCategory);
                        }
                        else if (tabId == 9) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.gasCategory);
                        }
                        else if (tabId == 10) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.waterBillCategory);
                        }
                        else if (tabId == 11) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.insurancePaymentApiCategory);
                        }
                        else if (tabId == 12) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if (tabId == 13) {
                            // When KYC is mandatory and not yet approved, the KYC screen opens; in
                            // every other case the money transfer screen opens directly.
                            if (userData.getLoginResponse().isIpaydmrkycmandatory()) {
                                if (userData.getLoginResponse().isIsipaykycapproved()) {
                                    intent = new Intent(getActivity(), MoneyIPayActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), KYCIPayActivity.class);
                                }
                            } else {
                                intent = new Intent(getActivity(), MoneyIPayActivity.class);
                            }
                        } else if (tabId == 14) {
                            intent = new Intent(getActivity(), MoneyActivity.class);
                        } else if (tabId == 15) {
                            intent = new Intent(getActivity(), ClareMoneyActivity.class);
                        }
                        else if (tabId == 18) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.utilitiesCategory);
                        } else if (tabId == 107) {
                            // The 107 tab opens the dynamic screen with the wallet category, a
                            // fixed operator code of "999", and the label reused as operator name
                            // and title.
                            intent = new Intent(getActivity(), DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.walletsCategory);
                            intent.putExtra(ApiConfig.opCodeKey, "999");
                            // The icon URL is built by concatenation: base URL, then the session
                            // icon path, then the label, then the PNG extension, with no
                            // separators added.
                            intent.putExtra(ApiConfig.opIconKey, ApiConfig.iconBaseUrl + userData.getIcon() + ApiConfig.googlePlayStoreLabel + ApiConfig.pngExtension);
                            intent.putExtra(ApiConfig.opNameKey, ApiConfig.googlePlayStoreLabel);
                            intent.putExtra(ApiConfig.titleKey, ApiConfig.googlePlayStoreLabel);
                        } else if (tabId == 26) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.walletsCategory);
                        } else if (tabId == 27) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.fastagCategory);
                        }
                        else if (tabId == 28) {
                            intent = new Intent(getActivity(), GPlayActivity.class);
                        }
                        else if (tabId == 29) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, ApiConfig.trafficChallanCategory);
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.trafficChallanCategory);
                        }
                        else if (tabId == 31) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, ApiConfig.creditCardBillCategory);
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.creditCardBillCategory);
                        }
                        else if (tabId == 30) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, ApiConfig.loanRepaymentCategory);
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.loanRepaymentCategory);
                        }
                        else if (tabId == 37) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(ApiConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            intent.putExtra(ApiConfig.typeKey3, ApiConfig.lpgGasCategory);
                        }
                        else if (tabId == 51) {
                            intent = new Intent(getActivity(), LoadMoneyActivity.class);
                        }
                        else if (tabId == 510) {
                            intent = new Intent(getActivity(), UsingMobRobUPIActivity.class);
                        }
                        else if (tabId == 511) {
                            intent = new Intent(getActivity(), UsingUPIActivity.class);
                        }
                        else if (tabId == 52) {
                            // Id 52 creates no intent; it starts an asynchronous request whose
                            // reply is handled by onResult, so it returns before the shared
                            // startActivity call.
                            loadNotices();
                            return;
                        }
                        else if (tabId == 53) {
                            intent = new Intent(getActivity(), EkoSettlementActivity.class);
                        }
                        else if (tabId == 54) {
                            return;
                        }
                        else if (tabId == 55) {
                            intent = new Intent(getActivity(), UPIPayActivity.class);
                        }
                        else if (tabId == 56) {
                            intent = new Intent(getActivity(), ScanPayActivity.class);
                        }
                        else if (tabId == 1000) {
                            // Id 1000 sends the request with the progress dialog showing; onResult
                            // dismisses the dialog when the reply arrives.
                            fetchWalletData();
                            return;
                        }
                        else if (tabId == 1001) {
                            intent = new Intent(getActivity(), HistoryActivity.class);
                        }
                        else if (tabId == 1002) {
                            intent = new Intent(getActivity(), DMRHistoryActivity.class);
                        } else if (tabId == 1003) {
                            // The TEXT placeholder in the ApiConfig template is replaced with the
                            // stored contact number, and the resulting URI is opened with
                            // ACTION_VIEW.
                            Uri uri = Uri.parse(ApiConfig.whatsappUrl.replace("TEXT", userData.getWhatsappNumber()));
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            // These two cases start the activity from the fragment and return
                            // early, so the slide transition below is not applied to them.
                            startActivity(intent);
                            return;
                        } else if (tabId == 1004) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(""));
                            startActivity(intent);
                            return;
                        } else {
                            return;
                        }
                        // Starting from the host activity lets overridePendingTransition apply the
                        // slide animation to this launch.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                });

            } else {
                rootView.findViewById(R.id.tab).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Shows the progress dialog and posts the API token and the JSON format flag to the call-me
     * URL; the reply reaches onResult, which hides the dialog.
     */
    public final void fetchWalletData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                progressDialog.setMessage(getActivity().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userData.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                WalletRequester.getInstance(getActivity()).request(responseListener, ApiConfig.callMeUrl, params);
            } else {
                MessageDialog buildDialog = new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn));
                buildDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this posts the API token to the initiation URL in ApiConfig through its
     * requester while the progress dialog is showing; the reply comes back through onResult.
     */
    public void loadNotices() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userData.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                EkoAepsRequester.getInstance(getActivity()).sendRequest(responseListener, ApiConfig.initiateEkoAepsUrl, params);
            } else {
                MessageDialog buildDialog = new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn));
                buildDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The order of the adds fixes each tab's grid position, and the click handler relies on that
     * order when it maps positions to ids. Conditional tabs appear only when the session string is
     * exactly "true" or the login response flag is set.
     */
    public List<HomeTabBean> buildTabs() {
        List<HomeTabBean> tabs = new ArrayList<>();
        try {

            // Both UPI tabs need the native flag and a matching entry in the session's native UPI
            // list, so the same flag can show one tab, both tabs or neither.
            if (userData.getNativeFlag().equals("true") && userData.isInUpiNativeList("mrobo"))
                tabs.add(new HomeTabBean(510, R.drawable.ic_mobrob, getResources().getString(R.string.mob_robo), "510"));
            if (userData.getNativeFlag().equals("true") && userData.isInUpiNativeList("native"))
                tabs.add(new HomeTabBean(51, R.drawable.ic_upi_icon, getResources().getString(R.string.using_upi), "51"));

            if (userData.getPrepaid().equals("true")) {
                tabs.add(new HomeTabBean(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));
            }

            if (userData.getDth().equals("true")) {
                tabs.add(new HomeTabBean(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));
            }

            if (userData.getPostpaid().equals("true")) {
                tabs.add(new HomeTabBean(3, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "3"));
            }

            if (userData.getElectricity().equals("true")) {
                tabs.add(new HomeTabBean(8, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "8"));
            }

            if (userData.getLoginResponse().isEnablegoogleplayrecharge()) {
                tabs.add(new HomeTabBean(107, R.drawable.play_store, ApiConfig.googlePlayStoreMultilineLabel, "107"));
            }

            // The call-me tab and the contact tab are appended unconditionally, so a normal run
            // always returns at least two tabs.
            tabs.add(new HomeTabBean(1000, R.drawable.question, getResources().getString(R.string.Call_Me), "1000"));

            tabs.add(new HomeTabBean(1003, R.drawable.ic_whatsapp, getResources().getString(R.string.talk2us), "1003"));

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return tabs;
    }

    /**
     * Requests the slider image list with the API token; the result is stored elsewhere and
     * rendered when onResult receives type "899". When offline it shows the no-network dialog and
     * leaves the slider unset.
     */
    public void fetchBannerList() {


        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, userData.getUserApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BannerRequester.getInstance(getActivity()).sendRequest(responseListener, ApiConfig.sliderImagesUrl, params);
            } else {
                MessageDialog buildDialog = new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn));
                buildDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Both progress helpers check isShowing first, so repeated calls to either one are harmless.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Converts each stored banner URL into a remote banner; when there are no stored banners, the
     * app logo is shown as the single slide instead.
     */
    public final void setupBanners() {
        try {
            List<Banner> banners = new ArrayList<>();
            if (AppState.sliderBanners.size() > 0 && AppState.sliderBanners != null) {
                for (int i = 0; i < AppState.sliderBanners.size(); i++) {
                    // Spaces are percent-encoded before loading, so a path such as "a b.png"
                    // becomes "a%20b.png"; other characters are left unchanged.
                    banners.add(new RemoteBanner(AppState.sliderBanners.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            } else {
                banners.add(new DrawableBanner(R.drawable.logo));
            }
            bannerSlider.setBanners(banners);
            // A click listener is set, but its body is empty, so tapping a banner has no effect.
            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                }
            });

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Uses the network-layer SessionManager, written with its full name because the imported
     * SessionManager is the session store. It sends the user name with fixed arguments "1" and
     * true, plus an empty map, to the token-verify URL.
     */
    public final void fetchHomeData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                HashMap<String, String> dataSet = new HashMap<String, String>();
                app.network.SessionManager.getInstance(getActivity()).sendAuthRequest(responseListener, userData.getUserName(), "1", true, ApiConfig.verifyTokenUrl, dataSet);
            } else {
                // With no connection, no reply will ever reach onResult, so the indicator and the
                // touch block set by the caller are cleared here instead.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                MessageDialog buildDialog = new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn));
                buildDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.refresh_fab) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                // FLAG_NOT_TOUCHABLE makes the window ignore touches until onResult, or the
                // offline branch of fetchHomeData, clears the flag.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fetchHomeData();
            } else if (id == R.id.fab_report) {
                Intent intent = new Intent(getActivity(), ReportServicesActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    @Override
    public void onRechargeResult(SessionManager userData, RechargeBean failedRechargeData, String type, String message) {
        try {

            // A refresh happens only when both the session and the recharge data are non-null;
            // passing null recharge data, as onResult does, skips the refresh.
            if (userData != null && failedRechargeData != null) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fetchHomeData();
            }
            // "log" triggers a normal logout request and "logall" triggers a logout of all
            // devices; any other type string does neither.
            if (type.equals("log")) {
                requestTransactionLog(false);
            }
            if (type.equals("logall")) {
                requestTransactionLog(true);
            }


            // The image loader is a process-wide singleton; the isInited check means
            // initialisation runs only once, no matter which of the two call sites reaches it
            // first.
            ImageLoader cfg = ImageLoader.getInstance();
            if (!cfg.isInited()) {
                cfg.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }


        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == this.requestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    String response = data.getStringExtra("result");
                    // The returned result string is logged only when the ApiConfig switch is on;
                    // otherwise it is read and then dropped.
                    if (ApiConfig.isEnabled) {
                        Log.e(TAG, response.toString());
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        String message = data.getStringExtra("result");
                        if (message != null) {
                            message.equalsIgnoreCase("");
                        }
                    }
                }
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fetchHomeData();
            }

        } catch (Exception e) {
            // If handling fails, the indicator and the touch block are cleared here, because no
            // refresh was started that would clear them later.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    @Override
    public void onResult(String type, String message) {

        try {
            // Clearing happens before the branch is chosen, so even an unknown type leaves the
            // screen usable again.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            hideProgress();

            // Repeats the view filling from onCreateView using the refreshed session values,
            // including the same "null" check, date formats and status colours.
            if (type.equals("SUCCESS")) {
                marqueeText.setText(Html.fromHtml(userData.buildNoticeHtml()));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
                rechargeProviderText.setText(userData.getProvider());
                rechargeMobileText.setText(userData.getMobileNumber());
                rechargeAmountText.setText(ApiConfig.rupeeSymbol + userData.getAmount());
                try {
                    if (!userData.getTime().equals("null") && userData.getTime().length() > 0) {
                        Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(userData.getTime());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                        rechargeTimeText.setText(dateFormat.format(d));
                    } else {
                        rechargeTimeText.setText("");
                    }

                    if (userData.getRechargeStatus().equals("FAILED")) {
                        rechargeStatusText.setTextColor(Color.RED);
                        rechargeStatusText.setText(userData.getRechargeStatus());
                    } else {
                        rechargeStatusText.setTextColor(Color.parseColor("#259b24"));
                        rechargeStatusText.setText(userData.getRechargeStatus());
                    }
                } catch (Exception e) {
                    rechargeTimeText.setText(userData.getTime());
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
                // Notifies the listener taken from ApiConfig with null recharge data and fixed
                // codes "1" and "2".
                if (listener != null) {
                    listener.onRechargeResult(userData, null, "1", "2");
                }
            }
            else if (type.equals("LOGINOTP")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
            else if (type.equals("899")) {
                // Type "899" means the banner list has been refreshed elsewhere; only the slider
                // is rebuilt.
                setupBanners();
            }
            else if (type.equals("CALL")) {
                // The title is the type string itself, and the dialog uses style 2 rather than the
                // style 3 used by the error dialogs.
                new MessageDialog(getActivity(), 2)
                        .setTitle(type)
                        .setMessage(message)
                        .show();
            }
            else if (type.equals("LOGOUT")) {
                // The session is marked as logged out with zero codes before leaving, so the next
                // launch does not treat it as still logged in.
                userData.saveOtpLoginSession(ApiConfig.logoutAction, ApiConfig.zeroCode, ApiConfig.zeroCode);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            }
            else if (type.equals("100")) {
                try {
                    // Type "100" carries a JSON body. It is skipped when null, when it is the
                    // literal text "null", when it is empty, or when it is "[]".
                    jsonResponse = message;
                    if (jsonResponse != null) {
                        if (!jsonResponse.equals("null") && !jsonResponse.equals("") && !jsonResponse.equals("[]")) {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            String statuscode = jsonObject.getString("statuscode");
                            String status = jsonObject.getString("status");

                            // On SUCCESS, all ten values are copied into fields and into the
                            // bundle under the same keys. Any missing key makes getString throw,
                            // and the inner catch then ends the branch.
                            if (statuscode.equals("SUCCESS")) {

                                environment = jsonObject.getString("environment");
                                product = jsonObject.getString("product");
                                secretKeyTimestamp = jsonObject.getString("secret_key_timestamp");
                                secretKey = jsonObject.getString("secret_key");
                                developerKey = jsonObject.getString("developer_key");
                                initiatorId = jsonObject.getString("initiator_id");
                                callbackUrl = jsonObject.getString("callback_url");
                                userCode = jsonObject.getString("user_code");
                                initiatorLogoUrl = jsonObject.getString("initiator_logo_url");
                                partnerName = jsonObject.getString("partner_name");

                                Intent loginIntent = new Intent(getActivity(), EkoPayActivity.class);
                                Bundle paramsBundle = new Bundle();
                                paramsBundle.putString("environment", environment);
                                paramsBundle.putString("product", product);
                                paramsBundle.putString("secret_key_timestamp", secretKeyTimestamp);
                                paramsBundle.putString("secret_key", secretKey);
                                paramsBundle.putString("developer_key", developerKey);
                                paramsBundle.putString("initiator_id", initiatorId);
                                paramsBundle.putString("callback_url", callbackUrl);
                                paramsBundle.putString("user_code", userCode);
                                paramsBundle.putString("initiator_logo_url", initiatorLogoUrl);
                                paramsBundle.putString("partner_name", partnerName);
                                loginIntent.putExtras(paramsBundle);
                                // Started for result with the requestCode field, so the return
                                // arrives in onActivityResult and triggers a home refresh.
                                startActivityForResult(loginIntent, requestCode);

                            } else {
                                Toast.makeText(getActivity(), "" + status, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
            else if (type.equals("101")) {
                // Type "101" shows the server's own message under the error title.
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            }
            else if (type.equals("FAILED")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (type.equals("ERROR")) {
                // ERROR shows the server message, while any unrecognised type below shows the
                // generic server error string instead.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                MessageDialog buildDialog = new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message);
                buildDialog.show();
            } else {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                MessageDialog buildDialog = new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.server));
                buildDialog.show();
            }


        } catch (Exception e) {
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft keyboard is hidden for the host window while this fragment is being created.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        userData = new SessionManager(getActivity());
        prefs = new DataStore(getActivity());
        // Both listener fields point to this fragment, so every requester reports back to
        // onResult.
        responseListener = this;
        callbackListener = this;
        // Publishes this instance through a static holder so other components can reach it, and
        // picks up the notification target from the second holder.
        ApiConfig.holderThree = this;
        listener = ApiConfig.holderTwo;
        progressDialog = new ProgressDialog(getActivity());
        // Non-cancelable, so the dialog stays on screen until hideProgress runs from onResult.
        progressDialog.setCancelable(false);
        ImageLoader cfg = ImageLoader.getInstance();
        if (!cfg.isInited()) {
            cfg.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }

    }

}
