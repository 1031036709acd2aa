/*
 * Draws a translucent filled disc with a ring at its edge; the geometry comes from size and the
 * opacity is scaled by the factor given to applyScale. Set size and paint, and call applyScale,
 * before draw, because draw only reads the computed fields.
 */
package app.webview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class CircleProgressDrawable extends Drawable {

    public int fillColor;
    public int fillAlpha;
    public int strokeColor;
    public int strokeAlpha;
    public Paint paint;
    public float center;
    public float radius;
    public int strokeWidth;
    public int size;

    public final void applyScale(final float alpha) {

        final int mSize = size;
        final int strokeWidth = mSize * 6 / 100;

        // The stroke is 6% of size, rounded down to an even number so that strokeWidth / 2 in draw
        // is exact: size 100 gives 6, and size 50 gives 3, trimmed to 2.
        this.strokeWidth = strokeWidth - strokeWidth % 2;
        radius = mSize / 2.0F - this.strokeWidth;

        center = mSize / 2.0F;

        fillColor = Color.parseColor("#FF1B1B");
        // A factor of 1 gives a fill alpha of 153 and a ring alpha of 229; a factor of 0.5 gives
        // 76 and 114.
        fillAlpha = (int) (153.0F * alpha);
        strokeColor = Color.parseColor("#E65959");
        strokeAlpha = (int) (alpha * 229.0F);
        Color.parseColor("#B65757");
    }

    @Override
    public final void draw(final Canvas canvas) {

        final Paint paint = this.paint;

        paint.reset();
        paint.setColor(fillColor);
        paint.setAlpha(fillAlpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        final float centerX = center;
        final float centerY = centerX;

        // The disc uses center as its radius, so it fills the size-by-size square measured from
        // the canvas origin, not from getBounds().
        canvas.drawCircle(centerX, centerY, centerX, paint);

        paint.reset();
        paint.setColor(strokeColor);
        paint.setAlpha(strokeAlpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        // For size 100 the ring is centred at 44 + 3 = 47 and spans 44 to 50, so its outer edge
        // meets the disc's edge.
        final float radiusX = radius + strokeWidth / 2;
        final float radiusY = radiusX;

        canvas.drawCircle(centerX, centerY, radiusX, paint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(final int alpha) {
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
    }
}
