/*
 * Walks a KYC submission from the Eko money screen. The agent 9000000002 is put in Eko's verified
 * set and logged in, a customer number is looked up, and the resulting KycActivity is filled in.
 * Pictures are supplied by driving the real image picker activity. The upload is refused while the
 * PAN picture is missing and accepted once all four are in. The user's KYC status, PAN and stored
 * pictures are then read back from the backend store.
 */
package com.welbetra.activity;

import static com.welbetra.ekodmr.eko.EkoTransferTest.dialogAfter;
import static com.welbetra.ekodmr.eko.EkoTransferTest.text;
import static com.welbetra.ekodmr.eko.EkoTransferTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.welbetra.Backend;
import com.welbetra.R;
import com.welbetra.ekodmr.eko.EkoTransferTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.EkoApi;
import backend.KycApi;
import backend.Store;

/** The KYC documents, from the Eko money screen's "876" answer, pictures picked through the image picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KycActivityTest {

    private Application application;
    /**
     * A 1600 by 1200 PNG written to the cache dir in setUp; every pick hands this same file to the
     * picker.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        application = RuntimeEnvironment.getApplication();
        EkoApi.state(Backend.SERVER.store()).verifiedAgents.add("9000000002");
        EkoTransferTest.logIn(application, "9000000002");
        picture = new File(application.getCacheDir(), "document.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A full-quality PNG of a blank ARGB bitmap; NATIVE graphics mode makes Robolectric
            // really encode it, and the picker's saved copy is later checked to be at most 1 MB.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void documentsAreSubmittedOnceEveryPictureIsIn() {
        // next opens the screen that the lookup of 9811100001 leads to and expects it to be a
        // KycActivity.
        KycActivity kyc = EkoTransferTest.next(EkoTransferTest.lookUp("9811100001"), KycActivity.class);
        // The status text is filled only after the screen's own request returns, hence the wait
        // for REQUIRED.
        Backend.waitFor(() -> text(kyc, R.id.kyc_status).equals(application.getString(R.string.your_kyc) + " REQUIRED"));
        // Pairs of a view id, as text, and the value to type; each id is parsed back to an int
        // before typing.
        String[][] form = {{"" + R.id.input_pincode, "411001"}, {"" + R.id.input_address, "12 MG Road"}, {"" + R.id.input_district, "Pune"},
                {"" + R.id.input_city, "Pune"}, {"" + R.id.input_state, "Maharashtra"}, {"" + R.id.input_aadhaarnumber, "234567890123"},
                {"" + R.id.input_pan, "ABCDE1234F"}};
        for (String[] f : form) {
            type(kyc, Integer.parseInt(f[0]), f[1]);
        }
        pick(kyc, R.id.aadhaar_front_click);
        pick(kyc, R.id.aadhaar_back_click);
        pick(kyc, R.id.profile_click);
        // With three of the four pictures, the upload stops locally on the missing PAN picture: a
        // toast appears and the store's status stays REQUIRED.
        kyc.findViewById(R.id.btn_upload).performClick();
        assertEquals(application.getString(R.string.err_msg_kyc_pancard_img), ShadowToast.getTextOfLatestToast());
        Store.User user = Backend.SERVER.store().user("9000000002");
        assertEquals("REQUIRED", user.kycStatus);

        pick(kyc, R.id.pan_click);
        // dialogAfter runs the click and returns the dialog it brings up.
        assertEquals("KYC documents submitted for review", dialogAfter(() -> kyc.findViewById(R.id.btn_upload).performClick()).getContentText());
        assertEquals("SCREENING", user.kycStatus);
        assertEquals("ABCDE1234F", user.pancard);
        // The backend keeps all four pictures under the agent's number.
        assertEquals(4, KycApi.state(Backend.SERVER.store()).pictures.get("9000000002").size());
        Backend.waitFor(() -> text(kyc, R.id.kyc_status).equals(application.getString(R.string.your_kyc) + " SCREENING"));
    }

    /** Taps the picture's box and picks the document in the image picker, which hands its saved copy back. */
    private void pick(KycActivity kyc, int box) {
        kyc.findViewById(box).performClick();
        // The box click launches the picker; that intent is taken from the started list and
        // replayed into a real ImagePickerActivity.
        Intent toPicker = shadowOf(kyc).getNextStartedActivity();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picker opens a system chooser, and answering it with RESULT_OK and the file's URI is
        // what the picker gets when an image is chosen.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Uri saved = shadowOf(picker).getResultIntent().getData();
        // The picker saves its copy under filesDir/ImagePicker, and the copy must be no larger
        // than 1024 * 1024 = 1048576 bytes.
        assertTrue(saved.getPath().startsWith(new File(application.getFilesDir(), "ImagePicker").getPath()));
        assertTrue(new File(saved.getPath()).length() <= 1024 * 1024);
        // The picker's result is fed back to the KYC screen against the original request intent,
        // as onActivityResult would deliver it.
        shadowOf(kyc).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
