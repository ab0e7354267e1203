/*
 * Collects a feedback category from a spinner and free text from an input field, then posts both
 * to the feedback endpoint when the submit button is tapped. onClick runs validateText and then
 * validateCategory, and calls submitFeedback with the trimmed text only when both pass.
 * submitFeedback shows the shared progress dialog and hands the form to SimpleStatusRequest with
 * this activity as listener, so the reply arrives in onResult, which dismisses the dialog and
 * shows a message. The spinner listener keeps selectedCategory current, and validation and
 * submission both read that field.
 */
package com.welbetra.activity;

import app.config.NetworkUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import app.config.ApiConfig;
import app.network.SimpleStatusRequest;
import app.session.SessionManager;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;

import listener.ResponseListener;

import dialog.MessageDialog;

public class FeedbackActivity extends base.BaseActivity implements View.OnClickListener, ResponseListener {
	public static final String TAG = FeedbackActivity.class.getSimpleName();
	public Toolbar toolbar;
	public TextInputLayout inputLayout;
	public EditText inputText;
	public Spinner feedbackSpinner;
	public Context context;
	public SessionManager userSession;
	public ProgressDialog progressDialog;
	public ResponseListener responseListener;
	/**
	 * Text of the spinner's current item; stays null until onItemSelected first runs.
	 */
	public String selectedCategory;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry; focusView switches it to visible when validation
		// moves focus back to the text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_feedback);
		context = this;
		responseListener = this;
		userSession = new SessionManager(getApplicationContext());
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(ApiConfig.shareFeedbackLabel);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		inputLayout = (TextInputLayout) findViewById(R.id.input_layout_text);
		inputText = (EditText) findViewById(R.id.input_text);
		
		feedbackSpinner = (Spinner) findViewById(R.id.feedback);
		
		feedbackSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(
					AdapterView<?> parent, View view, int position, long id) {
				try {
					// Stores the item as text, so validateCategory compares against the displayed
					// label rather than a position.
					selectedCategory = feedbackSpinner.getSelectedItem().toString();
				} catch (Exception e) {
					CrashReporter.getInstance().log(TAG);
					CrashReporter.getInstance().recordException(e);
					e.printStackTrace();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		
		findViewById(R.id.btn_submit).setOnClickListener(this);

	}
	

	public final void submitFeedback(String category, String feed) {
		try {
			// With no connection, no request is sent and no progress dialog is shown; only an
			// error dialog appears.
			if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
				progressDialog.setMessage(ApiConfig.waitMessage);
				showProgress();
				// Four form fields: the stored user API token, the category, the feedback text and
				// the response format.
				Map<String, String> map = new HashMap<String, String>();
				map.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
				map.put(ApiConfig.KEY_FEEDBACK_CATEGORY, category);
				map.put(ApiConfig.textKey, feed);
				map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
				// The reply is delivered to onResult on this activity, which is also where the
				// progress dialog shown above gets dismissed.
				SimpleStatusRequest.getInstance(getApplicationContext()).request(responseListener, ApiConfig.feedbackUrl, map);
			} else {
				new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
			}
		} catch (Exception e) {
			CrashReporter.getInstance().log(TAG);
			CrashReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Dismisses only when the dialog is showing, so a second call, or a call without showProgress
	 * first, does nothing.
	 */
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
	
	public final boolean validateText() {
		try {
			// Whitespace-only input counts as empty: "   " trims to length 0 and fails.
			if (inputText.getText().toString().trim().length() < 1) {
				inputLayout.setError(getString(R.string.err_msg_text));
				focusView(inputText);
				return false;
			} 
			else
				inputLayout.setErrorEnabled(false);
		} catch (Exception e) {
			CrashReporter.getInstance().log(TAG);
			CrashReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
		return true;
	}
	
	public final boolean validateCategory() {
		try {
			// The placeholder entry is matched by its exact text, so renaming that spinner item
			// disables this check. If selectedCategory is still null, equals throws and the catch
			// below returns false, so nothing is sent.
			if (selectedCategory.equals("Select Feedback Category")) {
				new MessageDialog(context, 3).setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.select_feed)).show();
				return false;
			}
		} catch (Exception e) {
			CrashReporter.getInstance().log(TAG);
			CrashReporter.getInstance().recordException(e);
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_submit) {
			try {
				// validateText runs first and short-circuits, so an empty text field stops
				// submission before any category dialog can appear.
				if(validateText() && validateCategory()) {
					submitFeedback(selectedCategory,inputText.getText().toString().trim());
				}
			} catch (Exception e) {
				CrashReporter.getInstance().log(TAG);
				CrashReporter.getInstance().recordException(e);
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onResult(String status, String responseString) {
		try {
			// Dismissed before any branch, so the non-cancelable dialog is gone whatever the
			// status.
			hideProgress();
			if (status.equals("SUCCESS")){
				// Only SUCCESS clears the text; on any other status the entered feedback stays for
				// another attempt. Statuses other than SUCCESS and FAILED, including unknown ones,
				// get the same dialog type.
				inputText.setText("");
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
