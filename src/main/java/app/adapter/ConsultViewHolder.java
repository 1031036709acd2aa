package app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views kept in the row's tag so recycled rows skip findViewById. ConsultAdapter fills the
 * consultation fields, SurveyAdapter the name, time, status and avatar fields (and questionView).
 */
public final class ConsultViewHolder {
    public TextView doctorNameView;
    public TextView expandView;
    public TextView questionTimeView;
    public TextView answerTimeView;
    public TextView answerView;
    public LinearLayout answerLayout;
    public TextView questionView;
    public TextView deleteView;
    public TextView payView;
    public TextView nameView;
    public TextView timeView;
    public TextView statusView;
    public ImageView avatarView;
}
