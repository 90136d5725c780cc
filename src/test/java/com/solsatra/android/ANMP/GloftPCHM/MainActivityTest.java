/*
 * Checks how MainActivity's setup looks to UtilsWrapper, CutoutHelper and the Didomi SDK. A fresh
 * activity is built for each test, and the checks go through static helpers rather than the
 * activity itself. Cutout data comes from window insets dispatched to the decor view, and the
 * locale change from a broadcast that is handled when the main looper idles.
 */
package com.solsatra.android.ANMP.GloftPCHM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.solsatra.android.ANMP.GloftPCHM.GLUtils.CutoutHelper;

import io.didomi.sdk.Didomi;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startHandsTheActivityToTheUtilities() {
		// After setup, both MainActivity.currentActivity and UtilsWrapper refer to this same
		// activity.
		assertSame(activity, MainActivity.currentActivity);
		assertSame(activity, UtilsWrapper.getActivity());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
		assertEquals("1.0.3", UtilsWrapper.getVersionGame());
		assertEquals("ANMP.GloftPCHM", UtilsWrapper.getGameName());
	}

	@Test
	public void cutoutCallsWithoutACutout() {
		// With cutoutHelper cleared, the static helpers report no cutout, a zero inset and four
		// zeros.
		activity.cutoutHelper = null;
		assertFalse(CutoutHelper.DeviceHasCutout());
		assertEquals(0, CutoutHelper.CutoutSafeInset(2));
		assertArrayEquals(new int[] {0, 0, 0, 0}, CutoutHelper.GetBoundingRectangles());
	}

	@Test
	public void cutoutCallsWithACutoutFromTheWindowInsets() {
		// Insets.of takes left, top, right and bottom, so only the top inset, 80, is nonzero. The
		// bounding rectangle spans x 100 to 220 and y 0 to 80.
		DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null);
		activity.getWindow().getDecorView().dispatchApplyWindowInsets(
				new WindowInsets.Builder().setDisplayCutout(cutout).build());
		assertTrue(CutoutHelper.DeviceHasCutout());
		// Argument 2 returns the 80 given as the inset, and argument 3 returns 0.
		assertEquals(80, CutoutHelper.CutoutSafeInset(2));
		assertEquals(0, CutoutHelper.CutoutSafeInset(3));
		// The array is ordered left, right, top, bottom: Rect(100, 0, 220, 80) gives 100, 220, 0,
		// 80.
		assertArrayEquals(new int[] {100, 220, 0, 80}, CutoutHelper.GetBoundingRectangles());
	}

	@Test
	public void localeChangeReachesTheConsentSdk() {
		// The default locale is restored in finally, so later tests keep the locale they started
		// with.
		Locale previous = Locale.getDefault();
		try {
			Locale.setDefault(Locale.FRENCH);
			activity.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
			// The broadcast is only delivered to its receiver when the main looper idles.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("fr", Didomi.getInstance().language);
		} finally {
			Locale.setDefault(previous);
		}
	}
}
