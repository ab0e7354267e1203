/*
 * Tests ProfileActivity opened with the pan-card flag for user 9000000002. The save button checks
 * the Aadhaar field in steps (empty, too short, then no attached copy), and each step sets a
 * different error on the layout. Only twelve digits together with a copy save the number and open
 * CustomActivity. attach drives the image picker by hand: a touch at the field's right edge starts
 * the picker, a PNG written to the cache directory is returned to it as the gallery's answer, and
 * the picker's own result is then delivered back to the profile.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.Backend;
import com.welbetra.Device;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.config.ApiConfig;
import backend.Store;

/** The profile gate (ProfileActivity as the login opens it), the Aadhaar copy picked through the ImagePicker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private Store store;
    private ProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Device.prepare();
        store = Backend.SERVER.store();
        LoggedIn.as("9000000002");
        profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra(ApiConfig.panCardKey, true)).setup().get();
    }

    /** Lets the screens' last requests be answered, so that none lands in the next test. */
    @After
    public void tearDown() {
        Backend.settle();
    }

    /** Taps the attachment icon at the field's end and picks a picture from the gallery. */
    private void attach(EditText field) throws Exception {
        // MotionEvent.obtain takes downTime 0, eventTime 0, ACTION_UP, x at the field's right
        // edge, y 1 and no meta state; Device.started then returns the intent that the touch
        // launched.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getRight(), 1, 0));
        Intent pick = Device.started(profile);
        // The picker is built from the captured intent, so it sees the extras the profile passed.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        File photo = new File(profile.getCacheDir(), "aadhaar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 800 by 600 PNG at quality 100 gives the picker a real image file to decode.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's pending request is answered with RESULT_OK and the file's URI. The picker's
        // resulting code and intent are then handed to the profile under the pick intent, in that
        // order, because the profile only gets a result once the picker has one.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aadhaarWithItsCopyIsSavedAndTheHomeOpens() throws Exception {
        EditText aadhaar = profile.findViewById(R.id.input_aadhaar);
        TextInputLayout layout = profile.findViewById(R.id.input_layout_aadhaar);
        profile.findViewById(R.id.btn_reg).performClick();
        // Each click stops at the first failing check: empty gives the required error, 8 digits
        // give the validity error, and 12 digits without a copy give the image error.
        assertEquals(profile.getString(R.string.err_msg_aadhaar), layout.getError());
        aadhaar.setText("99990000");
        profile.findViewById(R.id.btn_reg).performClick();
        assertEquals(profile.getString(R.string.err_msg_v_aadhaar), layout.getError());
        aadhaar.setText("999900000002");
        profile.findViewById(R.id.btn_reg).performClick();
        assertEquals(profile.getString(R.string.err_msg_aadhaar_img), layout.getError());
        assertNull(shadowOf(profile).getNextStartedActivity());   // nothing sent
        attach(aadhaar);
        profile.findViewById(R.id.btn_reg).performClick();
        // With a copy attached, the same click now opens the home screen and stores the number on
        // the user's record.
        assertEquals(CustomActivity.class.getName(), Device.started(profile).getComponent().getClassName());
        assertEquals("999900000002", store.user("9000000002").aadhaarNumber);
    }

    @Test
    public void skipOpensTheHome() {
        // Skip opens the home screen without any Aadhaar input.
        profile.findViewById(R.id.btn_skip).performClick();
        assertEquals(CustomActivity.class.getName(), Device.started(profile).getComponent().getClassName());
    }
}
