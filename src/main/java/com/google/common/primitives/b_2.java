/*
 * Static helpers that convert between long, int and int collections: checked and saturating
 * narrowing, clamping, hashing a long, and copying a collection into an int array.
 */
package com.google.common.primitives;

import java.util.Arrays;
import java.util.Collection;

public abstract class b_2 {
    public static int a(long value) {
        int result = (int) value;
        // Casting back to long exposes lost bits: 2147483648L fails and throws.
        if (((long) result) != value) {
            throw new IllegalArgumentException("Out of range: " + value);
        }
        return result;
    }

    /**
     * Clamps value into the range min to 1073741823: b(5, 10) gives 10.
     */
    public static int b(int value, int min) {
        if (min <= 1073741823) {
            return Math.min(Math.max(value, min), 1073741823);
        }
        throw new IllegalArgumentException("min (" + min + ") must be less than or equal to max (1073741823)");
    }

    public static int c(long value) {
        // Folds the high 32 bits into the low 32 bits, the same mix that Long.hashCode uses.
        return (int) (value ^ (value >>> 32));
    }

    public static int d(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static int[] e(Collection collection) {
        int i = 0;
        // An a_2 has its range copied directly. Other collections go through toArray, where a null
        // element throws and each Number is narrowed with intValue.
        if (collection instanceof a_2) {
            a_2 view = (a_2) collection;
            return Arrays.copyOfRange(view.array, view.start, view.end);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] result = new int[length];
        while (i < length) {
            Object obj = array[i];
            obj.getClass();
            result[i] = ((Number) obj).intValue();
            i++;
        }
        return result;
    }
}
