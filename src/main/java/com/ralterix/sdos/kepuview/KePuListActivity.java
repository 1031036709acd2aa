/*
 * Hosts the science column as two tabs, a free column and a members-only column, paged by a
 * ViewPager under a TabLayout. onCreate reads the integer "type" extra (0 when absent), fills the
 * title list, builds a TabPagerAdapter and then calls initTabView, which adds the tabs and the two
 * list fragments. The static accessors hand out the title and fragment lists as the same objects
 * this activity fills, so later additions reach their holders. The DataCallback methods are empty,
 * so this screen starts no query of its own.
 */
package com.ralterix.sdos.kepuview;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.KePuDataBean;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;
import com.ralterix.sdos.newstyleview.activity.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

/**
 * 科普专栏列表
 */
public class KePuListActivity extends BaseFragmentActivity implements DataCallback, View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivBack;

    private String token;
    /**
     * tab
     */
    private TabLayout mTab;
    /**
     * 内容
     */
    private ViewPager mViewPager;

    /**
     * 显示
     */
    private FragmentPagerAdapter mAdapter;
    private List<String> title = new ArrayList<>();
    private List<Fragment> tabFragmentList = new ArrayList<>();

    private KePuDataBean olbean = new KePuDataBean();
    private List<KePuDataBean> freelist = new ArrayList<>();
    private List<KePuDataBean> viplist = new ArrayList<>();


    private int type;

    @Override
    public void initBaseData() {
    }

    @Override
    public void initControlUI() {
    }

    /**
     * 添加标签页和对应的Fragment
     */
    public void initTabView() {
        for (int i = 0; i < title.size(); i++) {
            String s = title.get(i);
            TabLayout.Tab tab = mTab.newTab();
            tab.setText("" + s);

            mTab.addTab(tab);
        }
        // Both fragments get the same column type as text and differ only in the permission
        // argument. For a "type" extra of 3, the free tab gets ("0", "3") and the members tab gets
        // ("1", "3"). They are added free first, so fragment index 0 lines up with title index 0.
        KepuListFragment fragment = KepuListFragment.newInstance("0", type + "");
        KepuVipListFragment mplanRepFragment = KepuVipListFragment.newInstance("1", type + "");

        tabFragmentList.add(fragment);
        tabFragmentList.add(mplanRepFragment);
        // initTabView runs after the adapter is set, so the adapter must be told that its fragment
        // list has grown. The null check only matters if this method is called before onCreate
        // builds the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public Object getData(int taskId) {
        return null;
    }


    @Override
    public void onSuccess(int taskId, Object o) {
    }


    /**
     * Returns the activity's own list, not a copy, so later changes here reach any caller holding
     * it.
     */
    public static List getTitleList(KePuListActivity transListFragment) {
        return transListFragment.title;
    }

    public static List getTabFragmentList(KePuListActivity transListFragment) {
        return transListFragment.tabFragmentList;
    }


    @Override
    @SuppressLint("ResourceAsColor")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_kepu_list);
        tvTitle = (TextView) findViewById(R.id.name);
        ivBack = (ImageView) findViewById(R.id.allback);

        mTab = (TabLayout) findViewById(R.id.table_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("科普专栏");

        ivBack.setOnClickListener(this);
        type = getIntent().getIntExtra("type", 0);

        title.add("免费专栏");
        title.add("学员专享");
        // Both titles must be added before this line: title.size() (2, neither 0 nor 1) is the
        // mode that makes TabPagerAdapter read this activity's lists.
        mAdapter = new TabPagerAdapter(KePuListActivity.this, getSupportFragmentManager(), title.size());
        mViewPager.setAdapter(mAdapter);
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabTextColors(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.textColor)));
        initTabView();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allback:
                finish();
                break;
        }
    }
}
