/*
 * Tells the data-binding runtime which generated binding goes with each layout in this module, and
 * dialog_countdown is the only layout registered. The runtime looks up a layout id in layoutIds,
 * then getDataBinder checks the root view's tag and builds a DialogCountdownBinding. Lookups this
 * mapper cannot answer pass to the library mapper returned by collectDependencies.
 */
package com.ralterix.sdos;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import helper.EditTextUtils;
import binding.DialogCountdownBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_DIALOGCOUNTDOWN = 1;
    /**
     * Maps layout resource ids to internal layout codes; SparseIntArray.get returns 0 for an
     * unknown id.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.dialog_countdown, LAYOUT_DIALOGCOUNTDOWN);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final String convertBrIdToString(int i) {
        return (String) BindingLabels.labels.get(i);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        int layoutType = layoutIds.get(i);
        // Codes start at 1, so 0 means the layout is not handled here and the method returns null.
        if (layoutType > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (layoutType == LAYOUT_DIALOGCOUNTDOWN) {
                // Data-binding layouts carry a tag that names the layout and its variant; any
                // other tag means the view did not come from this layout.
                if (!"layout/dialog_countdown_0".equals(tag)) {
                    throw new IllegalArgumentException(EditTextUtils.concatMessage(tag, "The tag for dialog_countdown is invalid. Received: "));
                }
                Object viewsWithIds = DialogCountdownBinding.viewsWithIds;
                // Collects 2 views: index 0 is the CardView root and index 1 is the RecyclerView.
                Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, DialogCountdownBinding.viewsWithIds);
                RecyclerView recyclerView = (RecyclerView) bindings[1];
                DialogCountdownBinding binding = new DialogCountdownBinding(dataBindingComponent, view, 0);
                // -1 sets every dirty bit, so the first binding pass covers all fields.
                binding.dirtyFlags = -1L;
                ((CardView) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // No multi-root layouts are registered here, so the result is null, except that a
        // registered id whose first view has no tag throws.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        if (str == null || (num = (Integer) LayoutIdMap.layoutIds.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
