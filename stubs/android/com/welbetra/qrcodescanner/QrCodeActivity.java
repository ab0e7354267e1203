// Stand-in for the QR camera scanner screen (com.welbetra.qrcodescanner.QrCodeActivity, a copy of the QRCodeScanner
// library over the device's camera, which can't be had here). Started for a result with no extras, it "scans" the QR
// image file named by the setting welbetra.qrimage (the picture the camera would see), decodes it with the real zxing
// library, and returns the text under "got_qr_scan_relult" (RESULT_OK); an image with no readable QR returns
// RESULT_CANCELED with "error_decoding_image", as the library does. No image set: RESULT_CANCELED without data.
package com.welbetra.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QrCodeActivity extends Activity {

    public static final String RESULT_KEY = "got_qr_scan_relult";
    public static final String ERROR_KEY = "error_decoding_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String file = System.getProperty("welbetra.qrimage");
        if (file == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file);
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
                setResult(RESULT_OK, data.putExtra(RESULT_KEY, text));
            } catch (Exception e) {
                setResult(RESULT_CANCELED, data.putExtra(ERROR_KEY, "Unable to decode the QR code image"));
            }
        }
        finish();
    }
}
