/*
 * Checks the ad banner that is the second child of the main layout. It starts hidden, its failed
 * loads are retried on a timer that stops after the fifth retry, and a rotation replaces the
 * banner instead of adding a second one.
 */
package com.lorlalin.calculator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.time.Duration;

public class AdBannerTest extends AppTest {

	@Test
	public void bannerStaysHiddenAndIsRetriedFiveTimes() {
		start();
		LinearLayout main = activity.findViewById(R.id.mainLayout);
		assertEquals(2, main.getChildCount());
		assertTrue(main.getChildAt(1) instanceof AdView);
		assertEquals(View.GONE, main.getChildAt(1).getVisibility());
		// Four 15-second intervals still leave a retry scheduled. One more interval leaves the
		// main looper with nothing scheduled, so the retries end at five and the banner is still
		// gone.
		idleFor(4 * 15000);
		assertNotEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
		idleFor(15000);
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
		assertEquals(View.GONE, main.getChildAt(1).getVisibility());
	}

	@Test
	public void rotationRebuildsTheOneBanner() {
		start();
		LinearLayout main = activity.findViewById(R.id.mainLayout);
		View banner = main.getChildAt(1);
		rotate();
		assertEquals(2, main.getChildCount());
		assertNotSame(banner, main.getChildAt(1));
		assertTrue(main.getChildAt(1) instanceof AdView);
	}
}
