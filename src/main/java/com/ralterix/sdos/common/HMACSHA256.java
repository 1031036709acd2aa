/*
 * Computes HMAC digests of strings with the JDK `Mac` API, either HMAC-SHA1 or HMAC-SHA256, and
 * returns them as lowercase hex text or as raw bytes. `hmacSha1`, `hmacSha256` and
 * `hmacSha256Byte` pass an algorithm name to two private workers that encode key and message as
 * UTF-8 and rethrow failures unchecked. The two `sha256_HMAC` overloads use the platform default
 * charset, hex-encode through `byteArrayToHexString`, and return an empty string on failure. The
 * class keeps no state between calls.
 */
package com.ralterix.sdos.common;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256 {

    /**
     * 将一个字节数组转换为一个16进制字符串
     *
     * @param data 字节数组
     */
    public static String byteArrayToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        // A null array skips the loop, so the result is an empty string rather than an exception.
        for (int i = 0; data != null && i < data.length; i++) {
            // The `& 0xFF` mask turns the signed byte into 0..255: byte -1 becomes 255 and gives
            // "ff", where `toHexString(-1)` alone would give "ffffffff".
            String strTmp = Integer.toHexString(data[i] & 0xFF);
            // Values below 16 yield a single digit, e.g. 10 gives "a", which is padded to "0a" so
            // that every byte takes exactly two characters.
            if (strTmp.length() == 1) {
                // 每个字节由两个字符表示，位数不够，高位补0
                sb.append('0');
            }
            sb.append(strTmp);
        }
        return sb.toString().toLowerCase();
    }

    /**
     * 使用HMAC算法对消息进行消息摘要，结果为十六进制字符串
     *
     * @param KEY 密钥
     * @param str 需要摘要的字符串
     * @param hmacAlgorithm HMAC算法名
     */
    private static String hmacSha(String KEY, String str, String hmacAlgorithm) {
        try {// 创建密钥，并初始化hmac算法
            // Key and message are both encoded as UTF-8, so non-ASCII input gives the same digest
            // on any device's default charset.
            SecretKeySpec signinKey = new SecretKeySpec(KEY.getBytes("UTF-8"),
                    hmacAlgorithm);
            Mac mac = Mac.getInstance(hmacAlgorithm);
            mac.init(signinKey);// 使用hmac算法计算消息摘要
            byte[] rawHmac = mac.doFinal(str.getBytes("UTF-8"));
            // 把摘要由字节数组转换为十六进制形式，摘要的长度为2倍
            byte[] hexArray = {
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3',
                    (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                    (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                    (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
            };
            // Each digest byte becomes two characters: HMAC-SHA256's 32 bytes give 64 characters
            // and HMAC-SHA1's 20 bytes give 40.
            byte[] hexChars = new byte[rawHmac.length * 2];
            int v;
            for ( int j = 0; j < rawHmac.length; j++ ) {
                v = rawHmac[j] & 0xFF;
                // For v = 0xAB the high nibble `v >>> 4` = 10 picks 'a' and the low nibble `v &
                // 0x0F` = 11 picks 'b'.
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);


        } catch (Exception e) {
            // Checked failures such as an unknown algorithm, a rejected key or an unsupported
            // encoding surface as an unchecked RuntimeException, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public static String hmacSha1(String KEY, String str) {
        return hmacSha(KEY, str, "HmacSHA1");
    }

    public static String hmacSha256(String KEY, String str) {
        return hmacSha(KEY, str, "HmacSHA256");
    }

    public static byte[] hmacSha256Byte(String KEY, String str) {
        return hmacShaByte(KEY,str,"HmacSHA256");
    }

    /**
     * Returns the raw digest, 32 bytes for HmacSHA256, not its hex text.
     */
    private static byte[] hmacShaByte(String KEY, String str, String hmacAlgorithm) {
        try {// 创建密钥，并初始化hmac算法
            SecretKeySpec signinKey = new SecretKeySpec(KEY.getBytes("UTF-8"),
                    hmacAlgorithm);
            Mac mac = Mac.getInstance(hmacAlgorithm);
            mac.init(signinKey);// 使用hmac算法计算消息摘要
            byte[] rawHmac = mac.doFinal(str.getBytes("UTF-8"));
            // 把摘要由字节数组转换为十六进制形式，摘要的长度为2倍
            byte[] hexArray = {
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3',
                    (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                    (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                    (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
            };
            byte[] hexChars = new byte[rawHmac.length * 2];
            int v;
            for ( int j = 0; j < rawHmac.length; j++ ) {
                v = rawHmac[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return rawHmac;


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(hmacSha1("mykey", "kldsj"));
        System.out.println(hmacSha256("mykey", "kldsj"));
    }

    public static String sha256_HMAC(String message, String secret) {
        String hash = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // The argument order is message then secret, the reverse of `hmacSha256(KEY, str)`.
            // `getBytes()` uses the default charset, so results match `hmacSha256` only when both
            // encodings give the same bytes, as with ASCII.
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(),
                    "HmacSHA256");
            sha256_HMAC.init(secret_key);

            hash = byteArrayToHexString(sha256_HMAC.doFinal(message.getBytes()));
        } catch (Exception e) {
            // Errors are printed and swallowed, leaving `hash` as "", so callers must treat an
            // empty result as failure.
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return hash;
    }

    public static String sha256_HMAC(String content) {
        String hash = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // This overload always signs with this key string, fixed in the method.
            String secret = "YOUR_HMAC_KEY";
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(),
                    "HmacSHA256");
            sha256_HMAC.init(secret_key);

            hash = byteArrayToHexString(sha256_HMAC.doFinal(content.getBytes()));
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return hash;
    }
}
