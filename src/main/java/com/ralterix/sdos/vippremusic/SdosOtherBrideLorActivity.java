package com.ralterix.sdos.vippremusic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.music.parse.OtherMusicParser;
import bridelor.BrideLorAdapter;
import dialog.ConfirmDialogListener;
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
public class SdosOtherBrideLorActivity extends BrideLorPlayerActivity {

    private final ArrayList<MusicItem> musicList = new ArrayList<>();
    private final Handler handler = new TaskMessageHandler(this, 14);
    private final OtherMusicParser parser = new OtherMusicParser();
    private BrideLorAdapter adapter;
    private ProgressDialog loadingDialog;
    private TextView tvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridelor_other);
        ((TextView) findViewById(R.id.bridelor_title)).setText(getIntent().getStringExtra("title"));
        tvEmpty = findViewById(R.id.bridelor_empty);
        adapter = new BrideLorAdapter(this, musicList);
        adapter.clickListener = new BrideLorAdapter.MusicClickListener(this);
        ((ListView) findViewById(R.id.bridelor_other_list)).setAdapter(adapter);

        bindPlayer();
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

    /** PlayerEventDispatcher's default kind dismisses the tip and opens MusicVipListActivity. */
    @Override
    protected ConfirmDialogListener vipTipConfirm() {
        return new PlayerEventDispatcher(this, 0, vipTipDialog);
    }

    @Override
    public void onDestroy() {
        parser.cancelled = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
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
        activity.play(activity.musicList, item, position);
    }
}
