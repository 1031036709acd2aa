package dialog;

import com.ralterix.sdos.buy.SdosYyxqActivity;
import com.ralterix.sdos.kepuview.SdosQSVideoView;

import ui.player.OnDefinitionSelectedListener;

/**
 * A negative button that only closes a dialog. The kind says what target is. Kind 17 is instead
 * the pick in SdosQSVideoView's definition list.
 */
public final class DialogDismissListener implements DialogCancelListener, OnDefinitionSelectedListener {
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
            case 13:
                // SdosYyxqActivity: the prompt shown before a purchase.
                SdosYyxqActivity.getShowPromptDialog((SdosYyxqActivity) target).dismiss();
                break;
        }
    }

    @Override
    public void onSelected(int i) {
        switch (kind) {
            case 17:
                // SdosQSVideoView plays the picked definition.
                ((SdosQSVideoView) target).switchVideo(i);
                break;
        }
    }
}
