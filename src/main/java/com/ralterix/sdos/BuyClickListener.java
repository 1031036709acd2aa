package com.ralterix.sdos;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.buy.SdosYyxqActivity;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * A product row's buttons on the shop tab (the twin of fragmentx.ActionClickListener). Actions 0,
 * 3 and 5 open the details of a music package, an accessory or a service. Actions 1, 2, 4 and 6
 * buy a music package ("1"), a member card ("0"), an accessory ("2") or a service ("3"): logged
 * out, the login screen opens instead.
 */
public final class BuyClickListener implements View.OnClickListener {
    public final SdosBuyFragment fragment;
    public final OlBuy buy;
    public final int action;

    public BuyClickListener(SdosBuyFragment fragment, OlBuy buy, int action) {
        this.action = action;
        this.fragment = fragment;
        this.buy = buy;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                showDetail("音乐套餐详情", "1");
                return;
            case 1:
                startBuy("1", true);
                return;
            case 2:
                startBuy("0", false);
                return;
            case 3:
                showDetail("配套商品详情", "2");
                return;
            case 4:
                startBuy("2", false);
                return;
            case 5:
                showDetail("服务详情", "4");
                return;
            default:
                startBuy("3", true);
                return;
        }
    }

    private void showDetail(String title, String type) {
        Intent intent = new Intent();
        intent.putExtra("id", buy.getId());
        intent.putExtra("tittle", title);
        intent.putExtra("type", type);
        if ("1".equals(buy.getIsprompt())) {
            intent.putExtra("promptcontent", buy.getPromptcontent());
        }
        intent.setClass(SdosBuyFragment.fetchActivity(fragment), SdosYyxqActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * type and olbean are set before the query because getData(5) and onSuccess(5) read them. With
     * a prompt (where allowed), the query waits until the user confirms in showPrompt.
     */
    private void startBuy(String type, boolean withPrompt) {
        if (SdosBuyFragment.fetchIslogin(fragment)) {
            SdosBuyFragment.setType(fragment, type);
            SdosBuyFragment.setOlbean(fragment, buy);
            if (withPrompt && "1".equals(buy.getIsprompt())) {
                fragment.showPrompt(buy.getPromptcontent());
            } else {
                new QueryData(5, fragment).getData();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(SdosBuyFragment.fetchActivity(fragment), SdosLoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
