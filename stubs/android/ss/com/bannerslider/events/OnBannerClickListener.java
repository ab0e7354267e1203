// Replacement for Banner-Slider 1.x (see ss.com.bannerslider.banners.Banner): told the position of a tapped banner.
package ss.com.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
