package anim;

import com.ralterix.sdos.base.BaseActivity;

import dialog.DialogCancelListener;

/** The negative button of BaseActivity's sleep-timer dialog (kind 10): closes the dialog. */
public final class AnimationEndCallback implements DialogCancelListener {

	public final Object target;
	public final int kind;

	public AnimationEndCallback(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void onCancel() {
		BaseActivity.getShowExitDialog((BaseActivity) target).dismiss();
	}
}
