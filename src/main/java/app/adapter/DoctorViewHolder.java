/*
 * Caches the views of one doctor cell so DoctorAdapter finds them once per inflated cell.
 */
package app.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class DoctorViewHolder {

	public TextView name, dept, sex, title;
	public ImageView photo;
	public Button button;

}
