/*
 * Routes a click on a product row of SdosBuyEmFragment to a detail screen or a purchase check,
 * chosen by the action code fixed at construction. Actions 0, 3 and 5 open SdosYyxqActivity with
 * the item id, a title and a detail type code. Actions 1, 2, 4 and any other value first check the
 * fragment's login flag, then store a purchase type code and the item on the fragment. They then
 * either show a prompt dialog or start QueryData with flag 5, whose result comes back through the
 * fragment's onSuccess. Users who are not logged in are sent to SdosLoginActivity instead.
 */
package com.ralterix.sdos.fragmentx;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.buy.SdosYyxqActivity;
import com.ralterix.sdos.weblogic.QueryData;

public final class ActionClickListener implements View.OnClickListener {
    public final SdosBuyEmFragment fragment;
    public final OlBuy buy;
    /**
     * Values set by the fragment's show methods: 0/1 music package detail/buy, 2 member card buy,
     * 3/4 accessory detail/buy, 5/6 follow-up detail/buy; any value outside 0-5, including 6,
     * takes the default branch.
     */
    public final int action;

    public ActionClickListener(SdosBuyEmFragment fragment, OlBuy buy, int action) {
        this.action = action;
        this.fragment = fragment;
        this.buy = buy;
    }

    public final void onClick(View view) {
        Intent intent;
        switch (action) {
            case 0: {
                intent = new Intent();
                OlBuy item = this.buy;
                intent.putExtra("id", item.getId());
                intent.putExtra("tittle", "音乐套餐详情");
                intent.putExtra("type", "1");
                // The constant is on the left of equals, so a null isprompt just skips the extra
                // instead of throwing.
                if ("1".equals(item.getIsprompt())) {
                    intent.putExtra("promptcontent", item.getPromptcontent());
                }
                intent.setClass(SdosBuyEmFragment.readActivity(this.fragment), SdosYyxqActivity.class);
                this.fragment.startActivity(intent);
                return;
            }


            case 1: {
                OlBuy item = this.buy;
                SdosBuyEmFragment target = this.fragment;
                // The flag is only read from SharedPreferences in the fragment's onViewCreated, so
                // a login made meanwhile is not seen until the view is created again.
                if (SdosBuyEmFragment.isLogin(target)) {
                    // Type and item must be stored before the query, because the fragment's
                    // getData(5) reads the item id and onSuccess(5) reads the type to build the
                    // order intent; purchase type "1" means music package there.
                    SdosBuyEmFragment.setType(target, "1");
                    SdosBuyEmFragment.setOlbean(target, item);
                    if ("1".equals(item.getIsprompt())) {
                        // With a prompt the query is deferred: the dialog's confirm button starts
                        // the same QueryData(5), and cancel leaves the order unstarted.
                        target.showPrompt(item.getPromptcontent());
                    } else {
                        (new QueryData(5, target)).getData();
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(SdosBuyEmFragment.readActivity(target), SdosLoginActivity.class);
                    target.startActivity(intent);
                }
                return;
            }

            case 2: {
                OlBuy item = this.buy;
                SdosBuyEmFragment target = this.fragment;
                if (SdosBuyEmFragment.isLogin(target)) {
                    // Purchase type "0" makes onSuccess compute the price as unit price times
                    // memberValid rather than passing the price through.
                    SdosBuyEmFragment.setType(target, "0");
                    SdosBuyEmFragment.setOlbean(target, item);
                    (new QueryData(5, target)).getData();
                } else {
                    intent = new Intent();
                    intent.setClass(SdosBuyEmFragment.readActivity(target), SdosLoginActivity.class);
                    target.startActivity(intent);
                }
                return;
            }


            case 3: {
                intent = new Intent();
                intent.putExtra("id", this.buy.getId());
                intent.putExtra("tittle", "配套商品详情");
                // Detail type codes differ from purchase type codes: detail uses "1" music, "2"
                // accessory and "4" service, while purchase uses "3" for follow-up service.
                intent.putExtra("type", "2");
                intent.setClass(SdosBuyEmFragment.readActivity(this.fragment), SdosYyxqActivity.class);
                this.fragment.startActivity(intent);
                return;
            }


            case 4: {
                OlBuy item = this.buy;

                SdosBuyEmFragment target = this.fragment;
                if (SdosBuyEmFragment.isLogin(target)) {
                    SdosBuyEmFragment.setType(target, "2");
                    SdosBuyEmFragment.setOlbean(target, item);
                    (new QueryData(5, target)).getData();
                } else {
                    intent = new Intent();
                    intent.setClass(SdosBuyEmFragment.readActivity(target), SdosLoginActivity.class);
                    target.startActivity(intent);
                }
                return;
            }

            case 5: {
                intent = new Intent();
                OlBuy item = this.buy;
                intent.putExtra("id", item.getId());
                intent.putExtra("tittle", "服务详情");
                intent.putExtra("type", "4");
                if ("1".equals(item.getIsprompt())) {
                    intent.putExtra("promptcontent", item.getPromptcontent());
                }
                intent.setClass(SdosBuyEmFragment.readActivity(this.fragment), SdosYyxqActivity.class);
                this.fragment.startActivity(intent);
                return;
            }


            // Reached by action 6 (follow-up buy) and by any unknown action; purchase type "3" is
            // the follow-up service code in onSuccess.
            default: {
                OlBuy item = this.buy;
                SdosBuyEmFragment target = this.fragment;
                if (SdosBuyEmFragment.isLogin(target)) {
                    SdosBuyEmFragment.setType(target, "3");
                    SdosBuyEmFragment.setOlbean(target, item);
                    if ("1".equals(item.getIsprompt())) {
                        target.showPrompt(item.getPromptcontent());
                    } else {
                        (new QueryData(5, target)).getData();
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(SdosBuyEmFragment.readActivity(target), SdosLoginActivity.class);
                    target.startActivity(intent);
                }
                return;
            }
        }
    }
}
