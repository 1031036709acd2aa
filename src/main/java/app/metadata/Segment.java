package app.metadata;

import media.BaseSegment;

public final class Segment extends BaseSegment {
    /**
     * Not set by the constructor; it stays 0 until a caller assigns it.
     */
    public long durationUs;

    public Segment(int mode) {
        super(mode);
    }
}
