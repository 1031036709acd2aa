/*
 * Static helpers for a push client. They build and send HTTP requests whose body may be gzipped
 * and is then encrypted, with headers and an Authorization value chosen by an action code. They
 * turn push payload JSON into an InAppMessage and route click, arrival and foreground-unshow
 * events to broadcasts and reports. Other helpers read network type and carrier, either through
 * ConfigCache.invoke by method name or through ConnectivityManager, and parse path strings into
 * PathSegment arrays. sendRequest always calls prepareEncryptedRequest once before it runs the
 * request, handleNotificationAction depends on parseMessage, and the static tagManager is shared
 * by both request builders.
 */
package app.push.net;

import codec.PageLoadClient;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;

import cn.jpush.android.ui.PopWinActivity;

import http.HttpRequest;
import http.HttpResponse;
import http.HttpClient;
import http.PushTagManager;

import result.HttpResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import network.NetworkUtils;

import path.PathSegment;
import notification.NotificationHelper;
import crypto.CryptoConstants;
import crypto.CryptoUtils;
import util.AppUtils;
import command.CommandSender;
import config.ConfigReader;
import app.device.info.DeviceInfoHelper;
import app.display.ConfigCache;
import app.push3.PushHelper;
import app.push3.InAppMessage;
import data.PathData;
import key.AppKeyUtils;
import phone.PhoneUtil;

public abstract class PushUtils {
    /**
     * Default lifecycle hooks: release does nothing and isReady reports false unless a subclass
     * overrides them; setup and teardown must be supplied by subclasses.
     */
    public void release() {}

    public boolean isReady() {
        return false;
    }

    public abstract void setup();

    /**
     * Shared by setStatsHeaders and prepareEncryptedRequest; it is created lazily only when a
     * non-empty tag is found, and once set it is attached to every request either builder
     * prepares.
     */
    public static PushTagManager tagManager;

    public abstract void teardown();
    /**
     * Calls a method by name through ConfigCache.invoke and returns its result only if it is an
     * Integer; a null result, any other type, or an exception all give 0.
     */
    public static int getNetTypeCode(Context context) {
        try {
            Object netType = ConfigCache.invoke(context,
                    "teleony_getIntNetType", null, null);
            if (netType != null && netType instanceof Integer) {
                return (Integer) netType;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns an HttpResult code: 0 with the body on 200, -3 on 401, -1 on 404, 410, 429 and on
     * any other status of 500 or above except 503, and -2 on 503, on other statuses and on every
     * failure. The retries argument is passed to prepareEncryptedRequest as its action code, so it
     * selects the encryption mode and headers rather than a retry count.
     */
    public static HttpResult sendRequest(String url, String message, Context context, boolean compress, int retries) {
        byte[] data;
        try {
            data = null;
            try {
                data = message.getBytes("UTF-8");
            } catch (final UnsupportedEncodingException ex) {
                return new HttpResult(-2, "Exception - " + ex.getMessage());
            }
            byte[] bytesToSend;
            try {
                bytesToSend = data;
                if (compress) {
                    // Compression runs before encryption, so the encrypted body covers the gzipped
                    // bytes when compress is true.
                    bytesToSend = DeviceInfoHelper.gzipCompress(data);
                }
            } catch (final IOException ex2) {
                return new HttpResult(-2, "zip err:" + ex2.getMessage());
            }
            final HttpRequest httpRequest = new HttpRequest(url);

            prepareEncryptedRequest(httpRequest, context, bytesToSend, retries);
            // At most three attempts, and only status 3005 leads to another one; for example 3005,
            // 3005, 200 returns code 0, while three 3005 responses in a row end with the "retry
            // enough" result.
            int retryCount = 3;
            while (retryCount > 0) {
                --retryCount;
                // The same prepared request is sent on each attempt, so the body, the random value
                // and the Authorization header stay the same across retries.
                final HttpResponse httpResponse = HttpClient.execute(context, httpRequest, true);
                final int status = httpResponse.statusCode;
                AppUtils.debug("HttpHelper", "status code:" +  status +  " retry left:" + retryCount);
                if (status == 200) {
                    return new HttpResult(0, httpResponse.body);
                }
                if (status == 401) {
                    return new HttpResult(-3, httpResponse.body);
                }
                if (status == 404 || status == 410 || status == 429) {
                    return new HttpResult(-1, httpResponse.body);
                }
                if (status == 503) {
                    return new HttpResult(-2, httpResponse.body);
                }
                // 3005 is the only status that is retried
                if (status == 3005) {
                    continue;
                }
                if (status >= 500) {
                    return new HttpResult(-1, httpResponse.body);
                }
                return new HttpResult(-2, httpResponse.body);
            }
            return new HttpResult(-2, "Failed - retry enough");
        } catch (final AssertionError assertionError) {
            return new HttpResult(-2, "Catch AssertionError to avoid http close crash - " + assertionError.getMessage());
        } catch (final Exception ex3) {
            return new HttpResult(-2, "Exception - " + ex3.getMessage());
        } catch (final Throwable t) {
            return new HttpResult(-2, "Exception - " + t.getMessage());
        }
    }

    /**
     * Each char is cut to its low 8 bits instead of being UTF-8 encoded, so text outside Latin-1
     * hashes differently from its UTF-8 form. The result is 32 lowercase hex digits, and any
     * error, such as null text, gives "".
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            char[] chars = text.toCharArray();
            byte[] bytes = new byte[chars.length];
            for (int i = 0; i < chars.length; i++) {
                bytes[i] = (byte) chars[i];
            }
            byte[] hash = digest.digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                int value = b & 0xff;
                // Pads single-digit bytes, so the value 10 becomes "0a" and not "a", which keeps
                // every byte at two characters.
                if (value < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(value));
            }
            return hex.toString();
        } catch (Throwable t) {
            PushHelper.log("AndroidUtil", "Get MD5 error");
            return "";
        }
    }

    // Each byte is XORed with 0x10 and taken as one char.
    public static String xorDecode(byte[] data) {
        int length = data.length;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The byte is sign-extended before the XOR, so a negative byte gives a high char: -128
            // ^ 0x10 is -112, which becomes the char 0xFF90.
            chars[i] = (char) (data[i] ^ 0x10);
        }
        return new String(chars);
    }

    /**
     * Builds an InAppMessage from either a nested "m_content" object or flat top-level fields. On
     * any Throwable it reports code 996 with the message id, or "NO MSGID", and returns null, so
     * callers must check for null.
     */
    public static InAppMessage parseMessage(Context context, String message,String sha256) {
        InAppMessage msg = new InAppMessage();
        // Used only in the failure report, and it stays 0 when no message id had been read before
        // the failure.
        byte romType = 0;
        try {
            JSONObject jsonMsg = new JSONObject(message);
            msg.msgId = jsonMsg.optString("_jmsgid_");
            // "_jmsgid_" takes priority, and "msg_id" is read only when the first key is missing
            // or empty.
            if (msg.msgId.isEmpty()) {
                msg.msgId = jsonMsg.optString("msg_id");
            }

            msg.messageType = InAppMessage.parseMessageType(msg.msgId, jsonMsg);

            msg.romType = (byte) jsonMsg.optInt("rom_type");
            // -1 marks an absent "show_type", so the value chosen for showType below is kept
            // unless the payload sets one explicitly.
            int showType = jsonMsg.optInt("show_type", -1);

            JSONObject jsonContent = jsonMsg.optJSONObject("m_content");
            if (jsonContent != null) {
                msg.content = jsonContent.optString("n_content");
                msg.title = jsonContent.optString("n_title");
                msg.extras = jsonContent.optString("n_extras");
                msg.channelId = jsonContent.optString("n_channel_id");
                msg.displayForeground = jsonContent.optString("n_display_foreground");
                msg.alertType = jsonContent.optInt("n_alert_type");
                msg.priority = jsonContent.optInt("n_priority");
                msg.displayForeground = jsonContent.optString("n_display_foreground");
                msg.sound = jsonContent.optString("n_sound");
                // The flag defaults to 1 only in the nested form; the flat form does not set it.
                msg.flag = jsonContent.optInt("n_flag", 1);

                JSONObject jsonRichContent = jsonContent.optJSONObject("rich_content");
                if (jsonRichContent != null) {
                    msg.isRich = true;
                    msg.parseRichContent(jsonRichContent);
                    // A rich message gets showType 3 and a plain nested one gets showType 4 with
                    // popType -1; the flat branch leaves both at whatever InAppMessage starts
                    // with.
                    msg.showType = 3;
                }else{

                    msg.showType = 4;
                    msg.popType = -1;
                }
            } else {
                msg.content = jsonMsg.optString("n_content");
                msg.title = jsonMsg.optString("n_title");
                msg.extras = jsonMsg.optString("n_extras");
                msg.channelId = jsonMsg.optString("n_channel_id");
                msg.displayForeground = jsonMsg.optString("n_display_foreground");
                msg.alertType = jsonMsg.optInt("n_alert_type");
                msg.priority = jsonMsg.optInt("n_priority");
                msg.displayForeground = jsonMsg.optString("n_display_foreground");

                msg.romType = (byte) jsonMsg.optInt("rom_type");
                // The override id and rom type are read again here only for the flat form.
                msg.overrideMsgId = jsonMsg.optString("override_msg_id");
                msg.sound = jsonMsg.optString("n_sound");
            }
            if (showType != -1) {
                msg.showType = showType;
            }
            msg.action = 0;
            msg.shouldShow = true;
            msg.packageName = context.getPackageName();
            return msg;
        } catch (Throwable e) {
            PushHelper.error("PushEntity", "parseContent error:" + e);
            String reportId;
            if (!TextUtils.isEmpty(msg.msgId)) {
                reportId = msg.msgId;
                romType = msg.romType;
            } else {
                reportId = "NO MSGID";
            }
            com.webvtt.PushUtils.reportThirdSdkMsg(reportId, sha256, romType, 996, context);
        }

        return null;
    }

    /**
     * action 0 is a click, 1 an arrival and 2 an unshow while in the foreground; any other value
     * is accepted and does nothing. Every failure path sets err and ends at the warning at the
     * bottom, while a successful dispatch returns before it.
     */
    public static void handleNotificationAction(Context context,String message, String sha256, int notifyId, byte romType, int action) {

        String err = "";
        if (context == null) {
            err = "context was null";
        } else if (TextUtils.isEmpty(message)) {
            err = "content was null";
        } else {
            PushHelper.debug("PluginPlatformsNotificationHelper", "message content:" + message);
            InAppMessage mInAppMsg = parseMessage(context, message, sha256);
            PushHelper.debug("PluginPlatformsNotificationHelper", "entity:" + mInAppMsg);
            if (mInAppMsg == null) {
                err +="entity was null";
            } else {
                if (!TextUtils.isEmpty(mInAppMsg.msgId)) {
                    // The caller's romType and notifyId replace the parsed values, so the checks
                    // below use the caller's romType.
                    mInAppMsg.romType = romType;
                    mInAppMsg.notificationId = notifyId;
                    switch (action) {
                        case 0:
                            PushHelper.debug("PluginPlatformsNotificationHelper", "Action - onNotificationMessageClick");

                            // A plain message is only broadcast as opened. A rich one opens an
                            // activity only when romType is 8, and other rich messages get no
                            // broadcast or activity, only the removal below.
                            if (!mInAppMsg.isRich) {
                                NotificationHelper.sendBroadcast(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", mInAppMsg, null);
                            }else{
                                Intent jumpIntent;
                                if(mInAppMsg.romType == 8) {
                                    // popType 2 opens PopWinActivity with the serialized message
                                    // data; any other popType uses the intent built by
                                    // NotificationHelper.
                                    if (2 == mInAppMsg.popType) {
                                        jumpIntent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
                                        jumpIntent.setClass(context, PopWinActivity.class);
                                        jumpIntent.putExtra("msg_data", mInAppMsg.getMsgDataString());
                                    } else {
                                        jumpIntent = NotificationHelper.buildIntent(context, mInAppMsg);
                                    }

                                    // Required because the activity is started from the
                                    // application context instead of an activity.
                                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.getApplicationContext().startActivity(jumpIntent);
                                }
                            }
                            // Runs after every click, rich or not, so the clicked message id is
                            // removed from NotificationHelper's stored messages.
                            LinkedList<String> msgIdList = new LinkedList<>();
                            msgIdList.add(mInAppMsg.msgId);
                            NotificationHelper.removeMessages(context, msgIdList);
                            break;

                        case 1:
                            PushHelper.debug("PluginPlatformsNotificationHelper", "Action - onNotificationMessageArrived");
                            NotificationHelper.sendBroadcast(context, "cn.jpush.android.intent.NOTIFICATION_ARRIVED", mInAppMsg, null);
                            // The arrival is broadcast and then reported with code 1018; the
                            // unshow branch below reports 1060 in the same way.
                            com.webvtt.PushUtils.reportThirdSdkMsg(mInAppMsg.msgId, sha256, mInAppMsg.romType, 1018, context);
                            break;

                        case 2:
                            PushHelper.debug("PluginPlatformsNotificationHelper", "Action - onNotificationMessageUnShow in foreground");
                            mInAppMsg.notificationId = notifyId;
                            NotificationHelper.sendBroadcast(context, "cn.jpush.android.intent.NOTIFICATION_UN_SHOW", mInAppMsg, null);
                            com.webvtt.PushUtils.reportThirdSdkMsg(mInAppMsg.msgId, sha256, mInAppMsg.romType, 1060, context);
                            break;

                        default:
                            break;
                    }
                    return ;
                } else {
                    err = "message id was empty";
                }
            }
        }
        PushHelper.warn("PluginPlatformsNotificationHelper", err);
    }




    /**
     * Prepares a request that sends data as-is: neither the gzip nor the encrypt flag is set, the
     * timeouts are 30 seconds, and Content-Length is the raw length. The Basic Authorization is
     * built from the encoded body and a fresh random value, so it must be set after the body is
     * final.
     */
    public static void setStatsHeaders(HttpRequest req, Context context, byte[] data, int action) {
        req.connectTimeout = 30000;
        req.readTimeout = 30000;
        req.body = data;
        req.addHeader("Content-Length", String.valueOf(data.length));

        if (tagManager == null) {
            try {
                String tag ="";

                if (!TextUtils.isEmpty(tag)) {
                    tagManager = new PushTagManager();
                }
            } catch (Throwable ignored) {
            }
        }
        if (tagManager != null) {
            req.tagManager = tagManager;
        }
        req.addHeader("Accept", "application/jason");
        req.addHeader("Accept-Encoding", "gzip");
        req.addHeader("X-App-Key", AppKeyUtils.getAppKey(context));
        req.addHeader("Charset", "UTF-8");


        AtomicBoolean no_xmpp =CommandSender.enabled;

        String configValue = ConfigReader.configValue;

        req.addHeader("Host", "stats.jpush.cn");
        // The argument is masked to its low 24 bits, giving 0 to 16777215;
        // Math.abs(Integer.MIN_VALUE) stays negative, but the mask still turns it into 0.
        String randomString =CryptoUtils.randomString(Math.abs(new SecureRandom().nextInt()) & 0xFFFFFF);
        req.useGzip = false;
        req.useEncrypt = false;
        req.addHeader("Authorization", "Basic " + NetworkUtils.buildBasicAuth(context, PageLoadClient.encodeBytes(data), randomString, false));
    }


    /**
     * Decrypts AES/CBC with PKCS5 padding, using the UTF-8 bytes of key and iv. The key must be
     * 16, 24 or 32 bytes and the iv 16 bytes, or init throws, and all checked exceptions go to the
     * caller.
     */
    public static byte[] aesDecrypt(String iv, byte[] dataIn, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("utf-8"), "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("utf-8"));
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] dataOut = cipher.doFinal(dataIn);
        return dataOut;
    }

    /**
     * Encrypts the bytes passed as hostUrl with a fresh random value and uses the result as the
     * body. The action code picks the encryption mode, the gzip, encrypt and proxy flags, and how
     * Authorization is built.
     */
    public static void prepareEncryptedRequest(HttpRequest req, Context context, byte[] hostUrl, int action) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        req.connectTimeout = 30000;
        req.readTimeout = 30000;

        // The same random value feeds both the body encryption and the Authorization header below,
        // so the two must come from this single call.
        String random = CryptoUtils.randomString(Math.abs(new SecureRandom().nextInt()) & 0xFFFFFF);

        // Actions 2 and 3 use NetworkUtils.plainMode and every other action uses encryptMode.
        String encryptionMode = (action == 2 || action == 3) ? NetworkUtils.plainMode : NetworkUtils.encryptMode;
        byte[] encrypted = CryptoUtils.encryptBytes(hostUrl, random, encryptionMode, true);

        req.body = encrypted;
        // Content-Length is the encrypted length, because the encrypted bytes are what gets sent.
        req.addHeader("Content-Length", String.valueOf(encrypted.length));

        if (tagManager == null) {
            try {
                String tag = "";
                if (!TextUtils.isEmpty(tag)) {
                    tagManager = new PushTagManager();
                }
            } catch (Throwable ignored) {
            }
        }
        if (tagManager != null) {
            req.tagManager = tagManager;
        }
        req.addHeader("Accept", "application/jason");
        req.addHeader("Accept-Encoding", "gzip");
        req.addHeader("X-App-Key", AppKeyUtils.getAppKey(context));


        String authorization;
        // Actions 2 and 3 set gzip, encrypt and proxy and add FillType. Action 3 builds
        // Authorization with encodeAuthorization from the decoded constant key and sets it to null
        // if encoding throws, while action 2 uses a token authorization.
        if (action == 2 || action == 3) {
            req.useGzip = true;
            req.useEncrypt = true;
            req.useProxy = true;
            req.addHeader("FillType", "1");
            if (action == 3) {
                req.addHeader("X-Real-IP", "jcore");
                String defaultKey = NetworkUtils.defaultKey;
                try {
                    authorization = CryptoUtils.encodeAuthorization(random,
                            new String(Base64.decode(CryptoConstants.encodedKey, Base64.NO_WRAP)), CryptoConstants.keyExtra);
                } catch (Throwable t) {
                    AppUtils.warn("getBasicAuthorization", "basic authorization encode failed");
                    authorization = null;
                }

            } else {
                authorization = NetworkUtils.getTokenAuthorization(random);
            }

        } else {
            // Among the other actions only 4 sets gzip and encrypt; all of them use Basic
            // authorization over the encoded encrypted body, and the compress flag is passed on to
            // that builder.
            boolean shouldCompress = action == 4;
            req.useGzip = shouldCompress;
            req.useEncrypt = shouldCompress;
            authorization = "Basic " +
                    NetworkUtils.buildBasicAuth(context, PageLoadClient.encodeBytes(encrypted), random, shouldCompress);
        }
        req.addHeader("Authorization", authorization);
        req.addHeader("Charset", "UTF-8");
    }




    /**
     * Returns "ethernet", "wifi" or "cellular" in that order of priority, so a network reporting
     * both Ethernet and Wi-Fi gives "ethernet". It returns null when there is no
     * ConnectivityManager, no ACCESS_NETWORK_STATE permission, no active network or capabilities,
     * or any other transport.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            android.support.v4.media.session.b_2.o("ConnectivityChecker", "ConnectivityManager is null and cannot check network status");
        }
        if (cm == null) {
            return null;
        }

        if (!PhoneUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            android.support.v4.media.session.b_2.o("ConnectivityChecker", "No permission (ACCESS_NETWORK_STATE) to check network status.");
            return null;
        }

        boolean hasEthernet = false;
        boolean hasWiFi = false;
        boolean hasCellular = false;
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Android 6.0 and above read transports from NetworkCapabilities; older versions map the
        // single NetworkInfo type, so only one flag can be true there.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            // Android 6.0 and above use NetworkCapabilities to check network type
            Network network = cm.getActiveNetwork();
            if (network == null) {
                android.support.v4.media.session.b_2.o("ConnectivityChecker", "Network is null and cannot check network status");
                return null;
            }
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            if (nc == null) {
                android.support.v4.media.session.b_2.o("ConnectivityChecker", "NetworkCapabilities is null and cannot check network type");
                return null;
            }
            hasEthernet = nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            hasWiFi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            hasCellular = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } else {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if(activeNetwork == null) {
                android.support.v4.media.session.b_2.o("ConnectivityChecker", "NetworkInfo is null, there's no active network.");
                return null;
            }
            int networkType = activeNetwork.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_ETHERNET:
                    hasEthernet = true;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    hasWiFi = true;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    hasCellular = true;
                    break;
            }
        }
        if (hasEthernet) {
            return "ethernet";
        } else if (hasWiFi) {
            return "wifi";
        } else if (hasCellular) {
            return "cellular";
        } else {
            return null;
        }
    }
    /**
     * Checks ACCESS_WIFI_STATE for this app's own package through PackageManager; a null context
     * or any Throwable gives false.
     */
    public static boolean hasWifiPermission(Context context) {
        boolean hasPermission = false;
        try {
            if (context != null && !TextUtils.isEmpty(Manifest.permission.ACCESS_WIFI_STATE)) {
                PackageManager pm = context.getPackageManager();
                hasPermission = PackageManager.PERMISSION_GRANTED ==
                        pm.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName());
            }
        } catch(Throwable t) {
        }
        return hasPermission;
    }
    /**
     * Reads the carrier through ConfigCache.invoke by method name, returning "" when the call
     * fails or does not return a String.
     */
    public static String getCarrierName(Context context) {
        String carrierName = "";
        try {
            Object carrierNameObj = ConfigCache.invoke(context, "teleony_getNetworkOperator", null, null);
            if (null != carrierNameObj && carrierNameObj instanceof String) {
                carrierName = (String)(carrierNameObj);
            }
        } catch (Exception e) {
        }
        return carrierName;
    }
    /**
     * Same pattern as getCarrierName: only a String result is returned, and anything else gives
     * "".
     */
    public static String getCurrentNetTypeName(Context context) {
        try {
            Object netType = ConfigCache.invoke(context,
                    "teleony_getCurrentNetType", null, null);
            if (netType != null && netType instanceof String) {
                return (String) netType;
            }

        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Splits a path string at command letters, and each segment's first char becomes its command.
     * For example, "M1,2L3,4Z" gives M with [1, 2], L with [3, 4], and Z with no numbers, added
     * after the loop. Null input gives null and "" gives an empty array.
     */
    public static PathSegment[] parsePathData(String pathData) {
        if (null == pathData) {
            return null;
        }

        int start = 0;
        // Starts at 1 so that the first segment's own command letter is not taken as the end of
        // that segment.
        int end = 1;

        ArrayList<PathSegment> dataList = new ArrayList<PathSegment>();
        while (end < pathData.length()) {
            end = findSegmentEnd(pathData, end);
            String segment = pathData.substring(start, end).trim();
            if (segment.length() > 0) {
                float[] val = getFloats(segment);
                PathSegment path = new PathSegment();
                addNode(dataList, path, segment.charAt(0), val);
            }

            // The letter that ended this segment becomes the first char of the next one, and end
            // moves past it.
            start = end;
            end++;
        }
        // The loop stops once end reaches the length, so a final lone command letter such as a
        // trailing Z is added here with empty params.
        if ((end - start) == 1 && start < pathData.length()) {
            float[] val = new float[0];
            PathSegment path = new PathSegment();
            addNode(dataList, path, pathData.charAt(start), val);
        }
        PathSegment[] paths = new PathSegment[dataList.size()];
        for (int i = 0 ;i < paths.length; i++) {
            paths[i] = dataList.get(i);
        }

        return paths;
    }

    // A segment ends at the next letter that is not an exponent marker.
    private static int findSegmentEnd(String pathData, int end) {
        // Returns the string length when no further command letter follows, which makes the caller
        // take the rest of the string.
        int startPos = end;
        char cmd;
        do {
            cmd = pathData.charAt(startPos);
            // Each product is zero or negative only when cmd lies inside the range: for 'C' it is
            // 2 * -23 = -46, and for '5' both factors are negative, giving a positive product.
            if (((cmd - 'A')*(cmd - 'Z') <= 0) || ((cmd - 'a')*(cmd - 'z') <= 0)) {
                if ((cmd != 'e') && (cmd != 'E')) {
                    break;
                }
            }
        } while ((++startPos) < pathData.length());
        return startPos;
    }

    /**
     * Z and z carry no numbers. results is sized to the segment length as an upper bound and
     * trimmed by copyFloats. For example "M10-5.5.5" gives [10, -5.5, 0.5], because the '-' and
     * the second '.' each start a new number.
     */
    private static float[] getFloats(String s) {
        if (( 'z' == s.charAt(0)) || ('Z' == s.charAt(0))) {
            return new float[0];
        }
        try {
            float[] results = new float[s.length()];
            int count = 0;
            int startPos = 1;

            while (startPos < s.length()) {
                int endPos = startPos;
                boolean afterExponent = false;
                boolean seenDot = false;
                boolean isSeparator = false;
                boolean endWithNegOrDot = false;
                for (; endPos < s.length(); endPos++) {
                    char currentChar = s.charAt(endPos);
                    switch (currentChar) {
                        case 'e':
                        case 'E':
                            afterExponent = true;
                            break;
                        case ' ':
                        case ',':
                            isSeparator = true;
                            afterExponent = false;
                            break;
                        case '-':
                            // a minus sign starts a new number unless it follows an exponent
                            if ((endPos != startPos) && !afterExponent) {
                                isSeparator = true;
                                endWithNegOrDot = true;
                            }
                            afterExponent = false;
                            break;
                        case '.':
                            // a second dot starts a new number
                            if (!seenDot) {
                                seenDot = true;
                            } else {
                                isSeparator = true;
                                endWithNegOrDot = true;
                            }
                            afterExponent = false;
                            break;
                        default:
                            afterExponent = false;
                            break;
                    }
                    if (isSeparator) {
                        break;
                    }
                }

                // Consecutive separators, as in ", ", leave an empty token, which is skipped
                // instead of being parsed.
                if (startPos < endPos) {
                    results[count++] = Float.parseFloat(s.substring(startPos, endPos));
                }
                // a '-' or '.' that ended a number is the start of the next one
                if (endWithNegOrDot) {
                    startPos = endPos;
                } else {
                    startPos = endPos + 1;
                }
            }
            return copyFloats(results, count);
        } catch (NumberFormatException ex) {
            // A malformed number becomes a RuntimeException that carries the segment text.
            throw new RuntimeException("error in parsing \"" + s + "\"", ex);
        }
    }
    /**
     * Returns a new array of length pCount: it copies min(pCount, length) values and leaves the
     * rest as 0, so copyFloats(a, 3) on a nine-element array keeps the first three. A negative
     * pCount throws.
     */
    public static float[] copyFloats(float[] floats, int pCount) {
        if (pCount < 0) {
            throw new IllegalArgumentException();
        }
        final float[] results =new float[pCount];
        final int length = floats.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        System.arraycopy(floats, 0, results, 0, Math.min(pCount, length));
        return results;
    }

    /**
     * The list keeps a reference to segment, so each call needs a new PathSegment.
     */
    private static void addNode(ArrayList<PathSegment> list, PathSegment segment, char cmd, float[] val) {
        segment.command = cmd;
        segment.params = val;
        list.add(segment);
    }
    /**
     * Deep copy: each params array is copied, so changing the copy leaves source unchanged. A null
     * element or null params throws NullPointerException.
     */
    public static PathSegment[] copyPath(PathSegment[] source) {
        if (null == source) {

            return null;
        }
        PathSegment[] copy = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            PathSegment path = source[i];
            PathSegment newPath = new PathSegment();
            newPath.command = path.command;
            newPath.params = copyFloats(path.params, path.params.length);
            copy[i] = newPath;
        }
        return copy;
    }
    /**
     * Compares only the commands and parameter counts, not the values. If either array is null the
     * result is false, even when both are null.
     */
    public static boolean isSamePath(PathSegment[] p0, PathSegment[] p1) {
        if (null == p0 || null == p1) {
            return false;
        }
        if (p0.length != p1.length) {
            return false;
        }
        for (int i = 0 ;i < p0.length; i++) {
            PathSegment path0 = p0[i];
            PathSegment path1 = p1[i];
            if (path0.command != path1.command || path0.params.length != path1.params.length) {
                return false;
            }
        }
        return true;
    }
    public static boolean isFromSource(MotionEvent event, int source) {
        // Every bit of source must be set, so a combined mask matches only when the event carries
        // all of its bits.
        return (event.getSource() & source) == source;
    }
    /**
     * With before null, null matches give null, one match returns the cached entry itself
     * (possibly null), several are merged into a new PathData, and an empty array falls through to
     * return null. With before set, the matches are merged into it in place and before is
     * returned.
     */
    public static PathData collectMatches(PathData before, String[] matches, Map<String, PathData> cache) {
        if (before == null) {
            if (matches == null) {
                return null;
            }
            if (matches.length == 1) {
                return cache.get(matches[0]);
            }
            if (matches.length > 1) {
                PathData result = new PathData();
                for (String expr : matches) {
                    PathData data = cache.get(expr);
                    result.merge(data);
                }
                return result;
            }
        } else {
            if (matches != null && matches.length == 1) {
                PathData currentData = cache.get(matches[0]);
                before.merge(currentData);
            }
            if (matches != null && matches.length > 1) {
                for (String expr : matches) {
                    PathData data = cache.get(expr);
                    before.merge(data);
                }
            }
        }
        return before;
    }


}
