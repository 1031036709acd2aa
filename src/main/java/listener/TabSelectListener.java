package listener;

import com.google.android.material.tabs.TabLayout;
import com.ralterix.sdos.fragmentx.SdosBuyEmFragment;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * A tab listener; kind says which screen. Kind 2: SdosBuyEmFragment's four shop sections, whose
 * lists load as queries 1 to 4 in tab order.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final Object owner;
    public final int kind;

    public TabSelectListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (kind) {
            case 2:
                new QueryData(tab.getPosition() + 1, (SdosBuyEmFragment) owner).getData();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
