/*
 * Shows the tracks of one purchased music order and lets the user start downloading them. The
 * MicInfo from the "info" extra carries an order JSON string, which is parsed into DdInfo for the
 * header. initBaseData then runs QueryData with code 1, which calls getData for the track list and
 * hands the result to onSuccess. onSuccess merges each track's locally stored status and progress
 * from the music table before filling the list. downMuslic writes a fresh music row, starts the
 * downloader and begins the adapter's progress refresh, and the lifecycle methods stop and restart
 * that refresh.
 */
package com.ralterix.sdos.myinfo;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.MicDetailAdapter;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.MicDetail;
import com.ralterix.sdos.bean.MicInfo;
import com.ralterix.sdos.newstyleview.activity.SdosMusicMainActivity;
import com.ralterix.sdos.update.DownLoadMusic;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import callback.DataCallback;
import music.storage.MusicDatabaseHelper;
import theme.ThemeColors;

public class SdosMicDetailList extends BaseActivity implements DataCallback {

	/**
	 * Set from the intent in initControlUI, then read by getData, the statistics launch and
	 * downMuslic, so it must be assigned before the data request runs.
	 */
	private MicInfo micInfo;
	private Button btn_download;

	ListView listview = null;
	MicDetailAdapter adapter = null;
	/**
	 * onSuccess appends to this list without clearing it, and downMuslic indexes it by position,
	 * so positions match the adapter's rows.
	 */
	ArrayList<MicDetail> miclist = new ArrayList<MicDetail>();

	/**
	 * Ignores the request code and fetches the tracks of the current order using the inherited
	 * token.
	 */
	public Object getData(int wht) {
		return DataLogic.getInstance().getMusicList(token, micInfo.getId());
	}

	public void initBaseData() {
		// findViewById only finds the list once initControlUI has set the layout.
		listview = (ListView) findViewById(R.id.listview);
		// Code 1 is the only case onSuccess handles.
		new QueryData(1, this).getData();
	}

	public void initControlUI() {
		setContentView(R.layout.act_sdos_micdetaillist);
		setTitle("我的音乐");

		findViewById(R.id.viewHeadBtnBack).setVisibility(View.VISIBLE);
		findViewById(R.id.viewHeadBtnBack).setOnClickListener(this);
		findViewById(R.id.viewHeadBtnMore).setOnClickListener(this);

		Serializable info = getIntent().getSerializableExtra("info");

		// The cast requires the caller to put a MicInfo under "info".
		micInfo = (MicInfo) info;
		DdInfo ddInfo = null;
		String order = micInfo.getOrder();
		try {
			ddInfo = JSON.parseObject(order, DdInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.viewTextS3_title)).setText(ddInfo.getName());
		((TextView) findViewById(R.id.viewTextS3_detail)).setText("订单号：" + ddInfo.getId());
		((TextView) findViewById(R.id.viewTextS3_time)).setText("订单日期：" + BaseActivity.getStrTimeByS(ddInfo.getCreateDate()));
		btn_download = findViewById(R.id.bnt_download);
		btn_download.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.viewHeadBtnBack) {
			finish();
		} else if (v.getId() == R.id.viewHeadBtnMore) {
			// Forwards the same MicInfo under the same "info" key that SdosMusicTimeTJ reads.
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", micInfo);
			it.putExtras(bundle);
			it.setClass(SdosMicDetailList.this, SdosMusicTimeTJ.class);
			startActivity(it);
		}else if ( v.getId() == R.id.bnt_download){
			Intent it = new Intent();
			it.setClass(SdosMicDetailList.this, SdosMusicMainActivity.class);
			startActivity(it);
		}
	}

	public void onSuccess(int wht, Object obj) {
		switch (wht) {
		case 1:
			// obj is the list returned by getMusicList in getData.
			ArrayList<MicDetail> lmmic = (ArrayList<MicDetail>) obj;
			for (MicDetail lmmic1 : lmmic) {
				MusicDatabaseHelper databaseHelper = MusicDatabaseHelper.getInstance(this);
				// The file value is the key of the local music table, the same key downMuslic
				// writes, so tracks downloaded earlier show their stored state. If several rows
				// match, the last one read wins.
				Cursor crs = databaseHelper.database.rawQuery(" select status, process from music where musicid = ? ",
						new String[]{lmmic1.getFile()});
				
				// A track with no local row keeps the status and progress it arrived with.
				if (crs != null && crs.getCount() > 0) {
					while (crs.moveToNext()) {
						int sinx = crs.getColumnIndex("status");
						if (sinx != -1) {
							lmmic1.setStatus(crs.getInt(sinx));
						}
						sinx = crs.getColumnIndex("process");
						if (sinx != -1) {
							lmmic1.setDownloadProgress(crs.getInt(sinx));
						}
					}
				}
				if(crs != null){
					crs.close();
				}
				miclist.add(lmmic1);
			}

			// With no tracks, a centered message view is added beside the list and registered as
			// its empty view, which shows it. The adapter then stays null, so the lifecycle
			// methods skip the refresh.
			if (miclist.size() == 0) {
				TextView bw = new TextView(this);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				bw.setLayoutParams(layoutParams);
				bw.setText("该套餐下暂无音乐");
				bw.setTextSize(20);
				bw.setGravity(Gravity.CENTER);
				bw.setTextColor(ThemeColors.textColor);
				bw.setVisibility(View.GONE);
				((ViewGroup) listview.getParent()).addView(bw);
				listview.setEmptyView(bw);
			} else {
				// The adapter is created only when there is at least one track.
				adapter = new MicDetailAdapter(this, miclist);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

    @Override
    public void onDestroy() {
        // 销毁Activity时，取消进度刷新任务
        if (adapter != null) {
            // Clearing the flag and removing the queued task stops progress updates from running
            // after the activity is gone.
            adapter.scheduled = false;
            adapter.handler.removeCallbacks(adapter.progressTask);
        }
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // 暂停时，取消进度刷新任务
        if (adapter != null) {
            adapter.scheduled = false;
            adapter.handler.removeCallbacks(adapter.progressTask);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 恢复时，重新开始进度刷新（如果有正在下载的项目）
        if (adapter != null) {
            for (MicDetail item : miclist) {
                // Status 1 marks a track as downloading. One such track is enough to restart the
                // refresh, and the break keeps it from being scheduled more than once.
                if (item.getStatus() == 1) {
                    adapter.scheduleProgressRefresh();
                    break;
                }
            }
        }
    }

	/**
	 * pos must be a valid index into miclist. The order JSON is parsed again to get the order id
	 * and name stored with the track.
	 */
	public void downMuslic(int pos) {
		MicDetail lm = miclist.get(pos);
		DdInfo ddInfo = null;
		String order = micInfo.getOrder();
		try {
			ddInfo = JSON.parseObject(order, DdInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 保存音乐信息
		MusicDatabaseHelper databaseHelper = MusicDatabaseHelper.getInstance(this);
		// Deleting any existing row first means a repeated download replaces the track's record
		// instead of adding a second one.
		databaseHelper.database.delete("music", " musicid = ? ", new String[]{lm.getFile()});
		
		ContentValues al = new ContentValues();
		al.put("musicid", lm.getFile());
		al.put("musicname", lm.getName());
		al.put("orderid", ddInfo.getId());
		al.put("ordername", ddInfo.getName());
		// The new row starts as downloading with progress 0. downtime is the local time to the
		// second.
		al.put("status", 1);
		al.put("flag", 0);
		al.put("process", 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		al.put("downtime", sdf.format(new Date()));
		MusicDatabaseHelper.insert("music", al);
		// Runs after the insert, so the new row is already stored when the downloader starts.
		DownLoadMusic.getInstance().downMusic();
		
		// 更新适配器数据
		miclist.get(pos).setStatus(1); // 1=下载中
		miclist.get(pos).setDownloadProgress(0);
		// adapter is set only when the list is non-empty, which holds whenever a position exists.
		adapter.notifyDataSetChanged();
		
		// 开始进度刷新
		adapter.scheduleProgressRefresh();
	}

}
