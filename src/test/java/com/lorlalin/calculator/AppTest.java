/*
 * Gives every test the same steps. start builds HomeActivity through setup; keys maps key labels
 * to button ids and taps them; text and display read views back. Taps go through
 * dispatchTouchEvent, so the buttons' own touch handling runs rather than a click shortcut. start,
 * rotate and tap each drain the main looper afterwards, so posted work has run before a test
 * asserts.
 */
package com.lorlalin.calculator;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts HomeActivity as the launcher does and taps its views as a finger would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Maps a key label to its view id and is filled once. The digits map "0" to "9" by index, and
	 * the other labels map through two parallel arrays, whose entries must stay in the same order.
	 */
	private static final Map<String, Integer> KEYS = new HashMap<>();

	static {
		int[] digits = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
				R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
		for (int i = 0; i < 10; i++) {
			KEYS.put("" + i, digits[i]);
		}
		String[] names = {".", "+", "-", "*", "/", "=", "%", "±", "AC", "DEL", "MC", "M+", "M-",
				"MR", "π", "x²", "√", "1/x", "clear", "close"};
		int[] ids = {R.id.btn_dot, R.id.btn_plus, R.id.btn_minus, R.id.btn_multiply,
				R.id.btn_divide, R.id.btn_eqaul, R.id.btn_percentage, R.id.btn_plusorminus,
				R.id.btn_ac, R.id.btn_clear, R.id.btn_mc, R.id.btn_mplus, R.id.btn_mminus,
				R.id.btn_mr, R.id.btn_pie, R.id.btn_raised, R.id.btn_sqrt, R.id.btn_onebyvale,
				R.id.btn_clearHistory, R.id.btn_close};
		// The loop is bounded by the length of names, so a name added without its id throws while
		// the class initializes and fails every test.
		for (int i = 0; i < names.length; i++) {
			KEYS.put(names[i], ids[i]);
		}
	}

	protected ActivityController<HomeActivity> controller;
	protected HomeActivity activity;

	protected void start() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** Turns the device to landscape; HomeActivity handles the change itself. */
	protected void rotate() {
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(
				activity.getResources().getConfiguration()));
		idle();
	}

	/** Taps the keys named in order, separated by spaces: "1 2 + 3 =". */
	protected void keys(String keys) {
		for (String key : keys.split(" ")) {
			// A label missing from KEYS gives null, and unboxing that null for findViewById throws
			// NullPointerException.
			tap(activity.findViewById(KEYS.get(key)));
		}
	}

	protected void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		idle();
	}

	protected void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Each event's down time and event time are both the current uptime, and the event lands
		// at (0, 0) in the view's own coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	protected String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected String display() {
		return text(R.id.edt_display);
	}

	protected void idleFor(long millis) {
		shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** The app's process ends with each test: the next one opens its own database. */
	@After
	public void closeDatabase() {
		try {
			// A test that never called start leaves no database open, so DbException is expected
			// here and ignored.
			DatabaseUtil.getDatabaseInstance().close();
		} catch (DbException notOpen) {
		}
	}

	protected void idle() {
		shadowOf(getMainLooper()).idle();
	}
}
