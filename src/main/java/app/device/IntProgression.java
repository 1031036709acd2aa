package app.device;

import java.util.Iterator;

public abstract class IntProgression implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    /**
     * Step must be non-zero and above Integer.MIN_VALUE, whose negation overflows; last comes from
     * b_2.s, not directly from endInclusive.
     */
    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = start;
            this.last = android.support.v4.media.session.b_2.s((int) start, (int) endInclusive, (int) step);
            this.step = step;
        }
    }

    @Override
    public final Iterator iterator() { return new IntProgressionIterator(this.first, this.last, this.step); }
}
