package listener;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/**
 * A click listener for several screens; kind says which, owner is the screen or adapter and
 * position the row (or, for kind 7, a view id).
 */
public final class ClearTextListener implements View.OnClickListener {
    public final int position;
    public final Object owner;
    public final int kind;

    public ClearTextListener(int position, Object owner, int kind) {
        this.position = position;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                // BaseActivity.clearEditText: the clear button empties the EditText.
                ((EditText) ((Activity) owner).findViewById(position)).setText("");
                break;
        }
    }
}
