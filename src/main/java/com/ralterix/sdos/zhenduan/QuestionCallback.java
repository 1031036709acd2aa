/*
 * Handles the save, confirm and cancel buttons of the dialogs in SdosQuestionActivity. Saving on
 * the last page either opens SdosEmwcActivity or marks tinnitusAssess as 1 in
 * SdosZhenDuanMain.statusMap and closes. Confirm issues QueryData request 2.
 */
package com.ralterix.sdos.zhenduan;

import android.content.Intent;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;
import dialog.SaveDialogListener;
import util.ToastUtil;

public final class QuestionCallback implements SaveDialogListener, ConfirmDialogListener, DialogCancelListener {
    public final SdosQuestionActivity activity;

    public QuestionCallback(SdosQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        SdosQuestionActivity.getTjtxDialog(activity).dismiss();
        if (SdosQuestionActivity.isLastPage(activity)) {
            // Both statusMap entries must be present, because intValue is called on them directly,
            // and tinnitusTest is read only when tinnitusMatching is 1. The flow moves on only
            // when both are 1 and the activity reports it is not answered.
            if (SdosZhenDuanMain.statusMap.get("tinnitusMatching").intValue() == 1 && SdosZhenDuanMain.statusMap.get("tinnitusTest").intValue() == 1 && !SdosQuestionActivity.isAnswered(activity)) {
                BaseActivity.frtype = "2";
                ToastUtil.cancelToast();
                Intent intent = new Intent();
                intent.setClass(activity, SdosEmwcActivity.class);
                // On this path the activity is not finished and tinnitusAssess stays unchanged.
                activity.startActivity(intent);
                return;
            }
            ToastUtil.showToast("");
            SdosZhenDuanMain.statusMap.put("tinnitusAssess", 1);
            activity.finish();
            return;
        }
        // Before the last page, the activity just closes without touching statusMap.
        ToastUtil.showToast("");
        activity.finish();
    }

    @Override
    public void onCancel() {
        SdosQuestionActivity.getCheckForTinnitusDialog(activity).dismiss();
    }

    @Override
    public void onConfirm() {
        SdosQuestionActivity.getCheckForTinnitusDialog(activity).dismiss();
        new QueryData(2, activity).getData();
    }
}
