/*
 * Handles taps on the two home-screen lists and opens the tapped entry in its own screen. Mode 0
 * serves the notice list: it reads the row from the fragment's orderlist, stores it in orderbean
 * and opens NewArtitleActivity. Any other mode serves the article list: it reads the row from the
 * fragment's article list and opens AirticleNewsWebActivity. Both pass the entry as the "info"
 * extra and do nothing for a null entry.
 */
package com.ralterix.sdos.newstyleview.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralterix.sdos.AirticleNewsWebActivity;
import com.ralterix.sdos.bean.TinnitusArticeBean;
import com.ralterix.sdos.newstyleview.activity.NewArtitleActivity;

public final class HomeItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final TiniutisHomeFragment fragment;

    public HomeItemClickListener(TiniutisHomeFragment tiniutisHomeFragment, int i) {
        this.mode = i;
        this.fragment = tiniutisHomeFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.mode) {
            case 0:
                TiniutisHomeFragment tiniutisHomeFragment = this.fragment;
                // Row position i indexes orderlist directly because the adapter of lv_news holds
                // that same list.
                tiniutisHomeFragment.orderbean = tiniutisHomeFragment.orderlist.get(i);
                if (tiniutisHomeFragment.orderbean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("info", tiniutisHomeFragment.orderbean);
                    intent.setClass(tiniutisHomeFragment.getActivity(), NewArtitleActivity.class);
                    tiniutisHomeFragment.startActivity(intent);
                    return;
                }
                return;
            default:
                TiniutisHomeFragment tiniutisHomeFragment2 = this.fragment;
                // The row index lines up because initNewsData shows a leading sublist of this same
                // list.
                TinnitusArticeBean tinnitusArticeBean = (TinnitusArticeBean) TiniutisHomeFragment.getArticlesList(tiniutisHomeFragment2).get(i);
                if (tinnitusArticeBean != null) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("info", tinnitusArticeBean);
                    intent2.setClass(tiniutisHomeFragment2.getActivity(), AirticleNewsWebActivity.class);
                    tiniutisHomeFragment2.startActivity(intent2);
                    return;
                }
                return;
        }
    }
}
