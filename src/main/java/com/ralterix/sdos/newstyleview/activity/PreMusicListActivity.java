/*
 * Shows a list of trial music tracks, plays them through a bound MusicSTService, and allows
 * playback only when the user is logged in and the track is free or the shared BaseActivity.isHy
 * flag is set. onCreate registers with EventBus, requests the track list (datatype 1), binds the
 * service and starts a background thread that posts a progress tick to PreMusicHandler every 100
 * ms. onResume requests user info (datatype 2), and its result sets or clears isHy. The service
 * reference is set later through the static setMusicService accessor, so every service call first
 * checks it for null. The temp field holds the index the UI treats as current, and PreMusicEvent
 * messages either redraw the list around it or stop playback.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.LocalMusicAdapter;
import callback.DataCallback;
import dialog.ConfirmDialog;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.MusicInfo;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.kepuview.EmIntruduceActivity;
import com.ralterix.sdos.newstyleview.bean.PreMusicEvent;
import com.ralterix.sdos.service.MusicSTService;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreMusicListActivity extends Activity implements DataCallback, View.OnClickListener {

    private ImageView ivBack;
    private SharedPreferences mShareP;
    private TextView tvTitle, tvRight;
    private ListView lvMusic;
    private ImageView ivPlay, ivLeft, albumIcon, ivRight;
    private TextView tvMusicName;
    private LocalMusicAdapter muslicAdapter;
    /**
     * Final and handed to the adapter and to the service, so onSuccess clears and refills it in
     * place; the adapter keeps seeing the same list after notifyDataSetChanged.
     */
    private final ArrayList<MusicInfo> mlist = new ArrayList<>();
    private MusicSTService musicService;
    private String token;
    /**
     * Index the screen treats as current: set by a row click and re-read from the service after
     * play or next, then used to gate the play button and to redraw on event id 0.
     */
    private int temp;
    private List<OlBuy> hylist = new ArrayList<OlBuy>();
    private String buyId;
    private SeekBar mProgressBar;
    private PreMusicHandler progressHandler;
    private Thread progressThread;
    /**
     * Loop flag read by the progress thread; onDestroy clears it from the main thread, and
     * AtomicBoolean makes that write visible to the loop.
     */
    private final AtomicBoolean progressRunning = new AtomicBoolean(false);
    private ProgressDialog proDialog;

    /**
     * Both codes are sent to PreMusicHandler: 1 as the periodic tick, 0 right after a play
     * request.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_DISMISS_DIALOG = 0;
    private ConfirmDialog loginTipDialog, vipTipDialog;

    private void bindServiceConnection() {
        Intent intent = new Intent(this, MusicSTService.class);

        // Starting as well as binding keeps the service running after onDestroy unbinds, because
        // Android keeps a started service alive until it is stopped.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Bind callbacks are handled by PreMusicServiceConnection, which is given this activity.
     */
    private ServiceConnection serviceConnection = new PreMusicServiceConnection(this);

    /**
     * Marks row cur as playing, refreshes the list and picks the play or pause icon from
     * isPlaying; any exception is swallowed, so a failed redraw leaves the screen as it was.
     */
    private void changeUIStatus(int cur) {
        try {
            initMusicStatus(cur);
            muslicAdapter.notifyDataSetChanged();
            if (musicService != null && musicService.isPlaying()) {
                ivPlay.setImageResource(R.drawable.newstyle_music_btn_2);
            } else {
                ivPlay.setImageResource(R.drawable.newstyle_music_btn_1);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Order of checks: an index outside the loaded list is refused with no dialog (for example,
     * any click before the list arrives, when the size is 0); a logged-out user gets the login
     * dialog; a track whose musicType is "0" is free; an isHy user may play anything; everyone
     * else gets the VIP dialog.
     */
    private boolean isCanListen(int index) {
        if (mlist == null || index >= mlist.size()) {
            return false;
        }
        boolean isLogin = mShareP.getBoolean("islogin", false);
        if (!isLogin) {
            showLoginDialog();
            return false;
        }

        if (!mlist.isEmpty() && "0".equals(mlist.get(index).getMusicType())) {
            return true;
        }

        if (BaseActivity.isHy) {
            return true;
        }

        showVipDialog("耳鸣学员专享试听音乐", "此功能为耳鸣学员专享功能，开通后即可试听，带您深入感受前沿的AI定制技术！");
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.newstyle_activity_premusiclist);
        progressHandler = new PreMusicHandler(this);
        ivBack = findViewById(R.id.tb_iv_back);
        tvTitle = findViewById(R.id.tb_tv_title);
        tvRight = findViewById(R.id.tb_tv_right);
        lvMusic = findViewById(R.id.lv_music);
        ivPlay = findViewById(R.id.iv_play);
        ivLeft = findViewById(R.id.iv_left);
        albumIcon = findViewById(R.id.albumIcon);
        ivRight = findViewById(R.id.iv_right);
        tvMusicName = findViewById(R.id.tv_music_name);
        mProgressBar = findViewById(R.id.progress_bar);
        tvTitle.setText("试听音乐");
        tvRight.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setText("了解更多");
        tvRight.setOnClickListener(this::onTipClick);
        mShareP = getSharedPreferences("sdosCache", Context.MODE_PRIVATE);

        // Track list request; the list arrives in onSuccess with datatype 1.
        new QueryData(1, this).getData();

        muslicAdapter = new LocalMusicAdapter(this, mlist);
        lvMusic.setAdapter(muslicAdapter);
        bindServiceConnection();
        lvMusic.setOnItemClickListener(this::onItemClick);
        ivBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        albumIcon.setOnClickListener(this);
        // Runs after progressHandler is created, because the loop posts through it.
        initTimeProgress();
    }

    private void onTipClick(View v) {
        Intent intent = new Intent(PreMusicListActivity.this, EmIntruduceActivity.class);
        startActivity(intent);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isCanListen(position)) {
            // This loading dialog can be cancelled by the user (last argument true); the ones for
            // play and next cannot.
            proDialog = ProgressDialog.show(PreMusicListActivity.this, "", "正在加载...", true, true);
            temp = position;
            if (musicService != null) {
                musicService.play(position);
                // Queued just after play returns so PreMusicHandler can act on the loading dialog.
                progressHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
            }
        }
    }

    /**
     * Sets exactly one row's status to true and shows its name; a cur outside the list, such as
     * -1, clears every row and leaves the name text unchanged.
     */
    private void initMusicStatus(int cur) {
        for (int i = 0; i < mlist.size(); i++) {
            if (i == cur) {
                mlist.get(i).setStatus(true);
                tvMusicName.setText(mlist.get(i).getMusicName());
            } else {
                mlist.get(i).setStatus(false);
            }
        }
    }


    private void initRepeatResource() {
        if (musicService == null) {
            return;
        }
        int repeatMode = musicService.getRepeatMode();
        if (repeatMode == 1) {
            albumIcon.setImageResource(R.drawable.newstyle_music_btn_06);
        } else {
            albumIcon.setImageResource(R.drawable.newstyle_music_btn_06);
        }
    }

    private void initTimeProgress() {
        // Seek bar changes go to VolumeSeekBarListener with this activity and 1.
        mProgressBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 1));
        progressRunning.set(true);
        progressThread = new Thread(this::runProgressLoop, "PreMusicProgress");
        progressThread.start();
    }

    // Posts a progress tick every 100 ms until the activity stops the loop.
    private void runProgressLoop() {
        while (progressRunning.get()) {
            try {
                // An interrupt from onDestroy ends the sleep at once, and the break leaves the
                // loop.
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
                break;
            }
            // Handler is read into a local once per tick before it is null-checked and used.
            Handler handler = progressHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }
    }

    private void dismissLoginDialog() {
        if (loginTipDialog != null) {
            loginTipDialog.dismiss();
        }
    }

    private void confirmLogin() {
        if (loginTipDialog != null) {
            loginTipDialog.dismiss();
        }
        Intent intent = new Intent(PreMusicListActivity.this, SdosLoginActivity.class);
        startActivity(intent);
    }

    private void dismissVipDialog() {
        if (vipTipDialog != null) {
            vipTipDialog.dismiss();
        }
    }

    private void confirmVip() {
        if (vipTipDialog != null) {
            vipTipDialog.dismiss();
        }
        Intent intent = new Intent(PreMusicListActivity.this, MusicVipListActivity.class);
        startActivity(intent);
    }

    private void showLoginDialog() {
        // A new dialog is built on each call; the positive button closes it and opens the login
        // screen.
        loginTipDialog = new ConfirmDialog(this, R.style.RoundCornerDialog);
        loginTipDialog.message = "您还未登录，请前往登录。";
        loginTipDialog.setNegativeButton("暂不登录", this::dismissLoginDialog);
        loginTipDialog.setPositiveButton("立即登录", this::confirmLogin);
        loginTipDialog.show();
    }

    /**
     * Shared by the playback gate and the repeat-mode button, each with its own title and message.
     */
    private void showVipDialog(String title, String message) {
        vipTipDialog = new ConfirmDialog(this, R.style.RoundCornerDialog);
        vipTipDialog.title = title;
        vipTipDialog.message = message;
        vipTipDialog.setNegativeButton("暂不开通", this::dismissVipDialog);
        vipTipDialog.setPositiveButton("前往了解", this::confirmVip);
        vipTipDialog.show();
    }

    @Override
    public Object getData(int datatype) {
        // Token is re-read on every request, so a login done on another screen is picked up.
        // Datatype 1 is the track list, 2 user info, 3 the purchase list with "3"; any other value
        // gives null.
        token = mShareP.getString("token", "");
        if (datatype == 1) {
            return DataLogic.getInstance().getStMusic(token);
        } else if (datatype == 2) {
            return DataLogic.getInstance().getUserInfo(token);
        } else if (datatype == 3) {
            return DataLogic.getInstance().getOlBuy(token, "3");
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tb_iv_back) {
            this.finish();
        } else if (id == R.id.iv_play) {
            // Gated on temp; after playOrPause, temp is synced to the service's index.
            if (isCanListen(temp)) {
                if (musicService != null) {
                    proDialog = ProgressDialog.show(PreMusicListActivity.this, "", "正在加载...", true, false);
                    musicService.playOrPause();
                    temp = musicService.getMusicIndex();
                    progressHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                }
            }
        } else if (id == R.id.iv_right) {
            // Permission is checked for the index the service would move to, not the current one,
            // so a locked next track is refused before nextMusic runs.
            if (musicService != null && isCanListen(musicService.nextMusicIndex())) {
                proDialog = ProgressDialog.show(PreMusicListActivity.this, "", "正在加载...", true, false);
                musicService.nextMusic();
                temp = musicService.getMusicIndex();
                progressHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
            }
        } else if (id == R.id.albumIcon) {
            // Repeat-mode button works only for isHy users: it saves mode 1, shows a toast and
            // refreshes the icon.
            if (BaseActivity.isHy) {
                if (musicService == null) {
                    return;
                }
                int repeatMode = musicService.getRepeatMode();
                if (repeatMode == 2) {
                    musicService.saveRepeatMode(1);
                    Toast.makeText(this, "已设置列表循环", Toast.LENGTH_SHORT).show();
                } else {
                    musicService.saveRepeatMode(1);
                    Toast.makeText(this, "已设置列表循环", Toast.LENGTH_SHORT).show();
                }
                initRepeatResource();
            } else {
                showVipDialog("耳鸣学员专享功能", "此功能为耳鸣学员专享功能，开通后即可实现列表循环播放，让您体验更顺畅！");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Flag cleared first, then the thread is interrupted, so the loop exits either at its
        // check or out of its sleep.
        progressRunning.set(false);

        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
        try {
            // unbindService throws IllegalArgumentException when the service is not bound, so that
            // case is caught.
            unbindService(serviceConnection);
        } catch (IllegalArgumentException ignored) {
        }
        EventBus.getDefault().unregister(this);///解除订阅
        if (progressHandler != null) {
            // Null token clears all pending ticks and messages, so none reach the handler after
            // the views are gone.
            progressHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PreMusicEvent event) {
        if (event.getId() != 0) {
            if (event.getId() == 2) {
                if (musicService != null && musicService.isPlaying()) {
                    musicService.stop();
                    changeUIStatus(musicService.getMusicIndex());
                }
            }
            return;
        }
        if (musicService != null) {
            changeUIStatus(temp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched on every resume, so isHy is refreshed after the user returns from
        // the login or membership screens.
        new QueryData(2, this).getData();
        if (musicService != null && musicService.isPlaying()) {
            ivPlay.setImageResource(R.drawable.newstyle_music_btn_2);
        } else {
            ivPlay.setImageResource(R.drawable.newstyle_music_btn_1);
        }
        initRepeatResource();
        if (progressHandler != null) {
            // Immediate tick, so the bar updates without waiting for the next 100 ms post.
            progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    @Override
    public void onSuccess(int datatype, Object result) {
        if (datatype == 1) {
            mlist.clear();
            for (MusicInfo info : (ArrayList<MusicInfo>) result) {
                // Each file name is turned into a URL: SERVER_RES + name + ".shtml", so "abc"
                // becomes SERVER_RES + "abc.shtml".
                info.setMusicFile(Const.SERVER_RES + info.getMusicFile() + ".shtml");
                mlist.add(info);
            }

            muslicAdapter.notifyDataSetChanged();
            if (musicService != null) {
                // The service gets the refreshed list, and the redraw uses the service's own index
                // rather than temp.
                musicService.setMusicDir(mlist);
                changeUIStatus(musicService.getMusicIndex());
            }
        } else if (datatype == 2) {
            UserBean bean = (UserBean) result;
            if (bean == null) return;
            // Overdue "1" sets isHy; any other value clears it and resets the service's repeat
            // mode to 0.
            if ("1".equals(bean.getOverdue())) {
                BaseActivity.isHy = true;
            } else {
                BaseActivity.isHy = false;
                if (musicService != null) {
                    musicService.saveRepeatMode(0);
                }
            }
        } else if (datatype == 3) {
            hylist.clear();
            hylist = (List<OlBuy>) result;
            // buyId is left holding the id of the last order; an empty list leaves it unchanged.
            for (OlBuy orderbean : hylist) {
                buyId = orderbean.getId();
            }
        }
    }

    // Static accessors used by the activity's helper classes
    public static MusicSTService getMusicService(PreMusicListActivity activity) {
        return activity.musicService;
    }

    public static void setMusicService(PreMusicListActivity activity, MusicSTService musicService) {
        activity.musicService = musicService;
    }

    public static int getTemp(PreMusicListActivity activity) {
        return activity.temp;
    }

    public static SeekBar getProgressBar(PreMusicListActivity activity) {
        return activity.mProgressBar;
    }

    public static ProgressDialog getProDialog(PreMusicListActivity activity) {
        return activity.proDialog;
    }

    public static void forwardChangeUIStatus(PreMusicListActivity activity, int cur) {
        activity.changeUIStatus(cur);
    }

    public static void forwardTipClick(PreMusicListActivity activity, View v) {
        activity.onTipClick(v);
    }
}
