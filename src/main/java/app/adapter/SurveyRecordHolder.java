/*
 * Caches a record row's title, its feedback text and the container that receives one child row per
 * survey.
 */
package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class SurveyRecordHolder {
	public TextView titleView;
	public TextView feedbackView;
	public LinearLayout surveyContainer;
}
