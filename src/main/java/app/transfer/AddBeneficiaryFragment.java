/*
 * Builds a form for adding a payee either by bank account and IFSC or by UPI handle, with a radio
 * group that sets transferMode to "0" or "1" and swaps which fields are visible. Button clicks run
 * the field validators in order and, when they pass, post a map of the session token, the session
 * customer and the entered values to a verify or add endpoint, with this fragment as the response
 * listener. onResult hides the progress dialog, shows the outcome by status and fills the account
 * name from a UPI lookup. It then asks whatever is held in ApiConfig.holderSixteen to reload.
 */
package app.transfer;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.session.SessionManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import net.fennovo.BeneficiaryApi;
import net.fennovo.TransferApi;
import com.welbetra.R;
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.ResponseListener;
import state.AppState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddBeneficiaryFragment extends Fragment implements View.OnClickListener, ResponseListener {

    public static final String TAG = AddBeneficiaryFragment.class.getSimpleName();
    public CoordinatorLayout coordinatorLayout;
    public EditText usernameInput, mobileInput, upiInput, nameInput, ifscInput, accountNumberInput;
    public TextView usernameError, mobileError, nameError, ifscError, accountNumberError, upiError;

    public RadioGroup transferModeGroup;
    public LinearLayout dmrView;
    /**
     * Selected mode as a string, "0" for bank account with IFSC and "1" for UPI handle; it picks
     * the verify endpoint, which validators run on add, and whether validateUpi checks anything at
     * all.
     */
    public String transferMode = "0";
    public View rootView;
    public SessionManager userSession;
    public DataStore dataService;
    public ProgressDialog progressDialog;
    /**
     * Holds this fragment itself, set in onCreate, and is passed to every API post so that
     * responses arrive in onResult.
     */
    public ResponseListener responseListener;

    public AddBeneficiaryFragment() {
        super();
    }
    /**
     * Asks the system LocationManager whether the GPS provider is switched on; here it only
     * decides whether checkLocationEnabled opens the location settings screen.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return true;
        else
            return false;
    }
    /**
     * Returns true when the session already holds a non-empty device location string. When that
     * string is empty it returns false, and if GPS is also off it first opens the system location
     * settings. Any exception is recorded and treated as true, so the caller goes ahead.
     */
    public final boolean checkLocationEnabled() {
        try {
            if (userSession.getDeviceLocation().length() < 1) {
                if (!isGpsEnabled(getActivity()))
                    openLocationSettings();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().record(e);
            return true;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens; focusView switches it to always
        // visible once a field with an error takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        responseListener = this;
        // Session, data store and progress dialog are created here, before onCreateView, which
        // reads userSession to prefill the customer field and check the location.
        userSession = new SessionManager(getActivity());
        dataService = new DataStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the dialog stays up until hideProgress runs from onResult.
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_clcreatebenef, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator);
        dmrView = (LinearLayout) rootView.findViewById(R.id.dmr_view);
        // The mode chooser is shown only when the allowed transfer modes string contains "UPI". An
        // empty string hides it and forces bank mode, while a non-empty string without UPI hides
        // it and leaves transferMode as it was.
        if (AppState.clareBean.getTransferModes().length() > 0) {
            if (AppState.clareBean.getTransferModes().contains("UPI")) {
                dmrView.setVisibility(View.VISIBLE);
            } else {
                dmrView.setVisibility(View.GONE);
            }
        } else {
            dmrView.setVisibility(View.GONE);
            transferMode = "0";
        }

        transferModeGroup = (RadioGroup) rootView.findViewById(R.id.radiogroupdmr);
        transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                // Bank hides the UPI field and shows account number and IFSC, and UPI does the
                // reverse. Text typed into a hidden field stays there, but add requests send empty
                // strings for the fields of the other mode.
                if (checked == R.id.bank) {
                    transferMode = "0";
                    rootView.findViewById(R.id.upiaddress).setVisibility(View.GONE);
                    rootView.findViewById(R.id.accountnumber).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ifsc).setVisibility(View.VISIBLE);
                } else if (checked ==R.id.upi) {
                    transferMode = "1";
                    rootView.findViewById(R.id.upiaddress).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.accountnumber).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ifsc).setVisibility(View.GONE);
                }
            }
        });

        usernameInput = (EditText) rootView.findViewById(R.id.input_username);
        usernameError = (TextView) rootView.findViewById(R.id.errorinputusername);
        usernameInput.setText(userSession.getCustomer());

        nameInput = (EditText) rootView.findViewById(R.id.input_name);
        nameError = (TextView) rootView.findViewById(R.id.errorinputname);

        accountNumberInput = (EditText) rootView.findViewById(R.id.input_number);
        accountNumberError = (TextView) rootView.findViewById(R.id.errorinputnumber);

        ifscInput = (EditText) rootView.findViewById(R.id.input_ifsc);
        ifscError = (TextView) rootView.findViewById(R.id.errorinputifsc);

        mobileInput = (EditText) rootView.findViewById(R.id.input_mobile);
        mobileError = (TextView) rootView.findViewById(R.id.errorinputmobile);

        upiInput = (EditText) rootView.findViewById(R.id.input_upi);
        upiError = (TextView) rootView.findViewById(R.id.errorinputupi);


        // All three buttons go to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.verify).setOnClickListener(this);
        rootView.findViewById(R.id.verifyupi).setOnClickListener(this);
        rootView.findViewById(R.id.btn_addbenef).setOnClickListener(this);

        // Runs once when the view is built, so an empty location prompts the user early; the
        // result is ignored here and checked again before each verify.
        checkLocationEnabled();
        return rootView;
    }

    /**
     * Posts a verification request and shows the progress dialog until onResult hides it. Bank
     * verification passes account number and IFSC with an empty UPI handle, and UPI verification
     * passes empty account and IFSC with the handle. The endpoint is picked from transferMode, not
     * from which arguments are filled. Unlike addBeneficiary, this request also carries the stored
     * device location. With no connection a message dialog is shown and nothing is posted.
     */
    public void verifyAccount(String acNo, String ifsc, String upi) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.transfererKey, userSession.getCustomer());
                params.put(ApiConfig.acNoKey4, acNo);
                params.put(ApiConfig.ifscKey4, ifsc);
                params.put(ApiConfig.upiHandleKey, upi);
                params.put(ApiConfig.latLongKey, userSession.getDeviceLocation());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                TransferApi transferApi = null;
                if(transferMode.equals("0")) {
                    transferApi = TransferApi.getInstance(getActivity());
                    transferApi.post(responseListener, ApiConfig.dmtVerifyBankAccountUrl, params);
                } else if(transferMode.equals("1")) {
                    transferApi = TransferApi.getInstance(getActivity());
                    transferApi.post(responseListener, ApiConfig.dmtVerifyUpiUrl, params);
                } else {
                    new MessageDialog(getActivity(), 3)
                            .setTitle(getString(R.string.oops))
                            .setMessage(getString(R.string.network_conn))
                            .show();
                }
            } else {
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
        }
    }

    /**
     * method to add beneficary
     */
    public final void addBeneficiary(String customer, String acName, String acNo, String ifsc, String mobile, String upi) {
        // Sends both the bank and the UPI fields every time, relying on the caller to pass empty
        // strings for the mode not in use. No device location is sent, and onClick makes no
        // location check before calling this.
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                progressDialog.setMessage("Please wait...");
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.transfererKey, userSession.getCustomer());
                params.put(ApiConfig.benMobileKey2, mobile);
                params.put(ApiConfig.acNameKey4, acName);
                params.put(ApiConfig.acNoKey4, acNo);
                params.put(ApiConfig.ifscKey4, ifsc);
                params.put(ApiConfig.upiHandleKey, upi);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BeneficiaryApi beneficiaryApi = BeneficiaryApi.getInstance(getActivity());
                beneficiaryApi.post(responseListener, ApiConfig.dmtAddBeneficiaryUrl, params);

            } else {
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
            e.printStackTrace();
        }
    }


    /**
     * Dismisses only when the dialog is showing, so onResult can call it after any request.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Opens the system location source settings screen; if starting it throws, the error is logged
     * under TAG and recorded, and nothing else happens.
     */
    public final void openLocationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
        }
    }

    /**
     * The keyboard mode is switched to always visible only when the view actually takes focus, so
     * the user can correct that field at once.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The guard keeps repeated calls from showing the same dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * An empty trimmed number shows err_msg_numberp, 1 to 9 characters shows err_v_msg_numberp,
     * and 10 or more passes and hides the error. Example: "98765" trims to length 5, which is at
     * most 9, so it fails with the second message. Only length is checked, not whether the
     * characters are digits. An exception is recorded and counted as valid.
     */
    public final boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(R.string.err_msg_numberp));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else {
                if (mobileInput.getText().toString().trim().length() <= 9) {
                    mobileError.setText(getString(R.string.err_v_msg_numberp));
                    mobileError.setVisibility(View.VISIBLE);
                    focusView(mobileInput);
                    return false;
                } else {
                    mobileError.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().record(e);
        }
        return true;
    }

    /**
     * Fails only on an empty trimmed name. Like the other validators, it hides its own error once
     * the field is filled and counts as passing if it throws.
     */
    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_msg_acount_name));
                nameError.setVisibility(View.VISIBLE);
                focusView(nameInput);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().record(e);
        }
        return true;
    }

    /**
     * Checks presence only, with no length or digit rule.
     */
    public final boolean validateAccountNumber() {
        try {
            if (accountNumberInput.getText().toString().trim().length() < 1) {
                accountNumberError.setText(getString(R.string.err_msg_acount_number));
                accountNumberError.setVisibility(View.VISIBLE);
                focusView(accountNumberInput);
                return false;
            } else {
                accountNumberError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().record(e);
        }
        return true;
    }

    /**
     * In mode "0" this always passes without touching the UPI error. In mode "1" an empty trimmed
     * handle fails; the handle's format is not checked.
     */
    public final boolean validateUpi() {
        try {
            if(transferMode.equals("1")) {
                if (upiInput.getText().toString().trim().length() < 1) {
                    upiError.setText(getString(R.string.error_upi));
                    upiError.setVisibility(View.VISIBLE);
                    focusView(upiInput);
                    return false;
                } else {
                    upiError.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().record(e);
        }
        return true;
    }

    /**
     * Presence check only, the same as the account number.
     */
    public final boolean validateIfsc() {
        try {
            if (ifscInput.getText().toString().trim().length() < 1) {
                ifscError.setText(getString(R.string.err_msg_ifsc_code));
                ifscError.setVisibility(View.VISIBLE);
                focusView(ifscInput);
                return false;
            } else {
                ifscError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().record(e);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            // Validators are chained with &&, so the first failing one shows its message and takes
            // focus and the rest do not run. Error texts on later fields stay as they were until
            // those fields are validated again.
            switch (v.getId()) {
                case R.id.verify:
                    try {
                        // Location is checked last, so the settings prompt appears only after both
                        // fields are filled.
                        if (validateAccountNumber() && validateIfsc() && checkLocationEnabled()) {
                            verifyAccount(accountNumberInput.getText().toString().trim(),
                                    ifscInput.getText().toString().trim(),"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.verifyupi:
                    try {
                        // validateUpi checks the field only when transferMode is "1", and
                        // verifyAccount also picks its endpoint from transferMode.
                        if (validateUpi() && checkLocationEnabled()) {
                            verifyAccount("","",upiInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_addbenef:
                    try {
                        // Bank mode needs account number, IFSC, name and mobile. UPI mode needs
                        // handle, name and mobile and sends empty account number and IFSC. No
                        // location check is made before adding.
                        if(transferMode.equals("0")) {
                            if (validateAccountNumber() && validateIfsc() && validateName() && validateMobile()) {
                                addBeneficiary(usernameInput.getText().toString().trim(),
                                        nameInput.getText().toString().trim(),
                                        accountNumberInput.getText().toString().trim(),
                                        ifscInput.getText().toString().trim(),
                                        mobileInput.getText().toString().trim(),
                                        "");
                            }
                        } else if(transferMode.equals("1")) {
                            if (validateUpi() && validateName() && validateMobile()) {
                                addBeneficiary(usernameInput.getText().toString().trim(),
                                        nameInput.getText().toString().trim(),
                                        "","",
                                        mobileInput.getText().toString().trim(),
                                        upiInput.getText().toString().trim());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            hideProgress();
            if (status.equals("SUCCESS")) {
                // Notifies the listener held in ApiConfig.holderFour, when one is set, with null
                // arguments before the success dialog appears.
                if (ApiConfig.holderFour != null)
                    ApiConfig.holderFour.onActionComplete(null, null, null);
                new MessageDialog(getActivity(), 2)
                        .setTitle(getString(R.string.success))
                        .setMessage(message)
                        .show();
                // Clears name, account number, IFSC and mobile for the next entry; the customer
                // and UPI fields keep their text.
                nameInput.setText("");
                accountNumberInput.setText("");
                ifscInput.setText("");
                mobileInput.setText("");
            }
            else if (status.equals("UPI")) {

                // A body of "null", an empty string or "[]" is skipped entirely and leaves the
                // form untouched.
                if (!message.equals("null") && !message.equals("") && !message.equals("[]")) {
                    // Each of status, remark and acname falls back to an empty string when absent.
                    // acname fills the name field and the UPI field is cleared. Example:
                    // {"status":"OK","acname":"A B"} sets the name to "A B" and shows a dialog
                    // titled OK with an empty message.
                    JSONObject jsonObj = new JSONObject(message);
                    String remark, owner, txnStatus;
                    if (jsonObj.has("status")) {
                        txnStatus = jsonObj.getString("status");
                    } else {
                        txnStatus = "";
                    }

                    if (jsonObj.has("remark")) {
                        remark = jsonObj.getString("remark");
                    } else {
                        remark = "";
                    }

                    if (jsonObj.has("acname")) {
                        owner = jsonObj.getString("acname");
                    } else {
                        owner = "";
                    }
                    nameInput.setText(owner);
                    upiInput.setText("");
                    new MessageDialog(getActivity(), 2)
                            .setTitle(txnStatus)
                            .setMessage(remark)
                            .show();
                }
            }
            else if (status.equals("FAILED")) {
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();

            } else if (status.equals("ERROR")) {
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            } else {
                new MessageDialog(getActivity(), 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .show();
            }
            //reload data
            if (ApiConfig.holderSixteen != null)
                ApiConfig.holderSixteen.onRetry(null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().record(e);
        }
    }
}
