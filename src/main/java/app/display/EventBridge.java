/*
 * Abstract base holding static helpers that share no state. One builds a bridge method name by
 * adding a type suffix for each parameter after a leading WebView. Another writes a count of
 * seconds as two-digit clock fields. The third walks an MPEG-4 esds box to pick a MIME type and
 * copy the decoder data, using readVarInt for each descriptor size.
 */
package app.display;

import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.lang.reflect.Method;

import org.json.JSONObject;

public abstract class EventBridge {
    public EventBridge() {
    }

    public EventBridge(int i) {
    }

    /**
     * Returns null here; subclasses can override it because the method is neither final nor
     * private.
     */
    public Object defaultValue() {
        return null;
    };

    /**
     * Example: foo(WebView, String, int, JSONObject) gives "foo_S_N_O". A boxed Integer or any
     * other type gives "_P". It returns null and logs a warning when there are no parameters or
     * the first one is not WebView.
     */
    public static String buildJsMethodName(final Method method) {
        String methodName = method.getName();
        Class<?>[] parameterTypes = method.getParameterTypes();
        int size = parameterTypes.length;



        if (size < 1 || parameterTypes[0] != WebView.class) {
            Log.w("JsCallJava", "method(" + methodName +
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
            // The name grows one suffix per pass, so suffixes keep the order of the parameters.
            methodName = append.toString();
        }
        return methodName;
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

            // Taking the total modulo 60 works here because whole hours are multiples of 60.
            int secondValue = duration % 60;
            if (secondValue < 10)
                second = "0" + secondValue;
            else
                second = "" + secondValue;
        }

        return hour + ":" + minute + ":" + second;
    }


    // Reads an esds box and returns the MIME type and the decoder-specific data.
    public static Pair<String, byte[]> parseEsdsInfo(int animalFragmentType, ParsableByteArray byteBuffer) {
        String sampleMimeTypeVal = null;
        // Reading starts 12 bytes after the given offset, then skips the descriptor tag and reads
        // its size.
        byteBuffer.setPosition(animalFragmentType + 12);
        byteBuffer.skipBytes(1);
        readVarInt(byteBuffer);
        byteBuffer.skipBytes(2);
        int flags = byteBuffer.readUnsignedByte();
        // These three bits follow the MPEG-4 ES descriptor layout: a 2-byte dependency id, a URL
        // prefixed by its length, and a 2-byte OCR id.
        if ((flags & 0x80) != 0) {
            byteBuffer.skipBytes(2);
        }
        if ((flags & 0x40) != 0) {
            int length = byteBuffer.readUnsignedByte();
            byteBuffer.skipBytes(length);
        }
        if ((flags & 0x20) != 0) {
            byteBuffer.skipBytes(2);
        }
        byteBuffer.skipBytes(1);
        readVarInt(byteBuffer);

        int objectTypeIndication = byteBuffer.readUnsignedByte();

        // MP3 and DTS types return right away with no decoder data. An unlisted type leaves the
        // MIME type null but still reads the data.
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
        // Skips 12 bytes of stream fields, then the next descriptor's tag byte, to reach its size.
        byteBuffer.skipBytes(12);
        byteBuffer.skipBytes(1);
        int initialPosition = readVarInt(byteBuffer);
        // A size built from five or more 7-bit groups can overflow into a negative int, and this
        // check rejects that case.
        Assertions.checkState(initialPosition >= 0, "decoder specific info size should not be negative");
        byte[] initializationData = new byte[initialPosition];
        byteBuffer.readBytes(initializationData, 0, initialPosition);
        return Pair.create(sampleMimeTypeVal, initializationData);
    }


    // Reads a size made of 7-bit groups; a set high bit means another byte follows.
    public static int readVarInt(ParsableByteArray byteBuffer) {
        // Example: bytes 0x81 0x05 give (1 << 7) | 5 = 133. A byte without the high bit ends the
        // loop.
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
}
