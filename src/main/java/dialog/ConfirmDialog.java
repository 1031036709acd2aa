/*
 * Builds its whole view in code each time show runs: a vertical layout with an optional title, the
 * message, and a row holding one button per listener that is set, negative first. The setters only
 * store text and listener, so they must run before show. setConfirmButton and setCancelButton do
 * the same as the positive and negative setters.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with up to two buttons. Set title and message, then the buttons, then show. The
 * negative button (id button2) calls onCancel, the positive one (id button1) onConfirm; the
 * listeners close the dialog themselves.
 */
public class ConfirmDialog extends Dialog {
    public String title;
    public String message;
    private String positiveText;
    private ConfirmDialogListener positiveListener;
    private String negativeText;
    private DialogCancelListener negativeListener;

    public ConfirmDialog(Context context, int style) {
        super(context, style);
    }

    public void setPositiveButton(String text, ConfirmDialogListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogCancelListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void setConfirmButton(String text, ConfirmDialogListener listener) {
        setPositiveButton(text, listener);
    }

    public void setCancelButton(String text, DialogCancelListener listener) {
        setNegativeButton(text, listener);
    }

    @Override
    public void show() {
        Context context = getContext();
        // 16 dp in pixels; a density of 2.0 gives 32 px of padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        // The title is left out when null or empty. The message view is always added, even with a
        // null message.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            content.addView(titleView);
        }
        TextView messageView = new TextView(context);
        // The standard message id lets a caller find this view through findViewById after show.
        messageView.setId(android.R.id.message);
        messageView.setText(message);
        messageView.setPadding(0, padding, 0, padding);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A button appears only when its listener is set; text alone adds none. Setting neither
        // listener leaves a dialog with no buttons.
        if (negativeListener != null) {
            addButton(buttons, android.R.id.button2, negativeText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onCancel();
                }
            });
        }
        if (positiveListener != null) {
            addButton(buttons, android.R.id.button1, positiveText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onConfirm();
                }
            });
        }
        content.addView(buttons);
        // Because the content is rebuilt here, changing the fields and calling show again replaces
        // the whole layout.
        setContentView(content);
        super.show();
    }

    private static void addButton(LinearLayout buttons, int id, String text, View.OnClickListener click) {
        Button button = new Button(buttons.getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(click);
        // Zero width with weight 1 makes a single button fill the row and two buttons split it
        // evenly.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
