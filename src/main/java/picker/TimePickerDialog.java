package picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import widget.OnTimeSelectListener;

/**
 * Picks a day. initView builds it, initData keeps it to today and earlier; the confirm button
 * (id button1) closes it and hands the day to onTimeSelectListener.
 */
public class TimePickerDialog extends Dialog {
    public OnTimeSelectListener onTimeSelectListener;
    private DatePicker datePicker;

    public TimePickerDialog(Context context) {
        super(context);
    }

    public void initView() {
        Context context = getContext();
        datePicker = new DatePicker(context);
        Button confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onTimeSelectListener.onTimeSelect(new GregorianCalendar(datePicker.getYear(),
                        datePicker.getMonth(), datePicker.getDayOfMonth()).getTime());
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(confirm);
        setContentView(content);
    }

    public void initData() {
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    // The same two steps under the names the screens call them by.
    public void initViews() { initView(); }
    public void initOptions() { initData(); }
    public void setDefaults() { initData(); }
    public void initPicker() { initView(); initData(); }

    /** Shows the day given as yyyy-MM-dd; other text leaves the picker as it is. */
    public void setTime(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            // not a day
        }
    }

    public void setDate(String date) {
        setTime(date);
    }
}
