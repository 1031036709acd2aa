/*
 * Keeps a MultiSelectTask's selectedIds and selectedNames in step with the boxes ticked in its
 * multi-choice dialog; both are comma-terminated lists.
 */
package com.ralterix.sdos.base;

import android.content.DialogInterface;

public final class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {

    public final MultiSelectTask owner;

    public MultiChoiceClickListener(MultiSelectTask task) {
        owner = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        final MultiSelectTask task = this.owner;
        if (isChecked) {
            task.selectedIds = task.selectedIds + task.idList.get(which) + ",";
            task.selectedNames = task.selectedNames + task.items[which] + ",";
        } else {
            // Prefixing a comma bounds every entry by commas, then ",id," is replaced with "," and
            // the prefix is dropped. For example, unticking 3 in "3,5," goes ",3,5," then ",5,"
            // then "5,".
            task.selectedIds = ("," + task.selectedIds).replace("," + task.idList.get(which) + ",", ",").substring(1);
            task.selectedNames = ("," + task.selectedNames).replace("," + task.items[which] + ",", ",").substring(1);
        }
    }
}
