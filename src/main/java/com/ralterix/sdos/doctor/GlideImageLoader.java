/*
 * Gives the banner library an image loader that passes each banner path to Glide, which loads it
 * into the given ImageView.
 */
package com.ralterix.sdos.doctor;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public final class GlideImageLoader extends ImageLoader {
    final DoctorTinnitusActivity activity;

    public GlideImageLoader(DoctorTinnitusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String, or the cast fails when the image is displayed.
        Glide.with(context).load((String) path).into(imageView);
    }
}
