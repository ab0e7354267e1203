/*
 * Shows the signed-in user's name, user name and a QR code image. The code is built on demand and
 * cached in the session as Base64 JPEG text. onCreate reads the session: when a cached QR string
 * longer than one character exists, it decodes it into the image and shows only the share button;
 * otherwise it shows only the generate button. generateQrCode packs session fields into a JSON
 * string, renders it with createQrBitmap, stores the encoded image back through session.setQr and
 * swaps the buttons. shareQrCode sends whatever the image view currently draws to ShareHelper.
 * Storage permissions are requested on start, and refusing either one closes the screen.
 */
package com.welbetra.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.session.SessionManager;
import app.util.ShareHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.welbetra.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QRCodeActivity extends AppCompatActivity implements View.OnClickListener {


    public Context context;
    public TextView nameText;
    public TextView userIdText;
    public LinearLayout saveView;
    public Toolbar toolbar;
    public SessionManager session;
    public ImageView qrImage;
    /**
     * Holds the last bitmap made by generateQrCode. createQrBitmap also returns it when encoding
     * throws anything other than IllegalArgumentException, so that path yields the previous bitmap
     * or null.
     */
    public Bitmap qrBitmap;

    public ProgressDialog progressDialog;

    public static final String TAG = QRCodeActivity.class.getSimpleName();

    static {
        // Lets AppCompat widgets load vector drawables from resources. A static block runs once
        // when the class loads, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden, since this screen has no text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_qrcode);
        context = QRCodeActivity.this;
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Initializing the Toolbar and setting it as the actionbar
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(context.getResources().getString(R.string.title_nav_qrcode));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));


        // The toolbar back arrow goes through onBackPressed, which finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveView = findViewById(R.id.idForSaveView);
        nameText = findViewById(R.id.name);
        // Both names are joined with a space, so an empty first or last name leaves a leading or
        // trailing space.
        nameText.setText(session.getFirstName() + " " + session.getLastName());

        qrImage = findViewById(R.id.QRCODE_IMG);

        userIdText = findViewById(R.id.userid);
        userIdText.setText(session.getUserName());

        // The length greater than 1 test treats an empty or one-character cached value as "no QR".
        // The same test appears below and in generateQrCode, so all three must change together. If
        // the bytes can't be decoded, decodeByteArray yields null and setImageBitmap leaves the
        // image empty.
        if (session.getQr().length() > 1) {
            byte[] decodedString = Base64.decode(session.getQr(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            qrImage.setImageBitmap(decodedByte);
        }

        findViewById(R.id.btn_QR).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        // Exactly one of the two buttons is visible: share when a cached code exists, generate
        // otherwise.
        if (session.getQr().length() > 1) {
            findViewById(R.id.btn_QR).setVisibility(View.GONE);
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_QR).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.GONE);
        }


        // Runs on every creation and ignores the returned boolean. The user's answer arrives later
        // in onRequestPermissionsResult.
        checkStoragePermission();


    }


    @Override
    public void onBackPressed() {
        //Navigating to Previous Activity
        QRCodeActivity.this.finish();
    }

    /**
     * Dispatches on the clicked view id. Any exception from sharing or generating is logged to
     * Crashlytics and swallowed, so the screen stays open.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.btn_share:
                    shareQrCode();
                    break;

                case R.id.btn_QR:
                    generateQrCode();


                    break;


            }

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Resolves a color resource through ContextCompat and falls back to Resources.getColor if that
     * throws. If the fallback also throws, the exception reaches the caller, which for
     * createQrBitmap is its outer catch.
     */
    public static final int getColorCompat(@NonNull Context context, @ColorRes int id) {
        try {
            return ContextCompat.getColor(context, id);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
            return context.getResources().getColor(id);
        }
    }

    /**
     * Encodes the text as a 700 by 700 QR matrix and paints it row by row into an int array, using
     * the black color resource for set modules and opaque white for the rest. Returns null when
     * ZXing rejects the content with IllegalArgumentException, and the current qrBitmap on any
     * other exception.
     */
    public final Bitmap createQrBitmap(String qrContent) {
        try {
            BitMatrix bitMatrix;
            try {
                // Passing null hints makes ZXing use its default error correction and margin.
                bitMatrix = new MultiFormatWriter().encode(qrContent, BarcodeFormat.QR_CODE, 700, 700, null);
            } catch (IllegalArgumentException iae) {
                return null;
            }
            int bmpWidth = bitMatrix.getWidth();
            int bmpHeight = bitMatrix.getHeight();
            int[] pixels = new int[bmpWidth * bmpHeight];
            for (int y = 0; y < bmpHeight; y++) {
                // Rows are stored back to back. With width 700, row y=2 starts at index 1400, so
                // pixel x=5 lands at 1405.
                int offset = y * bmpWidth;
                for (int x = 0; x < bmpWidth; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? getColorCompat(context, R.color.black) : Color.WHITE;
                }


            }
            // ARGB_4444 uses two bytes per pixel, so a 700 by 700 bitmap takes 980,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_4444);

            // The stride of 700 is the row length of pixels only while the matrix width equals the
            // 700 requested in encode, so changing one size means changing both.
            bitmap.setPixels(pixels, 0, 700, 0, 0, bmpWidth, bmpHeight);
            return bitmap;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        return qrBitmap;
    }

    public final void shareQrCode() {
        try {
            // Shares the pixels the ImageView currently draws, taken from its drawing cache rather
            // than from qrBitmap. A code decoded from the session therefore shares the same way as
            // a freshly generated one.
            qrImage.buildDrawingCache();
            Bitmap icon = qrImage.getDrawingCache();
            // Prefixing the current time in milliseconds gives each shared image a distinct title.
            String title = System.currentTimeMillis() + "_" + context.getResources().getString(R.string.app_name);

            String appName = "Share QR Code";

              ShareHelper.shareImage(this, icon, title, appName,
                    context.getResources().getString(R.string.accept_share));

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when both write and read external storage are already granted. Otherwise
     * it requests both under request code 29 and returns false. An exception also yields false.
     */
    public final boolean checkStoragePermission() {

        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        29);
                return false;

            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        29);
                return false;
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permission,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Request code 29 matches the one used in checkStoragePermission.
        if (requestCode == 29) {

            try {
                // Both entries start out granted, so a permission missing from the result arrays
                // counts as granted. The loop then overwrites each entry with its real result. If
                // either ends up not granted, a toast is shown and the activity finishes.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permission.length; i++)
                    perms.put(permission[i], grantResults[i]);
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // A storage permission was denied
                    Toast.makeText(context, getString(R.string.permission), Toast.LENGTH_LONG).show();
                    QRCodeActivity.this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 80 and returns it as Base64 with no line breaks.
     * Returns "" for null input or on failure. An empty string fails the length greater than 1
     * test, so after a failed encode the session looks as if no code were cached.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        if (image != null) {
        try {
            Bitmap immagex = image;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            immagex.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            String imageEncoded = Base64.encodeToString(b, Base64.NO_WRAP);
            return imageEncoded.toString();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }
        return "";
    }

    public void generateQrCode(){
        try {

            // The payload carries four session fields under the keys userfirst, userlast, username
            // and outletname.
            JSONObject json = new JSONObject();

            json.put("userfirst", session.getFirstName());
            json.put("userlast", session.getLastName());
            json.put("username", session.getUserName());
            json.put("outletname", session.getOutlet());

            String qrcodestring = json.toString();

            // If a cached code already exists, it is only redisplayed, and the button visibility
            // is left unchanged.
            if (session.getQr().length() > 1) {
                byte[] decodedString = Base64.decode(session.getQr(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                qrImage.setImageBitmap(decodedByte);
            } else {
                // Generation needs a non-empty session key; without one, only a toast appears. The
                // generate button is hidden before encoding. On a null result it is shown again,
                // share is hidden and the cache is reset to "".
                if (session.getKey().length() > 0) {

                    findViewById(R.id.btn_QR).setVisibility(View.GONE);
                    // Generate the code locally and cache it in the session
                    qrBitmap = createQrBitmap(qrcodestring);
                    if (qrBitmap != null ) {
                        qrImage.setImageBitmap(qrBitmap);
                        String imgEncoded = encodeBitmapToBase64(qrBitmap);
                        session.setQr(imgEncoded);
                        findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.btn_QR).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_share).setVisibility(View.GONE);
                        session.setQr("");

                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }
}
