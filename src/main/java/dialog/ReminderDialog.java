package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with one button. Set title and message, the button's confirmText and listener, then
 * show. The button (id button1) calls onSave; the listener closes the dialog itself.
 */
public class ReminderDialog extends Dialog {
    public String title;
    public String message;
    public String confirmText;
    public SaveDialogListener listener;

    public ReminderDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public void show() {
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            content.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setText(message);
        messageView.setPadding(0, padding, 0, padding);
        content.addView(messageView);
        Button confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSave();
            }
        });
        content.addView(confirm);
        setContentView(content);
        super.show();
    }
}
