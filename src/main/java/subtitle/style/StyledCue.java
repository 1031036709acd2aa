/*
 * Wraps a Cue built from the caller's text, alignment, line and position settings and window
 * color, and keeps a lineType beside it for callers to read.
 */
package subtitle.style;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import cue.Cue;
import app.fonts.SortComparator;

public final class StyledCue {

    public static final SortComparator DEFAULT_STYLE = new SortComparator(1);
    public final Cue cue;
    public final int lineType;

    public StyledCue(SpannableStringBuilder text, Layout.Alignment textAlignment, float line, int lineAnchor, float position, int positionAnchor, boolean hasWindowColor, int windowColor, int lineType) {
        // fall back to opaque black when no window color is set
        if (!hasWindowColor) {
            windowColor = -16777216;
        }
        // -3.4028235E38F equals -Float.MAX_VALUE; these three floats and both Integer.MIN_VALUE
        // arguments are fixed and take no caller input.
        this.cue = new Cue(text, textAlignment, null, null, line, 0, lineAnchor, position, positionAnchor, Integer.MIN_VALUE, -3.4028235E38F, -3.4028235E38F, -3.4028235E38F, hasWindowColor, windowColor, Integer.MIN_VALUE, 0.0F);
        this.lineType = lineType;
    }

}
