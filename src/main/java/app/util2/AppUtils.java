/*
 * Static helpers that read SDK configuration, identify the running process and do small file, hash
 * and AES tasks. Settings such as the app key, channel, internal-use flag and debug value come
 * first from static members read by reflection on ConfigReader, UidHolder and CommandSender, with
 * manifest meta-data as a fallback where one exists. Most results are cached in the public static
 * fields, so a value found once is reused until something overwrites the field. isServiceProcess
 * builds on getCurrentProcessName and invokeOnEvent to decide whether this process hosts the user
 * service. Nearly every method catches Throwable and returns null, "", false or 0 instead of
 * throwing.
 */
package app.util2;

import userservice.UserServiceBase;

import command.CommandSender;
import config.UidHolder;
import config.ConfigReader;
import log.Logger;
import printer.LogPrinter;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AppUtils {
    /**
     * Fully qualified name of the UserServiceBase subclass found by isServiceProcess; "" once
     * discovery has run and found nothing, and a preset non-null value skips discovery.
     */
    public static String userServiceClass;
    /**
     * Process name the user service runs in, resolved once by isServiceProcess; a preset non-null
     * value skips all resolution there.
     */
    public static String userServiceProcess;

    /**
     * Cache for getCurrentProcessName; an empty value makes the next call look it up again.
     */
    public static String curProcessName;//当前进程

    /**
     * Uppercase nibble-to-character table used by getFileMd5, so each digest byte becomes two
     * characters.
     */
    public static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Starts empty so the first getAppKey call does the lookup; it can also become null when the
     * manifest entry is missing, which still counts as empty and triggers a new lookup.
     */
    public static String appKey = "";
    public static String channel;

    /**
     * Boxed so null can mean "not read yet"; a false result is cached just like true.
     */
    public static Boolean internalUse;
    public static String debugModel;

    /**
     * Returns the cached flag, or reads the public static INTERNAL_USE field of ConfigReader. If
     * that field does not hold a Boolean, internalUse stays null, unboxing it for the return
     * throws, and the catch returns false without caching.
     */
    public static boolean isInternalUse() {
        try {
            if (internalUse != null) {
                return internalUse;
            }

            Field field = ConfigReader.class.getField("INTERNAL_USE");
            field.setAccessible(true);
            Object object = field.get(null);

            if (object instanceof Boolean) {
                Boolean internal_use = (Boolean) object;
                internalUse = internal_use;
            }
            return internalUse;
        } catch (Throwable throwable) {
            Logger.debug("JCoreBridge", "error occured when isInternalUse." + throwable.getMessage());
            return false;
        }
    }

    /**
     * Reads the static TUU field of ConfigReader and caches it, but only a non-empty value
     * short-circuits later calls, so an empty field is read again each time. Any failure returns
     * "".
     */
    public static String getDebugModel() {
        try {

            if (!TextUtils.isEmpty(debugModel)) {
                return debugModel;
            }

            Field declaredField = ConfigReader.class.getDeclaredField("TUU");
            declaredField.setAccessible(true);
            Object object = declaredField.get(null);

            if (object instanceof String) {
                debugModel = (String) object;
            }
            return debugModel;
        } catch (Throwable throwable) {
            Logger.debug("JCoreBridge", "error occured when isDebugModel." + throwable.getMessage());
            return "";
        }
    }


    /**
     * Calls UidHolder.getInstance() and loadPInfo() on that instance through reflection and
     * returns the result only if it is a Map; otherwise null.
     */
    public static Map getUidMap() {
        try {
            Method getInstance = UidHolder.class.getDeclaredMethod("getInstance");
            Method loadPInfo = UidHolder.class.getDeclaredMethod("loadPInfo");
            Object object = loadPInfo.invoke(getInstance.invoke(null));

            if (object instanceof Map) {
                return (Map) object;
            }
        } catch (Throwable throwable) {
            Logger.debug("JCoreBridge", "error occured when getUid." + throwable.getMessage());

        }
        return null;
    }

    /**
     * Reflectively reads ConfigReader.SDK_VERSION_INT; any failure, or a value that is not an
     * Integer, yields 0. Nothing is cached.
     */
    public static int getSdkVersionInt() {
        try {
            Field declaredField = ConfigReader.class.getDeclaredField("SDK_VERSION_INT");
            declaredField.setAccessible(true);
            Object object = declaredField.get(null);

            if (object instanceof Integer) {
                return (Integer) object;
            }
        } catch (Throwable throwable) {
            Logger.debug("JCoreBridge", "error occured when getJCoreSDKVersion." + throwable.getMessage());
        }

        return 0;
    }
    /**
     * Reflective call to the static CommandSender.c method, passing the int code boxed, a null
     * Bundle and objArr as the trailing array. Returns whatever c returns, or null if the call
     * throws.
     */
    public static Object invokeOnEvent(Context context, String str, int i, String content, Object... objArr) {
        try {
            return CommandSender.class.getDeclaredMethod("c", Context.class, String.class, int.class, String.class, Bundle.class, Object[].class).invoke(null, context, str, Integer.valueOf(i), content, null, objArr);
        } catch (Throwable th) {
            Logger.debug("JCoreBridge", "error occured when invokeOnEvent." + th.getMessage());
        }
        return null;
    }
    /**
     * Tries three sources in order and caches the first non-empty one: Application.getProcessName
     * on API 28 and later, ActivityThread.currentProcessName by reflection, then
     * /proc/self/cmdline.
     */
    public static String getCurrentProcessName() {

        if (!TextUtils.isEmpty(curProcessName)) {
            return curProcessName;
        }
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                curProcessName = Application.getProcessName();//获取当前进程的名字
                if (!TextUtils.isEmpty(curProcessName)) {
                    return curProcessName;
                }
            }
            // On API levels below 28, or when the API 28 call returns nothing, this reflective
            // lookup is the next source.
            curProcessName = getActivityThreadProcessName();
            if (!TextUtils.isEmpty(curProcessName)) {
                return curProcessName;
            }

            String cName = "";
            FileInputStream is = null;
            // 通过读取 cmdline 获取进程名称
            try {
                is = new FileInputStream("/proc/self/cmdline");
                // cmdline holds the process name followed by a NUL byte, so reading stops at the
                // first 0 (read() > 0 fails), at end of file (-1) or after 256 bytes. For example
                // "com.example:push\0…" yields "com.example:push".
                byte[] buff = new byte[256];
                int len = 0;
                int c;
                while ((c = is.read()) > 0 && len < 256) {//数组长度256
                    buff[len++] = (byte) c;
                }
                if (len > 0) {
                    cName = new String(buff, 0, len, "UTF-8");
                }
            } catch (Throwable t) {
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Throwable throwable) {
                }
            }
            // Stores "" when the file could not be read, so the cache stays empty and a later call
            // tries again.
            curProcessName = cName;
        } catch (Throwable e) {
            Logger.error("JDyAndroidUtils", "#unexcepted - getCurProcessName failed:" + e.getMessage());
        }
        return curProcessName;
    }

    /**
     * First takes the static field a of ConfigReader; if that is empty, reads the app key entry
     * from the manifest meta-data. A manifest value is lowercased with the default locale, while a
     * ConfigReader value is returned as it is.
     */
    public static String getAppKey(Context context) {
        String key = null;
        if (TextUtils.isEmpty(appKey)) {
            String configured;
            try {
                Field declaredField = ConfigReader.class.getDeclaredField("a");
                declaredField.setAccessible(true);
                Object object = declaredField.get(null);
                if (object instanceof String) {
                    configured = (String) object;
                } else {
                    configured = "";
                }
            } catch (Throwable throwable) {
                Logger.debug("JCoreBridge", "error occured when getJCoreSDKVersion." + throwable.getMessage());
                configured = "";
            }
            appKey = configured;
        }
        if (TextUtils.isEmpty(appKey)) {
            try {
                if (context != null) {
                    // 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData
                    // would be null.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);

                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        Object object = applicationInfo.metaData.get("JPUSH_APPKEY");
                        if (object != null) {
                            key = object.toString();
                        }
                        // Assigns even when key is null, so a missing entry leaves appKey null;
                        // callers can get null back, not only "".
                        appKey = key;
                        if (!TextUtils.isEmpty(key)) {
                            appKey = appKey.toLowerCase(Locale.getDefault());
                        }
                    }
                } else {
                    Logger.debug("MetaInfoFetcher", "[getAppKey] context is null");
                }
            } catch (Throwable throwable) {
            }
        }
        return appKey;
    }

    /**
     * The cached channel is returned once it is non-null, even if it is "", and a null context
     * returns the cache unchanged. The source is invokeOnEvent code 6 first, then the manifest.
     */
    public static String getChannel(Context ctx) {
        if (channel != null || ctx == null) {
            return channel;
        }

        try {
            // Only a String result is accepted; any other return leaves channel null, so the
            // manifest is read next.
            Object object = invokeOnEvent(ctx, null, 6, null);

            if (object instanceof String) {
                channel = (String) object;
            }
            String printStr = "";
            if (channel != null) {
                printStr = "get option channel - " + channel;
            } else {
                ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 128);

                if (applicationInfo != null && applicationInfo.metaData != null) {
                    Object object2 = applicationInfo.metaData.get("JPUSH_CHANNEL");
                    channel = object2 == null ? null : object2.toString();
                    if (!TextUtils.isEmpty(channel)) {
                        // Removes every run of characters that are not word characters, #, $, @, -
                        // or in the range 一 to 龥; for example "my channel!" becomes "mychannel". A
                        // whitespace-only value becomes "".
                        channel = channel == null || channel.length() == 0 || channel.trim().length() == 0 ? "" : Pattern.compile("[^\\w#$@\\-一-龥]+").matcher(channel).replaceAll("");
                    }
                }

                printStr = "manifest:channel - " + channel;
            }

            // Logs through LogPrinter at level 3, whichever source produced the channel, including
            // a null manifest result.
            LogPrinter.print(Logger.TAG, "MetaInfoFetcher", false, 3, printStr, null);
        } catch (Throwable throwable6) {
        }

        return channel;
    }

    /**
     * Returns true only when the current process name equals the user service's process name. That
     * process name is worked out once and cached in userServiceProcess. A null context or an
     * unknown current process gives false without touching the cache.
     */
    public static boolean isServiceProcess(Context context) {
        if (context == null) {
            return false;
        }
        String curProcessName = getCurrentProcessName();

        if (TextUtils.isEmpty(curProcessName)) {
            return false;
        }
        String USER_SERVICEPROCESS = userServiceProcess;
        if (USER_SERVICEPROCESS == null) {
            String str = userServiceClass;
            if (str == null) {
                Class<?> cls = null;
                try {
                    cls = UserServiceBase.class;
                    // Look for a service in this package that handles the user service action
                    Intent intent = new Intent();
                    // Resolves a service in this package that declares the action; the class name
                    // is kept only if it loads and extends UserServiceBase. If resolveService
                    // returns null, reading serviceInfo throws and str becomes "".
                    intent.setAction("cn.jiguang.user.service.action");
                    intent.setPackage(context.getPackageName());
                    try {
                        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);
                        PackageManager packageManager = context.getPackageManager();
                        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                        if (serviceInfo != null) {
                            str = serviceInfo.name;
                            if (!TextUtils.isEmpty(str)) {
                                if (!TextUtils.isEmpty("") && packageManager.checkPermission("", resolveInfo.activityInfo.packageName) != 0) {
                                    str = "";
                                }
                            } else {
                                str = "";
                            }
                        } else {
                            str = "";
                        }
                    } catch (Throwable th2) {
                        str = "";
                    }
                    // Class.forName throwing here lands in the outer catch, which leaves
                    // userServiceClass unset so the component scan below still runs, since cls was
                    // set before the intent lookup.
                    if (!TextUtils.isEmpty(str) && UserServiceBase.class.isAssignableFrom(Class.forName(str))) {
                        userServiceClass = str;
                        LogPrinter.print(Logger.TAG, "JDyAndroidUtils", false, 4, "found userServiceClass :" + userServiceClass + " by getCommonServiceNames", null);
                    }
                } catch (Throwable th) {

                    Logger.debug("JDyAndroidUtils", "getUserServiceClass failed:" + th);
                }
                // Fallback when no action-based service was found: scan the package's declared
                // components of the same kind as UserServiceBase for the first class that extends
                // it.
                if (TextUtils.isEmpty(userServiceClass)) {
                    ComponentInfo componentInfo = null;
                    String packageName = context.getPackageName();
                    if (!TextUtils.isEmpty(packageName) && cls != null) {
                        try {
                            int i = 0;
                            // The kind is encoded with the PackageManager flag values
                            // GET_ACTIVITIES 1, GET_RECEIVERS 2, GET_SERVICES 4 and GET_PROVIDERS
                            // 8. For a Service subclass i is 4, so packageInfo.services is
                            // scanned.
                            if (Service.class.isAssignableFrom(cls)) {
                                i = 4;
                            } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
                                i = 2;
                            } else if (Activity.class.isAssignableFrom(cls)) {
                                i = 1;
                            } else if (ContentProvider.class.isAssignableFrom(cls)) {
                                i = 8;
                            }
                            PackageInfo packageInfo = null;
                            // Passes the package name and the flag as extra arguments with code
                            // 98; only a PackageInfo result is used, anything else skips the scan.
                            Object invokeOnEvent = invokeOnEvent(context, null, 98, null, new Object[]{packageName, Integer.valueOf(i)});
                            if (invokeOnEvent instanceof PackageInfo) {
                                packageInfo = (PackageInfo) invokeOnEvent;
                            }
                            if (packageInfo != null) {
                                ComponentInfo[] componentInfoArr = null;
                                if (i != 1) {
                                    if (i != 2) {
                                        if (i != 4) {
                                            if (i == 8) {
                                                componentInfoArr = packageInfo.providers;
                                            }
                                        } else {
                                            componentInfoArr = packageInfo.services;
                                        }
                                    } else {
                                        componentInfoArr = packageInfo.receivers;
                                    }
                                } else {
                                    componentInfoArr = packageInfo.activities;
                                }
                                if (componentInfoArr != null) {
                                    int length = componentInfoArr.length;
                                    int i4 = 0;
                                    while (true) {
                                        if (i4 >= length) {
                                            break;
                                        }
                                        ComponentInfo componentInfo2 = componentInfoArr[i4];
                                        try {
                                            // Components whose classes fail to load are skipped
                                            // silently; the loop stops at the first class that
                                            // extends UserServiceBase, so declaration order
                                            // decides ties.
                                            if (cls.isAssignableFrom(Class.forName(componentInfo2.name))) {
                                                componentInfo = componentInfo2;
                                                break;
                                            }
                                        } catch (Throwable th3) {
                                        }
                                        i4++;
                                    }
                                }
                            }
                        } catch (Throwable th4) {
                            Logger.error("JDyAndroidUtils", "hasComponent error:" + th4);
                        }
                    } else {
                        Logger.warn("JDyAndroidUtils", "Action - hasComponent, invalide param, context:" + context + ",packageName:" + packageName + ",cls:" + cls);
                    }
                    if (componentInfo != null) {
                        userServiceClass = componentInfo.name;
                        LogPrinter.print(Logger.TAG, "JDyAndroidUtils", false, 4, "found userServiceClass :" + userServiceClass + " by getComponentInfo", null);
                    }
                }
                // Stores "" rather than null, so a failed discovery is not repeated on later
                // calls.
                if (TextUtils.isEmpty(userServiceClass)) {
                    userServiceClass = "";
                }
                str = userServiceClass;
            }
            // With no user service class, the package name stands in as the expected process name,
            // since that is the app's default process name.
            if (TextUtils.isEmpty(str)) {
                userServiceProcess = context.getPackageName();
                Logger.debug("JDyAndroidUtils", "user serviceProcess is curProcessName:" + userServiceProcess);
            } else {
                String processName = "";
                try {
                    // Reads the process name declared for the service; on failure the cached
                    // process stays "", which no non-empty current name can equal.
                    processName = context.getPackageManager().getServiceInfo(new ComponentName(context.getPackageName(), str), 128).processName;
                } catch (Throwable th) {
                }
                userServiceProcess = processName;
                Logger.debug("JDyAndroidUtils", "user serviceProcess is:" + userServiceProcess);
            }
        }
        return curProcessName.equals(userServiceProcess);
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and returns the digest as 32 uppercase hex
     * characters; a missing or unreadable file gives "".
     */
    public static String getFileMd5(String path) {

        InputStream in = null;
        String s = "";
        try {
            File f = new File(path);

            Logger.debug("FU", path + "---- f ex = " + f.exists() + "  , l = " + f.length());
            in = new FileInputStream(path);
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            int len = 0;
            byte[] buf = new byte[8192];
            while ((len = in.read(buf)) != -1) {
                messagedigest.update(buf, 0, len);
            }
            in.close();
            byte[] bytes = messagedigest.digest();
            StringBuilder stringbuilder = new StringBuilder(2 * bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                // High nibble first: byte 0x3A gives '3' then 'A'.
                stringbuilder.append(hexDigits[(bytes[i] & 0xF0) >>> 4]);
                stringbuilder.append(hexDigits[bytes[i] & 0x0F]);
            }
            s = stringbuilder.toString();
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        Logger.debug("FU", path + "---- m = " + s);
        return s;
    }

    /**
     * Decodes without line wrapping and builds the String with the platform default charset, for
     * both the input bytes and the output.
     */
    public static String base64Decode(String str) {
        return new String(Base64.decode(str.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Uses the same string as both key and IV. A failed aesCrypt returns null, new String(null)
     * then throws, and the catch turns that into "".
     */
    public static String decryptAes(String str, String str2) {
        try {
            return new String(aesCrypt(Base64.decode(str, Base64.NO_WRAP), str2, str2, false));
        } catch (Throwable th) {
            Logger.warn("", "Unexpected - failed to AES decrypt.");
            return "";
        }
    }

    /**
     * Synchronized on the class. The key comes from makeKey(str) and the IV from str2's UTF-8
     * bytes; z true encrypts and false decrypts. Any failure, such as a key that is not 16, 24 or
     * 32 bytes or an IV that is not 16 bytes, returns null.
     */
    public static synchronized byte[] aesCrypt(byte[] bArr, String str, String str2, boolean z) {
        if (str == null) {
            return null;
        }
        try {
            byte[] makeKey = makeKey(str);
            SecretKeySpec secretKeySpec = new SecretKeySpec(makeKey, "AES");
            byte[] bytes = str2.getBytes("UTF-8");
            IvParameterSpec ivParameterSpec;
            try {
                // If building the IV fails, a null IV is passed on, which CBC decryption will not
                // accept, so the outer catch returns null.
                ivParameterSpec = IvParameterSpec.class.getConstructor(byte[].class).newInstance(new Object[]{bytes});
            } catch (Throwable e) {

                e.printStackTrace();
                ivParameterSpec = null;
            }
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
            instance.init(!z ? 2 : 1, secretKeySpec, ivParameterSpec);
            return instance.doFinal(bArr);
        } catch (Throwable th2) {
            return null;
        }
    }

    // Joins the UTF-8 bytes of both halves of the string into a buffer sized by its length
    public static byte[] makeKey(String str) throws UnsupportedEncodingException {
        // For ASCII input the result equals the string's UTF-8 bytes; "abcdefgh12345678" gives a
        // 16-byte key. If multi-byte characters make the encoded halves longer than the char
        // count, arraycopy throws.
        byte[] key = new byte[str.length()];
        byte[] firstHalf = str.substring(0, str.length() / 2).getBytes("UTF-8");
        byte[] secondHalf = str.substring(str.length() / 2).getBytes("UTF-8");
        System.arraycopy(firstHalf, 0, key, 0, firstHalf.length);
        System.arraycopy(secondHalf, 0, key, firstHalf.length, secondHalf.length);
        return key;
    }

    /**
     * Returns null for null or "" input and for a missing MD5 provider; otherwise 32 uppercase hex
     * characters of the digest of the default-charset bytes.
     */
    public static String md5Hex(String str) {
        if (str != null) {
            if (!"".equals(str)) {
                String str2 = "";
                try {
                    byte[] digest;
                    MessageDigest in = MessageDigest.getInstance("MD5");
                    in.update(str.getBytes());
                    if (!(in == null || (digest = in.digest()) == null)) {
                        StringBuffer buffer = new StringBuffer(digest.length * 2);
                        for (byte b : digest) {
                            // (b >> 4) & 15 masks off the sign extension of negative bytes; for b
                            // = -1 (0xFF) both characters are 'F'.
                            buffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
                            buffer.append("0123456789ABCDEF".charAt(b & 15));
                        }
                        str2 = buffer.toString();
                    }
                    return str2;
                } catch (NoSuchAlgorithmException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Files live under getFilesDir()/p_an/, the same directory saveToFileDir writes; null context
     * or any error gives null.
     */
    public static String readFromFileDir(Context context, String str) {
        if (context == null) {
            return null;
        }
        try {
            return readFile(new File(context.getFilesDir() + File.separator + "p_an" + File.separator + str));
        } catch (Throwable th) {
            Logger.verbose("FU", "[readFromFileDir] error:" + th.getMessage());
            return null;
        }
    }

    /**
     * Returns only the first line, without its line terminator; a missing file, an empty file or a
     * read error gives null.
     */
    public static String readFile(File file) {
        BufferedReader fr=null;
        try {
            if (!file.exists()) {
                return null;
            }
             fr = new BufferedReader(new FileReader(file));

            String s=fr.readLine();
            return s;
        } catch (Throwable e) {
            Logger.verbose("FU", "[readFile] error:" + e.getMessage());
        } finally {

                closeQuietly(fr);

        }
        return null;
    }

    /**
     * Ignores null and swallows any exception from close, so finally blocks can call it
     * unconditionally.
     */
    public static void closeQuietly(Closeable closeable) {
     if(closeable ==null)return ;
     try {
         closeable.close();
     }catch (Throwable e){

     }
    }

    /**
     * Counterpart of readFromFileDir with the same p_an subdirectory; null context does nothing.
     */
    public static void saveToFileDir(Context context, String str, String str2) {
        if (context == null) {
            return;
        }
        try {
            saveToFile(new File(context.getFilesDir() + File.separator + "p_an" + File.separator + str), str2);
        } catch (Throwable th) {
            Logger.verbose("FU", "saveToFileDir error:" + th.getMessage());
        }
    }
    /**
     * Overwrites the whole file with str. An empty or null str deletes an existing file instead of
     * writing.
     */
    public static void saveToFile(File file, String str) {
        BufferedWriter fw = null;
        try {
            if (file.exists() && TextUtils.isEmpty(str)) {
                file.delete();
                return;
            }
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Reached with empty str only when the file did not exist; "" then leaves an empty
            // file, while null makes write throw, which is logged.
            if (!file.exists()) {
                file.createNewFile();
            }
             // FileWriter truncates, so content readFile could see beyond the new text is
             // replaced, not appended to.
             fw = new BufferedWriter(new FileWriter(file));

            fw.write(str);
            fw.flush();
        } catch (Throwable e) {
            Logger.verbose("FU", "[saveToFile] error:" + e.getMessage());
        } finally {
            closeQuietly(fw);
            }
        }

    /**
     * Reflectively calls the static ActivityThread.currentProcessName; returns null on any failure
     * or a non-String result.
     */
    public static String getActivityThreadProcessName() {
        String str = null;
        try {
            Class cls = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method declaredMethod = cls.getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            // Passing null as the varargs array means the method is called with no arguments.
            Object invoke = declaredMethod.invoke(null, null);
            if (invoke instanceof String) {
                str = (String) invoke;
            }
        } catch (Throwable e) {
            Logger.verbose("ReflectUtils", "getCurrentProcessNameByActivityThread: " + e.getMessage());
        }
        return str;
    }

}
