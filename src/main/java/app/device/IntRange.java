/*
 * A progression whose equality and hash use only the two endpoints, so ranges differing only by
 * step compare equal.
 */
package app.device;

public final class IntRange extends IntProgression {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // the empty range 1..0; the instance is not kept
        new IntRange(1, 0, 1);
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);

    }

    public boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal, matching the shared hash of -1.
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            if (this.first == ((IntRange) other).first &&
                    this.last == ((IntRange) other).last) {
                return true;
            }
        }

        return false;
    }

    public int hashCode() {
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    public String toString() {
        return first + ".." + last;
    }
}
