/*
 * Shows four coupon lists in one ListView, switched by four tab labels, each list loaded through
 * DataLogic with the token. A QueryData built with type 1 to 4 drives getData, which picks the
 * DataLogic call, and onSuccess, which stores the list, writes its size into the matching tab
 * label and may swap the adapter. At start the type 1 result triggers type 2, which triggers 3,
 * which triggers 4, so every tab count is filled while only list 1 is displayed. After that, each
 * tab click fetches and displays just its own type.
 */
package com.ralterix.sdos.myinfo;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CouponAdapter;
import app.adapter.CouponListAdapter;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.YhjDetail;
import com.ralterix.sdos.bean.YhjInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import theme.ThemeColors;

public class SdosYhList extends BaseActivity implements DataCallback {
    private ListView mLvYh;
    CouponListAdapter adapter = null;
    CouponAdapter wlqAdapter = null;

    /**
     * Types 1, 2 and 3 return YhjInfo lists held here, one per tab; onSuccess replaces each
     * reference with the fetched list.
     */
    private List<YhjInfo> wsylist = new ArrayList<YhjInfo>();
    private List<YhjInfo> ysylist = new ArrayList<YhjInfo>();
    private List<YhjInfo> ygqlist = new ArrayList<YhjInfo>();
    /**
     * Tab 4 results are YhjDetail items and are shown with CouponAdapter rather than
     * CouponListAdapter.
     */
    private List<YhjDetail> wlqlist = new ArrayList<YhjDetail>();

    /**
     * Selected tab number, 1 to 4, passed into each new CouponListAdapter.
     */
    private int flag = 1;
    /**
     * True until the start-up chain reaches type 4; while it is true, types 2 and 3 request the
     * next type instead of showing their own list.
     */
    private boolean isFirst = true;

    @Override
    public void initBaseData() {
        // The lookup needs the layout that initControlUI sets; the type 1 query then starts the
        // start-up chain.
        mLvYh = (ListView) findViewById(R.id.lv_yh);
        new QueryData(1, this).getData();
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_yh);
        setTitle("");
        findViewById(R.id.tab_back).setVisibility(View.VISIBLE);
        findViewById(R.id.tab_back).setOnClickListener(this);
        findViewById(R.id.tv_item1).setOnClickListener(this);
        findViewById(R.id.tv_item2).setOnClickListener(this);
        findViewById(R.id.tv_item3).setOnClickListener(this);
        findViewById(R.id.tv_item4).setOnClickListener(this);
    }

    @Override
    public Object getData(int type) {
        Object obj = null;
        switch (type) {
        case 1:
            // The case number here must match the one in onSuccess and in each new QueryData; type
            // 4 is the only one whose result is YhjDetail.
            obj = DataLogic.getInstance().getUseMyCouponList(token);
            break;
        case 2:
            obj = DataLogic.getInstance().getDisableMyCouponList(token);
            break;
        case 3:
            obj = DataLogic.getInstance().getExpireMyCouponList(token);
            break;
        case 4:
            obj = DataLogic.getInstance().getNoCouponList(token);
            break;
        }
        return obj;
    }

    @Override
    public void onSuccess(int type, Object data) {
        List<YhjInfo> list = null;
        switch (type) {
        case 1: {
            wsylist.clear();
            list = (List<YhjInfo>) data;
            wsylist = list;
            ((TextView) findViewById(R.id.tv_item1)).setText("" + wsylist.size() + ")");

            // Type 1 always replaces the adapter, even during start-up, so tab 1 is the list shown
            // first.
            adapter = new CouponListAdapter(this, wsylist, flag);
            mLvYh.setAdapter(adapter);
            // On the first pass only, asks for type 2 so its count is filled without a click.
            if (isFirst) {
                new QueryData(2, this).getData();
            }
        }
            break;
        case 2: {
            ysylist.clear();
            list = (List<YhjInfo>) data;
            ysylist = list;
            ((TextView) findViewById(R.id.tv_item2)).setText("" + ysylist.size() + ")");

            // During start-up the type 2 list is stored and counted but not shown; the else branch
            // handles later clicks on tab 2.
            if (isFirst) {
                new QueryData(3, this).getData();
            } else {
                adapter = new CouponListAdapter(this, ysylist, flag);
                mLvYh.setAdapter(adapter);
            }
        }
            break;
        case 3: {
            ygqlist.clear();
            list = (List<YhjInfo>) data;
            ygqlist = list;
            ((TextView) findViewById(R.id.tv_item3)).setText("" + ygqlist.size() + ")");
            // Same pattern as type 2, carrying the chain on to type 4.
            if (isFirst) {
                new QueryData(4, this).getData();
            } else {
                adapter = new CouponListAdapter(this, ygqlist, flag);
                mLvYh.setAdapter(adapter);
            }
        }
            break;
        case 4: {
            wlqlist.clear();
            List<YhjDetail> result = (List<YhjDetail>) data;
            wlqlist = result;
            ((TextView) findViewById(R.id.tv_item4)).setText("" + wlqlist.size() + ")");
            // The type 4 reply ends the start-up chain: isFirst goes false and list 1 stays on
            // screen. From then on, a type 4 reply displays its items.
            if (isFirst) {
                isFirst = false;
            } else {
                wlqAdapter = new CouponAdapter(this, wlqlist);
                mLvYh.setAdapter(wlqAdapter);
            }
        }
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click sets flag, paints that tab's container in colorPrimary and the other
        // three in first_bg, then requests its type; tv_item1 does this through wsy.
        switch (v.getId()) {
        case R.id.tab_back:
            finish();
            break;
        case R.id.tv_item1:
            wsy();
            break;
        case R.id.tv_item2:
            // flag is set before the query, so the adapter built in onSuccess gets the new tab
            // number.
            flag = 2;
            findViewById(R.id.tab_wsy).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            findViewById(R.id.tab_ysy).setBackgroundColor(ThemeColors.getColor(this, R.color.colorPrimary));
            findViewById(R.id.tab_ygq).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            findViewById(R.id.tab_wlq).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            new QueryData(2, this).getData();
            break;
        case R.id.tv_item3:
            flag = 3;
            findViewById(R.id.tab_wsy).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            findViewById(R.id.tab_ysy).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            findViewById(R.id.tab_ygq).setBackgroundColor(ThemeColors.getColor(this, R.color.colorPrimary));
            findViewById(R.id.tab_wlq).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            new QueryData(3, this).getData();
            break;
        case R.id.tv_item4:
            flag = 4;
            findViewById(R.id.tab_wsy).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            findViewById(R.id.tab_ysy).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            findViewById(R.id.tab_ygq).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
            findViewById(R.id.tab_wlq).setBackgroundColor(ThemeColors.getColor(this, R.color.colorPrimary));
            new QueryData(4, this).getData();
            break;
        default:
            break;
        }
    }

    /**
     * Selects tab 1 the same way the other tab clicks do, then refetches type 1.
     */
    public void wsy() {
        flag = 1;
        findViewById(R.id.tab_wsy).setBackgroundColor(ThemeColors.getColor(this, R.color.colorPrimary));
        findViewById(R.id.tab_ysy).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
        findViewById(R.id.tab_ygq).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
        findViewById(R.id.tab_wlq).setBackgroundColor(ThemeColors.getColor(this, R.color.first_bg));
        new QueryData(1, this).getData();
    }
}
