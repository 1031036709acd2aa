/*
 * Static lookup from the layout key "layout/dialog_countdown_0" to its resource id.
 */
package com.ralterix.sdos;

import java.util.HashMap;

public abstract class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(1);

    static {
        layoutIds.put("layout/dialog_countdown_0", Integer.valueOf(2131558488));
    }
}
