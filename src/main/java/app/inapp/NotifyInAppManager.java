/*
 * Holds three untyped slots, primary, secondary and tertiary, whose meaning is set by the
 * constructor or setup call that filled them, so each group of methods works only on an instance
 * prepared for that group. The largest group runs notification-style in-app messages.
 * prepareTemplate obtains a cached or downloaded HTML template and local images, and
 * inflateNotifyInApp builds the window and starts a load timeout. onH5Loaded and
 * displayNotifyInApp show it and report result codes, and dismissNotifyInApp and
 * releaseNotifyInApp tear it down; the shared instance keeps its window listener in secondary and
 * the current window in primary. Other groups resolve colors, drawables and fonts from a
 * TypedArray, pick a media extractor by sniffing, write raw samples timed by a playback clock,
 * answer time-indexed cue queries, convert browse and click records to and from JSON, hand out
 * IPv4 and IPv6 addresses from pools, and collect cell tower data.
 */
package app.inapp;

import res.FontResources;

import core.CancelRecords;
import core.PageLoadClient;

import extractor.ExtractorStream;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import extractor.ExtractorsProvider;
import extractor.TrackOutput;

import window.SaveDialogListener;

import push.PushAction;

import app.push.ResourceHolder;

import display.ActivityHelper;
import display.LoadTimeoutListener;
import display.MusicCountDownTimer;

import app.fonts.SortComparator;

import section.TrackUpdateListener;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;

import androidx.appcompat.widget.I_2;
import androidx.appcompat.widget.w_2;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import source.UnrecognizedInputException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import upstream.DataSourceException;
import upstream.UnsupportedFormatException;
import upstream.DataSource;
import upstream.ValidationException;
import upstream.InvalidStateException;
import upstream.SeekException;
import upstream.ReadException;

import util.ByteStreamReader;
import util.MediaUtils;
import util.PlaybackClock;
import util.TraceLog;

import net.IpPort;

import app.push3.InAppMessage;
import app.push3.PushHelper;

import template.InAppTemplates;

import storage.ImageFileHelper;

import config.LayoutConfig;
import config.TemplateCacheEntry;

import helpers.FileUtils;
import helpers.JumpHandler;
import helpers.JumpHandlerHolder;
import helpers.TimeUtils;

import http.HttpDownloader;

import webvtt.PushUtils;

import webview.InAppWindow;

import timer.AnimationEndCallback;

import device.AppUtils;

import network.NetworkUtils;

import location.CellLocation;

import prefs.CommonPrefs;

import subtitle.CueEntry;

import text.CueTimeline;
import text.TextCue;
import text.TextCueBuilder;

import compat.ColorResources;

/**
 * Implements three callback interfaces so one object can act as a load-timeout listener, a
 * raw-track reader or a cue timeline. Which of these roles an instance serves depends on what was
 * stored in its slots, not on the declared interfaces.
 */
public final class NotifyInAppManager implements LoadTimeoutListener, TrackUpdateListener, CueTimeline
{
    /**
     * Created lazily by getInstance with double-checked locking. It is volatile so that a thread
     * seeing a non-null reference also sees the fields set before it was published.
     */
    public static volatile NotifyInAppManager sharedInstance;
    public static NotifyInAppManager fallbackInstance;

    /**
     * Role-dependent slot: a Context, the displayed InAppWindow, an ExtractorsProvider, a Format,
     * a list of CueEntry, the base analytics object, or the IPv4 pool set. Each method casts it to
     * the type its role needs.
     */
    public Object primary;
    /**
     * Role-dependent slot: the window listener, a TypedArray, the chosen Extractor, a
     * PlaybackClock, flattened cue start and end times, the click time list, the IPv6 pool, a
     * TelephonyManager, or the pending message in a timeout listener.
     */
    public Object secondary;
    /**
     * Role-dependent slot: the load timer holder, a scratch TypedValue, an ExtractorStream, a
     * TrackOutput, sorted cue times, the browse pair list, the history of chosen address families,
     * the collected CellLocation, or the owning manager in a timeout listener.
     */
    public Object tertiary;

    /**
     * Sets up the IP pool role: two insertion-ordered sets for IPv4 and IPv6 addresses, plus an
     * empty family history that selectIpPort reads.
     */
    public NotifyInAppManager()
    {
        this.primary = new LinkedHashSet();
        this.secondary = new LinkedHashSet();
        this.tertiary = new ArrayList();
    }

    /**
     * Returns the process-wide manager for in-app messages. It starts with no window in primary
     * and a window listener whose showing flag is false in secondary. The showing checks in
     * inflateNotifyInApp and cancelNotifyInApp depend on this starting state.
     */
    public static NotifyInAppManager getInstance()
    {
        // The unlocked first check avoids taking the class lock once the instance exists. The
        // second check inside the lock stops two racing threads from each creating one.
        if (sharedInstance == null) {
            synchronized (NotifyInAppManager.class) {
                if (sharedInstance == null) {
                    NotifyInAppManager i = new NotifyInAppManager(0);
                    SaveDialogListener jCommonPreference = new SaveDialogListener(0);
                    jCommonPreference.showing = false;
                    i.secondary = jCommonPreference;
                    sharedInstance = i;
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Records the message under handle_cache_message, but only while PushAction.sForegroundStat is
     * 0, the value displayNotifyInApp does not treat as background. Null arguments are logged and
     * ignored.
     */
    public static void dispatchCacheMessage(Context context, InAppMessage inAppMessage)
    {
        if (context == null || inAppMessage == null) {
            PushHelper.logError("NotifyInAppManager", "processNotifyMessage param is null, context: " + context);
            return;
        }
        if (PushAction.sForegroundStat == 0) {
            ResourceHolder.getInstance().reportNotifyContent(context, "handle_cache_message", inAppMessage);
        }
    }

    /**
     * Reports handle_notify_inapp_message only for msgType 104. When displayed is false, the
     * message is also passed to dispatchCacheMessage. finishWithCode passes false on every failure
     * code, while a successful display passes true, so no cache report is made.
     */
    public static void processNotifyMessage(Context context, InAppMessage inAppMessage, boolean displayed)
    {
        if (context == null || inAppMessage == null) {
            PushHelper.logError("NotifyInAppManager", "processNotifyMessage param is null, context: " + context);
            return;
        }
        if (inAppMessage.msgType == 104) {
            PushHelper.logDebugRemote("NotifyInAppManager", "start process notify message, msgType: " + inAppMessage.msgType + ", processName: " + FileUtils.getCurrentProcessName(context));
            ResourceHolder.getInstance().reportNotifyContent(context, "handle_notify_inapp_message", inAppMessage);
        }
        if (!displayed) {
            NotifyInAppManager.dispatchCacheMessage(context, inAppMessage);
        }
    }

    /**
     * Resolves an HTML page for the message and rewrites its template data to point at local
     * images; returns true when the message can go on. An expired message reports 1603 and returns
     * false. A missing template, failed image load or any thrown error reports 1604 and returns
     * false. On success pagePath is a local file URI, or the remote template URL if saving failed.
     */
    public static boolean prepareTemplate(Context context, InAppMessage entity) {
        if (context == null || entity == null) {
            PushHelper.logError("NotifyInAppManager", "notify inapp handle param is null");
            return false;
        }
        HashMap templateCache = InAppTemplates.cache;
        // An empty expireTime means no expiry. Otherwise the message is dropped once the current
        // time reaches the parsed expiry in milliseconds.
        if (!TextUtils.isEmpty(entity.expireTime) && System.currentTimeMillis() >= TimeUtils.getTimeMillis(entity.expireTime)) {
            PushHelper.logQueueWarn("NotifyInAppManager", "notify inapp message expired");
            PushUtils.reportActionResult(1603, context, entity.messageId, null);
            return false;
        }
        // A failed template download, a failed image load or any error thrown while preparing stops the message.
        boolean prepared = true;
        try {
            // Cache key: the explicit templateId, or else a name taken from the template URL, so
            // messages without an id still share one cache entry per URL.
            String templateId = TextUtils.isEmpty((CharSequence)entity.templateId) ? FileUtils.getNameFromUrl(entity.templateUrl) : entity.templateId;
            String messageId = entity.messageId;
            LinkedHashMap<String, TemplateCacheEntry> templateMap = ImageFileHelper.getTemplateMap(context);
            TemplateCacheEntry cacheEntry = templateMap.get(templateId);
            String templatePath = "";
            // An existing entry is reused if its file is present, and the current time is written
            // both to the entry and to the file's modification time. An entry whose file is gone
            // is removed and the path cleared, so the download branch below runs.
            if (cacheEntry != null) {
                templatePath = cacheEntry.path;
                if (FileUtils.exists(templatePath)) {
                    entity.pagePath = "file://" + templatePath;
                    long now = System.currentTimeMillis();
                    cacheEntry.lastUsedTime = now;
                    // The result of setLastModified is only logged; a failure does not stop the
                    // cached template from being used.
                    boolean fileTimeUpdated = new File(templatePath).setLastModified(now);
                    PushHelper.logDebugRemote("NotifyInAppTplHelper", "use cache template, templateId: " + templateId + ", webPagePath: " + templatePath + ", totalTemplateCount: " + templateMap.values().size() + ", update template file time: " + fileTimeUpdated);
                } else {
                    templateMap.remove(templateId);
                    PushHelper.logDebugRemote("NotifyInAppTplHelper", "local config has template path, but the template file is not exist, will download again.");
                    templatePath = "";
                }
                // Saved in both branches, so that either the new lastUsedTime or the removal of
                // the stale entry is persisted.
                ImageFileHelper.saveTemplateMap(context, templateMap);
            }
            String templateUrl = entity.templateUrl;
            // Reached when there was no cache entry or a stale one was dropped. An empty URL and
            // an empty download response both count as failure.
            if (TextUtils.isEmpty(templatePath)) {
                PushHelper.logDebugRemote("NotifyInAppTplHelper", "no local template cache, start download template, url: " + templateUrl);
                boolean urlEmpty = TextUtils.isEmpty(templateUrl);
                String content = "";
                boolean downloaded;
                if (!urlEmpty) {
                    String response = HttpDownloader.download(templateUrl);
                    downloaded = !TextUtils.isEmpty(response);
                    content = downloaded ? response : content;
                } else {
                    downloaded = false;
                    PushHelper.logError("NotifyInAppTplHelper", "template url is Empty! Give up to download!");
                }
                if (!downloaded) {
                    PushHelper.logError("NotifyInAppTplHelper", "NOTE: failed to download html page. Give up this.");
                    prepared = false;
                } else {
                    // The key is appended directly to the directory string. isInsideDir then
                    // checks that the canonical result lies under that directory, so a key
                    // containing .. segments cannot place the file elsewhere.
                    String templateDir = FileUtils.getTemplateDir(context, 20, "h5_tpls");
                    String localPath = templateDir + templateId + ".html";
                    PushHelper.logDebugRemote("NotifyInAppTplHelper", "download template success, will save to local of path: " + localPath);
                    // Writing is skipped when the path escapes the directory. If writing is
                    // skipped or fails, pagePath falls back to the remote URL and no cache entry
                    // is added, so the next message downloads the template again.
                    boolean saved = isInsideDir(templateDir, localPath) && FileUtils.writeText(localPath, content);
                    if (saved) {
                        entity.pagePath = "file://" + localPath;
                        PushHelper.logDebugRemote("NotifyInAppTplHelper", "cache h5 template to local success, templateId: " + templateId + ", path: " + entity.pagePath);
                        long savedTime = System.currentTimeMillis();
                        TemplateCacheEntry newEntry = new TemplateCacheEntry();
                        newEntry.templateId = templateId;
                        newEntry.path = localPath;
                        newEntry.lastUsedTime = savedTime;
                        templateMap.put(templateId, newEntry);
                        ImageFileHelper.saveTemplateMap(context, templateMap);
                    } else {
                        entity.pagePath = templateUrl;
                    }
                }
            }
            if (prepared) {
                if (entity.images.size() > 0) {
                    PushHelper.logDebugRemote("NotifyInAppTplHelper", "template has image resource, start download image to local, images: " + entity.images.toString());
                    // Relative image names resolve against the template's folder: for a URL ending
                    // in a/b/t.html the base is everything up to and including a/b/. With no
                    // slash, lastIndexOf gives -1 and the base is empty.
                    String baseUrl = templateUrl.substring(0, 1 + templateUrl.lastIndexOf("/"));
                    // A null result means image loading failed and abandons the message. Otherwise
                    // each entry is written into the template data by its position in the list.
                    ArrayList<String> localImages = ImageFileHelper.loadImages(entity.images, context, baseUrl, messageId);
                    if (localImages == null) {
                        PushHelper.logError("NotifyInAppTplHelper", "Load notify in-app message image resources failed, give up this in app!");
                        prepared = false;
                    } else {
                        PushHelper.logDebugRemote("NotifyInAppTplHelper", "Load notify in-app message image succeed, webView will open cache!");
                        String templateData = entity.templateData;
                        try {
                            JSONObject templateJson = new JSONObject(templateData);
                            int index = 0;
                            while (index < localImages.size()) {
                                // Keys are 1-based: the first local image becomes in_pic_path1,
                                // the second in_pic_path2, and so on. Any existing key with the
                                // same name is overwritten.
                                templateJson.put("in_pic_path" + (index + 1), localImages.get(index));
                                ++index;
                            }
                            entity.templateData = templateJson.toString();
                            PushHelper.logDebugRemote("NotifyInAppTplHelper", "http image resources replace local path, new templateData: " + entity.templateData);
                        }
                        catch (Throwable e) {
                            // If templateData is not valid JSON, the original string is kept and
                            // the message still proceeds; only a failed image load stops it.
                            entity.templateData = templateData;
                            PushHelper.logError("NotifyInAppTplHelper", "replace template picture resource error, " + e.getMessage());
                        }
                    }
                } else {
                    PushHelper.logDebugRemote("NotifyInAppTplHelper", "template no image resource.");
                }
            }
        }
        catch (Throwable e) {
            PushHelper.logError("NotifyInAppTplHelper", "prepare notify inapp template error, " + e.getMessage());
            prepared = false;
        }
        if (!prepared) {
            PushHelper.logQueueWarn("NotifyInAppManager", "notify inapp tpl dl failed");
            PushUtils.reportActionResult(1604, context, entity.messageId, null);
            return false;
        }
        return true;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check.
     * Any IOException from canonicalization counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(String.valueOf(dir)).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Stops the pending load timeout, if any, and clears it, so a second call does nothing. It
     * runs before a new timer is stored and before any dismissal, so an earlier timer cannot still
     * fire onLoadTimeout.
     */
    public void cancelJsLoadTimer() {
        if (this.tertiary != null) {
            PushHelper.logDebugRemote("NotifyInAppManager", "cancel js load timer");
            AnimationEndCallback jsLoadTimer = (AnimationEndCallback) this.tertiary;
            CountDownTimer timer = (CountDownTimer) jsLoadTimer.timer;
            if (timer != null) {
                timer.cancel();
                jsLoadTimer.timer = null;
            }
        }
    }
    /**
     * Only meaningful on the listener instance built in inflateNotifyInApp, where tertiary is the
     * owning manager, primary the context and secondary the message. It reports 1604 through the
     * owner and dismisses the window.
     */
    @Override
    public void onLoadTimeout() {
        PushHelper.logQueueWarn("NotifyInAppManager", "js load callback timeout");
        ((NotifyInAppManager)this.tertiary).finishWithCode((Context)this.primary, 1604, (InAppMessage)this.secondary, true);
    }

    /**
     * Removes and returns the earliest-inserted element, or null for a null or empty set. The
     * pools use this, so an address handed out is gone from its pool until it is added again.
     */
    public static Object pollFirst(LinkedHashSet linkedHashSet) {
        if (linkedHashSet != null && !linkedHashSet.isEmpty()) {
            Iterator iterator = linkedHashSet.iterator();
            if (iterator.hasNext()) {
                Object object = iterator.next();
                linkedHashSet.remove(object);

                return object;
            }
        }
        return null;
    }

    /**
     * A non-zero resource id is resolved through ColorResources first. With no id, or when that
     * lookup gives null, the TypedArray's own getColorStateList is used, which also covers literal
     * color values.
     */
    public ColorStateList resolveColorStateList(int i)
    {
        ColorStateList colorList;

        if (((TypedArray) this.secondary).hasValue(i)){
            int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (resourceId != 0){
                Context context = (Context) this.primary;
                colorList = ColorResources.getColorStateList(context, resourceId);
                if (colorList != null) {
                    return colorList;
                }
            }
        }
        colorList = ((TypedArray) this.secondary).getColorStateList(i);
        return colorList;
    }

    /**
     * Read position of the stream created by the latest selectExtractor call, or -1 before any
     * call.
     */
    public long getPosition() {
        ExtractorStream defaultExtractorInput = (ExtractorStream) this.tertiary;
        return defaultExtractorInput != null ? defaultExtractorInput.position : -1;
    }

    /**
     * Same order as resolveColorStateList, except that the result of ColorResources.getDrawable
     * for a non-zero id is returned even when it is null. Otherwise the TypedArray's own drawable
     * is returned.
     */
    public Drawable resolveDrawable(int i)
    {
        if (((TypedArray) this.secondary).hasValue(i))
        {
            int n = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (n != 0)
            {
                return ColorResources.getDrawable((Context) this.primary, n);
            }
        }
        return ((TypedArray) this.secondary).getDrawable(i);
    }

    /**
     * Unlike resolveDrawable, returns null when the attribute is missing or holds no resource id.
     * The lookup runs while holding the lock of the object returned by w_2.a(), so concurrent
     * lookups through it are serialized.
     */
    public Drawable resolveDrawableCompat(int i)
    {
        Drawable drawable;
        if (((TypedArray) this.secondary).hasValue(i))
        {
            int n = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (n != 0)
            {
                w_2 appCompatDrawableManager = w_2.a();
                Context context = (Context) this.primary;
                synchronized (appCompatDrawableManager)
                {
                    drawable = appCompatDrawableManager.a.f(n, context, true);
                }

                return drawable;
            }
        }
        return null;

    }

    /**
     * Returns null when the attribute has no font resource or the context is restricted. The
     * TypedValue in tertiary is created on first use and reused by later calls on this wrapper. n
     * and resourceCallback are passed through to FontResources.loadFont.
     */
    public Typeface resolveFont(int i, int n, I_2 resourceCallback)
    {
        Typeface face = null;
        int n2 = ((TypedArray) this.secondary).getResourceId(i, 0);
        if (n2 == 0)
        {
            return null;
        }
        if ((TypedValue) this.tertiary == null)
        {
            this.tertiary = new TypedValue();
        }

        TypedValue f = (TypedValue) this.tertiary;

        ThreadLocal old = FontResources.typedValueCache;
        Context context = (Context) this.primary;
        if (!context.isRestricted())
        face = FontResources.loadFont(context, n2, f, n, resourceCallback, true);
        return face;
    }

    /**
     * Each call wraps the source in a fresh stream starting at position, so getPosition reflects
     * it even when no sniffing happens. An extractor already stored in secondary is reused without
     * re-sniffing or re-initializing. A single candidate is taken without sniffing; among several,
     * the first whose sniff returns true wins. If none matches, including an empty array,
     * UnrecognizedInputException is thrown.
     */
    public void selectExtractor(DataSource dataSource, Uri uri, Map map, long position, long length, ExtractorsFactory extractorOutput) throws ParserException, InterruptedIOException, DataSourceException, UnsupportedFormatException, ValidationException, SeekException, ReadException, InvalidStateException
    {
        ExtractorStream extractorInput = new ExtractorStream(dataSource, position, length);

        this.tertiary = extractorInput;
        if ( (Extractor) this.secondary != null) {
            return;
        }
        Extractor[] extractors = ((ExtractorsProvider) this.primary).createExtractors(uri, map);


        if (extractors.length != 1) {
            int count = extractors.length;
            int index = 0;

            while(true) {
                if (index >= count) {
                    if ((Extractor) this.secondary == null){
                        int sdkInt = MediaUtils.sdkInt;
                        StringBuilder names = new StringBuilder();
                        for (int i = 0; i < extractors.length; i++) {
                            names.append(extractors[i].getClass().getSimpleName());
                            if (i < extractors.length - 1) {
                                names.append(", ");
                            }
                        }
                        // For example, candidates of classes A and B give: None of the available
                        // extractors (A, B) could read the stream.
                        String message = "None of the available extractors (" + names.toString() + ") could read the stream.";
                        throw new UnrecognizedInputException(Objects.requireNonNull(uri), message);
                    }
                    break;
                }

                Extractor extractor = extractors[index];

                try{
                    // An EOFException while sniffing counts as a non-match, and the next candidate
                    // is tried.
                    if (extractor.sniff(extractorInput)) {
                        this.secondary = extractor;
                        extractorInput.peekPosition = 0;
                        break;
                    }
                } catch (EOFException ignored) {

                } finally {
                    // Runs after every attempt, matched or not. It checks that a failed sniff did
                    // not move the read position past the start, then rewinds the peek position so
                    // the next candidate, or the chosen extractor, reads from position.
                    TraceLog.checkState(((Extractor) this.secondary != null) || extractorInput.position == position);
                    extractorInput.peekPosition = 0;
                }

                ++index;
            }
        } else {
            // A single candidate is used without sniffing; init still runs with the output
            // afterwards.
            this.secondary = extractors[0];
        }

        ((Extractor) this.secondary).init(extractorOutput);
    }

    /**
     * Releases the wrapped TypedArray. The resolve methods must not be called afterwards, so this
     * call comes last.
     */
    public void recycleAttributes() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * Writes all remaining bytes of data as one sample. Nothing is written while either the
     * computed sample time or the clock offset is unset. If the offset differs from the one in the
     * current format, a rebuilt format carrying it is stored in primary and sent to the track
     * first. That way the track receives the format before the sample.
     */
    @Override
    public void updateTrackTime(ByteStreamReader data) {
        TraceLog.checkNotNull((PlaybackClock) this.secondary);
        int sdkInt = MediaUtils.sdkInt;

        PlaybackClock clock = (PlaybackClock) this.secondary;

        long timestamp;

        // -9223372036854775807L marks an unset time
        synchronized(clock) {
            timestamp = clock.lastSampleTimestamp;
            // Prefers the last sample timestamp shifted by the clock offset; for example, last
            // 1000 with offset 500 gives 1500. If no sample time is set yet, the clock's
            // first-sample timestamp is used.
            timestamp = timestamp != -9223372036854775807L ? timestamp + clock.timestampOffset : clock.getFirstSampleTimestamp();
        }

        long offset = ((PlaybackClock) this.secondary).getTimestampOffset();

        if (timestamp != -9223372036854775807L) {
            if (offset != -9223372036854775807L) {
                Format format = (Format) this.primary;
                if (offset != format.p) {
                    com.google.android.exoplayer2.L_2 builder = format.a();
                    builder.o = offset;
                    Format updated = new Format(builder);
                    this.primary = updated;
                    ((TrackOutput) this.tertiary).format(updated);
                }

                // The whole payload becomes a single sample with flags 1 and offset 0 at the
                // computed time.
                int size = data.bytesLeft();
                ((TrackOutput) this.tertiary).sampleData(size, data);
                ((TrackOutput) this.tertiary).sampleMetadata(timestamp, 1, size, 0, null);
            }
        }
    }

    /**
     * Must run before updateTrackTime. It stores the clock, takes a fresh id from the generator,
     * opens a track of type 5 with that id and emits the initial format built by the mime-type
     * constructor.
     */
    @Override
    public void initTrack(PlaybackClock playbackClock, ExtractorsFactory extractorOutput, PageLoadClient trackIdGenerator) {
        this.secondary = playbackClock;
        trackIdGenerator.nextId();
        trackIdGenerator.ensureInitialized();
        TrackOutput rawTrack = extractorOutput.track(trackIdGenerator.trackId, 5);
        this.tertiary = rawTrack;
        rawTrack.format((Format) this.primary);
    }

    /**
     * Searches the sorted event times in tertiary. A search result equal to the array length,
     * meaning past the last time, becomes -1.
     */
    @Override
    public int indexOfTime(long j) {
        long[] times = (long[]) this.tertiary;
        int index = MediaUtils.binarySearchCeil(times, j, false);
        return index < times.length ? index : -1;
    }

    /**
     * Checks 0 <= i < length before indexing; for example, index 3 of a 3-element array fails the
     * check.
     */
    @Override
    public long getTimeUs(int i) {
        TraceLog.checkArgument(i >= 0);
        long[] times = (long[]) this.tertiary;
        TraceLog.checkArgument(i < times.length);
        return times[i];
    }

    @Override
    public int getSize() {
        return ((long[]) this.tertiary).length;
    }

    /**
     * Start and end times are interleaved in secondary: cue i spans [secondary[2i],
     * secondary[2i+1]), end excluded. With times {0, 5000, 3000, 8000}, t = 4000 returns both cues
     * and t = 5000 returns only the second. Positioned cues come first in list order. Cues whose
     * line is -Float.MAX_VALUE are sorted with SortComparator(5) and appended with lines -1, -2
     * and so on, and line type 1.
     */
    @Override
    public List getSegmentsAt(long t) {
        ArrayList arrayList = new ArrayList();
        List list = new ArrayList();
        for (int i = 0; i < ((List) this.primary).size(); i++) {
            if (((long[]) this.secondary)[i * 2] <= t && t < ((long[]) this.secondary)[(i * 2) + 1]) {
                CueEntry cueEntry = (CueEntry) ((List) this.primary).get(i);
                TextCue cue = cueEntry.cue;
                if (cue.line == -3.4028235E38f) {
                    list.add(cueEntry);
                } else {
                    arrayList.add(cue);
                }
            }
        }

        Collections.sort(list, new SortComparator(5));
        for (int i2 = 0; i2 < list.size(); i2++) {
            CueEntry cueEntry2 = (CueEntry) list.get(i2);
            TextCueBuilder builder = cueEntry2.cue.buildUpon();
            builder.line = (-1 - i2);
            builder.lineType = 1;
            arrayList.add(builder.build());
        }

        return arrayList;
    }

    /**
     * Builds the TypedArray wrapper. The caller must finish with recycleAttributes.
     */
    public static NotifyInAppManager obtainStyled(Context context, AttributeSet set, int[] attrs) {
        return new NotifyInAppManager(context, context.obtainStyledAttributes(set, attrs));
    }

    /**
     * Same as obtainStyled, but also applies a default style attribute and a style resource.
     */
    public static NotifyInAppManager obtainStyledWithStyle(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new NotifyInAppManager(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * Rebuilds a record from JSON. g_2.a supplies the base object; each browse entry's show and
     * hide become a Pair in tertiary, and each click entry's time a Long in secondary, in array
     * order. Null is returned when g_2.a gives null or on any error, such as a browse entry
     * without show.
     */
    public static NotifyInAppManager fromJson(JSONObject json) {
        try {
            cn.jiguang.analytics.android.f.g_2 em = cn.jiguang.analytics.android.f.g_2.a(json);
            if (em != null) {
                NotifyInAppManager entity = new NotifyInAppManager(em);
                JSONArray browse = json.optJSONArray("browse");
                if (browse != null) {
                    for (int i = 0; i < browse.length(); i++) {
                        JSONObject obj = browse.getJSONObject(i);
                        long show = obj.getLong("show");
                        long hide = obj.getLong("hide");
                        ((LinkedList) entity.tertiary).add(new Pair(show, hide));
                    }
                }

                JSONArray click = json.optJSONArray("click");
                if (click != null) {
                    for (int i2 = 0; i2 < click.length(); i2++) {
                        JSONObject obj2 = click.getJSONObject(i2);
                        long v = obj2.getLong("time");
                        ((LinkedList) entity.secondary).add(v);
                    }
                }

                return entity;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Inverse of fromJson: starts from the base object's b() JSON and adds browse and click arrays
     * only when their lists are non-empty. Errors are swallowed, so a failure while adding arrays
     * returns the base JSON without them. Null is returned when b() gives null or throws.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = ((cn.jiguang.analytics.android.f.g_2) this.primary).b();
            if (json == null) {
                return null;
            }

            if (((LinkedList) this.tertiary).size() > 0) {
                JSONArray array = new JSONArray();
                for (Object obj : ((LinkedList) this.tertiary)) {
                    Pair<Long, Long> obj2 = (Pair<Long, Long>) obj;
                    JSONObject obj3 = new JSONObject();
                    obj3.put("show", obj2.first);
                    obj3.put("hide", obj2.second);
                    array.put(obj3);
                }
                json.put("browse", array);
            }

            if (((LinkedList) this.secondary).size() > 0) {
                JSONArray array2 = new JSONArray();
                for (Object obj4 : ((LinkedList) this.secondary)) {
                    Long obj5 = (Long) obj4;
                    JSONObject obj6 = new JSONObject();
                    obj6.put("time", obj5);
                    array2.put(obj6);
                }
                json.put("click", array2);
            }

        } catch (Throwable ignored) {
        }
        return json;
    }

    /**
     * Maps policy to selectIpPort arguments: 0 prefers IPv4 with IPv6 as the alternate, 1 uses
     * IPv4 only, 2 uses IPv6 only, and 3 prefers IPv6 with IPv4 as the alternate. Any other value
     * returns null. The family of each returned address is appended to tertiary, false for IPv4
     * and true for IPv6, and later picks read it.
     */
    public IpPort pickIpPort(int policy) {
        AppUtils.logDebug("IpPool", "current ipv4List=" + ((LinkedHashSet) this.primary) + " ipv6List=" + ((LinkedHashSet) this.secondary));
        IpPort ipPort = null;
        if (policy != 0) {
            if (policy != 1) {
                if (policy != 2) {
                    if (policy == 3) {
                        ipPort = selectIpPort(true, false);
                    }
                } else {
                    ipPort = selectIpPort(true, true);
                }
            } else {
                ipPort = selectIpPort(false, true);
            }
        } else {
            ipPort = selectIpPort(false, false);
        }
        AppUtils.logDebug("IpPool", "get ipPort=" + ipPort);
        if (ipPort != null) {
            if (ipPort.address instanceof Inet4Address) {
                ((ArrayList) this.tertiary).add(false);
            } else if (ipPort.address instanceof Inet6Address) {
                ((ArrayList) this.tertiary).add(true);
            }
        }
        return ipPort;
    }
    /**
     * Accepts only addresses whose isValid() is true, sending IPv4 to primary and IPv6 to
     * secondary. Returns false for invalid input, for other address types, or when the set already
     * holds an equal entry.
     */
    public boolean addIpPort(IpPort ipPort) {
        if (ipPort.isValid()) {
            boolean isUpdate;
            if (ipPort.address instanceof Inet4Address) {
                isUpdate = ((LinkedHashSet) this.primary).add(ipPort);
            } else if (ipPort.address instanceof Inet6Address) {
                isUpdate = ((LinkedHashSet) this.secondary).add(ipPort);
            } else {
                return false;
            }
            return isUpdate;
        }
        return false;
    }

    /**
     * Takes from the preferred family's pool, but switches to the other pool when it has entries
     * and the last two picks were both the preferred family. For example, preferring IPv4 with
     * history [false, false] gives IPv6, while [true, false] gives IPv4. If the preferred pool is
     * empty, the other is used. With isDual there is no other pool. Null means the chosen pool was
     * empty.
     */
    public IpPort selectIpPort(boolean preferIpv6, boolean isDual) {
        LinkedHashSet preLinkedHashSet = (LinkedHashSet) this.primary;
        LinkedHashSet secondLinkedHashSet = (LinkedHashSet) this.secondary;

        LinkedHashSet preferredSet = preferIpv6 ? secondLinkedHashSet : preLinkedHashSet;
        LinkedHashSet otherSet = isDual ? null : (preferIpv6 ? preLinkedHashSet : secondLinkedHashSet);
        if (otherSet != null && !otherSet.isEmpty()) {
            if (preferredSet != null && !preferredSet.isEmpty()) {
                ArrayList arrayList = (ArrayList) this.tertiary;
                // Fewer than two recorded picks is not enough history to alternate, so the
                // preferred pool is used.
                if (arrayList.size() < 2) {
                    Object o = pollFirst(preferredSet);
                    if (o == null) {
                        return null;
                    }
                    return (IpPort) o;
                }
                // Only the last two history entries are checked; if either differs from the
                // preferred family, the preferred pool is used.
                for (int i = arrayList.size() - 1; i >= arrayList.size() - 2; i--) {
                    if (((Boolean) arrayList.get(i)).booleanValue() != preferIpv6) {
                        Object o2 = pollFirst(preferredSet);
                        if (o2 == null) {
                            return null;
                        }
                        return (IpPort) o2;
                    }
                }
            }
            Object pollFirst = pollFirst(otherSet);
            if (pollFirst == null) {
                return null;
            }
            return (IpPort) pollFirst;
        } else {
            Object pollFirst2 = pollFirst(preferredSet);
            if (pollFirst2 == null) {
                return null;
            }
            return (IpPort) pollFirst2;
        }
    }

    /**
     * 关闭内浮层并上报结果
     */
    public void finishWithCode(Context context, int code, InAppMessage entity, boolean dismiss)
    {
        // Reports only when there is a message and a positive code, and then also passes the
        // message through processNotifyMessage as not displayed. dismiss is independent, so
        // callers can report without closing, or close with code 0 and skip reporting.
        if (entity != null && code > 0)
        {
            processNotifyMessage(context, entity, false);
            PushUtils.reportActionResult(code, context, entity.messageId, null);
        }

        if (dismiss)
        {
            dismissNotifyInApp(context);
        }
    }

    /**
     * Builds the window for a prepared message and starts a load timeout; showing it happens later
     * through onH5Loaded and displayNotifyInApp. Each failure here reports 1604 without
     * dismissing.
     */
    public void inflateNotifyInApp(Context context, InAppMessage entity)
    {
        PushHelper.logDebug("NotifyInAppManager", "notify inapp inflate start");

        if (context == null || entity == null)
        {
            PushHelper.logError("NotifyInAppManager", "notify inapp inflate failed, param is null, context: " + context);
            return;
        }

        try
        {
            InAppTemplates.prepareMessage(context, entity);

            // A window with a live web view means another message is on screen. The new message is
            // reported as cache_new_message, and nothing else changes.
            if ((SaveDialogListener) this.secondary != null && (InAppWindow) this.primary != null && ((InAppWindow) this.primary).webView != null)
            {
                ResourceHolder.getInstance().reportNotifyContent(context, "cache_new_message", entity);
                PushHelper.logDebugRemote("NotifyInAppManager", "notify inapp is showing now, cache the new one");
                return;
            }

            // 获取布局配置
            LayoutConfig layoutConfig = InAppTemplates.loadLayoutConfig(context);

            // Without a layout config no window can be built, so 1604 is reported.
            if (layoutConfig == null)
            {
                finishWithCode(context, 1604, entity, false);
                PushHelper.logError("NotifyInAppManager", "notify inapp inflate failed, layout config is null");
                return;
            }

            // 加载布局配置到内浮层实体类
            InAppWindow inAppWindow = new InAppWindow(0);
            inAppWindow.layoutConfig = layoutConfig;
            inAppWindow.message = entity;
            // The new window replaces primary before create. releaseNotifyInApp later clears
            // primary, which lets the showing check above pass again.
            this.primary = inAppWindow;

            // 创建内浮层 window
            if (((InAppWindow) this.primary).create(context))
            {
                // 启动 h5 页面加载超时定时器
                PushHelper.logDebugRemote("NotifyInAppManager", "start h5 load timeout timer listener");
                // Cancels any earlier timer before storing the new holder, so each manager has at
                // most one pending timeout.
                this.cancelJsLoadTimer();
                this.tertiary = new AnimationEndCallback(4);
                // A separate instance serves as the timeout listener, carrying the owner, context
                // and message that onLoadTimeout needs. The timer runs for 10000 ms.
                NotifyInAppManager timeoutListener = new NotifyInAppManager(0);
                timeoutListener.tertiary = this;
                timeoutListener.primary = context;
                timeoutListener.secondary = entity;
                ((AnimationEndCallback) this.tertiary).timer = new MusicCountDownTimer(10000L, timeoutListener).start();
                ((InAppWindow) this.primary).loadListener = this;

                PushHelper.logDebug("NotifyInAppManager", "notify inapp inflate succeed");
            }
            else
            {
                this.finishWithCode(context, 1604, entity, false);
                PushHelper.logQueueWarn("NotifyInAppManager", "notify inapp inflate failed");
            }
        }
        catch (Throwable ex)
        {
            this.finishWithCode(context, 1604, entity, false);
            com.tencent.mm.opensdk.channel.a_2.w(ex, new StringBuilder("inflateNotifyInApp failed, "), "NotifyInAppManager");
        }
    }

    /**
     * Cancels the timeout first so it cannot also fire. A failed or incomplete result reports 1604
     * and dismisses; success posts the message to the handler with what 1002.
     */
    public void onH5Loaded(Context context, InAppMessage entity, boolean result)
    {
        this.cancelJsLoadTimer();
        if (context == null || entity == null || !result)
        {
            this.finishWithCode(context, 1604, entity, true);
            PushHelper.logError("NotifyInAppManager", "notify inapp wb loaded failed");
            PushHelper.logDebugRemote("NotifyInAppManager", "onH5Loaded state, context: " + context + ", entity: " + entity + ", isSuccess: " + result);
            return;
        }

        PushHelper.logDebug("NotifyInAppManager", "notify inapp tpl load success will display");
        ResourceHolder.getInstance().sendToHandler(context, entity, 1002);
    }

    /**
     * Shows the window built by inflateNotifyInApp. Null input, background state, a cancelled
     * message (1602), a missing activity or a failed show each report a code and dismiss. On
     * success it reports 1600 and saves the show time and lifetime in shared preferences.
     */
    public void displayNotifyInApp(Context context, InAppMessage entity)
    {
        Activity activity;

        try
        {
            if (context == null || entity == null)
            {
                PushHelper.logError("NotifyInAppManager", "notify inapp not display, param is null, context: " + context);
                this.finishWithCode(context, 1604, entity, true);
                return;
            }

            // Any non-zero foreground state counts as background, the same value
            // dispatchCacheMessage skips.
            if (PushAction.sForegroundStat != 0)
            {
                PushHelper.logQueueWarn("NotifyInAppManager", "notify inapp not display in background");
                this.finishWithCode(context, 1604, entity, true);
                return;
            }

            // 检查消息是否被取消，如果被取消，需要忽略当前展示任务
            if (CancelRecords.isCanceled(context, entity.messageId, ""))
            {
                PushHelper.logDebug("NotifyInAppManager", "notify inapp is canceled already, not to show");
                this.finishWithCode(context, 1602, entity, true);
                return;
            }

            activity = ActivityHelper.getActivity(context);

            if (activity != null && ((SaveDialogListener) this.secondary).show(activity, (InAppWindow) this.primary))
            {
                PushHelper.logDebug("NotifyInAppManager", "notify inapp message display success");
                PushUtils.reportActionResult(1600, context, entity.messageId, null);
                NotifyInAppManager.processNotifyMessage(context, entity, true);

                long timeToLiveSec = entity.timeToLive;
                HashMap templateCache = InAppTemplates.cache;
                // Stored as showTimeMillis,lifetimeMillis with timeToLive multiplied by 1000; for
                // example, a message shown at time T with timeToLive 30 stores T,30000.
                String messageLatestState = System.currentTimeMillis() + "," + timeToLiveSec * 1000L;
                // The preferences object is created on first use and kept in a static field for
                // later calls.
                if (CommonPrefs.sharedPreferences == null)
                {
                    CommonPrefs.sharedPreferences = context.getApplicationContext()
                            .getSharedPreferences("cn.jiguang.union.ads.core.common.prefs", 0);
                }
                CommonPrefs.sharedPreferences.edit().putString("notify_inapp_latest_state", messageLatestState).apply();
            }
            else
            {
                PushHelper.logQueueWarn("NotifyInAppManager", "notify inapp message display failed");
                this.finishWithCode(context, 1604, entity, true);
            }

        }
        catch (Throwable ex)
        {
            this.finishWithCode(context, 1604, entity, true);
            com.tencent.mm.opensdk.channel.a_2.v(ex, new StringBuilder("notify inapp show failed"), "NotifyInAppManager");
        }
    }
    /**
     * Closes the current window only if one is showing and its message id equals the cancelled id;
     * TextUtils.equals treats two null ids as equal. The close is posted to the handler with what
     * 1003, the same path dismissNotifyInApp uses off the main thread.
     */
    public void cancelNotifyInApp(Context context, InAppMessage entity)
    {
        if (context == null || entity == null)
        {
            return;
        }
        String msgId = entity.messageId;
        if ((SaveDialogListener) this.secondary != null && (InAppWindow) this.primary != null && ((InAppWindow) this.primary).webView != null)
        {
            InAppMessage currEntity = (InAppMessage) ((InAppWindow) this.primary).message;

            if (currEntity == null)
            {
                return;
            }
            PushHelper.logDebugRemote("NotifyInAppManager", "notify inapp cancel, cancel_messageId: " + msgId + ", msgId: " + currEntity.messageId);

            if (TextUtils.equals(msgId, currEntity.messageId))
            {
                ResourceHolder.getInstance().sendToHandler(context, currEntity, 1003);
            }
        }
    }

    /**
     * Cancels the timeout, then releases the window directly on the main thread, or from any other
     * thread posts what 1003 with no message to the handler. Errors are logged, not thrown.
     */
    public void dismissNotifyInApp(Context context)
    {
        try
        {
            this.cancelJsLoadTimer();
            if (Looper.getMainLooper().getThread() == Thread.currentThread())
            {
                this.releaseNotifyInApp(context);
            }
            else
            {
                ResourceHolder.getInstance().sendToHandler(context, null, 1003);
            }
        }
        catch (Throwable ex)
        {
            com.tencent.mm.opensdk.channel.a_2.w(ex, new StringBuilder("notify inapp dismiss failed, "), "NotifyInAppManager");
        }
    }

    /**
     * Detaches the window through the listener in secondary, clears its load listener, and clears
     * primary so the next message can be inflated. With no listener it only logs.
     */
    public void releaseNotifyInApp(Context context)
    {
        if ((SaveDialogListener) this.secondary == null)
        {
            PushHelper.logDebugRemote("NotifyInAppManager", "notify inapp destroy wm is null");
            return;
        }

        try
        {
            ((SaveDialogListener) this.secondary).remove(context, (InAppWindow) this.primary);
            ((InAppWindow) this.primary).loadListener = null;
            this.primary = null;
            PushHelper.logDebugRemote("NotifyInAppManager", "notify inapp release completed");

        }
        catch (Throwable ex)
        {
            com.tencent.mm.opensdk.channel.a_2.w(ex, new StringBuilder("notify inapp release failed, "), "NotifyInAppManager");
        }
    }

    /**
     * Reports 1601, notifies AppUtils, performs the jump and reports 1605 on success or 1606
     * otherwise. The window is dismissed on every path, including null input and a thrown error.
     */
    public void handleNotifyClick(Context context, InAppMessage entity)
    {
        PushHelper.logDebug("NotifyInAppManager", "notify inapp click");
        if (entity == null || context == null)
        {
            PushHelper.logQueueWarn("NotifyInAppManager", "notify inapp click param is null, context: " + context);
            this.dismissNotifyInApp(context);
            return;
        }

        String tag = JumpHandler.TAG;
        JumpHandler jumpHandler = JumpHandlerHolder.INSTANCE;
        // The jump handler keeps the first context it receives; later contexts do not replace it.
        if (jumpHandler.context == null)
        {
            jumpHandler.context = context;
        }
        try
        {
            PushHelper.logDebugRemote("JumpManager", "Notification to InApp click notification");

            PushUtils.reportActionResult(1601, context, entity.messageId, null);
            AppUtils.onMessageClicked(context, entity);
            boolean isInAppSuccess = jumpHandler.handleJump(entity, null, true);
            PushUtils.reportActionResult(isInAppSuccess ? 1605 : 1606, context, entity.messageId, null);
        }
        catch (Throwable ex)
        {
            com.tencent.mm.opensdk.channel.a_2.w(ex, new StringBuilder("handleNotificationToInAppClick  error : "), "JumpManager");
        }

        this.dismissNotifyInApp(context);
    }

    /**
     * Needs a TelephonyManager in secondary and a Context in primary. Each call replaces tertiary
     * with a fresh CellLocation and fills its operator and network fields, then scans the cell
     * list. For LTE, GSM, CDMA and WCDMA cells it overwrites signal, cell id and area code,
     * stopping at the first id below its type's threshold; otherwise the last such cell's values
     * remain.
     */
    public void collectCellLocation(){
        TelephonyManager telephonyManager = (TelephonyManager) this.secondary;
        if (telephonyManager == null) {
            android.support.v4.media.session.b_2.q("JLocationCell", "get telephonyManager failed");
            return;
        }

        this.tertiary = new CellLocation();
        ((CellLocation) this.tertiary).deviceInfo = AppUtils.queryDeviceInfo((Context) this.primary);

        String networkOperator = NetworkUtils.getNetworkOperator((Context) this.primary);
        // The first three characters become mcc and the rest mnc; for example, 12345 gives mcc 123
        // and mnc 45. Three characters or fewer leave both unset.
        if (networkOperator.length() > 3) {
            ((CellLocation) this.tertiary).mcc = Integer.parseInt(networkOperator.substring(0, 3));
            ((CellLocation) this.tertiary).mnc = Integer.parseInt(networkOperator.substring(3));
        }

        ((CellLocation) this.tertiary).operatorName = telephonyManager.getNetworkOperatorName();
        ((CellLocation) this.tertiary).networkTypeName = AppUtils.getNetworkTypeName(telephonyManager.getNetworkType());
        ((CellLocation) this.tertiary).networkGeneration = NetworkUtils.getNetworkGeneration((Context) this.primary, telephonyManager.getNetworkType());
        // A null or empty list leaves the cell fields unset, while the operator and network fields
        // are already filled.
        List allCellInfo = telephonyManager.getAllCellInfo();
        if (allCellInfo == null || allCellInfo.size() <= 0) {
            return;
        }

        for (int i = 0; i < allCellInfo.size(); i++) {

            CellInfo cellInfo = (CellInfo) allCellInfo.get(i);
            if (cellInfo == null) {
                continue;
            }

            if (cellInfo instanceof CellInfoLte) {
                CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();

                ((CellLocation) this.tertiary).signalDbm = cellSignalStrengthLte.getDbm();
                ((CellLocation) this.tertiary).cellId = cellIdentityLte.getCi();
                ((CellLocation) this.tertiary).areaCode = cellIdentityLte.getTac();
                // For example, an LTE id of 12345 is below 268435455, so scanning stops with this
                // cell's values. An id at or above the threshold lets later cells overwrite them.
                if (((CellLocation) this.tertiary).cellId < 268435455) {
                    return;
                }

            } else if (cellInfo instanceof CellInfoGsm) {
                CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                ((CellLocation) this.tertiary).signalDbm = cellSignalStrengthGsm.getDbm();

                ((CellLocation) this.tertiary).cellId = cellIdentityGsm.getCid();
                ((CellLocation) this.tertiary).areaCode = cellIdentityGsm.getLac();
                // The same stop rule applies here with 65535 for GSM; CDMA and WCDMA below use
                // their own thresholds.
                if (((CellLocation) this.tertiary).cellId < 65535) {
                    return;
                }

            } else if (cellInfo instanceof CellInfoCdma) {
                CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
                CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                ((CellLocation) this.tertiary).signalDbm = cellSignalStrengthCdma.getDbm();

                ((CellLocation) this.tertiary).cellId = cellIdentityCdma.getBasestationId();
                ((CellLocation) this.tertiary).areaCode = cellIdentityCdma.getNetworkId();
                if (((CellLocation) this.tertiary).cellId < 65535) {
                    return;
                }

            } else if (cellInfo instanceof CellInfoWcdma) {
                CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                ((CellLocation) this.tertiary).signalDbm = cellSignalStrengthWcdma.getDbm();

                ((CellLocation) this.tertiary).cellId = cellIdentityWcdma.getCid();
                ((CellLocation) this.tertiary).areaCode = cellIdentityWcdma.getLac();
                if (((CellLocation) this.tertiary).cellId < 268435455) {
                    return;
                }
            }
        }

    }

    /**
     * Sets up the browse and click record: the base event goes in primary, click times in
     * secondary and show/hide pairs in tertiary, both lists starting empty.
     */
    public NotifyInAppManager(cn.jiguang.analytics.android.f.g_2 event)
    {
        this.secondary = new LinkedList();
        this.tertiary = new LinkedList();
        this.primary = event;
    }

    /**
     * Sets up the raw track role: primary holds a Format built from a builder given the mime type,
     * and initTrack emits it.
     */
    public NotifyInAppManager(String mimeType)
    {
        com.google.android.exoplayer2.L_2 builder = new com.google.android.exoplayer2.L_2();
        builder.k = mimeType;
        this.primary = new Format(builder);
    }

    /**
     * TypedArray wrapper used by the resolve methods; obtainStyled and obtainStyledWithStyle build
     * it.
     */
    public NotifyInAppManager(Context context, TypedArray attributes)
    {
        this.primary = context;
        this.secondary = attributes;
    }

    /**
     * Leaves all three slots null and ignores the argument. Callers fill the slots for the role
     * they need, as getInstance and inflateNotifyInApp do.
     */
    public NotifyInAppManager(int variant)
    {
    }
}
