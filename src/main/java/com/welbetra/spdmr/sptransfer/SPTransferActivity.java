/*
 * Shows one payee's account details, which arrive as intent extras, lets the user enter an amount
 * and pick IMPS or NEFT, and after a confirmation dialog posts a remittance request through
 * RequestHelper with this activity as the listener. Replies come to onResult, which first hides
 * the progress dialog. It then either notifies the two BalanceListener holders or, for "TRANS" and
 * "PENDING", sends a token-verification request and shows the server message. The mode field is
 * shared by the radio listener and reqTransfer, so the type sent is whatever was last selected
 * when the user confirms.
 */
package com.welbetra.spdmr.sptransfer;

import base.BaseActivity;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.MessageDialog;
import listener.BalanceListener;
import listener.ResponseListener;
import app.request.RequestHelper;
import app.session.SessionManager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

public class SPTransferActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private static final String TAG = SPTransferActivity.class.getSimpleName();
    /**
     * Read once from ApiConfig's static fields in onCreate; either may be null, so each call
     * through them in onResult is null-checked.
     */
    BalanceListener holderOne;
    BalanceListener holderTwo;
    private Context context;
    private ResponseListener response;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private TextInputLayout input_layout_amt;
    private EditText input_amt;
    private SessionManager prefs;
    private TextView name, acname, acno, ifsc;
    /**
     * id, bene, acn and ifscid are filled from the launching intent; mode starts as "IMPS" so a
     * transfer confirmed without touching the radio group still sends a type.
     */
    private String id, bene, acn, ifscid,mode = "IMPS";
    private RadioGroup radioGroup;
    /**
     * Set non-cancelable in onCreate so the user cannot close it by tapping outside or pressing
     * back while a request is outstanding; only hideProgress closes it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_transfer);
        context = this;
        response = this;
        holderTwo = ApiConfig.holderTwo;
        holderOne = ApiConfig.holderOne;
        prefs = new SessionManager(getApplicationContext());
        dialog = new ProgressDialog(SPTransferActivity.this);
        dialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinatorprofile);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        input_layout_amt = findViewById(R.id.input_layout_amount);
        input_amt = findViewById(R.id.input_amt);
        name = findViewById(R.id.name);
        acname = findViewById(R.id.acname);
        acno = findViewById(R.id.acno);
        ifsc = findViewById(R.id.ifsc);
        // If there are no extras, id stays null and onClick never opens the confirmation dialog,
        // so no transfer can be sent; a wrongly typed extra throws on its String cast and the
        // catch only prints it, leaving later fields and all four labels unset.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                id = (String) extras.get(ApiConfig.benCodeKey2);
                bene = (String) extras.get(ApiConfig.acNameKey2);
                acn = (String) extras.get(ApiConfig.acNoKey2);
                ifscid = (String) extras.get(ApiConfig.ifscKey2);
                name.setText("Paying to \n" + bene);
                acname.setText("A/C Name : " + bene);
                acno.setText("A/C Number : " + acn);
                ifsc.setText("IFSC Code : " + ifscid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the two buttons leaves mode at its previous value.
                switch (i) {
                    case R.id.imps:
                        mode = "IMPS";
                        break;
                    case R.id.neft:
                        mode = "NEFT";
                        break;
                    default:
                        break;
                }
            }
        });
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    /**
     * Guarded because onResult also runs for replies to reqUpdate, which never shows the dialog.
     */
    private void hideProgress() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The keyboard is forced visible only when the view actually accepted focus.
     */
    private void focusInputView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Guard keeps a second request started before the first reply from showing the same dialog
     * twice.
     */
    private void showProgress() {
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Sends only when connected; otherwise the network dialog appears and the progress dialog is
     * never shown. The session value is "d" followed by the current epoch milliseconds, so each
     * call carries a different value, and mode is read at send time.
     */
    private void reqTransfer(String user, String benecode, String amt, String ifscCode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                dialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, prefs.getUserApiToken());
                params.put(ApiConfig.sessionKey, "d" + System.currentTimeMillis());
                params.put(ApiConfig.numberKey, user);
                params.put(ApiConfig.beneCodeKey, benecode);
                params.put(ApiConfig.amountParamKey, amt);
                params.put(ApiConfig.beneIfscKey, ifscCode);
                params.put(ApiConfig.impsTypeKey, mode);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The listener passed is this activity, so the reply goes to onResult, which hides
                // the progress dialog shown above.
                RequestHelper.getInstance(context).request(response, ApiConfig.dmrRemitUrl, params);

            } else {
                new MessageDialog(context, 3)
                         .setTitle(context.getString(R.string.oops)).setMessage(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a token-verification request for the stored user name with this activity as the
     * listener, the same one reqTransfer uses; no progress dialog is shown for it.
     */
    private void reqUpdate() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                HashMap<String, String> params = new HashMap<String, String>();
                app.network.SessionManager.getInstance(getApplicationContext()).
                        sendAuthRequest(response, prefs.getUserName(), "1", true,ApiConfig.verifyTokenUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(context.getString(R.string.oops)).setMessage(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks only that the trimmed text is non-empty: "   " fails, sets the error and focuses the
     * field with the keyboard up, while "250" passes and clears the error.
     */
    private boolean amtValidate() {
        if (input_amt.getText().toString().trim().length() < 1) {
            input_layout_amt.setError(getString(R.string.err_amt));
            focusInputView(input_amt);
            return false;
        } else {
            input_layout_amt.setErrorEnabled(false);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes straight away, even if a request is still outstanding.
        finish();

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.btn_transfer:
                    try {
                        // amtValidate runs first, so its error shows even when id is also null;
                        // with a valid amount and a null id the tap does nothing visible.
                        if (!amtValidate() || id == null) {

                        } else {
                            // Cancel just clears the amount; confirm reads the field again and
                            // calls reqTransfer before clearing it, so clearing it first would
                            // send an empty amount.
                            new MessageDialog(context, 0)
                                    .setTitle(acn).setMessage(bene + "( " + acn + " ) <br/>  Amount " + input_amt.getText().toString().trim())
                                     .setNegativeButton(context.getString(R.string.cancel)).setPositiveButton(context.getString(R.string.confirm))
                                    .showCancelButton(true)
                                    .setNegativeListener(new MessageDialog.DialogButtonListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismiss();
                                            input_amt.setText("");
                                        }
                                    }).setPositiveListener(new MessageDialog.DialogButtonListener() {
                                @Override
                                public void onClick(MessageDialog dialog) {
                                    dialog.dismiss();
                                    reqTransfer(prefs.getCustomer(), id, input_amt.getText().toString().trim(),ifscid);
                                    input_amt.setText("");
                                }
                            }).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String response, String message) {

        try {
            hideProgress();
            // A null response makes the String switch throw NullPointerException, which the catch
            // logs; no holder is notified then.
            switch (response) {
                case "SUCCESS":
                    // SUCCESS shows no dialog and only asks both holders to refresh.
                    if (holderTwo != null) {
                        holderTwo.onRechargeResult(prefs, null, "1", "2");
                    }

                    if (holderOne != null) {
                        holderOne.onRechargeResult(prefs, null, "1", "2");
                    }
                    break;
                case "TRANS":
                    // TRANS and PENDING both start reqUpdate before showing the message; the two
                    // dialogs differ only in their title string.
                    reqUpdate();
                    Dialog dialog =  new MessageDialog(context, 2).setTitle(context.getResources().getString(R.string.success)).setMessage(message)
                             .setPositiveButton("Ok").setPositiveListener(new MessageDialog.DialogButtonListener() {
                                @Override
                                public void onClick(MessageDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                    break;
                case "PENDING":
                    reqUpdate();
                    Dialog pendingDialog =  new MessageDialog(context, 2).setTitle(context.getResources().getString(R.string.pending)).setMessage(message)
                             .setPositiveButton("Ok").setPositiveListener(new MessageDialog.DialogButtonListener() {
                                @Override
                                public void onClick(MessageDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    pendingDialog.show();
                    break;
                case "ERROR":
                    // ERROR and any unrecognised status both show the message under the oops title
                    // and then notify both holders, as SUCCESS does.
                    new MessageDialog(context, 3)
                            .setTitle(context.getString(R.string.oops)).setMessage(message).show();
                    if (holderTwo != null) {
                        holderTwo.onRechargeResult(prefs, null, "1", "2");
                    }

                    if (holderOne != null) {
                        holderOne.onRechargeResult(prefs, null, "1", "2");
                    }
                    break;
                default:
                    new MessageDialog(context, 3)
                            .setTitle(context.getString(R.string.oops)).setMessage(message).show();
                    if (holderTwo != null) {
                        holderTwo.onRechargeResult(prefs, null, "1", "2");
                    }

                    if (holderOne != null) {
                        holderOne.onRechargeResult(prefs, null, "1", "2");
                    }
                    break;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

}
