package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.metadata.Metadata;
import com.ralterix.sdos.common.Const;
import com.xiaomi.push.service.j_2;

import app.build.BuildInfo;
import app.cache.CacheStore;
import app.context.ContextHelper;
import app.cursor.CursorUtils;
import app.deviceinfo.DeviceInfo;
import app.image.ImageFileHelper;
import app.media.ByteStreamReader;
import app.media.TraceLog;
import app.metadata.Segment;
import app.page.ViewId;
import app.push3.PushHelper;
import app.task.SaveBitmapTask;
import app.ui.AppContext;
import app.ui.TextEncoder;
import app.util.AppUtils;
import app.widget.ViewInfo;
import cn.jiguang.analytics.android.track.f_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DeviceUtils {

    /**
     * Per-vendor ROM version caches filled by getRomVersion. An empty string means not read yet,
     * so a property that reads back empty is queried again on every call.
     */
    public static String oppoVersion = "";
    public static String miuiVersion = "";
    public static String emuiVersion = "";
    public static String vivoVersion = "";
    public static String onePlusVersion = "";
    public static String meizuVersion = "";
    public static String honorVersion = "";

    /**
     * Serialized result of buildDeviceInfoJson, reused by later calls; null or empty forces a
     * rebuild. cachedJoad keeps the last joad read from get_all_ids.
     */
    public static String cachedDeviceInfo;
    public static String cachedJoad;

    /**
     * Filled lazily by initReflectionCache; null means not looked up yet.
     */
    public static Method setRotationDegreesMethod;
    public static Method scaleBuilderBuildMethod;
    public static Constructor scaleBuilderConstructor;
    public static Constructor factoryBuilderConstructor;
    public static Method factoryBuildMethod;


    /**
     * Rounds to two decimals through text, e.g. 3.14159 gives 3.14. Locale.ENGLISH keeps '.' as
     * the separator that parseDouble needs; on any failure the input is returned unchanged.
     */
    public static double cutDoubleValue(double origValue){
        double ret = origValue;
        try{
            String result = String.format(Locale.ENGLISH, "%.2f", origValue);
            ret = Double.parseDouble(result);
        }catch (Throwable e){
            PushHelper.warn("StringUtils", "CutDoubleValue fail: e:" + e);
        }

        return ret;
    }

    /**
     * Picks the property by lowercased manufacturer substring, e.g. both "Xiaomi" and "BlackShark"
     * read ro.miui.ui.version.name. Unknown vendors and any exception give an empty string, and
     * nothing is cached for them.
     */
    public static String getRomVersion() {
        try {
            String manufacturer = BuildInfo.manufacturer.toLowerCase();
            if (manufacturer.contains("huawei")) {
                if (!TextUtils.isEmpty(emuiVersion)) {
                    return emuiVersion;
                }

                emuiVersion = getSystemProperty("ro.build.version.emui");
                return emuiVersion;
            } else {
                String romVerson;
                if (manufacturer.contains("honor")) {
                    if (!TextUtils.isEmpty(honorVersion)) {
                        return honorVersion;
                    }

                    romVerson = "ro.build.display.id";
                    honorVersion = getSystemProperty(romVerson);
                    return honorVersion;
                } else if (!manufacturer.contains("xiaomi") && !manufacturer.contains("blackshark")) {
                    if (manufacturer.contains("meizu")) {
                        if (!TextUtils.isEmpty(meizuVersion)) {
                            return meizuVersion;
                        }

                        meizuVersion = getSystemProperty("ro.build.display.id");
                        return meizuVersion;
                    }

                    if (manufacturer.contains("oppo") || manufacturer.contains("realme")) {
                        if (!TextUtils.isEmpty(oppoVersion)) {
                            return oppoVersion;
                        }

                        oppoVersion = getSystemProperty("ro.build.version.opporom");
                        return oppoVersion;
                    }

                    if (manufacturer.contains("vivo")) {
                        if (!TextUtils.isEmpty(vivoVersion)) {
                            return vivoVersion;
                        }

                        vivoVersion = getSystemProperty("ro.vivo.os.build.display.id");
                        return vivoVersion;
                    }

                    if (manufacturer.contains("oneplus")) {
                        if (!TextUtils.isEmpty(onePlusVersion)) {
                            return onePlusVersion;
                        }

                        onePlusVersion = getSystemProperty("ro.rom.version");
                        return onePlusVersion;
                    }
                } else {
                    if (!TextUtils.isEmpty(miuiVersion)) {
                        return miuiVersion;
                    }

                    romVerson = "ro.miui.ui.version.name";
                    miuiVersion = getSystemProperty(romVerson);
                    return miuiVersion;
                }

                return "";
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection, since it is not
     * public API. Any failure, including a missing class or method, is logged and becomes an empty
     * string.
     */
    public static String getSystemProperty(String propName) {
        try {
            Class[] typeArgs = new Class[]{String.class};
            Object[] valueArgs = new Object[]{propName};
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", typeArgs);
            String rtnVersion = (String)m.invoke(c, valueArgs);
            android.support.v4.media.session.b_2.o("JRomVersionHelper", "get " + propName + " version is:" + rtnVersion);
            return rtnVersion;
        } catch (Throwable e) {
            android.support.v4.media.session.b_2.t("JRomVersionHelper", " get " + propName + "wrong error:" + e.getMessage());
            return "";
        }
    }

    /**
     * Expects Base64 of an X.509-encoded RSA key; flag 2 is Base64.NO_WRAP. Exceptions other than
     * the three caught ones, such as invalid Base64, propagate unchanged.
     */
    public static PublicKey parsePublicKey(String publicKey) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(publicKey, 2);
            PublicKey key =  KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }


    /**
     * Never throws: an unreadable package version becomes "unknow", and a failure after that
     * returns the fields put so far.
     */
    public static JSONObject buildAppInfoJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            String versionName;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Throwable e) {
                e.printStackTrace();
                versionName = "unknow";
            }
            json.put("app_ver", versionName);

            json.put("analytics_ver", "2.1.4");
            json.put("app_key", CursorUtils.getAppKey());
            json.put("pkg_name", context.getPackageName());
            json.put("platform", "a");
            json.put("token", cn.jiguang.analytics.android.f.b_2.g);

            return json;
        } catch (Throwable err) {
            PushHelper.error("BuryProtocol", "toAppInfoJson err:" + err.getMessage());
        }
        return json;
    }

    /**
     * Returns an empty object instead of throwing, never null.
     */
    public static JSONObject buildBuryActionJson(View view) {
        String pageName;
        String pagePath;
        try {
            ViewId viewId = CursorUtils.getViewId(view);
            pageName = viewId.pageName;
            pagePath = viewId.path;
            JSONObject  jsonObject;
            f_2 clickedTrackInfo = new f_2(view, CursorUtils.getViewInfo(view), pagePath, pageName);
            ArrayList<f_2> nearTrackInfos = new ArrayList<f_2>();
            // Nearby entries come only from the clicked view's descendants; the clicked view
            // itself appears once, as the clicked entry.
            if(view instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for(int index = 0; index < childCount; ++index){
                    View childView = viewGroup.getChildAt(index);
                    collectClickableViews(nearTrackInfos, childView, pagePath, pageName);
                }
            }

            Activity fragmentHostActivity = TextEncoder.findActivity(view);
            // A view not attached to an Activity falls back to the current one, so the page entry
            // still has a root view.
            if(fragmentHostActivity == null){
                fragmentHostActivity = AppContext.getInstance().getCurrentActivity();
            }
            View rootView = CursorUtils.getRootView(fragmentHostActivity);
            ViewId viewId1 = CursorUtils.getViewId(rootView);
            f_2 pageTrackInfo = new f_2(rootView, CursorUtils.getViewInfo(rootView), viewId1.path, viewId1.pageName);
            j_2 viewTrackBuilder = new j_2();
            viewTrackBuilder.a = pageTrackInfo;
            viewTrackBuilder.b = clickedTrackInfo;
            viewTrackBuilder.c = nearTrackInfos;
            jsonObject = viewTrackBuilder.s();
            // app_info is optional: if building or adding it fails, the action JSON is still
            // returned without it.
            try{
                jsonObject.put("app_info", buildAppInfoJson(ContextHelper.getContext(null)));
            }catch (Throwable e) {
            }

            return jsonObject;
        }catch (Throwable e) {
            CacheStore.log(6, true, "BuryProtocol", "toBuryActionJson e:", e);
            return new JSONObject();
        }
    }

    /**
     * 查找可被点击控件
     */
    public static void collectClickableViews(ArrayList<f_2> clickableInfos, View view, String pagePath, String activityLabel){
        // Each level appends its own segment, e.g. pagePath "Main" with view paths "a" then "b"
        // gives "Main/a/b" for the grandchild.
        ViewInfo viewInfo = CursorUtils.getViewInfo(view);
        //点击控件路径
        StringBuilder path = new StringBuilder();
        path.append(pagePath);
        path.append("/");
        path.append(viewInfo.path);

        String feature = activityLabel;
        // Only clickable views add text; a descendant's label carries the comma-joined texts of
        // its clickable ancestors, e.g. "Home,OK".
        if (viewInfo.clickable) {
            if (TextUtils.isEmpty(activityLabel)) {
                feature = viewInfo.text;
            } else {
                feature = feature + ',' + viewInfo.text;
            }
        }

        Class targetClass = TextEncoder.targetClass;
        // These leaf types are recorded whether or not they are clickable, and their children are
        // not walked; other non-group views are skipped.
        if(view instanceof TextView || view instanceof RatingBar || view instanceof SeekBar
                || view instanceof ImageView){
            f_2 clickableInfo = new f_2(view,
                    CursorUtils.getViewInfo(view), path.toString(), feature);
            clickableInfo.g = true;
            clickableInfos.add(clickableInfo);

        }else if(view instanceof ViewGroup && !(view instanceof WebView)){
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for(int index = 0; index < childCount; ++index){
                View childView = viewGroup.getChildAt(index);
                collectClickableViews(clickableInfos, childView, path.toString(), feature);
            }
        }
    }

    /**
     * True for null, empty or whitespace-only input, e.g. "  " gives true.
     */
    public static boolean isBlank(String msg) {
        if (msg == null) {
            return true;
        }
        if (msg.length() == 0) {
            return true;
        }
        if (msg.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * A null context gives null; otherwise never throws, returning whatever fields were put before
     * a failure.
     */
    public static JSONObject buildDeviceInfoJson(Context context) {
        if (context == null) {
            return null;
        }

        JSONObject devJSObj = new JSONObject();
        try {
            // A cached string that no longer parses is ignored and the object is rebuilt.
            if (!TextUtils.isEmpty(cachedDeviceInfo)) {
                try {
                    devJSObj = new JSONObject(cachedDeviceInfo);
                    return devJSObj;
                } catch (Throwable e) {
                }
            }

            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            devJSObj.put("android_id", deviceInfo.androidId);
            devJSObj.put("manufacturer", deviceInfo.manufacturer);
            devJSObj.put("model", deviceInfo.model);
            Object devInfoObjWrap = ImageFileHelper.query(context, "deviceinfo", null);
            if (devInfoObjWrap instanceof JSONObject) {
                AppUtils.log("JAppListProbeHelper", "transfer dev info succeed");
                JSONArray simSlot = ((JSONObject) devInfoObjWrap).getJSONArray("sim_slots");
                String imei1 = "";
                String imei2 = "";

                // The first non-empty IMEI becomes imei1; every later slot writes imei2, so with
                // three slots the last non-empty one remains.
                for (int i = 0; i < simSlot.length(); ++i) {
                    JSONObject simJSObj = simSlot.getJSONObject(i);
                    if (simJSObj != null) {
                        if (TextUtils.isEmpty(imei1)) {
                            imei1 = simJSObj.optString("imei", "");
                            if (!TextUtils.isEmpty(imei1)) {
                                devJSObj.put("imei1", imei1);
                            }
                        } else {
                            imei2 = simJSObj.optString("imei", "");
                            if (!TextUtils.isEmpty(imei2)) {
                                devJSObj.put("imei2", imei2);
                            }
                        }
                    }
                }

                // DeviceInfo's IMEI is used only when no slot gave one.
                if (TextUtils.isEmpty(imei1) && TextUtils.isEmpty(imei2)) {
                    devJSObj.put("imei1", deviceInfo.imei);
                }

                devJSObj.put("os_version", ((JSONObject) devInfoObjWrap).optString("os_version", ""));
                devJSObj.put("language", ((JSONObject) devInfoObjWrap).optString("language", ""));
                String joad = "";

                try {
                    joad = devJSObj.getJSONObject("ids").optString("joad", "");
                    if (TextUtils.isEmpty(joad) && !TextUtils.isEmpty(cachedJoad)) {
                        joad = cachedJoad;
                    }
                } catch (Throwable e) {
                }

                // get_all_ids is queried only while no joad is known; its result, even an empty
                // one, replaces cachedJoad.
                if(TextUtils.isEmpty(joad)) {
                    Object idsObj = ImageFileHelper.query(context, "get_all_ids", null);
                    if (idsObj != null && idsObj instanceof JSONObject) {
                        joad = ((JSONObject) idsObj).optString("joad", "");
                        cachedJoad = joad;
                        AppUtils.log("JAppListProbeHelper", "transfer ids single, ids: " + joad);
                    }
                }

                if (!TextUtils.isEmpty(joad)) {
                    devJSObj.put("joad", joad);
                }
            }

            // An empty object is not cached, so the next call tries again.
            cachedDeviceInfo = !devJSObj.toString().equals("{}") ? devJSObj.toString() : null;
            AppUtils.log("JAppListProbeHelper", "force dev info " + devJSObj.toString());
        } catch (Throwable e) {
        }

        return devJSObj;
    }


    /**
     * Uppercase hex MD5 of the string's default-charset bytes, always 32 characters; null for null
     * or empty input or a missing MD5 provider.
     */
    public static String md5(String str) {
        if (str != null && !"".equals(str)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(str.getBytes());
                byte[] bArray = digest.digest();
                if (bArray == null) {
                    return "";
                } else {
                    StringBuffer sBuffer = new StringBuffer(bArray.length * 2);
                    for (int i = 0; i < bArray.length; ++i) {
                        int bit = bArray[i];
                        // Masking with 15 drops the sign extension of negative bytes, e.g. byte -1
                        // gives "FF".
                        sBuffer.append("0123456789ABCDEF".charAt(bit >> 4 & 15));
                        sBuffer.append("0123456789ABCDEF".charAt(bit & 15));
                    }
                    return sBuffer.toString();
                }
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Re-encodes as JPEG until the output is at most 100 KB in whole KB, i.e. under 103424 bytes,
     * or quality reaches 30. Steps of 50 or 30 are taken only when they keep quality at 30 or
     * more, so a large image runs e.g. 100, 50, 40, 30 and never goes lower. Null input gives
     * null.
     */
    public static byte[] compressBitmap(Bitmap image) {
        if (image == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality = 100;

            while (baos.toByteArray().length / 1024 > 100) {
                if (baos.toByteArray().length / 1024 > 1024 && quality - 50 >= 30) {
                    quality -= 50;
                } else if (baos.toByteArray().length / 1024 > 512 && quality - 30 >= 30) {
                    quality -= 30;
                } else {
                    quality -= 10;
                }

                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (quality == 30) {
                    break;
                }
            }

            return baos.toByteArray();
        }
    }

    /**
     * Below API 31 always 0.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        return Build.VERSION.SDK_INT >= 31 ? androidx.core.widget.g_2.b(edgeEffect) : 0.0F;
    }

    /**
     * Returns null for a malformed URL, a failed decode or an IOException. A decoded bitmap is
     * saved on a new thread under the text from the last '/' on, slash included.
     */
    public static Bitmap downloadBitmap(String url) {
        URL myFileUrl = null;

        try {
            myFileUrl = new URL(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        if (myFileUrl != null) {
            try {
                HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
                // Zero means no connect timeout, so connecting can block indefinitely.
                conn.setConnectTimeout(0);
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] data = new byte[10240];

                int bytes;
                while ((bytes = is.read(data, 0, 10240)) != -1) {
                    bos.write(data, 0, bytes);
                }

                byte[] imgData = bos.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions, which is why the bytes are buffered
                // and decoded twice.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new ByteArrayInputStream(imgData), null, options);
                // withRatio holds the height and heightRatio the width. A landscape image wider
                // than 480 is sampled by width/480, a portrait one taller than 800 by height/800;
                // e.g. 1920x1080 gives 4, and a square image is never sampled down.
                int withRatio = options.outHeight;
                int heightRatio = options.outWidth;
                long ratio = 1L;
                if (heightRatio > withRatio && heightRatio > 480) {
                    ratio = (long)(heightRatio / 480);
                } else if (heightRatio < withRatio && withRatio > 800) {
                    ratio = (long)(withRatio / 800);
                }

                options.inSampleSize = (int)ratio;
                options.inJustDecodeBounds = false;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imgData), null, options);
                String fileName = url.substring(url.lastIndexOf("/"));
                if (bitmap != null) {
                    SaveBitmapTask task = new SaveBitmapTask();
                    task.bitmap = bitmap;
                    task.fileName = fileName;
                    (new Thread(task)).start();
                }

                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


    /**
     * Below API 31 the pull goes through the older call and the input delta is returned unchanged.
     */
    public static float onEdgePull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return androidx.core.widget.g_2.c(edgeEffect, deltaDistance, displacement);
        } else {
            androidx.core.widget.f_2.a(edgeEffect, deltaDistance, displacement);
            return deltaDistance;
        }
    }

    /**
     * Each builder group is looked up only while one of its members is still null. Throws if the
     * ExoPlayer effect classes or methods are not present.
     */
    public static void initReflectionCache() throws ClassNotFoundException, NoSuchMethodException {
        Class factoryBuilderClass;
        if (scaleBuilderConstructor == null || setRotationDegreesMethod == null || scaleBuilderBuildMethod == null) {
            factoryBuilderClass = Class.forName("com.google.android.exoplayer2.effect.ScaleAndRotateTransformation$Builder");
            scaleBuilderConstructor = factoryBuilderClass.getConstructor();
            setRotationDegreesMethod = factoryBuilderClass.getMethod("setRotationDegrees", Float.TYPE);
            scaleBuilderBuildMethod = factoryBuilderClass.getMethod("build");
        }

        if (factoryBuilderConstructor == null || factoryBuildMethod == null) {
            factoryBuilderClass = Class.forName("com.google.android.exoplayer2.effect.DefaultVideoFrameProcessor$Factory$Builder");
            factoryBuilderConstructor = factoryBuilderClass.getConstructor();
            factoryBuildMethod = factoryBuilderClass.getMethod("build");
        }

    }

    /**
     * Reads the 33-bit PCR base from one MPEG-TS packet with the given PID. Every other case
     * returns -9223372036854775807, Long.MIN_VALUE + 1, as the no-timestamp value.
     */
    public static long readTimestampFromPacket(ByteStreamReader tsBuffer, int packetStartPos, int pid) {
        tsBuffer.setPosition(packetStartPos);
        // Needs the 4-byte header plus the adaptation field length byte.
        if (tsBuffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        } else {
            int tsPacketHeader = tsBuffer.readInt();
            // Bit 23 of the header is the transport error indicator; errored packets are ignored.
            if ((8388608 & tsPacketHeader) != 0) {
                return -9223372036854775807L;
            } else {
                // Mask 0x1FFF00 keeps the 13-bit PID from the second and third header bytes.
                int tsPID = (2096896 & tsPacketHeader) >> 8;
                if (tsPID != pid) {
                    return -9223372036854775807L;
                } else {
                    // 0x20 in the last header byte marks an adaptation field.
                    boolean adaptionFieldExist = (tsPacketHeader & 32) != 0;
                    if (adaptionFieldExist) {
                        int adaptationFieldLength = tsBuffer.readUnsignedByte();
                        // Seven bytes cover the flags byte and the six PCR bytes.
                        if (adaptationFieldLength >= 7 && tsBuffer.bytesLeft() >= 7) {
                            int flags = tsBuffer.readUnsignedByte();
                            boolean pcrFlagSet = (flags & 16) == 16;
                            if (!pcrFlagSet) {
                                return -9223372036854775807L;
                            } else {
                                byte[] pcrBytes = new byte[6];
                                tsBuffer.readBytes(0, pcrBytes, 6);
                                // Four whole bytes plus the top bit of the fifth make 33 bits;
                                // e.g. bytes 00 00 00 01 80 give (1 << 1) | 1 = 3.
                                return (long)(pcrBytes[0] & 255) << 25
                                        | (long)(pcrBytes[1] & 255) << 17
                                        | (long)(pcrBytes[2] & 255) << 9
                                        | (long)(pcrBytes[3] & 255) << 1
                                        | (long)(pcrBytes[4] & 255) >> 7;
                            }
                        } else {
                            return -9223372036854775807L;
                        }
                    } else {
                        return -9223372036854775807L;
                    }
                }
            }
        }
    }

    /**
     * Writes a downscaled, recompressed copy of filePath only if savePath does not exist yet;
     * savePath is returned either way, also after an IOException.
     */
    public static String saveBitmapToStorage(String filePath) {

        String savePath = ImageFileHelper.createImagePath();
        try {
            String cachePath;
            // From API 30 the directory is the public Pictures directory; earlier releases use
            // Const.CACHE.
            if (Build.VERSION.SDK_INT >= 30) {
                File pictures = Environment.getExternalStoragePublicDirectory("Pictures");
                if(!pictures.getParentFile().exists())
                    pictures.getParentFile().mkdirs();
                cachePath = pictures.getAbsolutePath();
            } else {
                cachePath = Const.CACHE;
            }

            File cache = new File(cachePath);
            File target = new File(savePath);
            if (!cache.exists()) {
                cache.mkdirs();
                OutputStream os = new FileOutputStream(new File(cachePath + ".nomedia"));
            }

            if (!target.exists()) {
                target.createNewFile();
                OutputStream os = new FileOutputStream(target);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                // Same sampling as downloadBitmap: withRatio is the height and heightRatio the
                // width.
                int withRatio = options.outHeight;
                int heightRatio = options.outWidth;
                long ratio = 1L;
                if (heightRatio > withRatio && heightRatio > 480) {
                    ratio = (long) (heightRatio / 480);
                } else if (heightRatio < withRatio && withRatio > 800) {
                    ratio = (long) (withRatio / 800);
                }

                options.inSampleSize = (int) ratio;
                options.inJustDecodeBounds = false;
                options.inInputShareable = true;
                Bitmap compressBitmap = BitmapFactory.decodeFile(filePath, options);
                byte[] bytes = compressBitmap(compressBitmap);
                os.write(bytes);
                os.flush();
                os.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return savePath;
    }

    /**
     * Requires a buffer at position 0 backed by an array with offset 0. Inputs flagged with
     * Integer.MIN_VALUE give null without decoding.
     */
    public Metadata decodeMetadata(Segment inputBuffer) {
        ByteBuffer buffer = inputBuffer.buffer;
        TraceLog.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return inputBuffer.isFlagSet(Integer.MIN_VALUE) ? null : this.decodeMetadataBuffer(inputBuffer, buffer);
    }

    /**
     * Called only with the checked buffer of an unflagged input.
     */
    public abstract Metadata decodeMetadataBuffer(Segment inputBuffer, ByteBuffer buffer);
}
