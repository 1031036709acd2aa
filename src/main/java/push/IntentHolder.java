/*
 * Mutable holder for one Intent, null until assigned.
 */
package push;

import android.content.Intent;

public final class IntentHolder {
    public Intent intent;
}
