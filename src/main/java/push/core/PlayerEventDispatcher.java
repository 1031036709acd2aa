package push.core;

import extension.MainHandler;

import compat.CryptoPatternFactory;

import session.IndexedEventTask;
import session.SessionEventListener;

import extractor.BitArray;
import extractor.Extractor;
import extractor.ExtractorsFactory;

import section.PayloadReader;
import section.SectionReader;
import section.TsParser;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ConsultActionHandler;

import com.google.android.exoplayer2.H0_2;
import com.google.android.exoplayer2.m0_2;
import com.google.android.exoplayer2.n0_2;
import com.google.android.exoplayer2.o0_2;
import com.google.android.exoplayer2.q0_2;
import com.google.android.exoplayer2.s0_2;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;
import com.ralterix.sdos.weblogic.QueryData;
import com.xiaomi.push.t_2;

import events.ValueEventTask;

import media.LoadEventInfo;
import media.MediaEventListener;
import media.MediaLoadData;
import media.MediaPeriodId;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import util.ByteStreamReader;
import util.HandlerWrapper;
import util.SystemHandler;
import util.TimestampAdjuster;

import common.AppUtils;

import dialog.ConfirmDialog;
import dialog.DialogCancelListener;

import track.TrackIdGenerator;

/**
 * One class serves several unrelated roles. The constructor decides what primary and secondary
 * hold, and type records which constructor ran. Each method casts the fields to the types its own
 * constructor stored. Calling it on an instance built by a different constructor throws
 * ClassCastException.
 */
public final class PlayerEventDispatcher implements PayloadReader, DialogCancelListener, MediaEventListener, SessionEventListener, OnApplyWindowInsetsListener {
    public static volatile PlayerEventDispatcher instance;
    public final int type;
    public Object primary;
    public Object secondary;

    public PlayerEventDispatcher(int type) {
        this.type = type;
    }

    /**
     * Double-checked locking: instance is volatile, and it is assigned only after primary and
     * secondary are set. Other threads therefore never see a half-built dispatcher. The
     * application context is used so the singleton does not hold on to an Activity.
     */
    public static PlayerEventDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerEventDispatcher.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    PlayerEventDispatcher dispatcher = new PlayerEventDispatcher(0);
                    SaveDialogListener.getInstance().register(AppUtils.getAppKey(appContext));
                    SaveDialogListener saveDialogListener = SaveDialogListener.getInstance();
                    dispatcher.primary = saveDialogListener.getPrimary();
                    dispatcher.secondary = saveDialogListener.getSecondary();
                    instance = dispatcher;
                }
            }
        }
        return instance;
    }

    @Override
    public void onLoadStarted(int i, MediaPeriodId mediaPeriodId) {
        // Events whose period id cannot be resolved are dropped. Resolved ones are posted to the
        // handler held by secondary, so listeners run on that handler's thread. The trailing int
        // tells this event apart from the others posted with the same task class.
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final n0_2 task = new n0_2(this, buildEventPair, 1);
            ((SystemHandler) handler).post(task);
        }
    }

    @Override
    public void onLoadCompleted(int i, MediaPeriodId mediaPeriodId) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final n0_2 task = new n0_2(this, buildEventPair, 2);
            ((SystemHandler) handler).post(task);
        }
    }

    @Override
    public void parsePatTable(ByteStreamReader byteStreamReader) {
        // The first byte must be 0, and bit 0x80 of the second byte must be set, or the section is
        // ignored. Because of the short-circuit, the second byte is not read when the first is
        // non-zero.
        if (byteStreamReader.readUnsignedByte() != 0 || (byteStreamReader.readUnsignedByte() & 128) == 0) {
            return;
        }
        // Skips the rest of the section header so the reader sits at the first 4-byte entry.
        byteStreamReader.skipBytes(6);
        // Each entry is 4 bytes, so 12 remaining bytes give 3 entries. Any trailing bytes short of
        // a full entry are never read.
        int entryCount = byteStreamReader.bytesLeft() / 4;
        int index = 0;
        TsParser parser;
        while (true) {
            parser = (TsParser) this.secondary;
            if (index >= entryCount) {
                break;
            }
            // The 4-byte buffer from the TsParser constructor is reused for every entry. It is
            // refilled whole each time, so no state carries over between entries.
            BitArray bits = (BitArray) this.primary;
            byteStreamReader.readBytes(0, bits.data, 4);
            bits.setPosition(0);
            // Each entry holds a 16-bit program number, 3 skipped bits, and a 13-bit PID.
            int programNumber = bits.readBits(16);
            bits.skipBits(3);
            // Program number 0 does not register a reader. Its 13 bits are skipped to keep the
            // layout aligned.
            if (programNumber == 0) {
                bits.skipBits(13);
            } else {
                int pid = bits.readBits(13);
                // A PID gets at most one reader, and readerCount grows only when a new one is
                // added.
                if (parser.readers.get(pid) == null) {
                    parser.readers.put(pid, new SectionReader(new t_2(parser, pid)));
                    parser.readerCount++;
                }
            }
            index++;
        }
        // PID 0 carries this table, so removing its reader stops the table from being parsed
        // again.
        parser.readers.remove(0);
    }

    @Override
    public void onTrackSelected(TimestampAdjuster timestampAdjuster, ExtractorsFactory extractorsFactory, TrackIdGenerator trackIdGenerator) {
    }

    @Override
    public void onDrmSessionAcquired(int i, MediaPeriodId mediaPeriodId, int code) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final IndexedEventTask task = new IndexedEventTask(this, buildEventPair, code, 2);
            ((SystemHandler) handler).post(task);
        }
    }

    @Override
    public void onMediaPeriodCreated(int i, MediaPeriodId mediaPeriodId) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final n0_2 task = new n0_2(this, buildEventPair, 0);
            ((SystemHandler) handler).post(task);
        }
    }

    @Override
    public void onMediaLoad(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final m0_2 task = new m0_2(this, buildEventPair, loadEventInfo, mediaLoadData, 2);
            ((SystemHandler) handler).post(task);
        }
    }

    @Override
    public void onMediaError(int i, MediaPeriodId mediaPeriodId, Exception error) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final ValueEventTask task = new ValueEventTask(this, buildEventPair, 4, error);
            ((SystemHandler) handler).post(task);
        }
    }

    @Override
    public void onMediaPeriodReleased(int i, MediaPeriodId mediaPeriodId) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final n0_2 task = new n0_2(this, buildEventPair, 3);
            ((SystemHandler) handler).post(task);
        }
    }

    public String queryMeizuValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Returns "" for an empty key, but null when no row matches, the cursor is null, or the
        // query throws. Callers must handle both.
        String result = null;
        try {
            Uri uri = Uri.parse((String) this.secondary);
            // secondary holds the content URI string and primary the Context. The key is passed as
            // the only selection argument.
            Cursor cursor = ((Context) this.primary).getContentResolver().query(uri, null, null, new String[]{str}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("value");
                    result = cursor.getString(columnIndex);
                }
                cursor.close();
            } else {
                android.support.v4.media.session.b_2.f("MeizuDB", "return cursor is null,return");
            }
        }
        catch (Exception e) {
            android.support.v4.media.session.b_2.q("MeizuDB", "getId error: " + e.getMessage());
        }
        return result;
    }

    public void initKeyStore() {
        // The keystore must be loaded before use. If getInstance throws, primary keeps its old
        // value. If load throws, primary holds an unloaded store.
        try {
            this.primary = KeyStore.getInstance("AndroidKeyStore");
            ((KeyStore) this.primary).load(null);
        }
        catch (Exception e) {
            e.printStackTrace();
            PushLog.logError("AesSecurity", "initKeyStore error" + e.getMessage());
        }
    }

    /**
     * A null period id passes through with only the index offset applied. A non-null id is kept
     * only if some entry of holder.c has the same sequence number. Its uid then becomes
     * Pair(holder.b, original uid). Otherwise the method returns null and the event is dropped.
     */
    public Pair buildEventPair(int i, MediaPeriodId mediaPeriodId) {
        MediaPeriodId resolvedId;
        int index;
        q0_2 holder = (q0_2) this.primary;
        if (mediaPeriodId != null) {
            index = 0;
            while (true) {
                if (index >= holder.c.size()) {
                    resolvedId = null;
                    break;
                }
                if (((MediaPeriodId) holder.c.get(index)).sequenceNumber == mediaPeriodId.sequenceNumber) {
                    Object holderUid = holder.b;
                    int ignored = H0_2.k;
                    resolvedId = mediaPeriodId.withUid(Pair.create(holderUid, mediaPeriodId.uid));
                    break;
                }
                index++;
            }
            if (resolvedId == null) {
                return null;
            }
            mediaPeriodId = resolvedId;
        }
        // The index is shifted by holder.d. For example, i = 2 and d = 5 give 7.
        return Pair.create(i + holder.d, mediaPeriodId);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.j(view, insets);
        if (applied.a.j()) {
            return applied;
        }
        // The Rect is reused across calls. Each side first takes the parent's inset, then is
        // lowered to the smallest value any child reports.
        Rect rect = (Rect) this.primary;
        rect.left = applied.b();
        rect.top = applied.d();
        rect.right = applied.c();
        rect.bottom = applied.a();
        ViewGroup viewGroup = (ViewPager) this.secondary;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child receives the same parent insets. For example, a left inset of 48 with
            // children returning 0 and 48 yields 0.
            WindowInsetsCompat childInsets = ViewCompat.b(viewGroup.getChildAt(i), applied);
            rect.left = Math.min(childInsets.b(), rect.left);
            rect.top = Math.min(childInsets.d(), rect.top);
            rect.right = Math.min(childInsets.c(), rect.right);
            rect.bottom = Math.min(childInsets.a(), rect.bottom);
        }
        return applied.f(rect.left, rect.top, rect.right, rect.bottom);
    }

    public Extractor createExtractor(Object... args) {
        Constructor constructor = null;
        // The lookup runs under a lock on the flag. A missing class sets the flag permanently, so
        // later calls return null without retrying. Any other lookup failure is rethrown.
        synchronized (((AtomicBoolean) this.secondary)) {
            if (!((AtomicBoolean) this.secondary).get()) {
                try {
                    constructor = ((MainHandler) this.primary).loadConstructor();
                }
                catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                }
                catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // The constructor is not cached. Each call made before the flag is set looks it up again,
        // and instantiation happens outside the lock.
        if (constructor == null) {
            return null;
        }
        try {
            return (Extractor) constructor.newInstance(args);
        }
        catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    @Override
    public void onLoadErrorDetailed(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean flag) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final o0_2 task = new o0_2(this, buildEventPair, loadEventInfo, mediaLoadData, error, flag, 0);
            ((SystemHandler) handler).post(task);
        }
    }

    /**
     * The map is copied once, on the first call. Later changes to primary are not visible in the
     * returned map.
     */
    public synchronized Map getMap() {
        if (((Map) this.secondary) == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
        }
        return (Map) this.secondary;
    }

    @Override
    public void dismissAndOpenVipList() {
        // The dialog is dismissed first in both branches. With type 10, secondary must be the
        // action handler; otherwise it must be a Context.
        switch(this.type) {
            case 10:
                ((ConfirmDialog)this.primary).dismiss();
                new QueryData(1, (ConsultActionHandler)this.secondary).getData();
                break;
            default: 
                ((ConfirmDialog)this.primary).dismiss();
                Intent intent = new Intent();
                Context context = (Context)this.secondary;
                intent.setClass(context, MusicVipListActivity.class);
                context.startActivity(intent);
                break;
        }
    }


    @Override
    public void onLoadCanceled(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final m0_2 task = new m0_2(this, buildEventPair, loadEventInfo, mediaLoadData, 0);
            ((SystemHandler) handler).post(task);
        }
    }

    @Override
    public void onUpstreamDiscarded(int i, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final ValueEventTask task = new ValueEventTask(this, buildEventPair, 3, mediaLoadData);
            ((SystemHandler) handler).post(task);
        }
    }

    @Override
    public void onLoadFinished(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair buildEventPair = buildEventPair(i, mediaPeriodId);
        if (buildEventPair != null) {
            final HandlerWrapper handler = ((s0_2) this.secondary).i;
            final m0_2 task = new m0_2(this, buildEventPair, loadEventInfo, mediaLoadData, 1);
            ((SystemHandler) handler).post(task);
        }
    }

    public PlayerEventDispatcher(Object secondary, int type, Object primary) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    public PlayerEventDispatcher(Object primary, Object secondary, int type, boolean flag) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    public PlayerEventDispatcher() {
        // primary is the mutable source map that getMap snapshots.
        this.type = 16;
        this.primary = new HashMap();
    }

    public PlayerEventDispatcher(MediaCodec.CryptoInfo cryptoInfo) {
        this.type = 2;
        this.primary = cryptoInfo;
        // secondary starts as an empty pattern paired with the given CryptoInfo.
        this.secondary = CryptoPatternFactory.createEmptyCryptoPattern();
    }

    public PlayerEventDispatcher(ViewPager viewPager) {
        this.type = 13;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    public PlayerEventDispatcher(TsParser parser) {
        this.type = 6;
        this.secondary = parser;
        // The 4-byte buffer holds exactly one table entry.
        this.primary = new BitArray(new byte[4], 4, 2, (byte)0);
    }

    public PlayerEventDispatcher(MainHandler mainHandler) {
        this.type = 3;
        this.primary = mainHandler;
        // The flag starts false, so the first createExtractor call attempts the lookup.
        this.secondary = new AtomicBoolean(false);
    }
}
