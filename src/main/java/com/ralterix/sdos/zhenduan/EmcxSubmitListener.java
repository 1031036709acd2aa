/*
 * Handles the buttons of the tinnitus matching fragment, with every value read and written through
 * the fragment's static accessors. Action 0 and action 1 each close a dialog, action 3 runs
 * showSummary, and any other code adds one tinnitus entry to the fragment's list. An entry records
 * the ear and then either a matched sound (type and tone frequency, isMatching "0") or a typed
 * description (isMatching "1"). After an entry is added, the fragment's list view is refreshed and
 * a ScrollOrPlayTask is posted to its handler; the summary also builds a text of all entries and
 * asks the fragment to confirm submission.
 */
package com.ralterix.sdos.zhenduan;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.EmcsInfo;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;
import dialog.SaveDialogListener;
import util.ToastUtil;

/**
 * One object serves the reminder's button and the confirm and cancel buttons; action picks the job
 * whichever button calls it.
 */
public final class EmcxSubmitListener implements SaveDialogListener,ConfirmDialogListener, DialogCancelListener {
    public final int action; // 0:关闭声明提醒 1:关闭删除确认框 2:添加耳鸣音 3:汇总并提交
    /**
     * The fragment owns the entry list, dialogs and handler that every branch uses.
     */
    public final SdosEmcxFragment fragment;

    public EmcxSubmitListener(SdosEmcxFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(){
        switch (this.action) {
            case 0: {
                SdosEmcxFragment.getStartSts(fragment).dismiss();
                break;
            }
            case 1: {
                SdosEmcxFragment.getCheckdeleteDialog(fragment).dismiss();
                break;
            }
            case 3: {
                showSummary();
                break;
            }
            default: {
                // The dialog is closed before validation, so a duplicate or an empty description
                // still closes it before the toast shows.
                SdosEmcxFragment.getChecktjDialog(fragment).dismiss();

                EmcsInfo info = new EmcsInfo();
                info.setEar(SdosEmcxFragment.getEdid(fragment));
                if (SdosEmcxFragment.isPp(fragment)) {
                    info.setTinnType(SdosEmcxFragment.getTinnType(fragment));
                    info.setToneFreq(SdosEmcxFragment.getToneFreq(fragment));
                    info.setIsMatching("0");
                    // An entry counts as a duplicate only when ear, tinnitus type and tone
                    // frequency all equal those of an existing entry; a typed description is never
                    // checked for duplicates.
                    if (SdosEmcxFragment.getPlist(fragment) != null && SdosEmcxFragment.getPlist(fragment).size() > 0) {
                        for (int i = 0; i < SdosEmcxFragment.getPlist(fragment).size(); i++) {
                            if (SdosEmcxFragment.getEdid(fragment).equals(SdosEmcxFragment.getPlist(fragment).get(i).getEar())
                                    && SdosEmcxFragment.getTinnType(fragment).equals(SdosEmcxFragment.getPlist(fragment).get(i).getTinnType())
                                    && SdosEmcxFragment.getToneFreq(fragment).equals(SdosEmcxFragment.getPlist(fragment).get(i).getToneFreq())) {
                                ToastUtil.show("已添加过相同数据！");
                                return;
                            }
                        }
                    }
                } else {
                    // The description comes from the host activity's input field and is trimmed,
                    // so text made only of spaces counts as empty and is refused.
                    SdosEmcxFragment.setDesc(fragment, ((EditText) SdosEmcxFragment.getHostActivity(fragment).findViewById(R.id.ed_emcx_input)).getText().toString().trim());
                    if (TextUtils.isEmpty(SdosEmcxFragment.getDesc(fragment)) || "".equals(SdosEmcxFragment.getDesc(fragment))) {
                        ToastUtil.show("请输入描述信息！");
                        return;
                    }
                    info.setDesc(SdosEmcxFragment.getDesc(fragment));
                    info.setIsMatching("1");
                }
                SdosEmcxFragment.getPlist(fragment).add(info);
                SdosEmcxFragment.invokeAddResult(fragment);
                // Task code 0 is posted here, while showSummary posts code 1, so ScrollOrPlayTask
                // can tell the two paths apart.
                SdosEmcxFragment.getHandler(fragment).post(new ScrollOrPlayTask(this, 0));
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(fragment.getActivity(), "您已选择成功，可再添加其他耳鸣音！", 0).show();
            }
        }
    }

    @Override
    public void onCancel()
    {
        onConfirm();
    }

    @Override
    public void onSave()
    {
        onConfirm();
    }

    // 添加当前耳鸣音后汇总全部已选耳鸣音，弹出提交确认
    public void showSummary() {
        SdosEmcxFragment.getChecktjDialog(fragment).dismiss();
        // Builds an entry the same way as the default branch of onConfirm, but without the
        // duplicate check, so the current selection is always added before the summary.
        EmcsInfo info = new EmcsInfo();
        {
            info.setEar(SdosEmcxFragment.getEdid(fragment));
            if (SdosEmcxFragment.isPp(fragment)) {
                info.setTinnType(SdosEmcxFragment.getTinnType(fragment));
                info.setToneFreq(SdosEmcxFragment.getToneFreq(fragment));
                info.setIsMatching("0");
            } else {
                SdosEmcxFragment.setDesc(fragment, ((EditText) SdosEmcxFragment.getHostActivity(fragment).findViewById(R.id.ed_emcx_input)).getText().toString().trim());
                if (TextUtils.isEmpty(SdosEmcxFragment.getDesc(fragment))) {
                    ToastUtil.show("请输入描述信息！");
                    return;
                }
                info.setDesc(SdosEmcxFragment.getDesc(fragment));
                info.setIsMatching("1");
            }
        }
        SdosEmcxFragment.getPlist(fragment).add(info);
        SdosEmcxFragment.invokeAddResult(fragment);
        SdosEmcxFragment.getHandler(fragment).post(new ScrollOrPlayTask(this, 1));
        String temp = "";
        // Each entry gives one line: an ear label chosen from "left", "right" or anything else
        // (both ears), then the tinnitus type for a matched sound or the description for a typed
        // one.
        for (EmcsInfo ei : SdosEmcxFragment.getPlist(fragment)) {
            if ("left".equals(ei.getEar())) {
                temp = temp + "左耳              ";
            } else if ("right".equals(ei.getEar())) {
                temp = temp + "右耳             ";
            } else {
                temp = temp + "双耳             ";
            }
            if ("0".equals(ei.getIsMatching())) {
                temp = temp + ei.getTinnType();
            } else {
                // Descriptions are cut to 8 characters; for example "abcdefghij" shows as
                // "abcdefgh...".
                if (ei.getDesc().length() > 8) {
                    temp = temp + ei.getDesc().substring(0, 8) + "...";
                } else {
                    temp = temp + ei.getDesc();
                }
            }
            temp = temp + "\n";
        }

        // The fragment shows the built text plus the submit or cancel prompt; what happens on
        // either choice is decided there.
        fragment.checkForTinnitus(temp + "\n确认请点击“提交”，否则点击“取消”，之前的数据清空，不保存");
    }
}
