/*
 * Wraps one FontRequestWorker.loadTypeface call as a Callable so it can run on an executor. Kind 0
 * lets any exception reach the caller. Any other kind turns a Throwable into a ClientHolder with
 * code -3, so the caller always receives a holder.
 */
package app.fonts;

import android.content.Context;

import java.util.concurrent.Callable;

import app.batch.BatchState;

public final class TypefaceLoader implements Callable {
    public final int kind;
    public final Context context;
    public final String fontName;
    public final int style;
    public final BatchState request;

    public TypefaceLoader(String fontName, Context context, BatchState request, int style, int kind) {
        this.kind = kind;
        this.fontName = fontName;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ClientHolder result;
        switch (this.kind) {
            case 0:
                return FontRequestWorker.loadTypeface(this.fontName, this.context, this.request, this.style);
            default:
                try {
                    result = FontRequestWorker.loadTypeface(this.fontName, this.context, this.request, this.style);
                } catch (Throwable e) {
                    result = new ClientHolder(-3);
                }
                return result;
        }
    }
}
