/*
 * Applies a theme change by recreating SdosSettingInfoMain when the theme listener asks for it.
 */
package com.ralterix.sdos.myinfo;

import theme.ThemeListener;

public final class RecreateCallback implements ThemeListener {
	public final SdosSettingInfoMain activity;

	public RecreateCallback(SdosSettingInfoMain activity) {
		this.activity = activity;
	}

	@Override
	public final void recreateActivity() {
		activity.recreate();
	}
}
