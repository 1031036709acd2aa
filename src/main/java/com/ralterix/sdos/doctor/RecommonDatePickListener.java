/*
 * Takes the date picked in a time picker and stores it on RecommonUserCountActivity as a query
 * bound. It also shows the date as a plain year-month-day label. Kind 0 fills the start bound and
 * any other kind fills the end bound, in each case through that activity's static accessors.
 */
package com.ralterix.sdos.doctor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import widget.OnTimeSelectListener;

public final class RecommonDatePickListener implements OnTimeSelectListener {
    public final int kind;
    public final RecommonUserCountActivity activity;

    public RecommonDatePickListener(RecommonUserCountActivity recommonUserCountActivity, int i) {
        this.kind = i;
        this.activity = recommonUserCountActivity;
    }

    @Override
    public final void onTimeSelect(Date date) {
        switch (this.kind) {
            case 0:
                // The start bound keeps the picked clock time, and the Z is literal pattern text
                // rather than a time-zone conversion. The label shows only the day part.
                String sDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
                DateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                RecommonUserCountActivity.setStartTimeDate(this.activity, sDate);
                RecommonUserCountActivity.getStartTimeView(this.activity).setText(formatDate.format(date));
                return;
            default:
                // The end bound fixes the clock part at 23:59:59.999, so a range ending on a given
                // day covers that day up to its last millisecond.
                sDate = new SimpleDateFormat("yyyy-MM-dd'T'23:59:59.999'Z'").format(date);
                formatDate = new SimpleDateFormat("yyyy-MM-dd");
                RecommonUserCountActivity.setEndTimeDate(this.activity, sDate);
                RecommonUserCountActivity.getEndTimeView(this.activity).setText(formatDate.format(date));
                return;
        }
    }
}
