package app.display;

import app.appinfo.AppInfo;

import app.bridge.CommandSender;

import app.bridge.PlatformHandler;

import app.check.Assertions;

import app.command.CommandDispatcher;

import app.crash.CrashHandler;

import app.cursor.CursorUtils;

import app.device.PushPackageUtils;

import app.files.ImageFileHelper;

import app.http.HttpClient;

import app.media.ByteArrayReader;

import app.mp4.AtomTypes;

import app.mp4.TrackEncryptionBox;

import app.net.NetResponse;

import app.preference.PreferenceKey;

import app.preference.PreferenceStore;

import app.push3.PushHelper;

import app.sdk.SdkInitState;

import app.text.EditTextUtils;

import app.util.AppUtils;

import app.web.PageLoadClient;

import cn.jiguang.analytics.android.track.c_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.xiaomi.push.C_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class EventBridge {
    public EventBridge() {

        String version = Build.VERSION.RELEASE;
        String codename = Build.VERSION.INCREMENTAL;

        Class<?> buildClass = null;
        try {
            buildClass = C_2.n(null, "miui.os.Build");
            Field field_IS_STABLE_VERSION = buildClass.getField("IS_STABLE_VERSION");
            Boolean IS_STABLE_VERSION = field_IS_STABLE_VERSION.getBoolean((Object) null);
            if (!IS_STABLE_VERSION) {
                Field field_IS_DEVELOPMENT_VERSION = buildClass.getField("IS_DEVELOPMENT_VERSION");
                Boolean IS_DEVELOPMENT_VERSION = field_IS_DEVELOPMENT_VERSION.getBoolean((Object) null);
            }
        } catch (Exception e) {
        }
        C_2.I();
    }

    public EventBridge(int i) {
    }

    public Object defaultValue() {
        return null;
    };

    public abstract Object fetchData();
    public abstract void applyData(Object data);
    public abstract Object readData();






    // Dispatches a JCore event by its action name and returns the event's result.
    public static Object onEvent(Context context, String eventId, Bundle data, Object... rest) {
        Object r = null;
        try {
            AppUtils.logDebug("JPortraitToJCore", "onEvent action:" + eventId);
            switch (eventId) {
                case "sp_set":
                    ImageFileHelper.spSet(context, rest);
                    break;
                case "sp_sync_set":
                    ImageFileHelper.spSyncSet(context, rest);
                    break;
                case "sp_get":
                    PreferenceKey preferenceKey = ImageFileHelper.buildPreferenceKey(data, rest[0]);
                    r = PreferenceStore.read(context, preferenceKey);
                    if (r == null) {
                        r = preferenceKey.defaultValue;
                    }
                    break;
                case "sp_getWithNull":
                    PreferenceKey preferenceKey1 = ImageFileHelper.buildPreferenceKey(data, rest[0]);
                    r = PreferenceStore.read(context, preferenceKey1);
                    break;
                case "sp_read":
                    ImageFileHelper.spRead(context, rest);
                    break;
                case "sp_clear":
                    SharedPreferences preferences = PreferenceStore.getPreferences(context, data.getString("file"));
                    if (preferences != null)
                        preferences.edit().clear().apply();
                    break;
                case "httpResponse":
                    Object[] response = null;
                    try {
                        boolean isHttpPost = data.getBoolean("isHttpPost");
                        String val = HttpClient.request(context, ImageFileHelper.buildHttpRequest(data, rest), isHttpPost);
                        response = ImageFileHelper.parseHttpResponse(val);
                    } catch (Throwable throwable) {
                        AppUtils.logError("JCommonToJCoreImp", "httpResponse:" + throwable);
                    }
                    r = response;
                    break;
                case "isForeGround":
                    return PushPackageUtils.warmedUp;
                case "isSDKInit":
                    boolean sdkInit = false;
                    Boolean initialized = SdkInitState.initialized;
                    if (initialized == null || !initialized) {
                        Integer initResult = SdkInitState.initResult;
                        if (initResult != null && initResult.intValue() == 0) {
                            sdkInit = true;
                        }
                    } else {
                        sdkInit = true;
                    }
                    r = sdkInit;
                    break;
                case "getRegBussiness":
                    CommandDispatcher.getInstance();
                    r = (long) CommandDispatcher.getRegBusiness();
                    break;
                case "getSdkVersionByRegProperty":
                    int regPro = data.getInt("regProperty");
                    r = ImageFileHelper.getSdkVersionByRegProperty(regPro);
                    break;
                case "getSdkDataByCmd":
                    String sdkType = data.getString("sdkType");
                    ImageFileHelper.getSdkDataByCmd(data.getInt("cmd"), sdkType);
                    break;
                case "getAppVersion":
                    r = AppInfo.getVersion(context);
                    break;
                case "loadPInfo":
                    r = ImageFileHelper.loadPInfo();
                    break;
                case "configShareProcess":
                    ImageFileHelper.configShareProcess(context, (JSONObject) rest[0]);
                    break;
                case "uncaughtException":
                    Thread thread = (Thread) rest[0];
                    Throwable exception = (Throwable) rest[1];
                    CrashHandler crashHandler = CrashHandler.INSTANCE;
                    AppUtils.logDebug("SentryCrashHandler", "handleException catch exception");
                    crashHandler.handleException(exception);
                    break;
                case "getPluginPlatformType":
                    CommandDispatcher.getInstance();
                    CommandDispatcher.getPluginPlatformType(context);
                    r = (byte) 0;
                    break;
                case "getPluginPlatformRegId":
                    CommandDispatcher.getInstance();
                    Map platforms = CommandDispatcher.platforms;
                    for (Iterator iterator = platforms.entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry<String, PlatformHandler> entry = (Map.Entry) iterator.next();
                        PlatformHandler handler = entry.getValue();
                        if (handler != null) {
                            String plugin = entry.getKey();
                            handler.requestRegId(plugin);
                        }

                    }

                    r = "";
                    break;
                case "dealCommandInternalDebug":
                    ImageFileHelper.dealCommandInternalDebug(context, (JSONObject) rest[0]);
                    break;
                default:
                    r = null;
            }
        } catch (Throwable e) {
            EditTextUtils.logThrowable("onEvent:", "JPortraitToJCore", e);
        }
        return r;
    }

    public static boolean reRegisterIfAppKeyChanged(Context context) {
        SharedPreferences preferences = PreferenceStore.getPreferences(context,
                "cn.jpush.preferences.v2");

        Object storedAppKey = PreferenceStore.getValue(preferences,
                "device_config_appkey", "");
        String JCORE_DEVICE_CONFIG_APPKEY = (String) (storedAppKey == null ? "" : storedAppKey);
        String appKey = AppInfo.getAppKey(context);
        AppUtils.logDebug("InitHelper", "appkey=" + appKey + " last=" + JCORE_DEVICE_CONFIG_APPKEY);
        if (!PageLoadClient.isEmpty(JCORE_DEVICE_CONFIG_APPKEY) && !"null".equals(JCORE_DEVICE_CONFIG_APPKEY)
                && JCORE_DEVICE_CONFIG_APPKEY.equalsIgnoreCase(appKey)) {
            return false;
        }
        PreferenceKey key = new PreferenceKey("", "cn.jpush.preferences.v2",
                "device_config_appkey");
        key.defaultValue = appKey;
        PreferenceStore.write(context, key);

        AppUtils.logInfo("InitHelper", "We found the appKey is changed or register appkey is empty. Will re-register.");
        CommandSender.send(context, "JCore", 38,
                null, null);
        return true;
    }


    public static String buildJsMethodName(final Method method) {
        String methodName = method.getName();
        Class<?>[] parameterTypes = method.getParameterTypes();
        int size = parameterTypes.length;



        if (size < 1 || parameterTypes[0] != WebView.class) {
            PushHelper.logQueueWarnRemote("JsCallJava", "method(" + methodName +
                    ") must use webview to be first parameter, will be pass");
            return null;
        }

        // Each parameter after the WebView adds a type suffix to the name.
        for (int i = 1; i < size; ++i) {
            Class cls = parameterTypes[i];
            String defValue;
            if (cls == String.class) {
                defValue = "_S";
            } else if (cls == int.class || cls == long.class || cls == float.class || cls == double.class) {
                defValue = "_N";
            } else if (cls == boolean.class) {
                defValue = "_B";
            } else if (cls == JSONObject.class) {
                defValue = "_O";
            } else {
                defValue = "_P";
            }
            final StringBuilder append = new StringBuilder()
                    .append(methodName)
                    .append(defValue);
            methodName = append.toString();
        }
        return methodName;
    }

    public static void traverseDialogWindows() {
        try {
            View[] dialogWindows = PushPackageUtils.getViewsByType("DialogWindow");
            PushHelper.logWarnDirect("UiTraverse", "traverseDialogWindow:" + Arrays.toString(dialogWindows));
            if (dialogWindows != null && dialogWindows.length > 0) {
                for (View view : dialogWindows) {
                    c_2.b(view);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void traversePopupWindows() {
        try {
            View[] windows = PushPackageUtils.getViewsByType("PopupWindow");
            PushHelper.logWarnDirect("UiTraverse", "traversePopupWindow:" + Arrays.toString(windows));
            if (windows != null && windows.length > 0) {
                for (View view : windows) {
                    c_2.b(view);
                    CursorUtils.scanView(view);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Formats a number of seconds as HH:MM:SS.
    public static String formatDuration(int duration) {
        String hour;
        String minute;
        String second;
        if (duration < 60) {
            hour = "00";
            minute = "00";

            if (duration < 10)
                second = "0" + duration;
            else
                second = "" + duration;
        } else if (duration >= 60 && duration < 3600) {
            hour = "00";

            int minValue = duration / 60;
            if (minValue < 10)
                minute = "0" + minValue;
            else
                minute = "" + minValue;

            int secondValue = duration % 60;
            if (secondValue < 10)
                second = "0" + secondValue;
            else
                second = "" + secondValue;
        } else {
            int hourValue = duration / 3600;
            if (hourValue < 10)
                hour = "0" + hourValue;
            else
                hour = "" + hourValue;


            int remSeconds = duration - hourValue * 3600;
            int minValue = remSeconds / 60;
            if (minValue < 10)
                minute = "0" + minValue;
            else
                minute = "" + minValue;

            int secondValue = duration % 60;
            if (secondValue < 10)
                second = "0" + secondValue;
            else
                second = "" + secondValue;
        }

        return hour + ":" + minute + ":" + second;
    }


    // Reads an esds box and returns the MIME type and the decoder-specific data.
    public static Pair<String, byte[]> parseEsdsInfo(int animalFragmentType, ByteArrayReader byteBuffer) {
        String sampleMimeTypeVal = null;
        byteBuffer.setPosition(animalFragmentType + 12);
        byteBuffer.skipBytes(1);
        readVarInt(byteBuffer);
        byteBuffer.skipBytes(2);
        int flags = byteBuffer.readUnsignedByte();
        if ((flags & 0x80) != 0) {
            byteBuffer.skipBytes(2);
        }
        if ((flags & 0x40) != 0) {
            int length = byteBuffer.readLength();
            byteBuffer.skipBytes(length);
        }
        if ((flags & 0x20) != 0) {
            byteBuffer.skipBytes(2);
        }
        byteBuffer.skipBytes(1);
        readVarInt(byteBuffer);

        int objectTypeIndication = byteBuffer.readUnsignedByte();

        switch (objectTypeIndication) {
            case 0x6B:
                return Pair.create("audio/mpeg", null);
            case 0x20:
                sampleMimeTypeVal = "video/mp4v-es";
                break;
            case 0x21:
                sampleMimeTypeVal = "video/avc";
                break;
            case 0x23:
                sampleMimeTypeVal = "video/hevc";
                break;
            case 0xA5:
                sampleMimeTypeVal = "audio/ac3";
                break;
            case 0xA6:
                sampleMimeTypeVal = "audio/eac3";
                break;
            case 0x40:
            case 0x66:
            case 0x67:
            case 0x68:
                sampleMimeTypeVal = "audio/mp4a-latm";
                break;
            case 0xA9:
            case 0xAC:
                return Pair.create("audio/vnd.dts", null);
            case 0xAA:
            case 0xAB:
                return Pair.create("audio/vnd.dts.hd", null);
        }
        byteBuffer.skipBytes(12);
        byteBuffer.skipBytes(1);
        int initialPosition = readVarInt(byteBuffer);
        Assertions.checkState(initialPosition >= 0, "decoder specific info size should not be negative");
        byte[] initializationData = new byte[initialPosition];
        byteBuffer.readBytes(0, initializationData, initialPosition);
        return Pair.create(sampleMimeTypeVal, initializationData);
    }


    // Reads a size made of 7-bit groups; a set high bit means another byte follows.
    public static int readVarInt(ByteArrayReader byteBuffer) {
        int value = 0;
        int temp;
        do {
            temp = byteBuffer.readUnsignedByte();
            value = value << 7 | temp & 0x7F;
        } while (
                (temp & 0x80) == 128
        );
        return value;
    }


    public static int parseSchemeInfoAtom(ByteArrayReader w, int atomPosition, int atomSize, NetResponse sampleDescriptionEncryptionBoxes, int trackIndex) {
        int childPosition = w.position;
        while (childPosition - atomPosition < atomSize) {
            w.setPosition(childPosition);
            int childAtomSize = w.readInt();
            Assertions.checkState(childAtomSize > 0, "childAtomSize should be positive");
            int childAtomType = w.readInt();
            if (childAtomType == AtomTypes.TYPE_SINF) {
                Integer dataFormat = null;
                TrackEncryptionBox defaultWarmUpInfo
                        = null;

                int innerPosition = childPosition + 8;
                while (innerPosition - childPosition < childAtomSize) {
                    w.setPosition(innerPosition);
                    int innerSize = w.readInt();
                    int innerType = w.readInt();
                    if (innerType == AtomTypes.TYPE_FRMA) {
                        dataFormat = w.readInt();
                    } else if (innerType == AtomTypes.TYPE_SCHM) {


                        w.skipBytes(4);
                        w.readInt();
                        w.readInt();
                    } else if (innerType == AtomTypes.TYPE_SCHI) {
                        defaultWarmUpInfo = null;
                        int defaultValuePosition = innerPosition + 8;
                        while (defaultValuePosition - innerPosition < innerSize) {
                            w.setPosition(defaultValuePosition);
                            int defaultBoxSize = w.readInt();
                            int defaultValueBoxType = w.readInt();
                            if (defaultValueBoxType == AtomTypes.TYPE_TENC) {
                                w.skipBytes(6);
                                w.readUnsignedByte();
                                int trackEncryption = w.readUnsignedByte();

                                byte[] defaultValue = new byte[16];
                                w.readBytes(0, defaultValue, defaultValue.length);
                                defaultWarmUpInfo
                                        = new TrackEncryptionBox(trackEncryption, defaultValue);
                                break;
                            }
                            defaultValuePosition += defaultBoxSize;
                        }
                    }
                    innerPosition += innerSize;
                }

                Pair<Integer, TrackEncryptionBox> trackEncryptionBox = Pair.create(dataFormat, defaultWarmUpInfo);
                Assertions.checkState(trackEncryptionBox.first != null, "frma atom is mandatory");

                TrackEncryptionBox[] trackEncryptionBoxes = (TrackEncryptionBox[]) sampleDescriptionEncryptionBoxes.payload;
                trackEncryptionBoxes[trackIndex] = (TrackEncryptionBox) trackEncryptionBox.second;

                return (Integer) trackEncryptionBox.first;
            } else {
                childPosition += childAtomSize;
            }
        }

        return 0;
    }
}
