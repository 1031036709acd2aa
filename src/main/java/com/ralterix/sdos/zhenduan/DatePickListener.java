/*
 * Writes a date chosen in a time picker into a birth-date text view as a zero-padded
 * year-month-day string. The mode picks the target: 0 casts the fragment to SdosFullMyFragment and
 * fills btn_input_birth in its host activity, and any other value casts it to SdosMyFragment and
 * fills tv_mybirth.
 */
package com.ralterix.sdos.zhenduan;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import widget.OnTimeSelectListener;

public final class DatePickListener implements OnTimeSelectListener {
    /**
     * Only 0 is treated specially, and the fragment passed in must match the class this value
     * selects or the cast in onTimeSelect fails.
     */
    public final int mode;
    public final Fragment fragment;

    public DatePickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSelect(Date date) {
        switch (mode) {
            case 0:
                SdosFullMyFragment fullMyFragment = (SdosFullMyFragment) fragment;
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                TextView textView = (TextView) SdosFullMyFragment.getHostActivity(fullMyFragment).findViewById(R.id.btn_input_birth);
                textView.setText(dateFormat.format(date));
                break;
            default:
                SdosMyFragment myFragment = (SdosMyFragment) fragment;
                DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                TextView txtdate = (TextView) SdosMyFragment.getActivityOf(myFragment).findViewById(R.id.tv_mybirth);
                txtdate.setText(dateformat.format(date));
                break;
        }
    }
}
