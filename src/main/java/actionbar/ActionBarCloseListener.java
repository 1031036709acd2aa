/*
 * Callback that finishes work on the ActionBarContextView held in contextView. b sets the flag and
 * c runs the view's a hook and clears it. a acts only while the flag is clear: it drops f_3 and
 * passes visibility to the view's b.
 */
package actionbar;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.T_2;

public final class ActionBarCloseListener implements T_2 {
    public int visibility;
    public Object contextView;
    public boolean started ;
    @Override
    public void a() {
        // A set flag means b ran since the last c, so a leaves the view untouched.
        if (this.started ) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) contextView;
        actionBarContextView.f_3 = null;
        ActionBarContextView.b(actionBarContextView, this.visibility);
    }

    @Override
    public void b(View view) {
        this.started = true;
    }

    @Override
    public void c() {
        ActionBarContextView.a((ActionBarContextView) contextView);
        this.started = false;
    }
}
