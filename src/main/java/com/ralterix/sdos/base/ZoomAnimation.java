/*
 * Runnable that animates a TouchImageView zoom over 500 ms. The constructor marks the view
 * ANIMATE_ZOOM, records the start zoom, turns the touch point into a bitmap point, and notes where
 * that point sits on screen and where the view centre is. Each run scales toward the target zoom,
 * moves the bitmap point toward the centre, applies the matrix and reposts itself. When the
 * interpolation reaches 1, it sets the state back to NONE.
 */
package com.ralterix.sdos.base;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ZoomAnimation implements Runnable {

    public final TouchImageView view;
    public final long startTime;
    public final float targetZoom;
    public final float startZoom;
    public final PointF startPoint;
    public final PointF endPoint;
    public final float focusX;
    public final float focusY;
    public final boolean stretch;
    public final AccelerateDecelerateInterpolator interpolator;

    public ZoomAnimation(TouchImageView touchImageView, float targetZoom, float touchX, float touchY, boolean stretch) {
        this.view = touchImageView;
        this.interpolator = new AccelerateDecelerateInterpolator();
        TouchImageView.setState(touchImageView, CountdownThread.ANIMATE_ZOOM);
        this.startTime = System.currentTimeMillis();
        this.startZoom = touchImageView.currentZoom;
        this.targetZoom = targetZoom;
        this.stretch = stretch;
        PointF bitmapPoint = touchImageView.toBitmapPoint(touchX, touchY, false);
        this.focusX = bitmapPoint.x;
        this.focusY = bitmapPoint.y;
        this.startPoint = TouchImageView.toViewPoint(touchImageView, this.focusX, this.focusY);
        this.endPoint = new PointF(touchImageView.viewWidth / 2, touchImageView.viewHeight / 2);
    }

    @Override
    public final void run() {
        float elapsed = (float) (System.currentTimeMillis() - this.startTime);
        // Progress is elapsed time over 500 ms, capped at 1. After 250 ms it is 0.5, which the
        // accelerate-decelerate curve also maps to 0.5.
        float progress = Math.min(1.0F, elapsed / 500.0F);
        float interpolation = this.interpolator.getInterpolation(progress);
        double zoom = com.tencent.mm.opensdk.channel.a_2.a(this.targetZoom, this.startZoom, interpolation, this.startZoom);
        TouchImageView touchImageView = this.view;
        // Dividing by currentZoom makes the factor passed relative to the zoom already applied.
        touchImageView.scaleImage(zoom / touchImageView.currentZoom, this.focusX, this.focusY, this.stretch);
        float startX = this.startPoint.x;
        float targetX = com.tencent.mm.opensdk.channel.a_2.a(this.endPoint.x, startX, interpolation, startX);
        float startY = this.startPoint.y;
        float targetY = com.tencent.mm.opensdk.channel.a_2.a(this.endPoint.y, startY, interpolation, startY);
        PointF current = TouchImageView.toViewPoint(touchImageView, this.focusX, this.focusY);
        // The translation puts the focus bitmap point back at its animated screen position;
        // fixTranslation then runs before the matrix is applied.
        touchImageView.matrix.postTranslate(targetX - current.x, targetY - current.y);
        touchImageView.fixTranslation();
        touchImageView.setImageMatrix(touchImageView.matrix);

        if (interpolation < 1.0F) {
            touchImageView.postOnAnimation(this);
        } else {
            TouchImageView.setState(touchImageView, CountdownThread.NONE);
        }

    }
}
