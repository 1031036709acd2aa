/*
 * Runnable that does one of two jobs on a QSVideoViewHelp depending on the mode fixed at
 * construction. Mode 0 refreshes playback progress and the time labels, scaling the position to a
 * 0 to 1000 value before handing it on. Any other mode sets helper.K to false, calls helper.p and
 * then passes a flag to helper.c.a.
 */
package ui.player;

import push.PushAction;

import android.widget.TextView;

import org.song.videoplayer.QSVideoViewHelp;

public final class ProgressUpdater implements Runnable {
    /**
     * 0 selects the progress refresh; every other value takes the default branch.
     */
    public final int mode;
    public final QSVideoViewHelp helper;

    public ProgressUpdater(QSVideoViewHelp helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Reschedules itself and refreshes the progress bar and time labels.
                helper.L.postDelayed(helper.Q, (long) 500);
                int currentPosition = helper.getPosition();
                int duration = helper.getDuration();
                // A negative position is shown as zero, and a duration of zero or less becomes 1
                // so the division below never divides by zero.
                int i = currentPosition < 0 ? 0 : currentPosition;
                duration = duration <= 0 ? 1 : duration;
                // Multiplying as long keeps large positions from overflowing int, e.g. 3,000,000
                // ms times 1000 exceeds the int range. Position 30,000 of 120,000 gives 250.
                int i2 = (int) ((((long) i) * 1000) / ((long) duration));
                // Anything outside 0 to 1000, such as a position past the end, is shown as 1000.
                i2 = (i2 < 0 || i2 > 1000) ? 1000 : i2;
                QSVideoViewHelp.v(i2, helper.C, helper.G);
                if (helper.D != null) {
                    helper.D.setText(PushAction.formatDuration(i));
                }
                if (helper.E != null) {
                    // A real duration shows its formatted length; 1 or less, including the
                    // substituted unknown case, shows the online string instead.
                    if (duration > 1) {
                        helper.E.setText(PushAction.formatDuration(duration));
                    } else {
                        helper.E.setText(StringRes.online);
                    }
                }
                break;
            default:
                helper.K = false;
                helper.p(helper.l, helper.m);
                // K was just set to false, so the second argument is 1 unless helper.p sets K back
                // to true.
                helper.c.a(1001, !helper.K ? 1 : 0);
                break;
        }
    }
}
