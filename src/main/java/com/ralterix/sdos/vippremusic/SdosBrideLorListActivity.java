/*
 * Builds the music waves screen. onCreate wires the tab strip and two ListViews whose adapters
 * draw from title lists, binds the player, then starts loadTabs. loadTabs parses the asset on a
 * worker thread and rewrites each track's url before handing the tabs to the parser to post.
 * setupTabs rebuilds the strip from allDataList, which the static accessors expose. Selecting a
 * tab makes showTab copy that tab's cards and tracks into parallel lists, and card and track
 * clicks index those same lists, so each pair must stay in step.
 */
package com.ralterix.sdos.vippremusic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralterix.sdos.R;
import com.ralterix.sdos.common.Const;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.push4.PushHolder;
import app.music.parse.MusicParser;
import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import push.handler.TaskMessageHandler;
import v5.CardItem;
import v5.MusicItem;
import v5.MusicTab;

/**
 * 音乐电波: tabs of music lists (assets/bridelor_music.json, read by MusicParser and delivered
 * through TaskMessageHandler kind 15). A tab shows its intro, its cards (each opens
 * SdosOtherBrideLorActivity) and its tracks, played in BrideLorService. Members-only tracks need
 * membership (BaseActivity.isHy), otherwise the VIP tip leads to MusicVipListActivity.
 */
public class SdosBrideLorListActivity extends BrideLorPlayerActivity {
    /**
     * The codes the parser posts with. SdosOtherBrideLorActivity reuses both, so changing one
     * changes what that screen posts too.
     */
    public static final int MSG_LIST = 8217;
    public static final int MSG_ERROR = 8225;

    /**
     * One entry per tab, in order. setupTabs adds the tabs in this order, so a tab's position is
     * its index here.
     */
    private final List<MusicTab> allDataList = new ArrayList<>();
    private final Handler handler = new TaskMessageHandler(this, 15);
    private final MusicParser parser = new MusicParser();
    /**
     * cards and cardTitles are parallel, as are musics and musicTitles: index i of a title list is
     * the title of item i, and the click handlers rely on that.
     */
    private final ArrayList<CardItem> cards = new ArrayList<>();
    private final ArrayList<String> cardTitles = new ArrayList<>();
    private final ArrayList<MusicItem> musics = new ArrayList<>();
    private final ArrayList<String> musicTitles = new ArrayList<>();
    /**
     * The adapters hold the title lists themselves, so showTab refills those lists and calls
     * notifyDataSetChanged instead of making new adapters.
     */
    private ArrayAdapter<String> cardAdapter, musicAdapter;
    private TabLayout tabLayout;
    private TextView tvIntro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindPlayer, whose findViewById calls need this layout.
        setContentView(R.layout.activity_bridelor_list);
        ((TextView) findViewById(R.id.bridelor_title)).setText("音乐电波");
        tabLayout = findViewById(R.id.bridelor_tabs);
        tvIntro = findViewById(R.id.bridelor_intro);
        ListView lvCards = findViewById(R.id.bridelor_cards);
        cardAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cardTitles);
        lvCards.setAdapter(cardAdapter);
        lvCards.setOnItemClickListener(this::onCardClick);
        ListView lvMusic = findViewById(R.id.bridelor_musics);
        musicAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, musicTitles);
        lvMusic.setAdapter(musicAdapter);
        lvMusic.setOnItemClickListener(this::onMusicClick);
        // select() in setupTabs also fires onTabSelected, which is how the first tab gets filled
        // after loading.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        bindPlayer();
        loadTabs();
    }

    /**
     * Reads the tab list on a worker thread; the parser posts it (or an error text) to handler.
     */
    private void loadTabs() {
        // Set before the thread starts, so every post from the worker goes to this activity's
        // handler.
        parser.handler = handler;
        new Thread(() -> {
            ArrayList tabs = null;
            try (InputStream in = getAssets().open("bridelor_music.json")) {
                tabs = parser.parseTabs(in);
            } catch (IOException e) {
                Log.e("SdosBrideLorList", "bridelor_music.json", e);
            }
            // tabs is null when the asset cannot be opened or read, or when parseTabs returns
            // null; either way the error text is posted and nothing else.
            if (tabs == null) {
                parser.postMessage(MSG_ERROR, "音乐列表加载失败");
                return;
            }
            // The urls are rewritten on the worker thread before posting, so the main thread only
            // ever sees full server urls.
            for (Object tab : tabs) {
                toServerUrls(((MusicTab) tab).musicList);
            }
            parser.postMessage(MSG_LIST, tabs);
        }).start();
    }

    /**
     * A track's url in the lists is the key of a file on the server, e.g. "a-w1" becomes
     * Const.SERVER_RES + "a-w1.shtml".
     */
    static void toServerUrls(List musicList) {
        for (Object music : musicList) {
            MusicItem item = (MusicItem) music;
            // Each call prefixes the url again, so a given list must pass through here only once.
            item.url = Const.SERVER_RES + item.url + ".shtml";
        }
    }

    private void setupTabs() {
        // Clearing first keeps a second delivery from doubling the tabs.
        tabLayout.removeAllTabs();
        for (MusicTab tab : allDataList) {
            // Added unselected, so no onTabSelected fires while the strip is half built; the
            // single select() below fills the lists once. With an empty list no tab is selected
            // and the lists stay as they were.
            tabLayout.addTab(tabLayout.newTab().setText(tab.tabName), false);
        }
        if (tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        }
    }

    private void showTab(int index) {
        MusicTab tab = allDataList.get(index);
        tvIntro.setText(tab.intro);
        cards.clear();
        cardTitles.clear();
        for (Object card : tab.cardList) {
            cards.add((CardItem) card);
            cardTitles.add(((CardItem) card).title);
        }
        cardAdapter.notifyDataSetChanged();
        musics.clear();
        musicTitles.clear();
        for (Object music : tab.musicList) {
            musics.add((MusicItem) music);
            // The member mark goes only into the shown title; musics keeps the item itself, so
            // play still reads isVip.
            musicTitles.add(((MusicItem) music).isVip ? ((MusicItem) music).title + "（会员）" : ((MusicItem) music).title);
        }
        musicAdapter.notifyDataSetChanged();
    }

    private void onCardClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SdosOtherBrideLorActivity.class);
        // SdosOtherBrideLorActivity reads these two extras for its list id and title.
        intent.putExtra("id", cards.get(position).id);
        intent.putExtra("title", cards.get(position).title);
        startActivity(intent);
    }

    private void onMusicClick(AdapterView<?> parent, View view, int position, long id) {
        // play copies musics into the service's queue (clear, then addAll), so a later showTab
        // clearing musics leaves the playing queue intact.
        play(musics, musics.get(position), position);
    }

    /** PushHolder's default kind dismisses the tip and opens MusicVipListActivity. */
    @Override
    protected ConfirmDialogListener vipTipConfirm() {
        return new PushHolder(this, 15);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, which removes the player listener and unbinds the service.
        parser.cancelled = true;
        super.onDestroy();
    }

    // Static accessors used by TaskMessageHandler kind 15 and PushHolder
    public static ConfirmDialog getVipTipDialog(SdosBrideLorListActivity activity) {
        return activity.vipTipDialog;
    }

    public static List getAllDataList(SdosBrideLorListActivity activity) {
        return activity.allDataList;
    }

    public static void invokeSetupTabs(SdosBrideLorListActivity activity) {
        // setupTabs touches views, so it must run on the main thread.
        activity.setupTabs();
    }
}
