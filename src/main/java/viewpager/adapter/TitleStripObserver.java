/*
 * Passes ViewPager and adapter events on to a PagerTitleStrip by calling its methods a, b and c.
 * onPageScrollStateChanged stores the latest scroll state, and onPageSelected acts only while that
 * state is 0. onChanged makes the same b-then-c calls with no such check.
 */
package viewpager.adapter;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class TitleStripObserver extends DataSetObserver implements OnPageChangeListener, OnAdapterChangeListener {

    public final PagerTitleStrip titleStrip;

    public int scrollState;

    public TitleStripObserver(PagerTitleStrip titleStrip) {
        this.titleStrip = titleStrip;
    }

    @Override
    public void onPageSelected(int position) {
        // A selection that arrives during a non-zero scroll state changes nothing here.
        if (this.scrollState == 0) {
            this.titleStrip.b(this.titleStrip.a.getCurrentItem(), this.titleStrip.a.getAdapter());
            float offset = this.titleStrip.f;
            this.titleStrip.c(this.titleStrip.a.getCurrentItem(), offset >= 0.0F ? this.titleStrip.f : 0.0F, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Rounds to the nearer page: position 2 with offset 0.7 calls c(3, 0.7, false), while an
        // offset of exactly 0.5 keeps position 2.
        if (positionOffset > 0.5F) {
            ++position;
        }

        this.titleStrip.c(position, positionOffset, false);
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        titleStrip.a(oldAdapter, newAdapter);
    }

    @Override
    public void onChanged() {
        this.titleStrip.b(this.titleStrip.a.getCurrentItem(), this.titleStrip.a.getAdapter());
        // A negative f is passed on as 0, as in onPageSelected.
        float offset = this.titleStrip.f;
        this.titleStrip.c(this.titleStrip.a.getCurrentItem(), offset >= 0.0F ? this.titleStrip.f : 0.0F, true);
    }
}
