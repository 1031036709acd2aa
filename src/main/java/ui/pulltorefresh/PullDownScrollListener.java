/*
 * Scroll listener whose kind chooses both target and behaviour. Kinds 0 and 1 cast the stored
 * object to PullDownListView and any other kind casts it to ListPopupWindow, so the object must
 * match the kind. Kind 1 tracks reachedEnd on every scroll and loads more when scrolling goes idle
 * there. Kind 0 tracks reachedEnd only while autoLoadMore is on, and loads more on idle when the
 * last item is visible.
 */
package ui.pulltorefresh;

import android.widget.AbsListView;

import androidx.appcompat.widget.ListPopupWindow;

import com.ralterix.sdos.pulldownlist.PullDownListView;

public final class PullDownScrollListener implements AbsListView.OnScrollListener {

    public final int kind;
    public final Object mListView;

    public PullDownScrollListener(Object paramObject, int paramInt) {
        this.kind = paramInt;
        this.mListView = paramObject;
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        switch (this.kind) {
            case 0:
                if (((PullDownListView) this.mListView).autoLoadMore) {
                    // Example: first 10, visible 5, total 16 gives 15 >= 15, so the end counts as
                    // reached while the last item is still off screen.
                    if (paramInt1 + paramInt2 >= paramInt3 - 1)
                        ((PullDownListView) this.mListView).reachedEnd = true;
                    else
                        ((PullDownListView) this.mListView).reachedEnd = false;
                }
                return;
            case 1:
                if (paramInt1 + paramInt2 >= paramInt3 - 1)
                    ((PullDownListView) this.mListView).reachedEnd = true;
                else
                    ((PullDownListView) this.mListView).reachedEnd = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        switch (this.kind) {
            case 0:
                // Scroll state 0 is idle; this kind checks the last visible position directly
                // instead of reachedEnd.
                if ((paramInt == 0) && (paramAbsListView.getLastVisiblePosition() == paramAbsListView.getCount() - 1) && (((PullDownListView) this.mListView).loadMoreEnabled))
                    ((PullDownListView) this.mListView).loadMore();
                return;
            case 1:
                if ((((PullDownListView) this.mListView).reachedEnd) && (paramInt == 0) && (((PullDownListView) this.mListView).loadMoreEnabled))
                    ((PullDownListView) this.mListView).loadMore();
                return;
            default:
                // 触摸滚动时立即调整弹窗大小
                if (1 == paramInt) {
                    ListPopupWindow localPopupWindow = (ListPopupWindow) this.mListView;
                    if ((localPopupWindow.mPopup.getInputMethodMode() != 2) && (localPopupWindow.mPopup.getContentView() != null)) {
                        // Dropping the queued resize first keeps it from running again after this
                        // direct call.
                        localPopupWindow.mHandler.removeCallbacks(localPopupWindow.mResizePopupRunnable);
                        localPopupWindow.mResizePopupRunnable.run();
                    }
                }
                return;
        }
    }
}
