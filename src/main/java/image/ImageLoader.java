/*
 * Displays a remote image in a view through Universal Image Loader's shared instance. The loader
 * is set up with the default configuration the first time it is used.
 */
package image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Loads a remote image into a view through Universal Image Loader. */
public class ImageLoader {

    public static void load(ImageView view, String url, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            // The application context is used so the process-wide loader doesn't keep an activity
            // alive. The isInited check keeps init to a single call.
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(url, view, options);
    }
}
