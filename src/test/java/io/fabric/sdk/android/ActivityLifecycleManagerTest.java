/*
 * Registers a listener with the class under test; the listener has one method for each callback.
 * The test then drives a second MainActivity through its whole lifecycle and records which
 * callback saw which activity. The expected list fixes the order, from the Bundle-taking callback
 * through e, and every entry names the second activity. After manager.a() is called, a third
 * activity is built and no new entries may appear.
 */
package io.fabric.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftPCHM.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** io.fabric.sdk.android.a: the activity lifecycle manager. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleManagerTest {

	/**
	 * Each entry is the callback name and the activity, separated by a space.
	 */
	private final List<String> events = new ArrayList<String>();

	private void seen(String method, Activity activity) {
		events.add(method + " " + activity);
	}

	@Test
	public void lifecycleEventsReachTheListenerUntilUnregistered() {
		// This activity is set up before registration, so none of its lifecycle calls are
		// recorded.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		a manager = new a(activity);
		// The test requires this registration call to return true.
		assertTrue(manager.a(new a.b() {
			@Override
			public void a(Activity activity, Bundle bundle) {
				seen("a(Activity, Bundle)", activity);
			}

			@Override
			public void a(Activity activity) {
				seen("a(Activity)", activity);
			}

			@Override
			public void b(Activity activity) {
				seen("b(Activity)", activity);
			}

			@Override
			public void c(Activity activity) {
				seen("c(Activity)", activity);
			}

			@Override
			public void d(Activity activity) {
				seen("d(Activity)", activity);
			}

			@Override
			public void e(Activity activity) {
				seen("e(Activity)", activity);
			}
		}));

		ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
		second.create().start().resume().pause().stop().destroy();
		// The leading space matches the separator that seen inserts.
		String other = " " + second.get();
		assertEquals(Arrays.asList("a(Activity, Bundle)" + other, "a(Activity)" + other, "b(Activity)" + other,
				"c(Activity)" + other, "d(Activity)" + other, "e(Activity)" + other), events);

		manager.a();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The count stays at six: the third activity adds nothing after manager.a().
		assertEquals(6, events.size());
	}
}
