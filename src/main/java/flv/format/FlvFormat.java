package flv.format;

import extractor.Extractor;
import extractor.Releasable;

import util.Log2;

public abstract class FlvFormat implements Extractor, Releasable {
    public static final int TYPE_NONE = 0;
    static {
        // Runs once, when FlvFormat is first initialized.
        Log2.log("FLV");
    }
}
