/*
 * Declares an abstract Extractor base that sets TYPE_NONE to zero and leaves every Extractor
 * method to subclasses.
 */
package flv.format;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.util.Util;

public abstract class FlvFormat implements Extractor {
    public static final int TYPE_NONE = 0;
    static {
        Util.getIntegerCodeForString("FLV");
    }
}
