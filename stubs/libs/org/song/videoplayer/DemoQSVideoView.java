// Stand-in for org.song.videoplayer.DemoQSVideoView of QSVideoPlayer (not served by any registry):
// the library's ready-made player view, named by the app only as the type whose prepareMediaPlayer
// a dialog button calls (base/ButtonClickListener). It adds nothing to QSVideoViewHelp here.
package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

public abstract class DemoQSVideoView extends QSVideoViewHelp {
    public DemoQSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
