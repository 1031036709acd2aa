/*
 * Signs up a fresh user and opens the to-do list from the My tab, where textView_orders starts out
 * visible. The test follows ok_data into SdosPersonInfo, fills and submits the form, then resumes
 * the to-do list and checks that the entry is now gone. Each activity is built from the intent the
 * previous one started, because Robolectric launches none by itself.
 */
package com.ralterix.sdos.zhenduan;

import static com.ralterix.sdos.zhenduan.Ui.tap;
import static com.ralterix.sdos.zhenduan.Ui.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.myinfo.SdosPersonInfo;
import com.ralterix.sdos.myinfo.SdosWillDoSel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Completing the personal info from the to-do list (SdosPersonInfo hosting SdosFullMyFragment). */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@Test
	public void toDoListCompletesThePersonalInfo() throws Exception {
		Accounts.signUp();
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		tap(main.get(), R.id.sdos_myinfo);
		tap(main.get(), R.id.img9);
		ActivityController<SdosWillDoSel> toDo = Robolectric.buildActivity(SdosWillDoSel.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		StubServerSupport.settle();
		assertEquals(View.VISIBLE, toDo.get().findViewById(R.id.textView_orders).getVisibility());
		tap(toDo.get(), R.id.ok_data);
		// The to-do list is paused and stopped, not destroyed, so it can later be restarted as if
		// the user came back.
		toDo.pause().stop();

		ActivityController<SdosPersonInfo> info = Robolectric.buildActivity(SdosPersonInfo.class,
				shadowOf(toDo.get()).getNextStartedActivity()).setup();
		StubServerSupport.settle();
		SdosPersonInfo a = info.get();
		((EditText) a.findViewById(R.id.tv_user_name)).setText("赵六");
		tap(a, R.id.tv_gender_woman);
		tap(a, R.id.btn_input_birth);
		// The picker is child 0 of the positive button's parent. Month 5 is June because months
		// are 0-based, so the birth date becomes 1975-06-01.
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) ((ViewGroup) picker.findViewById(android.R.id.button1).getParent()).getChildAt(0)).updateDate(1975, 5, 1);
		tapDialog(android.R.id.button1);
		((EditText) a.findViewById(R.id.tv_ninnitus_age)).setText("5");
		((EditText) a.findViewById(R.id.et_moth_mul)).setText("6");
		tap(a, R.id.bt_go);
		// A successful submit is seen only through this toast text.
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		info.pause().stop().destroy();

		// Restarting runs the list's return callbacks. The settle lets any reload finish before
		// the visibility is checked.
		toDo.restart().start().resume();
		StubServerSupport.settle();
		assertEquals(View.GONE, toDo.get().findViewById(R.id.textView_orders).getVisibility());
		toDo.pause().stop().destroy();
		main.pause().stop().destroy();
	}
}
