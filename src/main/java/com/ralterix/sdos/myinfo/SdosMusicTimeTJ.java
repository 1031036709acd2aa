/*
 * Shows daily listening time for the tracks of one order, read from the local database.
 * initControlUI sets the layout and builds an adapter over plist. initBaseData then parses the
 * order JSON from the "info" MicInfo for the header and calls initPlayList. For each listening
 * date, newest first, initPlayList adds a header entry with the day's summed time, followed by one
 * entry per track of the order with that day's time. initPlayList uses listview and playAdapter,
 * so initControlUI must have run first.
 */
package com.ralterix.sdos.myinfo;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.MusicBeanAdapter;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.MicInfo;
import com.ralterix.sdos.bean.MusicBean;

import java.io.Serializable;
import java.util.ArrayList;

import music.storage.MusicDatabaseHelper;

public class SdosMusicTimeTJ extends BaseActivity {

	private MicInfo micInfo;//数据对象声明
	
	ListView listview = null;
	MusicBeanAdapter playAdapter = null;
	ArrayList<MusicBean> plist = new ArrayList<MusicBean>();
	/**
	 * Order id from the parsed DdInfo. It is the key of both queries in initPlayList.
	 */
	String orderid = "";
	
	public void initBaseData() {
		findViewById(R.id.viewHeadBtnBack).setOnClickListener(this);
		findViewById(R.id.viewHeadBtnBack).setVisibility(View.VISIBLE);
		Serializable info = this.getIntent().getSerializableExtra("info");  //获取传递过来的数据对象
		micInfo = (MicInfo) info;  //把数据对象转换成指定的对象类型
		DdInfo ddInfo = null;
		String order = micInfo.getOrder();
		try {
			ddInfo = JSON.parseObject(order,DdInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView)findViewById(R.id.viewTextS3_title)).setText(ddInfo.getName());
		orderid = ddInfo.getId();
		((TextView)findViewById(R.id.viewTextS3_detail)).setText("订单号："+ddInfo.getId());
		((TextView)findViewById(R.id.viewTextS3_time)).setText("订单日期："+ BaseActivity.getStrTimeByS(ddInfo.getCreateDate()));
		initPlayList();
	}
	
	private void initPlayList(){
		// Clearing first keeps a repeated call from doubling the entries.
		plist.clear();
		MusicDatabaseHelper databaseHelper = MusicDatabaseHelper.getInstance(this);
		// The left join gives tracks never listened to a null ldate, all grouped together. SQLite
		// sorts NULL lowest, so descending order puts that group last, where the loop stops.
		String sql = " select ldate,sum(t2.ltime) as time from music t1 left join musictime t2  on t1.musicid = t2.musicid where t1.orderid = ? group by ldate order by ldate desc ";
		Cursor crs = databaseHelper.database.rawQuery(sql, new String[]{orderid});
		if(crs.getCount() > 0){
			while(crs.moveToNext()){
				MusicBean ml = new MusicBean();
				// Header entries carry the date in the ordername field and the day's total in
				// time.
				ml.setOrdername(crs.getString(crs.getColumnIndex("ldate")));
				ml.setTime(crs.getInt(crs.getColumnIndex("time")));
				// 未收听过的音乐没有日期，统计到此结束
				if(ml.getOrdername() == null){
					break;
				}
				// Days whose total is 0 get neither a header nor track entries.
				if(ml.getTime() != 0){
					plist.add(ml);
					// The date sits in the join condition rather than the WHERE clause, so every
					// track of the order is listed. Tracks not played that day get a null time,
					// which getInt reads as 0.
					sql = " select t1.*, t2.ltime as time from music t1 left join musictime t2 on t1.musicid = t2.musicid and t2.ldate = ?  where t1.orderid = ? ";
					Cursor crsx = databaseHelper.database.rawQuery(sql, new String[]{ml.getOrdername(), orderid});
					if(crsx.getCount() > 0){
						while(crsx.moveToNext()){
							MusicBean mlx = new MusicBean();
							mlx.setMusicid(crsx.getString(crsx.getColumnIndex("musicid")));
							mlx.setMusicname(crsx.getString(crsx.getColumnIndex("musicname")));
							mlx.setTime(crsx.getInt(crsx.getColumnIndex("time")));
							plist.add(mlx);
						}
					}
					crsx.close();
				}
			}
		}
		crs.close();
		// The adapter was given plist in initControlUI, so attaching it here shows the entries
		// just built.
		listview.setAdapter(playAdapter);
		playAdapter.notifyDataSetChanged();
		int counttimes = plist.size();
	}

	public void initControlUI() {
		setContentView(R.layout.act_stg_music_timetj);
		setTitle("听音乐时间统计");
		listview = (ListView) this.findViewById(R.id.listview);
		MusicBeanAdapter adapter = new MusicBeanAdapter();
		adapter.context = this;
		adapter.items = plist;
		adapter.inflater = LayoutInflater.from(this);
		playAdapter = adapter;
	}

	public void onClick(View sv) {
		int vid = sv.getId();
		if (vid == R.id.viewHeadBtnBack ) {
			finish();
		}
	}
	
}
