/*
 * Checks that CrashlyticsUtils forwards the user id, logs, typed keys, custom and level events,
 * and exceptions to Crashlytics, Answers and Firebase Analytics. The tests read them back from the
 * event lists those objects expose. Tests run in name order, so the a_ test sees the state before
 * any Init; every other test calls startReports first. Assertions read the last recorded entry, so
 * each one checks what its own test just sent.
 */
package com.solsatra.android.ANMP.GloftPCHM.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solsatra.android.ANMP.GloftPCHM.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first test runs before Crashlytics is started; the ones after it start it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrashlyticsUtilsTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void startReports() {
		CrashlyticsUtils.Init(activity, true);
	}

	/**
	 * Takes the most recent Answers event; it throws if none has been recorded.
	 */
	private static AnswersEvent lastAnswer() {
		List<AnswersEvent> events = Answers.getInstance().events;
		return events.get(events.size() - 1);
	}

	/**
	 * Asserts the name of the most recent Firebase event and then returns its parameter bundle.
	 */
	private Bundle lastFirebase(String name) {
		List<android.util.Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
		assertEquals(name, events.get(events.size() - 1).first);
		return events.get(events.size() - 1).second;
	}

	@Test
	public void a_nothingIsReportedUntilInitTurnsReportsOn() {
		// Before Init, these calls are dropped without throwing, including ForceCrashJava, which
		// throws once reports are on.
		CrashlyticsUtils.SetUserId("early");
		CrashlyticsUtils.LogCustomEventWithName("early", "[]");
		CrashlyticsUtils.ForceCrashJava();
		assertFalse(CrashlyticsUtils.IsEnabled());
		assertFalse(CrashlyticsUtils.IsInitialized());
		// No Crashlytics instance exists until Init runs.
		assertNull(Crashlytics.getInstance());
		assertTrue(Answers.getInstance().events.isEmpty());

		CrashlyticsUtils.Init(activity, true);
		assertTrue(CrashlyticsUtils.IsInitialized());
		CrashlyticsUtils.SetUserId("player-7");
		// After Init with true, the same kind of SetUserId call reaches Crashlytics.
		assertEquals("player-7", Crashlytics.getInstance().userIdentifier);
	}

	@Test
	public void logAndKeysReachCrashlytics() {
		startReports();
		CrashlyticsUtils.SendLog("level loaded");
		CrashlyticsUtils.SetKeyInt("int", 3);
		CrashlyticsUtils.SetKeyFloat("float", 1.5f);
		CrashlyticsUtils.SetKeyDouble("double", 2.25);
		CrashlyticsUtils.SetKeyBool("bool", true);
		CrashlyticsUtils.SetKeyString("string", "text");
		Crashlytics crashlytics = Crashlytics.getInstance();
		assertEquals("level loaded", crashlytics.logs.get(crashlytics.logs.size() - 1));
		// Each setter keeps its own boxed type: 3 as Integer, 1.5f as Float, 2.25 as Double.
		// assertEquals on objects would fail if a value were widened to another type.
		assertEquals(3, crashlytics.keys.get("int"));
		assertEquals(1.5f, crashlytics.keys.get("float"));
		assertEquals(2.25, crashlytics.keys.get("double"));
		assertEquals(true, crashlytics.keys.get("bool"));
		assertEquals("text", crashlytics.keys.get("string"));
	}

	@Test
	public void eventsReachAnswersAndFirebaseWithTheirAttributes() {
		startReports();
		// Attributes arrive as a JSON array of single-key objects. The number 30 becomes the
		// string "30" in both Answers and the Firebase bundle, and the custom event is logged to
		// Firebase under SHARE.
		CrashlyticsUtils.LogCustomEventWithName("shop", "[{\"item\":\"sword\"},{\"price\":30}]");
		assertEquals("shop", lastAnswer().name);
		assertEquals("sword", lastAnswer().attributes.get("item"));
		assertEquals("30", lastAnswer().attributes.get("price"));
		assertEquals("30", lastFirebase("SHARE").getString("price"));

		CrashlyticsUtils.LevelStart("1-1", "[{\"mode\":\"hard\"}]");
		// The level name is stored in Answers under the attribute levelName.
		assertEquals("1-1", lastAnswer().attributes.get("levelName"));
		assertEquals("hard", lastFirebase("LEVEL_START").getString("mode"));

		// With attributes that do not parse, Answers gets exactly three attributes: 250f appears
		// as the double 250.0, and success as true. The LEVEL_END bundle stays empty.
		CrashlyticsUtils.LevelEnd("1-1", 250f, true, "not json");
		assertEquals(250.0, lastAnswer().attributes.get("score"));
		assertEquals(true, lastAnswer().attributes.get("success"));
		assertEquals(3, lastAnswer().attributes.size());
		assertTrue(lastFirebase("LEVEL_END").isEmpty());
	}

	@Test
	public void exceptionsAndCustomStacksReachCrashlytics() {
		startReports();
		CrashlyticsUtils.LogException("boom");
		// Fields are split on "////", four per frame: class, method, file and line. Eight fields
		// therefore give the two frames asserted below.
		CrashlyticsUtils.LogCustomException("Game////update////game.cpp////42////Main////loop////main.cpp////7");
		List<Throwable> exceptions = Crashlytics.getInstance().exceptions;
		// The plain exception is second to last because the custom one is recorded after it.
		assertEquals("boom", exceptions.get(exceptions.size() - 2).getMessage());
		StackTraceElement[] stack = exceptions.get(exceptions.size() - 1).getStackTrace();
		assertEquals(2, stack.length);
		assertEquals(new StackTraceElement("Game", "update", "game.cpp", 42), stack[0]);
		assertEquals(new StackTraceElement("Main", "loop", "main.cpp", 7), stack[1]);
	}

	@Test
	public void forceCrashJavaCrashes() {
		startReports();
		try {
			// fail throws an AssertionError, which is not a RuntimeException, so a missing crash
			// is not swallowed by the catch.
			CrashlyticsUtils.ForceCrashJava();
			fail("no crash");
		} catch (RuntimeException expected) {
		}
	}
}
