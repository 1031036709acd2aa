/*
 * Turns a click into navigation for one of two fragments, chosen by mode. Mode 0 treats the
 * fragment as a TabVipXqFragment and acts on its login flag and coupon id. Any other mode treats
 * it as a TiniutisHomeFragment and opens the music list SdosBrideLorListActivity. The fragment
 * must match the mode, or the cast throws ClassCastException.
 */
package com.ralterix.sdos.newstyleview.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.vippremusic.SdosBrideLorListActivity;
import com.ralterix.sdos.weblogic.QueryData;

public final class VipClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment fragment;

    public VipClickListener(Fragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Intent intent = new Intent();
                TabVipXqFragment tabVipXqFragment = (TabVipXqFragment) this.fragment;
                // A user who is not logged in is sent to the login screen instead.
                if (TabVipXqFragment.isIslogin(tabVipXqFragment)) {
                    // Without a coupon id, this goes straight to SdosQrddActivity with type "0" and
                    // the total price. With one, query 5 runs instead.
                    if (TextUtils.isEmpty(TabVipXqFragment.getYhqid(tabVipXqFragment))) {
                        intent.putExtra("id", TabVipXqFragment.getPid(tabVipXqFragment));
                        intent.putExtra("name", TabVipXqFragment.getName(tabVipXqFragment));
                        intent.putExtra("type", "0");
                        intent.putExtra("price", "" + TabVipXqFragment.getAllprice(tabVipXqFragment));
                        intent.setClass(tabVipXqFragment.getActivity(), SdosQrddActivity.class);
                        tabVipXqFragment.startActivity(intent);
                        return;
                    }
                    // The fragment is handed to query 5 as its target, and this click opens no
                    // screen itself.
                    new QueryData(5, tabVipXqFragment).getData();
                    return;
                }
                intent.setClass(tabVipXqFragment.getActivity(), SdosLoginActivity.class);
                tabVipXqFragment.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent();
                Fragment tiniutisHomeFragment = (TiniutisHomeFragment) this.fragment;
                intent2.setClass(tiniutisHomeFragment.getActivity(), SdosBrideLorListActivity.class);
                tiniutisHomeFragment.startActivity(intent2);
                return;
        }
    }
}
