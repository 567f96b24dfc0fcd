/*
 * Tests the navigation drawer: opening it from the home button, the screen each row puts in the
 * content frame, the checked row, the Vibrate switch and its preference, help, the About and Refer
 * screens, and the store links of the last row. Rows are clicked through the ListView, and frames
 * are then drawn so the drawer's slide finishes before a test asserts. Without a vibrator, the
 * Vibrate row is dropped and every later row moves up by one.
 */
package com.lorlalin.calculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVibrator;

public class DrawerTest extends AppTest {

	private ListView menu() {
		return activity.findViewById(R.id.listview_drawer);
	}

	private void row(int position) {
		// Passes the row's position as both position and id, matching the adapter, whose ids equal
		// positions.
		menu().performItemClick(menu().getChildAt(position), position, position);
		drawFrames();
	}

	/** Robolectric draws no frames of its own, and the drawer slides only as it is drawn. */
	private void drawFrames() {
		// A 1×1 bitmap is enough to drive draw. Sixty frames 20 ms apart give the slide 1.2 s to
		// finish.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 60; frame++) {
			activity.getWindow().getDecorView().draw(canvas);
			idleFor(20);
		}
	}

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void withoutVibrator() {
		// Called before start in the test that uses it, so the activity is built on a device that
		// reports no vibrator.
		shadowOf((Vibrator) RuntimeEnvironment.getApplication()
				.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);
	}

	@Test
	public void drawerRowsOpenTheirScreensAndTheCheckFollows() {
		start();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// The home button in the action bar opens the drawer.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		drawFrames();
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		assertEquals(6, menu().getCount());
		assertEquals("Vibrate", menu().getItemAtPosition(2));
		// The check starts on the calculator row at 0. Choosing About moves the check to 3 and
		// closes the drawer.
		assertEquals(0, menu().getCheckedItemPosition());
		row(3);
		assertTrue(shown() instanceof AboutApp);
		assertEquals(3, menu().getCheckedItemPosition());
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		row(4);
		assertTrue(shown() instanceof ReferFragment);
		row(0);
		assertTrue(shown() instanceof Calc);
		assertEquals(0, menu().getCheckedItemPosition());
	}

	@Test
	public void withoutAVibratorTheRowsMoveUp() {
		withoutVibrator();
		start();
		assertEquals(5, menu().getCount());
		// With five rows, About sits at 2, Refer at 3 and the store row at 4. The store row starts
		// an activity but leaves the check on Refer.
		assertEquals("About", menu().getItemAtPosition(2));
		row(2);
		assertTrue(shown() instanceof AboutApp);
		row(3);
		assertTrue(shown() instanceof ReferFragment);
		row(4);
		assertEquals("market://search?q=pub:Sample+Studio",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(3, menu().getCheckedItemPosition());
	}

	@Test
	public void helpIsShownOnTheFirstStartAndFromTheDrawer() {
		start();
		View help = activity.findViewById(R.id.helpImage);
		// Help shows on the very first start, and a touch on it hides it. After the activity is
		// destroyed and started again, help stays hidden.
		assertEquals(View.VISIBLE, help.getVisibility());
		touch(help, MotionEvent.ACTION_DOWN);
		assertEquals(View.GONE, help.getVisibility());
		controller.pause().stop().destroy();
		start();
		help = activity.findViewById(R.id.helpImage);
		assertEquals(View.GONE, help.getVisibility());
		// The help row shows help over the calculator without checking its own row. Chosen while
		// About is showing, it switches back to the calculator first.
		row(1);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(0, menu().getCheckedItemPosition());
		touch(help, MotionEvent.ACTION_DOWN);
		row(3);
		row(1);
		assertTrue(shown() instanceof Calc);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.helpImage).getVisibility());
		assertEquals(0, menu().getCheckedItemPosition());
	}

	@Test
	public void vibrateRowTurnsKeyVibrationOffAndOn() {
		start();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		keys("5");
		// While the preference is on, a key press vibrates with this pattern.
		assertArrayEquals(new long[]{0, 80, 0, 0}, vibrator.getPattern());
		// Clicking the Vibrate row unchecks the switch and saves "off", and the check stays on the
		// calculator.
		row(2);
		Switch vibrate = menu().getChildAt(2).findViewById(R.id.vibrateSwitch);
		assertFalse(vibrate.isChecked());
		assertEquals("off", activity.getSharedPreferences("Calculator", Context.MODE_PRIVATE)
				.getString("vibrate", null));
		assertEquals(0, menu().getCheckedItemPosition());
		// Clears the recorded pattern, so the next assertion sees only what the next key press
		// does.
		ShadowVibrator.reset();
		keys("5");
		assertNull(vibrator.getPattern());
		row(2);
		assertTrue(vibrate.isChecked());
		keys("5");
		assertArrayEquals(new long[]{0, 80, 0, 0}, vibrator.getPattern());
	}

	@Test
	public void aboutTellsOfTheApp() {
		start();
		row(3);
		// The About layout's first child holds the app's name.
		assertEquals("Calculator", ((TextView) ((android.view.ViewGroup) shown().getView())
				.getChildAt(0)).getText().toString());
	}

	@Test
	public void referSharesTheStoreAddress() {
		start();
		row(4);
		activity.findViewById(R.id.btn_refer).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The share goes out wrapped in a chooser, and the SEND intent inside carries the store
		// details address in its text.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.contains("store/apps/details?id=com.lorlalin.calculator"));
	}

	@Test
	public void moreAppsOpensTheStoreOrElseItsWebSearch() {
		start();
		row(5);
		assertEquals("market://search?q=pub:Sample+Studio",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// This row also leaves the calculator row checked.
		assertEquals(0, menu().getCheckedItemPosition());

		// checkActivities makes starting an activity that nothing resolves fail. With only a
		// browser registered for https, the market address cannot start, and the row falls back to
		// the store's web search.
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.example.browser", "Browser");
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		packages.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, web);
		row(5);
		assertEquals("https://play.google.com/store/search?q=pub:Sample+Studio",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
