package com.ralterix.sdos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.service.MusicService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (not part of the test run; see README): starts the stand-in server, taps the
 * icon (the manifest's MAIN/LAUNCHER activity) and follows the app as a first-time user sees it,
 * writing a PNG of each screen to target/screens/: splash, terms, main screen with the home tab
 * (also scrolled down),
 * then the other four tabs and the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	private final File dir = new File("target/screens");

	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@Test
	public void start() throws Exception {
		dir.mkdirs();
		Context app = RuntimeEnvironment.getApplication();
		// Android binds the app's services; Robolectric needs them handed over (the music tab binds MusicService).
		MusicService music = Robolectric.buildService(MusicService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), music.onBind(null));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> launcherClass = Class.forName(launcher.getComponent().getClassName());
		ActivityController<? extends Activity> open = Robolectric.buildActivity(launcherClass.asSubclass(Activity.class), launcher).setup();
		StubServerSupport.settle();
		shoot(open.get(), "01-splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(open.get()).getNextStartedActivity();
		open.destroy();

		ActivityController<? extends Activity> main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		ShadowActivity.IntentForResult terms = shadowOf(main.get()).getNextStartedActivityForResult();
		ActivityController<MainTipsActivity> tips = Robolectric.buildActivity(MainTipsActivity.class, terms.intent).setup();
		shoot(tips.get(), "02-terms");
		tips.get().findViewById(R.id.agreeCheckBox).performClick();
		tips.get().findViewById(R.id.tvNext).performClick();
		shadowOf(main.get()).receiveResult(terms.intent, shadowOf(tips.get()).getResultCode(), null);
		tips.destroy();

		StubServerSupport.settle();
		ListView articles = (ListView) main.get().findViewById(R.id.lv_articles);
		for (int i = 0; i < 300 && articles.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shoot(main.get(), "03-home");
		// The rest of the home tab (headline articles), scrolled as a user does.
		((FragmentActivity) main.get()).getSupportFragmentManager().findFragmentById(R.id.sdos_real_content).getView().scrollTo(0, 10000);
		shoot(main.get(), "03-home-scrolled");
		int[] tabs = {R.id.sdos_online, R.id.sdos_buy, R.id.sdos_music, R.id.sdos_myinfo};
		String[] names = {"04-online", "05-shop", "06-music", "07-my"};
		for (int i = 0; i < tabs.length; i++) {
			main.get().findViewById(tabs[i]).performClick();
			StubServerSupport.settle();
			shoot(main.get(), names[i]);
		}
		// The My tab's settings entry, open to everyone.
		main.get().findViewById(R.id.tb_rig_icon).performClick();
		Intent settings = shadowOf(main.get()).getNextStartedActivity();
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(
				Class.forName(settings.getComponent().getClassName()).asSubclass(Activity.class), settings).setup();
		StubServerSupport.settle();
		shoot(screen.get(), "08-settings");
		screen.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	private void shoot(Activity activity, String name) throws Exception {
		shoot(activity, new File(dir, name + ".png"));
	}

	/** Draws the activity's window (and a dialog shown over it) into a PNG file. */
	static void shoot(Activity activity, File file) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		View root = activity.getWindow().getDecorView();
		int width = root.getResources().getDisplayMetrics().widthPixels;
		int height = root.getResources().getDisplayMetrics().heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		draw(root, canvas, width, height, View.MeasureSpec.EXACTLY);
		if (view != root) {
			canvas.drawColor(0x99000000);
			draw(view, canvas, width, height, View.MeasureSpec.AT_MOST);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}

	/** Lays the window out at the screen's size (a dialog at its own height, centred) and draws it. */
	private static void draw(View view, Canvas canvas, int width, int height, int heightMode) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, heightMode));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		int save = canvas.save();
		canvas.translate(0, (height - view.getMeasuredHeight()) / 2f);
		view.draw(canvas);
		canvas.restoreToCount(save);
	}
}
