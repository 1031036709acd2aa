/*
 * Shows three notification switches, msgtz, voice and zdong, and keeps each one as a boolean in
 * the "sdosCache" preferences with a default of true. initControlUI loads the stored values and
 * draws each row. Every click flips one flag, redraws its row and commits it, so the screen and
 * the stored value stay in step. The DataCallback methods request and handle nothing.
 */
package com.ralterix.sdos.myinfo;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import callback.DataCallback;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;

/**
 * 设置界面
 *
 */
public class SdosSetting extends BaseActivity implements  DataCallback {

    /**
     * These mirror the stored preferences; the initial true values are replaced when initControlUI
     * loads them.
     */
    private boolean msgtz = true, voice = true, zdong = true;

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_setting);
        setTitle("新消息通知");
        SharedPreferences info = getSharedPreferences("sdosCache", MODE_PRIVATE);
        msgtz = info.getBoolean("msgtz", true);
        voice = info.getBoolean("voice", true);
        zdong = info.getBoolean("zdong", true);
        changeStatus(R.id.msgtz, msgtz);
        changeStatus(R.id.voice, voice);
        changeStatus(R.id.zidong, zdong);
    }

    /**
     * Draws one row. The left icon is fixed per row id, and the right drawable is the on or off
     * image chosen by flag. setCompoundDrawables uses each drawable's bounds, so bounds are set to
     * the minimum size first, or the images would not show. Only the three ids here pick a left
     * icon.
     */
    private void changeStatus(int id, boolean flag) {
        Drawable p;
        if (flag) {
            p = getResources().getDrawable(R.drawable.sdos_kai);
        }
        else {
            p = getResources().getDrawable(R.drawable.sdos_guan);
        }
        p.setBounds(0, 0, p.getMinimumWidth(), p.getMinimumHeight());
        Drawable img = null;
        if (id == R.id.msgtz) {
            img = getResources().getDrawable(R.drawable.sdos_tongzhi);
        }
        else if (id == R.id.voice) {
            img = getResources().getDrawable(R.drawable.sdos_voice);
        }
        else if (id == R.id.zidong) {
            img = getResources().getDrawable(R.drawable.sdos_zidong);
        }
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        ((TextView) findViewById(id)).setCompoundDrawables(img, null, p, null);
    }

    @Override
    public void initBaseData() {
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.backButton).setVisibility(View.VISIBLE);
        findViewById(R.id.msgtz).setOnClickListener(this);
        findViewById(R.id.voice).setOnClickListener(this);
        findViewById(R.id.zidong).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The preferences are fetched on each click, before knowing which row was tapped.
        SharedPreferences info = getSharedPreferences("sdosCache", MODE_PRIVATE);
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.msgtz:
                // The flag is flipped, then drawn, then committed, so the stored value matches
                // what is shown.
                msgtz = !msgtz;
                changeStatus(R.id.msgtz, msgtz);
                info.edit().putBoolean("msgtz", msgtz).commit();
                break;
            case R.id.voice:
                voice = !voice;
                changeStatus(R.id.voice, voice);
                info.edit().putBoolean("voice", voice).commit();
                break;
            case R.id.zidong:
                zdong = !zdong;
                changeStatus(R.id.zidong, zdong);
                info.edit().putBoolean("zdong", zdong).commit();
                break;
        }

    }

    @Override
    public Object getData(int type) {
        // The screen never sends a request, so no data is built.
        return null;
    }

    @Override
    public void onSuccess(int type, Object data) {

    }

}
