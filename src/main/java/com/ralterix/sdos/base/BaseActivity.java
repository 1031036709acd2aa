/*
 * Abstract base for the app's activities. onCreate applies the theme, registers for theme changes
 * and toasts, and loads login state from the sdosCache preferences into static fields that all
 * activities share. It then calls the subclass hooks initControlUI and initBaseData in that order,
 * and if a stored exit time has passed it opens a confirm dialog asking whether to close.
 * onDestroy undoes the theme-listener and activity-list registration, and static helpers convert
 * between millisecond strings and date text.
 */
package com.ralterix.sdos.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.push4.PushHolder;

import anim.AnimationEndCallback;

import com.ralterix.sdos.R;

import listener.ClearTextListener;

import theme.ThemeColors;
import theme.ThemeListener;

import util.ToastUtil;

import dialog.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Registered with ThemeColors in onCreate and removed in onDestroy, so a theme change
     * recreates this activity only while it is alive.
     */
    private final ThemeListener mThemeListener = new ThemeChangeListener(this);
    public static String wxCode;
    boolean isExit;
    public abstract void initBaseData();
    public abstract void initControlUI();
    public static String frtype;
    /**
     * token, islogin and isdoctor are overwritten from preferences in each onCreate, so the values
     * last loaded by any activity are shared by all of them.
     */
    public static boolean islogin=false;
    public static boolean isHy=false;
    public static String token;
    public static boolean isdoctor=false;
    private ConfirmDialog showExitDialog;

    public static ConfirmDialog getShowExitDialog(BaseActivity bm) {
        return bm.showExitDialog;
    }


    /**
     * Formats a millisecond timestamp string as yyyy-MM-dd in the default time zone. Null or empty
     * input gives "", and non-numeric text throws NumberFormatException.
     */
    public static String getStrTime(String cc_time) {
        String re_StrTime = "";
        if(cc_time!=null &&!"".equals(cc_time)){
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            long lcc_time=Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }
    public static String getStrTimeByS(String cc_time) {
        String re_StrTime = "";
        if(cc_time!=null &&!"".equals(cc_time)){
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lcc_time=Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }


    /**
     * Inverse of getStrTime: parses yyyy-MM-dd as local midnight and returns its milliseconds as a
     * string. Null, empty or unparseable text gives "".
     */
    public static String getStrDate(String cc_time){
        String re_StrTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = 0L;
        try {
            if(cc_time!=null &&!"".equals(cc_time)){
                time = sdf.parse(cc_time).getTime();
                re_StrTime = String.valueOf(time);
            }
        } catch (ParseException e) {

        }
        return re_StrTime;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and colours are applied before super.onCreate, so the window and any views created
        // afterwards use them.
        setTheme(R.style.AppTheme);
        ThemeColors.applyTheme(this);
        ThemeColors.applyColors(this);
        ThemeColors.addListener(mThemeListener);
        ToastUtil.register(this);
        super.onCreate(savedInstanceState);
        SharedPreferences pre = getSharedPreferences("sdosCache",MODE_PRIVATE);
        token = pre.getString("token", "");
        islogin = pre.getBoolean("islogin", false);
        isdoctor = pre.getBoolean("isdoctor", false);
        long exittime = pre.getLong("exittime", 0L);
        // initControlUI runs before initBaseData, so data loading can rely on views the subclass
        // has already found.
        initControlUI();
        initBaseData();
        // exittime is an epoch-millisecond value. 0, the default, means no timed close, and a
        // value already in the past shows the close prompt.
        if(exittime>0){
            if(System.currentTimeMillis()>exittime){
                  isExit();
            }
        }
    }


    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The current layout needs a TextView with id textview_center; without it findViewById returns
     * null and setText throws.
     */
    public void setTitle(String title) {
        TextView textview_center = findViewById(R.id.textview_center);
        textview_center.setText(title);
    }




    @Override
    public void onDestroy() {
        ThemeListener listener = mThemeListener;
        if (listener!=null) {
            ThemeColors.listeners.remove(listener);
        }
        // ToastUtil.application holds the AppApplication that set itself there in onCreate; this
        // call drops the activity from its list.
        ToastUtil.application.removeActivity(this);
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Attaches a ClearTextListener (kind 7) for editId to the view clearId, and a mode-0 watcher
     * that hides clearId while the field is empty.
     */
    public void clearEditText(final int editId,final int clearId) {
        final EditText et = (EditText) findViewById(editId);
        //监听清空按钮
        findViewById(clearId).setOnClickListener(new ClearTextListener(editId,BaseActivity.this,7));

        //监听文本变化事件
        et.addTextChangedListener(new VisibilityTextWatcher(this,clearId,0));
    }
    /**
     * Stores the dialog in showExitDialog, where the static getShowExitDialog exposes it.
     */
    public void isExit() {
        showExitDialog = new ConfirmDialog(BaseActivity.this, R.style.CustomDialog);
        showExitDialog.title = "";
        showExitDialog.message = "定时关闭时间已到，是否关闭?";
        showExitDialog.setPositiveButton("", new PushHolder(this,10));
        showExitDialog.setNegativeButton("", new AnimationEndCallback(this,10));
        showExitDialog.show();



    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
