package com.ralterix.sdos.zhenduan;

import android.app.Activity;
import android.widget.TextView;

import com.ralterix.sdos.StubServerSupport;

import org.robolectric.shadows.ShadowDialog;

/** What a user reads and taps, each tap followed by the app's background work. */
public final class Ui {
	private Ui() {
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void tap(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		StubServerSupport.settle();
	}

	/** The message of the dialog on top. */
	public static String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** Taps a button (android.R.id.button1/2) of the dialog on top. */
	public static void tapDialog(int button) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		StubServerSupport.settle();
	}
}
