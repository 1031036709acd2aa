package app.dispatch;

import P.e_2;

import Q.d_2;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.A_2;
import androidx.appcompat.app.z_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.W_2;
import androidx.core.view.H;
import androidx.core.view.r_2;
import androidx.core.widget.i_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.MicDetailAdapter;
import app.batch.BatchState;
import app.crypto.AesCipher;
import app.device.DeviceUtils;
import app.fragment.FragmentVisibilityHelper;
import app.request.RequestCallback;
import app.task.ArgDispatchTask;
import core.DownloadExecutorHolder;
import util.ToastUtil;
import app.webview.WebViewHolder;

import cn.jiguang.analytics.android.view.BuryWebActivity;

import com.ralterix.sdos.bean.MicDetail;
import com.ralterix.sdos.bean.MusicBean;
import com.ralterix.sdos.customwebview.mywebview.MyWebView;
import com.ralterix.sdos.pulldownlist.PullToRefreshBase;
import com.ralterix.sdos.service.AudioPlayService;
import com.ralterix.sdos.service.MusicService;
import com.ralterix.sdos.update.DownLoadMusic;
import com.xiaomi.push.service.j_2;
import com.youth.banner.Banner;

import f3.o_2;

import g.f_2;

import music.storage.MusicDatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

import k.l_2;

import org.song.videoplayer.QSVideoViewHelp;

/**
 * Runs one of several deferred actions on its target, chosen by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 28 select a case in run(); any other value, negative ones included, falls
     * through to the download-queue branch, which expects a DownLoadMusic target.
     */
    public final int kind;
    public final Object target;

    /**
     * The target must have the concrete type the chosen kind casts it to, or run() throws
     * ClassCastException.
     */
    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean scrollExpired = false;
        switch (this.kind) {
            case 0:
                // The target offers no work for this kind; it always fails.
                ((DispatchTarget) this.target).getClass();
                throw null;
            case 1:
                ((DispatchTarget) this.target).getClass();
                throw null;
            case 2:
                Banner banner = (Banner) this.target;
                if (banner.r > 1 && banner.i) {
                    int current = banner.s;
                    int count = banner.r;
                    // Positions cycle through 1 to count + 1. With count 3: 3 gives 4, then 4
                    // gives 1.
                    int next = (current % (count + 1)) + 1;
                    banner.s = next;
                    // Landing on 1 jumps there without animation and reposts at once instead of
                    // after banner.g.
                    if (next == 1) {
                        banner.B.v(next, false);
                        j_2 bannerHandler = banner.N;
                        ((L2.a_2) bannerHandler.a).post(bannerHandler.K(banner.O));
                    } else {
                        banner.B.setCurrentItem(next);
                        j_2 delayedHandler = banner.N;
                        ((L2.a_2) delayedHandler.a).postDelayed(delayedHandler.K(banner.O), banner.g);
                    }
                }
                break;
            case 3:
                try {
                    BuryWebActivity.a((BuryWebActivity) ((M0.a_2) this.target).b).setVisibility(8);
                    break;
                } catch (Throwable ignored) {
                    return;
                }
            case 4:
                ((e_2) this.target).r(0);
                break;
            case 5:
                Q.e_2 dragCallback = (Q.e_2) this.target;
                int offset = dragCallback.k.o;
                int gravity = dragCallback.j;
                boolean leftEdge = gravity == 3;
                DrawerLayout drawerLayout = dragCallback.m;
                View drawerView = leftEdge ? drawerLayout.d(3) : drawerLayout.d(5);
                // Left drawer: its width taken from 0 plus offset, so width 300 and offset 20 give
                // -280. Right drawer: layout width minus offset, so 1080 and 20 give 1060. With no
                // left drawer view the result is just the offset.
                int drawerLeft = leftEdge ? (drawerView != null ? -drawerView.getWidth() : 0) + offset : drawerLayout.getWidth() - offset;
                // The drawer only moves toward this position if it sits further out than it and
                // g() reports 0 for it.
                if (drawerView != null && ((leftEdge && drawerView.getLeft() < drawerLeft) || (!leftEdge && drawerView.getLeft() > drawerLeft))
                        && drawerLayout.g(drawerView) == 0) {
                    d_2 layoutParams = (d_2) drawerView.getLayoutParams();
                    dragCallback.k.u(drawerView, drawerLeft, drawerView.getTop());
                    layoutParams.c = true;
                    drawerLayout.invalidate();
                    // The drawer on the opposite edge is passed to b().
                    View otherDrawer = drawerLayout.d(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.b(otherDrawer);
                    }
                    if (!drawerLayout.q) {
                        // Cancel any touch in progress on the children.
                        long cancelTime = SystemClock.uptimeMillis();
                        // Action 3 is ACTION_CANCEL. Setting q afterwards makes the cancel go out
                        // only once until q is cleared.
                        MotionEvent cancelEvent = MotionEvent.obtain(cancelTime, cancelTime, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        drawerLayout.q = true;
                    }
                }
                break;
            case 6:
                try {
                    ComponentActivity.access$001((ComponentActivity) this.target);
                    break;
                } catch (IllegalStateException e) {
                    // Only this exact message is swallowed. Any other IllegalStateException
                    // propagates.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                break;
            case 7:
                A_2 actionBar = (A_2) this.target;
                Menu menu = actionBar.p();
                l_2 menuBuilder = menu instanceof l_2 ? (l_2) menu : null;
                if (menuBuilder != null) {
                    // y() and x() bracket the rebuild; the finally makes x() run even if a panel
                    // callback throws.
                    menuBuilder.y();
                }
                try {
                    menu.clear();
                    z_2 panelCallback = actionBar.c;
                    // If either callback returns false, the menu is left empty.
                    if (!panelCallback.a.onCreatePanelMenu(0, menu) || !panelCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.x();
                    }
                }
                break;
            case 8:
                W_2 widget = (W_2) this.target;
                // m is cleared before drawableStateChanged() runs, so that call sees it as null.
                widget.m = null;
                widget.drawableStateChanged();
                break;
            case 9:
                ((Toolbar) this.target).u();
                break;
            case 10:
                i_2 autoScroller = (i_2) this.target;
                if (autoScroller.o) {
                    boolean needsReset = autoScroller.m;
                    androidx.core.widget.a_2 scroller = autoScroller.a;
                    // The reset sets f to the current time, which the later delta computation
                    // needs. A nonzero f is required or it throws.
                    if (needsReset) {
                        autoScroller.m = false;
                        scroller.getClass();
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = startTime;
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5f;
                    }
                    // The scroll counts as expired only once g is set (greater than 0) and i
                    // milliseconds have passed since g.
                    if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) {
                        scrollExpired = true;
                    }
                    if (scrollExpired || !autoScroller.e()) {
                        autoScroller.o = false;
                        break;
                    } else {
                        View targetView = autoScroller.c;
                        if (autoScroller.n) {
                            autoScroller.n = false;
                            // Action 3 is ACTION_CANCEL. It is sent to the view once per flag set,
                            // before any scrolling.
                            long touchTime = SystemClock.uptimeMillis();
                            MotionEvent touchEvent = MotionEvent.obtain(touchTime, touchTime, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(touchEvent);
                            touchEvent.recycle();
                        }
                        if (scroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.a(now);
                        long elapsed = now - scroller.f;
                        scroller.f = now;
                        // 4v - 4v² peaks at 1 when v is 0.5 and is 0 at v of 0 or 1. Example: 16
                        // ms elapsed, v 0.5 and d 2 give a delta of 32.
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d);
                        androidx.core.widget.j_2.b(autoScroller.q, delta);
                        WeakHashMap viewMap = H.a;
                        // This task itself is handed to r_2.m().
                        r_2.m(targetView, this);
                        break;
                    }
                }
                break;
            case 11:
                androidx.recyclerview.widget.j_2 fastScroller = (androidx.recyclerview.widget.j_2) this.target;
                int scrollerState = fastScroller.A;
                ValueAnimator valueAnimator = fastScroller.z;
                // State 1 stops the running animation before fading. State 2 fades directly. Any
                // other state leaves everything unchanged.
                if (scrollerState == 1) {
                    valueAnimator.cancel();
                } else if (scrollerState != 2) {
                    break;
                }
                fastScroller.A = 3;
                // Fades from the current animated value to 0 over 500 ms. The animated value must
                // be a Float.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
            case 12:
                ((StaggeredGridLayoutManager) this.target).B0();
                break;
            case 13:
                MicDetailAdapter micDetailAdapter = (MicDetailAdapter) this.target;
                if (micDetailAdapter.scheduled) {
                    MusicDatabaseHelper statusHelper = MusicDatabaseHelper.getInstance(micDetailAdapter.context);
                    String[] noArgs = new String[0];
                    statusHelper.getClass();
                    // A null or empty cursor leaves the map empty, so no item changes and polling
                    // stops.
                    Cursor statusCursor = MusicDatabaseHelper.database.rawQuery("select musicid, status, process from music where status = 1 or status = 2", noArgs);
                    HashMap<String, int[]> map = new HashMap<>();
                    if (statusCursor != null && statusCursor.getCount() > 0) {
                        while (statusCursor.moveToNext()) {
                            String musicId = statusCursor.getColumnIndex("musicid") != -1 ? statusCursor.getString(statusCursor.getColumnIndex("musicid")) : null;
                            if (musicId != null) {
                                map.put(musicId, new int[]{statusCursor.getColumnIndex("status") != -1 ? statusCursor.getInt(statusCursor.getColumnIndex("status")) : 0, statusCursor.getColumnIndex("process") != -1 ? statusCursor.getInt(statusCursor.getColumnIndex("process")) : 0});
                            }
                        }
                    }
                    if (statusCursor != null) {
                        statusCursor.close();
                    }
                    boolean hasDownloading = false;
                    boolean completed = false;
                    String completedName = null;
                    // Items are matched to rows by getFile(), not by a separate id. Items with no
                    // file or no row are left as they are.
                    for (MicDetail micDetail : (List<MicDetail>) micDetailAdapter.items) {
                        String file = micDetail.getFile();
                        if (file != null) {
                            int[] stored = map.get(file);
                            if (stored == null) {
                                continue;
                            } else {
                                int storedStatus = stored[0];
                                int storedProgress = stored[1];
                                int status = micDetail.getStatus();
                                if (storedStatus != 1) {
                                    if (storedStatus == 2) {
                                        micDetail.setStatus(2);
                                        micDetail.setDownloadProgress(100);
                                        // The toast fires only on a transition to status 2. If
                                        // several finish in one pass, only the last name is shown.
                                        if (status != 2) {
                                            completedName = micDetail.getName();
                                            completed = true;
                                        }
                                    }
                                } else {
                                    micDetail.setStatus(1);
                                    micDetail.setDownloadProgress(storedProgress);
                                    hasDownloading = true;
                                }
                            }
                        }
                    }
                    micDetailAdapter.notifyDataSetChanged();
                    if (completed && completedName != null) {
                        Toast.makeText(micDetailAdapter.context, "\"" + completedName + "\" 下载完成，已添加到播放列表", 0).show();
                    }
                    // Keep polling while any download is still running.
                    if (hasDownloading) {
                        // The same task reposts itself every 1000 ms. The scheduled flag goes
                        // false only when nothing is downloading.
                        micDetailAdapter.handler.postDelayed(this, 1000L);
                        break;
                    } else {
                        micDetailAdapter.scheduled = false;
                        break;
                    }
                }
                break;
            case 14:
                FragmentVisibilityHelper fragmentVisibilityHelper = (FragmentVisibilityHelper) this.target;
                fragmentVisibilityHelper.showRunnable = null;
                fragmentVisibilityHelper.handleVisibility(true);
                break;
            case 15:
                AudioPlayService audioPlayService = (AudioPlayService) this.target;
                if (AudioPlayService.getPlayer(audioPlayService) == null) {
                    Log.e("player-service-thread", "null");
                } else {
                    try {
                        X.a_2 broadcaster = X.a_2.a(audioPlayService.getApplicationContext());
                        // This loop sleeps 800 ms between broadcasts and blocks its thread until
                        // isUpdating() turns false or the thread is interrupted.
                        while (AudioPlayService.isUpdating(audioPlayService)) {
                            Intent playingIntent = AudioPlayService.getPlayingIntent(audioPlayService);
                            playingIntent.setAction("AUDIO_PLAYER_PLAYING");
                            broadcaster.b(playingIntent);
                            Thread.sleep(800L);
                        }
                    } catch (InterruptedException e) {
                        Log.d("player-service-thread", "interrupted");
                    }
                    Log.d("player-service-thread", "end");
                }
                break;
            case 16:
                MusicDatabaseHelper timeHelper = MusicDatabaseHelper.getInstance(ToastUtil.context);
                // The lock is held for the whole playback loop, not per tick.
                synchronized (MusicService.getLock((MusicService) this.target)) {
                    // Count listening time once per second while the player is playing.
                    while (MusicService.getPlayer((MusicService) this.target) != null && MusicService.getPlayer((MusicService) this.target).isPlaying() == 2) {
                        try {
                            long tickStart = System.currentTimeMillis();
                            // An index outside the playlist ends the loop, even while the player
                            // still reports playing.
                            if (MusicService.getCurrentIndex((MusicService) this.target) < 0 || MusicService.getCurrentIndex((MusicService) this.target) >= MusicService.getPlaylist((MusicService) this.target).size()) {
                                break;
                            }
                            MusicBean musicBean = (MusicBean) MusicService.getPlaylist((MusicService) this.target).get(MusicService.getCurrentIndex((MusicService) this.target));
                            String today = MusicService.getDateFormat((MusicService) this.target).format(new Date());
                            MusicService.setPlayDate((MusicService) this.target, today);
                            MusicService.ensureTimeRecord((MusicService) this.target, timeHelper, musicBean.getMusicid(), today);
                            timeHelper.getClass();
                            // Each pass adds exactly 1 to ltime for today's row, which
                            // ensureTimeRecord() must create first.
                            MusicDatabaseHelper.database.execSQL("update musictime set ltime = ltime + 1 where musicid = ? and ldate = ?", new Object[]{musicBean.getMusicid(), today});
                            // Once the current time passes a positive exittime, the stored value
                            // is removed and cleared.
                            if (MusicService.exittime > 0 && tickStart > MusicService.exittime) {
                                ToastUtil.context.getSharedPreferences("sdosCache", 0).edit().remove("exittime").apply();
                                ToastUtil.clearExitTime();
                            }
                            long spent = System.currentTimeMillis() - tickStart;
                            // Pads each tick to about one second. If the work took 120 ms, it
                            // sleeps 880 ms. If it took 1000 ms or more, it does not sleep.
                            if (1000 > spent) {
                                Thread.sleep(1000 - spent);
                            }
                            String[] timeArgs = {musicBean.getMusicid(), today};
                            Cursor timeCursor = MusicDatabaseHelper.database.rawQuery("select ltime from musictime where musicid = ? and ldate = ?", timeArgs);
                            if (timeCursor != null && timeCursor.getCount() > 0 && timeCursor.moveToFirst()) {
                                MusicService.setListenTime((MusicService) this.target, timeCursor.getColumnIndex("ltime") != -1 ? timeCursor.getInt(timeCursor.getColumnIndex("ltime")) : 0);
                            }
                            if (timeCursor != null) {
                                timeCursor.close();
                            }
                            MusicService.setMusicName((MusicService) this.target, musicBean.getMusicname());
                            MusicService.setMusicId((MusicService) this.target, musicBean.getMusicid());
                        } catch (Exception e) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            e.printStackTrace(new PrintStream(byteArrayOutputStream));
                            Log.e("MusicService", byteArrayOutputStream.toString());
                        }
                    }
                }
                break;
            case 17:
                MyWebView myWebView = ((WebViewHolder) this.target).webView;
                myWebView.loadUrl(myWebView.getRefreshUrl());
                break;
            case 18:
                AesCipher aesCipher = (AesCipher) this.target;
                ((LinkedList) aesCipher.queue).poll();
                aesCipher.flush();
                break;
            case 19:
                ((o_2) this.target).b.onDrmKeysLoaded();
                break;
            case 20:
                f_2 drawable = (f_2) this.target;
                drawable.a(true);
                drawable.invalidateSelf();
                break;
            case 21:
                j_2 pushHandler = ((g3.j_2) this.target).a;
                if (pushHandler.c != null) {
                    pushHandler.c = null;
                }
                break;
            case 22:
                ViewPager viewPager = (ViewPager) this.target;
                // The scroll state is set to 0 before q() runs.
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            case 23:
                m6.d_2 touchState = (m6.d_2) this.target;
                m6.c_2 player = touchState.a;
                int action = touchState.i;
                float fraction = touchState.j;
                QSVideoViewHelp videoHelp = (QSVideoViewHelp) player;
                if (action == 4) {
                    videoHelp.s();
                }
                if (videoHelp.m == 101) {
                    boolean released = action == 1;
                    // Because & does not short-circuit, a() is called even when the action is not
                    // a release.
                    if (videoHelp.a() & released) {
                        int duration = videoHelp.getDuration();
                        // With no known duration, this returns before seeking and before the
                        // action 2 and 3 handling.
                        if (duration <= 0) {
                            return;
                        }
                        videoHelp.q();
                        // Seek offset grows with the square of the swipe fraction.
                        int seekOffset = (int) (Math.abs(fraction) * fraction * duration);
                        int position = videoHelp.S + seekOffset;
                        videoHelp.S = position;
                        // The target is clamped to the range 0 to duration. S is reset to 0 once
                        // the seek is issued.
                        if (position > duration) {
                            videoHelp.S = duration;
                        }
                        if (position < 0) {
                            videoHelp.S = 0;
                        }
                        videoHelp.i(videoHelp.S);
                        videoHelp.S = 0;
                    }
                    if (action == 2) {
                        videoHelp.o();
                    }
                    if (action == 3) {
                        videoHelp.r();
                        break;
                    }
                }
                break;
            case 24:
                ((me.yokeyword.fragmentation.l_2) this.target).b.t.getSupportDelegate().d = true;
                break;
            case 25:
                BatchState batchState = (BatchState) this.target;
                try {
                    ((ViewGroup) batchState.parent).removeViewInLayout((View) batchState.child);
                    ((ViewGroup) batchState.root).removeViewInLayout((ViewGroup) batchState.parent);
                    break;
                } catch (Exception unused) {
                    break;
                }
            case 26:
                n0.d_2 uaidManager = (n0.d_2) this.target;
                try {
                    android.support.v4.media.session.b_2.f("JUaidManager", "start web to reqToken");
                    // The web view is created on first use. If h() still returns null, only a log
                    // line is written.
                    if (uaidManager.d == null) {
                        uaidManager.d = uaidManager.h();
                    }
                    if (uaidManager.d == null) {
                        android.support.v4.media.session.b_2.f("JUaidManager", "mFixWebView is null=" + uaidManager.d);
                    } else {
                        android.support.v4.media.session.b_2.f("JUaidManager", "start web loadUrl mFixWebView=" + uaidManager.d);
                        uaidManager.d.loadUrl(n0.d_2.j);
                    }
                } catch (Throwable th) {
                    android.support.v4.media.session.b_2.f("JUaidManager", "start web loadUrl Throwable=" + th.getMessage());
                }
                break;
            case 27:
                ((PullToRefreshBase) this.target).requestLayout();
                return;
            case 28:
                DeviceUtils.process(((RequestCallback) this.target).owner.value);
                break;
            default:
                DownLoadMusic downLoadMusic = (DownLoadMusic) this.target;
                MusicDatabaseHelper queueHelper = MusicDatabaseHelper.getInstance(ToastUtil.context);
                Cursor pendingCursor = null;
                try {
                    String[] queryArgs = new String[0];
                    queueHelper.getClass();
                    // Queued rows are read oldest first by downtime. Ids that are null, empty or
                    // already active are skipped.
                    pendingCursor = MusicDatabaseHelper.database.rawQuery("select musicid from music where status = 1 order by downtime asc", queryArgs);
                    if (pendingCursor != null) {
                        // Start every queued download that is not already running.
                        while (pendingCursor.moveToNext()) {
                            int columnIndex = pendingCursor.getColumnIndex("musicid");
                            String pendingId = pendingCursor.getString(columnIndex);
                            if (pendingId != null && !pendingId.isEmpty() && !DownLoadMusic.getActiveDownloads(downLoadMusic).contains(pendingId)) {
                                // Each pending id gets its own task on the shared download
                                // executor.
                                DownloadExecutorHolder.executor.execute(new ArgDispatchTask(downLoadMusic, 2, pendingId));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("DownLoadMusic", "downMusic query error", e);
                } finally {
                    if (pendingCursor != null) {
                        pendingCursor.close();
                    }
                }
                return;
        }
    }
}
