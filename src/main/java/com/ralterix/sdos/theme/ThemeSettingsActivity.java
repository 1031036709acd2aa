/*
 * Settings screen that switches between night mode (1) and day mode (-1) with a RadioGroup and
 * applies the choice through ThemeColors.applyNightMode. The static onXxxClick helpers reach
 * select, which checks the matching button itself and then applies the mode once. The mSuppress
 * flag stops the change listener from applying the mode a second time. initControlUI restores the
 * checked button from "night_mode" in the "sdos_theme" preferences.
 */
package com.ralterix.sdos.theme;

import android.view.View;
import android.widget.RadioGroup;

import com.ralterix.sdos.base.BaseActivity;

import appearance.ThemeClickListener;
import theme.ThemeColors;

public class ThemeSettingsActivity extends BaseActivity {

    private RadioGroup rg;
    /**
     * True only while this class checks a button itself, so the listener ignores that change.
     */
    private boolean mSuppress = false;

    public static void onDarkModeClick(ThemeSettingsActivity activity, View v) {
        activity.selectDarkMode(v);
    }

    public static void onLightModeClick(ThemeSettingsActivity activity, View v) {
        activity.selectLightMode(v);
    }

    public static void onBackClick(ThemeSettingsActivity activity, View v) {
        activity.finishSettings(v);
    }

    @Override
    public void initBaseData() {
    }


    private void finishSettings(View v) {
        finish();
    }

    // 1 为夜间模式，-1 为日间模式
    private void selectLightMode(View v) {
        select(-1, com.ralterix.sdos.R.id.btnLightMode);
    }

    private void selectDarkMode(View v) {
        select(1, com.ralterix.sdos.R.id.btnDarkMode);
    }

    private void select(int mode, int checkedId) {
        mSuppress = true;
        rg.check(checkedId);
        mSuppress = false;
        ThemeColors.applyNightMode(this, mode);
    }

    @Override
    public void initControlUI() {
        setContentView(com.ralterix.sdos.R.layout.activity_theme_settings);
        setTitle("主题外观");
        findViewById(com.ralterix.sdos.R.id.switchTheme).setVisibility(View.VISIBLE);
        findViewById(com.ralterix.sdos.R.id.switchTheme).setOnClickListener(new ThemeClickListener(this, 0));
        rg = (RadioGroup) findViewById(com.ralterix.sdos.R.id.rgThemeMode);

        findViewById(com.ralterix.sdos.R.id.layoutLightMode).setOnClickListener(new ThemeClickListener(this, 1));
        findViewById(com.ralterix.sdos.R.id.layoutDarkMode).setOnClickListener(new ThemeClickListener(this, 2));

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (mSuppress) return;
            // Any id other than the dark button maps to day mode, including -1 when the group is
            // cleared.
            ThemeColors.applyNightMode(this, checkedId == com.ralterix.sdos.R.id.btnDarkMode
                    ? 1
                    : -1);
        });

        // init current mode
        mSuppress = true;
        // Defaults to -1, so the day button is checked when nothing is saved. mSuppress is raised
        // first so that restoring the saved state does not apply the mode again.
        int cur = getSharedPreferences("sdos_theme", MODE_PRIVATE).getInt("night_mode", -1);
        rg.check(cur == 1 ? com.ralterix.sdos.R.id.btnDarkMode : com.ralterix.sdos.R.id.btnLightMode);
        mSuppress = false;
    }


    @Override
    public void onClick(View v) {
    }
}
