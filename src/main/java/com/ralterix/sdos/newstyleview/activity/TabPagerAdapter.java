/*
 * Supplies tab fragments and titles to a pager from one of three activities chosen by mode: 0
 * reads MusicVipListActivity, 1 TinitusFwShopActivity, any other KePuListActivity. Count and
 * fragments come from that activity's tab fragment list; titles come from its title list, or for
 * mode 0 from the names of its hylist OlBuy entries.
 */
package com.ralterix.sdos.newstyleview.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.kepuview.KePuListActivity;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final int mode;
    public final BaseFragmentActivity activity;

    /**
     * The activity passed must be the type the mode selects, or each method throws on its cast.
     */
    public TabPagerAdapter(BaseFragmentActivity kepuListActivity, FragmentManager fragmentManager, int mode) {
        super(fragmentManager);
        this.mode = mode;
        this.activity = kepuListActivity;
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                return MusicVipListActivity.getTabFragmentList((MusicVipListActivity) activity).size();
            case 1:
                return TinitusFwShopActivity.getTabFragmentList((TinitusFwShopActivity) activity).size();

            default:
                return KePuListActivity.getTabFragmentList((KePuListActivity) activity).size();
        }
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        switch (mode) {
            case 0:
                // Titles index hylist with the fragment list's positions, so hylist needs at least
                // as many entries as there are fragments.
                return ((OlBuy) MusicVipListActivity.getHylist((MusicVipListActivity) activity).get(i)).getName();
            case 1:
                return (CharSequence) TinitusFwShopActivity.getTitleList((TinitusFwShopActivity) activity).get(i);

            default:
                return (CharSequence) KePuListActivity.getTitleList((KePuListActivity) activity).get(i);
        }
    }

    /**
     * Returns fragment i, which must be below the size getCount() reports.
     */
    @Override
    public final Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for that position.
        switch (mode) {
            case 0:
                return (Fragment) MusicVipListActivity.getTabFragmentList((MusicVipListActivity) activity).get(i);
            case 1:
                return (Fragment) TinitusFwShopActivity.getTabFragmentList((TinitusFwShopActivity) activity).get(i);

            default:
                return (Fragment) KePuListActivity.getTabFragmentList((KePuListActivity) activity).get(i);
        }
    }
}
