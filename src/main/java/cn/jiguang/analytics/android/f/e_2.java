/*
 * For each child added to a view group, posts a d_2 built from that child and 1 onto the parent's
 * queue; removals do nothing.
 */
package cn.jiguang.analytics.android.f;

import android.view.View;
import android.view.ViewGroup;

public final class e_2 implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public final void onChildViewAdded(View parent, View child) {
        parent.post(new d_2(child, 1));
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
