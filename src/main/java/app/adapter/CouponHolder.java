/*
 * Caches the views of one couponproductitem row for CouponListAdapter; orderNo is bound to the
 * has_used view and useTime to use_time, and only type 2 shows them.
 */
package app.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CouponHolder {
    public TextView name;
    public TextView price;
    public TextView orderNo;
    public TextView validity;
    public TextView restriction;
    public TextView useTime;
    public LinearLayout layout;
    public Button useButton;
    public CouponHolder() {
        super();
    }
}
