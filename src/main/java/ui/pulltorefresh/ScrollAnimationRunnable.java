/*
 * Animates the target's header scroll from fromY to toY over duration milliseconds, reposting
 * itself on each animation frame. The first run only records the start time; later runs turn
 * elapsed time into interpolated progress and set the scroll. It stops at toY or once
 * continueRunning is cleared. If a callback was given, it then tells the callback's target that
 * scrolling finished.
 */
package ui.pulltorefresh;

import android.view.animation.Interpolator;

import com.ralterix.sdos.pulldownlist.PullToRefreshBase;

public final class ScrollAnimationRunnable implements Runnable
{
    public final callback.AnimationEndCallback listener;
    public final Interpolator interpolator;
    public final PullToRefreshBase target;
    // true表示继续运行
    public boolean continueRunning;
    // 持续时间
    public final long duration;
    public final int fromY;
    // 到Y轴的位置
    public final int toY;
    // 动画开始时间
    public long startTime;
    // 当前位置
    public int currentY;

    public ScrollAnimationRunnable(PullToRefreshBase paramPullListToRefreshBase, int paramInt1, int paramInt2, long paramLong, callback.AnimationEndCallback paramListener)
    {
        this.target = paramPullListToRefreshBase;
        this.continueRunning = true;
        this.startTime = -1L;
        this.currentY = -1;
        this.fromY = paramInt1;
        this.toY = paramInt2;
        this.interpolator = paramPullListToRefreshBase.scrollInterpolator;
        this.duration = paramLong;
        this.listener = paramListener;
    }

    @Override
    public final void run()
    {
        if (this.startTime == -1L)
        {
            this.startTime = System.currentTimeMillis();
        }
        else
        {
            // Example: duration 200 and 50 ms elapsed give 250 of 1000; with a linear
            // interpolator, fromY -100 and toY 0 yield -75. Progress is clamped to 0..1000.
            long l2 = Math.max(Math.min(1000L * (System.currentTimeMillis() - this.startTime) / this.duration, 1000L), 0L);
            this.currentY = (this.fromY - Math.round(this.interpolator.getInterpolation((float) l2 / 1000.0F) * (this.fromY - this.toY)));
            this.target.setHeaderScroll(this.currentY);
        }
        if (this.continueRunning && this.toY != this.currentY)
        {
            this.target.postOnAnimation(this);
        }
        else if (this.listener != null)
        {
            ((PullToRefreshBase) this.listener.target).onScrollFinished();
        }
    }
}
