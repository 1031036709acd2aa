// Stand-in for com.youth.banner.BannerConfig of the youth banner library 1.4.x (not served by any
// registry): the constants the app passes to Banner.
package com.youth.banner;

import android.view.Gravity;

public final class BannerConfig {
    /** Banner style: a row of round page dots. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred under the images. */
    public static final int CENTER = Gravity.CENTER;

    private BannerConfig() {
    }
}
