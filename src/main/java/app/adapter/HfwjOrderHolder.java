/*
 * Holds the order title, number and date texts and the survey container of one recycled
 * HfwjOrderAdapter row.
 */
package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class HfwjOrderHolder {
    public TextView orderTitleView;
    public TextView orderIdView;
    public TextView orderDateView;
    public LinearLayout surveyContainer;

}
