/*
 * Runs a two-step KYC exchange for a remitter: it collects a mobile number and an Aadhaar number,
 * requests an OTP, then submits the OTP with a photo of the Aadhaar card front. onCreate shows
 * only the mobile and Aadhaar inputs with the Continue button. Continue validates them and calls
 * requestOtp, and when onResult receives status SEND or KYC it reveals the OTP field, the image
 * section and Submit. The camera and gallery buttons check runtime permissions and launch pickers
 * under request code 102, and onActivityResult turns the returned image into aadhaarBitmap, which
 * submitKyc Base64-encodes. Both network calls report back through this activity as
 * ResponseListener, and onResult hides the progress dialog and shows the outcome.
 */
package com.welbetra.telnobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.welbetra.R;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import payment.IpayKycRequester;
import payment.IpayRemitterRequester;

import listener.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * This Activity is used to verify the Aadhaar with an OTP and to get the Aadhaar front
 * picture by clicking the picture or selecting it from the gallery
 */

public class IPayKycActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    // Activity TAG to identify the class name
    public static final String TAG = IPayKycActivity.class.getSimpleName();

    /**
     * usernameField holds the mobile number and is prefilled from the session in onCreate. Each of
     * the three fields gets an InputWatcher, so it is revalidated on every edit.
     */
    public EditText usernameField, aadhaarField, otpField;
    /**
     * Inline error labels paired one-to-one with the three input fields. The validators set their
     * text and switch them between VISIBLE and GONE.
     */
    public TextView mobileError, aadhaarError, otpError;

    /**
     * Content Uri of the cache file the camera is told to write into. It is set by
     * createCameraIntent and createGalleryIntent, kept across recreation through the saved state,
     * and read in onActivityResult when a successful result carries no data Uri.
     */
    public Uri photoUri;

    /**
     * Preview of aadhaarBitmap, made visible only once an image has been decoded.
     */
    public ImageView aadhaarPhotoView;

    public CoordinatorLayout coordinatorLayout;
    /**
     * Non-cancelable dialog created in onCreate; showProgress and hideProgress assume it already
     * exists.
     */
    public ProgressDialog progressDialog;

    /**
     * The activity itself, kept so anonymous listeners, dialogs and requesters can reach it.
     */
    public Context context;
    public Toolbar toolbar;
    public SessionManager sessionManager;
    /**
     * Set to this in onCreate and handed to both requesters, so every server reply arrives in
     * onResult.
     */
    public ResponseListener responseListener;
    public String gender = "MALE";

    public int dayOfBirth = 1, monthOfBirth = 1, yearOfBirth = 1980;
    /**
     * Card image scaled to 700x500 by onActivityResult. It stays null until an image loads, and
     * validateAadhaarImage blocks submitKyc while it is null.
     */
    public Bitmap aadhaarBitmap = null;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources. It runs in a static
        // block so the flag is set before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Checks weather Camera Permission is Granted Or Not
     *
     * @return true/false
     */
    public final boolean hasCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // Only reports the current grant state and never prompts; requestCameraPermission does the
        // prompting.
        return ContextCompat.checkSelfPermission(this, perms[0]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks weather Storage Permission is Granted Or Not
     *
     * @return true/false
     */

    public final boolean hasStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Same check for READ_EXTERNAL_STORAGE, used by the gallery button.
        return ContextCompat.checkSelfPermission(this, perms[0]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request Permission for Camera If Not Granted
     */
    public final void requestCameraPermission() {
        // Request permission. It's possible this can be auto answered if device policy
        // sets the permission in a given state or the user denied the permission
        // previously and checked "Never ask again".
        boolean requestCameraPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                IPayKycActivity.this, Manifest.permission.CAMERA);

        // Request code 2 marks the camera request, and onRequestPermissionsResult matches it to
        // the camera handling. Both branches issue the same request.
        final String[] permission = new String[]{Manifest.permission.CAMERA};
        if (requestCameraPermissionRationale) {
            ActivityCompat.requestPermissions(this,
                    permission, 2);
        } else {
            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(IPayKycActivity.this,
                    permission, 2);
        }
    }

    /**
     * Request Permission for Storage If Not Granted
     */
    public final void requestStoragePermission() {
        // Request permission. It's possible this can be auto answered if device policy
        // sets the permission in a given state or the user denied the permission
        // previously and checked "Never ask again".
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                IPayKycActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Request code 1 marks the storage request, and onRequestPermissionsResult matches it to
        // the storage handling. Both branches issue the same request.
        final String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (showRationale) {
            ActivityCompat.requestPermissions(this,
                    permission, 1);
        } else {
            // Storage permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(IPayKycActivity.this,
                    permission, 1);
        }
    }

    /**
     * Check the device to make sure it has the Camera feature
     *
     * @return true/false
     */
    public final boolean hasCameraFeature() {
        // Starts as false, so a PackageManager exception reads as "no camera hardware". onClick
        // then falls back to the plain pick intent. Despite the variable name, this value reports
        // a hardware feature, not a permission.
        boolean hasPermission = false;
        try {
            hasPermission = getApplicationContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return hasPermission;
    }

    /**
     * Focus on the view if not selected by user
     *
     * @param view which are not filled in the form
     */

    public final void focusView(View view) {
        // The keyboard is forced visible only when the view actually takes focus, overriding the
        // hidden state set in onCreate.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Wraps the cache file from createImageFile in a content Uri through FileProvider, using the
     * authority formed from the package name plus ".fileprovider", so an external camera app can
     * write into private cache storage. Both callers run this inside try blocks that record any
     * exception to Crashlytics and return null.
     */
    public Uri createImageUri(int value) {
        File image = createImageFile(value);
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", image);
    }

    /**
     * Builds a path but does not create the file itself. Only value 1 is handled: it yields a
     * timestamped name with jpgExtension under cache/shared/Images, and any other value returns
     * null. The yyyyMMdd_HHmmss pattern makes names unique only to the second.
     */
    public File createImageFile(int value) {

        try {
            // The app's own cache, lent to the camera through the file provider
            File mediaStorageDir = new File(getCacheDir(), "shared/Images");
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                // A failed mkdirs is recorded to Crashlytics, logged only when
                // ApiConfig.isEnabled, and ends with null.
                if (!mediaStorageDir.mkdirs()) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(ApiConfig.uploadDirErrorMessage));
                    if (ApiConfig.isEnabled) {
                        Log.d(TAG, ApiConfig.uploadDirErrorMessage);
                    }
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File mediaFile;
            if (value == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + timeStamp + ApiConfig.jpgExtension);
            } else {
                return null;
            }

            return mediaFile;
        } catch (Exception e) {
            // Any other failure is recorded with the class tag and falls through to null.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Saves photoUri under "file_uri". Launching the camera can destroy and recreate this
     * activity, and onActivityResult then needs the Uri to find the captured file.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", photoUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the Uri saved under "file_uri", so a result delivered after recreation can
        // still find the camera output.
        photoUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (ApiConfig.isEnabled) {
            Log.e(TAG, "onRequestPermissionResult");
        }
        // Both branches, code 1 for storage and code 2 for camera, handle only a cancelled request
        // and a denial. A grant does nothing here, so the user taps the button again to launch the
        // picker.
        if (requestCode == 1) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request
                // is cancelled and you receive empty arrays.
                if (ApiConfig.isEnabled) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                Snackbar snack = Snackbar.make(findViewById(R.id.coordinatorprepaid), R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the system details page for the app, where a permission refused
                        // with "Never ask again" can be turned on by hand. The new-task flag
                        // starts settings in its own task.
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", "com.welbetra", null));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                });
                // LENGTH_INDEFINITE keeps the snackbar on screen until the user acts or it is
                // dismissed.
                snack.show();
            }
        }

        // The camera branch mirrors the storage branch above, with the same snackbar and the same
        // settings action.
        if (requestCode == 2) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request
                // is cancelled and you receive empty arrays.
                if (ApiConfig.isEnabled) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                Snackbar snack = Snackbar.make(findViewById(R.id.coordinatorprepaid), R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", "com.welbetra", null));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                });
                snack.show();
            }
        }
    }

    /**
     * Creates intent for Camera
     *
     * @return returns camera intent with files
     */
    public Intent createCameraIntent(Context context) {
        try {
            // A new target Uri is made for each launch. The "output" extra tells the camera to
            // write the full image there, which is why onActivityResult reads photoUri when the
            // result has no data Uri.
            photoUri = createImageUri(1);
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoIntent.putExtra("return-data", true);
            photoIntent.putExtra("output", photoUri);
            // addResolvedIntents adds one copy of the capture intent for each app that can handle
            // it, each pinned to its package.
            List<Intent> intents = new ArrayList<Intent>();
            intents = addResolvedIntents(context, intents, photoIntent);

            Intent[] extraIntents;
            Intent chooserIntent;
            // The last resolved intent becomes the chooser's main target and the rest go into
            // EXTRA_INITIAL_INTENTS. With three camera apps, the third is the target and the first
            // two are listed beside it. With no resolving app the method returns null, and so does
            // any exception.
            if (intents.size() > 0) {
                chooserIntent = intents.remove(intents.size() - 1);
                extraIntents = intents.toArray(new Intent[intents.size()]);

                Intent returnIntent = Intent.createChooser(chooserIntent, context.getString(R.string.app_name));
                returnIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                return returnIntent;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Creates intent for Gallery
     *
     * @return returns gallery intent with files
     */

    public Intent createGalleryIntent(Context context) {
        try {
            // photoUri is refreshed here as well. A gallery pick usually returns its own data Uri,
            // which onActivityResult checks first.
            photoUri = createImageUri(1);
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            List<Intent> intents = new ArrayList<Intent>();
            intents = addResolvedIntents(context, intents, intent);

            Intent[] extraIntents;
            Intent chooserIntent;
            // Builds the same chooser layout as the camera path: the last app is the main target
            // and the others are initial intents. It returns null when no app resolves.
            if (intents.size() > 0) {
                chooserIntent = intents.remove(intents.size() - 1);
                extraIntents = intents.toArray(new Intent[intents.size()]);

                Intent returnIntent = Intent.createChooser(chooserIntent, context.getString(R.string.app_name));
                returnIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                return returnIntent;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Resolves the intents
     *
     * @param context - current activity context
     * @param list    - List that holds the list of intent
     * @param intent  - Which intent should it resolve
     * @return list of resolved intents
     */
    public final List<Intent> addResolvedIntents(Context context, List<Intent> list, Intent intent) {
        // A single PackageManager query is made. Each match adds a copy of the intent restricted
        // with setPackage, so the chooser lists apps explicitly. The list passed in is appended to
        // and returned, so earlier entries are kept.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        try {
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                Intent targetIntent = new Intent(intent);
                targetIntent.setPackage(packageName);
                list.add(targetIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return list;
    }

    /**
     * Close Progress Dialog if it is showing
     */
    public final void hideProgress() {
        // The isShowing guard turns a repeated hide into a no-op. onResult calls this for every
        // reply, even when no progress was shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Show Progress Dialog if it is Not showing
     */
    public final void showProgress() {
        // The guard turns a repeated show into a no-op. requestOtp and submitKyc both set the
        // message first and then call this.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Validate Aadhaar Number
     */
    public final boolean validateAadhaar() {
        // The trimmed length decides the result: 0 shows the empty message, 1 to 11 shows the
        // invalid message, and 12 or more passes. Trim only removes the ends, so "1234 5678"
        // counts 9 characters and fails. No upper limit or digit check is applied here.
        if (aadhaarField.getText().toString().trim().length() < 1) {
            aadhaarError.setText(getString(R.string.err_msg_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusView(aadhaarField);
            return false;
        } else if (aadhaarField.getText().toString().trim().length() < 12) {
            aadhaarError.setText(getString(R.string.err_msg_v_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusView(aadhaarField);
            return false;
        } else {
            aadhaarError.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * A missing image has no inline label, so a long toast reports it. Null means onActivityResult
     * has not produced an image yet.
     */
    public final boolean validateAadhaarImage() {
        if (aadhaarBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_aadhaar_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Any non-blank OTP passes; neither length nor digits are checked. An exception returns false,
     * which blocks submission.
     */
    public final boolean validateOtp() {
        try {
            if (otpField.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpField);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * @param requestCode Request Code we specified while calling the activity
     * @param resultCode  Result code which should be success (-1) or cancelled (0)
     * @param data        Intent data which contain all details
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera and gallery launches both use code 102, so this one branch serves both. Any
        // other code, or a non-OK result, shows the generic retry toast.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 102) {
                // A data Uri means an image was picked from a gallery. A RESULT_OK without one
                // means the camera wrote into photoUri.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri filename = data.getData();
                    try {
                        // The image is decoded at full size and then scaled to a fixed 700x500,
                        // ignoring aspect ratio, without filtering.
                        aadhaarBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filename);
                        aadhaarBitmap = Bitmap.createScaledBitmap(aadhaarBitmap, 700, 500, false);

                        if (aadhaarBitmap != null) {

                            aadhaarPhotoView.setVisibility(View.VISIBLE);
                            aadhaarPhotoView.setImageBitmap(aadhaarBitmap);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 8 decodes at one eighth of the width and height. A
                        // 4000x3000 photo becomes 500x375, which createScaledBitmap then stretches
                        // to 700x500.
                        options.inSampleSize = 8;
                        aadhaarBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoUri), null, options);
                        // The capture is deleted from the cache right after decoding, so only the
                        // in-memory bitmap remains. photoUri keeps pointing at the deleted file.
                        getContentResolver().delete(photoUri, null, null);
                        aadhaarBitmap = Bitmap.createScaledBitmap(aadhaarBitmap, 700, 500, false);

                        if (aadhaarBitmap != null) {
                            aadhaarPhotoView.setVisibility(View.VISIBLE);
                            aadhaarPhotoView.setImageBitmap(aadhaarBitmap);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                } else {
                    // Reached when a request 102 result is not RESULT_OK, for example when the
                    // user backs out of the camera or the picker.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Validate Mobile Number
     */
    public final boolean validateMobileNumber() {
        try {
            // The trimmed length decides the result: 0 shows the empty message, 1 to 9 shows the
            // invalid message, and 10 or more passes. "0123456789" passes and "012345678" fails.
            if (usernameField.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(R.string.err_msg_number));
                mobileError.setVisibility(View.VISIBLE);
                focusView(usernameField);
                return false;
            } else if (usernameField.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(R.string.err_v_msg_number));
                mobileError.setVisibility(View.VISIBLE);
                focusView(usernameField);
                return false;
            } else {
                mobileError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Converts bitmap to encoded base64 image
     *
     * @param bitmap - Image in bitmap format
     * @return - encoded base64 image
     */
    public String encodeBitmap(Bitmap bitmap) {
        // Compresses to JPEG at quality 80 and encodes with NO_WRAP, so the Base64 form value has
        // no line breaks. A null bitmap, or a failure, returns the empty string, which submitKyc
        // passes on unchanged.
        String imageBase64Encoded = "";
        if (bitmap != null) {
            try {
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                imageBase64Encoded = Base64.encodeToString(b, Base64.NO_WRAP).toString();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return imageBase64Encoded;
    }

    @Override
    public void onClick(View v) {
        try {
            // Dispatches on the view id for the four buttons that onCreate registers with this
            // listener.
            switch (v.getId()) {
                case R.id.camera2:
                    // Without the permission, an explanation dialog is built whose grant button
                    // calls requestCameraPermission. The check below runs immediately, so a tap
                    // without the permission launches nothing, and the user taps again once it is
                    // granted.
                    if (!hasCameraPermission()) {
                        new FancyAlertDialog.Builder(context)
                                .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                                .setTitle(getString(R.string.camera_permission))
                                .setMessage(getString(R.string.camera_des))
                                .setNegativeBtnText(getResources().getString(R.string.cancel))
                                .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                                .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.camera), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                        if (!hasCameraPermission()) {
                                            /*Request for Camera Permission*/
                                            requestCameraPermission();
                                        }
                                    }

                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                    }
                                })
                                .build();
                    }

                    if (hasCameraPermission()) {
                        Intent intent;
                        // Devices without camera hardware fall back to the plain gallery pick
                        // intent, which still returns under code 102.
                        if (hasCameraFeature()) {
                            intent = createCameraIntent(context);
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore
                                    .Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, 102);
                    }
                    break;

                case R.id.gallery2:
                    // Same flow as the camera button, gated on the storage permission and using
                    // requestStoragePermission.
                    if (!hasStoragePermission()) {
                        new FancyAlertDialog.Builder(context)
                                .setBackgroundColor(Color.parseColor(ApiConfig.headerColor))
                                .setTitle(getString(R.string.storage_permission))
                                .setMessage(getString(R.string.storage_des))
                                .setNegativeBtnText(getResources().getString(R.string.cancel))
                                .setNegativeBtnBackground(Color.parseColor(ApiConfig.cancelColor))
                                .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                                .setPositiveBtnBackground(Color.parseColor(ApiConfig.grantColor))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(context, R.drawable.files), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                        if (!hasStoragePermission()) {
                                            /*Request for Storage Permission*/
                                            requestStoragePermission();
                                        }
                                    }

                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                    }
                                })
                                .build();
                    }

                    if (hasStoragePermission()) {
                        Intent intent;
                        // The chooser from createGalleryIntent is used only when the device
                        // reports a camera; otherwise the plain pick intent is used. Both return
                        // under code 102.
                        if (hasCameraFeature()) {
                            intent = createGalleryIntent(context);
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore
                                    .Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, 102);
                    }
                    break;


                case R.id.btn_continue:
                    try {
                        // The && short-circuits, so the Aadhaar number is checked only after the
                        // mobile number passes. Only the first failing field shows its error and
                        // takes focus.
                        if (validateMobileNumber() && validateAadhaar()) {
                            requestOtp(aadhaarField.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_submit:
                    try {
                        // The same chain is extended with the OTP and the image. The image check
                        // runs last, so its toast appears only when every text field passes.
                        if (validateMobileNumber() && validateAadhaar() && validateOtp() && validateAadhaarImage()) {
                            submitKyc(aadhaarField.getText().toString().trim(), otpField.getText().toString().trim(), aadhaarBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * When the Instance of the page is created this method will
     * call and creates all objects and reinitializes if any
     * data need to be saved.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. focusView later forces it visible for a field that fails
        // validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_kyc);
        context = IPayKycActivity.this;
        responseListener = this;

        // The dialog must exist before showProgress or hideProgress run, and onResult calls
        // hideProgress for every reply.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The session manager is created before its first use, which builds the title from the
        // iPay name plus " ( KYC )".
        sessionManager = new SessionManager(getApplicationContext());
        toolbar.setTitle(sessionManager.getIpayName()+" ( KYC )");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);

        usernameField = findViewById(R.id.input_username);
        // Prefilled with the stored customer number. Both requests send the stored number from the
        // session, not the text in this field.
        usernameField.setText(sessionManager.getIpayCustomer());
        mobileError = findViewById(R.id.errorinputUserName);


        aadhaarField = findViewById(R.id.input_aadhaar);
        aadhaarError = findViewById(R.id.errorinputaadhaar);


        otpField = findViewById(R.id.input_otp);
        // The OTP section, the image section and the Submit button stay hidden until onResult
        // receives SEND or KYC.
        findViewById(R.id.layout_otp).setVisibility(View.GONE);
        otpError = findViewById(R.id.errorinputotp);


        findViewById(R.id.layout_aadhar_img).setVisibility(View.GONE);

        // Photo
        aadhaarPhotoView = (ImageView) findViewById(R.id.aadhaar_front_photo);

        // Each watcher keeps its own field, so a single watcher class can route edits to the
        // matching validator.
        usernameField.addTextChangedListener(new InputWatcher(usernameField));
        aadhaarField.addTextChangedListener(new InputWatcher(aadhaarField));
        otpField.addTextChangedListener(new InputWatcher(otpField));


        findViewById(R.id.camera2).setOnClickListener(this);
        findViewById(R.id.gallery2).setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        // Continue is the only action visible at first; onResult hides it when the form moves to
        // the second step.
        findViewById(R.id.btn_continue).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_submit).setVisibility(View.GONE);

    }

    /**
     * TextWatcher validate all details entered in the form
     * Listening all data entered in the form
     */
    public class InputWatcher implements TextWatcher {

        /**
         * The field this watcher was built for; its id selects which validator runs.
         */
        public View view;

        public InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // After each edit a non-blank field is revalidated, so its error clears as soon as the
            // value becomes valid. A blank field only hides its label and sets no message. The
            // fields are read through the static accessors below.
            try {
                switch (view.getId()) {
                    case R.id.input_aadhaar:
                        if (!getAadhaarField(IPayKycActivity.this).getText().toString().trim().isEmpty()) {
                            validateAadhaar();
                        } else {
                            getAadhaarError(IPayKycActivity.this).setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_otp:
                        if (!getOtpField(IPayKycActivity.this).getText().toString().trim().isEmpty()) {
                            validateOtp();
                        } else {
                            getOtpError(IPayKycActivity.this).setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_username:
                        if (!getUsernameField(IPayKycActivity.this).getText().toString().trim().isEmpty()) {
                            validateMobileNumber();
                        } else {
                            getMobileError(IPayKycActivity.this).setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * The static methods from here on are one-line pass-throughs that expose this activity's
     * permission checks, fields and validators to any caller holding an instance.
     */
    public static boolean isCameraGranted(IPayKycActivity activity) {
        return activity.hasCameraPermission();
    }

    public static TextView getAadhaarError(IPayKycActivity activity) {
        return activity.aadhaarError;
    }

    public static EditText getOtpField(IPayKycActivity activity) {
        return activity.otpField;
    }

    public static boolean validateOtpFor(IPayKycActivity activity) {
        return activity.validateOtp();
    }

    public static TextView getOtpError(IPayKycActivity activity) {
        return activity.otpError;
    }

    public static void requestCameraPermissionFor(IPayKycActivity activity) {
        activity.requestCameraPermission();
    }

    public static boolean isStorageGranted(IPayKycActivity activity) {
        return activity.hasStoragePermission();
    }

    public static void requestStoragePermissionFor(IPayKycActivity activity) {
        activity.requestStoragePermission();
    }

    public static EditText getUsernameField(IPayKycActivity activity) {
        return activity.usernameField;
    }

    public static boolean validateMobileNumberFor(IPayKycActivity activity) {
        return activity.validateMobileNumber();
    }

    public static TextView getMobileError(IPayKycActivity activity) {
        return activity.mobileError;
    }

    public static EditText getAadhaarField(IPayKycActivity activity) {
        return activity.aadhaarField;
    }

    public static boolean validateAadhaarFor(IPayKycActivity activity) {
        return activity.validateAadhaar();
    }

    public final void requestOtp(String aadhaarStr) {
        try {
            // The request is sent only when the device is connected. The progress dialog then
            // stays up until onResult hides it.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> stringStringMap = new HashMap<>();
                // The form carries the API token, the stored customer number, the entered Aadhaar
                // number and the json format marker. IpayRemitterRequester posts it, and the reply
                // comes back through responseListener.
                stringStringMap.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                stringStringMap.put(ApiConfig.mobileNumberKey, sessionManager.getIpayCustomer());
                stringStringMap.put(ApiConfig.aadhaarNumberKey2, aadhaarStr);
                stringStringMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                IpayRemitterRequester.getInstance(context).sendRequest(responseListener, ApiConfig.ipayKycRemitterUrl, stringStringMap);
            } else {
                // When offline, an alert is shown and no progress dialog is opened, so there is
                // nothing for onResult to close.
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void submitKyc(String aadhaarStr, String otpStr, Bitmap aadhar) {
        try {
            // The submit runs under the same connectivity gate and progress handling as
            // requestOtp.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                String strBitImage = encodeBitmap(aadhar);
                // The upload name joins the session name and customer number with an underscore. A
                // name N with number 1234567890 gives N_1234567890 followed by jpgExtension.
                String aadharName = sessionManager.getIpayName() + "_" + sessionManager.getIpayCustomer() + ApiConfig.jpgExtension;

                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put(ApiConfig.apiTokenKey, sessionManager.getUserApiToken());
                stringStringMap.put(ApiConfig.mobileNumberKey, sessionManager.getIpayCustomer());
                stringStringMap.put(ApiConfig.aadhaarNumberKey2, aadhaarStr);
                // The OTP goes under the literal key "otp" and the Base64 image under
                // aadhaarCardKey, beside the same token, mobile and Aadhaar fields as the OTP
                // request.
                stringStringMap.put("otp", otpStr);
                stringStringMap.put(ApiConfig.aadhaarCardKey, strBitImage);
                stringStringMap.put(ApiConfig.filenameKey, aadharName);
                stringStringMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // This uses IpayKycRequester and the validate URL rather than the remitter
                // requester, and still replies through onResult.
                IpayKycRequester.getInstance(context).sendRequest(responseListener, ApiConfig.ipayKycRemitterValidateUrl, stringStringMap);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String status, String response) {
        try {
            // The progress dialog is closed before the status is examined, so every reply, success
            // or failure, dismisses it.
            hideProgress();
            Dialog dialog;
            // SEND and KYC both switch the form to its second step: Continue is hidden, and the
            // OTP section, the image section and Submit are shown.
            if (status.equals("SEND")) {
                findViewById(R.id.btn_continue).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_aadhar_img).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);

                dialog = new SweetAlertDialog(context, 2).setTitleText(context.getResources().getString(R.string.success)).setContentText(response);
            } else if (status.equals("KYC")) {
                findViewById(R.id.btn_continue).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_aadhar_img).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);

                dialog = new SweetAlertDialog(context, 2)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(response).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog messageDialog) {
                                Intent intent = new Intent(context, IPayTabsActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
            } else {
                // Any other status shows the response text under the oops title. A null status
                // throws inside the try block and is recorded to Crashlytics.
                dialog = new SweetAlertDialog(context, 3).setTitleText(context.getResources().getString(R.string.oops)).setContentText(response);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
