/*
 * Membership service screen showing one tab and one TabVipXqFragment per item returned by the
 * GETOLBUY request, plus a one-column list of membership records from GETMEMBERINFO. Both requests
 * start in initBaseData, which BaseFragmentActivity calls inside super.onCreate. That happens
 * after the static token has been loaded but before setContentView here creates the tab layout and
 * the list adapter. onSuccess then fills the tabs or hands the records to the adapter.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralterix.sdos.GridDividerDecoration;
import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.newstyleview.fragment.TabVipXqFragment;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class MusicVipListActivity extends BaseFragmentActivity implements DataCallback, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private List<OlBuy> hylist = new ArrayList<>();
    private TabLayout mTab;
    private ViewPager mview;
    private FragmentPagerAdapter mAdapter;
    private List<TabVipXqFragment> tabFragmentList = new ArrayList<>();
    /**
     * This is a separate copy of the login flag, distinct from the static one in
     * BaseFragmentActivity, and it is read again from preferences in onCreate.
     */
    private boolean islogin;
    public RecyclerView recycler;
    private MemberListAdapter adapter;

    /**
     * Static accessors give classes holding this activity its private lists. getHylist returns
     * whichever list the last GETOLBUY result put in place.
     */
    public static List getHylist(MusicVipListActivity activity) {
        return activity.hylist;
    }

    public static boolean isLogin(MusicVipListActivity activity) {
        return activity.islogin;
    }

    public static List getTabFragmentList(MusicVipListActivity activity) {
        return activity.tabFragmentList;
    }

    @Override
    public void initControlUI() {
    }

    @Override
    public void initBaseData() {
        QueryData getOlBuy =new QueryData(GETOLBUY,this);
        getOlBuy.getData();
        QueryData getMemberInfo = new QueryData(GETMEMBERINFO,this);
        getMemberInfo.getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_vip_list);
        ivBack = findViewById(2131362241);
        tvTitle = findViewById(R.id.tv_header_title);
        mTab = findViewById(R.id.vip_tab_layout);
        mview = findViewById(R.id.vip_view_pager);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("服务详情");
        ivBack.setOnClickListener(this);
        mAdapter =  new TabPagerAdapter(this, getSupportFragmentManager(), 0);
        mview.setAdapter((TabPagerAdapter) mAdapter);
        //绑定到一起 缺一不可
        mTab.setupWithViewPager(mview);


        SharedPreferences préférences = getSharedPreferences("sdosCache", MODE_PRIVATE);
        islogin = préférences.getBoolean("islogin",false);

        recycler = findViewById(R.id.member_recycler);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new GridDividerDecoration(this));
        adapter = new MemberListAdapter(this,this);
        // One column, as in its twin SdosHyxqActivity.
        recycler.setLayoutManager(new GridLayoutManager(this, 1));
        recycler.setAdapter(adapter);


    }
    public void initTabView(){
        // Adds a tab and a fragment for each item in order, so tab i, page i and hylist item i
        // match. It appends, so calling it again would add a second set.
        for (int i = 0;i<hylist.size();i++){
            String name = hylist.get(i).getName();
            String id = hylist.get(i).getId();
            String efferttime = hylist.get(i).getMemberValid();
            String prize = hylist.get(i).getPrice();
            TabLayout.Tab tab = mTab.newTab();
            tab.setText(""+name);
            mTab.addTab(tab);
            tabFragmentList.add(TabVipXqFragment.newInstance(name,id,efferttime,prize));
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case 2131362241:
                finish();
                break;

        }
    }
    public static final int GETOLBUY = 2;
    public static final int GETMEMBERINFO = 3;
    public static final int editMemberPay = 5;

    @Override
    public Object getData(int taskId) {
        switch (taskId) {
            // editMemberPay has no request and yields null.
            case editMemberPay:
                return null;
            case GETOLBUY:
                return DataLogic.getInstance().getOlBuy(token,"3");
            case GETMEMBERINFO:
                return DataLogic.getInstance().getMemberinfo(token);
            default:return null;
        }
    }

    @Override
    public void onSuccess(int taskId, Object object) {
        switch (taskId){
            case GETOLBUY:
                if (object != null){
                    // The field is replaced by the returned list. A null result keeps the old
                    // list, and an empty one builds no tabs.
                    hylist =  (List<OlBuy>) object;
                    if (hylist.size() > 0){
                        initTabView();
                    }
                }
                break;
            case GETMEMBERINFO:
                List memberList = (List) object;
                if (memberList != null) {
                    // A null result keeps the previous members, but the adapter is still
                    // refreshed.
                    adapter.members = memberList;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
