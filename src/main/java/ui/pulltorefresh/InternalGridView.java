/*
 * Grid view embedded in a PullToRefreshGridView that turns overscroll not caused by touch into
 * movement of the owner's header scroll. Each overScrollBy call keeps GridView's own result. When
 * the owner allows it, the call picks X or Y values by the owner's scroll direction, sums delta
 * and scroll, and sets the owner's state and header scroll. setEmptyView hands the view to the
 * owner, while setEmptyViewSuper reaches GridView's own implementation.
 */
package ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.ralterix.sdos.pulldownlist.PullToRefreshGridView;

public final class InternalGridView extends GridView implements EmptyViewHost {

	public final PullToRefreshGridView refreshView;
	/**
	 * Refers to the same owner as refreshView; only setEmptyView uses this field.
	 */
	public final PullToRefreshGridView gridView;

	public InternalGridView(PullToRefreshGridView paramPullGridToRefreshView, Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.refreshView = paramPullGridToRefreshView;
		this.gridView = paramPullGridToRefreshView;
	}

	@Override
	public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean touchEvent) {
        boolean overScrollByResult = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, touchEvent);
        PullToRefreshGridView localPullToRefreshBase = this.refreshView;
        int currentScroll;
        int deltaValue;
        int scrollValue;
        // 按滚动方向取对应的偏移量
        if (localPullToRefreshBase.getPullToRefreshScrollDirection() != Orientation.HORIZONTAL)
        {
            currentScroll = localPullToRefreshBase.getScrollY();
            deltaValue = deltaY;
            scrollValue = scrollY;
        }
        else
        {
            currentScroll = localPullToRefreshBase.getScrollX();
            deltaValue = deltaX;
            scrollValue = scrollX;
        }
        // Acts only when owner overscroll is enabled, the list's overscroll mode is not
        // View.OVER_SCROLL_NEVER (2) and no refresh is running.
        if ((localPullToRefreshBase.overScrollEnabled) && (localPullToRefreshBase.refreshableView.getOverScrollMode() != 2) && (!localPullToRefreshBase.isRefreshing()))
        {
            RefreshMode localb = localPullToRefreshBase.getMode();
            boolean bool = localb.isPullable();
            // Only overscroll not caused by touch, such as a fling reaching an edge, with a
            // nonzero delta moves the header.
            if (bool && !touchEvent && deltaValue != 0)
            {
                // Example: deltaY -30 at scrollY 0 gives -30, so a header-showing mode enters
                // OVERSCROLLING from rest and the header scroll becomes currentScroll - 30.
                int newScrollValue = deltaValue + scrollValue;
                Log.d("OverscrollHelper", "OverScroll. DeltaX: " + deltaX + ", ScrollX: " + scrollX + ", DeltaY: " + deltaY + ", ScrollY: " + scrollY + ", NewY: " + newScrollValue + ", ScrollRange: 0, CurrentScroll: " + currentScroll);
                if (newScrollValue < 0)
                {
                    if (localb.showsHeader())
                    {
                        if (currentScroll == 0)
                            localPullToRefreshBase.setState(RefreshState.OVERSCROLLING);
                        localPullToRefreshBase.setHeaderScroll((int) (1.0F * (currentScroll + newScrollValue)));
                    }
                }
                else if (newScrollValue > 0)
                {
                    if (localb.showsFooter())
                    {
                        if (currentScroll == 0)
                            localPullToRefreshBase.setState(RefreshState.OVERSCROLLING);
                        // The footer side also goes through setHeaderScroll, here with a positive
                        // value.
                        localPullToRefreshBase.setHeaderScroll((int) (1.0F * (currentScroll + newScrollValue)));
                    }
                }
                else if (Math.abs(newScrollValue) <= 0 || Math.abs(newScrollValue) <= 0)
                {
                    localPullToRefreshBase.setState(RefreshState.RESET);
                }
            }
            else if (touchEvent && RefreshState.OVERSCROLLING == localPullToRefreshBase.getState())
            {
                localPullToRefreshBase.setState(RefreshState.RESET);
            }
        }
        return overScrollByResult;
    }

	@Override
	public final void setEmptyView(View paramView) {
		this.gridView.setEmptyView(paramView);
	}

	@Override
	public final void setEmptyViewSuper(View paramView) {
		super.setEmptyView(paramView);
	}
}
