/*
 * Exposes the view_tree_lifecycle_owner id; set in a static block, it is not a compile-time
 * constant.
 */
package app.ui;

import com.ralterix.sdos.R;

public abstract class ViewTreeIds {
    public static final int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
    }
}
