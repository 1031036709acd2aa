/*
 * Holds the name text and circular avatar image of one profile row.
 */
package app.adapter;

import android.widget.TextView;

import com.ralterix.sdos.wheel.CircleSdosImageView;

public final class ProfileViewHolder {

	public TextView name;
	public CircleSdosImageView avatar;

}
