/*
 * Clips the image to a circle through the view outline: the provider returns the largest circle
 * centred in the bounds, and clipping to the outline makes drawing follow it.
 */
package com.ralterix.sdos.wheel;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to the circle its bounds hold (an article's round thumbnail).
 */
public class CircleSdosImageView extends ImageView {

    public CircleSdosImageView(Context context) {
        this(context, null);
    }

    public CircleSdosImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // For a 200x120 view, size is 120 and the oval is (40, 0, 160, 120), centred
                // across the width.
                int size = Math.min(view.getWidth(), view.getHeight());
                outline.setOval((view.getWidth() - size) / 2, (view.getHeight() - size) / 2,
                        (view.getWidth() + size) / 2, (view.getHeight() + size) / 2);
            }
        });
        // Without this the outline would only shape the shadow, not the drawn picture.
        setClipToOutline(true);
    }
}
