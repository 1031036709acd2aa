/*
 * Copies the spinner's current selection into the fragment's edid and edname.
 */
package com.ralterix.sdos.zhenduan;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final SdosEmcxFragment fragment;

    public SpinnerSelectListener(SdosEmcxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes two parallel arrays, so edIds and edNames each need at least as
        // many entries as the spinner has items.
        SdosEmcxFragment.setEdid(this.fragment, SdosEmcxFragment.getEdIds(this.fragment)[i]);
        SdosEmcxFragment.setEdname(this.fragment, SdosEmcxFragment.getEdNames(this.fragment)[i]);
    }

    /**
     * Clearing the selection leaves the last edid and edname in place.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
