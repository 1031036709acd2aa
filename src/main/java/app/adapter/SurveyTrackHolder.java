/*
 * Caches a tracking row's title, image, detail button and the view that shows the push count.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SurveyTrackHolder {
	public TextView title;
	public ImageView image;
	public View button;
	public TextView countView;
}
