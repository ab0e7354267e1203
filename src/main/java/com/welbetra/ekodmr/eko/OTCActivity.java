/*
 * Verifies a code entered for the customer whose id is held in the session, or asks the server to
 * send a new one, and handles the replies in onResult. Tag "0" shows a success dialog whose OK
 * button re-queries the customers endpoint with the session customer id. When that reply comes
 * back as "00", AddBeneMain opens and this screen finishes. Every request checks connectivity,
 * shows the shared progress dialog, and relies on onResult to hide it.
 */
package com.welbetra.ekodmr.eko;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import base.BaseActivity;
import ekoapi.CustomerApi;
import ekoapi.OtcApi;
import ekoapi.ResendOtcApi;
import crash.CrashReporter;
import listener.ResponseListener;
import dialog.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class OTCActivity extends BaseActivity implements OnClickListener, ResponseListener {

  public final static String TAG = OTCActivity.class.getSimpleName();

  public Context context;
  public SessionManager session;
  public CoordinatorLayout coordinatorLayout;
  public Toolbar toolbar;
  public TextInputLayout otpLayout;
  public EditText otpInput;
  public ProgressDialog progressDialog;
  public ResponseListener responseListener;

  public String customerNumber;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    setContentView(R.layout.activity_otc);
    context = this;
    responseListener = this;

    // Built from the application context, while the dialogs and most requests use the activity
    // context stored in the context field.
    session = new SessionManager(getApplicationContext());

    progressDialog = new ProgressDialog(this);
    progressDialog.setCancelable(false);

    coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(getString(R.string.otc));
    setSupportActionBar(toolbar);

    // The toolbar back arrow goes through onBackPressed, which here only defers to the default
    // behaviour.
    toolbar.setNavigationIcon(getResources().getDrawable(
        R.drawable.abc_ic_ab_back_mtrl_am_alpha));
    toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View view) {
        onBackPressed();
      }
    });

    otpLayout = (TextInputLayout) findViewById(R.id.input_layout_otc);
    otpInput = (EditText) findViewById(R.id.input_otc);

    // Reads the extra stored under the ApiConfig.emptyString key. A value that is not a String
    // throws ClassCastException, which is printed and leaves customerNumber null.
    try {
      Bundle gotBasket = getIntent().getExtras();
      if (gotBasket != null) {
        Object Number = gotBasket.get(ApiConfig.emptyString);
        customerNumber = (String) Number;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    findViewById(R.id.btn_otc).setOnClickListener(this);
    findViewById(R.id.re_otc).setOnClickListener(this);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onResult(String tag, String response) {

    try {

      hideProgress();
      // After the user taps OK, sendCustomerNumber fires a new request whose reply comes back into
      // this same method.
      if (tag.equals("0")) {
        new MessageDialog(context, 2).setTitle(
            context.getResources().getString(R.string.success))
            .setMessage(response)
            .setPositiveButton(
                context.getResources().getString(R.string.ok))
            .setButtonListener(new MessageDialog.DialogButtonListener() {
              @Override
              public void onClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
                sendCustomerNumber(session.getCustomerId());
              }
            }).show();

      } else if (tag.equals("00")) {

        // The activity finishes after launching AddBeneMain, so back from there skips this screen.
        Intent intent = new Intent(context, AddBeneMain.class);
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        ((Activity) context).finish();


      } else if (tag.equals("OTP")) {

        // Only confirms the response; the OK button dismisses the dialog and sends nothing
        // further.
        new MessageDialog(context, 2).setTitle(
            context.getResources().getString(R.string.success))
            .setMessage(response)
            .setPositiveButton(
                context.getResources().getString(R.string.ok))
            .setButtonListener(new MessageDialog.DialogButtonListener() {
              @Override
              public void onClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
              }
            }).show();

      } else if (tag.equals("ERROR")) {

        // "ERROR" and unmatched tags both show the error dialog with the raw response.
        new MessageDialog(context, 3).setTitle(getString(R.string.oops))
            .setMessage(response).show();

      } else {

        new MessageDialog(context, 3).setTitle(getString(R.string.oops))
            .setMessage(response).show();
      }

    } catch (Exception e) {
      e.printStackTrace();
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
    }
  }

  @Override
  public void onClick(View view) {

    try {
      switch (view.getId()) {

        case R.id.btn_otc:

          // Verification is sent only after validateInput accepts a non-empty code; resend needs
          // no input.
          if (validateInput()) {
            verifyOtc(otpInput.getText().toString().trim());
          }
          break;
        case R.id.re_otc:

          resendOtc();

          break;

        default:
          break;
      }

    } catch (Exception e) {
      e.printStackTrace();
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
    }
  }

  /**
   * Same request as MoneyActivity.submitCustomerNumber: the API token, the customer id and the
   * JSON format flag sent to the customers endpoint through CustomerApi.
   */
  public final void sendCustomerNumber(String cnumber) {

    try {

      if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
        progressDialog.setMessage(ApiConfig.waitMessage);
        showProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.custIdKey, cnumber);
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

        CustomerApi.getInstance(context).serverRequest(responseListener, ApiConfig.ekoGetCustomersUrl, params);

      } else {
        new MessageDialog(context, 3).setTitle(getString(R.string.oops))
            .setMessage(getString(R.string.network_conn)).show();
      }

    } catch (Exception e) {
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
      e.printStackTrace();
    }
  }

  public final void hideProgress() {
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Besides the entered code, it sends the customer id and OTP reference id read from the session,
   * which this class never writes, so both must already be stored there. It uses the application
   * context for the connectivity check and for OtcApi.
   */
  public final void verifyOtc(String outletOtp) {

    try {

      if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
        progressDialog.setMessage("Otc verification...");
        showProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.custIdKey, session.getCustomerId());
        params.put(ApiConfig.otpRefIdKey, session.getOtpRefId());
        params.put(ApiConfig.otpKey, outletOtp);
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

        OtcApi.getInstance(getApplicationContext()).serverRequest(responseListener, ApiConfig.ekoVerificationUrl,
            params);
      } else {
        new MessageDialog(context, 3).setTitle(getString(R.string.oops))
            .setMessage(getString(R.string.network_conn)).show();
      }

    } catch (Exception e) {
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
    }
  }

  /**
   * Asks for a new code for the session's customer id; the reply is handled by the same onResult
   * dispatch.
   */
  public final void resendOtc() {

    try {

      if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
        progressDialog.setMessage("Please wait....");
        showProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.custIdKey, session.getCustomerId());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

        ResendOtcApi.getInstance(context).serverRequest(responseListener, ApiConfig.ekoResendOtpUrl, params);

      } else {
        new MessageDialog(context, 3).setTitle(getString(R.string.oops))
            .setMessage(getString(R.string.network_conn)).show();
      }

    } catch (Exception e) {
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);

    }
  }

  /**
   * Forces the keyboard visible only when the view accepts focus.
   */
  public final void focusView(final View view) {

    if (view.requestFocus()) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
  }

  public final void showProgress() {
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  /**
   * Any non-empty trimmed code passes, with no length or digit check. An empty field shows the
   * hint_otc string as the error, and an exception counts as invalid.
   */
  public final boolean validateInput() {

    try {
      if (otpInput.getText().toString().trim().length() < 1) {
        otpLayout.setError(getString(R.string.hint_otc));
        focusView(otpInput);
        return false;
      } else {
        otpLayout.setErrorEnabled(false);
      }
      return true;

    } catch (Exception e) {
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
      return false;
    }
  }
}
