/*
 * Long-press handler for the upload grid. It records the pressed position in the activity and then
 * opens the delete dialog, so the delete button knows which entry to remove.
 */
package com.ralterix.sdos.base;

import android.view.View;
import android.widget.AdapterView;

public final class ImageLongClickListener implements AdapterView.OnItemLongClickListener {

    public final BaseUploadImageActivity activity;

    public ImageLongClickListener(BaseUploadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        BaseUploadImageActivity target = this.activity;
       	BaseUploadImageActivity.setPosition(target, position);
       	BaseUploadImageActivity.triggerDeleteDialog(target);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
