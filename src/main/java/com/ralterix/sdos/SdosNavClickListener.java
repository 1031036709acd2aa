/*
 * Shared click handler whose mode selects one of four actions. Mode 0 closes the articles screen,
 * and mode 1 opens MusicVipListActivity from the buy fragment. Mode 2 calls openActDetail on the
 * main fragment behind an image pager, and any other mode runs SdosOpenActivity's enter click. The
 * target is cast only inside onClick, so a wrong type passes construction and fails on the first
 * tap.
 */
package com.ralterix.sdos;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;

import pager.ImagePagerAdapter;

public final class SdosNavClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    /**
     * Mode sets the target type: 0 HomeNewsArticlesActivity, 1 SdosBuyFragment, 2 ImagePagerAdapter
     * whose fragment is a SdosMainFragment, and any other value SdosOpenActivity. A mismatch
     * throws ClassCastException.
     */
    public SdosNavClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode)
        {
            case 0:
            {
                ((HomeNewsArticlesActivity)target).finish();
                return;
            }
            case 1:
            {
                final SdosBuyFragment fragment = (SdosBuyFragment)this.target;
                Intent localIntent = new Intent();
                // The intent's context is the fragment's activity, while startActivity is called
                // on the fragment itself.
                localIntent.setClass(SdosBuyFragment.fetchActivity(fragment), MusicVipListActivity.class);
                fragment.startActivity(localIntent);
                return;
            }
            case 2:
            {
                // The adapter's fragment field is read at click time, so it must already hold the
                // fragment by then.
                SdosMainFragment.openActDetail((SdosMainFragment)((ImagePagerAdapter)target).fragment);
                return;
            }
            default:
            {
                SdosOpenActivity.onEnterClick((SdosOpenActivity)this.target);
                return;
            }
        }
    }
}
