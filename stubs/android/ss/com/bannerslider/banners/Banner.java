// Replacement for saeedsh92's Banner-Slider 1.x (com.ss.bannerslider:bannerslider, which was on JCenter and no registry
// here serves; the app imports it with the ss.com. prefix dropped). Only the members the app calls: a banner is a
// picture that the slider shows in one page.
package ss.com.bannerslider.banners;

import android.widget.ImageView;

public abstract class Banner {

    /** Puts the banner's picture into the page's view. */
    public abstract void display(ImageView view);
}
