/*
 * Callback that receives a ViewPager together with its previous and new adapters.
 */
package viewpager.adapter;

import androidx.viewpager.widget.ViewPager;

public interface OnAdapterChangeListener {
    void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
