/*
 * Runnable that reads the AwakeInfoUploadWaySwitch setting for the held context, with 0 as the
 * default, and stores the result in field a of t_2.a().
 */
package push;

import android.content.Context;

import com.xiaomi.push.J_2;

public final class AwakeInfoUpdater implements Runnable {
    public final Context context;

    public AwakeInfoUpdater(Context context) {
        this.context = context;
    }

    /**
     * Every instance equals every other and all share hash 102, so a hash set keeps at most one of
     * them.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof AwakeInfoUpdater) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 102;
    }

    @Override
    public final void run() {
        com.xiaomi.push.t_2.a().a = com.xiaomi.push.service.j_2.p(this.context).o(J_2.AwakeInfoUploadWaySwitch.b(), 0);
    }
}
