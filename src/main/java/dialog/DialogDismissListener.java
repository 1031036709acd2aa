package dialog;

/**
 * A negative button that only closes a dialog. The kind says what target is.
 */
public final class DialogDismissListener implements DialogCancelListener {
    public final Object target;
    public final int kind;

    public DialogDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel() {
        switch (kind) {
            case 10:
                // ConsultActionHandler: the delete confirmation itself.
                ((ConfirmDialog) target).dismiss();
                break;
        }
    }
}
