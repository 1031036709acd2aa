/*
 * Handles the buttons of two dialogs in SdosMyTlshowFragment, chosen by mode. Mode 0 is the tips
 * dialog: confirming copies the left and right results into the fragment's EmtlcsInfo, then either
 * submits with QueryData request 1 or calls checkForTinnitus. Mode 1 is the check dialog, whose
 * confirm submits directly. Cancel only closes the dialog for its mode.
 */
package com.ralterix.sdos.zhenduan;

import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class TlshowDialogCallback implements DialogCancelListener, ConfirmDialogListener {
    public final int mode;
    public final SdosMyTlshowFragment fragment;

    public TlshowDialogCallback(SdosMyTlshowFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Any mode other than 1 cancels the tips dialog.
        switch (mode) {
            case 1:
                SdosMyTlshowFragment.peekCheckDialog(fragment).dismiss();
                break;
            default:
                SdosMyTlshowFragment.peekTipsShowDialog(fragment).dismiss();
                break;
        }
    }

    @Override
    public void onConfirm() {
        switch (mode) {
            case 0:
                SdosMyTlshowFragment.peekTipsShowDialog(fragment).dismiss();
                // Each result must be a comma-separated list of eight values, one per field, each
                // passed through checkValue. Fewer than eight parts throws
                // ArrayIndexOutOfBoundsException. split also drops trailing empty parts, so
                // "a,b,,,,,," yields only two.
                String[] split = SdosMyTlshowFragment.peekLeftResult(fragment).split(",");
                String[] split2 = SdosMyTlshowFragment.peekRightResult(fragment).split(",");
                // Left values go to Left_1 through Left_8 and right values to Right_1 through
                // Right_8, in list order.
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setLeft_1(SdosMyTlshowFragment.checkValue(fragment, split[0]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setLeft_2(SdosMyTlshowFragment.checkValue(fragment, split[1]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setLeft_3(SdosMyTlshowFragment.checkValue(fragment, split[2]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setLeft_4(SdosMyTlshowFragment.checkValue(fragment, split[3]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setLeft_5(SdosMyTlshowFragment.checkValue(fragment, split[4]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setLeft_6(SdosMyTlshowFragment.checkValue(fragment, split[5]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setLeft_7(SdosMyTlshowFragment.checkValue(fragment, split[6]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setLeft_8(SdosMyTlshowFragment.checkValue(fragment, split[7]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setRight_1(SdosMyTlshowFragment.checkValue(fragment, split2[0]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setRight_2(SdosMyTlshowFragment.checkValue(fragment, split2[1]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setRight_3(SdosMyTlshowFragment.checkValue(fragment, split2[2]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setRight_4(SdosMyTlshowFragment.checkValue(fragment, split2[3]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setRight_5(SdosMyTlshowFragment.checkValue(fragment, split2[4]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setRight_6(SdosMyTlshowFragment.checkValue(fragment, split2[5]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setRight_7(SdosMyTlshowFragment.checkValue(fragment, split2[6]));
                SdosMyTlshowFragment.peekEmtlcsInfo(fragment).setRight_8(SdosMyTlshowFragment.checkValue(fragment, split2[7]));
                // checkForTinnitus is used only when orderid is non-empty and both tinnitusAssess
                // and tinnitusMatching are 1; every other case submits at once. tinnitusAssess is
                // null-checked, but tinnitusMatching is read directly, so it must be present when
                // this check reaches it.
                if ("".equals(SdosZhenDuanMain.orderid) || SdosZhenDuanMain.statusMap.get("tinnitusAssess") == null || SdosZhenDuanMain.statusMap.get("tinnitusAssess").intValue() != 1 || SdosZhenDuanMain.statusMap.get("tinnitusMatching").intValue() != 1) {
                    new QueryData(1, fragment).getData();
                    return;
                } else {
                    fragment.checkForTinnitus();
                    return;
                }
            default:
                // Any mode other than 0 is treated here as the check dialog.
                SdosMyTlshowFragment.peekCheckDialog(fragment).dismiss();
                new QueryData(1, fragment).getData();
                return;
        }
    }
}
