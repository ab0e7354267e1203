/*
 * Takes a customer number, checks its length and sends it to the customers endpoint, then routes
 * the user according to the tag that the API layer passes back to onResult. On creation it shows a
 * notice marquee and the user's balance, and stores itself in ApiConfig.holderOne so that balance
 * updates reach onRechargeResult. It also requests a KYC OTP when the login response is not
 * KYC-approved. Some reply tags open an OTP dialog whose submit button calls verifyOtp, and that
 * reply arrives in the same onResult. Each request first shows the shared progress dialog, and
 * onResult hides it before branching.
 */
package com.welbetra.ekodmr.eko;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.session.SessionManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;
import com.welbetra.activity.KycActivity;
import com.welbetra.model.RechargeBean;

import state.AppState;
import base.BaseActivity;
import ekoapi.CustomerApi;
import kycapi.KycApi;
import kycapi.MoneyApi;
import crash.CrashReporter;
import listener.BalanceListener;
import listener.ResponseListener;
import dialog.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class MoneyActivity extends BaseActivity implements OnClickListener, ResponseListener, BalanceListener {

  public static final String TAG = MoneyActivity.class.getSimpleName();
  public Context context;
  public Toolbar toolbar;
  public ProgressDialog progressDialog;
  public SessionManager session;
  public CoordinatorLayout coordinatorLayout;
  public TextView marqueeText;
  public TextView dmrText;
  public TextView ekoMessageView;
  public EditText customerNumberInput;
  public TextInputLayout customerNumberLayout;

  /**
   * Both listener fields are set to this activity in onCreate, and responseListener is the one
   * handed to every API singleton, so all server replies come back through onResult.
   */
  public ResponseListener responseListener;
  public DataStore store;
  public BalanceListener balanceListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // Set before super.onCreate and setContentView so the keyboard stays hidden on entry;
    // focusView later switches the mode to always visible when validation fails.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ek);

    context = this;

    this.responseListener = this;
    this.balanceListener = this;

    session = new SessionManager(context);
    store = new DataStore(this);
    // A static field keeps a reference to this activity until something else replaces it, so code
    // outside this class can push balance changes into onRechargeResult.
    ApiConfig.holderOne = this.balanceListener;

    progressDialog = new ProgressDialog(context);
    // Not cancelable, so the user cannot dismiss it while a request is pending; only hideProgress,
    // called from onResult, closes it.
    progressDialog.setCancelable(false);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(session.getEkoName());
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

    marqueeText = (TextView) findViewById(R.id.marqueetext);
    marqueeText.setSingleLine(true);
    // The notice is rendered from HTML, and the single-line, selected TextView is what lets a
    // marquee ellipsize setting actually scroll.
    marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
    marqueeText.setSelected(true);

    customerNumberLayout = (TextInputLayout) findViewById(R.id.input_layout_customernumber);
    customerNumberInput = (EditText) findViewById(R.id.customer_no);

    dmrText = (TextView) findViewById(R.id.dmr);
    // Uses the DMR balance only when getSeparateDmrBalance() equals the string "true", otherwise
    // the general user balance; Double.valueOf(...).toString() always prints a decimal, so a
    // balance of 150 shows as the prefix, the symbol and "150.0".
    dmrText
        .setText(ApiConfig.dmrPrefix + ApiConfig.rupeeSymbol
            + Double.valueOf((session.getSeparateDmrBalance().equals("true") ? session
                .getDmrUserBalance() : session.getUserBalance())).toString());

    ekoMessageView = (TextView) findViewById(R.id.ekomsg);
    // AppState.ekoModel is dereferenced without a null check, so it has to be populated before
    // this screen opens.
    ekoMessageView.setText(AppState.ekoModel.getDisplaymessage());

    findViewById(R.id.validate).setOnClickListener(this);

    // request the KYC OTP while KYC is not yet approved
    if (!session.getLoginResponse().isIsekokycapproved())
      checkKycStatus();
  }

  /**
   * Refreshes the balance label and ignores the bean and both messages. If either the session or
   * the element argument is null, it falls back to this activity's own session; otherwise it uses
   * the session passed in, so the caller's balance values are the ones shown.
   */
  @Override
  public void onRechargeResult(SessionManager session, RechargeBean element,
      String statusMessage, String leMessage) {

    if (session == null || element == null) {
      dmrText
          .setText(ApiConfig.dmrPrefix
              + ApiConfig.rupeeSymbol
              + Double.valueOf((this.session.getSeparateDmrBalance().equals("true") ? this.session
                  .getDmrUserBalance() : this.session.getUserBalance())).toString());
      return;
    }

    dmrText
        .setText(ApiConfig.dmrPrefix
            + ApiConfig.rupeeSymbol
            + Double.valueOf((session.getSeparateDmrBalance().equals("true") ? session
                .getDmrUserBalance() : session.getUserBalance())).toString());
  }

  @Override
  public void onResult(final String tag, final String response) {
    try {

      hideProgress();

      // Tags "463" and "01" both open CreateCustomerActivity under the ApiConfig.emptyString key:
      // "463" passes an empty string and "01" passes the raw response body.
      if (tag.equals("463")) {

        Intent intent = new Intent(this, CreateCustomerActivity.class);
        intent.putExtra(ApiConfig.emptyString, "");
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

      } else if (tag.equals("01")) {

        Intent intent = new Intent(this, CreateCustomerActivity.class);
        intent.putExtra(ApiConfig.emptyString, response);
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

      } else if (tag.equals("00")) {

        // Unlike OTCActivity, this screen does not finish here, so pressing back from AddBeneMain
        // returns to it.
        Intent intent = new Intent(context, AddBeneMain.class);
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

      } else if (tag.equals("1317")) {

        new MessageDialog(context, 2).setTitle(getString(R.string.success))
            .setMessage(response).show();

      } else if (tag.equals("1282")) {

    	  // Tags "1282" and "302" both show the OTP dialog, with the server response as its
    	  // summary text.
    	  showOtpDialog(response);

      } else if (tag.equals("876")) {

        // Shows the response as a centered toast, then opens KycActivity with typeKey3 set to
        // "false".
        Toast toast = Toast.makeText(context, response, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        Intent intent = new Intent(context, KycActivity.class);
        intent.putExtra(ApiConfig.typeKey3, "false");
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

      } else if (tag.equals("302")) {

        showOtpDialog(response);
      } else if (tag.equals("ERROR")) {

        // "ERROR" and every unmatched tag show the same error dialog containing the response.
        new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(response).show();

      } else {

        new MessageDialog(context, 3).setTitle(getString(R.string.oops)).setMessage(response).show();
      }
    } catch (Exception e) {
      // A null tag or any UI failure lands here; it is only logged and reported, and the screen
      // stays as it is.
      e.printStackTrace();
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
    }
  }

  @Override
  public void onClick(View view) {
    try {
      if (view.getId() == R.id.validate) {
        try {
          if (validateInput()) {

            // The number is stored in the session before the request because OTCActivity later
            // reads the customer id from there; the field is cleared right after sending.
            session.setCustomerId(customerNumberInput.getText().toString().trim());
            submitCustomerNumber(customerNumberInput.getText().toString().trim());
            customerNumberInput.setText("");

          }
        } catch (Exception e) {
          e.printStackTrace();
          CrashReporter.getInstance().log(TAG);
          CrashReporter.getInstance().recordException(e);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
    }
  }

  /**
   * Only the trimmed length is checked: an empty field gets err_msg_cust_number, 1 to 9 characters
   * get err_msg_cust_numberp, and 10 or more pass. For example, "98765" is rejected and
   * "9876543210" is accepted. An exception counts as invalid.
   */
  public final boolean validateInput() {

    try {

      if (customerNumberInput.getText().toString().trim().length() < 1) {
        customerNumberLayout.setError(getString(R.string.err_msg_cust_number));
        focusView(customerNumberInput);
        return false;
      } else if (customerNumberInput.getText().toString().trim().length() <= 9) {
        customerNumberLayout.setError(getString(R.string.err_msg_cust_numberp));
        focusView(customerNumberInput);
        return false;
      } else {
        customerNumberLayout.setErrorEnabled(false);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
      return false;
    }
  }

  /**
   * The keyboard is forced visible only if the view actually took focus.
   */
  public final void focusView(View view) {
    if (view.requestFocus()) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
  }

  /**
   * With no connectivity it shows the network dialog and sends nothing, so no progress dialog is
   * left open; otherwise it sends the API token, the customer id and the JSON format flag, and the
   * reply arrives in onResult.
   */
  public final void submitCustomerNumber(String cnumber) {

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

  /**
   * The isShowing guards make repeated show or hide calls no-ops instead of stacking or
   * re-dismissing the dialog.
   */
  public final void showProgress() {
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  public final void hideProgress() {
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Sends only the API token and the format flag to the KYC OTP request URL through KycApi; the
   * reply is routed by onResult like any other.
   */
  public final void checkKycStatus() {

    try {
      if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
        progressDialog.setMessage(ApiConfig.kycCheckingMessage);
        showProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

        KycApi.getInstance(context).serverRequest(responseListener, ApiConfig.ekoKycRequestOtpUrl,
            params);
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

  /**
   * Sends the entered OTP with the API token to the KYC verify URL through MoneyApi, using the
   * same connectivity check and progress handling as the other requests.
   */
  public final void verifyOtp(String s) {

    try {

      if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
        progressDialog.setMessage(ApiConfig.waitMessage);
        showProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
        params.put(ApiConfig.otpKey, s);
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

        MoneyApi.getInstance(context).serverRequest(responseListener, ApiConfig.ekoKycVerifyUserUrl, params);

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

  /**
   * Builds a non-cancelable, untitled dialog with a transparent window background so only the
   * kycotp layout is visible. Cancel just dismisses it without sending anything.
   */
  public final void showOtpDialog(String message) {

    try {

      final Dialog dialog = new Dialog(context);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCancelable(false);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      dialog.setContentView(R.layout.kycotp);
      TextView textSummary = (TextView) dialog.findViewById(R.id.summary);
      textSummary.setText(message);
      final EditText kycOtpText = (EditText) dialog.findViewById(R.id.input_otp);
      Button cancel = (Button) dialog.findViewById(R.id.cancel);
      cancel.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {

          dialog.dismiss();
        }
      });
      Button submit = (Button) dialog.findViewById(R.id.btn_submit);
      submit.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The code needs at least two trimmed characters: "1" is ignored and the dialog stays
          // open, while "12" closes the dialog and is sent.
          if (kycOtpText.getText().toString().trim().length() > 1) {
            dialog.dismiss();

            verifyOtp(kycOtpText.getText().toString().trim());

          }
        }
      });
      dialog.show();
    } catch (Exception e) {
      CrashReporter.getInstance().log(TAG);
      CrashReporter.getInstance().recordException(e);
      e.printStackTrace();
    }

  }

}
