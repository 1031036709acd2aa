/*
 * One click listener class shared by three kinds of button, chosen by mode. Modes 0 and 1 close
 * the fragment's dialog, then mode 0 issues QueryData request 1 and mode 1 empties plist and
 * rebuilds the results. Any other mode treats the target as a TextView and toggles it between one
 * line and expanded.
 */
package com.ralterix.sdos.zhenduan;

import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.weblogic.QueryData;

public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MultiClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                SdosEmcxFragment fragment = (SdosEmcxFragment) target;
                fragment.dialog.cancel();
                new QueryData(1, fragment).getData();
                break;
            case 1:
                SdosEmcxFragment fragment2 = (SdosEmcxFragment) target;
                fragment2.dialog.cancel();
                SdosEmcxFragment.getPlist(fragment2).clear();
                SdosEmcxFragment.invokeAddResult(fragment2);
                break;
            default:
                TextView textView = (TextView) target;
                // For example, a view showing 1 line grows to 100 lines, and a view at 100 lines,
                // or at any other count, goes back to 1.
                if (textView.getMaxLines() == 1) {
                    textView.setMaxLines(100);
                    return;
                } else {
                    textView.setMaxLines(1);
                    return;
                }
        }
    }
}
