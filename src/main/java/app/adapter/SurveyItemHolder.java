/*
 * Caches a survey row's title, image and button; the button is cast to Button whenever its text is
 * set.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SurveyItemHolder {
	public TextView title;
	public ImageView image;
	public View button;
}
