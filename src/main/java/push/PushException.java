/*
 * Checked exception that carries a message and its underlying cause.
 */
package push;

public final class PushException extends Exception {
    public PushException(String message, Throwable cause) {
        super(message, cause);
    }
}
