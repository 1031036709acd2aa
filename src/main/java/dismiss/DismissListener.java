package dismiss;

import android.widget.PopupWindow;

import com.ralterix.sdos.kepuview.SdosQSVideoView;

/**
 * A popup's dismiss listener; kind says which. Kind 1: SdosQSVideoView's definition list, after
 * which the player's controls hide again on their timer.
 */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final Object owner;
    public final int kind;

    public DismissListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 1:
                ((SdosQSVideoView) owner).startDismissControlViewTimer(1314);
                break;
        }
    }
}
