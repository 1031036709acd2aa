/*
 * Static table that maps binding id 0 to the label "_all".
 */
package com.ralterix.sdos;

import android.util.SparseArray;

public abstract class BindingLabels {
    public static final SparseArray<String> labels = new SparseArray<>(1);

    static {
        labels.put(0, "_all");
    }
}
