/*
 * Keeps the fragment's seektime equal to the seek bar progress and rewrites setInfo to show that
 * many minutes in the theme colour, using an HTML font tag. Starting or stopping a touch does
 * nothing.
 */
package com.ralterix.sdos;

import android.text.Html;
import android.widget.SeekBar;
import android.widget.TextView;

import theme.ThemeColors;

public final class SeekTimeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SdosMyInfoFragment fragment;

    public SeekTimeChangeListener(SdosMyInfoFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // SleepTimerClickListener reads seektime when the timer is confirmed.
        fragment.seektime = progress;
        TextView textview = fragment.setInfo;
        // For example, progress 30 puts 30 inside a font tag coloured with the host activity's
        // theme colour.
        String text = "将在<font color='" + ThemeColors.getThemeColor(SdosMyInfoFragment.getHostActivity(fragment)) + "'>" + progress + "</font>"
            + "分钟后停止播放并退出耳鸣小助手";
        textview.setText(Html.fromHtml(text));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
