/*
 * Plays one science video full screen in an SdosQSVideoView. onCreate takes the URL from the
 * "path" extra and the title from "videoname" and wraps them in a VideoDefinition without headers
 * or tag. It hands that definition to the player with setUp and then starts playback. onDestroy
 * leaves the floating window if needed and releases the player.
 */
package com.ralterix.sdos.kepuview;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.R;

import ui.player.VideoDefinition;

/**
 * 科普视频
 */
public class KePuVideoActivity extends FragmentActivity {

    private SdosQSVideoView jcPlay;

    private long myVideoId;
    private String playurl;
    private String playTitle;

    private String dataUrl;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreate has set jcPlay. quitWindowFloat() runs only in the floating window mode
        // (102), while release() runs in every case.
        if (jcPlay.currentMode == 102) {
            jcPlay.quitWindowFloat();
        }
        jcPlay.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_kepu_play);
        // 设置全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        jcPlay = (SdosQSVideoView) findViewById(R.id.jc_play);
        playurl = getIntent().getStringExtra("path");
        playTitle = getIntent().getStringExtra("videoname");
        VideoDefinition definition = new VideoDefinition();
        definition.url = playurl;
        definition.title = playTitle;
        definition.headers = null;
        definition.tag = null;
        jcPlay.setUp(definition);
        // setUp must come first so that clickPlay acts on this definition; the state check skips
        // the call when the player already reports state 2.
        if (jcPlay.currentState != 2) {
            jcPlay.clickPlay();
        }

    }

}
