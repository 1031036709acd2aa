/*
 * Builds a popup that lists one tappable text row per VideoDefinition and reports the chosen row's
 * index to a listener. The constructor inflates pop_definition, fills it with rows, and measures
 * it once to record its height before anything is shown. A tap calls
 * OnDefinitionSelectedListener.onSelected with the row index, then closes the popup.
 */
package ui.player;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public final class DefinitionPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Must be assigned before the popup is shown, because onClick calls it without a null check.
     */
    public OnDefinitionSelectedListener listener;
    /**
     * Measured content height in pixels, known before showing so a caller can position the popup.
     */
    public final int height;

    public DefinitionPopup(Context context, List data, int selection) {
        ViewGroup decorView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutRes.pop_definition, new FrameLayout(context), false);
        // Twelve density-independent pixels converted to pixels, e.g. density 2.0 gives 24
        // horizontally and 12 top and bottom.
        int pad = ((int) (context.getResources().getDisplayMetrics().density * 12.0f));
        int i = 0;
        while (i < data.size()) {
            VideoDefinition definition = (VideoDefinition) data.get(i);
            TextView tv = new TextView(context);
            // The view id is the list index, which is how onClick recovers which definition was
            // tapped.
            tv.setId(i);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setText(definition.label);
            tv.setTextSize(14.0f);
            tv.setOnClickListener(this);
            // Only the row at the selection index uses colorMain; the others get -1, which as an
            // ARGB int is opaque white.
            tv.setTextColor(selection == i ? context.getResources().getColor(ColorRes.colorMain) : -1);
            decorView.addView(tv);
            i++;
        }
        // AT_MOST 1080 by 1920 bounds the measurement so the recorded height reflects wrapped
        // content even before the popup is attached.
        decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        height = decorView.getMeasuredHeight();
        setContentView(decorView);
        // -2 is WRAP_CONTENT, so the popup sizes to the rows instead of the screen.
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the inflated layout's own background is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public final void onClick(View v) {
        // Listener runs before dismiss, with the tapped row's index as its argument.
        listener.onSelected(v.getId());
        dismiss();
    }
}
