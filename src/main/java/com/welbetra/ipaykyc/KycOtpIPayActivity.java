package com.welbetra.ipaykyc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import alert.DialogActionListener;
import alert.DialogStyle;
import alert.IconVisibility;
import alert.PermissionDialog;

import auth.AuthRequest;

import com.welbetra.R;

import compat.AppInitializer;
import compat.BaseActivity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import crash.CrashReporter;

import java.util.HashMap;
import java.util.Map;

import listener.BalanceListener;
import listener.ResponseListener;

import org.json.JSONObject;

import popup.MessageDialog;

import request.KycInitiateRequest;
import request.KycValidateRequest;

import session.SessionManager;

import util.ContextCompatHelper;

public class KycOtpIPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = KycOtpIPayActivity.class.getSimpleName();
    public Context context;
    public ResponseListener responseListener;
    public BalanceListener balanceListener;
    public SessionManager sessionManager;
    public DataStore dataStore;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public EditText inputOtp;
    public ProgressDialog progressDialog;
    public String aadhaar = "", pancard = "", email = "", otpReferenceId = "", hash = "";
    public TextView errorInputOtp;

    static {
        AppInitializer.setVectorSupport(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kycipayotp);

        context = this;
        responseListener = this;
        balanceListener = ApiConfig.holderThree;
        sessionManager = new SessionManager(getApplicationContext());
        dataStore = new DataStore(getApplicationContext());

        progressDialog = new ProgressDialog(KycOtpIPayActivity.this);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorabout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.kyc_otp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompatHelper.getDrawable(context, R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                aadhaar = (String) intent.get("aadhaar");
                pancard = (String) intent.get("pancard");
                email = (String) intent.get("email");
                otpReferenceId = (String) intent.get("otpReferenceID");
                hash = (String) intent.get("hash");
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }

        inputOtp = findViewById(R.id.input_otp);
        errorInputOtp = findViewById(R.id.errorinputotp);

        findViewById(R.id.otpresend).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);


    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.btn_reg:
                    if (validateOtp() == true) {
                        submitOtp();
                    }
                    break;

                case R.id.otpresend:
                    if (aadhaar.length() > 0 && pancard.length() > 0 && email.length() > 0) {
                        resendOtp(aadhaar, pancard, email);
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final boolean validateOtp() {
        try {
            if (inputOtp.getText().toString().trim().length() < 1) {
                errorInputOtp.setText(getString(R.string.err_msg_otp));
                errorInputOtp.setVisibility(View.VISIBLE);
                focusWithKeyboard(inputOtp);
                return false;
            } else {
                errorInputOtp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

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

    public final void submitOtp() {
        try {
            if (NetworkUtils.connectivity.isConnected(getApplicationContext())) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());

                params.put(ApiConfig.otpReferenceIdKey, otpReferenceId);
                params.put(ApiConfig.hashKey, hash);
                params.put(ApiConfig.otpKey, inputOtp.getText().toString().trim());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                KycValidateRequest.getInstance(getApplicationContext()).send(responseListener, ApiConfig.ipayKycValidateUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public final void resendOtp(String aadhaar, String pancard, String email) {
        try {
            if (NetworkUtils.connectivity.isConnected(getApplicationContext())) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());

                params.put(ApiConfig.emailKey, email);
                params.put(ApiConfig.aadhaarNumberKey, aadhaar);
                params.put(ApiConfig.panCardKey, pancard);
                params.put(ApiConfig.latLongKey, sessionManager.getDeviceLocation());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                KycInitiateRequest.getInstance(getApplicationContext()).send(responseListener, ApiConfig.ipayKycInitiateUrl, params);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            if (ApiConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public final void focusWithKeyboard(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onResponse(String from, String response) {

        try {
            hideProgress();

            if (from.equals("UPDATE")) {
                fetchKycStatus();

                JSONObject jsonObject = new JSONObject(response);
                String txtMsg = "", status = "";
                if (jsonObject.has("status")) {
                    txtMsg = jsonObject.getString("status");
                }
                if (jsonObject.has("statuscode")) {
                    status = jsonObject.getString("statuscode");
                }

                PermissionDialog.Builder dialog;
                if (status.equals("TXN")) {
                    dialog = new PermissionDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.successColor))
                            .setTitle(status).setMessage(txtMsg).setNegativeText(getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveText(getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(ApiConfig.successColor)).setAnimation(DialogStyle.POP).setCancelable(false)
                            .setIcon(ContextCompatHelper.getDrawable(context, R.drawable.ic_success), IconVisibility.Visible)
                            .setPositiveListener(new DialogActionListener() {
                                @Override
                                public void onAction() {
                                }
                            })
                            .setNegativeListener(new DialogActionListener() {
                                @Override
                                public void onAction() {
                                }
                            });
                } else {
                    dialog = new PermissionDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.warningColor))
                            .setTitle(status).setMessage(txtMsg).setNegativeText(getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveText(getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(ApiConfig.warningColor)).setAnimation(DialogStyle.POP).setCancelable(false)
                            .setIcon(ContextCompatHelper.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)
                            .setPositiveListener(new DialogActionListener() {
                                @Override
                                public void onAction() {

                                }
                            })
                            .setNegativeListener(new DialogActionListener() {
                                @Override
                                public void onAction() {

                                }
                            });
                }
                dialog.build();

                inputOtp.setText("");
            } else if (from.equals("KYC_VALID")) {
                fetchKycStatus();

                JSONObject jsonObject = new JSONObject(response);
                String txtMsg = "", status = "";
                if (jsonObject.has("status")) {
                    txtMsg = jsonObject.getString("status");
                }
                if (jsonObject.has("statuscode")) {
                    status = jsonObject.getString("statuscode");
                }

                PermissionDialog.Builder dialog;
                if (status.equals("TXN")) {
                    dialog = new PermissionDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.successColor))
                            .setTitle(status).setMessage(txtMsg).setNegativeText(getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveText(getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(ApiConfig.successColor)).setAnimation(DialogStyle.POP).setCancelable(false)
                            .setIcon(ContextCompatHelper.getDrawable(context, R.drawable.ic_success), IconVisibility.Visible)
                            .setPositiveListener(new DialogActionListener() {
                                @Override
                                public void onAction() {
                                    ((Activity)context).finish();
                                }
                            })
                            .setNegativeListener(new DialogActionListener() {
                                @Override
                                public void onAction() {
                                    ((Activity)context).finish();
                                }
                            });
                } else {
                    dialog = new PermissionDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.warningColor))
                            .setTitle(status).setMessage(txtMsg).setNegativeText(getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveText(getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(ApiConfig.warningColor)).setAnimation(DialogStyle.POP).setCancelable(false)
                            .setIcon(ContextCompatHelper.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)
                            .setPositiveListener(new DialogActionListener() {
                                @Override
                                public void onAction() {
                                    ((Activity)context).finish();
                                }
                            })
                            .setNegativeListener(new DialogActionListener() {
                                @Override
                                public void onAction() {
                                    ((Activity)context).finish();
                                }
                            });
                }
                dialog.build();

                inputOtp.setText("");
            } else if (from.equals("SUCCESS")) {
                // no dialog for this response
            } else if (from.equals("FAILED")) {
                new PermissionDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.failureColor))
                        .setTitle(from).setMessage(response).setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(ApiConfig.failureColor)).setAnimation(DialogStyle.POP).setCancelable(false)
                        .setIcon(ContextCompatHelper.getDrawable(context, R.drawable.ic_failed), IconVisibility.Visible)
                        .setPositiveListener(new DialogActionListener() {
                            @Override
                            public void onAction() {
                            }
                        })
                        .setNegativeListener(new DialogActionListener() {
                            @Override
                            public void onAction() {
                            }
                        })
                        .build();
            } else if (from.equals("ERROR")) {
                new PermissionDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.warningColor))
                        .setTitle(getString(R.string.oops)).setMessage(response).setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(ApiConfig.warningColor)).setAnimation(DialogStyle.POP).setCancelable(false)
                        .setIcon(ContextCompatHelper.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)
                        .setPositiveListener(new DialogActionListener() {
                            @Override
                            public void onAction() {
                            }
                        })
                        .setNegativeListener(new DialogActionListener() {
                            @Override
                            public void onAction() {
                            }
                        })
                        .build();

            } else {
                new PermissionDialog.Builder(context).setBackgroundColor(Color.parseColor(ApiConfig.warningColor))
                        .setTitle(getString(R.string.oops)).setMessage(response).setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(ApiConfig.buttonTextColor)).setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(ApiConfig.warningColor)).setAnimation(DialogStyle.POP).setCancelable(false)
                        .setIcon(ContextCompatHelper.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible)
                        .setPositiveListener(new DialogActionListener() {
                            @Override
                            public void onAction() {
                            }
                        })
                        .setNegativeListener(new DialogActionListener() {
                            @Override
                            public void onAction() {
                            }
                        })
                        .build();
            }
            inputOtp.setText("");
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    public final void fetchKycStatus() {
        try {
            if (NetworkUtils.connectivity.isConnected(context)) {
                HashMap<String, String> params = new HashMap<>();

                AuthRequest.getInstance(getApplicationContext()).sendAuthRequest(responseListener, sessionManager.getUserName(),
                        "1", true, ApiConfig.ipayKycType, params);
            } else {
                new MessageDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
