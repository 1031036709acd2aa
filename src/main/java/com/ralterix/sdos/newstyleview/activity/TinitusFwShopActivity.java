/*
 * Shows the service packages in a TabLayout over a ViewPager. initControlUI wires a pager adapter
 * that starts empty, initBaseData asks for the onlineBuy list with the login token, and onSuccess
 * builds both tabs from that one answer. The title and fragment lists are shared state, filled
 * here and read by the adapter through the static getters, so their indexes must stay paired.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.newstyleview.fragment.TabFwListFragment;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

/**
 * 服务商城: the service packages (onlineBuy style "1") in two tabs of TabFwListFragment, the first
 * (flag "0") with the first two packages, the second with all of them.
 */
public class TinitusFwShopActivity extends BaseFragmentActivity implements DataCallback, View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivBack;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    /** Tab labels, in the order of tabFragmentList. */
    private List<String> title = new ArrayList<>();
    private List<Fragment> tabFragmentList = new ArrayList<>();

    /**
     * Both getters return the activity's own lists, not copies, so the adapter sees each add made
     * in onSuccess.
     */
    public static List getTitleList(TinitusFwShopActivity activity) {
        return activity.title;
    }

    public static List getTabFragmentList(TinitusFwShopActivity activity) {
        return activity.tabFragmentList;
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.activity_tinitus_fw_shop);
        tvTitle = (TextView) findViewById(R.id.name);
        ivBack = (ImageView) findViewById(R.id.allback);
        mTab = (TabLayout) findViewById(R.id.table_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        tvTitle.setText("服务商城");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        // Mode 1 makes TabPagerAdapter read this activity's lists.
        mAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), 1);
        mViewPager.setAdapter(mAdapter);
        // The tabs take their labels from the adapter, so they stay empty until onSuccess fills
        // the lists and notifies it.
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void initBaseData() {
        new QueryData(1, this).getData();
    }

    @Override
    public Object getData(int taskId) {
        // taskId is not read: every request here asks for style "1".
        return DataLogic.getInstance().getOlBuy(token, "1");
    }

    @Override
    public void onSuccess(int taskId, Object o) {
        List<OlBuy> list = (List<OlBuy>) o;
        // The packages go to each tab before its view exists, which is when the tab shows them.
        title.add("推荐套餐");
        TabFwListFragment recommended = TabFwListFragment.newInstance("0", "");
        // Both tabs get the same list object; each fragment's flag decides how much of it shows.
        recommended.setFwData(list);
        tabFragmentList.add(recommended);
        title.add("全部套餐");
        TabFwListFragment all = TabFwListFragment.newInstance("1", "");
        all.setFwData(list);
        tabFragmentList.add(all);
        // Without this notification neither the pager nor the tabs would show the two new pages.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.allback) {
            finish();
        }
    }
}
