/*
 * Static helpers for Android code: rounding, reflective system property reads, RSA key parsing,
 * string checks and MD5, size-bounded JPEG compression, edge effects per API level, and reading a
 * PCR timestamp from a transport stream packet. saveBitmapToStorage decodes an image at reduced
 * size and writes the output of compressBitmap. initReflectionCache fills the public static
 * reflection fields, which stay null until it runs. The one instance method, decodeMetadata,
 * checks a segment's buffer layout before handing it to the abstract decodeMetadataBuffer.
 */
package app.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.EdgeEffect;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.ralterix.sdos.common.Const;

import app.metadata.Segment;
import image.ImageFileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

public abstract class DeviceUtils {

    /**
     * Filled by initReflectionCache; the first three come from the scale-and-rotate builder, the
     * last two from the frame processor factory builder.
     */
    public static Method setRotationDegreesMethod;
    public static Method scaleBuilderBuildMethod;
    public static Constructor scaleBuilderConstructor;
    public static Constructor factoryBuilderConstructor;
    public static Method factoryBuildMethod;


    /**
     * Rounds to two decimals by formatting with Locale.ENGLISH, so the separator is a dot that
     * parseDouble accepts; 1.236 becomes "1.24", then 1.24. If anything throws, the input comes
     * back unchanged.
     */
    public static double cutDoubleValue(double origValue){
        double ret = origValue;
        try{
            String result = String.format(Locale.ENGLISH, "%.2f", origValue);
            ret = Double.parseDouble(result);
        }catch (Throwable e){
            Log.w("StringUtils", "CutDoubleValue fail: e:" + e);
        }

        return ret;
    }

    /**
     * Calls the static SystemProperties.get through reflection, so the Class passed as receiver is
     * ignored; any failure is logged and yields an empty string.
     */
    public static String getSystemProperty(String propName) {
        try {
            Class[] typeArgs = new Class[]{String.class};
            Object[] valueArgs = new Object[]{propName};
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", typeArgs);
            String rtnVersion = (String)m.invoke(c, valueArgs);
            Log.d("JRomVersionHelper", "get " + propName + " version is:" + rtnVersion);
            return rtnVersion;
        } catch (Throwable e) {
            Log.w("JRomVersionHelper", " get " + propName + "wrong error:" + e.getMessage());
            return "";
        }
    }

    /**
     * Flag 2 is Base64.NO_WRAP; the bytes must be an X.509 encoded RSA key. Three failure types
     * are rewrapped as plain Exceptions, while others, such as a malformed-Base64
     * IllegalArgumentException, propagate unchanged.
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
     * Yields 32 upper-case hex digits of the MD5 of the bytes in the default charset, or null for
     * null or empty input.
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
                        // The byte is sign-extended, but the masks keep only each nibble: 0xFF
                        // gives -1, -1 >> 4 & 15 = 15 and -1 & 15 = 15, so "FF".
                        int bit = bArray[i];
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
     * Lowers JPEG quality until the output is under 102400 bytes or quality reaches 30. Quality
     * stays a multiple of 10 and never drops below 30; an image over 1 MB that stays over 100 KB
     * goes 100, 50, 40, 30. The result can still exceed 100 KB.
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

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        return Build.VERSION.SDK_INT >= 31 ? edgeEffect.getDistance() : 0.0F;
    }

    /**
     * Before API 31, onPull is called and the whole deltaDistance is reported as consumed.
     */
    public static float onEdgePull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance, displacement);
            return deltaDistance;
        }
    }

    /**
     * Nested classes are named with '$'. Each group is looked up only while one of its fields is
     * null; a missing class or method throws, leaving fields set earlier in place.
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
     * Reads the 33-bit PCR base and leaves the buffer position moved. Every path without a PCR
     * returns -9223372036854775807L: short buffer, bit 0x800000 set, another PID, no adaptation
     * field or PCR flag cleared.
     */
    public static long readTimestampFromPacket(ParsableByteArray tsBuffer, int packetStartPos, int pid) {
        tsBuffer.setPosition(packetStartPos);
        if (tsBuffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        } else {
            int tsPacketHeader = tsBuffer.readInt();
            if ((8388608 & tsPacketHeader) != 0) {
                return -9223372036854775807L;
            } else {
                // 0x1FFF00 selects the 13-bit PID from the second and third header bytes.
                int tsPID = (2096896 & tsPacketHeader) >> 8;
                if (tsPID != pid) {
                    return -9223372036854775807L;
                } else {
                    boolean adaptionFieldExist = (tsPacketHeader & 32) != 0;
                    if (adaptionFieldExist) {
                        int adaptationFieldLength = tsBuffer.readUnsignedByte();
                        // Seven bytes cover the flags byte plus the six PCR bytes.
                        if (adaptationFieldLength >= 7 && tsBuffer.bytesLeft() >= 7) {
                            int flags = tsBuffer.readUnsignedByte();
                            boolean pcrFlagSet = (flags & 16) == 16;
                            if (!pcrFlagSet) {
                                return -9223372036854775807L;
                            } else {
                                byte[] pcrBytes = new byte[6];
                                tsBuffer.readBytes(pcrBytes, 0, 6);
                                // Four whole bytes fill bits 32..1 and the top bit of the fifth
                                // byte is bit 0; the remaining bits are dropped. Bytes 00 00 00 01
                                // 80 give (1 << 1) | (0x80 >> 7) = 3.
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
     * Returns the createImagePath path even when an IOException stopped the write; an existing
     * file there is left untouched.
     */
    public static String saveBitmapToStorage(String filePath) {

        String savePath = ImageFileHelper.createImagePath();
        try {
            String cachePath;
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
                os.close();
            }

            if (!target.exists()) {
                target.createNewFile();
                OutputStream os = new FileOutputStream(target);
                try {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    // Names stand as given: withRatio holds the height, heightRatio the width.
                    int withRatio = options.outHeight;
                    int heightRatio = options.outWidth;
                    long ratio = 1L;
                    // Integer division: a 1920 x 1080 image gets sample size 1920 / 480 = 4; a
                    // square image keeps 1.
                    if (heightRatio > withRatio && heightRatio > 480) {
                        ratio = (long) (heightRatio / 480);
                    } else if (heightRatio < withRatio && withRatio > 800) {
                        ratio = (long) (withRatio / 800);
                    }

                    options.inSampleSize = (int) ratio;
                    options.inJustDecodeBounds = false;
                    options.inInputShareable = true;
                    // A failed decode gives null, so compressBitmap returns null and the file
                    // stays empty.
                    Bitmap compressBitmap = BitmapFactory.decodeFile(filePath, options);
                    byte[] bytes = compressBitmap(compressBitmap);
                    if (bytes != null) {
                        os.write(bytes);
                    }
                    os.flush();
                } finally {
                    os.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return savePath;
    }

    /**
     * checkArgument throws IllegalArgumentException unless the buffer is array-backed at position
     * 0 with offset 0; decode-only segments return null without reaching the abstract method.
     */
    public Metadata decodeMetadata(Segment inputBuffer) {
        ByteBuffer buffer = inputBuffer.data;
        Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return inputBuffer.isDecodeOnly() ? null : this.decodeMetadataBuffer(inputBuffer, buffer);
    }

    public abstract Metadata decodeMetadataBuffer(Segment inputBuffer, ByteBuffer buffer);
}
