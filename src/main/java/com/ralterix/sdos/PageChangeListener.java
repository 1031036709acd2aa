/*
 * Keeps the carousel's indicator dots and the fragment's page counters in step with the ViewPager.
 */
package com.ralterix.sdos;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final SdosMainFragment fragment;

    public PageChangeListener(SdosMainFragment sdosMainFragment) {
        this.fragment = sdosMainFragment;
    }

    @Override
    public final void onPageSelected(int i) {
        // The old dot returns to normal before the new one is focused. oldPosition then records i
        // for the next change, and currentItem is updated so that the MusicControlTask
        // auto-advance continues from the page the user chose.
        SdosMainFragment sdosMainFragment = this.fragment;
        ((View) SdosMainFragment.getDots(sdosMainFragment).get(SdosMainFragment.getOldPosition(sdosMainFragment))).setBackgroundResource(R.drawable.dot_normal);
        ((View) SdosMainFragment.getDots(sdosMainFragment).get(i)).setBackgroundResource(R.drawable.dot_focused);
        SdosMainFragment.setOldPosition(sdosMainFragment, i);
        SdosMainFragment.setCurrentItem(sdosMainFragment, i);
    }

    @Override
    public final void onPageScrolled(int i, float f, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
