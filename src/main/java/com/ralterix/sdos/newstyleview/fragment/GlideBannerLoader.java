/*
 * Loads each banner image with Glide, treating the item as a URL string, and skips the load when
 * the host activity is null, finishing or destroyed.
 */
package com.ralterix.sdos.newstyleview.fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public final class GlideBannerLoader extends ImageLoader {
    final TiniutisHomeFragment fragment;

    public GlideBannerLoader(TiniutisHomeFragment tiniutisHomeFragment) {
        this.fragment = tiniutisHomeFragment;
    }

    @Override
    public final void displayImage(Context context, Object obj, ImageView imageView) {
        // The context must be an Activity, or the cast throws.
        if (!TiniutisHomeFragment.isDestroy((Activity) context)) {
            Glide.with(context).load((String) obj).into(imageView);
        }
    }
}
