/*
 * Click handler whose only behavior is whether to dismiss the dialog, chosen by the type fixed at
 * construction.
 */
package app.webview;

import android.content.DialogInterface;
import android.view.View;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public DialogClickListener(final int type) {

        this.type = type;
    }

    private void onPositiveClick(final DialogInterface dialog, final int which) {
    }

    private void onNeutralClick(final DialogInterface dialog, final int which) {
    }

    private void onNegativeClick(final DialogInterface dialog, final int which) {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        // The pressed button is ignored. Types 2, 5 and 6 leave the dialog open and every other
        // type dismisses it; type 7 dismisses and then falls into the empty 5/6 case.
        switch (type) {
            case 2:
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                // falls through
            case 5:
            case 6:
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
