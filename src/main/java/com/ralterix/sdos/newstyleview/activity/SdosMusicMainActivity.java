/*
 * Drives a three-tab music screen (a remote music list, a download list and a play list) that
 * share one ListView by swapping adapters over mlist, dlist and plist. Each tab is rebuilt from
 * the local SQLite music table, whose status and flag columns the actions here rewrite. Playback
 * goes through a bound MusicService. A background thread posts a message each second so a
 * main-thread handler can add listening seconds to the current track and its group header.
 * Download progress is polled from the database once a second while status 1 rows exist, and a
 * countdown timer can pause playback when it ends.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.adapter.MainMusicAdapter;
import app.adapter.MusicMainAdapter;
import app.adapter.MusicMainAdapter2;
import callback.DataCallback;
import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;
import app.display.EventBridge;
import helper.EditTextUtils;
import music.storage.MusicDatabaseHelper;
import theme.ThemeColors;
import util.ToastUtil;
import util.CursorUtils;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.Music;
import com.ralterix.sdos.bean.MusicBean;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.newstyleview.bean.PreMusicEvent;
import com.ralterix.sdos.service.MusicService;
import com.ralterix.sdos.update.DownLoadMusic;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own DataCallback for the remote music query and as the click listener for the
 * tabs, the transport buttons and the timer label. The public methods deleteMusic,
 * deleteMusicFromPlayList, addToPlayListFromMusic, addToPlayListFromDown and downloadFromMusic
 * each take a row position in dlist, plist or mlist respectively.
 */
public class SdosMusicMainActivity extends BaseFragmentActivity implements DataCallback, View.OnClickListener {


    private ListView listview;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView downlist, playlist, musiclist;
    private ImageView repeatType, left, play, right;
    private TextView pinfo, einfo;
    private ConfirmDialog deleteMusicDialog, deleteMusicFromPlayListDialog;
    /**
     * Row chosen in the most recent delete dialog. It indexes dlist after deleteMusic and plist
     * after deleteMusicFromPlayList, and the confirm actions read it back, so only one pending
     * position is held at a time.
     */
    private int tempPostion;
    private final ArrayList<Music> mlist = new ArrayList<>();//音乐列表
    private final ArrayList<MusicBean> dlist = new ArrayList<>();//下载列表
    private final ArrayList<MusicBean> plist = new ArrayList<>();//播放列表
    /**
     * Index into plist, header rows counted, of the row last marked as playing. The refresh
     * handler compares it with the service's index to notice when that index has moved.
     */
    private int playIndex;
    private AlertDialog dialog;
    private MusicMainAdapter muslicAdapter;
    private MainMusicAdapter playAdapter;
    private MusicMainAdapter2 downAdapter;
    private MusicService musicService;
    private TextView timerTv;
    private SeekBar seekBar;
    private TextView nowtimev, alltimev;
    /**
     * Created in onCreate on the main thread, so its messages are handled there. The refresh
     * thread reads this field every second and sends only while it is set.
     */
    private MusicMainHandler refreshHandler;

    private CountDownTimer timerCountDown;

    private boolean timerRunning = false;

    private String date, token;

    /**
     * Repeat mode values compared with getRepeatMode and saved through saveRepeatMode. Any value
     * other than 0 is drawn with the repeat-all icon.
     */
    private static final int MODE_REPEATCURRENT = 0;
    private static final int MODE_REPEATALL = 1;

    /**
     * True while a MSG_DOWNLOAD_TICK chain is scheduled. refreshDown starts a chain only when this
     * is false, which avoids a second chain running beside the first. Clearing it stops
     * pollDownloadProgress from scheduling the next tick.
     */
    private boolean downloadPolling = false;

    private static final int MSG_DOWNLOAD_TICK = 100;

    /**
     * Bound to the main looper, so pollDownloadProgress can touch list views directly.
     */
    private final Handler downloadHandler = new TaskMessageHandler(this, Looper.getMainLooper());

    /**
     * Written on the main thread and read by the background refresh thread, hence atomic. A false
     * value ends the loop at its next check.
     */
    private final AtomicBoolean refreshFlag = new AtomicBoolean(false);
    private Thread refreshThread;

    private ServiceConnection sc = new MusicMainServiceConnection(this);

    /**
     * One shared runnable; onResume wraps it in a fresh Thread each time.
     */
    private final Runnable refreshRunnable = new ActivityTaskRunnable(this);

    /**
     * Forwards play-list row clicks. addPlayListener attaches it for the play-list tab, and
     * switching to the other tabs sets the listener to null.
     */
    private static class ListItemClickListener implements AdapterView.OnItemClickListener {
        private final SdosMusicMainActivity activity;

        ListItemClickListener(SdosMusicMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.onPlayItemSelected(parent, view, position, id);
        }
    }

    private static class MusicMainServiceConnection implements ServiceConnection {
        private final SdosMusicMainActivity activity;

        MusicMainServiceConnection(SdosMusicMainActivity activity) {
            this.activity = activity;
        }

        /**
         * The binder is cast to MusicService.MyBinder, so binding only works with the local
         * MusicService. Once the reference is stored, the repeat icon is drawn from the saved
         * mode.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder ib) {
            MusicService.MyBinder binderService = (MusicService.MyBinder) ib;
            activity.musicService = binderService.getService();
            activity.initRepeatResource();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Handles the once-per-second message 2 from the refresh thread. While the service is playing,
     * it syncs the highlighted row, then adds one second to the current track and to its group
     * header in plist and writes both into the visible rows. Nothing is written to the database
     * here.
     */
    private static class MusicMainHandler extends Handler {
        private final SdosMusicMainActivity activity;

        MusicMainHandler(SdosMusicMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 2 is acted on, and it is the only message ActivityTaskRunnable sends.
            if (msg.what != 2) {
                return;
            }
            MusicService musicService = activity.musicService;
            // Paused or unbound playback adds nothing, so the totals count only seconds spent
            // playing.
            if (musicService == null || !musicService.isPlaying()) {
                return;
            }
            int index = musicService.getMusicIndex();
            // If the service's index differs from playIndex, the highlight and the play button are
            // redrawn before the second is counted.
            if (index != activity.playIndex) {
                activity.changeUIStatus(index);
            }
            // The service index is range-checked against plist because removeFromPlayList can
            // shorten the list.
            if (index < 0 || index >= activity.plist.size()) {
                return;
            }
            MusicBean bean = activity.plist.get(index);
            bean.setTime(bean.getTime() + 1);
            activity.updateTimePart(bean.getTime(), index);
            // 向上找到所属订阅的汇总行并累加总时间
            for (int i = index - 1; i >= 0; i--) {
                // Example: plist is [header A, t1, t2, header B, t3] and index is 2. t2 gains a
                // second, then the walk checks t1, which has a musicid, and then row 0, the first
                // row with a null musicid. Header A gains a second and the loop stops.
                MusicBean header = activity.plist.get(i);
                if (header.getMusicid() == null) {
                    header.setTime(header.getTime() + 1);
                    activity.updateTimeTotal(header.getTime(), i);
                    break;
                }
            }
        }
    }

    /**
     * Runs on the thread started in onResume and sleeps one second between sends. An interrupt
     * ends it immediately; a cleared refreshFlag ends it at the next check of the while condition.
     */
    private static class ActivityTaskRunnable implements Runnable {
        private final SdosMusicMainActivity activity;

        ActivityTaskRunnable(SdosMusicMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            while (activity.refreshFlag.get()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return;
                }
                // The handler field is read again on every loop, and a null handler just skips
                // that second.
                MusicMainHandler handler = activity.refreshHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Routes MSG_DOWNLOAD_TICK to pollDownloadProgress. Each poll schedules the following tick
     * itself, so the chain continues only while downloadPolling stays true.
     */
    private static class TaskMessageHandler extends Handler {
        private final SdosMusicMainActivity activity;

        TaskMessageHandler(SdosMusicMainActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DOWNLOAD_TICK) {
                activity.pollDownloadProgress();
            }
        }
    }

    /**
     * Calls onTick every 1000 ms with the remaining time, which formatTimer shows as minutes and
     * seconds in the timer label.
     */
    private static class MusicCountDownTimer extends CountDownTimer {
        private final SdosMusicMainActivity activity;

        MusicCountDownTimer(long totalTime, SdosMusicMainActivity activity) {
            super(totalTime, 1000);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            activity.timerTv.setText(activity.formatTimer(millisUntilFinished));
        }

        /**
         * Clears the timer state first so the next label click offers a new timer. It then calls
         * playOrPause only while the service reports playing, and redraws the play button.
         */
        @Override
        public void onFinish() {
            activity.timerCountDown = null;
            activity.timerRunning = false;
            activity.timerTv.setText("定时");
            MusicService musicService = activity.musicService;
            if (musicService != null && musicService.isPlaying()) {
                musicService.playOrPause();
                activity.changeUIStatus(musicService.getMusicIndex());
            }
        }
    }

    /**
     * One class serves both buttons of both delete dialogs, chosen by action. 0 dismisses the
     * play-list dialog, 1 removes plist[tempPostion], 2 dismisses the download dialog, and 3
     * deletes the file and row of dlist[tempPostion]. Confirm and cancel both run doAction, so the
     * action number alone decides what a button does.
     */
    private static class MusicMainActionCallback implements ConfirmDialogListener, DialogCancelListener {
        private final SdosMusicMainActivity activity;
        private final int action;

        MusicMainActionCallback(SdosMusicMainActivity activity, int action) {
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void onConfirm() {
            doAction();
        }

        @Override
        public void onCancel() {
            doAction();
        }

        public void doAction() {
            switch (action) {
                case 0:
                    activity.dismissPlayListDeleteDialog();
                    return;
                case 1:
                    activity.removeFromPlayList();
                    return;
                case 2:
                    activity.dismissDeleteDialog();
                    return;
                case 3:
                    activity.deleteMusicFile();
                    return;
                default:
            }
        }
    }

    /**
     * Order matters here. Views are looked up before listeners and adapters use them, and each
     * adapter holds its list by reference, so clearing and refilling a list before
     * notifyDataSetChanged is enough. downloadtype runs last, so the screen opens on the download
     * tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_main_activitynew);
        EventBus.getDefault().register(this);
        refreshHandler = new MusicMainHandler(this);
        initView();
        // tvTitle is looked up again from tv_msg_title after initView set it, so the title text
        // goes to this view.
        tvTitle = (TextView) findViewById(R.id.tv_msg_title);
        ivBack = (ImageView) findViewById(R.id.iv_msg_titleback);
        tvTitle.setText("耳鸣训练");
        ivBack.setVisibility(View.VISIBLE);
        initViewListener();
        // This token is passed to the remote music query in getData.
        SharedPreferences sp = getSharedPreferences("sdosCache", MODE_PRIVATE);
        token = sp.getString("token", "");
        muslicAdapter = new MusicMainAdapter();
        muslicAdapter.context = this;
        muslicAdapter.musics = mlist;
        muslicAdapter.activity = this;
        muslicAdapter.inflater = LayoutInflater.from(this);
        playAdapter = new MainMusicAdapter();
        playAdapter.context = this;
        playAdapter.items = plist;
        playAdapter.activity = this;
        playAdapter.inflater = LayoutInflater.from(this);
        downAdapter = new MusicMainAdapter2();
        downAdapter.items = dlist;
        downAdapter.activity = this;
        downAdapter.inflater = LayoutInflater.from(this);
        addPlayListener();
        bindServiceConnection();
        downloadtype();
    }

    private void initViewListener() {
        ivBack.setOnClickListener(this);
        playlist.setOnClickListener(this);
        musiclist.setOnClickListener(this);
        downlist.setOnClickListener(this);
        repeatType.setOnClickListener(this);
        left.setOnClickListener(this);
        play.setOnClickListener(this);
        right.setOnClickListener(this);
        timerTv.setOnClickListener(this);
    }

    private void initView() {
        repeatType = (ImageView) findViewById(R.id.img_repeat);
        downlist = (TextView) findViewById(R.id.living);
        playlist = (TextView) findViewById(R.id.nolive);
        musiclist = (TextView) findViewById(R.id.order);
        left = (ImageView) findViewById(R.id.img_left);
        right = (ImageView) findViewById(R.id.img_right);
        play = (ImageView) findViewById(R.id.img_play);
        einfo = (TextView) findViewById(R.id.empty_info);
        pinfo = (TextView) findViewById(R.id.pinfo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        timerTv = (TextView) findViewById(R.id.tv_timer);
        listview = (ListView) findViewById(R.id.settlistview);
        seekBar = (SeekBar) findViewById(R.id.music_progress);
        nowtimev = (TextView) findViewById(R.id.left_time_v);
        alltimev = (TextView) findViewById(R.id.right_time_v);
    }


    /**
     * Starts the service as well as binding it, so it keeps running after the unbindService call
     * in onDestroy. musicService stays null until onServiceConnected arrives later on the main
     * thread.
     */
    private void bindServiceConnection() {
        Intent service = new Intent(this, MusicService.class);
        startService(service);
        bindService(service, sc, Context.BIND_AUTO_CREATE);
    }

    private void addPlayListener() {
        listview.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * Header rows carry a null musicid and are ignored. For a track, the plist position (headers
     * counted) goes to the service, which received the same plist through setMusicDir in
     * initPlayList.
     */
    private void onPlayItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (plist.isEmpty() || musicService == null || plist.get(position).getMusicid() == null) {
            return;
        }
        musicService.play(position);
        changeUIStatus(position);
    }

    /**
     * Reads every row with status 1 or 2 and copies process, status and flag onto the matching
     * dlist bean, updating only the rows on screen. If any matched row has status 2, the list is
     * redrawn and refreshDown decides whether polling goes on. Otherwise the next tick is
     * scheduled one second later while downloadPolling holds.
     */
    private void pollDownloadProgress() {
        // An empty dlist returns without scheduling another tick, which ends the chain.
        if (dlist.isEmpty()) {
            return;
        }
        MusicDatabaseHelper dbHelper = MusicDatabaseHelper.getInstance(this);
        Cursor cursor = dbHelper.database.rawQuery("select musicid, process, status, flag from music where status = 1 or status = 2", new String[]{});
        boolean needRefresh = false;
        if (cursor != null && cursor.getCount() > 0) {
            int first = listview.getFirstVisiblePosition();
            int last = listview.getLastVisiblePosition();
            while (cursor.moveToNext()) {
                String musicId = CursorUtils.getString(cursor, "musicid");
                int process = CursorUtils.getInt(cursor, "process");
                int status = CursorUtils.getInt(cursor, "status");
                int flag = CursorUtils.getInt(cursor, "flag");
                // Linear search by musicid. The first match wins, and the break moves on to the
                // next database row. Database rows with no match in dlist are skipped.
                for (int i = 0; i < dlist.size(); i++) {
                    if (dlist.get(i).getMusicid() != null && dlist.get(i).getMusicid().equals(musicId)) {
                        dlist.get(i).setProcess(process);
                        dlist.get(i).setStatus(status);
                        dlist.get(i).setFlag(flag);
                        if (i >= first && i <= last) {
                            updateProgressPartly(process, i);
                        }
                        if (status == 2) {
                            needRefresh = true;
                        }
                        break;
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (needRefresh) {
            downAdapter.notifyDataSetChanged();
            downloadPolling = false;
            refreshDown();
        } else if (downloadPolling) {
            downloadHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_TICK, 1000);
        }
    }

    /**
     * Writes the percent text and the bar progress straight into the on-screen row instead of
     * redrawing the whole list. getChildAt takes an offset from the first visible row: with first
     * 4 and position 6 it reads child 2.
     */
    private void updateProgressPartly(int process, int position) {
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        if (position < first || position > last) {
            return;
        }
        View v = listview.getChildAt(position - first);
        if (v == null) {
            return;
        }
        //下载进度
        TextView txPro = (TextView) v.findViewById(R.id.txt);
        if (txPro != null) {
            txPro.setText(process + "%");
        }
        //进度条
        ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);
        if (pb != null) {
            pb.setProgress(process);
        }
    }

    /**
     * The music's file value is stored as musicid, the key the other queries match on. With status
     * 0 and flag 0, the new row is in neither the download list (status > 0) nor the play list
     * (flag = 1).
     */
    private void saveMusicInfo(Music music) {
        MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
        ContentValues contentValues = new ContentValues();
        contentValues.put("musicid", music.getFile());
        contentValues.put("musicname", music.getName());
        contentValues.put("orderid", music.getMyMusic().getOrder().getId());
        contentValues.put("status", 0);
        contentValues.put("flag", 0);
        contentValues.put("ordername", music.getMyMusic().getOrder().getName());
        dBManager.insert("music", contentValues);
    }


    /**
     * Resource id 0 removes the background. Compound drawables are cleared in both states.
     */
    private void styleTab(TextView tab, boolean selected) {
        if (selected) {
            tab.setBackgroundResource(R.drawable.music_main_bg);
            tab.setTextColor(ThemeColors.selectedColor);
        } else {
            tab.setBackgroundResource(0);
            tab.setTextColor(ThemeColors.normalColor);
        }
        tab.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Shared by the play-list and music tabs. It shows infoText when one is given and otherwise
     * hides pinfo, resets every tab style, detaches the row click listener and drops any pending
     * download tick, then highlights selectedTab. Only the play-list tab reloads plist and
     * reattaches the click listener.
     */
    private void switchToTab(TextView infoText, TextView selectedTab, boolean addPlayListener) {
        if (infoText != null) {
            infoText.setVisibility(View.VISIBLE);
        } else {
            pinfo.setVisibility(View.GONE);
        }
        clearCSS();
        listview.setOnItemClickListener(null);
        downloadHandler.removeMessages(MSG_DOWNLOAD_TICK);
        styleTab(selectedTab, true);
        if (addPlayListener) {
            initPlayList();
            addPlayListener();
        }
    }

    /**
     * The message stays shown until clearCSS hides einfo on the next tab switch.
     */
    private void addEmptyView(String info) {
        try {
            einfo.setVisibility(View.VISIBLE);
            einfo.setText(info);
        } catch (Exception e) {
        }
    }

    private void clearCSS() {
        einfo.setVisibility(View.GONE);
        styleTab(playlist, false);
        styleTab(musiclist, false);
        styleTab(downlist, false);
    }

    @Override
    public void initBaseData() {
    }

    @Override
    public void initControlUI() {
    }

    /**
     * Rebuilds plist for today's date as groups. Each order gets a header bean (musicid null, time
     * = today's summed listening seconds of its flag 1 rows), followed by that order's flag 1 rows
     * with status 2. The result is bound to the list view and passed to the service through
     * setMusicDir.
     */
    private void initPlayList() {
        try{
            plist.clear();
            MusicBean musicBean = null;
            MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(this);
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // The left join keeps orders whose rows have no musictime entry for today. The date
            // string from the yyyy-MM-dd format is the key that musictime rows are stored under.
            Cursor cursor = dBManager.database.rawQuery("select orderid,ordername,sum(t2.ltime) as time from music t1 left join musictime t2 on t1.musicid = t2.musicid and t2.ldate = ? where t1.flag = 1 group by orderid,ordername", new String[]{date});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    //订阅
                    musicBean = new MusicBean();
                    musicBean.setOrderid(CursorUtils.getString(cursor, "orderid"));
                    musicBean.setOrdername(CursorUtils.getString(cursor, "ordername"));
                    int timeIndex = cursor.getColumnIndex("time");
                    musicBean.setTime(timeIndex != -1 ? cursor.getInt(timeIndex) : 0);
                    plist.add(musicBean);
                    // Per-order query. Each track joins today's musictime entry for its seconds
                    // and its musicplay entry for the saved position (ptime) and duration
                    // (alltime).
                    Cursor cor = MusicDatabaseHelper.database.rawQuery("select t1.*, t2.ltime as time, t2.ldate, t3.id, t3.ptime, t3.alltime from music t1 left join musictime t2 on t1.musicid = t2.musicid and t2.ldate = ? left join musicplay t3 on t1.musicid = t3.musicid where t1.flag = 1 and t1.status = 2 and t1.orderid = ?", new String[]{date, musicBean.getOrderid()});
                    if (cor != null && cor.getCount() > 0) {
                        while (cor.moveToNext()) {
                            musicBean = new MusicBean();
                            musicBean.setMusicid(CursorUtils.getString(cor, "musicid"));
                            musicBean.setMusicname(CursorUtils.getString(cor, "musicname"));
                            musicBean.setOrderid(CursorUtils.getString(cor, "orderid"));
                            int timeIdx = cor.getColumnIndex("time");
                            musicBean.setTime(timeIdx != -1 ? cor.getInt(timeIdx) : 0);
                            // A track is marked as playing when its joined musicplay id equals
                            // "1". For that track, if nothing is playing now, its saved position
                            // is restored into the seek bar and time labels.
                            musicBean.setPlayflag("1".equals(CursorUtils.getString(cor, "id")));

                            if (musicBean.isPlayflag()) {
                                if (musicService == null || !musicService.isPlaying()) {
                                    musicBean.setProcess(CursorUtils.getInt(cor, "ptime"));
                                    initProcess(musicBean.getProcess(), CursorUtils.getInt(cor, "alltime"));
                                }
                            }
                            plist.add(musicBean);
                            // When the joined ldate reads as empty, a musictime row for today is
                            // inserted with ltime 0 and a random UUID id, so later joins find an
                            // entry.
                            String ldate = CursorUtils.getString(cor, "ldate");
                            if (ldate.isEmpty()) {
                                ContentValues values = new ContentValues();
                                values.put("musicid", musicBean.getMusicid());
                                values.put("id", UUID.randomUUID().toString());
                                values.put("ldate", date);
                                values.put("ltime", 0);
                                MusicDatabaseHelper.insert("musictime", values);
                            }
                        }
                    }
                    if (cor != null) {
                        cor.close();
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // The play adapter shows the rebuilt groups once notified. setMusicDir then passes
            // plist to the service, whose indexes are used as plist positions elsewhere.
            listview.setAdapter(playAdapter);
            playAdapter.notifyDataSetChanged();
            musicService.setMusicDir(plist);
            if (plist.isEmpty()) {
                addEmptyView("暂无数据，赶紧添加吧");
            }
        }catch (Exception e){

        }
    }

    /**
     * Opens the download tab. Unlike switchToTab, it also resets downloadPolling, so the
     * refreshDown call after initDown can start a new polling chain.
     */
    private void downloadtype() {
        pinfo.setVisibility(View.GONE);
        clearCSS();
        listview.setOnItemClickListener(null);
        downloadHandler.removeMessages(MSG_DOWNLOAD_TICK);
        downloadPolling = false;
        styleTab(downlist, true);
        initDown();
        refreshDown();
    }


    //初始化播放列表中音乐的状态
    private void initMusicStatus(int status) {
        // The argument is a plist index. Only that row gets playflag true; every other row,
        // headers included, gets false, and an index of -1 clears them all.
        for (int i = 0; i < plist.size(); i++) {
            if (i == status) {
                plist.get(i).setPlayflag(true);
            } else {
                plist.get(i).setPlayflag(false);
            }
        }
    }

    /**
     * pos indexes dlist. Only the dialog opens here; the file and the database row are removed
     * later, when the confirm callback (action 3) runs deleteMusicFile.
     */
    public void deleteMusic(int pos) {
        this.tempPostion = pos;
        deleteMusicDialog = new ConfirmDialog(SdosMusicMainActivity.this, R.style.dialog);
        deleteMusicDialog.message = ("确定删除" + "\"" + dlist.get(tempPostion).getMusicname() + "\"" + "?");
        deleteMusicDialog.setNegativeButton("取消", new MusicMainActionCallback(this, 2));
        deleteMusicDialog.setPositiveButton("确定", new MusicMainActionCallback(this, 3));
        deleteMusicDialog.show();
    }

    private void dismissDeleteDialog() {
        if (deleteMusicDialog != null) deleteMusicDialog.dismiss();
    }

    /**
     * Deletes the cached file named by the musicid under Const.MUSICCACHE, then the music row,
     * then the dlist entry. With the row gone, a later onSuccess finds no local row for that music
     * and inserts it again with status 0.
     */
    private void deleteMusicFile() {
        dismissDeleteDialog();
        //删除音乐
        File file = new File(Const.MUSICCACHE + dlist.get(tempPostion).getMusicid());
        file.delete();
        //修改数据库状态
        MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
        dBManager.database.delete("music", " musicid = ? ", new String[]{dlist.get(tempPostion).getMusicid()});
        dlist.remove(tempPostion);
        downAdapter.notifyDataSetChanged();
    }

    /**
     * Refuses when the service is playing and pos is the highlighted playIndex, unless that bean
     * is marked playerror. Otherwise pos is stored, and confirm (action 1) runs
     * removeFromPlayList.
     */
    public void deleteMusicFromPlayList(int pos) {
        if (musicService != null && musicService.isPlaying() && pos == playIndex && !plist.get(pos).isPlayerror()) {
            ToastUtil.showToast("播放中,无法删除");
            return;
        }
        this.tempPostion = pos;
        deleteMusicFromPlayListDialog = new ConfirmDialog(SdosMusicMainActivity.this, R.style.dialog);
        deleteMusicFromPlayListDialog.message = ("确定将" + "\"" + plist.get(tempPostion).getMusicname() + "\"" + "从播放列表中移除？");
        deleteMusicFromPlayListDialog.setNegativeButton("取消", new MusicMainActionCallback(this, 0));
        deleteMusicFromPlayListDialog.setPositiveButton("确定", new MusicMainActionCallback(this, 1));

        deleteMusicFromPlayListDialog.show();
    }

    /**
     * Setting flag 0 keeps the track out of the next initPlayList query. The bean leaves plist at
     * once, while its group header keeps its total until the list is rebuilt.
     */
    private void removeFromPlayList() {
        if (deleteMusicFromPlayListDialog != null) deleteMusicFromPlayListDialog.dismiss();
        MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", 0);
        dBManager.updateMusic(contentValues, new String[]{plist.get(tempPostion).getMusicid()});
        plist.remove(tempPostion);
        playAdapter.notifyDataSetChanged();
    }

    private void dismissPlayListDeleteDialog() {
        if (deleteMusicFromPlayListDialog != null) deleteMusicFromPlayListDialog.dismiss();
    }

    /**
     * Marks the track with flag 1 and a createtime stamp, keyed by the file value that
     * saveMusicInfo stored as musicid. The play list shows it only once its status is 2 and
     * initPlayList runs again.
     */
    public void addToPlayListFromMusic(int pos) {
        MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        contentValues.put("createtime", sdf.format(new Date()));
        dBManager.updateMusic(contentValues, new String[]{mlist.get(pos).getFile()});
        mlist.get(pos).setFlag(1);
        muslicAdapter.notifyDataSetChanged();
    }

    /**
     * Same update as addToPlayListFromMusic, keyed by the dlist bean's musicid. The flag is
     * mirrored on the bean so the download row redraws.
     */
    public void addToPlayListFromDown(int pos) {
        MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        contentValues.put("createtime", sdf.format(new Date()));
        dBManager.updateMusic(contentValues, new String[]{dlist.get(pos).getMusicid()});
        dlist.get(pos).setFlag(1);
        downAdapter.notifyDataSetChanged();
    }

    /**
     * Queues a download by writing status 1, process 0 and a downtime stamp; refreshDown selects
     * on these values and initDown sorts by downtime. It then calls DownLoadMusic's downMusic. No
     * polling starts here, because the music tab is the one on screen.
     */
    public void downloadFromMusic(int pos) {
        MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", 1);
        contentValues.put("process", 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        contentValues.put("downtime", sdf.format(new Date()));
        dBManager.updateMusic(contentValues, new String[]{mlist.get(pos).getFile()});
        //更新mlist并缓存音乐
        mlist.get(pos).setStatus(1);
        muslicAdapter.notifyDataSetChanged();
        DownLoadMusic.getInstance().downMusic();
    }

    //初始化下载列表
    private void initDown() {
        // dlist holds every row with status above 0, newest downtime first. The adapter holds this
        // same list object, so clearing and refilling it is enough before notifyDataSetChanged.
        dlist.clear();
        MusicBean musicBean = null;
        MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
        Cursor cursor = dBManager.database.rawQuery("select * from music where status > 0 order by downtime desc", new String[]{});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                musicBean = new MusicBean();
                musicBean.setMusicid(CursorUtils.getString(cursor, "musicid"));
                musicBean.setMusicname(CursorUtils.getString(cursor, "musicname"));
                musicBean.setOrderid(CursorUtils.getString(cursor, "orderid"));
                musicBean.setOrdername(CursorUtils.getString(cursor, "ordername"));
                musicBean.setProcess(CursorUtils.getInt(cursor, "process"));
                musicBean.setFlag(CursorUtils.getInt(cursor, "flag"));
                musicBean.setStatus(CursorUtils.getInt(cursor, "status"));
                dlist.add(musicBean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        listview.setAdapter(downAdapter);
        downAdapter.notifyDataSetChanged();
        if (dlist.isEmpty()) {
            addEmptyView("暂无数据，赶紧下载吧");
        }
    }

    /**
     * Checks for rows still at status 1, oldest downtime first. If any exist, it calls downMusic
     * and starts a one-second polling chain unless one is already running. If none exist, it stops
     * polling and reloads dlist when the download adapter is the one on the list view.
     */
    private void refreshDown() {
        MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
        Cursor cursor = dBManager.database.rawQuery("select * from music where status = 1 order by downtime asc", new String[]{});
        boolean hasTasks = false;
        if (cursor != null && cursor.getCount() > 0) {
            hasTasks = true;
            DownLoadMusic.getInstance().downMusic();
        }
        if (cursor != null) {
            cursor.close();
        }
        if (hasTasks && !downloadPolling) {
            downloadPolling = true;
            downloadHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_TICK, 1000);
        } else if (!hasTasks) {
            downloadPolling = false;
            downloadHandler.removeMessages(MSG_DOWNLOAD_TICK);
            if (listview.getAdapter() instanceof MusicMainAdapter2) {
                initDown();
            }
        }
    }

    // 定时关闭
    private void showTimerDialog() {
        // Accepts digits only. The confirm handler then checks the range, allowing 1 to 1440
        // minutes.
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("请输入分钟（1-1440）");
        input.setGravity(Gravity.CENTER);

        new AlertDialog.Builder(this)
                .setTitle("定时关闭音乐")
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> {
                    String timeStr = EditTextUtils.getTrimmedText(input);
                    if (timeStr.isEmpty()) {
                        ToastUtil.showToast("请输入分钟数");
                        return;
                    }
                    try {
                        int minutes = Integer.parseInt(timeStr);
                        if (minutes <= 0 || minutes > 1440) {
                            ToastUtil.showToast("分钟数需在 1-1440 之间");
                            return;
                        }
                        // Example: 30 minutes gives 30 * 60 * 1000L = 1,800,000 ms. Even 1440 * 60
                        // fits easily in an int before the long multiply.
                        long millis = minutes * 60 * 1000L;
                        startTimer(millis);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast("请输入有效数字");
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Cancels any running timer first, so only one can reach onFinish. The label is set at once
     * rather than waiting for the first onTick.
     */
    private void startTimer(long millisInFuture) {
        if (timerCountDown != null) {
            timerCountDown.cancel();
        }
        timerRunning = true;
        timerTv.setText(formatTimer(millisInFuture));
        timerCountDown = new MusicCountDownTimer(millisInFuture, this).start();
    }

    private void cancelTimer() {
        if (timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
        timerRunning = false;
        timerTv.setText("定时");
        ToastUtil.showToast("已取消定时关闭");
    }

    /**
     * Partial seconds are dropped and minutes are not folded into hours. Example: 125,999 ms gives
     * 125 s, which is 2 min 5 s and shows as 02:05; 1440 minutes shows as 1440:00.
     */
    private String formatTimer(long millis) {
        long totalSec = millis / 1000;
        long min = totalSec / 60;
        long sec = totalSec % 60;
        return String.format("%02d:%02d", min, sec);
    }

    /**
     * Writes into a row only when position lies between the first and last visible positions;
     * off-screen rows are left alone here.
     */
    private void updateListViewText(int position, int textViewId, String text) {
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();

        if (position >= first && position <= last) {
            View listItemView = listview.getChildAt(position - first);
            if (listItemView != null && listItemView.findViewById(textViewId) != null) {
                ((TextView) listItemView.findViewById(textViewId)).setText(text);
            }
        }
    }


    /**
     * Used for a track row's seconds. updateTimeTotal writes the same view id with a total label
     * for header rows.
     */
    private void updateTimePart(int time, int position) {
        String timeStr = EventBridge.formatDuration(time);
        updateListViewText(position, R.id.time, timeStr);
    }

    private void updateTimeTotal(int time, int position) {
        // 总计时
        String timeStr = EventBridge.formatDuration(time);
        updateListViewText(position, R.id.time, "总时间:" + timeStr);
    }

    /**
     * Both inputs are milliseconds and are converted to whole seconds; the seek bar runs from 0 to
     * the duration in seconds. The position is raised by one second and capped at the duration for
     * the label. Example: 65,500 and 180,000 give left 66 and tempTime 180.
     */
    private void initProcess(int currentPostion, int allDuration) {
        int tempTime = allDuration / 1000; // 毫秒转秒
        int left = currentPostion / 1000;  // 毫秒转秒
        left++;

        // 设置进度
        if (nowtimev != null) {
            nowtimev.setText(EventBridge.formatDuration(Math.min(left, tempTime)));
        }
        if (alltimev != null) {
            alltimev.setText(EventBridge.formatDuration(tempTime));
        }

        if (seekBar != null) {
            seekBar.setMax(tempTime);
            seekBar.setProgress(left);
        }
    }


    //更新UI
    private void changeUIStatus(int index) {
        // Requires a bound musicService, which is used without a null check; every caller shown
        // checks this first. It stores the index, moves the playing flag, redraws the play list
        // and picks the pause or play icon from the service's current state.
        playIndex = index;
        //更新数据
        initMusicStatus(index);
        //更新UI
        playAdapter.notifyDataSetChanged();
        //更新按钮
        if (musicService.isPlaying()) {
            play.setImageResource(R.drawable.pausee);
        } else {
            play.setImageResource(R.drawable.play);
        }
    }

    /**
     * requestCode is ignored. The list comes from DataLogic's getAllMusicForMy, called with the
     * stored token and the fixed arguments 1 and 1000.
     */
    @Override
    public Object getData(int requestCode) {
        return DataLogic.getInstance().getAllMusicForMy(token, 1, 1000);
    }

    /**
     * Expects var to be an ArrayList<Music>. Each music is matched to its local row by its file
     * value: an existing row supplies flag and status, and a missing row is inserted with both at
     * 0. mlist is rebuilt in the order received, and the music adapter is put on the list view.
     */
    @Override
    public void onSuccess(int requestCode, Object var) {
        mlist.clear();
        for (Music music : (ArrayList<Music>) var) {
            //查询音乐状态
            MusicDatabaseHelper dBManager = MusicDatabaseHelper.getInstance(SdosMusicMainActivity.this);
            Cursor cursor = dBManager.database.rawQuery("select * from music where musicid = ?", new String[]{music.getFile()});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                music.setFlag(CursorUtils.getInt(cursor, "flag"));
                music.setStatus(CursorUtils.getInt(cursor, "status"));
            }
            if (cursor != null) {
                cursor.close();
            }
            if (cursor == null || cursor.getCount() == 0) {
                //保存音乐信息到本地
                saveMusicInfo(music);
                music.setFlag(0);
                music.setStatus(0);
            }
            mlist.add(music);
        }
        listview.setAdapter(muslicAdapter);
        muslicAdapter.notifyDataSetChanged();
        //判断数据是否为空
        if (mlist.isEmpty()) {
            addEmptyView("暂无数据，赶紧订购吧");
        }
    }

    /**
     * Tab ids map as follows: nolive opens the play list, order the remote music list and living
     * the downloads. The transport buttons act only when plist is non-empty and the service is
     * bound, and each one redraws from the index the service reports afterwards. The timer label
     * cancels a running timer or opens the dialog.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_msg_titleback) {
            finish();
        } else if (id == R.id.nolive) {
            switchToTab(pinfo, playlist, true);
        } else if (id == R.id.order) {
            switchToTab(null, musiclist, false);
            // This activity is passed as the DataCallback; the music adapter is put on the list
            // view only in onSuccess.
            new QueryData(1, this).getData();
        } else if (id == R.id.living) {
            downloadtype();
        } else if (id == R.id.img_repeat) {
            toggleRepeatMode();
        } else if (id == R.id.img_left) {
            if (!plist.isEmpty() && musicService != null) {
                //上一首
                musicService.preMusic();
                //更新UI
                changeUIStatus(musicService.getMusicIndex());
            }
        } else if (id == R.id.img_play) {
            if (!plist.isEmpty() && musicService != null) {
                //播放/暂停
                musicService.playOrPause();
                //更新UI
                changeUIStatus(musicService.getMusicIndex());
            }
        } else if (id == R.id.img_right) {
            if (!plist.isEmpty() && musicService != null) {
                musicService.nextMusic();
                //更新UI
                changeUIStatus(musicService.getMusicIndex());
            }
        } else if (id == R.id.tv_timer) {
            if (timerRunning) {
                cancelTimer();
            } else {
                showTimerDialog();
            }
        }
    }


    //初始化播放模式资源
    private void initRepeatResource() {
        // Called from onServiceConnected, and returns without changes while no service is bound.
        if (musicService == null) {
            return;
        }
        if (musicService.getRepeatMode() == MODE_REPEATCURRENT) {
            repeatType.setImageResource(R.drawable.music_repeat_current);
        } else {
            repeatType.setImageResource(R.drawable.music_repeat_all);
        }
    }

    //切换播放模式
    private void toggleRepeatMode() {
        // Flips between the two modes, saving the new one through the service and updating the
        // icon and the toast. An empty play list only shows a toast.
        if (plist.isEmpty()) {
            ToastUtil.showToast(getResources().getString(R.string.currentisnoplaylist));
            return;
        }
        if (musicService.getRepeatMode() == MODE_REPEATCURRENT) {
            musicService.saveRepeatMode(MODE_REPEATALL);
            repeatType.setImageResource(R.drawable.music_repeat_all);
            ToastUtil.showToast(getResources().getString(R.string.playall));
        } else {
            musicService.saveRepeatMode(MODE_REPEATCURRENT);
            repeatType.setImageResource(R.drawable.music_repeat_current);
            ToastUtil.showToast(getResources().getString(R.string.playcurrent));
        }
    }

    /**
     * Stops the download chain and clears refreshFlag, so the refresh loop ends at its next check
     * instead of continuing to add seconds while the screen is paused.
     */
    @Override
    public void onPause() {
        downloadPolling = false;
        downloadHandler.removeMessages(MSG_DOWNLOAD_TICK);
        refreshFlag.set(false);
        super.onPause();
    }

    /**
     * The service connection may not have arrived yet, so musicService can still be null here. A
     * new refresh thread is started on every resume, and the old one is interrupted first.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the new thread starts, so its first check passes. The old thread
        // is interrupted because, with the flag true again, it would otherwise keep sending beside
        // the new one.
        refreshFlag.set(true);
        // The downloads are polled again only if the download tab was the one in view.
        if (listview != null && listview.getAdapter() instanceof MusicMainAdapter2) {
            refreshDown();
        }
        if (musicService != null && musicService.isPlaying()) {
            play.setImageResource(R.drawable.pausee);
            changeUIStatus(musicService.getMusicIndex());
        } else {
            play.setImageResource(R.drawable.play);
        }
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
        refreshThread = new Thread(refreshRunnable, "SdosMusicRefresh");
        refreshThread.start();
    }

    /**
     * Undoes onCreate and onResume. It stops both message sources and unbinds; unbindService
     * throws IllegalArgumentException when nothing is bound, so that exception is ignored. It then
     * drops queued refresh messages, cancels the timer and unregisters from EventBus to match the
     * register in onCreate.
     */
    @Override
    public void onDestroy() {
        refreshFlag.set(false);
        downloadPolling = false;
        downloadHandler.removeMessages(MSG_DOWNLOAD_TICK);
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
        try {
            unbindService(sc);
        } catch (IllegalArgumentException ignore) {
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
        timerRunning = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*****************************************EventBus******************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final PreMusicEvent event) {
        // Delivered on the main thread by EventBus. Only event id 1 is handled, and it toggles
        // play or pause and redraws only when the service is bound.
        if (event.getId() == 1) {  // 播放/停止
            //播放/暂停
            if (musicService != null) {
                musicService.playOrPause();
                changeUIStatus(musicService.getMusicIndex());
            }
        }
    }


}
