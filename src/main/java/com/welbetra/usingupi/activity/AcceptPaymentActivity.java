/*
 * Shows a payment QR code for the logged-in user with their name, contact and site host. On
 * creation it requests the "main" QR through QrCodeRequester, and onResult loads the returned
 * image reference into qrImage. When the session reports a separate DMR balance, a pair of buttons
 * switches between the "main" and "dmr" codes; each tap sends a new request and swaps the buttons'
 * styles. The download button renders the QR container into a bitmap and passes it to ShareHelper
 * for sharing. The progress dialog opens before each request and closes on any result.
 */
package com.welbetra.usingupi.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import image.ImageLoader;
import app.network.QrCodeRequester;
import app.util.ShareHelper;
import app.session.SessionManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;

public class AcceptPaymentActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = AcceptPaymentActivity.class.getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private SessionManager session;
    private ResponseListener listener;
    private ProgressDialog progressDialog;
    private ImageView qrImage;
    /**
     * Holds the last non-empty message received with a "QR" result.
     */
    private String qrData = "";
    private RelativeLayout qrLayout;
    private LinearLayout saveView;
    private Button mainButton, dmrButton;
    private LinearLayout dmrView;
    /**
     * Tracks the selected QR type; it starts as "main", matching the initial button styling and
     * the first request.
     */
    private String qrType = "main";
    private TextView outletText, callText, webText;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_acceptpayment);
        context = this;
        listener = this;
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_accept_payment));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        qrLayout = findViewById(R.id.file);
        // Enables the cache that buildDrawingCache fills when download is tapped.
        qrLayout.setDrawingCacheEnabled(true);
        saveView = findViewById(R.id.idForSaveView);

        qrImage = findViewById(R.id.QR_CODE);

        outletText = findViewById(R.id.outlet);
        outletText.setText(session.getFirstName() + " " + session.getLastName());

        callText = findViewById(R.id.call);
        callText.setText("Customer Care Number " + session.getContact());

        webText = findViewById(R.id.web);
        webText.setText(ApiConfig.siteHost);

        dmrView = findViewById(R.id.dmr_view);
        mainButton = findViewById(R.id.main);
        dmrButton = findViewById(R.id.dmr);

        // The selected button gets black text on the edittext-style background, and the other gets
        // white text on the selector background; onClick swaps these when the type changes.
        mainButton.setTextColor(Color.BLACK);
        mainButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));

        dmrButton.setTextColor(Color.WHITE);
        dmrButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));

        // The toggle appears only when the flag string equals "true"; otherwise only the main QR
        // can be reached.
        if (session.getSeparateDmrBalance().equals("true")) {
            dmrView.setVisibility(View.VISIBLE);
        } else {
            dmrView.setVisibility(View.GONE);
        }

        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);

        requestQr(qrType);

        findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    public void onResult(String result, String message) {
        try {
            hideProgress();

            // Only a non-empty message replaces the image, so an empty "QR" reply leaves the
            // previous code on screen. "FAILED" and any other code both show an error dialog
            // titled with the raw result code.
            if (result.equals("QR")) {
                if (message.length() > 0) {
                    qrData = message;
                    ImageLoader.load(qrImage, message, null);
                }
            } else if (result.equals("FAILED")) {
                Dialog dialog = new SweetAlertDialog(context, 1)
                        .setTitleText(result)
                        .setContentText(message);

                dialog.show();
            } else {
                Dialog dialog = new SweetAlertDialog(context, 1)
                        .setTitleText(result)
                        .setContentText(message);

                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void requestQr(String type) {
        try {
            // Without a connection, only a warning dialog is shown and the progress dialog is not
            // opened.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(context.getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.typeKey, type);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The type is sent with the request, so the server decides which code comes back
                // for "main" or "dmr".
                QrCodeRequester.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.generateQrIciciUrl, params);
            } else {
                Dialog dialog = new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));

                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap at the view's current size, paints the view's background (or
     * plain white when it has none), then draws the view on top. A 600 by 800 view needs 600 × 800
     * × 4 = 1,920,000 bytes. A view with zero width or height makes createBitmap throw; the
     * exception is logged and null is returned.
     */
    public Bitmap getViewBitmap(View view) {
        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; other codes go just to super.
        switch (requestCode) {
            case 1: {
                try {
                    // READ_EXTERNAL_STORAGE is preset to 0, the value of
                    // PackageManager.PERMISSION_GRANTED; then each returned permission is keyed by
                    // name with its grant result, overwriting the preset if present.
                    Map<String, Integer> perms = new HashMap<>();

                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);

                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.download: {
                    // The shared file name is the current time in milliseconds, an underscore and
                    // the app name, so each share gets a distinct name.
                    qrLayout.buildDrawingCache();
                    ShareHelper.shareImage(this, getViewBitmap(qrLayout), System.currentTimeMillis() + "_"
                            + context.getResources().getString(R.string.app_name), "QR Code", "Please use any UPI app to pay me.");

                }
                break;
                case R.id.dmr: {
                    try {
                        // The styles swap even when requestQr finds no connection and sends
                        // nothing; tapping the button that is already selected sends the request
                        // again.
                        qrType = "dmr";
                        requestQr(qrType);
                        mainButton.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                        dmrButton.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case R.id.main: {
                    try {
                        qrType = "main";
                        requestQr(qrType);
                        mainButton.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                        dmrButton.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
