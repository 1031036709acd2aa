/*
 * Tests the My tab and the screens it leads to against the stub server. It covers the member and
 * plain-user headers and where each entry leads when logged in or out. It also covers saving and
 * reloading the profile form, the name-length check, the settings toggles, permissions, agreement
 * pages and the customer service contact. register creates an account through DataLogic with the
 * code the stub server recorded and marks it logged in in the cache. myTab opens the main screen
 * and switches to the My tab, and open builds a screen from an intent after checking that the
 * intent targets it. Expected values are read back through DataLogic with the same token, so they
 * follow the stub server's data.
 */
package com.ralterix.sdos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.AdminInfo;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.myinfo.SdosAdressListActivity;
import com.ralterix.sdos.myinfo.SdosContact;
import com.ralterix.sdos.myinfo.SdosDdList;
import com.ralterix.sdos.myinfo.SdosEreportList;
import com.ralterix.sdos.myinfo.SdosKfzzList;
import com.ralterix.sdos.myinfo.SdosMicList;
import com.ralterix.sdos.myinfo.SdosMyService;
import com.ralterix.sdos.myinfo.SdosMyXxFragment;
import com.ralterix.sdos.myinfo.SdosMyxxScFragment;
import com.ralterix.sdos.myinfo.SdosSetting;
import com.ralterix.sdos.myinfo.SdosSettingInfoMain;
import com.ralterix.sdos.myinfo.SdosSettingMain;
import com.ralterix.sdos.myinfo.SdosWillDoSel;
import com.ralterix.sdos.myinfo.SdosYhList;
import com.ralterix.sdos.newstyleview.activity.PermissionSetActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.TokenStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My tab, editing my profile, settings and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Only started here; tests that need the server itself call StubServerSupport.server()
		// again.
		StubServerSupport.server();
	}

	@Before
	public void forgetToken() {
		// TokenStore keeps its token in memory across tests; each test starts without one.
		TokenStore.set("");
	}

	/** A new account, registered with the code the server texts, logged in as the login screen leaves it. */
	static String register(String mobile) throws Exception {
		// One token serves the whole flow: getCode asks the server to send a code, lastSmsCode
		// returns it, and regist uses it with the fixed password 123456.
		DataLogic dataLogic = DataLogic.getInstance();
		String token = dataLogic.getToken();
		dataLogic.getCode(token, mobile);
		assertTrue(dataLogic.regist(token, mobile, "123456", StubServerSupport.server().lastSmsCode(mobile), "").getResult());
		// Only islogin and phone are written; the token stays in TokenStore for the screens to
		// use.
		StartTest.cache().edit().putBoolean("islogin", true).putString("phone", mobile).commit();
		return token;
	}

	static ActivityController<SdosMainActivity> myTab() throws Exception {
		StartTest.cache().edit().putString("isShowTipsView", "1").commit();
		ActivityController<SdosMainActivity> main = StartTest.main(null);
		// The main screen and the My tab are each settled, so the tests read the tab after the
		// server's replies have been applied.
		StubServerSupport.settle();
		main.get().findViewById(R.id.sdos_myinfo).performClick();
		StubServerSupport.settle();
		return main;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) throws Exception {
		// Fails early if the intent targets another screen than the one expected.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		StubServerSupport.settle();
		return controller;
	}

	@Test
	public void myTabShowsMembershipExpiryBadgeAndEveryEntryOpensItsScreen() throws Exception {
		String token = register("13512340021");
		DataLogic dataLogic = DataLogic.getInstance();
		// addOrderFor creates an order for the new account and markPaid marks it paid on the stub
		// server; the assertions below show the account is then a member.
		StubServerSupport.server().markPaid(dataLogic.addOrderFor(token, "", "", "301", null, "1").getId());
		ActivityController<SdosMainActivity> main = myTab();
		Activity my = main.get();
		// BaseActivity.isHy is the static membership flag the tab sets from the server's user
		// record.
		assertTrue("membership from the server's user record", BaseActivity.isHy);
		assertEquals("13512340021", text(my, R.id.tv_name));
		assertEquals("耳鸣学员", text(my, R.id.tv_vip));
		UserBean user = dataLogic.getUserInfo(token);
		// The expiry line uses the same BaseActivity.getStrTimeByS formatter on the server's
		// effDate, so it does not depend on the test's time zone.
		assertEquals("到期日期：" + BaseActivity.getStrTimeByS(user.getEffDate()), text(my, R.id.tv_time));
		assertEquals(View.VISIBLE, my.findViewById(R.id.new_task_tv).getVisibility());
		// The badge shows the count that getMyTakenNum returns for the same token.
		assertEquals(dataLogic.getMyTakenNum(token), text(my, R.id.new_task_tv));
		// Parallel arrays: entries[i] must open screens[i], so both must keep the same length and
		// order; img_personal and tb_rig_icon both open SdosSettingMain.
		int[] entries = {R.id.img1, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img9, R.id.img_personal, R.id.tb_rig_icon};
		Class<?>[] screens = {SdosAdressListActivity.class, SdosYhList.class, SdosDdList.class, SdosMicList.class, SdosKfzzList.class,
				SdosEreportList.class, SdosWillDoSel.class, SdosSettingMain.class, SdosSettingMain.class};
		for (int i = 0; i < entries.length; i++) {
			StartTest.assertOpens(my, entries[i], screens[i]);
		}
		main.pause().stop().destroy();
	}

	@Test
	public void loggedOutEntriesGoToLoginFirst() throws Exception {
		ActivityController<SdosMainActivity> main = myTab();
		Activity my = main.get();
		// Logged out, ll_logout is shown and ll_login is hidden.
		assertEquals(View.VISIBLE, my.findViewById(R.id.ll_logout).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.ll_login).getVisibility());
		// Every entry that needs an account opens the login screen; the register link and the
		// settings icon below do not.
		for (int id : new int[] {R.id.img1, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img9, R.id.text_loginclick}) {
			StartTest.assertOpens(my, id, SdosLoginActivity.class);
		}
		StartTest.assertOpens(my, R.id.text_registclick, SdosRegistActivity.class);
		StartTest.assertOpens(my, R.id.tb_rig_icon, SdosSettingMain.class);
		main.pause().stop().destroy();

		// Settings opened directly while logged out hides the exit button and sends all_orders to
		// login instead of the profile form.
		ActivityController<SdosSettingMain> settings = open(SdosSettingMain.class, new Intent(my, SdosSettingMain.class));
		assertEquals(View.GONE, settings.get().findViewById(R.id.btn_exit).getVisibility());
		StartTest.assertOpens(settings.get(), R.id.all_orders, SdosLoginActivity.class);
		settings.destroy();
	}

	@Test
	public void plainAccountShowsItsNameAndRegistrationDate() throws Exception {
		DataLogic dataLogic = DataLogic.getInstance();
		String token = dataLogic.getToken();
		// 13800138000 is a seed account with the fixture password; only islogin is cached, so the
		// name shown comes from the server's user record.
		assertTrue(dataLogic.VerifyLogin(token, "13800138000", "123456", 0).getResult());
		StartTest.cache().edit().putBoolean("islogin", true).commit();
		ActivityController<SdosMainActivity> main = myTab();
		Activity my = main.get();
		assertFalse("membership from the server's user record", BaseActivity.isHy);
		assertEquals("张三", text(my, R.id.tv_name));
		assertEquals("普通用户", text(my, R.id.tv_vip));
		// A non-member sees the registration date from createDate in place of an expiry date.
		assertEquals("注册日期：" + BaseActivity.getStrTimeByS(dataLogic.getUserInfo(token).getCreateDate()), text(my, R.id.tv_time));
		main.pause().stop().destroy();
	}

	/** Fills the profile form as a user does (the birth date through the picker) and saves it. */
	static void fillAndSave(Activity form, String name) {
		((EditText) form.findViewById(R.id.username)).setText(name);
		form.findViewById(R.id.birth).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The date picker has no id of its own, so it is taken as the first child of the parent of
		// the dialog's positive button.
		DatePicker datePicker = (DatePicker) ((ViewGroup) picker.findViewById(android.R.id.button1).getParent()).getChildAt(0);
		// DatePicker months are zero-based, so 4 is May and the field shows 1990-05-20.
		datePicker.updateDate(1990, 4, 20);
		picker.findViewById(android.R.id.button1).performClick();
		assertEquals("1990-05-20", text(form, R.id.birth));
		form.findViewById(R.id.text_woman).performClick();
		((EditText) form.findViewById(R.id.xwsj_year)).setText("3");
		((EditText) form.findViewById(R.id.xwsj_month)).setText("5");
		form.findViewById(R.id.btn_save).performClick();
	}

	@Test
	public void editMyProfileSavesAndTheFormShowsItAgain() throws Exception {
		register("13512340022");
		ActivityController<SdosSettingMain> settings = open(SdosSettingMain.class,
				new Intent(RuntimeEnvironment.getApplication(), SdosSettingMain.class));
		// For a logged-in user, all_orders opens the profile form; StartTest.next returns the
		// intent it started.
		settings.get().findViewById(R.id.all_orders).performClick();
		Intent edit = StartTest.next(settings.get());
		ActivityController<SdosSettingInfoMain> form = open(SdosSettingInfoMain.class, edit);
		assertEquals("13512340022", text(form.get(), R.id.tv_phone));
		fillAndSave(form.get(), "李四");
		StubServerSupport.settle();
		// A successful save swaps SdosMyxxScFragment into the content container.
		assertTrue(form.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof SdosMyxxScFragment);
		form.pause().stop().destroy();

		// A new screen built from the same intent shows the saved values, which confirms that the
		// save reached the server.
		ActivityController<SdosSettingInfoMain> again = open(SdosSettingInfoMain.class, edit);
		assertEquals("李四", text(again.get(), R.id.username));
		assertEquals("1990-05-20", text(again.get(), R.id.birth));
		assertEquals("3", text(again.get(), R.id.xwsj_year));
		assertEquals("5", text(again.get(), R.id.xwsj_month));
		again.destroy();
		settings.destroy();
	}

	@Test
	public void profileSaveRefusesANameOverThirtyCharacters() throws Exception {
		register("13512340023");
		ActivityController<SdosSettingInfoMain> form = open(SdosSettingInfoMain.class,
				new Intent(RuntimeEnvironment.getApplication(), SdosSettingInfoMain.class));
		// Fifteen two-character pairs plus one more make 31 characters, one over the limit.
		fillAndSave(form.get(), "欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧阳欧");
		StubServerSupport.settle();
		assertEquals("请输入姓名(2-30个汉字)", ShadowToast.getTextOfLatestToast());
		// The form fragment stays in place; no success fragment replaces it.
		assertTrue(form.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof SdosMyXxFragment);
		form.destroy();
	}

	@Test
	public void settingsOpenTogglesPermissionsAgreementsAndContact() throws Exception {
		String token = register("13512340024");
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<SdosSettingMain> settings = open(SdosSettingMain.class, new Intent(app, SdosSettingMain.class));
		Activity main = settings.get();

		StartTest.assertOpens(main, R.id.all_cjtest, SdosSetting.class);
		ActivityController<SdosSetting> toggles = open(SdosSetting.class, new Intent(app, SdosSetting.class));
		TextView voice = (TextView) toggles.get().findViewById(R.id.voice);
		// The right compound drawable switches from sdos_kai to sdos_guan, and the voice flag is
		// stored as false.
		assertEquals(R.drawable.sdos_kai, shadowOf(voice.getCompoundDrawables()[2]).getCreatedFromResId());
		voice.performClick();
		assertEquals(R.drawable.sdos_guan, shadowOf(voice.getCompoundDrawables()[2]).getCreatedFromResId());
		assertFalse(StartTest.cache().getBoolean("voice", true));
		toggles.destroy();

		main.findViewById(R.id.rl_permission).performClick();
		// The permission is granted before the permission screen is built, so the screen sees
		// CAMERA as granted when it fills its rows.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<PermissionSetActivity> permissions = open(PermissionSetActivity.class, StartTest.next(main));
		assertEquals("去设置", text(permissions.get(), R.id.tv_open1));
		assertEquals("已开启", text(permissions.get(), R.id.tv_open3));
		permissions.destroy();

		// pages and indexes pair by position, so rl_tyxy must send urlIndex 3 and rl_help must
		// send 1.
		int[] pages = {R.id.flsm, R.id.fwyM, R.id.rl_tyxy, R.id.rl_help};
		int[] indexes = {5, 4, 3, 1};
		for (int i = 0; i < pages.length; i++) {
			main.findViewById(pages[i]).performClick();
			assertEquals(indexes[i], StartTest.next(main).getIntExtra("urlIndex", -1));
		}
		// urlIndex 3 picks the privacy page, whose URL is built on the stub server's base URL, so
		// the expected URL follows wherever the server runs.
		Intent privacy = new Intent(app, SdosXieYiNewActivity.class).putExtra("urlIndex", 3);
		ActivityController<SdosXieYiNewActivity> page = open(SdosXieYiNewActivity.class, privacy);
		assertEquals("隐私条款", text(page.get(), R.id.tv_title));
		assertEquals(StubServerSupport.server().baseUrl() + "/Regulation/emxzs/PrivacyAgreement.html",
				shadowOf((WebView) page.get().findViewById(R.id.webview)).getLastLoadedUrl());
		page.destroy();

		main.findViewById(R.id.all_znfc).performClick();
		ActivityController<SdosContact> contact = open(SdosContact.class, StartTest.next(main));
		// The admin record comes as a JSON string inside the customer-service reply and is parsed
		// with fastjson for the expected name and QQ.
		AdminInfo admin = JSON.parseObject(DataLogic.getInstance().getMyCustService(token).getAdmin(), AdminInfo.class);
		assertEquals("客服：" + admin.getName(), text(contact.get(), R.id.contact_name));
		assertEquals("QQ：" + admin.getQq(), text(contact.get(), R.id.contact_qq));
		contact.destroy();
		settings.destroy();
	}

	@Test
	public void customerServiceFromTheHomeTileShowsTheAdviserAndCopies() throws Exception {
		String token = register("13512340025");
		StartTest.cache().edit().putString("isShowTipsView", "1").commit();
		ActivityController<SdosMainActivity> main = StartTest.main(null);
		StubServerSupport.settle();
		// The chat tile on the home tab opens customer service without switching to the My tab.
		main.get().findViewById(R.id.tv_tip_chat).performClick();
		ActivityController<SdosMyService> service = open(SdosMyService.class, StartTest.next(main.get()));
		AdminInfo admin = JSON.parseObject(DataLogic.getInstance().getMyCustService(token).getAdmin(), AdminInfo.class);
		Activity screen = service.get();
		assertEquals(admin.getName(), text(screen, R.id.tv_dismatch_specialist));
		assertEquals(admin.getWechat(), text(screen, R.id.tv_wxNo));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_wx).getVisibility());
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button puts the QQ number on the clipboard; a long click on the WeChat number
		// then replaces it with that number.
		screen.findViewById(R.id.btn_copy2apply_qq).performClick();
		assertEquals(admin.getQq(), clipboard.getText().toString());
		screen.findViewById(R.id.tv_wxNo).performLongClick();
		assertEquals(admin.getWechat(), clipboard.getText().toString());
		service.destroy();
		main.pause().stop().destroy();
	}
}
