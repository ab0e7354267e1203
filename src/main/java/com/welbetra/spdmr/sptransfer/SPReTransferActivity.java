/*
 * Lets the user resend a transfer, identified by a reference ID from the launching intent, to a
 * beneficiary picked from the shared AppState.beneficiaries list. onCreate reads the reference ID
 * and a starting amount from the intent extras, fills a spinner whose first entry is a prompt, and
 * refreshes the payee labels whenever the selection changes. The retransfer button checks the
 * selection and amount, asks for confirmation, and then sendTransfer posts the request with this
 * activity as its listener. Replies arrive in onResult, which hides the progress dialog, shows
 * success or error dialogs, and triggers balance refreshes; on RETRANS it also sends an
 * authenticated follow-up request whose reply comes back through onResult.
 */
package com.welbetra.spdmr.sptransfer;

import app.config.ApiConfig;
import app.config.NetworkUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.request.RequestHelper;

import app.session.SessionManager;

import state.AppState;

import base.BaseActivity;

import crash.CrashReporter;

import listener.BalanceListener;
import listener.ResponseListener;

import dialog.MessageDialog;

/**
 * Screen that acts as both the button click handler and the network response listener, so it keeps
 * all selection and request state in its own fields.
 */
public class SPReTransferActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    public Context context;

    public static final String TAG = SPReTransferActivity.class.getSimpleName();

    public Toolbar toolbar;

    public EditText amountInput;

    public TextInputLayout amountLayout;

    /**
     * Reference of the transfer being resent, read from the extras under ApiConfig.agentKey and
     * passed unchanged to sendTransfer.
     */
    public String transRefId;

    public ProgressDialog progressDialog;

    public CoordinatorLayout coordinatorLayout;

    public SessionManager sessionManager;

    public ResponseListener responseListener;

    public TextView nameText, acNameText, acNoText, ifscText;

    /**
     * Details of the chosen beneficiary, set by the spinner listener and reset to empty strings
     * when the prompt entry is chosen; they feed the labels, the confirm dialog and the request.
     */
    public String beneName = "", beneAccountNumber = "", beneIfsc = "";

    /**
     * Amount shown in the input at start; it stays "0" when the intent carries no extras.
     */
    public String initialAmount = "0";

    /**
     * Taken from static holders in ApiConfig and possibly null, so each call on them is guarded.
     */
    public BalanceListener primaryBalanceListener, secondaryBalanceListener;


    public Spinner benefSpinner;

    /**
     * Spinner items: index 0 is the prompt, and index k holds the account name of
     * AppState.beneficiaries entry k-1.
     */
    public ArrayList<String> beneNames;

    public String selectPrompt = "Select Beneficiary";

    /**
     * beneCode remains null until the spinner listener assigns it, and onClick refuses to continue
     * while it is null.
     */
    public String selectedBeneName = "", beneCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on entry; focusAndShowKeyboard switches this mode to visible
        // when amount validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_retransfer);
        context = SPReTransferActivity.this;

        // Both sendTransfer and requestRetransfer pass this field, so every reply to either
        // request lands in onResult.
        responseListener = this;

        primaryBalanceListener = ApiConfig.holderTwo;
        secondaryBalanceListener = ApiConfig.holderOne;

        sessionManager = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Initializing Toolbar and setting it as the actionbar
        coordinatorLayout = findViewById(R.id.coordinatorprofile);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountLayout = findViewById(R.id.input_layout_amount);

        amountInput = findViewById(R.id.input_amt);

        amountInput.setLongClickable(false);


        nameText = (TextView) findViewById(R.id.name);
        acNameText = (TextView) findViewById(R.id.acname);
        acNoText = (TextView) findViewById(R.id.acno);
        ifscText = (TextView) findViewById(R.id.ifsc);

        // At this point no beneficiary is selected, so the labels show only their prefixes
        // followed by empty values.
        nameText.setText("Paying to \n" + beneName);
        acNameText.setText("A/C Name : " + beneName);
        acNoText.setText("A/C Number : " + beneAccountNumber);
        ifscText.setText("IFSC Code : " + beneIfsc);

        try {
            Bundle mExts = getIntent().getExtras();
            if (mExts != null) {
                // Both extras are cast to String; anything else under these keys throws, and the
                // exception is only printed, leaving the defaults in place.
                transRefId = (String) mExts.get(ApiConfig.agentKey);
                initialAmount = (String) mExts.get(ApiConfig.amtKey);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        amountInput.setText(initialAmount);

        benefSpinner = findViewById(R.id.select_paymentbenf);
        // Needs benefSpinner assigned on the line before, because loadBeneficiaries sets the
        // adapter directly on it.
        loadBeneficiaries();

        benefSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {


                    selectedBeneName = benefSpinner.getSelectedItem().toString();

                    if (beneNames != null && AppState.beneficiaries != null && AppState.beneficiaries.size() > 0) {

                        for (int i = 0; i < AppState.beneficiaries.size(); i++) {
                            // Spinner position p maps to list index p-1 because of the prompt at
                            // 0; for example, position 2 selects beneficiaries[1]. The index is
                            // checked along with the name, so two beneficiaries with the same
                            // account name still resolve to the entry that was tapped.
                            if (i == position - 1 && AppState.beneficiaries.get(i).getAccountName().equals(selectedBeneName)) {
                                beneCode = AppState.beneficiaries.get(i).getId();
                                beneName = AppState.beneficiaries.get(i).getAccountName();
                                beneAccountNumber = AppState.beneficiaries.get(i).getAccountNumber();
                                beneIfsc = AppState.beneficiaries.get(i).getIfsc();
                            }
                        }
                    }

                    // Choosing the prompt again clears any earlier beneficiary, so stale details
                    // cannot be confirmed.
                    if (selectedBeneName.equals(selectPrompt)) {
                        beneCode = "";
                        beneName = "";
                        beneAccountNumber = "";
                        beneIfsc = "";
                    }

                    nameText.setText("Paying to \n" + beneName);
                    acNameText.setText("A/C Name : " + beneName);
                    acNoText.setText("A/C Number : " + beneAccountNumber);
                    ifscText.setText("IFSC Code : " + beneIfsc);

                } catch (Exception e) {
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        findViewById(R.id.btn_retransfer).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        SPReTransferActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_retransfer) {
                try {

                    // The beneficiary is checked before the amount, so with both invalid only the
                    // beneficiary dialog appears. Short-circuiting skips later checks once one
                    // fails.
                    if (validateBeneficiary() && validateAmount() && beneCode != null) {

                        new MessageDialog(context, 0)
                                .setTitle(beneAccountNumber)
                                .setMessage(beneName + "( " + beneAccountNumber + " )" + ApiConfig.lineBreakHtml + " Amount " + amountInput.getText().toString().trim())
                                .setNegativeText(context.getString(R.string.cancel))
                                .setPositiveText(context.getString(R.string.confirm))
                                .showCancelButton(true)
                                .setNegativeListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {

                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveListener(new MessageDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {

                                        dialog.dismiss();

                                        // The amount is read again when the user confirms, so any
                                        // edit made while the dialog was open is what gets sent.
                                        // The customer from the session is passed as the number
                                        // parameter.
                                        sendTransfer(sessionManager.getCustomer(), beneCode, transRefId, amountInput.getText().toString().trim(), beneIfsc);
                                    }
                                })
                                .show();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public final boolean validateAmount() {
        // Only blank input fails here; any non-blank text, including the prefilled "0", passes.
        if (amountInput.getText().toString().trim().length() < 1) {
            amountLayout.setError(getString(R.string.err_amt));

            focusAndShowKeyboard(amountInput);

            return false;
        } else {
            amountLayout.setErrorEnabled(false);
        }

        return true;
    }

    public final boolean validateBeneficiary() {
        try {
            // Matching the prompt text means no real beneficiary is chosen; the dialog explains
            // this and the transfer stops.
            if (selectedBeneName.equals(selectPrompt)) {
                new MessageDialog(context, 3)
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(context.getResources().getString(R.string.select_benefnick))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    public final void focusAndShowKeyboard(View v) {
        // The soft input mode is changed only when the view actually takes focus.
        if (v.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    public void onResult(String response, String message) {
        try {

            // The dialog opened by sendTransfer is dismissed first, whatever the outcome.
            hideProgress();
            if (response.equals("SUCCESS")) {

                if (primaryBalanceListener != null) {
                    // Asks both balance holders to refresh after the transfer, passing the session
                    // and fixed arguments.
                    primaryBalanceListener.onRechargeResult(sessionManager, null, "1", "2");
                }
                if (secondaryBalanceListener != null) {
                    secondaryBalanceListener.onRechargeResult(sessionManager, null, "1", "2");
                }

            } else if (response.equals("RETRANS")){

                // Sends the authenticated follow-up request before the dialog is shown; its reply
                // comes back into this same method.
                requestRetransfer();

                // For RETRANS, the message argument is shown as the IMPS transaction ID under a
                // success title.
                new MessageDialog(context, 2)
                        .setTitle(context.getResources().getString(R.string.success))
                        .setMessage("IMPS Transaction ID" + ApiConfig.lineBreakHtml + message)
                        .setPositiveText("Ok")
                        .setPositiveListener(new MessageDialog.DialogButtonListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();

            } else if (response.equals("ERROR")) {
                // On ERROR or any unrecognised response, the server message is shown and balances
                // are still refreshed, since the transfer state may have changed.
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(message)
                        .show();

                if (primaryBalanceListener != null) {
                    primaryBalanceListener.onRechargeResult(sessionManager, null, "1", "2");
                }
                if (secondaryBalanceListener != null) {
                    secondaryBalanceListener.onRechargeResult(sessionManager, null, "1", "2");
                }
            } else {
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(message)
                        .show();

                if (primaryBalanceListener != null) {
                    primaryBalanceListener.onRechargeResult(sessionManager, null, "1", "2");
                }
                if (secondaryBalanceListener != null) {
                    secondaryBalanceListener.onRechargeResult(sessionManager, null, "1", "2");
                }

            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // Checking isShowing stops a second show on an open dialog and a dismiss on a closed one,
        // so these helpers can be called repeatedly.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void loadBeneficiaries() {
        try {
            ArrayAdapter<String> adapter;
            if (AppState.beneficiaries != null && AppState.beneficiaries.size() > 0) {
                // j runs one ahead of i so names start at index 1 after the prompt; beneficiaries
                // [A, B] become [prompt, A, B].
                int j = 1;
                beneNames = new ArrayList<>();
                beneNames.add(0, selectPrompt);
                for (int i = 0; i < AppState.beneficiaries.size(); i++) {
                    beneNames.add(j, AppState.beneficiaries.get(i).getAccountName());
                    j++;
                }

                adapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_single_choice, beneNames);
                adapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                benefSpinner.setAdapter(adapter);

            } else {

                // With a null or empty beneficiary list the spinner holds only the prompt, so
                // validateBeneficiary fails until a list is loaded.
                beneNames = new ArrayList<>();
                beneNames.add(0, selectPrompt);

                adapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_single_choice, beneNames);

                adapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                benefSpinner.setAdapter(adapter);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void requestRetransfer() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                // The follow-up request sends no extra parameters; the user name and the fixed
                // arguments go to the verify-token URL.
                HashMap<String, String> params = new HashMap<>();
                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(responseListener, sessionManager.getUserName(), "1",  true, ApiConfig.verifyTokenUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void sendTransfer(String number, String beneCode, String transRefId, String amount, String beneIfsc) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // The progress dialog is not cancellable and stays up until onResult hides it.
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                // The session value is "d" followed by the current millisecond count, so calls
                // made in different milliseconds carry different values.
                params.put(ApiConfig.sessionKey, "d" + System.currentTimeMillis());

                params.put(ApiConfig.numberKey, number);
                params.put(ApiConfig.beneCodeKey, beneCode);
                params.put(ApiConfig.transRefIdKey, transRefId);
                params.put(ApiConfig.amountParamKey, amount);
                params.put(ApiConfig.beneIfscKey, beneIfsc);
                // Asks the server to reply in the format named by ApiConfig.jsonKey.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RequestHelper requestManager = RequestHelper.getInstance(context);

                requestManager.request(responseListener, ApiConfig.dmrReinitializeUrl, params);

            } else {
                // When there is no connection, no progress dialog is shown and nothing is sent;
                // only the network error dialog appears.
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops))
                        .setMessage(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
