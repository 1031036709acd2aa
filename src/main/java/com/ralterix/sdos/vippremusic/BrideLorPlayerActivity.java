package com.ralterix.sdos.vippremusic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;

import java.util.List;

import app.bridelor.callbacks.PlaybackCallback;
import app.bridelor.callbacks.ServiceBinder;
import app.push4.PushHolder;
import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import v5.MusicItem;

/**
 * The back button and player bar that the music waves screens share: the playing title and the
 * play and repeat buttons over BrideLorService, and the membership (BaseActivity.isHy) check
 * before a members-only track plays.
 */
public abstract class BrideLorPlayerActivity extends BaseActivity implements PlaybackCallback {
    protected ConfirmDialog vipTipDialog;
    private TextView tvPlaying, btnPlay, btnRepeat;
    private BrideLorService musicService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            musicService = ((ServiceBinder) binder).getService();
            musicService.listeners.add(BrideLorPlayerActivity.this);
            onIndexChanged(musicService.repeatMode);
            onPlayingChanged(musicService.isPlaying);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /**
     * Wires the back button and the player bar of the content view, and starts and binds
     * BrideLorService.
     */
    protected void bindPlayer() {
        findViewById(R.id.bridelor_back).setOnClickListener(this);
        tvPlaying = findViewById(R.id.bridelor_playing);
        btnPlay = findViewById(R.id.bridelor_play);
        btnRepeat = findViewById(R.id.bridelor_repeat);
        btnPlay.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        Intent intent = new Intent(this, BrideLorService.class);
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Plays item (at position in musics) in the service; a members-only track shows the VIP tip
     * to a non-member instead.
     */
    protected void play(List<MusicItem> musics, MusicItem item, int position) {
        if (item.isVip && !BaseActivity.isHy) {
            showVipDialog();
            return;
        }
        if (musicService != null) {
            musicService.mediaItems.clear();
            musicService.mediaItems.addAll(musics);
            musicService.play(item, position);
        }
    }

    private void showVipDialog() {
        vipTipDialog = new ConfirmDialog(this, R.style.RoundCornerDialog);
        vipTipDialog.title = "耳鸣学员专享音乐";
        vipTipDialog.message = "此音乐为耳鸣学员专享，开通后即可收听。";
        // Kind 8 only dismisses.
        vipTipDialog.setNegativeButton("暂不开通", new PushHolder(vipTipDialog, 8));
        vipTipDialog.setPositiveButton("前往了解", vipTipConfirm());
        vipTipDialog.show();
    }

    /**
     * The VIP tip's confirm action (vipTipDialog is already set): it dismisses the tip and opens
     * MusicVipListActivity.
     */
    protected abstract ConfirmDialogListener vipTipConfirm();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bridelor_back) {
            finish();
        } else if (id == R.id.bridelor_play) {
            togglePlay();
        } else if (id == R.id.bridelor_repeat) {
            if (musicService != null) {
                musicService.toggleRepeatMode();
            }
        }
    }

    /**
     * Pauses a playing track, or plays the service's current track again.
     */
    private void togglePlay() {
        if (musicService == null) {
            return;
        }
        if (musicService.isPlaying) {
            musicService.pause();
        } else if (musicService.currentIndex < musicService.mediaItems.size()) {
            musicService.play(musicService.mediaItems.get(musicService.currentIndex), musicService.currentIndex);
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
}
