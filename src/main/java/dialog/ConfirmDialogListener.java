package dialog;

/** The positive button of a ConfirmDialog. */
public interface ConfirmDialogListener {

    void onConfirm();
}
