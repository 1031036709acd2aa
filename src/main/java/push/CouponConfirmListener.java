package push;

import com.ralterix.sdos.weblogic.QueryData;

import app.adapter.ActionClickListener;
import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;

/**
 * The confirm button of the "claim this coupon?" dialog (ActionClickListener kind 3): closes the
 * dialog and sends the listener's request 1, which saves the coupon for the user.
 */
public final class CouponConfirmListener implements ConfirmDialogListener {
    public final ActionClickListener listener;
    public final ConfirmDialog dialog;
    /** The one caller passes false. */
    public final boolean flag;

    public CouponConfirmListener(ActionClickListener listener, ConfirmDialog dialog, boolean flag) {
        this.listener = listener;
        this.dialog = dialog;
        this.flag = flag;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        new QueryData(1, listener).getData();
    }
}
