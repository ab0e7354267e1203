// Replacement for Banner-Slider 1.x (see Banner): a picture from the app's drawables.
package ss.com.bannerslider.banners;

import android.widget.ImageView;

public class DrawableBanner extends Banner {

    private final int drawable;

    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void display(ImageView view) {
        view.setImageResource(drawable);
    }
}
