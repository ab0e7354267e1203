/*
 * Collects a user's KYC details and document photos, shows the KYC status held in the session, and
 * uploads the form to the server. onCreate fills the fields from the session, draws the current
 * status through applyKycStatus, and then asks the server for a fresh status with fetchKycStatus.
 * Each photo tile opens the image picker with a request code from 101 to 106, and onActivityResult
 * stores the returned image as a bitmap in the matching field. The upload button runs a
 * short-circuit chain of validators and then submitKyc, which Base64-encodes the bitmaps and posts
 * them with the text fields. Every network reply arrives in onResult, which hides the progress
 * dialog and then refreshes the status, redraws the form, or shows a dialog or toast, depending on
 * the type code.
 */
package com.welbetra.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

import cn.pedant.SweetAlert.SweetAlertDialog;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import image.ImageLoader;
import listener.BalanceListener;
import listener.ResponseListener;
import app.network.StatusUpdateClient;
import app.session.SessionManager;
import util.ImageUtils;
import validation.PanValidator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click listener for the photo tiles, the upload button and the calendar
 * button. It is also the ResponseListener handed to both network clients, so onClick and onResult
 * are the two entry points after onCreate. All state lives in the public fields below and is
 * shared by the validators, the status renderer and the upload path.
 */
public class KycActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used as the plain log message in every Crashlytics entry before the exception is recorded,
     * so reports from this screen can be grouped by it.
     */
    public static final String TAG = KycActivity.class.getSimpleName();
    public Context context;
    /**
     * Set to this activity in onCreate and passed to both network clients, so their replies come
     * back through onResult.
     */
    public ResponseListener responseListener;
    public Toolbar toolbar;
    public SessionManager userSession;
    public DataStore dataStore;
    public ProgressDialog progressDialog;
    /**
     * Taken from ApiConfig.holderTwo in onCreate. It may be null, which is why onResult checks it
     * before calling onRechargeResult.
     */
    public BalanceListener balanceListener;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Created in onCreate only to seed the date picker's first position with today's date.
     */
    public Calendar calendar;
    public DatePickerDialog datePickerDialog;
    public ImageView thumbImage;
    public TextView kycStatusText;
    public TextView kycReasonText;
    public ImageView aadhaarFrontImage;
    public ImageView aadhaarBackImage;
    public ImageView panImage;
    public ImageView gstImage;

    /**
     * The six picked images stay null until onActivityResult fills them. The has*Image checks
     * require the Aadhaar front, Aadhaar back, PAN and profile bitmaps. The shop and GST bitmaps
     * are optional, and when they are null encodeBitmapToBase64 sends an empty string.
     */
    public Bitmap aadhaarFrontBitmap = null;
    public Bitmap aadhaarBackBitmap = null;
    public Bitmap panBitmap = null;
    public Bitmap profileBitmap = null;
    public Bitmap shopBitmap = null;
    public Bitmap gstBitmap = null;

    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText middleNameInput;
    public EditText outletNameInput;
    public EditText dobInput;
    public EditText pincodeInput;
    public EditText addressInput;
    public EditText cityInput;
    public EditText stateInput;
    public EditText emailInput;
    public EditText aadhaarInput;
    public EditText panInput;
    public EditText gstInput;

    public TextInputLayout firstNameLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout middleNameLayout;
    public TextInputLayout dobLayout;
    public TextInputLayout outletNameLayout;
    public TextInputLayout pincodeLayout;
    public TextInputLayout addressLayout;
    public TextInputLayout cityLayout;
    public TextInputLayout stateLayout;
    public TextInputLayout districtLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout aadhaarLayout;
    public TextInputLayout panLayout;
    public TextInputLayout gstLayout;

    /**
     * Hold the date the picker opens on. The month is zero-based, as in Calendar and DatePicker.
     * onCreate replaces these starting values with today, and each pick stores the chosen date so
     * the picker reopens on it.
     */
    public int dayOfMonth=1,month=1,year=2022;

    /**
     * Holds only the most recent picked URI, whichever tile it came from. It is overwritten on
     * every successful pick.
     */
    public Uri selectedImageUri;

    public ImageView profileImage;
    public ImageView shopImage;
    public EditText districtInput;
    /**
     * Replaced in onCreate by the intent extra stored under ApiConfig.typeKey3 when the intent has
     * extras.
     */
    public String launchSource="true";

    // Allow vector drawables to be inflated from resources on older platforms
    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Image checks differ from field checks: a missing image shows a long toast rather than a
     * TextInputLayout error, and no view gets focus. In the upload chain this check runs only
     * after every text field has passed.
     */
    public final boolean hasAadhaarBackImage() {
        if(aadhaarBackBitmap == null) {
            Toast.makeText(
                    context,
                    getString(R.string.err_msg_kyc_aadhaar_back_img),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Fails only while no front image has come back from the picker for request code 101. A picked
     * image stays set for the life of the activity.
     */
    public final boolean hasAadhaarFrontImage() {
        if(aadhaarFrontBitmap == null) {
            Toast.makeText(
                    context,
                    getString(R.string.err_msg_kyc_aadhaar_front_img),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * A field passes when its trimmed text has at least one character, so input made only of
     * spaces fails. On failure the layout shows an error and focusView moves focus to the field.
     * On success the error is cleared with setErrorEnabled(false), which removes any earlier
     * message. An exception is recorded in Crashlytics and the method returns true.
     */
    public final boolean validateAddress() {
        try{
            if(addressInput.getText().toString().trim().length() < 1){
                addressLayout.setError(getString(R.string.err_msg_pincode));
                focusView(addressInput);
                return false;
            }else{
                addressLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return true;
        }
    }

    /**
     * Follows the same non-blank rule as validateAddress. onCreate and applyKycStatus never fill
     * this field from the session, so the user must type it before upload.
     */
    public final boolean validateCity(){
        try{
            if(cityInput.getText().toString().trim().length() < 1){
                cityLayout.setError(getString(R.string.err_msg_taluk));
                focusView(cityInput);
                return false;
            }else{
                cityLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return true;
        }
    }

    /**
     * Only the length of the trimmed text is checked, not its format. An empty field gets
     * err_msg_date. A length of 1 to 9 gets err_msg_datedob. Ten or more characters pass. The
     * field is disabled in onCreate, so its text normally comes from the session or from
     * showDatePicker.
     */
    public final boolean validateDob() {
        if (dobInput.getText().toString().trim().length() < 1) {
            dobLayout.setError(getString(R.string.err_msg_date));
            focusView(dobInput);
            return false;
        }
        else if (dobInput.getText().toString().trim().length() > 9){
            dobLayout.setErrorEnabled(false);
            return true;
        }
        // Reached only for trimmed lengths 1 through 9, which are taken as incomplete dates.
        dobLayout.setError(getString(R.string.err_msg_datedob));
        focusView(dobInput);
        return false;
    }

    /**
     * Follows the same non-blank rule and error handling as validateAddress. The field is filled
     * from the login response in onCreate.
     */
    public final boolean validateDistrict(){
        try{
            if(districtInput.getText().toString().trim().length() < 1){
                districtLayout.setError(getString(R.string.err_msg_district));
                focusView(districtInput);
                return false;
            }else{
                districtLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return true;
        }
    }

    /**
     * Unlike the other field checks, this one sets the error without calling focusView, so neither
     * focus nor the keyboard mode changes. An exception counts as invalid here, and the upload
     * stops.
     */
    public final boolean validateEmail() {
        try {
            String email = emailInput.getText().toString().trim();

            // The empty check is also covered by isValidEmail, which rejects empty text on its
            // own.
            if (email.isEmpty() || !isValidEmail(email)) {
                emailLayout.setError(getString(R.string.err_v_msg_email));
                return false;
            } else {
                emailLayout.setErrorEnabled(false);
            }

            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return false;
        }
    }

    /**
     * Three outcomes: empty gives err_msg_kyc_pan, text rejected by PanValidator gives
     * err_msg_kyc_valid_pan, and accepted text clears the error. The field watcher also calls this
     * on every non-empty edit, so the error follows the text as it is typed.
     */
    public final boolean validatePan()
    {
        // There is no try/catch here, so an exception propagates to the caller. In onClick that is
        // the surrounding catch, and in the watcher it is the watcher's own catch.
        if(panInput.getText().toString().trim().length() < 1){
            panLayout.setError(getString(R.string.err_msg_kyc_pan));
            focusView(panInput);
            return false;
        }else if (PanValidator.isValid(panInput.getText().toString().trim()))
        {
            panLayout.setErrorEnabled(false);
        }
        else {
            panLayout.setError(getString(R.string.err_msg_kyc_valid_pan));
            focusView(panInput);
            return false;
        }
        return true;
    }

    /**
     * Requires the bitmap from request code 104. It runs after both Aadhaar image checks in the
     * upload chain, so only the first missing image triggers a toast.
     */
    public final boolean hasPanImage() {
        if(panBitmap == null) {
            Toast.makeText(
                    context,
                    getString(R.string.err_msg_kyc_pancard_img),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Requires the bitmap from request code 103. The shop and GST images have no matching check.
     */
    public final boolean hasProfileImage() {
        if(profileBitmap == null) {
            Toast.makeText(
                    context,
                    getString(R.string.err_msg_kyc_profile_img),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Checks only that the field is not blank. The number of digits is not checked.
     */
    public final boolean validatePincode(){
        try{
            if(pincodeInput.getText().toString().trim().length() < 1){
                pincodeLayout.setError(getString(R.string.err_msg_pincode));
                focusView(pincodeInput);
                return false;
            }else{
                pincodeLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return true;
        }
    }

    /**
     * Follows the same non-blank rule and error handling as validateAddress. It is filled from the
     * login response in onCreate.
     */
    public final boolean validateState(){
        try{
            if(stateInput.getText().toString().trim().length() < 1){
                stateLayout.setError(getString(R.string.err_msg_state));
                focusView(stateInput);
                return false;
            }else{
                stateLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return true;
        }
    }

    /**
     * Runs first in the upload chain. If it fails, none of the later checks run, so its error is
     * the only one shown. An exception counts as invalid.
     */
    public final boolean validateFirstName() {
        try{
            if (firstNameInput.getText().toString().trim().length() < 1) {
                firstNameLayout.setError(getString(R.string.err_msg_first_name));
                focusView(firstNameInput);
                return false;
            } else {
                firstNameLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return false;
        }
    }

    /**
     * Null input yields an empty string, which is how the optional shop and GST images are sent
     * when not picked. The bitmap is re-encoded as JPEG at quality 80, so the uploaded bytes
     * differ from the picked file. Any exception also yields an empty string.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        String imageEncoded="";
        try{
            if(image != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Compression runs on the calling thread. From submitKyc that is the UI thread,
                // once for each of the six images.
                image.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                // NO_WRAP leaves out line breaks, so the string can go straight into a request
                // parameter. Base64 turns every 3 bytes into 4 characters, so a 30,000-byte JPEG
                // becomes 40,000 characters.
                imageEncoded = Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString();
            }
            return imageEncoded;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return "";
        }

    }

    /**
     * The check keeps a second result from trying to dismiss a dialog that is already hidden. The
     * dialog cannot be cancelled by the user, so this is the only way it closes.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Request codes 101 to 106 are the ones onClick passes to openImagePicker. Each code is tied
     * to one image view, one placeholder view to hide, and one bitmap field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the picker puts the image URI in the data intent.
        if(resultCode == RESULT_OK){
            // The view is loaded from the URI first, and its drawable is then read back as a
            // BitmapDrawable. This keeps the stored bitmap the same as the image being shown.
            Uri uri = data.getData();
            ImageView imageView;

            switch (requestCode) {
                case 101:
                    selectedImageUri = uri;

                    aadhaarFrontImage.setImageURI(selectedImageUri);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    // The cast assumes setImageURI produced a BitmapDrawable. A different drawable
                    // type throws ClassCastException, which this method does not catch.
                    aadhaarFrontBitmap = ((BitmapDrawable)aadhaarFrontImage.getDrawable()).getBitmap();
                    imageView = aadhaarFrontImage;
                    break;
                case 102:
                    selectedImageUri =uri;

                    aadhaarBackImage.setImageURI(selectedImageUri);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    aadhaarBackBitmap = ((BitmapDrawable)aadhaarBackImage.getDrawable()).getBitmap();
                    imageView = aadhaarBackImage;
                    break;
                case 103:
                    selectedImageUri = uri;

                    profileImage.setImageURI(selectedImageUri);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    profileBitmap = ((BitmapDrawable)profileImage.getDrawable()).getBitmap();
                    imageView = profileImage;
                    break;
                case 104:
                    selectedImageUri = uri;

                    panImage.setImageURI(selectedImageUri);
                    findViewById(R.id.pan_hide).setVisibility(View.GONE);
                    panBitmap = ((BitmapDrawable)panImage.getDrawable()).getBitmap();
                    imageView = panImage;
                    break;
                case 105:
                    selectedImageUri = uri;

                    shopImage.setImageURI(selectedImageUri);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    shopBitmap = ((BitmapDrawable)shopImage.getDrawable()).getBitmap();
                    imageView = shopImage;
                    break;
                case 106:
                    selectedImageUri = uri;

                    gstImage.setImageURI(selectedImageUri);
                    findViewById(R.id.gst_hide).setVisibility(View.GONE);
                    gstBitmap = ((BitmapDrawable)gstImage.getDrawable()).getBitmap();
                    imageView = gstImage;
                    break;
                // An unknown request code leaves every view and bitmap unchanged and skips the
                // display call below.
                default:
                    return;
            }
            // The same view and URI just loaded are passed on to ImageUtils.display, after the
            // bitmap has already been captured from the view.
            ImageUtils.display(imageView, uri, false );

        }else if(resultCode == ImagePicker.RESULT_ERROR){
            // Shows the picker's own error text for this result.
            Toast.makeText(this,ImagePicker.getError(data),Toast.LENGTH_SHORT).show();
        }else {
            // Any other result code, including a cancelled pick, ends here and leaves the earlier
            // bitmap for that slot unchanged.
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the screen directly. The toolbar's navigation button also leads here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Photo tiles map to request codes 101 to 106 in a fixed pairing that onActivityResult
     * mirrors. Changing a code in one place means changing it in both. Any exception from a
     * branch, including validators that have no catch of their own, is recorded in Crashlytics and
     * the click is dropped.
     */
    @Override
    public void onClick(View v){
        try{
            switch (v.getId()) {
                case R.id.aadhaar_front_click:
                    openImagePicker(101);
                    break;
                case R.id.aadhaar_back_click:
                    openImagePicker(102);
                    break;
                case R.id.profile_click:
                    openImagePicker(103);
                    break;
                case R.id.pan_click:
                    openImagePicker(104);
                    break;
                case R.id.shop_click:
                    openImagePicker(105);
                    break;
                case R.id.gst_click:
                    openImagePicker(106);
                    break;
                // The order sets which single error the user sees: the text fields from first name
                // to PAN come first, then the four required images. Because || stops at the first
                // false, only one error or toast appears per tap. The middle name, GST number,
                // shop image and GST image are not validated.
                case R.id.btn_upload:
                    if (!validateFirstName()
                            || !validateLastName()
                            || !validateOutletName()
                            || !validateDob()
                            || !validatePincode()
                            || !validateAddress()
                            || !validateDistrict()
                            || !validateCity()
                            || !validateState()
                            || !validateEmail()
                            || !validateAadhaar()
                            || !validatePan()
                            || !hasAadhaarFrontImage()
                            || !hasAadhaarBackImage()
                            || !hasProfileImage()
                            || !hasPanImage()) {
                        return;
                    }
                    // Values are trimmed before sending, which matches the trimmed text the
                    // validators checked. The shop and GST bitmaps may still be null here.
                    submitKyc(
                            firstNameInput.getText().toString().trim(),
                            middleNameInput.getText().toString().trim(),
                            lastNameInput.getText().toString().trim(),
                            outletNameInput.getText().toString().trim(),
                            aadhaarInput.getText().toString().trim(),
                            panInput.getText().toString().trim(),
                            dobInput.getText().toString().trim(),
                            pincodeInput.getText().toString().trim(),
                            addressInput.getText().toString().trim(),
                            cityInput.getText().toString().trim(),
                            districtInput.getText().toString().trim(),
                            stateInput.getText().toString().trim(),
                            gstInput.getText().toString().trim(),
                            aadhaarFrontBitmap,
                            aadhaarBackBitmap,
                            panBitmap,
                            profileBitmap,
                            shopBitmap,
                            gstBitmap);
                    break;
                // The only way to change the date of birth, since onCreate disables the field.
                case R.id.calender:
                    showDatePicker();
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
        }
    }

    /**
     * Order matters here. Views must be found before applyKycStatus reads and locks them.
     * applyKycStatus draws the cached status straight away, and fetchKycStatus then asks the
     * server for a fresh one. The intent extra is read last, inside its own catch, so a bad extra
     * cannot stop the screen from setting up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. focusView later switches this mode to
        // always visible when a validator moves focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kyc);

        // These references must be set before applyKycStatus and fetchKycStatus run, because both
        // use context, and fetchKycStatus passes responseListener.
        context = this;
        responseListener = this;
        // Reads whatever listener is held in ApiConfig.holderTwo at creation time. A later change
        // to that holder does not reach this activity.
        balanceListener = ApiConfig.holderTwo;
        userSession = new SessionManager(getApplicationContext());
        dataStore = new DataStore(getApplicationContext());

        // Not cancellable, so a tap outside or the back key cannot hide it while an upload is
        // running. Only dismissProgress in onResult closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        toolbar =(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_kyc));
        setSupportActionBar(toolbar);
        // The navigation icon runs onBackPressed, which finishes the activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        thumbImage = (ImageView)findViewById(R.id.thumb);
        kycStatusText = (TextView)findViewById(R.id.kyc_status);
        kycReasonText = (TextView)findViewById(R.id.kyc_reason);

        firstNameLayout =(TextInputLayout)findViewById(R.id.input_layout_firstname);
        firstNameInput = (EditText) findViewById(R.id.input_firstname);
        // The fields are filled from two sources: SessionManager getters for names, outlet, date
        // of birth, email, Aadhaar and PAN, and the cached login response for pincode, address,
        // district, state and GST details.
        firstNameInput.setText(userSession.getFirstName());

        middleNameLayout =(TextInputLayout)findViewById(R.id.input_layout_middlename);
        middleNameInput = (EditText) findViewById(R.id.input_middlename);
        // The middle name and the city are always cleared here, since the session provides no
        // value for either.
        middleNameInput.setText("");

        lastNameLayout =(TextInputLayout)findViewById(R.id.input_layout_lastname);
        lastNameInput = (EditText) findViewById(R.id.input_lastname);
        lastNameInput.setText(userSession.getLastName());

        outletNameLayout =(TextInputLayout)findViewById(R.id.input_layout_outletname);
        outletNameInput = (EditText) findViewById(R.id.input_outletname);
        outletNameInput.setText(userSession.getOutlet());

        dobLayout =(TextInputLayout)findViewById(R.id.input_layout_dob);
        dobInput = (EditText) findViewById(R.id.input_dob);
        dobInput.setText(userSession.getDbo());
        // Disabled so the keyboard cannot edit the date. Text reaches it only from the session or
        // from the date picker callback.
        dobInput.setFocusable(false);
        dobInput.setEnabled(false);

        // Seeds the picker with today's date. The month is zero-based, so March is stored as 2.
        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        pincodeLayout =(TextInputLayout)findViewById(R.id.input_layout_pincode);
        pincodeInput = (EditText) findViewById(R.id.input_pincode);
        // Chains through getLoginResponse(), and for GST through getKyc(). An exception in any of
        // these propagates out of onCreate, because this part is not wrapped in a try/catch.
        pincodeInput.setText(userSession.getLoginResponse().getPincode());

        addressLayout =(TextInputLayout)findViewById(R.id.input_layout_address);
        addressInput = (EditText) findViewById(R.id.input_address);
        addressInput.setText(userSession.getLoginResponse().getAddress());

        districtLayout =(TextInputLayout)findViewById(R.id.input_layout_district);
        districtInput = (EditText) findViewById(R.id.input_district);
        districtInput.setText(userSession.getLoginResponse().getDistrict());

        cityLayout =(TextInputLayout)findViewById(R.id.input_layout_city);
        cityInput = (EditText) findViewById(R.id.input_city);
        cityInput.setText("");

        stateLayout =(TextInputLayout)findViewById(R.id.input_layout_state);
        stateInput = (EditText) findViewById(R.id.input_state);
        stateInput.setText(userSession.getLoginResponse().getState());

        emailLayout =(TextInputLayout)findViewById(R.id.input_layout_email);
        emailInput = (EditText) findViewById(R.id.input_email);
        emailInput.setText(userSession.getUserEmail());

        aadhaarLayout = (TextInputLayout)findViewById(R.id.input_layout_aadhaar);
        aadhaarInput = (EditText) findViewById(R.id.input_aadhaarnumber);
        aadhaarInput.setText(userSession.getAadhaarNumberValue());

        panLayout = (TextInputLayout)findViewById(R.id.input_layout_pan);
        panInput = (EditText) findViewById(R.id.input_pan);
        panInput.setText(userSession.getPanCardValue());

        gstLayout = (TextInputLayout)findViewById(R.id.input_layout_gst);
        gstInput = (EditText) findViewById(R.id.input_gst);
        gstInput.setText(userSession.getLoginResponse().getKyc().getGstin());

        aadhaarFrontImage = (ImageView)findViewById(R.id.aadhaar_front_img);
        aadhaarBackImage = (ImageView)findViewById(R.id.aadhaar_back_img);
        profileImage = (ImageView) findViewById(R.id.profile_img);
        panImage = (ImageView) findViewById(R.id.pan_img);
        shopImage = (ImageView) findViewById(R.id.shop_img);
        gstImage = (ImageView) findViewById(R.id.gst_img);

        // Every tile, the upload button and the calendar button share this activity's onClick,
        // which dispatches on the view id.
        findViewById(R.id.aadhaar_front_click).setOnClickListener(this);
        findViewById(R.id.aadhaar_back_click).setOnClickListener(this);
        findViewById(R.id.profile_click).setOnClickListener(this);
        findViewById(R.id.pan_click).setOnClickListener(this);
        findViewById(R.id.shop_click).setOnClickListener(this);
        findViewById(R.id.gst_click).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
        findViewById(R.id.calender).setOnClickListener(this);


        // Only the Aadhaar and PAN fields get live validation while typing. One watcher class
        // serves both and tells them apart by the view id it was built with.
        aadhaarInput.addTextChangedListener(new FieldValidationWatcher(aadhaarInput));
        panInput.addTextChangedListener(new FieldValidationWatcher(panInput));

        // Draws the status from the session straight away, so the form shows the cached state
        // before the network reply arrives.
        applyKycStatus();
        fetchKycStatus();

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The cast assumes the extra is a String. A value of another type throws
                // ClassCastException, which the surrounding catch records. A missing key sets
                // launchSource to null.
                launchSource = (String) extras.get(ApiConfig.typeKey3);
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
        }
    }

    /**
     * Runs second in the upload chain. An exception counts as invalid and stops the upload.
     */
    public final boolean validateLastName() {
        try{
            if (lastNameInput.getText().toString().trim().length() < 1) {
                lastNameLayout.setError(getString(R.string.err_msg_last_name));
                focusView(lastNameInput);
                return false;
            } else {
                lastNameLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return false;
        }
    }

    /**
     * Requires a non-blank outlet name. An exception counts as invalid.
     */
    public final boolean validateOutletName() {
        try{
            if(outletNameInput.getText().toString().trim().length() < 1) {
                outletNameLayout.setError(getString(R.string.error_outlet));
                focusView(outletNameInput);
                return false;
            }else{
                outletNameLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            return false;
        }
    }

    /**
     * Starts the image picker with cropping, a compression setting of 1024 and a maximum result
     * size of 1080 by 1080. The request code passed in comes back to onActivityResult to pick the
     * target slot. Failures to start are only recorded, so a tap may do nothing.
     */
    public void openImagePicker(int requestCode) {
        try{
            // The picker takes this activity as its host, so the result is delivered to this
            // activity's onActivityResult.
            ImagePicker.with(this)
                    .crop()
                    .compress(1024)
                    .maxResultSize(1080,1080)
                    .saveDir(getExternalFilesDir(null))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker"))
                    .saveDir(new File(getFilesDir(), "ImagePicker"))
                    .start(requestCode);

        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
        }
    }

    /**
     * Chooses the form's state from the session's KYC status string, and the match is
     * case-sensitive. REQUIRED leaves the form editable. SCREENING and APPROVED lock every field
     * and photo tile and hide the upload button. REJECTED refills the fields, keeps them editable,
     * and shows upload again. Any other value changes nothing. No branch turns a field back on, so
     * fields locked in one call stay locked if a later call takes the REJECTED branch.
     */
    public final void applyKycStatus() {
        try {
            // getKycStatus() is read again in each condition, so a status that matches none of the
            // four strings falls through with no change to the views.
            if (userSession.getKycStatus().equals("REQUIRED")) {
                thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_black));
                kycStatusText.setText(context.getResources().getString(R.string.your_kyc) + " " + userSession.getKycStatus());
                kycReasonText.setText(userSession.getKycRemark());

                // Only the status header and the button are touched. The fields keep the values
                // onCreate filled in.
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);

            } else if (userSession.getKycStatus().equals("SCREENING")){
                thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_orange));
                kycStatusText.setText(context.getResources().getString(R.string.your_kyc) + " " + userSession.getKycStatus());
                // A fixed orange colour marks the screening state. The rejected and approved
                // states take their colours from ApiConfig instead.
                kycStatusText.setTextColor(Color.parseColor("#FF9900"));
                kycReasonText.setText(userSession.getKycRemark());

                // Each locked field gets the same treatment: refill from the session, put the
                // cursor at the end, disable focus and input, drop the key listener so no typing
                // is accepted, and clear the background so it reads as plain text.
                firstNameInput.setText(userSession.getFirstName());
                firstNameInput.setSelection(firstNameInput.length());
                firstNameInput.setFocusable(false);
                firstNameInput.setEnabled(false);
                firstNameInput.setCursorVisible(false);
                firstNameInput.setKeyListener(null);
                firstNameInput.setBackgroundColor(Color.TRANSPARENT);

                middleNameInput.setFocusable(false);
                middleNameInput.setEnabled(false);
                middleNameInput.setCursorVisible(false);
                middleNameInput.setKeyListener(null);
                middleNameInput.setBackgroundColor(Color.TRANSPARENT);

                lastNameInput.setText(userSession.getLastName());
                lastNameInput.setSelection(lastNameInput.length());
                lastNameInput.setFocusable(false);
                lastNameInput.setEnabled(false);
                lastNameInput.setCursorVisible(false);
                lastNameInput.setKeyListener(null);
                lastNameInput.setBackgroundColor(Color.TRANSPARENT);

                outletNameInput.setText(userSession.getOutlet());
                outletNameInput.setSelection(outletNameInput.length());
                outletNameInput.setFocusable(false);
                outletNameInput.setEnabled(false);
                outletNameInput.setCursorVisible(false);
                outletNameInput.setKeyListener(null);
                outletNameInput.setBackgroundColor(Color.TRANSPARENT);

                dobInput.setText(userSession.getDbo());
                dobInput.setSelection(dobInput.length());
                dobInput.setFocusable(false);
                dobInput.setEnabled(false);
                dobInput.setCursorVisible(false);
                dobInput.setKeyListener(null);
                dobInput.setBackgroundColor(Color.TRANSPARENT);

                pincodeInput.setText(userSession.getLoginResponse().getPincode());
                pincodeInput.setSelection(pincodeInput.length());
                pincodeInput.setFocusable(false);
                pincodeInput.setEnabled(false);
                pincodeInput.setCursorVisible(false);
                pincodeInput.setKeyListener(null);
                pincodeInput.setBackgroundColor(Color.TRANSPARENT);

                addressInput.setText(userSession.getLoginResponse().getAddress());
                addressInput.setSelection(addressInput.length());
                addressInput.setFocusable(false);
                addressInput.setEnabled(false);
                addressInput.setCursorVisible(false);
                addressInput.setKeyListener(null);
                addressInput.setBackgroundColor(Color.TRANSPARENT);

                districtInput.setText(userSession.getLoginResponse().getDistrict());
                districtInput.setSelection(districtInput.length());
                districtInput.setFocusable(false);
                districtInput.setEnabled(false);
                districtInput.setCursorVisible(false);
                districtInput.setKeyListener(null);
                districtInput.setBackgroundColor(Color.TRANSPARENT);

                // City is locked without being refilled, so it keeps whatever text it holds, which
                // is empty after onCreate.
                cityInput.setFocusable(false);
                cityInput.setEnabled(false);
                cityInput.setCursorVisible(false);
                cityInput.setKeyListener(null);
                cityInput.setBackgroundColor(Color.TRANSPARENT);

                stateInput.setText(userSession.getLoginResponse().getState());
                stateInput.setSelection(stateInput.length());
                stateInput.setFocusable(false);
                stateInput.setEnabled(false);
                stateInput.setCursorVisible(false);
                stateInput.setKeyListener(null);
                stateInput.setBackgroundColor(Color.TRANSPARENT);

                emailInput.setText(userSession.getUserEmail());
                emailInput.setSelection(emailInput.length());
                emailInput.setFocusable(false);
                emailInput.setEnabled(false);
                emailInput.setCursorVisible(false);
                emailInput.setKeyListener(null);
                emailInput.setBackgroundColor(Color.TRANSPARENT);

                aadhaarInput.setText(userSession.getAadhaarNumberValue());
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);

                panInput.setText(userSession.getPanCardValue());
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);

                gstInput.setText(userSession.getLoginResponse().getKyc().getGstin());
                gstInput.setFocusable(false);
                gstInput.setEnabled(false);
                gstInput.setCursorVisible(false);
                gstInput.setKeyListener(null);
                gstInput.setBackgroundColor(Color.TRANSPARENT);

                // A stored path of length zero means no image is on record. The tile then stays
                // clickable and its placeholder stays visible. Otherwise the image is loaded from
                // ApiConfig.iconBaseUrl joined with the stored path.
                if (userSession.getAadhaarFrontPath().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(false);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.load(aadhaarFrontImage, ApiConfig.iconBaseUrl + userSession.getAadhaarFrontPath(), null);
                }

                if (userSession.getAadhaarBackPath().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(false);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.load(aadhaarBackImage, ApiConfig.iconBaseUrl + userSession.getAadhaarBackPath(), null);
                }

                if (userSession.getProfilePicturePath().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(false);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.load(profileImage, ApiConfig.iconBaseUrl + userSession.getProfilePicturePath(), null);
                }

                if (userSession.getPanCardPath().length() > 0) {
                    findViewById(R.id.pan_click).setClickable(false);
                    findViewById(R.id.pan_hide).setVisibility(View.GONE);
                    ImageLoader.load(panImage, ApiConfig.iconBaseUrl + userSession.getPanCardPath(), null);
                }

                if (userSession.getShopPicturePath().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.load(shopImage, ApiConfig.iconBaseUrl + userSession.getShopPicturePath(), null);
                }

                if (userSession.getLoginResponse().getKyc().getGstfilepath().length() > 0) {
                    findViewById(R.id.gst_click).setClickable(false);
                    findViewById(R.id.gst_hide).setVisibility(View.GONE);
                    ImageLoader.load(gstImage, ApiConfig.iconBaseUrl + userSession.getLoginResponse().getKyc().getGstfilepath(), null);
                }

                // INVISIBLE rather than GONE keeps the button's space in the layout, so the form
                // does not shift when the status changes.
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);

            } else if (userSession.getKycStatus().equals("REJECTED")){
                // The rejected state takes its colour from ApiConfig.failureColor and shows the
                // server's remark.
                thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_red));
                kycStatusText.setText(context.getResources().getString(R.string.your_kyc) + " " + userSession.getKycStatus());
                kycStatusText.setTextColor(Color.parseColor(ApiConfig.failureColor));
                kycReasonText.setText(userSession.getKycRemark());

                // Only the text and cursor are reset here. Focus, enabled state and key listener
                // are left as they are, so the fields stay editable after onCreate.
                firstNameInput.setText(userSession.getFirstName());
                firstNameInput.setSelection(firstNameInput.length());
                firstNameInput.setCursorVisible(false);

                middleNameInput.setCursorVisible(false);

                lastNameInput.setText(userSession.getLastName());
                lastNameInput.setSelection(lastNameInput.length());
                lastNameInput.setCursorVisible(false);

                outletNameInput.setText(userSession.getOutlet());
                outletNameInput.setSelection(outletNameInput.length());
                outletNameInput.setCursorVisible(false);

                dobInput.setText(userSession.getDbo());
                dobInput.setSelection(dobInput.length());
                dobInput.setCursorVisible(false);

                pincodeInput.setText(userSession.getLoginResponse().getPincode());
                pincodeInput.setSelection(pincodeInput.length());
                pincodeInput.setCursorVisible(false);

                addressInput.setText(userSession.getLoginResponse().getAddress());
                addressInput.setSelection(addressInput.length());
                addressInput.setCursorVisible(false);

                cityInput.setCursorVisible(false);

                stateInput.setText(userSession.getLoginResponse().getState());
                stateInput.setSelection(stateInput.length());
                stateInput.setCursorVisible(false);

                emailInput.setText(userSession.getUserEmail());
                emailInput.setSelection(emailInput.length());
                emailInput.setCursorVisible(false);

                aadhaarInput.setText(userSession.getAadhaarNumberValue());
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setCursorVisible(false);


                districtInput.setText(userSession.getLoginResponse().getDistrict());
                districtInput.setSelection(districtInput.length());
                districtInput.setCursorVisible(false);

                panInput.setText(userSession.getPanCardValue());
                panInput.setSelection(panInput.length());
                panInput.setCursorVisible(false);

                gstInput.setText(userSession.getLoginResponse().getKyc().getGstin());
                gstInput.setSelection(gstInput.length());
                gstInput.setCursorVisible(false);

                // Tiles with an uploaded image stay clickable, so Aadhaar front, Aadhaar back,
                // profile and PAN can be picked again. The server image is shown, but the bitmap
                // field stays null until a new pick, and the upload chain still requires those
                // four bitmaps.
                if (userSession.getAadhaarFrontPath().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(true);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.load(aadhaarFrontImage, ApiConfig.iconBaseUrl + userSession.getAadhaarFrontPath(), null);
                }

                if (userSession.getAadhaarBackPath().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(true);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.load(aadhaarBackImage, ApiConfig.iconBaseUrl + userSession.getAadhaarBackPath(), null);
                }

                if (userSession.getProfilePicturePath().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(true);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.load(profileImage, ApiConfig.iconBaseUrl + userSession.getProfilePicturePath(), null);
                }

                if (userSession.getPanCardPath().length() > 0) {
                    findViewById(R.id.pan_click).setClickable(true);
                    findViewById(R.id.pan_hide).setVisibility(View.GONE);
                    ImageLoader.load(panImage, ApiConfig.iconBaseUrl + userSession.getPanCardPath(), null);
                }

                // Unlike the four required images, the shop and GST tiles are made unclickable
                // when an image is on record, so they cannot be replaced in the rejected state.
                if (userSession.getShopPicturePath().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.load(shopImage, ApiConfig.iconBaseUrl + userSession.getShopPicturePath(), null);
                }

                if (userSession.getLoginResponse().getKyc().getGstfilepath().length() > 0) {
                    findViewById(R.id.gst_click).setClickable(false);
                    findViewById(R.id.gst_hide).setVisibility(View.GONE);
                    ImageLoader.load(gstImage, ApiConfig.iconBaseUrl + userSession.getLoginResponse().getKyc().getGstfilepath(), null);
                }

                // Visible again so the corrected form can be resubmitted.
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);

            }else if (userSession.getKycStatus().equals("APPROVED")){
                // The approved state takes its colour from ApiConfig.successColor. Its field
                // locking matches the screening state, except that several fields do not have
                // their cursor moved to the end.
                thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_green));
                kycStatusText.setText(context.getResources().getString(R.string.your_kyc) + " " + userSession.getKycStatus());
                kycStatusText.setTextColor(Color.parseColor(ApiConfig.successColor));
                kycReasonText.setText(userSession.getKycRemark());
                firstNameInput.setText(userSession.getFirstName());
                firstNameInput.setFocusable(false);
                firstNameInput.setEnabled(false);
                firstNameInput.setCursorVisible(false);
                firstNameInput.setKeyListener(null);
                firstNameInput.setBackgroundColor(Color.TRANSPARENT);
                middleNameInput.setFocusable(false);
                middleNameInput.setEnabled(false);
                middleNameInput.setCursorVisible(false);
                middleNameInput.setKeyListener(null);
                middleNameInput.setBackgroundColor(Color.TRANSPARENT);
                lastNameInput.setText(userSession.getLastName());
                lastNameInput.setSelection(lastNameInput.length());
                lastNameInput.setFocusable(false);
                lastNameInput.setEnabled(false);
                lastNameInput.setCursorVisible(false);
                lastNameInput.setKeyListener(null);
                lastNameInput.setBackgroundColor(Color.TRANSPARENT);
                outletNameInput.setText(userSession.getOutlet());
                outletNameInput.setFocusable(false);
                outletNameInput.setEnabled(false);
                outletNameInput.setCursorVisible(false);
                outletNameInput.setKeyListener(null);
                outletNameInput.setBackgroundColor(Color.TRANSPARENT);
                dobInput.setText(userSession.getDbo());
                dobInput.setFocusable(false);
                dobInput.setEnabled(false);
                dobInput.setCursorVisible(false);
                dobInput.setKeyListener(null);
                dobInput.setBackgroundColor(Color.TRANSPARENT);
                pincodeInput.setText(userSession.getLoginResponse().getPincode());
                pincodeInput.setFocusable(false);
                pincodeInput.setEnabled(false);
                pincodeInput.setCursorVisible(false);
                pincodeInput.setKeyListener(null);
                pincodeInput.setBackgroundColor(Color.TRANSPARENT);
                addressInput.setText(userSession.getLoginResponse().getAddress());
                addressInput.setFocusable(false);
                addressInput.setEnabled(false);
                addressInput.setCursorVisible(false);
                addressInput.setKeyListener(null);
                addressInput.setBackgroundColor(Color.TRANSPARENT);
                districtInput.setText(userSession.getLoginResponse().getDistrict());
                districtInput.setSelection(districtInput.length());
                districtInput.setFocusable(false);
                districtInput.setEnabled(false);
                districtInput.setCursorVisible(false);
                districtInput.setKeyListener(null);
                districtInput.setBackgroundColor(Color.TRANSPARENT);
                cityInput.setFocusable(false);
                cityInput.setEnabled(false);
                cityInput.setCursorVisible(false);
                cityInput.setKeyListener(null);
                cityInput.setBackgroundColor(Color.TRANSPARENT);
                stateInput.setText(userSession.getLoginResponse().getState());
                stateInput.setFocusable(false);
                stateInput.setEnabled(false);
                stateInput.setCursorVisible(false);
                stateInput.setKeyListener(null);
                stateInput.setBackgroundColor(Color.TRANSPARENT);
                emailInput.setText(userSession.getUserEmail());
                emailInput.setFocusable(false);
                emailInput.setEnabled(false);
                emailInput.setCursorVisible(false);
                emailInput.setKeyListener(null);
                emailInput.setBackgroundColor(Color.TRANSPARENT);
                aadhaarInput.setText(userSession.getAadhaarNumberValue());
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);
                panInput.setText(userSession.getPanCardValue());
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);
                gstInput.setText(userSession.getLoginResponse().getKyc().getGstin());
                gstInput.setFocusable(false);
                gstInput.setEnabled(false);
                gstInput.setCursorVisible(false);
                gstInput.setKeyListener(null);
                gstInput.setBackgroundColor(Color.TRANSPARENT);

                // Same image rule as the screening state: an existing path locks the tile and
                // loads the server image.
                if (userSession.getAadhaarFrontPath().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(false);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.load(aadhaarFrontImage, ApiConfig.iconBaseUrl + userSession.getAadhaarFrontPath(), null);
                }

                if (userSession.getAadhaarBackPath().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(false);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.load(aadhaarBackImage, ApiConfig.iconBaseUrl + userSession.getAadhaarBackPath(), null);
                }

                if (userSession.getProfilePicturePath().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(false);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.load(profileImage, ApiConfig.iconBaseUrl + userSession.getProfilePicturePath(), null);
                }

                if (userSession.getPanCardPath().length() > 0) {
                    findViewById(R.id.pan_click).setClickable(false);
                    findViewById(R.id.pan_hide).setVisibility(View.GONE);
                    ImageLoader.load(panImage, ApiConfig.iconBaseUrl + userSession.getPanCardPath(), null);
                }

                if (userSession.getShopPicturePath().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.load(shopImage, ApiConfig.iconBaseUrl + userSession.getShopPicturePath(), null);
                }

                if (userSession.getLoginResponse().getKyc().getGstfilepath().length() > 0) {
                    findViewById(R.id.gst_click).setClickable(false);
                    findViewById(R.id.gst_hide).setVisibility(View.GONE);
                    ImageLoader.load(gstImage, ApiConfig.iconBaseUrl + userSession.getLoginResponse().getKyc().getGstfilepath(), null);
                }

                // With the button hidden, onClick's upload branch cannot be reached from this
                // state.
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
        }
    }

    /**
     * Changes the soft input mode only when the view actually took focus. The mode stays always
     * visible for the rest of the window's life, replacing the hidden mode set in onCreate.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens a picker on the last chosen date, or today, with future dates blocked. Each call
     * builds a new dialog and replaces the stored one.
     */
    public final void showDatePicker(){
        try{
            datePickerDialog = new DatePickerDialog(KycActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, hence month+1. Picking 5 March 1990 gives
                    // month 2 and the string "3/5/1990", which the Date(String) constructor reads
                    // as month/day/year. The result is then formatted with
                    // ApiConfig.dateFormatDmy.
                    Date selectedDate = new Date(month+1 + "/" + dayOfMonth + "/" + year);
                    dobInput.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(selectedDate));
                    // The callback's parameters shadow the fields, so the qualified this is needed
                    // to store the pick for the next opening.
                    KycActivity.this.year = year;
                    KycActivity.this.month = month;
                    KycActivity.this.dayOfMonth = dayOfMonth;
                }
            }, year, month, dayOfMonth);

            // Caps the selectable date at the current moment. Past dates have no lower limit.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }catch (Exception e){
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Receives replies from both network clients. The progress dialog is always dismissed first,
     * so a reply of any type closes it. Branches that return early show nothing, and the others
     * fall through to a single dialog.show() at the end.
     */
    @Override
    public void onResult(String type, String msg) {
        Dialog dialog;

        try{
            // Runs before the type is checked, so an unknown or silent type still closes the
            // progress dialog.
            dismissProgress();

            // An UPDATE reply triggers a fresh status fetch, whose reply comes back here as well,
            // before showing the success dialog with the server message.
            if (type.equals("UPDATE")) {
                fetchKycStatus();
                dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(msg);

            }else if (type.equals("SUCCESS")) {
                // The listener is told with fixed arguments "1" and "2", and the form is then
                // redrawn from the session. This branch returns before the dialog is shown.
                if (balanceListener != null)
                    balanceListener.onRechargeResult(
                            userSession,
                            null,
                            "1",
                            "2");
                applyKycStatus();
                return;

            }else if (type.equals("1317")){
                // Shows the same success dialog as UPDATE but does not refetch the status.
                dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(msg);

            }else if (type.equals("1282")){
                // Returns without any feedback, and the only effect is the dismissed progress
                // dialog.
                return;

            }else if (type.equals("876")){
                // A short toast in the centre of the screen instead of a dialog.
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }else if (type.equals("302")){
                // Also silent, like 1282.
                return;
            }else if (type.equals("FAILED")) {
                // FAILED is the only type that gets the error-style dialog. ERROR and unknown
                // types get the warning style.
                dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg);

            }else if (type.equals("ERROR")){
                // Shares its title and style with the fallback branch below, and the two differ
                // only by the type they match.
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg);

            }else{
                // Any type not listed above ends here, so new server codes show as a warning with
                // the raw message.
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg);
            }
            dialog.show();
        }catch (Exception e){
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so a second call while an upload is running does not show the dialog again.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Requests the current status from the server without showing the progress dialog. This
     * activity is handed over as the listener, and the server's reply is handled in onResult. The
     * request goes through app.network.SessionManager, which is a different class from the
     * app.session.SessionManager held in userSession.
     */
    public final void fetchKycStatus(){
        try{
            // The connectivity check runs first, so when offline no request is made and only a
            // warning dialog appears.
            if(NetworkUtils.ConnectivityChecker.isConnected(context)){
                HashMap<String, String> params = new HashMap<String, String>();
                // The parameter map is empty. The user name, "1" and true go in as separate
                // arguments along with ApiConfig.verifyTokenUrl.
                app.network.SessionManager.getInstance(context)
                        .sendAuthRequest(responseListener,
                                userSession.getUserName(),
                                "1",
                                true,
                                ApiConfig.verifyTokenUrl,
                                params);
            }else{
                // Also shown on every launch of the screen while offline, because onCreate calls
                // this method.
                Dialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        }catch (Exception e){
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
        }
    }

    /**
     * The field values come from onClick after validation, and the parameter names shadow the
     * bitmap fields of the same name. When online, the progress dialog is shown, all six images
     * are encoded, one parameter map is built, and it is posted to ApiConfig.updateKycUrl.
     * onResult closes the progress dialog.
     */
    public final void submitKyc(
            String firstName,
            String middleName,
            String lastName,
            String outletName,
            String aadhaarNumber,
            String panCard,
            String dob,
            String pincode,
            String address,
            String city,
            String district,
            String state,
            String gstin,
            Bitmap aadhaarFrontBitmap,
            Bitmap aadhaarBackBitmap,
            Bitmap panCopyBitmap,
            Bitmap profileBitmap,
            Bitmap shopImageBitmap,
            Bitmap gstFileBitmap){
        try {
            // Connectivity is checked before the progress dialog appears, so offline taps show
            // only the warning dialog.
            if(NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Shown before the slow encoding steps, and closed only by the dismissProgress
                // call in onResult.
                showProgress();

                // Optional images that were never picked encode to empty strings, so every image
                // key is always present in the map.
                String aadhaarFront = encodeBitmapToBase64(aadhaarFrontBitmap);
                String aadhaarBack = encodeBitmapToBase64(aadhaarBackBitmap);
                String panCopy = encodeBitmapToBase64(panCopyBitmap);
                String profileImage = encodeBitmapToBase64(profileBitmap);
                String shopImage = encodeBitmapToBase64(shopImageBitmap);
                String gstFile = encodeBitmapToBase64(gstFileBitmap);

                // Each text value and image goes under its own ApiConfig key, together with the
                // user's API token from the session. The values are the trimmed strings and Base64
                // texts built above.
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, userSession.getUserApiToken());
                params.put(ApiConfig.fnameKey, firstName);
                params.put(ApiConfig.mnameKey, middleName);
                params.put(ApiConfig.lnameKey, lastName);
                params.put(ApiConfig.outletNameKey, outletName);
                params.put(ApiConfig.aadhaarNumberKey3, aadhaarNumber);
                params.put(ApiConfig.panCardKey2, panCard);
                params.put(ApiConfig.dobKey, dob);
                params.put(ApiConfig.pincodeKey, pincode);
                params.put(ApiConfig.addressKey, address);
                params.put(ApiConfig.cityKey, city);
                params.put(ApiConfig.districtKey,district);
                params.put(ApiConfig.stateKey, state);
                params.put(ApiConfig.gstinKey2, gstin);
                params.put(ApiConfig.aadhaarCopyFrontKey, aadhaarFront);
                params.put(ApiConfig.aadhaarCopyBackKey, aadhaarBack);
                params.put(ApiConfig.panCopyKey2, panCopy);
                params.put(ApiConfig.profileImageKey2, profileImage);
                params.put(ApiConfig.shopImageKey, shopImage);
                params.put(ApiConfig.gstFileKey, gstFile);
                // Tells the server which response format to use, with the value taken from
                // ApiConfig.jsonKey.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply comes back through onResult on this activity.
                StatusUpdateClient.getInstance(getApplicationContext())
                        .sendRequest(responseListener, ApiConfig.updateKycUrl, params);
            }else{
                // Same offline message as fetchKycStatus.
                Dialog dialog1 = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                dialog1.show();
            }
        }catch (Exception e){
            FirebaseCrashlytics
                    .getInstance()
                    .log(TAG);
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks only the trimmed length. Empty gives err_msg_kyc_aadhaar, 1 to 11 characters give
     * err_msg_kyc_valid_aadhaar, and 12 or more pass. So "1234" fails and a 12-digit number
     * passes. No upper limit is checked and no digit check is made here.
     */
    public final boolean validateAadhaar() {

        if (aadhaarInput.getText().toString().trim().length() < 1) {
            aadhaarLayout.setError(getString(R.string.err_msg_kyc_aadhaar));
            focusView(aadhaarInput);
            return false;
        }else if (aadhaarInput.getText().toString().trim().length() >= 12)
        {
            // Clearing the error here also removes the message the watcher set while fewer than 12
            // characters had been typed.
            aadhaarLayout.setErrorEnabled(false);
        }
        else {
            // Also reached from the watcher on each keystroke, so while typing focus is requested
            // again and the keyboard mode is set to always visible.
            aadhaarLayout.setError(getString(R.string.err_msg_kyc_valid_aadhaar));
            focusView(aadhaarInput);
            return false;
        }

        return true;
    }


    /**
     * Inner class, so it reads the activity's input and layout fields directly. The view it is
     * built with only selects which field's rules to apply, and the activity's own aadhaarInput or
     * panInput is what gets read.
     */
    public class FieldValidationWatcher implements TextWatcher {

        public View view;

        public FieldValidationWatcher(View view){
            this.view=view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Dispatches on the id of the view given to the constructor. Any other id does
            // nothing, so attaching the watcher to a third field has no effect.
            switch (view.getId()){
                case R.id.input_aadhaarnumber:
                    try{
                        // Emptying the field clears the error instead of showing the missing-value
                        // message, so clearing the field while typing is not reported as an error.
                        if(aadhaarInput.getText().toString().trim().length() == 0){
                            aadhaarLayout.setErrorEnabled(false);
                        }else {
                            // Each non-empty edit runs the full validator, and its result is not
                            // used. Only the error text and focus change.
                            validateAadhaar();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        FirebaseCrashlytics
                                .getInstance()
                                .recordException(e);
                    }
                    break;
                case R.id.input_pan:
                    try{
                        if(panInput.getText().toString().trim().length() == 0){
                            panLayout.setErrorEnabled(false);
                        }else {
                            validatePan();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        FirebaseCrashlytics
                                .getInstance()
                                .recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
