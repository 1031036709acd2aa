package com.ralterix.sdos.vippremusic;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.bridelor.callbacks.PlaybackCallback;
import app.bridelor.callbacks.ServiceBinder;
import app.music.parse.OtherMusicParser;
import app.push4.PushHolder;
import bridelor.BrideLorAdapter;
import dialog.ConfirmDialog;
import push.core.PlayerEventDispatcher;
import push.handler.TaskMessageHandler;
import v5.MusicItem;
import v5.OtherMusicTab;

/**
 * The tracks of one music waves card (extras "id" and "title"): the list whose id is the card's
 * id in assets/bridelor_other_music.json, read by OtherMusicParser and delivered through
 * TaskMessageHandler kind 14. A row plays in BrideLorService; members-only tracks need
 * membership, otherwise the VIP tip leads to MusicVipListActivity.
 */
public class SdosOtherBrideLorActivity extends BaseActivity implements PlaybackCallback {

    private final ArrayList<MusicItem> musicList = new ArrayList<>();
    private final Handler handler = new TaskMessageHandler(this, 14);
    private final OtherMusicParser parser = new OtherMusicParser();
    private BrideLorAdapter adapter;
    private ProgressDialog loadingDialog;
    private TextView tvEmpty, tvPlaying, btnPlay, btnRepeat;
    private BrideLorService musicService;
    private ConfirmDialog vipTipDialog;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            musicService = ((ServiceBinder) binder).getService();
            musicService.listeners.add(SdosOtherBrideLorActivity.this);
            onIndexChanged(musicService.repeatMode);
            onPlayingChanged(musicService.isPlaying);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridelor_other);
        ((TextView) findViewById(R.id.bridelor_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.bridelor_back).setOnClickListener(this);
        tvEmpty = findViewById(R.id.bridelor_empty);
        tvPlaying = findViewById(R.id.bridelor_playing);
        btnPlay = findViewById(R.id.bridelor_play);
        btnRepeat = findViewById(R.id.bridelor_repeat);
        btnPlay.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        adapter = new BrideLorAdapter(this, musicList);
        adapter.clickListener = new BrideLorAdapter.MusicClickListener(this);
        ((ListView) findViewById(R.id.bridelor_other_list)).setAdapter(adapter);

        Intent intent = new Intent(this, BrideLorService.class);
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        loadingDialog = ProgressDialog.show(this, "", "正在加载...", true, true);
        loadMusicList(getIntent().getIntExtra("id", 0));
    }

    /**
     * Reads the lists on a worker thread; the parser posts the tracks of list id (or an error
     * text) to handler.
     */
    private void loadMusicList(int id) {
        parser.handler = handler;
        new Thread(() -> {
            ArrayList tabs = null;
            try (InputStream in = getAssets().open("bridelor_other_music.json")) {
                tabs = parser.parseTabs(in);
            } catch (IOException e) {
                Log.e("SdosOtherBrideLor", "bridelor_other_music.json", e);
            }
            if (tabs != null) {
                for (Object tab : tabs) {
                    if (((OtherMusicTab) tab).id == id) {
                        SdosBrideLorListActivity.toServerUrls(((OtherMusicTab) tab).musicList);
                        parser.postMessage(SdosBrideLorListActivity.MSG_LIST, ((OtherMusicTab) tab).musicList);
                        return;
                    }
                }
            }
            parser.postMessage(SdosBrideLorListActivity.MSG_ERROR, "音乐列表加载失败");
        }).start();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(musicList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void playItem(MusicItem item, int position) {
        if (item.isVip && !BaseActivity.isHy) {
            showVipDialog();
            return;
        }
        if (musicService != null) {
            musicService.mediaItems.clear();
            musicService.mediaItems.addAll(musicList);
            musicService.play(item, position);
        }
    }

    private void showVipDialog() {
        vipTipDialog = new ConfirmDialog(this, R.style.RoundCornerDialog);
        vipTipDialog.title = "耳鸣学员专享音乐";
        vipTipDialog.message = "此音乐为耳鸣学员专享，开通后即可收听。";
        // Kind 8 only dismisses; PlayerEventDispatcher's default kind dismisses and opens
        // MusicVipListActivity.
        vipTipDialog.setNegativeButton("暂不开通", new PushHolder(vipTipDialog, 8));
        vipTipDialog.setPositiveButton("前往了解", new PlayerEventDispatcher(this, 0, vipTipDialog));
        vipTipDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bridelor_back) {
            finish();
        } else if (id == R.id.bridelor_play) {
            SdosBrideLorListActivity.togglePlay(musicService);
        } else if (id == R.id.bridelor_repeat) {
            if (musicService != null) {
                musicService.toggleRepeatMode();
            }
        }
    }

    @Override
    public void onItemChanged(MusicItem music, int position) {
        tvPlaying.setText(music.title);
        onPlayingChanged(true);
    }

    @Override
    public void onIndexChanged(int repeatMode) {
        btnRepeat.setText(repeatMode == 1 ? "单曲循环" : "列表循环");
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        btnPlay.setText(isPlaying ? "暂停" : "播放");
    }

    @Override
    public void onDestroy() {
        parser.cancelled = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (musicService != null) {
            musicService.listeners.remove(this);
        }
        try {
            unbindService(connection);
        } catch (IllegalArgumentException ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void initBaseData() {
    }

    @Override
    public void initControlUI() {
    }

    // Static accessors used by TaskMessageHandler kind 14 and MultiClickListener
    public static void dismissLoading(SdosOtherBrideLorActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    public static ArrayList getMusicList(SdosOtherBrideLorActivity activity) {
        return activity.musicList;
    }

    public static void refreshList(SdosOtherBrideLorActivity activity) {
        activity.refresh();
    }

    public static void onMusicItemClick(SdosOtherBrideLorActivity activity, MusicItem item, int position) {
        activity.playItem(item, position);
    }
}
