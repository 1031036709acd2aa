/*
 * Tracks whether a view matched by an exposure filter is on screen, and reports exposure start and
 * end to the event store. start records the view, its resolved id and the filter list, and must
 * run before onScrollChanged, which reads those fields. On each scroll change the id is resolved
 * again. If the id differs, the exposure under the old id is closed and the state is rebuilt for
 * the new id; otherwise the visibility change goes through updateVisibility. Either way the view
 * is then marked as exposed or not.
 */
package cn.jiguang.analytics.android.track;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import app.push3.PushHelper;
import app.webview.ExposureMarker;
import cursor.CursorUtils;
import view.ViewId;

public final class TrackScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	public View view;
	public ViewId viewId;
	/**
	 * True when any filter in listeners matches the current id's path and text; recomputed
	 * whenever the id changes.
	 */
	public boolean isTracked;
	/**
	 * Last recorded visibility; set on an id change and, in updateVisibility, only while the view
	 * is tracked.
	 */
	public boolean isVisible;
	/**
	 * Elements are cast to TrackFilter; an empty list leaves isTracked false, so the view is only
	 * ever marked as not exposed.
	 */
	public List listeners;

	public final void start(View view, ArrayList listeners) {
		try {
			PushHelper.logWarnDirect("TrackScrollListener", "re");
			this.view = view;
			this.listeners = listeners;
			// This id is the baseline that onScrollChanged compares against to detect a change of
			// position or content.
			final ViewId oldViewId = CursorUtils.resolveViewId(view);
			this.viewId = oldViewId;
			final String path = oldViewId.path;
			final String text = oldViewId.text;
			//判断是否需要监听
			boolean oldIsTracked = false;
			for (Object listener : this.listeners) {
				final TrackFilter filter = (TrackFilter) listener;
				if (filter.matches(path, text, true)) {
					oldIsTracked = true;
					break;
				}
			}
			this.isTracked = oldIsTracked;
			final Rect rect = new Rect();
			// getGlobalVisibleRect returns false when no part of the view is visible on screen.
			final boolean oldIsVisible = view.getGlobalVisibleRect(rect);
			PushHelper.logWarnDirect("TrackScrollListener", "re view:" + view);
			PushHelper.logWarnDirect("TrackScrollListener", "re oldViewId:" + viewId);
			PushHelper.logWarnDirect("TrackScrollListener", "re oldIsTracked:" + oldIsTracked);
			PushHelper.logWarnDirect("TrackScrollListener", "re oldIsVisible:" + this.isVisible);
			PushHelper.logWarnDirect("TrackScrollListener", "re show:" + oldIsVisible);
			// Starts exposure at once if the view is tracked and already visible, and otherwise
			// marks it as not exposed.
			updateVisibility(oldIsVisible);
		} catch (Throwable ignored) {
		}
	}

	@Override
	public final void onScrollChanged() {
		try {
			PushHelper.logWarnDirect("TrackScrollListener", "onScrollChanged");

			//获取viewId
			final ViewId viewId = CursorUtils.resolveViewId(view);
			PushHelper.logWarnDirect("TrackScrollListener", "onScrollChanged view:" + view);
			PushHelper.logWarnDirect("TrackScrollListener", "onScrollChanged viewId:" + viewId);
			final Rect rect = new Rect();
			final boolean show = view.getGlobalVisibleRect(rect);
			//如果位置变更，需要普通触发
			if (!viewId.equals(this.viewId)) {
				PushHelper.logInfoDirect("TrackScrollListener", "onScrollChanged //位置或内容已变:" + this.viewId);
				PushHelper.logWarnDirect("TrackScrollListener", "onScrollChanged //位置或内容已变:" + isVisible);
				PushHelper.logWarnDirect("TrackScrollListener", "onScrollChanged //位置或内容已变:" + isTracked);
				if (isTracked) {
					//需要触发结束定时
					final TrackEventStore store = TrackEventStore.getInstance();
					final long now = System.currentTimeMillis();
					try {
						// Looks up with the previous id, because this.viewId is replaced only
						// after this block.
						final ViewTrackEvent event = TrackEventStore.findEvent(this.viewId);
						if (event != null) {
							store.updateExposure(event, now, false);
						}
					} catch (Throwable ignored) {
					}
				}
				//更新旧数据
				this.viewId = viewId;
				String path = viewId.path;
				String text = viewId.text;
				// The same filter check as in start, now run against the new id.
				boolean oldIsTracked = false;
				for (Object o : listeners) {
					final TrackFilter filter = (TrackFilter) o;
					if (filter.matches(path, text, true)) {
						oldIsTracked = true;
						break;
					}
				}
				this.isTracked = oldIsTracked;
				// Sets visibility directly instead of calling updateVisibility, because the start
				// call below is chosen from the new tracked flag and show.
				isVisible = show;
				PushHelper.logInfoDirect("TrackScrollListener", "onScrollChanged //位置或内容已变 show:" + show);
				PushHelper.logInfoDirect("TrackScrollListener", "onScrollChanged //位置或内容已变 oldViewId:" + this.viewId);
				PushHelper.logInfoDirect("TrackScrollListener", "onScrollChanged //位置或内容已变 oldIsTracked:" + this.isTracked);
				PushHelper.logInfoDirect("TrackScrollListener", "onScrollChanged //位置或内容已变 view:" + view);
				PushHelper.logWarnDirect("TrackScrollListener", "onScrollChanged //位置或内容已变 oldIsVisible:" + this.isVisible);
				//更新完成之后如果有曝光，需要普通触发 开始定时
				if (this.isTracked && show) {
					final TrackEventStore store = TrackEventStore.getInstance();
					final long now = System.currentTimeMillis();
					try {
						final ViewTrackEvent event = TrackEventStore.findEvent(this.viewId);
						if (event != null) {
							store.updateExposure(event, now, true);
						}
					} catch (Throwable ignored) {
					}
					ExposureMarker.mark(view, true);
				} else {
					PushHelper.logWarnDirect("TrackScrollListener", "onScrollChangedshowshowshow //show show:" + show);
					ExposureMarker.mark(view, false);
				}
				// Returns so that the unchanged-id handling below does not issue a second update
				// for the same change.
				return;
			}
			PushHelper.logInfoDirect("TrackScrollListener", "onScrollChanged viewId.equals(oldViewId):" + show);
			//位置内容没变但显示隐藏发生变化
			updateVisibility(show);
		} catch (Throwable ignored) {
		}
	}

	//位置内容没变但显示隐藏发生变化 统一处理
	public final void updateVisibility(boolean show) {
		PushHelper.logWarnDirect("TrackScrollListener", "updateWhenStillLast oldIsTracked:" + isTracked);
		PushHelper.logWarnDirect("TrackScrollListener", "updateWhenStillLast oldIsVisible:" + isVisible);
		PushHelper.logWarnDirect("TrackScrollListener", "updateWhenStillLast show:" + show);
		// Untracked views get no store calls, and isVisible is left as it was.
		if (isTracked) {
			// isVisible is not compared here, so updateExposure is called on every check with the
			// current state, not only when visibility flips.
			if (show) {
				final TrackEventStore store = TrackEventStore.getInstance();
				final long now = System.currentTimeMillis();
				try {
					final ViewTrackEvent event = TrackEventStore.findEvent(this.viewId);
					if (event != null) {
						store.updateExposure(event, now, true);
					}
				} catch (Throwable ignored) {
				}
			} else {
				final TrackEventStore store = TrackEventStore.getInstance();
				final long now = System.currentTimeMillis();
				try {
					final ViewTrackEvent event = TrackEventStore.findEvent(this.viewId);
					if (event != null) {
						store.updateExposure(event, now, false);
					}
				} catch (Throwable ignored) {
				}
			}
			//打标
			ExposureMarker.mark(view, show);
			isVisible = show;
		} else {
			ExposureMarker.mark(view, false);
		}
	}
}
