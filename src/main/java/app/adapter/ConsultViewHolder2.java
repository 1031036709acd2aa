package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of one shared consultation (ConsultAdapter3), kept in the row's tag so recycled rows
 * skip findViewById.
 */
public final class ConsultViewHolder2 {
    public TextView userView;
    public TextView doctorView;
    public TextView replyView;
    public TextView questionTimeView;
    public TextView answerTimeView;
    public TextView answerView;
    public LinearLayout answerLayout;
    public TextView questionView;
    public TextView hiddenView;
}
