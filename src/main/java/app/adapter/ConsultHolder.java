package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of one consultation on the doctor's side (ConsultAdapter2), kept in the row's tag so
 * recycled rows skip findViewById.
 */
public final class ConsultHolder {
    public TextView mobileView;
    public TextView expandView;
    public TextView questionTimeView;
    public TextView answerTimeView;
    public TextView answerView;
    public LinearLayout answerLayout;
    public TextView unansweredView;
    public TextView questionView;
}
