/*
 * Drives a music screen whose single list view switches among a play list, an owned-music library
 * and a download list, backed by a local SQLite store and a bound MusicService. initPlayList,
 * initDown and onSuccess refill the shared ArrayLists that the three adapters hold, and whichever
 * adapter is attached to listview marks the current tab for later callbacks. Play controls and
 * EventBus events call into the service and then resync the highlight through changeUIStatus,
 * while handleMessageInternal reads today's listening time and, during playback, saves the
 * position. Helper objects built with this fragment reach its private state through the static
 * accessors at the end, and a background thread started in onResume is gated by refreshFlag.
 */
package com.ralterix.sdos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.MicInfo;
import com.ralterix.sdos.bean.MicShowInfo;
import com.ralterix.sdos.bean.Music;
import com.ralterix.sdos.bean.MusicBean;
import com.ralterix.sdos.common.SPUtils;
import com.ralterix.sdos.kepuview.EmErrorActivity;
import com.ralterix.sdos.newstyleview.activity.MusicVoiceSetActivity;
import com.ralterix.sdos.newstyleview.bean.PreMusicEvent;
import com.ralterix.sdos.service.MusicService;
import com.ralterix.sdos.update.DownLoadMusic;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import app.adapter.FragmentMusicAdapter;
import app.adapter.MusicAdapter;
import app.adapter.MusicFragmentAdapter;
import app.display.EventBridge;
import app.webview.DialogClickListener;
import callback.DataCallback;
import dialog.ConfirmDialog;
import event.DownloadCompleteEvent;
import listener.MemberClickListener;
import music.storage.MusicDatabaseHelper;
import theme.ThemeColors;
import timer.MusicCountDownTimer;
import util.ToastUtil;
import util.CursorUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 训练场 Fragment：播放列表、音乐库、下载列表
 */
public class SdosMusicFragment extends Fragment implements DataCallback, View.OnClickListener {

    private static final String TAG = "SdosMusicFragment";
    /**
     * Values compared against and passed to the service's repeat mode: 0 repeats the current
     * track, 1 the whole list, and repeat_type clicks flip between them.
     */
    private static final int MODE_REPEATCURRENT = 0;
    private static final int MODE_REPEATALL = 1;

    /**
     * Shared by all three tabs; the attached adapter's type (FragmentMusicAdapter,
     * MusicFragmentAdapter or MusicAdapter) is how onDownloadComplete, onResume,
     * handleMessageInternal and onSuccess tell which tab is showing.
     */
    ListView listview = null;
    private ImageView repeat_type, left, right, play;
    private TextView playlist, musiclist, pinfo, tvRight, ft_set_time, downlist, einfo, nowtimev, alltimev, tvTitle;
    private TextView mixSwitch;
    private ImageView iv_sound;
    private SeekBar seekBar;
    private Activity activity;
    private String token;
    AlertDialog dialog;

    /**
     * Each adapter is handed one of the lists below by reference in onActivityCreated, so the
     * lists are cleared and refilled in place rather than replaced, and a notifyDataSetChanged
     * call is enough to redraw.
     */
    MusicFragmentAdapter muslicAdapter = null;
    FragmentMusicAdapter playAdapter = null;
    MusicAdapter downAdapter = null;

    /**
     * mlist backs the library tab, dlist the download tab and plist the play tab; plist mixes one
     * header row per order (orderid, ordername, total time) followed by that order's track rows.
     */
    ArrayList<Music> mlist = new ArrayList<>();
    ArrayList<MusicBean> dlist = new ArrayList<>();
    ArrayList<MusicBean> plist = new ArrayList<>();
    /**
     * Index in plist of the highlighted row; set by changeUIStatus, -1 after resetPlayUI, and
     * compared against the service's index in handleMessageInternal.
     */
    int playIndex;

    /**
     * Sleep timer that stops music; musicTimerRunning decides whether tapping ft_set_time offers
     * to set a new timer or to cancel the running one.
     */
    private CountDownTimer musicTimer;
    private boolean musicTimerRunning = false;

    ArrayList<MicInfo> micInfolist = new ArrayList<>();
    /**
     * Ids of orders whose remarks mention a refund, rebuilt on each index 1 result in onSuccess.
     */
    ArrayList<String> morderlist = new ArrayList<>();
    List<com.ralterix.sdos.bean.Music> myAllMusicInfo = new ArrayList<>();

    /**
     * Connection object for MusicService, built with this fragment; musicService stays null until
     * setMusicServiceOf assigns it, and the code here that uses it checks for null first.
     */
    private ServiceConnection sc = new MusicConnection(this);
    private MusicService musicService;

    /**
     * Restarted by refreshDown for the oldest downloading row and cancelled on switching to the
     * play or library tab, on pause, on destroy and when updateProgressPartly sees 100 percent.
     */
    private PlayProgressTimer mc;
    /**
     * Musicid and dlist index of the row refreshDown picked, exposed through getDownidOf and
     * getDownposOf.
     */
    private String downid;
    private int downpos;
    /**
     * Row awaiting a delete confirmation: a dlist index when set by deleteMusic, a plist index
     * when set by deleteMusicFromPlayList, so it only has meaning together with whichever dialog
     * was last shown.
     */
    private int tempPostion = 0;
    private ConfirmDialog deleteMusicDialog, deleteMusicFromPlayListDialog;
    private Thread refreshThread = null;
    /**
     * Set true in onResume before the refresh thread starts and false before that thread is
     * interrupted in onPause and onDestroy; exposed through getRunningFlagOf.
     */
    private final AtomicBoolean refreshFlag = new AtomicBoolean(false);
    private final WeakFragmentHandler handler = new WeakFragmentHandler(this);
    private final Runnable refreshRunnable = new BackgroundTask(this, 1);
    /**
     * Today's date as yyyy-MM-dd, set by initPlayList; handleMessageInternal uses it for its
     * musictime lookups, and it only does those while playAdapter is attached, which only
     * initPlayList does.
     */
    private String date;

    /**
     * Rebuilds plist from two queries: the first groups play-list tracks (flag = 1) by order and
     * sums today's listening time per order, and for each group the second lists its downloaded
     * tracks (status = 2) with today's time and the musicplay row. Each group header is added
     * before its tracks, so every track follows its own header. The result is attached to listview
     * and handed to the service; an exception is logged and can leave plist partly filled.
     */
    @SuppressLint("Range")
    private void initPlayList() {
        try {
            plist.clear();
            MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
            // Captured once per rebuild, so a rebuild after midnight moves all reads and inserts
            // to the new day's rows.
            SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd");
            date = simp.format(new Date());
            // The left join keeps orders with no time logged today; for them the SQL sum is NULL
            // rather than a number.
            String sql = " select orderid,ordername,sum(t2.ltime) as time from music t1 left join musictime t2  on t1.musicid = t2.musicid and t2.ldate = ? where t1.flag = 1 group by orderid,ordername ";
            String[] val = {
                    date,
            };
            // Try-with-resources closes the outer cursor and each inner per-group cursor even when
            // reading fails part way.
            try (Cursor cursor = dbHelper.database.rawQuery(sql, val);) {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MusicBean mb = new MusicBean();
                        mb.setOrderid(CursorUtils.getString(cursor, "orderid"));
                        mb.setOrdername(CursorUtils.getString(cursor, "ordername"));
                        int timeIndex = cursor.getColumnIndex("time");
                        // getColumnIndex returns -1 when the column is absent, and the time then
                        // falls back to 0.
                        mb.setTime(timeIndex != -1 ? cursor.getInt(timeIndex) : 0);
                        plist.add(mb);
                        String sql1 = " select t1.*, t2.ltime as time, t2.ldate, t3.id,t3.ptime,t3.alltime from music t1  left join musictime t2 on t1.musicid = t2.musicid and t2.ldate = ?  left join musicplay t3 on t1.musicid = t3.musicid  where t1.flag = 1 and t1.status = 2 and t1.orderid = ? ";
                        String[] val2 = {
                                date,
                                mb.getOrderid()
                        };
                        try (Cursor c = dbHelper.database.rawQuery(sql1, val2);) {
                            if (c != null && c.getCount() > 0) {
                                while (c.moveToNext()) {
                                    MusicBean mb2 = new MusicBean();
                                    mb2.setMusicid(CursorUtils.getString(c, "musicid"));
                                    mb2.setMusicname(CursorUtils.getString(c, "musicname"));
                                    mb2.setOrderid(CursorUtils.getString(c, "orderid"));
                                    int timeIdx = c.getColumnIndex("time");
                                    mb2.setTime(timeIdx != -1 ? c.getInt(timeIdx) : 0);
                                    // Only the track joined to the musicplay row whose id is "1"
                                    // is flagged; that row is the one handleMessageInternal keeps
                                    // updated with the playing musicid and position.
                                    mb2.setPlayflag("1".equals(CursorUtils.getString(c, "id")));
                                    if (mb2.isPlayflag()) {
                                        // When nothing is playing, the saved position and length
                                        // restore the seek bar and time labels; during playback
                                        // handleMessageInternal updates them instead.
                                        if (musicService == null || musicService.getMediaPlayer() == null || !musicService.getMediaPlayer().isPlaying()) {
                                            mb2.setProcess(CursorUtils.getInt(c, "ptime"));
                                            initProcess(mb2.getProcess(), CursorUtils.getInt(c, "alltime"));
                                        }
                                    }
                                    plist.add(mb2);
                                    String ltime = CursorUtils.getString(c, "ldate");
                                    // An empty ldate from the left join is treated as no row for
                                    // today; inserting one with ltime 0 lets the per-track lookup
                                    // in handleMessageInternal find a row for this track and date.
                                    if ("".equals(ltime)) {
                                        ContentValues up = new ContentValues();
                                        up.put("musicid", mb2.getMusicid());
                                        up.put("id", UUID.randomUUID().toString());
                                        up.put("ldate", date);
                                        up.put("ltime", 0);
                                        dbHelper.insert("musictime", up);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            listview.setAdapter(playAdapter);
            playAdapter.notifyDataSetChanged();
            // The service only receives the rebuilt list when it is already bound.
            if (musicService != null) {
                musicService.setMusicDir(plist, false);
            }
            // Checked after the adapter is attached, so the empty-state text shows over an empty
            // play tab; clearCSS hides it again on the next tab switch.
            if (plist.size() == 0) {
                addEmptyView("暂无数据，赶紧添加吧");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error initializing play list: ", e);
        }
    }

    /**
     * Any exception, such as einfo not being bound yet, is logged and ignored.
     */
    private void addEmptyView(String info) {
        try {
            einfo.setVisibility(View.VISIBLE);
            einfo.setText(info);
        } catch (Exception e) {
            Log.e(TAG, "Error adding empty view: ", e);
        }
    }

    /**
     * Puts all three tabs back to their unselected icons and hides the empty-state text; each tab
     * handler in onClick then sets its own selected icon. setBounds is needed before
     * setCompoundDrawables because that call draws with the drawable's existing bounds.
     */
    private void clearCSS() {
        einfo.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.music_tab_playlist);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        playlist.setCompoundDrawables(null, drawable, null, null);
        playlist.setTextColor(ThemeColors.textColor);
        Drawable drawable2 = getResources().getDrawable(R.drawable.music_tab_library);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        musiclist.setCompoundDrawables(null, drawable2, null, null);
        musiclist.setTextColor(ThemeColors.textColor);
        Drawable drawable3 = getResources().getDrawable(R.drawable.music_tab_download);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        downlist.setCompoundDrawables(null, drawable3, null, null);
        downlist.setTextColor(ThemeColors.textColor);
    }

    /**
     * Only the play tab has an item click handler; the other tabs clear it with null.
     */
    private void addPlayListener() {
        listview.setOnItemClickListener(new ItemClickListener(this, 1));
    }

    /**
     * Starting the service before binding keeps it running after unbindService in onDestroy, and
     * BIND_AUTO_CREATE creates it if needed; the bound instance arrives later through sc.
     */
    private void bindServiceConnection() {
        Intent musicIntent = new Intent(activity, MusicService.class);
        activity.startService(musicIntent);
        activity.bindService(musicIntent, sc,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Reloads whichever of the play or download list is attached when a download finishes; the
     * library tab is left as is, and a null event or a view not yet created is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadComplete(DownloadCompleteEvent event) {
        if (event == null || listview == null) return;
        if (listview.getAdapter() instanceof FragmentMusicAdapter) {
            initPlayList();
        } else if (listview.getAdapter() instanceof MusicAdapter) {
            initDown();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3,725,000 ms gives 3725 s, which is 1
     * h, 2 min and 5 s, shown as 01:02:05. Hours are not capped at 24.
     */
    private String formatMusicTimer(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Works with or without a running timer: it stops any timer, clears the running flag and
     * restores the idle label; startMusicTimer calls it first so a new timer replaces the old one.
     */
    private void cancelMusicTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        musicTimerRunning = false;
        resetMusicTimerText();
    }

    private void resetMusicTimerText() {
        if (ft_set_time != null) {
            ft_set_time.setText("定时");
        }
    }

    /**
     * Rebuilds dlist from every row with status above 0, newest downtime first, and attaches the
     * download adapter. Unlike initPlayList it has no try/catch, so a database error reaches the
     * caller.
     */
    private void initDown() {
        //status=1 正在下载, status=2 下载完成
        dlist.clear();
        MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
        String sql = " select * from music where status > 0 order by downtime desc ";
        String[] val = {};
        try (Cursor cursor = dbHelper.database.rawQuery(sql, val);) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MusicBean mb = new MusicBean();
                    mb.setMusicid(CursorUtils.getString(cursor, "musicid"));
                    mb.setMusicname(CursorUtils.getString(cursor, "musicname"));
                    mb.setOrderid(CursorUtils.getString(cursor, "orderid"));
                    mb.setOrdername(CursorUtils.getString(cursor, "ordername"));
                    mb.setProcess(CursorUtils.getInt(cursor, "process"));
                    mb.setFlag(CursorUtils.getInt(cursor, "flag"));
                    mb.setStatus(CursorUtils.getInt(cursor, "status"));
                    dlist.add(mb);
                }
            }
        }
        listview.setAdapter(downAdapter);
        downAdapter.notifyDataSetChanged();
        if (dlist.size() == 0) {
            addEmptyView("暂无数据，赶紧下载吧");
        }
    }

    /**
     * Queues a library track: its row, keyed by the file value that onSuccess stores as the local
     * musicid, gets status 1, progress 0 and the current downtime, the in-memory row is updated to
     * match, and DownLoadMusic is asked to download. An out-of-range position does nothing.
     */
    public void downloadFromMusic(int position) {
        if (position < 0 || position >= mlist.size()) return;
        MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
        ContentValues up = new ContentValues();
        up.put("status", 1);
        up.put("process", 0);
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simp.format(new Date());
        up.put("downtime", time);
        String[] val = {mlist.get(position).getFile()};
        dbHelper.updateMusic(up, val);
        mlist.get(position).setStatus(1);
        muslicAdapter.notifyDataSetChanged();
        DownLoadMusic.getInstance().downMusic();
    }

    /**
     * Looks for rows still at status 1, oldest downtime first; if any exist it asks DownLoadMusic
     * to download, records the first row's musicid and its index in dlist, and restarts mc. The
     * break limits this to that first row. If the musicid is not in dlist, downpos keeps its
     * previous value; with no downloading rows nothing changes and mc is left as it was.
     */
    private void refreshDown() {
        MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
        String sql = " select * from music where status = 1 order by downtime asc ";
        String[] val = {};
        try (Cursor cursor = dbHelper.database.rawQuery(sql, val);) {
            if (cursor != null && cursor.getCount() > 0) {
                DownLoadMusic.getInstance().downMusic();
                while (cursor.moveToNext()) {
                    downid = CursorUtils.getString(cursor, "musicid");
                    for (int i = 0; i < dlist.size(); i++) {
                        // equals is called on each dlist row's musicid, so those ids must be
                        // non-null here.
                        if (dlist.get(i).getMusicid().equals(downid)) {
                            downpos = i;
                            break;
                        }
                    }
                    if (mc != null) {
                        mc.cancel();
                    }
                    mc = new PlayProgressTimer(this);
                    mc.start();
                    break;
                }
            }
        }
    }

    /**
     * Does nothing until the service is bound; any mode other than 0 shows the whole-list icon.
     */
    private void initRepeatResource() {
        if (musicService == null) {
            return;
        }
        if (musicService.getRepeatMode() == MODE_REPEATCURRENT) {
            repeat_type.setImageResource(R.drawable.music_mode_single);
        } else {
            repeat_type.setImageResource(R.drawable.music_mode_all);
        }
    }

    /**
     * Reads the saved "audio_mix" choice, false when never saved, to label the switch; clicks go
     * to a listener built with this fragment and the same preferences.
     */
    private void initMixSwitch() {
        if (mixSwitch == null || activity == null) return;
        SharedPreferences sp = activity.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        boolean enabled = sp.getBoolean("audio_mix", false);
        updateMixText(enabled);
        mixSwitch.setOnClickListener(new MemberClickListener(this, 4, sp));
    }

    /**
     * The positive button goes to a listener built with this fragment; cancelling leaves the
     * countdown running.
     */
    private void showStopMusicTimerDialog() {
        if (activity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("关闭定时");
        builder.setMessage("是否停止倒计时并关闭音乐？");
        builder.setPositiveButton("确定", new ConfirmClickListener(this));
        builder.setNegativeButton("取消", new DialogClickListener(4));
        builder.show();
    }

    /**
     * Number-only input keeps typing to digits; the field itself is passed to MinutesInputListener
     * together with this fragment.
     */
    private void showSetMusicTimerDialog() {
        if (activity == null) return;
        final EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint("请输入分钟（1-300）");
        editText.setSingleLine(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("定时关闭音乐");
        builder.setView(editText);
        builder.setPositiveButton("确定", new MinutesInputListener(this, editText));
        builder.setNegativeButton("取消", new DialogClickListener(3));
        builder.show();
    }

    /**
     * Clears the play highlight: the button shows play, no row is flagged, and playIndex becomes
     * -1, so the next handleMessageInternal call sees a mismatch whenever the service's index is
     * not -1 and re-highlights.
     */
    private void resetPlayUI() {
        if (play != null) {
            play.setImageResource(R.drawable.music_btn_play);
        }
        if (plist != null) {
            for (int i = 0; i < plist.size(); i++) {
                plist.get(i).setPlayflag(false);
            }
        }
        if (playAdapter != null) {
            playAdapter.notifyDataSetChanged();
        }
        playIndex = -1;
    }

    /**
     * Out-of-range indexes, including -1, are ignored. The button icon follows the player's actual
     * state rather than the action just taken, so after playOrPause it shows whether playback
     * really started.
     */
    private void changeUIStatus(int index) {
        if (index < 0 || index >= plist.size()) return;
        playIndex = index;
        initMusicStatus(index);
        playAdapter.notifyDataSetChanged();
        if (musicService != null && musicService.getMediaPlayer() != null && musicService.getMediaPlayer().isPlaying()) {
            play.setImageResource(R.drawable.music_btn_pause);
        } else {
            play.setImageResource(R.drawable.music_btn_play);
        }
    }

    /**
     * Only looks views up; listeners come from initViewListener and adapters from
     * onActivityCreated.
     */
    private void initView(View view) {
        repeat_type = view.findViewById(R.id.repeat_type);
        iv_sound = view.findViewById(R.id.iv_sound);
        mixSwitch = view.findViewById(R.id.audio_mix_switch);
        tvRight = view.findViewById(R.id.tv_right);
        ft_set_time = view.findViewById(R.id.ft_set_time);

        downlist = view.findViewById(R.id.downlist);
        playlist = view.findViewById(R.id.playlist);
        musiclist = view.findViewById(R.id.musiclist);

        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);
        play = view.findViewById(R.id.play);

        einfo = view.findViewById(R.id.einfo);
        pinfo = view.findViewById(R.id.pinfo);

        tvTitle = view.findViewById(R.id.horizontalScrollViewTitle);

        listview = view.findViewById(R.id.listview);
        seekBar = view.findViewById(R.id.seekbar);
        nowtimev = view.findViewById(R.id.nowtimev);
        alltimev = view.findViewById(R.id.alltimev);

        //初始化标题
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("遇到问题");
    }

    private void initViewListener() {
        playlist.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        iv_sound.setOnClickListener(this);
        musiclist.setOnClickListener(this);
        downlist.setOnClickListener(this);

        repeat_type.setOnClickListener(this);
        left.setOnClickListener(this);

        play.setOnClickListener(this);

        right.setOnClickListener(this);
        ft_set_time.setOnClickListener(this);
    }

    /**
     * isRegistered guards the call because EventBus throws when the same subscriber registers
     * twice; the matching unregister is in onDestroy.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initViewListener();
    }

    /**
     * Passing false keeps the inflater from attaching the root; the fragment framework adds the
     * returned view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sdos_music_fragment, container, false);
        return root;
    }

    /**
     * Runs after onViewCreated, so the views exist here. The three adapters are wired to mlist,
     * plist and dlist, then the play click listener, mix switch and service binding are set up; no
     * tab list is loaded at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        tvTitle.setText("训练场");
        SharedPreferences sp = activity.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        // Empty when no token was saved; it is sent with both server requests in getData.
        token = sp.getString("token", "");

        muslicAdapter = new MusicFragmentAdapter();
        muslicAdapter.context = activity;
        muslicAdapter.musics = mlist;
        muslicAdapter.fragment = this;
        muslicAdapter.inflater = LayoutInflater.from(activity);

        playAdapter = new FragmentMusicAdapter();
        playAdapter.context = activity;
        playAdapter.items = plist;
        playAdapter.fragment = this;
        playAdapter.inflater = LayoutInflater.from(activity);

        downAdapter = new MusicAdapter();
        downAdapter.items = dlist;
        downAdapter.fragment = this;
        downAdapter.inflater = LayoutInflater.from(activity);

        addPlayListener();
        initMixSwitch();
        bindServiceConnection();
        if (musicService != null) {
            musicService.setMixWithOthers(true);
            musicService.applyMixMode();
        }
    }

    /**
     * Shows a confirmation for a download-tab row; the position goes into tempPostion and the
     * dialog into deleteMusicDialog, both exposed by static accessors, and the deletion itself is
     * left to the dialog actions.
     */
    public void deleteMusic(int position) {
        if (position < 0 || position >= dlist.size()) return;
        tempPostion = position;
        deleteMusicDialog = new ConfirmDialog(getActivity(), R.style.ConfirmDialogTheme);
        deleteMusicDialog.message = "确定删除\"" + dlist.get(tempPostion).getMusicname() + "\"?";
        deleteMusicDialog.setNegativeButton("取消", new SdosMusicDialogAction(this, 2));
        deleteMusicDialog.setPositiveButton("确定", new SdosMusicDialogAction(this, 0));
        deleteMusicDialog.show();
    }

    /**
     * 从下载列表添加到播放列表
     */
    public void addToPlayListFromDown(int position) {
        // Marks a downloaded track as in the play list: flag 1 is what both initPlayList queries
        // filter on, and createtime records when it was added. Only the download tab is redrawn;
        // the play tab shows the track on its next initPlayList.
        if (position < 0 || position >= dlist.size()) return;
        MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
        ContentValues up = new ContentValues();
        up.put("flag", 1);
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simp.format(new Date());
        up.put("createtime", time);
        String[] val = {dlist.get(position).getMusicid()};
        dbHelper.updateMusic(up, val);
        dlist.get(position).setFlag(1);
        downAdapter.notifyDataSetChanged();
    }

    /**
     * 从音乐库列表添加到播放列表
     */
    public void addToPlayListFromMusic(int position) {
        // Keyed by the row's file value; initPlayList also requires status 2, so a library track
        // shows in the play tab only after its download completes.
        if (position < 0 || position >= mlist.size()) return;
        MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
        ContentValues up = new ContentValues();
        up.put("flag", 1);
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simp.format(new Date());
        up.put("createtime", time);
        String[] val = {mlist.get(position).getFile()};
        dbHelper.updateMusic(up, val);
        mlist.get(position).setFlag(1);
        muslicAdapter.notifyDataSetChanged();
    }

    /**
     * Refuses to remove the row that is currently playing unless that row is marked with a play
     * error; other rows, or any row while paused, go to a confirmation dialog.
     */
    public void deleteMusicFromPlayList(int position) {
        if (position < 0 || position >= plist.size()) return;
        if (musicService != null && musicService.getMediaPlayer() != null && musicService.getMediaPlayer().isPlaying()
                && position == playIndex
                && !plist.get(position).isPlayerror()) {
            ToastUtil.show("播放中,无法删除");
            return;
        }
        tempPostion = position;
        deleteMusicFromPlayListDialog = new ConfirmDialog(getActivity(), R.style.ConfirmDialogTheme);
        deleteMusicFromPlayListDialog.message = "确定将\"" + plist.get(tempPostion).getMusicname() + "\"从播放列表中移除？";
        deleteMusicFromPlayListDialog.setNegativeButton("取消", new SdosMusicDialogAction(this, 3));
        deleteMusicFromPlayListDialog.setPositiveButton("确定", new SdosMusicDialogAction(this, 1));
        deleteMusicFromPlayListDialog.show();
    }

    /**
     * 处理播放/暂停事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PreMusicEvent event) {
        // Event id 1 acts like the play button; other ids are ignored, as is any event before the
        // service is bound.
        if (event.getId() == 1) {
            if (musicService != null) {
                musicService.playOrPause();
                changeUIStatus(musicService.getMusicIndex());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sound:
                Intent intent = new Intent();
                intent.setClass(activity, MusicVoiceSetActivity.class);
                startActivity(intent);
                break;
            // Previous and next only act when plist has rows and the service is bound; the
            // highlight then follows the service's new index.
            case R.id.left:
                if (plist.size() > 0) {
                    if (musicService == null) return;
                    musicService.preMusic();
                    changeUIStatus(musicService.getMusicIndex());
                }
                break;
            case R.id.right:
                if (plist.size() > 0) {
                    if (musicService != null) {
                        musicService.nextMusic();
                        changeUIStatus(musicService.getMusicIndex());
                    }
                }
                break;
            case R.id.play:
                // Needs both a bound service and a non-empty plist.
                if (plist != null && musicService != null) {
                    if (plist.size() > 0) {
                        if (musicService != null) {
                            musicService.playOrPause();
                            changeUIStatus(musicService.getMusicIndex());
                        }
                    }
                }
                break;

            // refreshDown runs after initDown so downpos is looked up in the freshly loaded dlist.
            case R.id.downlist:
                //切换到下载列表
                pinfo.setVisibility(View.GONE);
                clearCSS();
                listview.setOnItemClickListener(null);
                Drawable drawable2 = getResources().getDrawable(R.drawable.music_tab_download_selected);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                downlist.setCompoundDrawables(null, drawable2, null, null);
                downlist.setTextColor(ThemeColors.textColor);
                initDown();
                refreshDown();
                break;

            case R.id.playlist:
                //切换到播放列表
                pinfo.setVisibility(View.VISIBLE);
                clearCSS();
                addPlayListener();
                Drawable drawable = getResources().getDrawable(R.drawable.music_tab_playlist_selected);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                playlist.setCompoundDrawables(null, drawable, null, null);
                playlist.setTextColor(ThemeColors.textColor);
                initPlayList();
                // mc is cancelled when leaving for the play or library tab; only the download tab
                // restarts it.
                if (mc != null) {
                    mc.cancel();
                }
                break;

            case R.id.musiclist:
                //切换到音乐库
                pinfo.setVisibility(View.GONE);
                clearCSS();
                listview.setOnItemClickListener(null);
                Drawable drawable3 = getResources().getDrawable(R.drawable.music_tab_library_selected);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                musiclist.setCompoundDrawables(null, drawable3, null, null);
                musiclist.setTextColor(ThemeColors.textColor);
                // The adapter is attached before any data arrives; both server requests are made
                // again, and the index 2 result refills mlist.
                listview.setAdapter(muslicAdapter);
                new QueryData(1, this).getData();
                new QueryData(2, this).getData();
                if (mc != null) {
                    mc.cancel();
                }
                break;

            case R.id.repeat_type:
                // Flips between the two repeat modes and saves the choice in the service; with an
                // empty play list only a toast is shown.
                if (plist.size() > 0) {
                    if (musicService == null) return;
                    if (musicService.getRepeatMode() == MODE_REPEATCURRENT) {
                        musicService.saveRepeatMode(MODE_REPEATALL);
                        repeat_type.setImageResource(R.drawable.music_mode_all);
                        ToastUtil.show(getResources().getString(R.string.playall));
                    } else {
                        musicService.saveRepeatMode(MODE_REPEATCURRENT);
                        repeat_type.setImageResource(R.drawable.music_mode_single);
                        ToastUtil.show(getResources().getString(R.string.playcurrent));
                    }
                } else {
                    ToastUtil.show(getResources().getString(R.string.currentisnoplaylist));
                }
                break;

            case R.id.ft_set_time:
                if (musicTimerRunning) {
                    showStopMusicTimerDialog();
                } else {
                    showSetMusicTimerDialog();
                }
                break;

            case R.id.tv_right:
                startActivity(new Intent(getActivity(), EmErrorActivity.class));
                break;
        }
    }

    /**
     * 显示定时关闭的剩余时间
     */
    private void updateMusicTimerText(long millisUntilFinished) {
        if (ft_set_time != null) {
            ft_set_time.setText(formatMusicTimer(millisUntilFinished));
        }
    }

    /**
     * 更新混音按钮文案
     */
    private void updateMixText(boolean enabled) {
        mixSwitch.setText(enabled ? "开启" : "关闭");
    }

    /**
     * Teardown order: unbind (an exception, for example when not bound, is logged), stop the
     * refresh thread by clearing its flag and interrupting it, cancel mc and the sleep timer, then
     * unregister from EventBus.
     */
    @Override
    public void onDestroy() {
        // Remove service connection
        if (activity != null && sc != null) {
            try {
                activity.unbindService(sc);
            } catch (Exception e) {
                Log.e(TAG, "Error unbinding service: ", e);
            }
        }
        refreshFlag.set(false);
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
        if (mc != null) {
            mc.cancel();
        }
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Exactly the row at position ends up flagged; a position outside plist clears every flag.
     */
    private void initMusicStatus(int position) {
        for (int i = 0; i < plist.size(); i++) {
            if (i == position) {
                plist.get(i).setPlayflag(true);
            } else {
                plist.get(i).setPlayflag(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new refresh thread; onPause clears the flag and interrupts the
        // thread started here.
        new QueryData(2, this).getData();
        refreshFlag.set(true);
        // Resuming on the download tab restarts mc through refreshDown, since onPause cancelled
        // it.
        if (listview != null && listview.getAdapter() instanceof MusicAdapter) {
            refreshDown();
        }

        // During playback the pause icon is shown and the service's current row is highlighted
        // again.
        if (musicService != null && musicService.getMediaPlayer() != null
                && musicService.getMediaPlayer().isPlaying()) {
            play.setImageResource(R.drawable.music_btn_pause);
            changeUIStatus(musicService.getMusicIndex());
        } else {
            play.setImageResource(R.drawable.music_btn_play);
        }

        refreshThread = new Thread(refreshRunnable);
        refreshThread.start();

        new QueryData(1, this).getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mc != null)
            mc.cancel();
        refreshFlag.set(false);
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
    }

    /**
     * Takes milliseconds and shows whole seconds, adding one second to the current position but
     * never past the total. For 59,500 of 60,000 ms: 59 + 1 = 60, not above 60, so 60; for 60,000
     * of 60,000: 61 is above 60, so 60. A zero duration gives a maximum and progress of 0. Returns
     * early if any view is still null.
     */
    private void initProcess(final int nowSongCurPosition, final int Duration) {
        // init time info
        if (nowtimev == null || alltimev == null || seekBar == null) return;
        //初始化当前播放时间和总时间
        nowtimev.setText(EventBridge.formatDuration((nowSongCurPosition / 1000) + 1 <= Duration / 1000 ? nowSongCurPosition / 1000 + 1 : Duration / 1000));
        alltimev.setText(EventBridge.formatDuration(Duration / 1000));
        // 总时长
        seekBar.setMax(Duration / 1000);
        // 初始化进度，注意获取的nowSongCurpostion是ms,用sec同一单位
        seekBar.setProgress((nowSongCurPosition / 1000) + 1 <= Duration / 1000 ? nowSongCurPosition / 1000 + 1 : Duration / 1000);
    }

    /**
     * Called through runHandleMessage. It first re-highlights if the service moved to another
     * track. On the play tab it finds the playing row's group header, reads this track's time for
     * today and the sum for its order, and writes both to the visible rows and to plist. During
     * playback it saves the musicid, position and duration to the musicplay row with id '1' and
     * updates the seek bar. Errors are only logged.
     */
    private void handleMessageInternal() {
        try {
            if (musicService == null) {
                return;
            }
            if (playIndex != musicService.getMusicIndex()) {
                changeUIStatus(musicService.getMusicIndex());
            }
            MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
            int mindex = 0;

            if (listview.getAdapter() instanceof FragmentMusicAdapter) {
                mindex = musicService.getMusicIndex();
                if (mindex >= 0 && mindex < plist.size()) {
                    MusicBean mb = plist.get(mindex);
                    int order = 0;
                    //获取当前播放列表位置
                    for (int i = 0; i < plist.size(); i++) {
                        // The first row with the same orderid is the group header, since
                        // initPlayList adds it before its tracks; equals is called on each row's
                        // orderid, which both kinds of rows take from the orderid column.
                        if (plist.get(i).getOrderid().equals(mb.getOrderid())) {
                            order = i;
                            break;
                        }
                    }

                    int pTime = 0;
                    String sql = " select ltime from musictime where musicid = ? and ldate = ? ";
                    String[] val = {
                            mb.getMusicid(),
                            date
                    };
                    // No matching row leaves pTime at 0; if several rows share the musicid and
                    // date, the last one read wins.
                    try (Cursor cursor = dbHelper.database.rawQuery(sql, val);) {
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                pTime = CursorUtils.getInt(cursor, "ltime");
                            }
                        }
                    }

                    int tTime = 0;
                    // flag = '1' limits the total to tracks still in the play list.
                    String sql2 = " select sum(ltime) as ltime from musictime t1 left join music t2 on t1.musicid = t2.musicid where ldate = ? and orderid = ? and flag = '1' ";
                    String[] val2 = {
                            date,
                            mb.getOrderid()
                    };
                    try (Cursor cursor2 = dbHelper.database.rawQuery(sql2, val2);) {
                        if (cursor2 != null && cursor2.getCount() > 0) {
                            while (cursor2.moveToNext()) {
                                int timeIdx = cursor2.getColumnIndex("ltime");
                                tTime = timeIdx != -1 ? cursor2.getInt(timeIdx) : 0;
                            }
                        }
                    }
                    updateTimeTotal(tTime, order);
                    updateTimePart(pTime, mindex);
                    if (order < plist.size()) {
                        plist.get(order).setTime(tTime);
                    }
                    if (mindex < plist.size()) {
                        plist.get(mindex).setTime(pTime);
                    }
                    String mid = plist.get(mindex).getMusicname();
                    String oid = plist.get(mindex).getOrderid();
                }
            }

            if (musicService.getMediaPlayer() != null && musicService.getMediaPlayer().isPlaying()) {
                int nowSongCurPosition = musicService.getMediaPlayer().getCurrentPosition();
                int duration = musicService.getMediaPlayer().getDuration();

                if (playIndex >= 0 && playIndex < plist.size() && plist.get(playIndex).getMusicid() != null) {
                    String sql3 = " update musicplay set musicid = ?, ptime=?,alltime=? where id = '1'";
                    // This is the row initPlayList reads back to flag the last-played track and
                    // restore its position.
                    dbHelper.database.execSQL(sql3, new Object[]{plist.get(playIndex).getMusicid(), nowSongCurPosition, duration});
                }
                initProcess(nowSongCurPosition, duration);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in handler: ", e);
        }
    }


    /**
     * cancelMusicTimer resets the label to its idle text, so the full duration is written right
     * after; the countdown itself is a MusicCountDownTimer built with this fragment.
     */
    private void startMusicTimer(long durationMillis) {
        cancelMusicTimer();
        musicTimerRunning = true;
        updateMusicTimerText(durationMillis);
        musicTimer = new MusicCountDownTimer(1, durationMillis, this);
        musicTimer.start();
    }

    /**
     * position is a percentage and pos a dlist index. Only an on-screen row is updated: getChildAt
     * counts from the first visible row, so with rows 3 to 8 showing, pos 5 is child 2. At 100, mc
     * stops, refreshDown looks for the next downloading row and initDown reloads the list, even
     * when pos is off screen.
     */
    private void updateProgressPartly(int position, int pos) {
        int lvisi1 = listview.getFirstVisiblePosition();
        int lvisi2 = listview.getLastVisiblePosition();
        if (pos >= lvisi1 && pos <= lvisi2) {
            View vlist = listview.getChildAt(pos - lvisi1);
            if (vlist != null) {
                TextView percent = vlist.findViewById(R.id.txt);
                if (percent != null) {
                    percent.setText(position + "%");
                }
                ProgressBar po = vlist.findViewById(R.id.progressBar);
                if (po != null) {
                    po.setVisibility(View.VISIBLE);
                    po.setProgress(position);
                }
            }
        }
        if (position == 100) {
            if (mc != null) {
                mc.cancel();
            }
            //刷新
            refreshDown();
            initDown();
        }
    }

    /**
     * Writes a track's time for today into its row only when that row is on screen; plist itself
     * is updated by the caller either way.
     */
    private void updateTimePart(int position, int pos) {
        int lvisi1 = listview.getFirstVisiblePosition();
        int lvisi2 = listview.getLastVisiblePosition();
        if (pos >= lvisi1 && pos <= lvisi2) {
            View vlist = listview.getChildAt(pos - lvisi1);
            if (vlist != null && vlist.findViewById(R.id.time) != null) {
                TextView time = vlist.findViewById(R.id.time);
                time.setText(EventBridge.formatDuration(position));
            }
        }
    }

    /**
     * Same lookup as updateTimePart, but for an order's header row, with the total-time label in
     * front.
     */
    private void updateTimeTotal(int position, int pos) {
        int lvisi1 = listview.getFirstVisiblePosition();
        int lvisi2 = listview.getLastVisiblePosition();
        if (pos >= lvisi1 && pos <= lvisi2) {
            View vlist = listview.getChildAt(pos - lvisi1);
            if (vlist != null && vlist.findViewById(R.id.time) != null) {
                TextView time = vlist.findViewById(R.id.time);
                time.setText("总时间:" + EventBridge.formatDuration(position));
            }
        }
    }

    /**
     * Index 1 requests getMyMusicList and index 2 getAllMusicForMy, each with the saved token and
     * the fixed arguments shown; any other index yields null. These are the indexes onClick and
     * onResume pass to QueryData.
     */
    @Override
    public Object getData(int index) {
        if (index == 1) {
            return DataLogic.getInstance().getMyMusicList(token, 1, 6);
        } else if (index == 2) {
            return DataLogic.getInstance().getAllMusicForMy(token, 1, 60);
        }
        return null;
    }

    /**
     * Index 1 collects refunded order ids; index 2 refills mlist from the server list, reconciling
     * each entry with the local music table.
     */
    @Override
    public void onSuccess(int index, Object object) {
        if (index == 1) {//我的，最新6条音乐
            morderlist.clear();
            MicShowInfo micshowinfo = (MicShowInfo) object;
            // Concatenating with "" compares the status's text form, so only a status whose string
            // is "1" counts as success; anything else leaves morderlist empty.
            if ("1".equals("" + micshowinfo.getStatus())) {//成功
                List<MicInfo> lists = micshowinfo.getContent();
                for (int i = 0; i < lists.size(); i++) {
                    DdInfo ddinfo = null;
                    try {
                        // An order that fails to parse, or parses to null, is skipped instead of
                        // ending the loop.
                        ddinfo = JSON.parseObject(lists.get(i).getOrder(), DdInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ddinfo == null) {
                        continue;
                    }

                    String status = "" + ddinfo.getRemarks();
                    // A remark containing 退款 (refund) records the order id in morderlist and
                    // stores 1 under that id in SPUtils.
                    if (!TextUtils.isEmpty(status) && status.contains("退款")) {//已退款
                        morderlist.add(ddinfo.getId());
                        SPUtils.getInstance().put(ddinfo.getId(), 1);
                    }
                }
            }
        } else if (index == 2) {//获取拥有的全部音乐，方便存取数据库
            myAllMusicInfo.clear();
            mlist.clear();
            // Unchecked cast: the index 2 result must be a list of Music.
            List<com.ralterix.sdos.bean.Music> lists = (List<com.ralterix.sdos.bean.Music>) object;
            for (int i = 0; i < lists.size(); i++) {
                com.ralterix.sdos.bean.Music minfo = lists.get(i);
                String orderid = minfo.getFile();
                String musicid = "" + minfo.getId();
                // The file-to-id mapping is stored before the local lookup, so it exists for
                // tracks already stored as well as new ones.
                SPUtils.getInstance().put(orderid, musicid);
                // The library tab shows each owned track with its local state; a track not yet
                // known locally is saved as not downloaded and not in the play list.
                MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
                try (Cursor cursor = dbHelper.database.rawQuery(" select * from music where musicid = ? ", new String[]{minfo.getFile()});) {
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        minfo.setFlag(CursorUtils.getInt(cursor, "flag"));
                        minfo.setStatus(CursorUtils.getInt(cursor, "status"));
                    } else {
                        saveMusicInfo(minfo);
                        minfo.setFlag(0);
                        minfo.setStatus(0);
                    }
                }
                mlist.add(minfo);
            }
            // mlist is refilled on every index 2 result, but the list is only redrawn and the
            // empty text shown when the library tab is attached.
            if (listview.getAdapter() instanceof MusicFragmentAdapter) {
                muslicAdapter.notifyDataSetChanged();
                if (mlist.size() == 0) {
                    addEmptyView("暂无数据，赶紧订购吧");
                }
            }
        }
    }

    /**
     * Inserts a library track as a local row with status 0 and flag 0, using the file value as
     * musicid and the order id and name from the nested order; a null link in that chain throws.
     * The file-to-id mapping is stored again only when both values are non-null.
     */
    private void saveMusicInfo(com.ralterix.sdos.bean.Music minfo) {
        MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(activity);
        ContentValues up = new ContentValues();
        up.put("musicid", minfo.getFile());
        up.put("musicname", minfo.getName());
        up.put("orderid", minfo.getMyMusic().getOrder().getId());
        up.put("ordername", minfo.getMyMusic().getOrder().getName());
        up.put("status", 0);
        up.put("flag", 0);
        up.put("ordername", minfo.getMyMusic().getOrder().getName());
        dbHelper.insert("music", up);
        if (minfo.getFile() != null && minfo.getId() != null) {
            SPUtils.getInstance().put(minfo.getFile(), minfo.getId() + "");
        }
    }

    // Static accessors used by the fragment's helper classes
    public static MusicService getMusicServiceOf(SdosMusicFragment fragment) {
        // setMusicServiceOf is the only place musicService is assigned in this class.
        return fragment.musicService;
    }

    public static void setMusicServiceOf(SdosMusicFragment fragment, MusicService service) {
        fragment.musicService = service;
    }

    public static Activity getActivityOf(SdosMusicFragment fragment) {
        return fragment.activity;
    }

    /**
     * initPlayList attaches the play adapter, so this switches listview to the play list even when
     * another tab is showing.
     */
    public static void reloadPlayList(SdosMusicFragment fragment) {
        fragment.initPlayList();
    }

    public static void refreshRepeatIcon(SdosMusicFragment fragment) {
        fragment.initRepeatResource();
    }

    public static AtomicBoolean getRunningFlagOf(SdosMusicFragment fragment) {
        return fragment.refreshFlag;
    }

    public static WeakFragmentHandler getHandlerOf(SdosMusicFragment fragment) {
        return fragment.handler;
    }

    /**
     * Runs handleMessageInternal on the caller's thread; it touches views, so it has to run on the
     * main thread.
     */
    public static void runHandleMessage(SdosMusicFragment fragment) {
        fragment.handleMessageInternal();
    }

    public static void cancelTimerOf(SdosMusicFragment fragment) {
        fragment.cancelMusicTimer();
    }

    public static void startTimerFor(SdosMusicFragment fragment, long durationMillis) {
        fragment.startMusicTimer(durationMillis);
    }

    public static void updateMusicTimerTextOf(SdosMusicFragment fragment, long millisUntilFinished) {
        fragment.updateMusicTimerText(millisUntilFinished);
    }

    public static void resetPlayUIOf(SdosMusicFragment fragment) {
        fragment.resetPlayUI();
    }

    public static String getDownidOf(SdosMusicFragment fragment) {
        return fragment.downid;
    }

    public static int getDownposOf(SdosMusicFragment fragment) {
        return fragment.downpos;
    }

    public static void applyProgressPartly(SdosMusicFragment fragment, String process, int pos) {
        // process is parsed as an int, so a null or non-numeric string throws
        // NumberFormatException before any row is touched.
        fragment.updateProgressPartly(Integer.parseInt(process), pos);
    }

    public static int getTempPositionOf(SdosMusicFragment fragment) {
        return fragment.tempPostion;
    }

    public static ConfirmDialog getDeleteMusicDialogOf(SdosMusicFragment fragment) {
        return fragment.deleteMusicDialog;
    }

    public static ConfirmDialog getDeleteMusicFromPlayListDialogOf(SdosMusicFragment fragment) {
        return fragment.deleteMusicFromPlayListDialog;
    }

    public static void setCurrentIndexOf(SdosMusicFragment fragment, int index) {
        // Goes through changeUIStatus, so out-of-range indexes are ignored.
        fragment.changeUIStatus(index);
    }

    /**
     * The audio-mix switch: flips the "audio_mix" setting, shows it and applies it to the service.
     */
    public static void toggleMixOf(SdosMusicFragment fragment, SharedPreferences sp) {
        // The new value is saved with apply, which writes asynchronously; the label changes at
        // once, and the service is reconfigured only when bound.
        boolean enabled = !sp.getBoolean("audio_mix", false);
        sp.edit().putBoolean("audio_mix", enabled).apply();
        fragment.updateMixText(enabled);
        if (fragment.musicService != null) {
            fragment.musicService.setMixWithOthers(enabled);
            fragment.musicService.applyMixMode();
        }
    }
}
