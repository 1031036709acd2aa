/*
 * One listener class serves three buttons. The kind fixed at construction picks which static
 * ThemeSettingsActivity handler receives the activity and the clicked view.
 */
package appearance;

import android.view.View;

import com.ralterix.sdos.theme.ThemeSettingsActivity;

/** Clicks of ThemeSettingsActivity: 0 back, 1 light mode, 2 dark mode. */
public final class ThemeClickListener implements View.OnClickListener {

	public final ThemeSettingsActivity activity;
	public final int kind;

	public ThemeClickListener(ThemeSettingsActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0:
				ThemeSettingsActivity.onBackClick(activity, v);
				return;
			case 1:
				ThemeSettingsActivity.onLightModeClick(activity, v);
				return;
			// Any kind other than 0 or 1 lands here, so kind 2 and any other value both select
			// dark mode.
			default:
				ThemeSettingsActivity.onDarkModeClick(activity, v);
		}
	}
}
