/*
 * A single dialog-button listener whose work depends on kind. Kind 0 reports a MultiSelectTask's
 * selection to its callback, 1 deletes the chosen image path from a BaseUploadImageActivity, 2
 * finishes a SdosPayActivity, 3 dismisses and prepares an SdosQSVideoView, and any other value
 * does the same for a DemoQSVideoView.
 */
package com.ralterix.sdos.base;

import android.content.DialogInterface;

import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.kepuview.SdosQSVideoView;

import org.song.videoplayer.DemoQSVideoView;

public final class ButtonClickListener implements DialogInterface.OnClickListener {

	/**
	 * onClick casts this to the type that kind selects; a mismatched pair throws
	 * ClassCastException.
	 */
	public final Object target;
	public final int kind;

	public ButtonClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.kind) {
			case 0: {
				MultiSelectTask multiSelectTask = (MultiSelectTask) target;
				final IdSelectListener callback = multiSelectTask.callback;
				callback.selectId(multiSelectTask.spinnerIndex, multiSelectTask.selectedIds, multiSelectTask.selectedNames);
				return;
			}

			case 1: {
				BaseUploadImageActivity ptr = (BaseUploadImageActivity) this.target;
				ptr.urlList.remove(BaseUploadImageActivity.getPosition(ptr));
				ptr.takePhotoViewAdapter.notifyDataSetChanged();
				return;
			}

			case 2: {
				SdosPayActivity payActivity = (SdosPayActivity) this.target;
				payActivity.finish();
				return;
			}

			case 3: {
				dialogInterface.dismiss();
				int initialState = SdosQSVideoView.INITIAL_STATE;
				SdosQSVideoView ptr = (SdosQSVideoView) this.target;
				ptr.prepareMediaPlayer();
				return;
			}

			default: {
				DemoQSVideoView ptr = (DemoQSVideoView) this.target;
				dialogInterface.dismiss();
				ptr.prepareMediaPlayer();
				return;
			}
		}
	}
}
