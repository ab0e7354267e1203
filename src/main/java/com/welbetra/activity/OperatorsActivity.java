/*
 * Shows the enabled operators of one service type in a grid and opens the matching payment screen
 * when the user picks one. The user can pick by tapping a tile or by looking the operator up from
 * an entered number. onCreate reads the title and service type from the launching intent, filters
 * the shared AppState operator list into the operatorList field and binds it to the grid through
 * showOperatorGrid. The check button sends the number to the operators endpoint through
 * OpcodeRequester, and onResult passes the reply's opid to openOperatorByCode, which starts the
 * screen for each matching enabled entry. The chosen code, icon and name are kept in fields and
 * sent as intent extras, and clearing the number field restores the full grid.
 */
package com.welbetra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import adapter.OperatorAdapter;
import app.network.OpcodeRequester;
import app.session.SessionManager;

import state.AppState;

import com.welbetra.R;
import com.welbetra.model.ClickOperatorBean;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import crash.CrashReporter;

import org.json.JSONObject;

import listener.ResponseListener;

import dialog.MessageDialog;

/**
 * Registers itself both as the click listener for the check button and as the ResponseListener
 * that OpcodeRequester calls back, so checkOperator and onResult form one request and reply cycle
 * on the same instance.
 */
public class OperatorsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Label written to the crash reporter before each recorded exception, taken from the simple
     * class name of this activity.
     */
    public static final String TAG = OperatorsActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate; the launch code later casts it back to Activity to
     * override the transition, which works because it is never assigned any other context.
     */
    public Context context;
    /**
     * Non-cancellable wait dialog created in onCreate; showProgress and dismissProgress both check
     * isShowing, so repeated calls neither stack dialogs nor dismiss one that is not shown.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Holds this same activity and is handed to OpcodeRequester, so the lookup reply arrives in
     * onResult.
     */
    public ResponseListener responseListener;
    public EditText numberEditText;
    public SessionManager session;
    /**
     * Working list behind the grid. loadOperatorsByType and openOperatorByCode each replace it
     * with a new list, and the three position lookups index into whatever it holds at click time,
     * so it has to match the list the current adapter was built from for a tapped position to map
     * to the right operator.
     */
    public List<ClickOperatorBean> operatorList;
    /**
     * The title and type defaults apply only when the launching intent carries no extras.
     * enabledValue is compared as a string with each entry's enabled flag, so only entries whose
     * flag reads exactly "true" are shown or opened; the three provider fields start empty and are
     * filled when an operator is chosen.
     */
    public String pageTitle = "Operator", serviceType = "Recharge", prepaidTypeLabel = "Prepaid", providerCode = "", providerIcon = "", providerName = "", enabledValue = "true";

    /**
     * Rebuilt by every showOperatorGrid call rather than updated in place.
     */
    public OperatorAdapter operatorAdapter;
    public GridView gridView;

    /**
     * Static accessors take the instance explicitly; the text watcher and the grid click listener
     * reach this activity's fields and methods through them.
     */
    public static EditText getNumberEditText(OperatorsActivity instance) {
        return instance.numberEditText;
    }

    /**
     * Not a pure read: it calls loadOperatorsByType, which replaces operatorList, so the caller
     * both receives the filtered list and leaves the field holding it. The list is returned as a
     * raw List.
     */
    public static List getOperatorsByType(OperatorsActivity instance, String type) {
        return instance.loadOperatorsByType(type);
    }

    public static String getProviderCode(OperatorsActivity instance) {
        return instance.providerCode;
    }

    public static String getProviderIcon(OperatorsActivity instance) {
        return instance.providerIcon;
    }

    public static String getProviderName(OperatorsActivity instance) {
        return instance.providerName;
    }

    public static String getServiceType(OperatorsActivity instance) {
        return instance.serviceType;
    }

    /**
     * Rebinds the grid to the current operatorList by building a new adapter and click listener.
     */
    public static void refreshOperatorGrid(OperatorsActivity instance) {
        instance.showOperatorGrid();
    }

    /**
     * Each setter stores the value and returns that same value, so a call can be used inline as an
     * expression.
     */
    public static String setProviderCode(OperatorsActivity instance, String value) {
        instance.providerCode = value;
        return value;
    }

    public static String setProviderIcon(OperatorsActivity instance, String value) {
        instance.providerIcon = value;
        return value;
    }

    public static String setProviderName(OperatorsActivity instance, String value) {
        instance.providerName = value;
        return value;
    }

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources can be inflated by the views of this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Handle onBackPressed
     */
    @Override
    public void onBackPressed() {
        // Closes this screen directly; the toolbar's back arrow calls here too, so both exits
        // behave the same way.
        finish();
    }

    /**
     * Handle on click listeners
     */
    @Override
    public void onClick(View id) {
        // Only the check button is registered with this listener, so every other id falls to the
        // empty default.
        switch (id.getId()) {
            case R.id.check:
                try {
                    // The raw text must be longer than two characters before a lookup is sent,
                    // measured before trimming; for example "98" sends nothing while "987" sends
                    // "987". Only the value passed on is trimmed.
                    if (numberEditText.getText().toString().length() > 2) {
                        checkOperator(numberEditText.getText().toString().trim());
                    }
                    // The keyboard is hidden whether or not a request was sent, so pressing check
                    // with a short number still closes it.
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(numberEditText.getWindowToken(), 0);
                    // Also sets the window mode so the keyboard stays hidden when focus returns,
                    // matching the mode set in onCreate.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    // A failure here is only printed; nothing is reported and the screen stays as
                    // it was.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Initialize required variables
     *
     * @param savedInstanceState Pass savedInstanceState to onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens even though the number field is present;
        // the user opens it by tapping the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_operators);

        // Both are this activity, set before any click listener or request can use them.
        context = OperatorsActivity.this;
        responseListener = this;

        // Built from the application context; it supplies the API token sent with the lookup.
        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss the wait dialog, so it stays until dismissProgress runs in
        // onResult.
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This first title is the default type; it is overwritten with pageTitle below once the
        // extras are read.
        toolbar.setTitle(serviceType);
        setSupportActionBar(toolbar);

        // The toolbar's back arrow routes through onBackPressed, so changing that method changes
        // both ways of leaving the screen.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        numberEditText = (EditText) findViewById(R.id.number);
        // The watcher keeps this field so its onTextChanged can switch on the field's id.
        numberEditText.addTextChangedListener(new NumberTextWatcher(numberEditText));

        findViewById(R.id.check).setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.gridview);

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Both values come from the extras, each cast to String; a missing key yields
                // null, and a null serviceType matches no entry in loadOperatorsByType, so the
                // grid comes up empty.
                pageTitle = (String) extras.get(ApiConfig.titleKey);
                serviceType = (String) extras.get(ApiConfig.typeKey3);
            }

            toolbar.setTitle(pageTitle);

            /**
             * Show grid view of operators
             */
            loadOperatorsByType(serviceType);
            // loadOperatorsByType must run first because showOperatorGrid builds its adapter from
            // the operatorList field that the load fills; its return value is not needed here.
            showOperatorGrid();

            // Hides the view with id no once loading has finished; if anything earlier in this
            // block throws, this step is skipped and the exception goes to the crash reporter.
            findViewById(R.id.no).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Restores the full operator grid when the number field is cleared
     */
    public class NumberTextWatcher implements TextWatcher {

        /**
         * The watched field, whose id selects the branch in onTextChanged.
         */
        public View view;

        /**
         * Private, yet still callable from onCreate because the watcher is an inner class of this
         * activity.
         */
        private NumberTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the number field has a branch; changes reported for any other view fall through
            // without action.
            switch (view.getId()) {
                case R.id.number:
                    try {
                        // Acts only when the field becomes empty, such as after the user deletes
                        // the number, so ordinary typing never rebuilds the grid.
                        if (getNumberEditText(OperatorsActivity.this).getText().toString().toLowerCase(
                                Locale.getDefault()).length() == 0) {
                            // The call reloads operatorList for the current service type as a side
                            // effect; the grid is rebuilt only when that reload finds at least one
                            // enabled operator, so an empty result leaves the current grid bound.
                            // This undoes the narrowing that a successful lookup in onResult
                            // leaves behind.
                            if (getOperatorsByType(OperatorsActivity.this, getServiceType(OperatorsActivity.this)).size() > 0) {
                                refreshOperatorGrid(OperatorsActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Check for operator on the basis of mobile number
     *
     * @param mobile Pass entered mobile number as parameter
     */
    public final void checkOperator(String mobile) {
        try {
            // Without a connection no request is made and the network message is shown instead;
            // the wait dialog opens only on the connected path, so it is not left open while
            // offline.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> headerParams = new HashMap<String, String>();
                // Parameters for the operators endpoint: the session's API token, the number, an
                // output format, and, for the DTH category alone, a provider type of "dth"; other
                // categories send no provider type.
                headerParams.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                headerParams.put(ApiConfig.mobileShortKey, mobile);

                if (serviceType.equals(ApiConfig.dthCategory)) {
                    headerParams.put(ApiConfig.providerTypeKey, "dth");
                }

                headerParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The reply is delivered to responseListener, this activity, in onResult, and that
                // method dismisses the dialog shown above.
                OpcodeRequester.getInstance(context).sendRequest(responseListener, ApiConfig.operatorsUrl, headerParams);
            } else {
                // The same dialog call with 3 is used for the server error in onResult; only the
                // message text differs.
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Load operators of selected type
     *
     * @param type Pass type of selected service
     */
    public final List<ClickOperatorBean> loadOperatorsByType(String type) {
        // Starts a fresh list on every call, so earlier results are dropped rather than merged;
        // with no shared list, or an empty one, the empty list is returned.
        operatorList = new ArrayList<>();
        try {
            if (AppState.operatorList != null && AppState.operatorList.size() > 0)
                for (int i = 0; i < AppState.operatorList.size(); i++) {
                    // An entry is kept only when its provider type equals the requested type and
                    // its enabled flag equals "true", both compared as strings. For example, with
                    // type "Recharge", an entry of type "Recharge" and flag "false" is left out.
                    // An entry whose type is null throws here, which ends the loop and keeps
                    // whatever was added before it.
                    if (AppState.operatorList.get(i).getProvidertype().equals(type) && AppState.operatorList.get(i).getIsenabled().equals(enabledValue)) {
                        // Builds a new bean with six values copied across instead of adding the
                        // shared entry itself, so the grid holds its own objects.
                        ClickOperatorBean pData = new ClickOperatorBean();
                        pData.setProvidercode(AppState.operatorList.get(i).getProvidercode());
                        pData.setProvidername(AppState.operatorList.get(i).getProvidername());
                        pData.setProvidericon(AppState.operatorList.get(i).getProvidericon());
                        pData.setProvidersmscode(AppState.operatorList.get(i).getProvidersmscode());
                        pData.setIsenabled(AppState.operatorList.get(i).getIsenabled());
                        pData.setProvidertype(AppState.operatorList.get(i).getProvidertype());
                        operatorList.add(pData);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        // Returns the same list object that is now stored in operatorList.
        return operatorList;
    }

    /**
     * Move user to transaction screen on the basis of selected operator type
     *
     * @param type Pass type of selected service
     * @param code Pass selected operator code
     */
    public final List<ClickOperatorBean> openOperatorByCode(String type, String code) {
        // Like loadOperatorsByType it replaces operatorList, here with only the entries matching
        // the given code, so after a lookup the field holds the matches alone.
        operatorList = new ArrayList<>();
        try {
            if (AppState.operatorList != null && AppState.operatorList.size() > 0) {
                Intent intent;
                for (int i = 0; i < AppState.operatorList.size(); i++) {
                    // An entry must match the code, the type and the enabled flag. Each match both
                    // joins the list and starts its screen, so the size of the returned list tells
                    // onResult whether anything was found.
                    if (AppState.operatorList.get(i).getProvidercode().equals(code) && AppState.operatorList.get(i).getProvidertype().equals(type) && AppState.operatorList.get(i).getIsenabled().equals(enabledValue)) {
                        ClickOperatorBean pData = new ClickOperatorBean();
                        pData.setProvidercode(AppState.operatorList.get(i).getProvidercode());
                        pData.setProvidername(AppState.operatorList.get(i).getProvidername());
                        pData.setProvidericon(AppState.operatorList.get(i).getProvidericon());
                        pData.setProvidersmscode(AppState.operatorList.get(i).getProvidersmscode());
                        pData.setIsenabled(AppState.operatorList.get(i).getIsenabled());
                        pData.setProvidertype(AppState.operatorList.get(i).getProvidertype());
                        operatorList.add(pData);

                        // These fields end up holding the last match's values, and the extras
                        // below are taken from them.
                        providerCode = AppState.operatorList.get(i).getProvidercode();
                        providerIcon = AppState.operatorList.get(i).getProvidericon();
                        providerName = AppState.operatorList.get(i).getProvidername();

                        // The target screen is chosen from the serviceType field, not from the
                        // type parameter; onResult passes the field itself, so the two agree
                        // there. A type matching none of these branches still adds the bean but
                        // opens nothing.
                        if (serviceType.equals(ApiConfig.prepaidCategory)) {
                            intent = new Intent(context, PrepaidActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.numberKey, numberEditText.getText().toString().trim());
                            // The prepaid and DTH screens also receive the trimmed number the user
                            // entered and an empty amount; the other screens get a title string
                            // instead.
                            intent.putExtra(ApiConfig.amountParamKey, "");
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.dthCategory)) {
                            intent = new Intent(context, DthActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.numberKey, numberEditText.getText().toString().trim());
                            intent.putExtra(ApiConfig.amountParamKey, "");
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.dataCardCategory)) {
                            // Data card and the bill categories below share DyanmicActivity and
                            // differ only in the title resource they pass.
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_DATACARD_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.broadbandCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.postpaidCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.landlineCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.electricityCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.gasCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_GAS_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.waterBillCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_WATER_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.insurancePaymentApiCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.dthConnectionLabel)) {
                            // The DTH connection label opens DTHCActivity with just the type and
                            // operator extras, with no number and no title.
                            intent = new Intent(context, DTHCActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.utilitiesCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_UTILITIES_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.walletsCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_WALLET_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(ApiConfig.fastagCategory)) {
                            intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(ApiConfig.typeKey3, serviceType);
                            intent.putExtra(ApiConfig.opCodeKey, providerCode);
                            intent.putExtra(ApiConfig.opIconKey, providerIcon);
                            intent.putExtra(ApiConfig.opNameKey, providerName);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_FASTAG_HOME));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        // Returns the matches, possibly none; an exception part way through returns whatever was
        // gathered until then.
        return operatorList;
    }

    /**
     * Retrieve operator code
     *
     * @param p Pass operator position from grid
     */
    public final String getProviderCodeAt(int p) {
        // Returns "" when operatorList is null or empty, and also when p is out of range, because
        // the IndexOutOfBoundsException is caught; with three operators, p = 5 gives "" and the
        // exception is sent to the crash reporter.
        String code = "";
        try {
            if (operatorList != null && operatorList.size() > 0) {
                return operatorList.get(p).getProvidercode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return code;
    }

    /**
     * Retrieve operator icon
     *
     * @param p Pass operator position from grid
     */
    public final String getProviderIconAt(int p) {
        // Same guard and fallback as getProviderCodeAt, reading the icon instead.
        String icon = "";
        try {
            if (operatorList != null && operatorList.size() > 0) {
                return operatorList.get(p).getProvidericon();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return icon;
    }

    /**
     * Retrieve operator name
     *
     * @param p Pass operator position from grid
     */
    public final String getProviderNameAt(int p) {
        // Same guard and fallback as getProviderCodeAt, reading the name instead.
        String name = "";
        try {
            if (operatorList != null && operatorList.size() > 0) {
                return operatorList.get(p).getProvidername();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return name;
    }

    public final void dismissProgress() {
        // Checking isShowing first lets onResult call this even when no dialog was opened.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResult(String baseUrl, String response) {
        try {
            // Dismissed before anything else, so the non-cancellable dialog closes whatever the
            // reply holds or whatever fails below.
            dismissProgress();
            // Only a reply tagged "OPCODE" is parsed; any other tag shows the server error dialog
            // instead.
            if (baseUrl.equals("OPCODE")) {
                try {
                    // The literal strings "null", "" and "[]" count as no result and are ignored
                    // silently, leaving the grid unchanged.
                    if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                        JSONObject jsonRootObject = new JSONObject(response);
                        // These values are not kept, but getString throws when a key is missing,
                        // so a reply lacking code, provider or state is dropped by the inner catch
                        // before opid is read.
                        jsonRootObject.getString("code");
                        jsonRootObject.getString("provider");
                        jsonRootObject.getString("state");

                        // opid is compared with each entry's provider code in openOperatorByCode.
                        String opid = jsonRootObject.getString("opid");

                        // Passes the serviceType field, so the lookup only opens operators of this
                        // screen's type.
                        List<ClickOperatorBean> operator = openOperatorByCode(serviceType, opid);

                        // On a match operatorList now holds only the matched entries, and
                        // rebinding the grid shows just those; on no match the full list for the
                        // type is reloaded into operatorList, and the grid is not rebuilt here.
                        if (operator.size() > 0) {
                            showOperatorGrid();
                        } else {
                            loadOperatorsByType(serviceType);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are printed but not sent to the crash reporter, unlike
                    // failures caught by the outer catch.
                    e.printStackTrace();
                }
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            // Any other failure, including one while dismissing the dialog, is logged with TAG and
            // recorded.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Show grid of operators
     */
    public final void showOperatorGrid() {
        try {
            // A new adapter is built over the operatorList field each time, with the prepaid label
            // as its third argument, so the grid reflects the field as it stands at this call.
            operatorAdapter = new OperatorAdapter(context, operatorList, prepaidTypeLabel);
            operatorAdapter.notifyDataSetChanged();
            gridView.setAdapter(operatorAdapter);
            // The listener is replaced together with the adapter; it reads the list and the fields
            // when a tile is clicked, not when it is set.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position selects from operatorList; if a lookup fails the field becomes
                    // "" and the screen is still opened, with empty operator extras.
                    setProviderCode(OperatorsActivity.this, OperatorsActivity.this.getProviderCodeAt(position));
                    setProviderIcon(OperatorsActivity.this, OperatorsActivity.this.getProviderIconAt(position));
                    setProviderName(OperatorsActivity.this, OperatorsActivity.this.getProviderNameAt(position));

                    Intent i;
                    // The target is picked by comparing the service type with each category in
                    // turn, and the first equal one decides the screen and its extras.
                    if (getServiceType(OperatorsActivity.this).equals(ApiConfig.prepaidCategory)) {
                        i = new Intent(context, PrepaidActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        // Prepaid and DTH also carry the trimmed number and an empty amount, as in
                        // openOperatorByCode.
                        i.putExtra(ApiConfig.numberKey, getNumberEditText(OperatorsActivity.this).getText().toString().trim());
                        i.putExtra(ApiConfig.amountParamKey, "");
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.dthCategory)) {
                        i = new Intent(context, DthActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.numberKey, getNumberEditText(OperatorsActivity.this).getText().toString().trim());
                        i.putExtra(ApiConfig.amountParamKey, "");
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.dataCardCategory)) {
                        // Bill categories open DyanmicActivity with a title resource chosen per
                        // category; this chain covers more categories than openOperatorByCode,
                        // such as loan repayment and cable TV, so those open only from a tap.
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_DATACARD_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.broadbandCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.postpaidCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.landlineCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.electricityCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.gasCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_GAS_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.waterBillCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_WATER_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.insurancePaymentApiCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_INSURANCE_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.dthConnectionLabel)) {
                        // DTH connection opens DTHCActivity without number, amount or title.
                        i = new Intent(context, DTHCActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.utilitiesCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_UTILITIES_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.walletsCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_WALLET_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.fastagCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_FASTAG_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.loanRepaymentCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_LOAN_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.fastagCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_FASTAG_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.cableTvCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_CABLETV_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.clubsCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.creditCardBillCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.educationFeesCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.healthInsuranceCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.hospitalCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.housingSocietyCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.lifeInsuranceCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.lpgGasCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_LPGGAS_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.municipalServicesCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.municipalTaxesCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.mutualFundCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                    } else if (getServiceType(OperatorsActivity.this).equals(ApiConfig.subscriptionFeesCategory)) {
                        i = new Intent(context, DyanmicActivity.class);
                        i.putExtra(ApiConfig.typeKey3, getServiceType(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opCodeKey, getProviderCode(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opIconKey, getProviderIcon(OperatorsActivity.this));
                        i.putExtra(ApiConfig.opNameKey, getProviderName(OperatorsActivity.this));
                        i.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                    } else {
                        // A type matching no category ends the click here without opening
                        // anything, which also keeps i from being used unassigned below.
                        return;
                    }
                    // Reached only after a branch assigned i; the slide animation then replaces
                    // the default transition, which relies on context being this activity.
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final void showProgress() {
        // Skips show when the dialog is already visible, so pressing check again while waiting
        // does not open a second one.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
