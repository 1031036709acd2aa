/*
 * Row-click listener whose kind chooses the screen it serves. 0 plays a track on SdosMainFragment,
 * 1 plays a track on SdosMusicFragment, 2 steps through province, city and area in
 * SdosSelectLocation, and any other kind opens an article from HomeNewsArticlesActivity. target
 * must be of the matching type, because each branch casts it without checking.
 */
package com.ralterix.sdos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralterix.sdos.bean.AreaInfo;
import com.ralterix.sdos.bean.TinnitusArticeBean;
import com.ralterix.sdos.common.SPUtils;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0: {
                SdosMainFragment sdosMainFragment = (SdosMainFragment) this.target;
                try {
                    // The loading dialog and the chosen row are stored in the fragment before the
                    // thread starts, because BackgroundTask kind 0 reads temp through this
                    // listener's target. Any exception here, including one from the listen check,
                    // is swallowed.
                    if (SdosMainFragment.checkCanListen(sdosMainFragment, i)) {
                        ProgressDialog show = ProgressDialog.show(SdosMainFragment.getHostActivity(sdosMainFragment), "", "正在加载...", true, true);
                        sdosMainFragment.proDialog = show;
                        sdosMainFragment.temp = i;
                        new Thread(new BackgroundTask(this, 0)).start();
                    }
                } catch (Exception unused) {
                }
                return;
            }
            case 1: {
                SdosMusicFragment sdosMusicFragment = (SdosMusicFragment) this.target;
                // Needs both the playlist and the bound service; nothing happens until
                // MusicConnection has supplied the service.
                if (sdosMusicFragment.plist != null && SdosMusicFragment.getMusicServiceOf(sdosMusicFragment) != null) {
                    String orderid = sdosMusicFragment.plist.get(i).getOrderid();
                    // A stored value of 1 under the track's orderid blocks playback and shows a
                    // long toast instead.
                    if (SPUtils.getInstance().getInt(orderid) == 1) {
                        Toast.makeText(sdosMusicFragment.getActivity(),
                                "\u7528\u6237\u5df2\u7533\u8bf7\u9000\u6b3e\uff0c\u5bf9\u5e94\u670d\u52a1\u5df2\u5173\u95ed,\u8bf7\u5220\u9664\u8be5\u97f3\u4e50",
                                1).show();
                    } else if (i < sdosMusicFragment.plist.size() && sdosMusicFragment.plist.get(i).getMusicid() != null
                            && SdosMusicFragment.getMusicServiceOf(sdosMusicFragment) != null) {
                        // The track is played first and the index recorded afterwards, which keeps
                        // the fragment's current index in step with the service.
                        SdosMusicFragment.getMusicServiceOf(sdosMusicFragment).play(i);
                        SdosMusicFragment.setCurrentIndexOf(sdosMusicFragment, i);
                    }
                }
                return;
            }
            case 2: {
                SdosSelectLocation sdosSelectLocation = (SdosSelectLocation) this.target;
                // level counts the taps so far: 0 picks a province, 1 a city within it, 2 an area
                // within that city. Each tap adds the chosen name to the selected names. For
                // example, taps on rows 3, 1 and 0 add province 3, city 1 of that province and
                // area 0 of that city, and the third tap calls selectOK instead of raising level.
                if (SdosSelectLocation.getLevel(sdosSelectLocation) == 0) {
                    SdosSelectLocation.setProvinceIndex(sdosSelectLocation, i);
                    SdosSelectLocation.getSelectedNames(sdosSelectLocation)
                            .add(sdosSelectLocation.citylist.get(SdosSelectLocation.getProvinceIndex(sdosSelectLocation)).getName());
                    SdosSelectLocation.setLevel(sdosSelectLocation, SdosSelectLocation.getLevel(sdosSelectLocation) + 1);
                    SdosSelectLocation.refreshList(sdosSelectLocation);
                } else if (SdosSelectLocation.getLevel(sdosSelectLocation) == 1) {
                    SdosSelectLocation.setCityIndex(sdosSelectLocation, i);
                    SdosSelectLocation.getSelectedNames(sdosSelectLocation)
                            .add(((AreaInfo) sdosSelectLocation.citylist.get(SdosSelectLocation.getProvinceIndex(sdosSelectLocation))
                            .getCity().get(i)).getName());
                    SdosSelectLocation.setLevel(sdosSelectLocation, SdosSelectLocation.getLevel(sdosSelectLocation) + 1);
                    SdosSelectLocation.refreshList(sdosSelectLocation);
                } else if (SdosSelectLocation.getLevel(sdosSelectLocation) == 2) {
                    SdosSelectLocation.getSelectedNames(sdosSelectLocation)
                            .add((String) ((AreaInfo) sdosSelectLocation.citylist.get(SdosSelectLocation.getProvinceIndex(sdosSelectLocation))
                            .getCity().get(SdosSelectLocation.getCityIndex(sdosSelectLocation))).getArea().get(i));
                    sdosSelectLocation.selectOK();
                }
                return;
            }
            default: {
                HomeNewsArticlesActivity activity = (HomeNewsArticlesActivity) this.target;
                TinnitusArticeBean tinnitusArticeBean = (TinnitusArticeBean) HomeNewsArticlesActivity.getArticleslist(activity).get(i);
                // A null entry is ignored. Otherwise the bean is sent as the Serializable extra
                // "info", which AirticleNewsWebActivity.onCreate reads back.
                if (tinnitusArticeBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("info", tinnitusArticeBean);
                    intent.setClass(activity, AirticleNewsWebActivity.class);
                    activity.startActivity(intent);
                }
                return;
            }
        }
    }
}
