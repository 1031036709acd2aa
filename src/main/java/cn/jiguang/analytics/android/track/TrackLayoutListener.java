/*
 * Calls the given scroll-change listener once, after the next global layout pass of the view, so
 * the visibility check runs on a laid-out view.
 */
package cn.jiguang.analytics.android.track;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public final class TrackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final View view;
	public final ViewTreeObserver.OnScrollChangedListener listener;

	public TrackLayoutListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
		this.view = view;
		this.listener = listener;

	}

	@Override
	public final void onGlobalLayout() {
		Log.d("TrackLayoutListener", "onGlobalLayout");
		// Unregistering first makes this a one-shot callback.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		if (listener != null) {
			listener.onScrollChanged();
		}
	}
}
