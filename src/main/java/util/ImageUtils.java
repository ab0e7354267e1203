package util;

import android.net.Uri;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/** Shows a picked local picture (the image picker's file) in an ImageView, cut to a circle when asked. */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static void display(ImageView view, Uri uri, boolean circle) {
        if (!circle) {
            view.setImageURI(uri);
            return;
        }
        RoundedBitmapDrawable picture = RoundedBitmapDrawableFactory.create(view.getResources(), uri.getPath());
        picture.setCircular(true);
        view.setImageDrawable(picture);
    }
}
