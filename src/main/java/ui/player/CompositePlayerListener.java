/*
 * Lets several PlayerEventListener objects be treated as one by passing each event, state change
 * and mode change on to every member of the listeners set. Each dispatch method walks the set in
 * HashSet iteration order, which is unspecified, so listeners must not rely on running before or
 * after one another.
 */
package ui.player;

import java.util.HashSet;

// Forwards each call to every listener in the set.
public final class CompositePlayerListener implements PlayerEventListener {
    public PlayerEventListener parent;
    /**
     * Raw set whose entries must all be PlayerEventListener instances, since each loop casts them
     * on the way out; adding the same listener twice still leaves one entry.
     */
    public HashSet listeners;

    public final void dispatchEvent(int event, Integer... extra) {
        // A null set means no listeners, so the call is dropped instead of failing.
        if (listeners != null) {
            // Every entry is called through the PlayerEventListener interface.
            for (PlayerEventListener dispatch : (HashSet<PlayerEventListener>) listeners) {
                // The same varargs array is handed to every listener, so a listener that writes
                // into extra changes what the later listeners see.
                dispatch.dispatchEvent(event, extra);
            }
        }
    }

    public final void dispatchState(int state) {
        if (listeners != null) {
            for (PlayerEventListener dispatch : (HashSet<PlayerEventListener>) listeners) {
                dispatch.dispatchState(state);
            }
        }
    }

    public final void dispatchMode(int mode) {
        if (listeners != null) {
            for (PlayerEventListener dispatch : (HashSet<PlayerEventListener>) listeners) {
                dispatch.dispatchMode(mode);
            }
        }
    }
}
