// Stand-in for com.youth.banner.loader.ImageLoader of the youth banner library 1.4.x (not served by
// any registry): the app's subclass puts one image into each page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** path is one element of the list given to Banner.setImages. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
