/*
 * Utility routines for decoding and reporting: mapping an integer code to a charset name, building
 * a two-point Path, finding where a zero-terminated string ends in a byte array, splitting a JSON
 * array of objects into size-limited chunks, and filtering repeated reports. The duplicate check
 * keeps its last report and time in static fields, so each call compares against the one before it
 * across all callers.
 */
package app.util;

import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaUtils {
    public static Bundle lastBundle = null;
    public static long lastReportTime = 0;

    /**
     * Code 1 gives UTF-16, 2 gives UTF-16BE and 3 gives UTF-8; any other value, 0 included, falls
     * back to ISO-8859-1.
     */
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

    /**
     * Searches from offset i and returns bArr.length when no terminator exists; for example bytes
     * {65,0,0,0} with i2 = 1 skip the zero at odd offset 1 and return 2.
     */
    public static int findTerminatorIndex(int i, byte[] bArr, int i2) {
        int findNullIndex = findNullIndex(i, bArr);
        // Two-byte encodings end with a double zero at an even offset
        if (i2 != 0 && i2 != 3) {
            // The bound keeps bArr[findNullIndex + 1] in range, so a zero in the final byte is not
            // a terminator.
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

    /**
     * Returns bArr.length when no zero lies at or after i, including when i already equals or
     * exceeds the length.
     */
    public static int findNullIndex(int i, byte[] bArr) {
        while (i < bArr.length) {
            if (bArr[i] == 0) {
                return i;
            }
            i++;
        }
        return bArr.length;
    }

    // Splits the objects into arrays of at most 102400 UTF-8 bytes each
    public static ArrayList partitionJsonArray(JSONArray jSONArray) {
        // Stays null for an empty input or when an exception is caught; an input whose entries are
        // all skipped yields an empty list.
        ArrayList arrayList = null;
        if (jSONArray.length() != 0) {
            try {
                JSONArray jSONArray2 = new JSONArray();
                ArrayList arrayList2 = new ArrayList();
                int i = 0;
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                    // Non-object entries and empty objects are dropped and add nothing to the
                    // running size.
                    if (optJSONObject != null && optJSONObject.length() != 0) {
                        int length = optJSONObject.toString().getBytes("UTF-8").length;
                        i += length;
                        // Object sizes 60000, 50000, 10000 give chunks [first] and [second,
                        // third]; an object above the limit by itself gets its own chunk.
                        if (i > 102400) {
                            // Prevents adding an empty chunk when the very first kept object
                            // already exceeds the limit.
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
                Log.e("ExceptionStatsManager", "partition exception:" + e.getMessage());
            } catch (Throwable th) {
                Log.w("ExceptionStatsManager", "partition throwable:" + th);
            }
        }
        return arrayList;
    }

    // A report equal to the previous one within 300 ms counts as a duplicate
    public static boolean isDuplicateReport(MediaUtils mediaUtils, Bundle bundle) {
        // Throws NullPointerException for a null mediaUtils, since this runs before the try.
        mediaUtils.getClass();
        boolean duplicate = false;
        try {
            // Only these three keys are copied, so other bundle contents never affect the
            // comparison.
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
                    // A duplicate leaves the stored time unchanged, so reports at 0, 200 and 350
                    // ms treat 200 as a duplicate but not 350.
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
            // With equal sizes, any key found in only one bundle fails the containsKey test inside
            // the loop.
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
                if ((obj instanceof Bundle) && (obj2 instanceof Bundle)) {
                    if (!bundlesEqual((Bundle) obj, (Bundle) obj2)) {
                        return false;
                    }
                } else if (obj == null) {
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
}
