/*
 * Declares an abstract BroadcastReceiver base that adds no members of its own.
 */
package push;

import android.content.BroadcastReceiver;

public abstract class PushReceiver extends BroadcastReceiver {
}
