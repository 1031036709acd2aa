/*
 * Wraps one deferred call in a Runnable. The constructor that is used sets kind and target, and
 * run switches on kind to forward the stored position. Kind 0 reports progress to the listener
 * held in a ResourceHolder. Kind 1 passes the position to the RecyclerView's h0. Any other kind
 * calls x on the target's g with the position and 4.
 */
package app.fonts;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.c_2;

import app.progress.ProgressListener;
import app.push.ResourceHolder;

public final class DeferredDispatch implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Not final, unlike kind and target. Each constructor sets it, and the slider form sets it to
     * -1.
     */
    public int position;

    public DeferredDispatch(ResourceHolder holder, int position) {
        this.kind = 0;
        this.target = holder;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ProgressListener listener = (ProgressListener) ((ResourceHolder) this.target).value;
                // The holder's value may be null; in that case the run does nothing.
                if (listener != null) {
                    listener.onProgress(this.position);
                    break;
                }
                break;
            case 1:
                ((RecyclerView) this.target).h0(this.position);
                break;
            default:
                ((c_2) this.target).g.x(this.position, 4);
                break;
        }
    }

    public DeferredDispatch(int position, RecyclerView recyclerView) {
        this.kind = 1;
        this.position = position;
        this.target = recyclerView;
    }

    public DeferredDispatch(c_2 slider) {
        this.kind = 2;
        this.target = slider;
        // The slider form has no position argument, so -1 is stored and later passed to x.
        this.position = -1;
    }
}
