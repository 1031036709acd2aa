/*
 * Declares a final EventBridge subclass that adds no members of its own.
 */
package app.push.config;

import app.display.EventBridge;

public final class LegacyPushConfigB extends EventBridge {
}
