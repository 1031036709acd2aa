package widget;

import java.util.Date;

/** Gets the day picked in a TimePickerDialog. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date);
}
