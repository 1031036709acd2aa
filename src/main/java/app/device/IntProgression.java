/*
 * Models an arithmetic int progression iterated lazily. The constructor moves last onto a value
 * reachable from first, so the iterator can stop on exact equality with last.
 */
package app.device;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class IntProgression implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    /**
     * Step must be non-zero and above Integer.MIN_VALUE, whose negation overflows; last is the last
     * value that stepping from start reaches without passing endInclusive, not endInclusive itself.
     */
    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = start;
            // With mod as a non-negative remainder, start 1, end 9, step 3 gives mod(9,3) -
            // mod(1,3) = -1, mod(-1,3) = 2, so last = 7 (1, 4, 7); start 10, end 1, step -4 gives
            // last = 2.
            this.last = step > 0
                    ? (start >= endInclusive ? endInclusive : endInclusive - mod(mod(endInclusive, step) - mod(start, step), step))
                    : (start <= endInclusive ? endInclusive : endInclusive + mod(mod(start, -step) - mod(endInclusive, -step), -step));
            this.step = step;
        }
    }

    private static int mod(int a, int b) {
        int mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            boolean hasNext = step > 0 ? first <= last : first >= last;
            int next = hasNext ? first : last;

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public Object next() {
                int value = next;
                // Since last is exactly reachable, next never steps past it; an empty progression
                // starts with hasNext false, so the first call throws.
                if (value == last) {
                    if (!hasNext) {
                        throw new NoSuchElementException();
                    }
                    hasNext = false;
                } else {
                    next += step;
                }
                return value;
            }
        };
    }
}
