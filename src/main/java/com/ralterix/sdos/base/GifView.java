/*
 * ImageView that decodes its android:src raw resource as a Movie. While playing, it redraws the
 * movie every frame at a time taken from the uptime clock, looping over the movie's length.
 */
package com.ralterix.sdos.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralterix.sdos.StyleableAttrs;

import java.io.InputStream;

public class GifView extends ImageView {
    public final Movie movie;
    public long startTime = 0;
    public final boolean playing;


    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.GifView);
        // Reads index 0 of the GifView styleable; playing defaults to true when the attribute is
        // absent.
        playing = typedArray.getBoolean(0, true);
        typedArray.recycle();

        // Without an android:src attribute this gives 0, and openRawResource(0) throws.
        int src = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android","src",0);
        InputStream inputStream = getResources().openRawResource(src);
        movie = Movie.decodeStream(inputStream);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long now = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = now;
            }

            if (movie != null) {
                int duration = movie.duration();
                if (duration > 100) {
                    // Position within the loop: with a duration of 1000 and 2500 ms since the
                    // first frame, setTime gets 500. Movies of 100 ms or less are not drawn.
                    // invalidate requests the next frame, so drawing repeats while the view is
                    // shown.
                    movie.setTime((int) ((now - startTime) % duration));
                    movie.draw(canvas, 0, 0);
                    invalidate();
                }
            }
        }
    }
}
