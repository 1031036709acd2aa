/*
 * Video player view on top of QSVideoViewHelp that supplies its own layout, picks which controls
 * show for each player state and mode, and draws popups for seek, brightness and volume gestures.
 * The constructor looks up the controls in layout_player and gathers them, with the inherited
 * startButton and progressBar, into controlViews. changeUiWithStateAndMode and dismissControlView
 * switch visibility, mostly through showOnlyViews, which hides every member of controlViews before
 * showing a chosen few. Each gesture popup is inflated on its first show, kept in a field and
 * reused, and all of them come from createPopupWindow.
 */
package com.ralterix.sdos.kepuview;

import app.display.DisplayUtils;
import app.webview.DialogClickListener;
import time.TimeUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralterix.sdos.base.ButtonClickListener;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogDismissListener;
import dismiss.DismissListener;
import ui.player.DefinitionPopup;
import ui.player.VideoDefinition;

import org.song.videoplayer.QSVideoViewHelp;

public class SdosQSVideoView extends QSVideoViewHelp {
    public final ViewGroup topBar;
    public static final int INITIAL_STATE = 0;
    public final boolean exitConfirmEnabled = true;
    public final ViewGroup bottomBar;
    public final ViewGroup loadingLayout;
    public final ViewGroup progressPanel;
    public final ViewGroup lockPanel;
    public final ImageView coverImage;
    /**
     * These are the views showOnlyViews hides first. loadingLayout and the float close and back
     * views are not in this list, so only onBuffering and the direction checks change them.
     */
    public final ArrayList<View> controlViews;

    public PopupWindow volumePopup;
    public TextView volumeText;
    public ProgressBar volumeProgress;

    public PopupWindow brightnessPopup;
    public TextView brightnessText;
    public ProgressBar brightnessProgress;

    public PopupWindow seekPopup;
    public ProgressBar seekProgress;
    public TextView seekCurrentText;
    public TextView seekTotalText;
    public TextView seekDeltaText;
    public ImageView seekIcon;

    public SdosQSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topBar = this.findViewById(com.ralterix.sdos.R.id.top_bar);
        bottomBar = this.findViewById(com.ralterix.sdos.R.id.bottom_bar);
        loadingLayout = this.findViewById(com.ralterix.sdos.R.id.loading_layout);
        progressPanel = this.findViewById(com.ralterix.sdos.R.id.progress_panel);
        lockPanel = this.findViewById(com.ralterix.sdos.R.id.lock_panel);
        coverImage = this.findViewById(com.ralterix.sdos.R.id.cover_image);

        controlViews = new ArrayList<>();
        controlViews.add(topBar);
        controlViews.add(bottomBar);
        controlViews.add(progressPanel);
        controlViews.add(lockPanel);
        controlViews.add(coverImage);
        controlViews.add(startButton);
        controlViews.add(progressBar);

        // Runs only after every final field and controlViews are assigned, applying INITIAL_STATE
        // with the inherited currentMode.
        setUIWithStateAndMode(INITIAL_STATE, currentMode);

    }

    public SdosQSVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SdosQSVideoView(Context context) {
        this(context, null);
    }

    @Override
    public int getLayoutId() {
        return com.ralterix.sdos.R.layout.layout_player;
    }

    @Override
    public final void doubleClick() {
        clickPlay();
    }

    @Override
    public final void showProgressDialog(int sign, int progress, int duration) {
        // The popup is built on the first seek gesture; later calls only refresh its texts, bar
        // and icon.
        if (seekPopup == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(com.ralterix.sdos.R.layout.layout_seek_popup, null);
            seekProgress = popupView.findViewById(com.ralterix.sdos.R.id.duration_progressbar);
            seekCurrentText = popupView.findViewById(com.ralterix.sdos.R.id.tv_current);
            seekTotalText = popupView.findViewById(com.ralterix.sdos.R.id.tv_duration);
            seekDeltaText = popupView.findViewById(com.ralterix.sdos.R.id.tv_delta);
            seekIcon = popupView.findViewById(com.ralterix.sdos.R.id.duration_image_tip);
            seekPopup = createPopupWindow(popupView);
        }
        if (!seekPopup.isShowing()) {
            seekPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
        // sign is an offset in milliseconds shown in whole seconds. 5000 gives "+5s", and -5000
        // gives "-5s" because the minus comes from the number itself. 0 gives "0s" with the
        // backward icon.
        String deltaText = (sign > 0 ? "+" : "") + (sign / 1000) + "s";
        seekDeltaText.setText(deltaText);
        seekCurrentText.setText(TimeUtils.formatDuration((progress + sign) / 1000) + "/");
        seekTotalText.setText(TimeUtils.formatDuration(duration / 1000));

        // This is the percent of duration reached by the target position, using integer division.
        // Progress 30000, sign 5000 and duration 120000 give 35000*100/120000 = 29.
        int pro = (progress + sign) * 100 / duration;
        seekProgress.setProgress(pro);

        if (sign > 0) {
            seekIcon.setBackgroundResource(com.ralterix.sdos.R.mipmap.jump_forward);
        } else {
            seekIcon.setBackgroundResource(com.ralterix.sdos.R.mipmap.jump_backward);
        }
    }

    @Override
    public final void dismissProgressDialog() {
        if (seekPopup != null) seekPopup.dismiss();
    }

    @Override
    public final void showBrightnessDialog(int brightness, int maxBrightness) {
        if (brightnessPopup == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(com.ralterix.sdos.R.layout.layout_brightness_popup, null);
            ImageView brightnessIcon = popupView.findViewById(com.ralterix.sdos.R.id.brightness_icon);
            brightnessText = popupView.findViewById(com.ralterix.sdos.R.id.tv_brightness);
            brightnessProgress = popupView.findViewById(com.ralterix.sdos.R.id.brightness_progressbar);
            // The maximum is set only when the popup is first created; later calls update only the
            // text and progress.
            brightnessProgress.setMax(maxBrightness);

            brightnessPopup = createPopupWindow(popupView);
        }
        if (!brightnessPopup.isShowing()) {
            // The top offset is 25dp when currentMode is 100 and 50dp otherwise, converted to
            // pixels; the volume popup uses the same rule.
            brightnessPopup.showAtLocation(this, Gravity.TOP, 0, DisplayUtils.dpToPx(getContext(), currentMode == 100 ? 25f : 50f));
        }
        brightnessText.setText(String.valueOf(brightness));
        brightnessProgress.setProgress(brightness);
    }

    @Override
    public final void dismissBrightnessDialog() {
        if (brightnessPopup != null) brightnessPopup.dismiss();
    }

    @Override
    public final void showVolumeDialog(int volume) {
        if (volumePopup == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(com.ralterix.sdos.R.layout.layout_volume_popup, null);
            volumeText = popupView.findViewById(com.ralterix.sdos.R.id.tv_volume);
            volumeProgress = popupView.findViewById(com.ralterix.sdos.R.id.volume_progressbar);
            // The maximum is fixed at 100, so volume is shown as a value out of 100.
            volumeProgress.setMax(100);

            volumePopup = createPopupWindow(popupView);
        }
        if (!volumePopup.isShowing()) {
            volumePopup.showAtLocation(this, Gravity.TOP, 0, DisplayUtils.dpToPx(getContext(), currentMode == 100 ? 25f : 50f));
        }

        volumeText.setText(String.valueOf(volume));
        volumeProgress.setProgress(volume);
    }

    @Override
    public final void dismissVolumeDialog() {
        if (volumePopup != null) volumePopup.dismiss();
    }

    @Override
    public final void changeUiWithStateAndMode(int state, int direction) {
        ViewGroup bottomBar = this.bottomBar;
        ViewGroup topBar = this.topBar;
        ImageView imgPlay = startButton;

        // In state 5 the play button always shows, the bottom bar shows when direction is below
        // 102, and the top bar shows only at 101. So 100 shows play and bottom bar, 101 adds the
        // top bar, and 102 or more shows play alone.
        if (state == 5) {
            View dv = null;
            if (direction < 102) dv = bottomBar;
            View tv = null;
            if (direction == 101) tv = topBar;
            showOnlyViews(imgPlay, dv, tv);
        } else if (state == 1) {
            showOnlyViews(progressPanel);
        } else if (state == 2 || state == 4) {
            showOnlyViews(topBar, bottomBar, imgPlay);
        } else if (state == 0) {
            showOnlyViews(topBar, coverImage, imgPlay);
        } else if (state == 6) {
            showOnlyViews(lockPanel);
        }

        // States not listed above, such as 3, keep their current visibility, but these icons are
        // updated in every state; the stop icon appears only in state 2.
        imgPlay.setImageResource(state == 2 ? com.ralterix.sdos.R.mipmap.ic_stop : com.ralterix.sdos.R.mipmap.ic_play);
        fullscreenButton.setImageResource(direction == 101 ? com.ralterix.sdos.R.mipmap.ic_scale_back : com.ralterix.sdos.R.mipmap.ic_scale_fill);
        floatCloseView.setVisibility(direction >= 102 ? View.VISIBLE : View.INVISIBLE);
        floatBackView.setVisibility(direction >= 102 ? View.VISIBLE : View.INVISIBLE);

    }


    @Override
    public final void dismissControlView(int state, int direction) {
        ViewGroup bottomBar = this.bottomBar;
        ViewGroup topBar = this.topBar;
        ImageView imgPlay = startButton;

        // Hides both bars whatever the state. The play button stays visible only in state 5,
        // matching changeUiWithStateAndMode().
        bottomBar.setVisibility(View.INVISIBLE);
        topBar.setVisibility(View.INVISIBLE);
        // progressBar is made visible while the bars are hidden.
        progressBar.setVisibility(View.VISIBLE);
        if (state != 5) {
            imgPlay.setVisibility(View.INVISIBLE);
        }
        // Only directions of 102 and above touch the float views here; below that they keep
        // whatever visibility they had.
        if (direction >= 102) {
            floatCloseView.setVisibility(View.INVISIBLE);
        }
        if (direction >= 102) {
            floatBackView.setVisibility(View.INVISIBLE);
        }
    }

    public static PopupWindow createPopupWindow(View view) {
        // The last argument makes the popup focusable. Outside touch together with a transparent
        // background drawable lets a tap outside dismiss it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(com.ralterix.sdos.R.style.PopWindowAnimateAlpha);
        return popupWindow;
    }

    /**
     * Hides all control views first and then shows the given ones, so a view in both sets ends up
     * visible. Nulls are skipped, which lets changeUiWithStateAndMode() pass an optional bar as null.
     */
    public final void showOnlyViews(View... viewsToShow) {
        List<View> viewsToHide = controlViews;
        for (View view : viewsToHide) {
            if (view != null) view.setVisibility(View.INVISIBLE);
        }
        for (View view : viewsToShow) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getCoverImageView() {
        return coverImage;
    }

    @Override
    public final void onBuffering(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final boolean showWifiDialog() {
        // exitConfirmEnabled is a final true, so execution goes on to show the dialog and returns
        // true.
        if (!exitConfirmEnabled) return false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(com.ralterix.sdos.R.string.dialog_confirm_message));
        builder.setPositiveButton(getResources().getString(com.ralterix.sdos.R.string.dialog_confirm_ok), new ButtonClickListener(this, 3));
        builder.setNegativeButton(getResources().getString(com.ralterix.sdos.R.string.dialog_confirm_cancel), new DialogClickListener(7));
        builder.create().show();
        return true;
    }

    @Override
    public final void popDefinition(View anchor, List<VideoDefinition> data, int defaultIndex) {
        DefinitionPopup definitionPopup = new DefinitionPopup(getContext(), data, defaultIndex);
        definitionPopup.listener= new DialogDismissListener(this, 17);
        definitionPopup.setOnDismissListener(new DismissListener(this, 1));
        // The negative y offset moves the popup up by its own height plus the anchor's measured
        // height, so it sits above the anchor rather than below it.
        definitionPopup.showAsDropDown(anchor, 0, -definitionPopup.height - anchor.getMeasuredHeight());
        // Cancels any pending run of dismissControlViewRunnable on handler, so it does not fire
        // while the popup is open.
        handler.removeCallbacks(dismissControlViewRunnable);
    }
}
