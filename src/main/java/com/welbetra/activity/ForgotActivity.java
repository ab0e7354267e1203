/*
 * Asks the server to reset the password for a typed username. onCreate sets up the toolbar, the
 * username field and the submit button. A click on the submit button runs validateUsername and, if
 * that passes, requestPasswordReset, which sends the trimmed username with the JSON format flag.
 * The reply comes back through onResult, which hides the progress dialog and shows the server's
 * text in a dialog chosen by status.
 */
package com.welbetra.activity;

import app.config.NetworkUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiConfig;
import app.network.SimpleStatusRequest;
import app.session.SessionManager;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import crash.CrashReporter;

import listener.ResponseListener;

import dialog.MessageDialog;

public class ForgotActivity extends base.BaseActivity implements View.OnClickListener, ResponseListener {
	public static final String TAG = OTPActivity.class.getSimpleName();
	public Toolbar toolbar;
	public CoordinatorLayout coordinatorLayout;
	public EditText usernameInput;
	public TextInputLayout inputLayout;
	public Timer timer = new Timer();
	public Context context;
	public SessionManager userSession;
	public ProgressDialog progressDialog;
	public ResponseListener responseListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_forgot);
		context = this;
		responseListener = this;
		userSession = new SessionManager(getApplicationContext());
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.forgot));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		inputLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
		usernameInput = (EditText) findViewById(R.id.input_username);
		
		findViewById(R.id.btn_forgot).setOnClickListener(this);
		// Taps on the toolbar also reach onClick, but only the btn_forgot id triggers any action
		// there.
		findViewById(R.id.toolbar).setOnClickListener(this);
	}
	
	/**
	 * Sends only the trimmed username and format flag, with no API token. The progress dialog
	 * stays up until onResult hides it. With no connection it shows an error dialog and sends
	 * nothing.
	 */
	public final void requestPasswordReset() {
		try {
			if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
				progressDialog.setMessage(ApiConfig.waitMessage);
				showProgress();
				Map<String, String> map = new HashMap<String, String>();
				map.put(ApiConfig.usernameKey, usernameInput.getText().toString().trim());
				map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
				SimpleStatusRequest.getInstance(getApplicationContext()).request(responseListener, ApiConfig.forgotUrl, map);
			} else {
				new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
			}
		} catch (Exception e) {
			CrashReporter.getInstance().log(TAG);
			CrashReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	public final void hideProgress() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	public final void focusView(View view) {
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
	
	public final void showProgress() {
		if (!progressDialog.isShowing())
			progressDialog.show();
	}
	/**
	 * Empty input always fails. When the session's username flag is the string "true", the input
	 * must be longer than 9 characters, so 10 characters pass and 9 fail. With any other flag
	 * value, non-empty input passes and the error is cleared.
	 */
	public final boolean validateUsername() {
		try {
			if (usernameInput.getText().toString().trim().length() < 1) {
				inputLayout.setError(getString(R.string.err_msg_name));
				focusView(usernameInput);
				return false;
			} else {
				if (userSession.getIsUsername() != null && userSession.getIsUsername().equals("true")) {
					if (usernameInput.getText().toString().trim().length() <= 9) {
						inputLayout.setError(getString(R.string.err_v_msg_name));
						focusView(usernameInput);
						return false;
					} else
						inputLayout.setErrorEnabled(false);
				} else if (userSession.getIsUsername() != null && userSession.getIsUsername().equals("false")) {
					if (usernameInput.getText().toString().trim().length() < 1) {
						inputLayout.setError(getString(R.string.err_v_msg_name));
						focusView(usernameInput);
						return false;
					} else
						inputLayout.setErrorEnabled(false);
				} else
					inputLayout.setErrorEnabled(false);
			}
		} catch (Exception e){
			e.printStackTrace();
			CrashReporter.getInstance().log(TAG);
			CrashReporter.getInstance().recordException(e);
			// Unlike the feedback screen's text check, an exception here blocks the request by
			// returning false.
			return false;
		}
		return true;
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The request is sent only after validation passes, so a failed check leaves an error on the
	 * field and makes no network call.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.btn_forgot) {
				if (validateUsername())
					requestPasswordReset();
			}
		} catch (Exception e) {
			CrashReporter.getInstance().log(TAG);
			CrashReporter.getInstance().recordException(e);
			e.printStackTrace();
		}

	}
	

	/**
	 * hideProgress runs before the status is checked, so the dialog closes on every reply.
	 * "SUCCESS" uses dialog type 2, "FAILED" uses type 1, and all other statuses use type 3, each
	 * showing the server's text.
	 */
	@Override
	public void onResult(String status, String responseString) {

		try {
			hideProgress();
			if (status.equals("SUCCESS")){
				new MessageDialog(context, 2).setTitleText(getString(R.string.success)).setContentText(responseString).show();
			} else if (status.equals("FAILED"))
				new MessageDialog(context, 1).setTitleText(getString(R.string.oops)).setContentText(responseString).show();
			else if(status.equals("ERROR"))
				new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(responseString).show();
			else
				new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(responseString).show();
		} catch (Exception e) {
			CrashReporter.getInstance().log(TAG);
			CrashReporter.getInstance().recordException(e);
			e.printStackTrace();
		}

		
	}


}
