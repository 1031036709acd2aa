package app.util;

import events.ThreadEventListener;

import extractor.Extractor;
import extractor.ExtractorContainer;
import extractor.ExtractorException;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.ExtractorResult;
import extractor.SeekMap;

import seeker.ExtractorStream;
import seeker.SeekMapResult;
import seeker.StreamSeeker;
import seeker.TrackOutput;
import seeker.UnknownDurationSeekMap;

import selection.CircleMaskView;
import selection.DialogClickListener;

import parser.ByteArrayReader;

import app.fonts.PushRunnable;
import app.fonts.ReaderState;

import sink.DataSink;

import codecs.BufferListener;
import codecs.CodecConfig;
import codecs.CodecHandle;

import state.StateListener;

import errors.ParseException2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Path;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.M_2;

import lifecycle.Releasable;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import platform.AndroidUtil;
import platform.TraceUtil;

import session.AsyncFlagHolder;

import metadata.Id3Frame;

import logging.AppUtils;

import app.preference.PreferenceKey;
import app.preference.PreferenceStore;

import core.AppContext;

import executor.TaskExecutor;

import app.device.DeviceUtils;

import app.push3.PushHelper;

public final class MediaUtils implements Extractor, StreamSeeker, DataSink, BufferListener, StateListener, Releasable {
    public static Bundle lastBundle = null;
    public static long lastReportTime = 0;

    public static String getEncodingName(int i) {
        if (i != 1) {
            return i != 2 ? i != 3 ? "ISO-8859-1" : "UTF-8" : "UTF-16BE";
        }
        return "UTF-16";
    }

    public static Path createLinePath(float f, float f2, float f3, float f4) {
        Path path = new Path();
        path.moveTo(f, f2);
        path.lineTo(f3, f4);
        return path;
    }

    public static int findTerminatorIndex(int i, byte[] bArr, int i2) {
        int findNullIndex = findNullIndex(i, bArr);
        // Two-byte encodings end with a double zero at an even offset
        if (i2 != 0 && i2 != 3) {
            while (findNullIndex < bArr.length - 1) {
                if (findNullIndex % 2 == 0 && bArr[findNullIndex + 1] == 0) {
                    return findNullIndex;
                }
                findNullIndex = findNullIndex(findNullIndex + 1, bArr);
            }
            return bArr.length;
        }
        return findNullIndex;
    }

    public static int findNullIndex(int i, byte[] bArr) {
        while (i < bArr.length) {
            if (bArr[i] == 0) {
                return i;
            }
            i++;
        }
        return bArr.length;
    }

    public static List parseId3Frames(int i, byte[] bArr) throws ParseException2 {
        Id3Frame id3Frame;
        ArrayList arrayList = new ArrayList();
        ByteArrayReader byteArrayReader = new ByteArrayReader(0, 0, 0);
        byteArrayReader.data = bArr;
        byteArrayReader.position = i;
        int unsignedByte = byteArrayReader.readUnsignedByte();
        int unsignedByte2 = byteArrayReader.readUnsignedByte();
        int unsignedByte3 = byteArrayReader.readUnsignedByte();
        if (unsignedByte != 73 || unsignedByte2 != 68 || unsignedByte3 != 51) {
            throw new ParseException2(String.format(Locale.US, "Unexpected ID3 file identifier, expected \"ID3\", actual \"%c%c%c\".", Integer.valueOf(unsignedByte), Integer.valueOf(unsignedByte2), Integer.valueOf(unsignedByte3)));
        }
        byteArrayReader.skipBytes(2);
        int unsignedByte4 = byteArrayReader.readUnsignedByte();
        int readInt = byteArrayReader.readInt();
        if ((unsignedByte4 & 2) != 0) {
            int readInt2 = byteArrayReader.readInt();
            if (readInt2 > 4) {
                byteArrayReader.skipBytes(readInt2 - 4);
            }
            readInt -= readInt2;
        }
        if ((unsignedByte4 & 8) != 0) {
            readInt -= 10;
        }
        while (readInt > 0) {
            int unsignedByte5 = byteArrayReader.readUnsignedByte();
            int unsignedByte6 = byteArrayReader.readUnsignedByte();
            int unsignedByte7 = byteArrayReader.readUnsignedByte();
            int unsignedByte8 = byteArrayReader.readUnsignedByte();
            int readInt3 = byteArrayReader.readInt();
            int i3 = readInt3 + 10;
            if (readInt3 <= 1) {
                break;
            }
            byteArrayReader.skipBytes(2);
            if (readInt3 > byteArrayReader.data.length - byteArrayReader.position) {
                throw new ParseException2(String.format(Locale.US, "ID3 frame size %d exceeds remaining data.", Integer.valueOf(readInt3)));
            }
            try {
                if (unsignedByte5 == 84 && unsignedByte6 == 88 && unsignedByte7 == 88 && unsignedByte8 == 88) {
                    int unsignedByte9 = byteArrayReader.readUnsignedByte();
                    String encodingName = getEncodingName(unsignedByte9);
                    byte[] bArr2 = new byte[readInt3 - 1];
                    byteArrayReader.readBytes(0, bArr2, readInt3 - 1);
                    int findTerminatorIndex = findTerminatorIndex(0, bArr2, unsignedByte9);
                    new String(bArr2, 0, findTerminatorIndex, encodingName);
                    int i4 = (unsignedByte9 == 0 || unsignedByte9 == 3) ? 1 : 2;
                    int i5 = findTerminatorIndex + i4;
                    int findTerminatorIndex2 = findTerminatorIndex(i5, bArr2, unsignedByte9);
                    new String(bArr2, i5, findTerminatorIndex2 - i5, encodingName);
                    id3Frame = new Id3Frame();
                } else if (unsignedByte5 == 80 && unsignedByte6 == 82 && unsignedByte7 == 73 && unsignedByte8 == 86) {
                    byte[] bArr3 = new byte[readInt3];
                    byteArrayReader.readBytes(0, bArr3, readInt3);
                    int findNullIndex = findNullIndex(0, bArr3);
                    new String(bArr3, 0, findNullIndex, "ISO-8859-1");
                    Arrays.copyOfRange(bArr3, findNullIndex + 1, readInt3);
                    id3Frame = new Id3Frame();
                } else if (unsignedByte5 == 71 && unsignedByte6 == 69 && unsignedByte7 == 79 && unsignedByte8 == 66) {
                    id3Frame = parseGeobFrame(readInt3, byteArrayReader);
                } else if (unsignedByte5 == 65 && unsignedByte6 == 80 && unsignedByte7 == 73 && unsignedByte8 == 67) {
                    id3Frame = parseApicFrame(readInt3, byteArrayReader);
                } else if (unsignedByte5 == 84) {
                    String.format(Locale.US, "%c%c%c%c", Integer.valueOf(unsignedByte5), Integer.valueOf(unsignedByte6), Integer.valueOf(unsignedByte7), Integer.valueOf(unsignedByte8));
                    int unsignedByte10 = byteArrayReader.readUnsignedByte();
                    String encodingName2 = getEncodingName(unsignedByte10);
                    byte[] bArr4 = new byte[readInt3 - 1];
                    byteArrayReader.readBytes(0, bArr4, readInt3 - 1);
                    int findTerminatorIndex = findTerminatorIndex(0, bArr4, unsignedByte10);
                    new String(bArr4, 0, findTerminatorIndex, encodingName2);
                    id3Frame = new Id3Frame();
                } else {
                    String.format(Locale.US, "%c%c%c%c", Integer.valueOf(unsignedByte5), Integer.valueOf(unsignedByte6), Integer.valueOf(unsignedByte7), Integer.valueOf(unsignedByte8));
                    byteArrayReader.readBytes(0, new byte[readInt3], readInt3);
                    id3Frame = new Id3Frame();
                }
                arrayList.add(id3Frame);
                i = i3;
                readInt -= i;
            } catch (UnsupportedEncodingException e) {
                throw new ParseException2(e);
            }
        }
        return Collections.unmodifiableList(arrayList);
    }

    public static Id3Frame parseApicFrame(int i, ByteArrayReader byteArrayReader) throws UnsupportedEncodingException {
        int unsignedByte = byteArrayReader.readUnsignedByte();
        String encodingName = getEncodingName(unsignedByte);
        byte[] bArr = new byte[i - 1];
        byteArrayReader.readBytes(0, bArr, i - 1);
        int findNullIndex = findNullIndex(0, bArr);
        new String(bArr, 0, findNullIndex, "ISO-8859-1");
        byte b = bArr[findNullIndex + 1];
        int i2 = findNullIndex + 2;
        int findTerminatorIndex = findTerminatorIndex(i2, bArr, unsignedByte);
        new String(bArr, i2, findTerminatorIndex - i2, encodingName);
        Arrays.copyOfRange(bArr, (unsignedByte == 0 || unsignedByte == 3) ? findTerminatorIndex + 1 : findTerminatorIndex + 2, bArr.length);
        return new Id3Frame();
    }

    public static Id3Frame parseGeobFrame(int i, ByteArrayReader byteArrayReader) throws UnsupportedEncodingException {
        int unsignedByte = byteArrayReader.readUnsignedByte();
        String encodingName = getEncodingName(unsignedByte);
        byte[] bArr = new byte[i - 1];
        byteArrayReader.readBytes(0, bArr, i - 1);
        int findNullIndex = findNullIndex(0, bArr);
        new String(bArr, 0, findNullIndex, "ISO-8859-1");
        int i2 = findNullIndex + 1;
        int findTerminatorIndex = findTerminatorIndex(i2, bArr, unsignedByte);
        new String(bArr, i2, findTerminatorIndex - i2, encodingName);
        int i3 = (unsignedByte == 0 || unsignedByte == 3) ? 1 : 2;
        int i4 = findTerminatorIndex + i3;
        int findTerminatorIndex2 = findTerminatorIndex(i4, bArr, unsignedByte);
        new String(bArr, i4, findTerminatorIndex2 - i4, encodingName);
        Arrays.copyOfRange(bArr, findTerminatorIndex2 + i3, bArr.length);
        return new Id3Frame();
    }

    // Splits the objects into arrays of at most 102400 UTF-8 bytes each
    public static ArrayList partitionJsonArray(JSONArray jSONArray) {
        ArrayList arrayList = null;
        if (jSONArray.length() != 0) {
            try {
                JSONArray jSONArray2 = new JSONArray();
                ArrayList arrayList2 = new ArrayList();
                int i = 0;
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                    if (optJSONObject != null && optJSONObject.length() != 0) {
                        int length = optJSONObject.toString().getBytes("UTF-8").length;
                        i += length;
                        if (i > 102400) {
                            if (jSONArray2.length() > 0) {
                                arrayList2.add(jSONArray2);
                            }
                            jSONArray2 = new JSONArray();
                            jSONArray2.put(optJSONObject);
                            i = length;
                        } else {
                            jSONArray2.put(optJSONObject);
                        }
                    }
                }
                if (jSONArray2.length() > 0) {
                    arrayList2.add(jSONArray2);
                }
                arrayList = arrayList2;
            } catch (UnsupportedEncodingException e) {
                AppUtils.logError("ExceptionStatsManager", "partition exception:" + e.getMessage());
            } catch (Throwable th) {
                com.tencent.mm.opensdk.channel.a_2.n(th, new StringBuilder("partition throwable:"), "ExceptionStatsManager");
            }
        }
        return arrayList;
    }

    public static JSONObject updateExceptionRecord(MediaUtils mediaUtils, Context context, JSONObject jSONObject, Bundle bundle) {
        mediaUtils.getClass();
        if (jSONObject == null) {
            try {
                jSONObject = new JSONObject();
            } catch (Throwable unused) {
                return jSONObject;
            }
        }
        try {
            if (!TextUtils.isEmpty(bundle.getString("code"))) {
                long currentTimeMillis = System.currentTimeMillis();
                String str;
                if (jSONObject.has("exception_time")) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("exception_time");
                    int length = optJSONArray.length();
                    if (length <= 1) {
                        optJSONArray.put(currentTimeMillis / 1000);
                    } else if (length > 1) {
                        optJSONArray.put(1, currentTimeMillis / 1000);
                    }
                } else {
                    JSONArray jSONArray = new JSONArray();
                    jSONArray.put(currentTimeMillis / 1000);
                    PreferenceKey preferenceKey = new PreferenceKey(0L, "cn.jpush.preferences.v2", "exception_report_mill");
                    preferenceKey.defaultValue = currentTimeMillis;
                    PreferenceStore.put(context, preferenceKey);
                    jSONObject.put("exception_time", jSONArray);
                }
                String string = bundle.getString("code");
                String str2 = "_";
                // "result" holds code_count pairs joined by '&'
                if (jSONObject.has("result")) {
                    StringBuilder sb = new StringBuilder();
                    String[] split = jSONObject.optString("result").split("&");
                    boolean found = false;
                    for (int i = 0; i < split.length; i++) {
                        String[] split2 = split[i].split(str2);
                        String str3 = split2[0];
                        int intValue = Integer.valueOf(split2[1]).intValue();
                        sb.append(str3);
                        sb.append(str2);
                        if (string.equals(str3)) {
                            sb.append(intValue + 1);
                            found = true;
                        } else {
                            sb.append(intValue);
                        }
                        if (i != split.length - 1) {
                            sb.append("&");
                        }
                    }
                    if (!found) {
                        sb.append("&");
                        sb.append(string);
                        sb.append("_1");
                    }
                    str = sb.toString();
                } else {
                    str = string + "_1";
                }
                jSONObject.put("result", str);
                jSONObject.put("exception_type", bundle.getString("exception_type"));
                jSONObject.put("extra", new JSONObject(bundle.getString("extra")));
            }
        } catch (Throwable unused2) {
        }
        return jSONObject;
    }

    public static void showExitConfirmDialog() {
        CircleMaskView.view.setVisibility(8);
        AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.getInstance().getActivity());
        builder.setMessage("是否退出圈选？");
        builder.setNegativeButton("继续圈选", new DialogClickListener(0));
        builder.setCancelable(false);
        builder.setPositiveButton("退出圈选", new DialogClickListener(1));
        builder.show();
    }

    // A report equal to the previous one within 300 ms counts as a duplicate
    public static boolean isDuplicateReport(MediaUtils mediaUtils, Bundle bundle) {
        mediaUtils.getClass();
        boolean duplicate = false;
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putString("extra", bundle.getString("extra"));
            bundle2.putString("exception_type", bundle.getString("exception_type"));
            bundle2.putString("code", bundle.getString("code"));
            if (lastBundle == null) {
                lastBundle = bundle2;
                lastReportTime = System.currentTimeMillis();
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                if (bundlesEqual(lastBundle, bundle2) && Math.abs(currentTimeMillis - lastReportTime) < 300) {
                    duplicate = true;
                } else {
                    lastReportTime = currentTimeMillis;
                    lastBundle = bundle2;
                }
            }
        } catch (Throwable unused) {
        }
        return duplicate;
    }

    public static boolean bundlesEqual(Bundle bundle, Bundle bundle2) {
        try {
            if (bundle.size() != bundle2.size()) {
                return false;
            }
            HashSet<String> hashSet = new HashSet(bundle.keySet());
            hashSet.addAll(bundle2.keySet());
            for (String str : hashSet) {
                if (!bundle.containsKey(str) || !bundle2.containsKey(str)) {
                    return false;
                }
                Object obj = bundle.get(str);
                Object obj2 = bundle2.get(str);
                if ((obj instanceof Bundle) && (obj2 instanceof Bundle) && !bundlesEqual((Bundle) obj, (Bundle) obj2)) {
                    return false;
                }
                if (obj == null) {
                    if (obj2 != null) {
                        return false;
                    }
                } else if (!obj.equals(obj2)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    public static MediaCodec createCodec(CodecConfig config) throws IOException {
        String name = config.codecInfo.name;
        TraceUtil.beginSection("createCodec:" + name);
        MediaCodec codec = MediaCodec.createByCodecName(name);
        TraceUtil.endSection();
        return codec;
    }

    public static void reportSessionStatus(String str) {
        if (DeviceUtils.isBlank(str)) {
            PushHelper.logVerboseDirect("SessionManager", "status name was empty");
            return;
        }
        PushHelper.logVerboseDirect("SessionManager", "statusName:".concat(str));
        if (!str.equals("onStop")) {
            Handler handler = AsyncFlagHolder.getInstance().handler;
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
        }
    }

    public int getOffset(Object obj) {
        return ((ReaderState) obj).offset;
    }

    public boolean isActive(Object obj) {
        return ((ReaderState) obj).active;
    }

    @Override
    public CodecHandle createCodecHandle(CodecConfig config) throws IOException {
        MediaCodec codec = null;
        try {
            codec = createCodec(config);
            TraceUtil.beginSection("configureCodec");
            codec.configure(config.mediaFormat, config.surface, config.crypto, 0);
            TraceUtil.endSection();
            TraceUtil.beginSection("startCodec");
            codec.start();
            TraceUtil.endSection();
            com.xiaomi.push.service.j_2 handle = new com.xiaomi.push.service.j_2();
            handle.a = codec;
            if (AndroidUtil.SDK_INT < 21) {
                handle.b = codec.getInputBuffers();
                handle.c = codec.getOutputBuffers();
            }
            return handle;
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            throw e;
        }
    }

    @Override
    public long getAdjustedTime(long timeUs) {
        return 0L;
    }

    @Override
    public int getCryptoType(M_2 format) {
        return format.o != null ? 1 : 0;
    }

    @Override
    public void seekMap(SeekMapResult result) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TrackOutput track(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
    }

    @Override
    public SeekMap acquireReference(ExtractorOutput output, M_2 format) {
        return SeekMap.UNSEEKABLE;
    }

    @Override
    public ExtractorResult acquireSession(ExtractorOutput output, M_2 format) {
        if (format.o != null) {
            return new ExtractorContainer(new ExtractorException(new ExtractorInput(), 6001));
        }
        return null;
    }

    @Override
    public long read(ExtractorStream stream) {
        return -1L;
    }

    @Override
    public void startSeek(long position) {
    }

    @Override
    public void release() {
    }

    public void scheduleFutureTask(Context context, Bundle bundle) {
        TaskExecutor.execute("FUTURE_TASK", new PushRunnable(this, context, 1, bundle));
    }

    @Override
    public void handleMessage(int i, Serializable serializable) {
    }

    @Override
    public void attach(Looper looper, ThreadEventListener listener) {
    }

    @Override
    public SeekMapResult createSeekMap() {
        return new UnknownDurationSeekMap(-9223372036854775807L);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void prepare() {
    }
}
