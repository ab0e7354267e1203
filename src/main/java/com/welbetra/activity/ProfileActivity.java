/*
 * Shows and edits the signed-in user's profile and identity documents. Every field is prefilled
 * from the SessionManager, and an Aadhaar, PAN or GSTIN input is locked when its session
 * "verified" flag is "true". Tapping the right-hand icon of an editable Aadhaar or PAN field
 * validates the number and opens a camera or gallery picker. The picked image comes back through
 * onActivityResult and is kept as a scaled bitmap in aadhaarBitmap or panBitmap. The register
 * button runs a flag-dependent chain of validators; if it passes, submitRegistration posts the
 * text fields plus Base64 JPEG copies of the bitmaps. Replies to both the profile fetch and the
 * update arrive in onResult, which refreshes the form, shows a message or moves on to
 * CustomActivity.
 */
package com.welbetra.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.config.ConnectivityChecker;
import app.config.DataStore;
import image.ImageLoader;
import listener.BalanceListener;
import listener.ResponseListener;
import app.network.UpdateClient;
import app.session.SessionManager;
import validation.PanValidator;

/**
 * Serves as the click listener for the attachment, register and skip views. It is also the
 * ResponseListener handed to both network clients, so every server reply returns through onResult
 * on this instance.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * After onCreate, context and responseListener both point at this activity. context is used
     * for dialogs and the connectivity check, and responseListener for the network callbacks.
     */
    public Context context;
    public static final String TAG = ProfileActivity.class.getSimpleName();
    public ResponseListener responseListener;
    /**
     * Supplies every prefilled value and the string flags that decide which fields are locked and
     * which validations run. Only the exact text "true" counts as set.
     */
    public SessionManager session;
    /**
     * Made non-cancelable in onCreate. Only submitRegistration shows it, and onResult dismisses it
     * as its first step.
     */
    public ProgressDialog progressDialog;
    // Widget
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public TextInputLayout aadhaarLayout, panLayout, firstNameLayout, usernameLayout, numberLayout, lastNameLayout, gstinLayout, emailLayout, dobLayout;
    public EditText firstNameInput, lastNameInput, emailInput, usernameInput, numberInput, gstinInput, aadhaarInput, panInput, dobInput;
    public TextView aadhaarAttachmentView, panAttachmentView, skipButton;
    /**
     * Used only for its isValidDate check in validateDob.
     */
    public DataStore dateValidator;
    /**
     * Hold the images picked under request codes 101 (Aadhaar) and 102 (PAN) and stay null until a
     * pick succeeds. The image validators test this null state, and a null bitmap is sent as an
     * empty string by submitRegistration.
     */
    public Bitmap aadhaarBitmap = null, panBitmap = null;
    /**
     * Read from the launching intent's extra stored under ApiConfig.panCardKey. When it is false,
     * onCreate fetches the profile and hides the skip button. When it is true, a successful update
     * moves on to CustomActivity.
     */
    public boolean isEditMode = false;
    public ImageView dialogImageView;
    /**
     * Copied once in onCreate from the static ApiConfig.balanceListener. It may be null and is
     * notified only after a "SUCCESS" result.
     */
    public BalanceListener flowHandler;
    /**
     * When a picker result carries no data Uri, onActivityResult decodes the file at this Uri's
     * path instead.
     */
    public Uri fileUri;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources, such as the compound
        // icons set on the inputs. It runs once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. focusAndShowKeyboard later switches the
        // mode to always visible once a validator focuses a bad field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_profile);
        context = this;
        responseListener = this;
        flowHandler = ApiConfig.balanceListener;
        session = new SessionManager(getApplicationContext());
        dateValidator = new DataStore(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        // The navigation icon routes through onBackPressed, which only finishes this activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Widget
        aadhaarLayout = (TextInputLayout) findViewById(R.id.input_layout_aadhaar);
        panLayout = (TextInputLayout) findViewById(R.id.input_layout_pancard);
        gstinLayout = (TextInputLayout) findViewById(R.id.input_layout_gstin);
        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
        emailLayout = (TextInputLayout) findViewById(R.id.input_layout_email);
        firstNameLayout = (TextInputLayout) findViewById(R.id.input_layout_first);
        lastNameLayout = (TextInputLayout) findViewById(R.id.input_layout_last);
        dobLayout = (TextInputLayout) findViewById(R.id.input_layout_dbo);

        aadhaarInput = (EditText) findViewById(R.id.input_aadhaar);
        panInput = (EditText) findViewById(R.id.input_pancard);
        gstinInput = (EditText) findViewById(R.id.input_gstin);
        aadhaarAttachmentView = (TextView) findViewById(R.id.view_attachment_aadhaar);
        panAttachmentView = (TextView) findViewById(R.id.view_attachment_pan);
        skipButton = (TextView) findViewById(R.id.btn_skip);

        // This visibility is provisional: outside edit mode the try block below hides the skip
        // button again. The button therefore shows only when isEditMode is true and the session
        // allows skipping.
        if (session.getAllowGstSkip().equals("true")) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }

        // Each document field follows the same rule. A verified flag of "true" disables the field
        // and shows a check icon. Any other value leaves it editable, with an attachment icon
        // chosen by the stored number's length. Example: an unverified stored Aadhaar of 12
        // characters gets ic_attachment, while one of 11 gets ic_attachment_transparent.
        aadhaarInput.setText(session.getAadhaarno());
        if (session.getAadhaarVerified().equals("true")) {
            aadhaarInput.setFocusableInTouchMode(false);
            aadhaarInput.setClickable(false);
            aadhaarInput.setEnabled(false);
            aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            // A stored file path of two or more characters counts as an uploaded copy and reveals
            // the view link. onClick resolves that path against ApiConfig.iconBaseUrl.
            if (session.getAadhaarFilePath().length() > 1) {
                aadhaarAttachmentView.setVisibility(View.VISIBLE);
            } else {
                aadhaarAttachmentView.setVisibility(View.INVISIBLE);
            }
        } else {
            aadhaarInput.setFocusableInTouchMode(true);
            aadhaarInput.setClickable(true);
            aadhaarInput.setEnabled(true);
            // aadhaarBitmap is still null at this point in onCreate, so here the link stays
            // invisible. The same test is repeated in onResult, where a picked image may already
            // exist.
            if (aadhaarBitmap != null) {
                aadhaarAttachmentView.setVisibility(View.VISIBLE);
            } else {
                aadhaarAttachmentView.setVisibility(View.INVISIBLE);
            }
            if (session.getAadhaarno().length() == 12) {
                aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
            } else {
                aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
            }
        }

        panInput.setText(session.getPanCard());
        if (session.getPanCardVerified().equals("true")) {
            panInput.setFocusableInTouchMode(false);
            panInput.setClickable(false);
            panInput.setEnabled(false);
            panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            if (session.getPanCardFilePath().length() > 1) {
                panAttachmentView.setVisibility(View.VISIBLE);
            } else {
                panAttachmentView.setVisibility(View.INVISIBLE);
            }
        } else {
            panInput.setFocusableInTouchMode(true);
            panInput.setClickable(true);
            panInput.setEnabled(true);
            if (panBitmap != null) {
                panAttachmentView.setVisibility(View.VISIBLE);
            } else {
                panAttachmentView.setVisibility(View.INVISIBLE);
            }
            // PAN uses a 10-character length where Aadhaar uses 12 to choose between the active
            // and transparent attachment icons.
            if (session.getPanCard().length() == 10) {
                panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
            } else {
                panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
            }
        }

        gstinInput.setText(session.getGstin());
        // GSTIN has no picker, so its editable state always gets the transparent icon and never
        // responds to icon taps.
        if (session.getGstinVerified().equals("true")) {
            gstinInput.setFocusableInTouchMode(false);
            gstinInput.setClickable(false);
            gstinInput.setEnabled(false);
            gstinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            gstinInput.setFocusableInTouchMode(true);
            gstinInput.setClickable(true);
            gstinInput.setEnabled(true);
            gstinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
        }

        // Username and number are display-only: disabled, with no cursor. No validator checks
        // them, and submitRegistration does not send either.
        usernameInput = (EditText) findViewById(R.id.input_username);
        usernameInput.setEnabled(false);
        usernameInput.setCursorVisible(false);
        usernameInput.setText(session.getUserName());

        numberInput = (EditText) findViewById(R.id.input_number);
        numberInput.setCursorVisible(false);
        numberInput.setEnabled(false);
        numberInput.setText(session.getUserName());

        emailInput = (EditText) findViewById(R.id.input_email);
        emailInput.setText(session.getUserEmail());

        firstNameInput = (EditText) findViewById(R.id.input_first);
        firstNameInput.setText(session.getFirstName());

        lastNameInput = (EditText) findViewById(R.id.input_last);
        lastNameInput.setText(session.getLastName());

        dobInput = (EditText) findViewById(R.id.input_dbo);
        dobInput.setText(session.getDbo());

        // The watchers are attached after the prefill setText calls above. Loading the stored
        // numbers therefore triggers no validation, error text or focus change.
        aadhaarInput.addTextChangedListener(new FieldTextWatcher(aadhaarInput));
        panInput.addTextChangedListener(new FieldTextWatcher(panInput));

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Any exception in this try block is logged to Crashlytics and skips the steps
                // after it, including attaching the two touch listeners.
                isEditMode = (Boolean) extras.get(ApiConfig.panCardKey);
            }
            if (!isEditMode) {
                fetchProfile();
                skipButton.setVisibility(View.GONE);
            }
            aadhaarInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getCompoundDrawables returns left, top, right and bottom drawables, so index
                    // 2 is the end icon. A release whose raw X lies within that icon's width of
                    // the field's right edge counts as an icon tap. Example: with the right edge
                    // at 1000 and an icon 48 wide, any X of 952 or more qualifies.
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (aadhaarInput.getRight() - aadhaarInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            // The picker opens only for a valid number, and returning true
                            // consumes the event. Any other touch returns false so normal text
                            // editing still works. Request code 101 tells onActivityResult that
                            // the image is the Aadhaar copy.
                            if (validateAadhaar()) {
                                if (hasCameraFeature()) {
                                    openImagePicker(101);
                                } else {
                                    openGalleryPicker(101);
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            panInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (panInput.getRight() - panInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            // Mirrors the Aadhaar handler, but gates on validatePan and uses
                            // request code 102 so the result is stored as the PAN copy.
                            if (validatePan()) {
                                if (hasCameraFeature()) {
                                    openImagePicker(102);
                                } else {
                                    openGalleryPicker(102);
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // These listeners are registered outside the try block, so they are attached even if
        // reading the extras or setting up the touch listeners throws.
        findViewById(R.id.view_attachment_aadhaar).setOnClickListener(this);
        findViewById(R.id.view_attachment_pan).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps fileUri across activity recreation, for example a rotation while a picker is open,
        // so the fallback decode in onActivityResult still has a path. onRestoreInstanceState
        // reads it back under the same "file_uri" key.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass, so no other back handling runs.
        finish();
    }

    /**
     * The window switches to an always-visible keyboard only when focus is actually granted. The
     * mode then stays visible for the rest of the activity.
     */
    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    public final boolean hasCameraFeature() {
        // FEATURE_CAMERA_ANY is true for any front, back or external camera. Without one, both
        // touch handlers fall back to the gallery picker.
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only request codes 101 and 102, which the Aadhaar and PAN touch handlers pass, are
            // handled; any other code is ignored. Both cases load the image, scale it to exactly
            // 700 by 500 with filtering off, and reveal the matching view link. A cancelled pick
            // shows a toast and keeps any earlier bitmap.
            switch (requestCode) {
                case 101:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            try {
                                // A content Uri is loaded at full resolution before scaling.
                                // Scaling ignores the aspect ratio, so a 1080 by 1080 crop is
                                // stretched to 700 by 500.
                                aadhaarBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                aadhaarBitmap = Bitmap.createScaledBitmap(aadhaarBitmap, 700, 500, false);
                                if (aadhaarBitmap != null) {
                                    aadhaarAttachmentView.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // A decode or scaling exception is logged and leaves the bitmap
                                // field and the view link as they were before the call reached
                                // them.
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 8 makes the decoder keep one pixel in eight along
                                // each side. Example: a 4000 by 3000 file decodes to 500 by 375,
                                // which createScaledBitmap then enlarges to 700 by 500.
                                options.inSampleSize = 8;
                                aadhaarBitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                                aadhaarBitmap = Bitmap.createScaledBitmap(aadhaarBitmap, 700, 500, false);
                                if (aadhaarBitmap != null) {
                                    aadhaarAttachmentView.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 102:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            try {
                                panBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                panBitmap = Bitmap.createScaledBitmap(panBitmap, 700, 500, false);
                                if (panBitmap != null) {
                                    panAttachmentView.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                panBitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                                panBitmap = Bitmap.createScaledBitmap(panBitmap, 700, 500, false);
                                if (panBitmap != null) {
                                    panAttachmentView.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // A document counts as open when it is clickable, enabled and focusable in touch mode,
            // which is the state onCreate and onResult give unverified documents. Validators are
            // chained with &&, so the first failure sets its error, focuses its field and skips
            // the rest. submitRegistration runs only when every validator in the chosen chain
            // passes.
            switch (view.getId()) {
                case R.id.btn_reg:
                    if (aadhaarInput.isClickable() && aadhaarInput.isEnabled() && aadhaarInput.isFocusableInTouchMode()) {
                        if (panInput.isClickable() && panInput.isEnabled() && panInput.isFocusableInTouchMode()) {
                            // When both documents are open and the flag is "true" or any value
                            // other than "false", both numbers, both images and the personal
                            // fields are required. Under "false" only what has been typed is
                            // checked. Example: under "false", with an Aadhaar typed and PAN
                            // blank, the chain checks the Aadhaar number and image plus the
                            // personal fields.
                            if (session.getAadhaarPanValidation().equals("true")) {
                                if (validateAadhaar() && validateAadhaarImage() && validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitRegistration(aadhaarBitmap, panBitmap);
                                }
                            } else if (session.getAadhaarPanValidation().equals("false")) {
                                if (aadhaarInput.getText().toString().trim().length() > 0) {
                                    if (panInput.getText().toString().trim().length() > 0) {
                                        if (validateAadhaar() && validateAadhaarImage() && validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                            submitRegistration(aadhaarBitmap, panBitmap);
                                        }
                                    } else {
                                        if (validateAadhaar() && validateAadhaarImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                            submitRegistration(aadhaarBitmap, panBitmap);
                                        }
                                    }
                                } else {
                                    if (panInput.getText().toString().trim().length() > 0) {
                                        if (validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                            submitRegistration(aadhaarBitmap, panBitmap);
                                        }
                                    } else {
                                        // Under "false" with both numbers blank, the full chain
                                        // still runs, so at least one document remains required.
                                        // validateAadhaar reports the blank Aadhaar first.
                                        if (validateAadhaar() && validateAadhaarImage() && validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                            submitRegistration(aadhaarBitmap, panBitmap);
                                        }
                                    }
                                }
                            } else {
                                if (validateAadhaar() && validateAadhaarImage() && validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitRegistration(aadhaarBitmap, panBitmap);
                                }
                            }
                        } else {
                            // Here PAN is locked and only Aadhaar is open. The Aadhaar number and
                            // image are required only when the flag is exactly "true"; otherwise
                            // only the personal fields are checked.
                            if (session.getAadhaarPanValidation().equals("true")) {
                                if (validateAadhaar() && validateAadhaarImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitRegistration(aadhaarBitmap, panBitmap);
                                }
                            } else {
                                if (validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                    submitRegistration(aadhaarBitmap, panBitmap);
                                }
                            }
                        }
                    } else if (panInput.isClickable() && panInput.isEnabled() && panInput.isFocusableInTouchMode()) {
                        if (session.getAadhaarPanValidation().equals("true")) {
                            if (validatePan() && validatePanImage() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                submitRegistration(aadhaarBitmap, panBitmap);
                            }
                        } else {
                            if (validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                                submitRegistration(aadhaarBitmap, panBitmap);
                            }
                        }
                    } else {
                        // Both documents are locked, so only the personal fields are validated.
                        // submitRegistration still sends the locked numbers and any bitmaps held
                        // in memory.
                        if (validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                            submitRegistration(aadhaarBitmap, panBitmap);
                        }
                    }
                    break;
                case R.id.btn_skip:
                    // Skipping opens CustomActivity without saving anything, and finish removes
                    // this screen from the back stack.
                    startActivity(new Intent(this, CustomActivity.class));
                    finish();
                    break;
                case R.id.view_attachment_aadhaar:
                    // A freshly picked image is shown from memory. Otherwise the stored copy is
                    // loaded from ApiConfig.iconBaseUrl joined with the session's saved file path.
                    if (aadhaarBitmap != null) {
                        showImageDialog(aadhaarBitmap);
                    } else {
                        String imageUrl = ApiConfig.iconBaseUrl + session.getAadhaarFilePath();
                        showImageFromUrl(imageUrl);
                    }
                    break;
                case R.id.view_attachment_pan:
                    if (panBitmap != null) {
                        showImageDialog(panBitmap);
                    } else {
                        String imageUrl2 = ApiConfig.iconBaseUrl + session.getPanCardFilePath();
                        showImageFromUrl(imageUrl2);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Each call inflates a new alert_dialog_img view and dialog. dialogImageView always refers to
     * the most recently shown image view.
     */
    public final void showImageDialog(Bitmap image) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_img, null);
        dialogImageView = (ImageView) view.findViewById(R.id.dialog_imageview);
        dialogImageView.setImageBitmap(image);
        builder.setView(view);
        builder.show();
    }

    /**
     * Uses the same layout as showImageDialog, but ImageLoader fills the image from the URL
     * instead of from a bitmap in memory.
     */
    public final void showImageFromUrl(String imageUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_img, null);
        dialogImageView = (ImageView) view.findViewById(R.id.dialog_imageview);
        ImageLoader.load(dialogImageView, imageUrl, null);
        builder.setView(view);
        builder.show();
    }

    /**
     * Compresses to JPEG at quality 80 and returns Base64 text. Base64.DEFAULT wraps lines, so the
     * result contains line breaks. A null bitmap, or an exception before encoding finishes, yields
     * the empty string, which submitRegistration sends unchanged.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        String base64 = "";
        if (image != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return base64;
    }

    /**
     * Every text validator follows one pattern. On failure it sets the layout's error text,
     * focuses the field and returns false; on success it clears the error. Example: a first name
     * of only spaces trims to length 0 and fails.
     */
    public final boolean validateFirstName() {
        String fName = firstNameInput.getText().toString().trim();
        if (fName.length() < 1) {
            firstNameLayout.setError(getString(R.string.err_msg_firsttname));
            focusAndShowKeyboard(firstNameInput);
            return false;
        } else {
            firstNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    public final boolean validateLastName() {
        String lName = lastNameInput.getText().toString().trim();
        if (lName.length() < 1) {
            lastNameLayout.setError(getString(R.string.err_msg_lastname));
            focusAndShowKeyboard(lastNameInput);
            return false;
        } else {
            lastNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Fails on an empty string or on text that Android's Patterns.EMAIL_ADDRESS does not fully
     * match.
     */
    public final boolean validateEmail() {
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError(getString(R.string.err_v_msg_email));
            focusAndShowKeyboard(emailInput);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * There are two error messages. A blank field gets err_msg_date. Otherwise the text must be at
     * least 10 characters and pass DataStore.isValidDate. Example: "1/1/1990" has 8 characters and
     * fails with err_msg_datedob without reaching isValidDate.
     */
    public final boolean validateDob() {
        String fName = dobInput.getText().toString().trim();
        if (fName.length() < 1) {
            dobLayout.setError(getString(R.string.err_msg_date));
            focusAndShowKeyboard(dobInput);
            return false;
        } else {
            if (dobInput.getText().toString().trim().length() > 9 && dateValidator.isValidDate(dobInput.getText().toString().trim())) {
                dobLayout.setErrorEnabled(false);
            } else {
                dobLayout.setError(getString(R.string.err_msg_datedob));
                focusAndShowKeyboard(dobInput);
                return false;
            }
        }
        return true;
    }

    /**
     * Besides PanValidator.isValidAadhaar, the trimmed number must have at least 12 characters;
     * "12345" fails with err_msg_v_aadhaar. FieldTextWatcher also calls this on every edit, so
     * these errors and focus changes appear while the user types.
     */
    public final boolean validateAadhaar() {
        String aadhaar = aadhaarInput.getText().toString().trim();
        if (aadhaar.length() < 1) {
            aadhaarLayout.setError(getString(R.string.err_msg_aadhaar));
            focusAndShowKeyboard(aadhaarInput);
            return false;
        } else {
            if (PanValidator.isValidAadhaar(aadhaar) && aadhaar.length() >= 12) {
                aadhaarLayout.setErrorEnabled(false);
            } else {
                aadhaarLayout.setError(getString(R.string.err_msg_v_aadhaar));
                focusAndShowKeyboard(aadhaarInput);
                return false;
            }
        }
        return true;
    }

    /**
     * TextUtils.isEmpty treats both null and the empty string as empty, so neither reaches the
     * pattern matcher.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Checks for emptiness, then defers entirely to PanValidator.isValidPan; unlike
     * validateAadhaar there is no separate length test here.
     */
    public final boolean validatePan() {
        String gst = panInput.getText().toString().trim();
        if (gst.length() < 1) {
            panLayout.setError(getString(R.string.err_msg_pan));
            focusAndShowKeyboard(panInput);
            return false;
        } else {
            if (PanValidator.isValidPan(gst)) {
                panLayout.setErrorEnabled(false);
            } else {
                panLayout.setError(getString(R.string.err_msg_v_pan));
                focusAndShowKeyboard(panInput);
                return false;
            }
        }
        return true;
    }

    /**
     * The image validators report on the number field's layout. A missing copy therefore replaces
     * that field's error text and focuses the number input, not the view link.
     */
    public final boolean validateAadhaarImage() {
        if (aadhaarBitmap == null) {
            aadhaarLayout.setError(getString(R.string.err_msg_aadhaar_img));
            focusAndShowKeyboard(aadhaarInput);
            return false;
        } else {
            aadhaarLayout.setErrorEnabled(false);
        }
        return true;
    }

    public final boolean validatePanImage() {
        if (panBitmap == null) {
            panLayout.setError(getString(R.string.err_msg_pan_img));
            focusAndShowKeyboard(panInput);
            return false;
        } else {
            panLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * One watcher is attached per document field, and it switches on the watched view's id; only
     * onTextChanged does any work. It re-runs that field's validator on every change, so errors
     * and focus moves appear during typing. It also swaps the end icon between the active and
     * transparent attachment drawables.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            switch (view.getId()) {
                case R.id.input_aadhaar:
                    try {
                        // Clearing a field removes its error. Typing into one field while the
                        // other is blank clears the other's error, so a blank partner field shows
                        // no stale message.
                        if (aadhaarInput.getText().toString().trim().length() == 0) {
                            aadhaarLayout.setErrorEnabled(false);
                        } else {
                            if (panInput.getText().toString().trim().length() == 0) {
                                panLayout.setErrorEnabled(false);
                            }
                            if (validateAadhaar()) {
                                // The active icon appears only for a valid number in an open
                                // field. The touch handlers measure the tap against this icon's
                                // width.
                                if (aadhaarInput.isClickable() && aadhaarInput.isEnabled() && aadhaarInput.isFocusableInTouchMode()) {
                                    aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                                } else {
                                    aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                                }
                            } else {
                                aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_pancard:
                    try {
                        if (panInput.getText().toString().trim().length() == 0) {
                            panLayout.setErrorEnabled(false);
                        } else {
                            if (aadhaarInput.getText().toString().trim().length() == 0) {
                                aadhaarLayout.setErrorEnabled(false);
                            }
                            if (validatePan()) {
                                if (panInput.isClickable() && panInput.isEnabled() && panInput.isFocusableInTouchMode()) {
                                    panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                                } else {
                                    panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                                }
                            } else {
                                panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * The isShowing guards make both calls safe to repeat. hideProgress in onResult therefore does
     * nothing when no dialog was shown, for example after fetchProfile.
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
     * With no connection it shows an alert and sends nothing. Otherwise it sends an authenticated
     * request to ApiConfig.verifyTokenUrl with an empty parameter map, and the reply arrives in
     * onResult. Unlike submitRegistration it shows no progress dialog, and exceptions are only
     * logged.
     */
    public final void fetchProfile() {
        try {
            if (ConnectivityChecker.Companion.isConnected(context)) {
                HashMap<String, String> hashMap = new HashMap<>();
                app.network.SessionManager.getInstance(getApplicationContext()).sendAuthRequest(responseListener, session.getUserName(), "1", true, ApiConfig.verifyTokenUrl, hashMap);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The progress dialog is shown before the request and stays up until onResult. Every field is
     * sent trimmed, including locked document numbers, together with the session's API token.
     * Images go as Base64 JPEG, or as empty strings when no bitmap was picked.
     */
    public final void submitRegistration(Bitmap aadhaarBitmap, Bitmap panCardBitmap) {
        try {
            if (ConnectivityChecker.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                String aaadhaarImg = encodeBitmapToBase64(aadhaarBitmap);
                String pancardImg = encodeBitmapToBase64(panCardBitmap);
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.fnameKey, firstNameInput.getText().toString().trim());
                params.put(ApiConfig.lnameKey, lastNameInput.getText().toString().trim());
                params.put(ApiConfig.emailKey, emailInput.getText().toString().trim());
                params.put(ApiConfig.dobKey, dobInput.getText().toString().trim());
                params.put(ApiConfig.aadhaarNumberKey, aadhaarInput.getText().toString().trim());
                params.put(ApiConfig.panCardKey, panInput.getText().toString().trim());
                params.put(ApiConfig.gstinKey, gstinInput.getText().toString().trim());
                params.put(ApiConfig.aadhaarCopyKey, aaadhaarImg);
                params.put(ApiConfig.panCopyKey, pancardImg);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                UpdateClient.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.updateProfileUrl, params);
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
    public void onResult(String resultResponse, String trid) {
        try {
            hideProgress();
            Dialog dialog;
            SweetAlertDialog messageDialog;
            switch (resultResponse) {
                case "SUCCESS":
                    firstNameInput.setText(session.getFirstName());
                    lastNameInput.setText(session.getLastName());
                    emailInput.setText(session.getUserEmail());
                    dobInput.setText(session.getDbo());

                    aadhaarInput.setText(session.getAadhaarno());
                    if (session.getAadhaarVerified().equals("true")) {
                        aadhaarInput.setFocusableInTouchMode(false);
                        aadhaarInput.setClickable(false);
                        aadhaarInput.setEnabled(false);
                        aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                        if (session.getAadhaarFilePath().length() > 1) {
                            aadhaarAttachmentView.setVisibility(View.VISIBLE);
                        } else {
                            aadhaarAttachmentView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        aadhaarInput.setFocusableInTouchMode(true);
                        aadhaarInput.setClickable(true);
                        aadhaarInput.setEnabled(true);
                        if (aadhaarBitmap != null) {
                            aadhaarAttachmentView.setVisibility(View.VISIBLE);
                        } else {
                            aadhaarAttachmentView.setVisibility(View.INVISIBLE);
                        }
                        if (session.getAadhaarno().length() == 12) {
                            aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                        } else {
                            aadhaarInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                        }
                    }

                    panInput.setText(session.getPanCard());
                    if (session.getPanCardVerified().equals("true")) {
                        panInput.setFocusableInTouchMode(false);
                        panInput.setClickable(false);
                        panInput.setEnabled(false);
                        panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                        if (session.getPanCardFilePath().length() > 1) {
                            panAttachmentView.setVisibility(View.VISIBLE);
                        } else {
                            panAttachmentView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        panInput.setFocusableInTouchMode(true);
                        panInput.setClickable(true);
                        panInput.setEnabled(true);
                        if (panBitmap != null) {
                            panAttachmentView.setVisibility(View.VISIBLE);
                        } else {
                            panAttachmentView.setVisibility(View.INVISIBLE);
                        }
                        if (session.getPanCard().length() == 10) {
                            panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                        } else {
                            panInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                        }
                    }

                    gstinInput.setText(session.getGstin());
                    if (session.getGstinVerified().equals("true")) {
                        gstinInput.setFocusableInTouchMode(false);
                        gstinInput.setClickable(false);
                        gstinInput.setEnabled(false);
                        gstinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                    } else {
                        gstinInput.setFocusableInTouchMode(true);
                        gstinInput.setClickable(true);
                        gstinInput.setEnabled(true);
                        gstinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                    }

                    // After the form is refreshed, the balance listener is notified if one exists.
                    // In edit mode the flow then moves on to CustomActivity and this screen
                    // finishes.
                    if (flowHandler != null) {
                        flowHandler.onRechargeResult(session, null, "1", "2");
                    }
                    if (isEditMode) {
                        startActivity(new Intent(this, CustomActivity.class));
                        finish();
                    }
                    break;
                case "FAILED":
                    dialog = new SweetAlertDialog(context, 1).setTitleText(getString(R.string.oops)).setContentText(trid);
                    dialog.show();
                    break;
                case "UPDATE":
                    // "UPDATE" re-fetches the profile, whose reply also comes back through
                    // onResult. The success dialog appears only outside edit mode; both branches
                    // end the case.
                    fetchProfile();
                    if (isEditMode) {
                        break;
                    } else {
                        dialog = new SweetAlertDialog(context, 2).setTitleText(getString(R.string.success)).setContentText(trid);
                        dialog.show();
                        break;
                    }
                case "ERROR":
                    messageDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(trid);
                    messageDialog.show();
                    break;
                // Unrecognised statuses get the same alert as "ERROR".
                default:
                    messageDialog = new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(trid);
                    messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera only, with cropping, a compress setting of 1024 and a 1080 by 1080 result
     * cap. The request code val (101 or 102 from the touch handlers) returns in onActivityResult
     * to identify the document. A failure to launch is only logged.
     */
    public void openImagePicker(int val) {
        try {
            ImagePicker.with(this).crop().cameraOnly().compress(1024)
                    .maxResultSize(1080, 1080)
                    .saveDir(getExternalFilesDir(null))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker"))
                    .saveDir(new File(getFilesDir(), "ImagePicker"))
                    .start(val);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Opens the gallery only, limited to PNG and JPEG MIME types, with cropping and a 1080 by 1920
     * cap. The result is routed by val exactly as for the camera picker.
     */
    public void openGalleryPicker(int val) {
        try {
            String[] mimeTypes = {"image/png", "image/jpg", "image/jpeg"};
            ImagePicker.with(this).crop().galleryOnly()
                    .galleryMimeTypes(mimeTypes)
                    .maxResultSize(1080, 1920)
                    .start(val);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
