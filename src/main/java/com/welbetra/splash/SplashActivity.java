/*
 * Chooses the first screen at launch. When stored preferences show a logged-in, configured device,
 * it rewrites the device id and sends a token-verification request, and onResult then opens the
 * main screen, the profile screen when required ID numbers are missing, or login. Otherwise a
 * one-shot Timer runs HideSplashTask after ApiConfig.defaultLimit milliseconds, which opens login.
 * Both paths play the same logo slide and loading-text fade while waiting. onDestroy cancels the
 * timer so a task still pending cannot open login after the splash is gone.
 */
package com.welbetra.splash;

import android.animation.ObjectAnimator;
import base.BaseActivity;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import crash.CrashReporter;
import dialog.MessageDialog;
import image.ImageLoader;
import listener.ResponseListener;
import app.session.SessionManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welbetra.R;
import com.welbetra.activity.CustomActivity;
import com.welbetra.activity.ProfileActivity;
import com.welbetra.font.RobotoTextView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements ResponseListener {
    private static final String TAG = "SplashActivity";
    /**
     * Scheduled only on the not-logged-in and exception paths; its run method executes on the
     * Timer's own thread.
     */
    TimerTask task;
    private Context context;
    private ResponseListener response;
    private SessionManager prefs;
    private DataStore dataStore;
    private CoordinatorLayout coordinatorLayout;
    private TextView loading;
    private ImageView logo;
    private RobotoTextView version;
    private ObjectAnimator animator;
    private ImageView image;
    /**
     * Cancelled inside HideSplashTask after it fires and again in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so these calls come
        // before super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_android_loading);
        context = this;
        response = this;

        prefs = new SessionManager(getApplicationContext());
        dataStore = new DataStore(getApplicationContext());

        coordinatorLayout = findViewById(R.id.coordinator1);

        image = findViewById(R.id.ken_burns_images);
        // The background image is loaded only when getImage() is "true" and getImg() is not null,
        // empty or "NO"; with "NO" the layout's image stays. A null getImage() throws, and the
        // catch logs it and leaves the default image.
        try {
            if (prefs.getImage().equals("true")) {
                if (prefs.getImg() != null && !prefs.getImg().equals("") && !prefs.getImg().equals("NO")) {
                    if (prefs.getImg() != null) {
                        String url = ApiConfig.iconBaseUrl + prefs.getImg();
                        ImageLoader.load(image, url, null);
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
        logo = findViewById(R.id.logo);
        loading = findViewById(R.id.loading);
        version = findViewById(R.id.splash_version);
        // Shows the installed versionName after ApiConfig.versionPrefix; a lookup failure is
        // logged and the label keeps its layout text.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String vers = pInfo.versionName;
            version.setText(ApiConfig.versionPrefix + vers);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
        timer = new Timer();
        task = new HideSplashTask();
        try {
            // The logged-in path needs all of these: a device id that is neither null nor "0", a
            // login value of exactly "login", and isServiceConfigured() true. The device id is
            // then rewritten as the user name followed by the stored id. This path schedules no
            // timer, so leaving the splash depends on onResult.
            if (prefs.getDeviceId() != null && !prefs.getDeviceId().equals("0")) {
                if (prefs.getUserLogin() != null && prefs.getUserLogin().length() > 0 && prefs.getUserLogin().equals("login") && prefs.isServiceConfigured()) {

                    prefs.setDeviceId(prefs.getUserName() + prefs.getId());
                    reqUpdate();
                    animateSplash();
                } else {
                    // The delay passed to Timer.schedule is in milliseconds, and the task runs
                    // once.
                    timer.schedule(task, ApiConfig.defaultLimit);
                    animateSplashRetry();
                }
            } else {
                timer.schedule(task, ApiConfig.defaultLimit);
                animateSplashRetry();
            }
        } catch (Exception e) {
            // Any exception in the checks falls back to the timed route to login, so the splash
            // still moves on.
            timer.schedule(task, ApiConfig.defaultLimit);
            animateSplashRetry();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    private void slideLogoIn() {
        try {
            Animation startRotateAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.translate_top_to_center);
            logo.startAnimation(startRotateAnimation);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fades the loading text from transparent to opaque over 1700 ms after a 500 ms delay, so it
     * is fully visible 2200 ms after the call; each call replaces the animator field.
     */
    private void fadeInLoadingText() {
        try {
            animator = ObjectAnimator.ofFloat(loading, "alpha", 0.0f, 1.0f);
            animator.setDuration(1700);
            animator.setStartDelay(500);
            animator.start();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the same slide-in as slideLogoIn and is used on the timer path.
     */
    private void slideLogoInRetry() {
        try {
            Animation startRotateAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.translate_top_to_center);
            logo.startAnimation(startRotateAnimation);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    private void fadeInLoadingTextRetry() {
        try {
            animator = ObjectAnimator.ofFloat(loading, "alpha", 0.0f, 1.0f);
            animator.setDuration(1700);
            animator.setStartDelay(500);
            animator.start();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Without a network it only shows the error dialog, and because this path schedules no timer,
     * nothing else moves the screen on.
     */
    private void reqUpdate() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                HashMap<String, String> params = new HashMap<>();
                app.network.SessionManager.getInstance(getApplicationContext()).
                        sendAuthRequest(response, prefs.getUserName(), "1", true,ApiConfig.verifyTokenUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called on the UI thread from HideSplashTask and from onResult; overridePendingTransition
     * right after finish sets the animation for this switch.
     */
    public void openLoginScreen() {
        try {
            startActivity(new Intent(getApplicationContext(), com.welbetra.activity.LoginActivity.class));
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();

        }
    }

    private void animateSplash() {
        try {
            slideLogoIn();
            fadeInLoadingText();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    private void animateSplashRetry() {
        try {
            slideLogoInRetry();
            fadeInLoadingTextRetry();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a HideSplashTask that is still waiting, so it cannot open login after the splash
        // is destroyed.
        timer.cancel();
    }

    @Override
    public void onResult(String response, String message) {
        try {
            // A null response throws in this switch and the catch opens login; any other unlisted
            // status matches no case and leaves the splash open.
            switch (response) {
                case "SUCCESS":
                    // Profile rules apply only when both the check and force flags are "true"; a
                    // null from any of these getters throws and ends in the login screen through
                    // the catch.
                    if (this.prefs.getCheckGst().equals("true") && this.prefs.getForceGst().equals("true")) {
                        if (this.prefs.getAadhaarPanValidation().equals("true")) {
                            if (this.prefs.getAadhaarno().equals("") || this.prefs.getAadhaarno().length() < 1 || this.prefs.getPanCard().length() < 1 || this.prefs.getPanCard().equals("")) {
                                Intent intent = new Intent(context, ProfileActivity.class);
                                intent.putExtra(ApiConfig.panCardKey, true);
                                ((Activity) context).startActivity(intent);
                                finish();
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                // Returns here because finish already ran, which skips the shared
                                // finish after the if chain.
                                return;
                            } else {
                                startActivity(new Intent(this, CustomActivity.class));

                            }
                        } else {
                            // Unlike the branch above, this one sends the user to the profile
                            // screen only when both numbers are empty. For example, with an
                            // Aadhaar number stored and an empty PAN, the strict branch opens
                            // ProfileActivity while this one opens CustomActivity.
                            if (this.prefs.getAadhaarno().equals("") && this.prefs.getAadhaarno().length() < 1 && this.prefs.getPanCard().length() < 1 && this.prefs.getPanCard().equals("")) {
                                Intent intent = new Intent(context, ProfileActivity.class);
                                intent.putExtra(ApiConfig.panCardKey, true);
                                ((Activity) context).startActivity(intent);
                                finish();
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                return;
                            } else {
                                startActivity(new Intent(this, CustomActivity.class));
                            }
                        }
                    } else {
                        startActivity(new Intent(this, CustomActivity.class));
                    }
                    finish();
                    break;
                case "LOGINOTP":
                    // LOGINOTP opens login with the same transition as openLoginScreen, but
                    // without that method's own catch.
                    startActivity(new Intent(this, com.welbetra.activity.LoginActivity.class));
                    finish();
                    overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case "FAILED":
                case "ERROR":
                    openLoginScreen();
                    break;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
            e.printStackTrace();
            openLoginScreen();
        }
    }

    private class HideSplashTask extends TimerTask {
        @Override
        public void run() {
            // The Timer thread is not the UI thread, so navigation is posted with runOnUiThread;
            // cancelling the timer first ends its thread after this single run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timer.cancel();
                    openLoginScreen();

                }
            });
        }
    }

    private Timer timer1 = new Timer();


}
