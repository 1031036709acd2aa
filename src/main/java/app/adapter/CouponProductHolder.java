/*
 * Caches the views of one couponproductitem row for CouponAdapter; statusText is bound to has_used
 * and extraText to use_time, and CouponAdapter hides both on every bind.
 */
package app.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CouponProductHolder {
    public LinearLayout layout;
    public TextView name;
    public TextView price;
    public TextView restriction;
    public TextView validity;
    public TextView statusText;
    public TextView extraText;
    public Button useButton;
}
