package dialog;

import android.content.Context;
import android.text.TextUtils;

/**
 * A notice with one button. Set title and message, the button's confirmText and listener, then
 * show. The button (ConfirmDialog's positive one, id button1) calls onSave; the listener closes
 * the dialog itself.
 */
public class ReminderDialog extends ConfirmDialog {
    public String confirmText;
    public SaveDialogListener listener;

    public ReminderDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public void show() {
        setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                listener.onSave();
            }
        });
        super.show();
    }
}
