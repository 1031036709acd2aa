/*
 * Lists the videos of one science column and opens the player for the tapped one. onCreate reads
 * the login token from the "sdosCache" preferences and the column id from the "kepuid" extra,
 * binds an adapter to the datas list and starts query task 1. The result arrives in onSuccess,
 * which reverses it and appends it to datas. Item clicks read from that same list, so positions on
 * screen and in datas match.
 */
package com.ralterix.sdos.kepuview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.KePuVideosBean;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.KePuVideoAdapter;

import callback.DataCallback;

/**
 * 科普视频列表
 */
public class KePuVideoListActivity extends FragmentActivity implements DataCallback {
    private TextView tvTitle;
    private ImageView ivBack;
    private ListView mList;
    private KePuVideoAdapter mAdapter;
    private List<KePuVideosBean> datas;
    private int kepuid;
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_kepu_videolist);
        tvTitle = (TextView) findViewById(R.id.name);
        ivBack = (ImageView) findViewById(R.id.allback);
        mList = (ListView) findViewById(R.id.mylist);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("科普专栏");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The token must be read before the query below starts, because getData passes it to the
        // server call; a missing key gives an empty string.
        SharedPreferences token_preferences = getSharedPreferences("sdosCache", MODE_PRIVATE);
        token = token_preferences.getString("token", "");
        kepuid = getIntent().getIntExtra("kepuid", 0);

        datas = new ArrayList<>();
        KePuVideoAdapter adapter = new KePuVideoAdapter();
        adapter.context = this;
        // The adapter is given the datas list itself, so rows appended to datas in onSuccess show
        // up after notifyDataSetChanged.
        adapter.list = datas;
        adapter.inflater = LayoutInflater.from(this);
        mAdapter = adapter;
        mList.setAdapter(mAdapter);

        new QueryData(1, KePuVideoListActivity.this).getData();

        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra keys "videoname" and "path" are the ones KePuVideoActivity reads for
                // its title and URL.
                Intent intent = new Intent(KePuVideoListActivity.this, KePuVideoActivity.class);
                intent.putExtra("videoname", datas.get(position).getVIDEO_NAME());
                intent.putExtra("path", datas.get(position).getVIDEO_URL());
                intent.putExtra("videoid", datas.get(position).getV_ID());
                startActivity(intent);
            }
        });

    }

    @Override
    public Object getData(int taskId) {
        switch (taskId) {
            case 1:
                // The column id is sent as text: kepuid 7 becomes "7", and with no extra it is
                // "0".
                return DataLogic.getInstance().getKePuVideos(token, "" + kepuid);

        }
        return null;
    }


    @Override
    public void onSuccess(int taskId, Object o) {
        if (taskId == 1) {
            List<KePuVideosBean> kepuInfos = (List<KePuVideosBean>) o;
            //倒序排列
            if (kepuInfos != null) {
                // Reverses the server's list in place, so a result [a, b, c] is shown as c, b, a.
                // New results are appended to what datas already holds rather than replacing it.
                Collections.reverse(kepuInfos);
            }
            if (kepuInfos != null && kepuInfos.size() > 0) {
                datas.addAll(kepuInfos);
            }

            mAdapter.list = datas;
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
    }

    public static List getDatas(KePuVideoListActivity kePuListActivity) {
        return kePuListActivity.datas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
