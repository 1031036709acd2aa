/*
 * Builds a vertical stack of header, GridView and footer, with the grid taking the space left, and
 * turns vertical drags at either end of the grid into refresh or load requests. pullDirection
 * decides from the mode and the grid's scroll position whether a move starts a pull. The touch
 * methods then size the header or footer by the drag and call the listener on release. One
 * refreshing flag covers both ends, so no new pull starts until onRefreshComplete.
 */
package com.ralterix.sdos.pulldownlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.pulltorefresh.OnRefreshListener;
import ui.pulltorefresh.RefreshMode;

/**
 * A GridView (getRefreshableView; it takes the grid attributes of the layout tag) with
 * pull-to-refresh. In a mode that shows the header, dragging down from the grid's top past the
 * header's full height and letting go calls onRefresh; in a mode that shows the footer, dragging up
 * from its end calls onLoadMore. The grid shows "refreshing" until onRefreshComplete.
 */
public class PullToRefreshGridView extends LinearLayout {
    private final GridView gridView;
    private final TextView header;
    private final TextView footer;
    /**
     * Default mode; setMode may be called at any time and is read at the next move.
     */
    private RefreshMode mode = RefreshMode.PULL_FROM_START;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;
    /** +1 pulling the header down, -1 pulling the footer up, 0 not pulling. */
    private int pulling;
    private final int pullHeight;
    private final int touchSlop;

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 56dp in pixels, which is the drag needed to trigger and the height held while
        // refreshing; density 3 gives 168 px.
        pullHeight = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Built from the same attributes as this view, so column and spacing settings on the
        // layout tag reach the grid.
        gridView = new GridView(context, attrs);
        // Cleared so the id from the layout stays on this wrapper alone, since the grid read that
        // same id from the shared attributes.
        gridView.setId(View.NO_ID);
        // Zero height with weight 1, so the grid fills whatever the header and footer leave.
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public GridView getRefreshableView() {
        return gridView;
    }

    public RefreshMode getMode() {
        return mode;
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh and hides the header or footer. */
    public void onRefreshComplete() {
        refreshing = false;
        setPullHeight(header, 0);
        setPullHeight(footer, 0);
    }

    /** The view shown instead of the grid while its adapter is empty. */
    public void setEmptyView(View emptyView) {
        // An empty view with no parent is placed right after the grid with the same weight; one
        // already in a layout stays where it is.
        if (emptyView.getParent() == null) {
            addView(emptyView, indexOfChild(gridView) + 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        gridView.setEmptyView(emptyView);
    }

    private void setPullHeight(TextView view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    private boolean isAtTop() {
        return gridView.getFirstVisiblePosition() == 0
                && (gridView.getChildCount() == 0 || gridView.getChildAt(0).getTop() >= gridView.getPaddingTop());
    }

    private boolean isAtEnd() {
        int count = gridView.getCount();
        int children = gridView.getChildCount();
        // An empty grid counts as being at its end; otherwise the last item must be visible and
        // its bottom must sit inside the padding.
        return count == 0 || children > 0 && gridView.getLastVisiblePosition() == count - 1
                && gridView.getChildAt(children - 1).getBottom() <= gridView.getHeight() - gridView.getPaddingBottom();
    }

    /** Which way the move starts a pull, 0 for none. */
    private int pullDirection(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // Checked before the direction, so a running refresh or a mode that does not allow pulling
        // blocks both ends.
        if (refreshing || !mode.isPullable()) {
            return 0;
        }
        if (dy > touchSlop && mode.showsHeader() && isAtTop()) {
            return 1;
        }
        // dy is negative when the finger moves up: dy -30 with slop 16, at the end of the grid and
        // in a footer-showing mode, gives -1.
        if (-dy > touchSlop && mode.showsFooter() && isAtEnd()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulling = pullDirection(ev);
        }
        // A nonzero direction takes the gesture from the grid, so the following moves reach
        // onTouchEvent.
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = pullDirection(ev);
                }
                // Multiplying by pulling makes the pull distance positive for both ends: a footer
                // drag of dy -150 gives 75 px, and a finger moved back past its start gives 0.
                if (pulling != 0) {
                    // The header or footer follows the finger at half its speed.
                    int height = Math.max(0, (int) ((ev.getY() - downY) * pulling) / 2);
                    TextView view = pulling > 0 ? header : footer;
                    setPullHeight(view, height);
                    view.setText(height >= pullHeight ? "松开刷新" : pulling > 0 ? "下拉刷新" : "上拉加载");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    TextView view = pulling > 0 ? header : footer;
                    if (view.getLayoutParams().height >= pullHeight) {
                        // Set for either end and cleared only by onRefreshComplete, which also
                        // folds both header and footer.
                        refreshing = true;
                        setPullHeight(view, pullHeight);
                        view.setText(pulling > 0 ? "正在刷新…" : "正在加载…");
                        if (refreshListener != null) {
                            if (pulling > 0) {
                                refreshListener.onRefresh();
                            } else {
                                refreshListener.onLoadMore();
                            }
                        }
                    } else {
                        setPullHeight(view, 0);
                    }
                    pulling = 0;
                }
                return true;
            default:
                return true;
        }
    }
}
