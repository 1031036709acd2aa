/*
 * Presents a slice of an int array, from start inclusive to end exclusive, as a fixed-size List of
 * Integer that reads and writes straight through to that array. Indexes given to get, set and
 * subList are shifted by start, and search results are shifted back, so every position is relative
 * to the slice. subList builds another view over the same array instead of copying it, and b_2.e
 * copies a view's range back out into a new int array. The view is assumed to be non-empty:
 * isEmpty answers false and toString reads the first slot without a check, so subList returns
 * Collections.emptyList for an empty range.
 */
package com.google.common.primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class a_2 extends AbstractList implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0;

    /**
     * Backing array, held by reference, so a set through any view sharing it changes the array and
     * every other such view.
     */
    final int[] array;

    /**
     * Slice bounds within array; size is end minus start, and callers must keep start below end.
     */
    final int start;

    final int end;

    public a_2(int[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        int found;
        // A non-Integer argument, null included, fails the instanceof test and the method answers
        // false; otherwise the scan stops at the first equal slot.
        if (obj instanceof Integer) {
            int[] array = this.array;
            int intValue = ((Integer) obj).intValue();
            int index = this.start;
            int end = this.end;
            while (true) {
                if (index < end) {
                    if (array[index] == intValue) {
                        found = index;
                        break;
                    }
                    index++;
                } else {
                    found = -1;
                    break;
                }
            }
            if (found != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two views are compared value by value through their own offsets, so views over different
        // arrays or positions are equal when their values match; any other object goes to
        // AbstractList's element-by-element comparison.
        if (!(obj instanceof a_2)) {
            return super.equals(obj);
        }
        a_2 other = (a_2) obj;
        int size = size();
        if (other.size() != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (this.array[this.start + i] != other.array[other.start + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size() + ")");
        }
        return Integer.valueOf(this.array[this.start + index]);
    }

    @Override
    public final int hashCode() {
        int first = this.start;
        int hash = 1;
        // Uses the List.hashCode formula, since an Integer hashes to its value: for [1, 2] the
        // result is (31*1+1)*31+2 = 994, so this view and an equal ArrayList hash alike.
        for (int index = first; index < this.end; index++) {
            hash = (hash * 31) + this.array[index];
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        int found;
        if (obj instanceof Integer) {
            int[] array = this.array;
            int intValue = ((Integer) obj).intValue();
            int index = this.start;
            int end = this.end;
            while (true) {
                if (index >= end) {
                    found = -1;
                    break;
                } else if (array[index] == intValue) {
                    found = index;
                    break;
                } else {
                    index++;
                }
            }
            // found is an absolute array index, and subtracting start makes it relative to the
            // list: with start 3 and a match at array index 5, the result is 2.
            if (found >= 0) {
                return found - this.start;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int found;
        if (obj instanceof Integer) {
            int[] array = this.array;
            int intValue = ((Integer) obj).intValue();
            int first = this.start;
            // The scan runs backwards from the last slot, so the highest matching position wins.
            int index = this.end - 1;
            while (true) {
                if (index < first) {
                    found = -1;
                    break;
                } else if (array[index] == intValue) {
                    found = index;
                    break;
                } else {
                    index--;
                }
            }
            if (found >= 0) {
                return found - this.start;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Relies on the non-empty rule above; start is not compared with end here.
        return false;
    }

    @Override
    public final Object set(int index, Object obj) {
        Integer num = (Integer) obj;
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size() + ")");
        }
        int[] array = this.array;
        int position = this.start + index;
        int previous = array[position];
        // getClass throws NullPointerException for a null element after the bounds check but
        // before the array is written, so a rejected null leaves the slot unchanged.
        num.getClass();
        array[position] = num.intValue();
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size()) {
            throw new IndexOutOfBoundsException("fromIndex (" + fromIndex + "), toIndex (" + toIndex + "), size (" + size() + ")");
        }
        // An empty range cannot be an a_2, because a view must hold at least one value, so the
        // shared empty list is returned.
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        int first = this.start;
        // The new view shares array and gets absolute bounds: with start 2, subList(1, 3) covers
        // array[3] and array[4].
        return new a_2(this.array, first + fromIndex, first + toIndex);
    }

    @Override
    public final String toString() {
        // The initial capacity allows about five characters for each element.
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        sb.append(this.array[this.start]);
        int index = this.start;
        while (true) {
            index++;
            if (index >= this.end) {
                return sb.append(']').toString();
            }
            sb.append(", ");
            sb.append(this.array[index]);
        }
    }
}
