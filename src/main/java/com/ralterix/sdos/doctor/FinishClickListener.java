/*
 * Closes one of three screens when a view is clicked. The constructor's kind picks which activity
 * class the held activity is cast to before finish is called.
 */
package com.ralterix.sdos.doctor;

import android.app.Activity;
import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public FinishClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((DoctorVertigoActivity) this.activity).finish();
                return;
            case 1:
                ((ProjectIntroductionActivity) this.activity).finish();
                return;
            // Any kind other than 0 or 1 casts to RecommonUserCountActivity, which passes 2 for
            // its back arrow. A kind that does not match the activity's class throws
            // ClassCastException on click.
            default:
                ((RecommonUserCountActivity) this.activity).finish();
                return;
        }
    }
}
