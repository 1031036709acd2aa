package dialog;

/** The negative button of a ConfirmDialog. */
public interface DialogCancelListener {

    void onCancel();
}
