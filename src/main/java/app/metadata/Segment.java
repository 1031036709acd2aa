/*
 * Decoder input buffer that also carries a duration in microseconds.
 */
package app.metadata;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public final class Segment extends DecoderInputBuffer {
    public long durationUs;

    public Segment(int mode) {
        super(mode);
    }
}
