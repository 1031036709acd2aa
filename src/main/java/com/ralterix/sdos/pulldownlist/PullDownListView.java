/*
 * Adds pull-to-refresh and load-more to the first ListView child of this frame. A header row and a
 * footer row, both zero-high at first, are added to the list. Touch handling grows the header as
 * the finger drags down from the top, and a scroll listener or a footer tap asks for the next
 * page. The refreshing and loadingMore flags keep to one request: a pull starts only while neither
 * is set, loadMore waits out both, and the screen must clear them with onRefreshComplete and
 * onLoadMoreComplete.
 */
package com.ralterix.sdos.pulldownlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import ui.pulltorefresh.OnRefreshListener;

/**
 * Wraps the ListView that the layout puts inside it and adds pull-to-refresh and load-more to it.
 * Dragging the list down from its top past the header's full height and letting go calls
 * onRefresh; scrolling to the end or tapping the footer calls onLoadMore while setMore(true) holds.
 * The header is the list's row 0, so the screens' rows start at position 1.
 */
public class PullDownListView extends FrameLayout {
    private ListView listView;
    private TextView header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean more;
    private boolean pulling;
    private float downY;
    /**
     * Full header height, 56dp in pixels, so 112 px at density 2. It is both the drag needed to
     * refresh and the footer's height while more pages exist.
     */
    private final int headerHeight;
    /**
     * System distance a finger must move before a drag counts as a pull.
     */
    private final int touchSlop;

    public PullDownListView(Context context) {
        this(context, null);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must put a ListView inside this view; the first one found is used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                break;
            }
        }
        header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable row, so a tap on the zero-high header gives no item click.
        listView.addHeaderView(header, null, false);
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setText("加载更多");
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header and footer rows, so count - 1 is the footer and the
                // list is resting at its very end.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setRefreshListioner(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends the refresh that onRefresh started and hides the header. */
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    /** Ends the loading that onLoadMore started. */
    public void onLoadMoreComplete() {
        loadingMore = false;
        footer.setText("加载更多");
    }

    /** true: there are more pages, so the footer shows and the end of the list loads them. */
    public void setMore(boolean more) {
        this.more = more;
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) footer.getLayoutParams();
        params.height = more ? headerHeight : 0;
        footer.setLayoutParams(params);
    }

    private void loadMore() {
        if (more && !loadingMore && !refreshing && refreshListener != null) {
            loadingMore = true;
            footer.setText("正在加载…");
            refreshListener.onLoadMore();
        }
    }

    private void refresh() {
        refreshing = true;
        // The header stays at full height with the refresh text until the screen calls
        // onRefreshComplete.
        setHeaderHeight(headerHeight);
        header.setText("正在刷新…");
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }

    private boolean isAtTop() {
        // Row 0 is the header, so the list is at its top only when that row is visible and not
        // scrolled above the padding.
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loadingMore
                && ev.getY() - downY > touchSlop && isAtTop()) {
            pulling = true;
        }
        // Returning true takes the rest of the gesture from the ListView, so the following moves
        // arrive in onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Taking the down event keeps the rest of a gesture that no child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && !loadingMore && ev.getY() - downY > touchSlop && isAtTop()) {
                    pulling = true;
                }
                if (pulling) {
                    // The header follows the finger at half its speed.
                    int height = Math.max(0, (int) (ev.getY() - downY) / 2);
                    setHeaderHeight(height);
                    // With headerHeight 112, a 200 px drag gives 100 and shows 下拉刷新, while 240 px
                    // gives 120 and shows 松开刷新.
                    header.setText(height >= headerHeight ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // The height left by the last move decides: at least headerHeight refreshes,
                    // and anything less folds the header back to zero.
                    if (header.getLayoutParams().height >= headerHeight) {
                        refresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
