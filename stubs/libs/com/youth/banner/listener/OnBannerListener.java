// Stand-in for com.youth.banner.listener.OnBannerListener of the youth banner library 1.4.x (not
// served by any registry): told which image the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index of the tapped image in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
