/*
 * Marks the chosen answer among a question's option views in SdosQuestionActivity. Every view in
 * the activity's view map gets a drawable. The option whose key equals value gets xib01 and has
 * its key recorded in the result map under this question's key, and all the others get xiab.
 */
package com.ralterix.sdos.zhenduan;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralterix.sdos.R;

public final class OptionClickListener implements View.OnClickListener {
    public final SdosQuestionActivity activity;
    public final String key, value;

    public OptionClickListener(SdosQuestionActivity activity, String str, String str2) {
        this.activity = activity;
        key = str;
        value = str2;
    }

    @Override
    public final void onClick(View view) {
        Drawable topDrawable;
        for (String optionKey : SdosQuestionActivity.getViewMap(activity).keySet()) {
            if (optionKey.equals(value)) {
                SdosQuestionActivity.getResultMap(activity).put("" + key, optionKey);
                topDrawable = activity.getResources().getDrawable(R.drawable.xib01);
            } else {
                topDrawable = activity.getResources().getDrawable(R.drawable.xiab);
            }
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; otherwise nothing would be drawn.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            // When the flag is set the marker goes below the text, and otherwise it goes to the
            // right; the padding is tendp in both cases.
            if (SdosQuestionActivity.isFlagSet(activity)) {
                SdosQuestionActivity.getViewMap(activity).get(optionKey).setCompoundDrawables(null, null, null, topDrawable);
            } else {
                SdosQuestionActivity.getViewMap(activity).get(optionKey).setCompoundDrawables(null, null, topDrawable, null);
            }
            SdosQuestionActivity.getViewMap(activity).get(optionKey).setCompoundDrawablePadding(activity.tendp);
        }
    }
}
