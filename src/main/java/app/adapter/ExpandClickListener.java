/*
 * Switches a pair of text views between a two-line preview and up to 100 lines when an expand
 * control is tapped. The caller constructs it with a mode, then sets textView, list, toggleView
 * and depth directly before attaching it. onClick casts list and toggleView to TextView. The
 * current max-lines value of textView decides which way to switch, so the fold state lives in the
 * views, not in the listener.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;

public final class ExpandClickListener implements View.OnClickListener {
    public View toggleView;
    public TextView textView;
    public int depth;
    /**
     * Typed as Object but cast to TextView on every tap, so it must hold a TextView by then.
     */
    public Object list;
    public final int mode;


    public ExpandClickListener(int mode) {
        super();
        this.mode = mode;
    }

    // Modes 0 and 1 fold or unfold two text views. (The Fragmentation library's debug-hierarchy
    // mode, never constructed here, is left out with that library.)
    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Any depth other than 1 makes the tap a no-op.
                if (depth == 1) {
                    // Exactly 2 max lines counts as folded; any other value counts as expanded, so
                    // the first tap on a view not set to 2 folds it.
                    if (textView.getMaxLines() == 2) {
                        ((TextView) toggleView).setText("\u6298\u53e0");
                        ((TextView) toggleView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                        // 100 lines is the expanded cap; longer text stays cut at 100 lines.
                        textView.setMaxLines(100);
                        ((TextView) list).setMaxLines(100);
                    } else {
                        ((TextView) toggleView).setText("\u5c55\u5f00");
                        ((TextView) toggleView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                        textView.setMaxLines(2);
                        ((TextView) list).setMaxLines(2);
                    }
                }
                break;
            // Mode 1 performs the same steps as mode 0.
            case 1:
                if (depth == 1) {
                    if (textView.getMaxLines() == 2) {
                        ((TextView) toggleView).setText("\u6298\u53e0");
                        ((TextView) toggleView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                        textView.setMaxLines(100);
                        ((TextView) list).setMaxLines(100);
                    } else {
                        ((TextView) toggleView).setText("\u5c55\u5f00");
                        ((TextView) toggleView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                        textView.setMaxLines(2);
                        ((TextView) list).setMaxLines(2);
                    }
                }
                break;
        }
    }
}
