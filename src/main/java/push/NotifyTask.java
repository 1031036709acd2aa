/*
 * Task that stamps a push message with the value of i_2.g(). It then hands the message, tagged as
 * a Notification, to the ExpertOrderClickListener obtained for the application context.
 */
package push;

import android.content.Context;

import com.xiaomi.push.a0_2;

public final class NotifyTask extends com.xiaomi.push.b_2 {
    public final a0_2 pushMessage;
    public final Context appContext;

    public NotifyTask(Context appContext, a0_2 pushMessage) {
        this.pushMessage = pushMessage;
        this.appContext = appContext;
    }

    /**
     * Fixed identifier this task reports through a().
     */
    @Override
    public final String a() {
        return "22";
    }

    @Override
    public final void run() {
        // A null message is skipped, so run then does nothing.
        if (this.pushMessage != null) {
            this.pushMessage.b_4 = com.xiaomi.push.service.i_2.g();
            ExpertOrderClickListener.a(this.appContext.getApplicationContext()).f(this.pushMessage, com.xiaomi.push.F_2.Notification, true, true, null);
        }
    }
}
