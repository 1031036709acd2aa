package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;

import java.util.ArrayList;

import me.yokeyword.fragmentation.debug.DebugHierarchyViewContainer;

/**
 * Shared click handler whose fields are public. Callers of the one-argument constructor must set
 * them before the first click.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public View toggleView;
    public TextView textView;
    public int depth;
    public Object list;
    public final int mode;


    /**
     * Modes 0 and 1 need textView, toggleView, list (a TextView) and depth set afterwards.
     */
    public ExpandClickListener(int mode) {
        super();
        this.mode = mode;
    }

    // Modes 0 and 1 fold or unfold two text views; any other mode expands or collapses a debug hierarchy entry.
    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Folding acts only when depth is 1. A max line count of exactly 2 counts as
                // folded. Any other count, the initial one included, folds to 2 lines.
                if (depth == 1) {
                    if (textView.getMaxLines() == 2) {
                        ((TextView) toggleView).setText("\u6298\u53e0");
                        ((TextView) toggleView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                        // Expanding allows at most 100 lines, so longer text stays cut off.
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
            default:
                int finalDepth;
                // These casts hold only for the four-argument constructor, where list is an
                // ArrayList and toggleView a DebugHierarchyViewContainer.
                ArrayList finalList = (ArrayList) list;
                finalDepth = depth;
                final DebugHierarchyViewContainer finalContainer = (DebugHierarchyViewContainer) toggleView;

                // With no isexpand tag, this is the first click: textView is marked expanded and
                // the children are added. Later clicks read and flip the tag on the clicked view.
                if (v.getTag(me.yokeyword.fragmentation.R.id.isexpand) != null) {
                    boolean isExpand = (Boolean) v.getTag(me.yokeyword.fragmentation.R.id.isexpand);
                    if (isExpand) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(me.yokeyword.fragmentation.R.drawable.fragmentation_ic_right, 0, 0, 0);
                        // The loop walks backwards so each removal leaves the indexes still to
                        // visit unchanged. Every child tagged with a hierarchy depth of at least
                        // finalDepth goes.
                        for (int i = finalContainer.b.getChildCount() - 1; i >= 0; i--) {
                            View childAt = finalContainer.b.getChildAt(i);
                            if (childAt.getTag(me.yokeyword.fragmentation.R.id.hierarchy) != null
                                    && (int) childAt.getTag(me.yokeyword.fragmentation.R.id.hierarchy) >= finalDepth) {
                                finalContainer.b.removeView(childAt);
                            }
                        }
                    } else {
                        finalContainer.d(finalList, finalDepth, textView);
                        textView.setCompoundDrawablesWithIntrinsicBounds(me.yokeyword.fragmentation.R.drawable.fragmentation_ic_expandable, 0, 0, 0);
                    }
                    v.setTag(me.yokeyword.fragmentation.R.id.isexpand, !isExpand);
                } else {
                    textView.setTag(me.yokeyword.fragmentation.R.id.isexpand, true);
                    finalContainer.d(finalList, finalDepth, textView);
                    textView.setCompoundDrawablesWithIntrinsicBounds(me.yokeyword.fragmentation.R.drawable.fragmentation_ic_expandable, 0, 0, 0);
                }
                break;
        }
    }

    /**
     * This constructor always uses mode 2, the hierarchy toggle.
     */
    public ExpandClickListener(DebugHierarchyViewContainer linearLayout, TextView content, int depth, ArrayList children) {
        mode = 2;
        this.toggleView = linearLayout;
        this.textView = content;
        this.depth = depth;
        this.list = children;
    }
}
