package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of one unfinished-test order (ReportOrderAdapter), kept in the row's tag so recycled
 * rows skip findViewById.
 */
public final class ReportOrderHolder {
    public TextView nameView;
    public TextView orderNoView;
    public TextView orderDateView;
    public View userFlagView;
    public View tinnitusMatchView;
    public View tinnitusTestView;
    public View surveyContainer;
    public LinearLayout surveyList;
}
