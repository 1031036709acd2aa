package dialog;

/** The one button of a ReminderDialog. */
public interface SaveDialogListener {

    void onSave();
}
