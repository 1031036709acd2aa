package cn.jiguang.analytics.android.track;

import android.view.View;
import android.view.ViewTreeObserver;

import app.push3.PushHelper;

public final class TrackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final View view;
	public final TrackScrollListener listener;

	public TrackLayoutListener(View view, TrackScrollListener listener) {
		this.view = view;
		this.listener = listener;

	}

	@Override
	public final void onGlobalLayout() {
		PushHelper.logDebugDirect("TrackLayoutListener", "onGlobalLayout");
		// Unregisters first, so this runs only on the first layout pass. It then does one
		// visibility check, as if the view had scrolled.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		if (listener != null) {
			listener.onScrollChanged();
		}
	}
}
