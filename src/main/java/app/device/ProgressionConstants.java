/*
 * Holds a single zero constant; subclasses must supply the iterator.
 */
package app.device;

public abstract class ProgressionConstants implements Iterable {
    public static final int DEFAULT_VALUE = 0;
}
