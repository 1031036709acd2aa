/*
 * Runnable bound to a PullDownListView whose kind selects the action. Kind 0 flags a long press
 * and cancels the gesture. Other kinds schedule the list's longPressRunnable after 100 ms, but
 * only when the inner list has an item long-click listener.
 */
package ui.pulltorefresh;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralterix.sdos.pulldownlist.PullDownListView;

public final class PullDownLongPressRunnable implements Runnable {

    public final int kind;
    public final PullDownListView mListView;

    public PullDownLongPressRunnable(PullDownListView paramPullDownListView, int paramInt) {
        this.kind = paramInt;
        this.mListView = paramPullDownListView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // 长按后发送取消事件
                this.mListView.longPressed = true;
                // Needs downEvent to be set; action 3 is ACTION_CANCEL, timed one long-press
                // timeout after the down event.
                PullDownListView.dispatchMotionEvent(this.mListView, MotionEvent.obtain(this.mListView.downEvent.getDownTime(), this.mListView.downEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(), 3, this.mListView.downEvent.getX(), this.mListView.downEvent.getY(), this.mListView.downEvent.getMetaState()));
                return;
            default:
                if (this.mListView.listView.getOnItemLongClickListener() != null)
                    this.mListView.postDelayed(this.mListView.longPressRunnable, 100L);
                return;
        }
    }
}
