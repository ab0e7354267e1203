/*
 * Writes the bitmap as a PNG into a "shared" folder under the cache directory, turns that file
 * into a FileProvider content URI, and opens a chooser for an ACTION_SEND intent carrying the
 * image and the text. An IOException while writing is only printed, and no chooser opens.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shares a picture (a receipt, a QR code) through the system's share chooser, as a PNG in the app's cache. */
public class ShareHelper {

    public static void shareImage(Activity activity, Bitmap bitmap, String fileName, String chooserTitle, String text) {
        try {
            File folder = new File(activity.getCacheDir(), "shared");
            // The result of mkdirs is ignored, because a folder that already exists is fine.
            folder.mkdirs();
            // Reusing a fileName overwrites the earlier PNG of that name.
            File file = new File(folder, fileName + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // is configured to serve the cache "shared" path.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, text);
            // Lets the app picked in the chooser read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, chooserTitle));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
