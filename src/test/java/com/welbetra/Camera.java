package com.welbetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welbetra.qrcodescanner.QrCodeActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What the camera sees: a QR of the text held up to the scanner screen the app has just started for a result. */
public final class Camera {

    private Camera() {
    }

    /** Runs the scanner stand-in the screen started, pointed at a QR image of text, and hands its result back. */
    public static void scan(Activity from, String text) throws Exception {
        // A 300 × 300 matrix; set cells are drawn black and the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // The scanner reads the image from this property, so it must be set before the scanner is
        // built.
        System.setProperty("welbetra.qrimage", file.getPath());
        // Takes the scanner start that the screen made for a result.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The same start is also recorded in the plain list; consuming it keeps a later
        // Device.started from seeing it.
        shadowOf(from).getNextStartedActivity(); // the same start, as the plain list records it
        Activity scanner = Robolectric.buildActivity(QrCodeActivity.class, started.intent).setup().get();
        // The scanner's result goes back whatever its code, a cancel included.
        shadowOf(from).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** The text of the QR a screen shows. */
    public static String read(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // QRCodeReader throws NotFoundException when the bitmap holds no readable QR.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
