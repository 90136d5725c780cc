/*
 * Robolectric tests that drive GameAPIAndroidGLSocialLib's static entry points on a fresh
 * MainActivity. Each native callback they trigger is checked as a string recorded in Engine.calls.
 * Each test builds the activity in start and usually calls init first. It then wraps every call in
 * engineCallsOf, which drains the main looper before and after, so posted work has run and only
 * that call's messages are returned. Screens started for a result are read back from the
 * activity's shadow.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.b.d;
import com.google.android.gms.games.d.k;
import com.solsatra.android.ANMP.GloftPCHM.MainActivity;

import engine.Engine;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameAPIAndroidGLSocialLibTest {

	/**
	 * The id the tests expect the signed-in player to have, from both GetUid and GetGamerId.
	 */
	private static final String PLAYER_ID = "g00000000000000000001";

	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs onCreate through onResume, so gameAPI and the AdsManager fields exist
		// before any test body runs.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the engine's call on the UI thread's queue and returns what the engine was told. */
	private List<String> engineCallsOf(Runnable call) {
		// Drained first so callbacks still queued from earlier steps are not counted against this
		// call.
		idle();
		int from = Engine.calls.size();
		call.run();
		idle();
		// subList is a view on Engine.calls, and callers compare it right away.
		return Engine.calls.subList(from, Engine.calls.size());
	}

	private void init(final boolean dontAutoLogIn) {
		// Only dontAutoLogIn varies: init(true) leaves the player signed out and init(false) signs
		// in, as the tests below rely on.
		engineCallsOf(() -> GameAPIAndroidGLSocialLib.InitGameAPI(false, dontAutoLogIn));
	}

	private Intent nextScreen(int requestCode) {
		// Takes the oldest screen started for a result; with none started this is null and the
		// next line throws.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	@Test
	public void initWithAutoLogInSignsIn() {
		// The list comparison also checks order: the auth change is reported before the
		// completion.
		assertEquals(Arrays.asList("nativeGameAPINotifyAuthChanges(true, )", "nativeGameAPIComplete()"),
				engineCallsOf(() -> GameAPIAndroidGLSocialLib.InitGameAPI(true, false)));
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void initWithoutAutoLogInCompletesSignedOut() {
		// GameHelper.onStart reports a failed sign-in here, yet the engine sees only a completion.
		assertEquals(Arrays.asList("nativeGameAPIComplete()"),
				engineCallsOf(() -> GameAPIAndroidGLSocialLib.InitGameAPI(true, true)));
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void connectTryAutoConnectAndDisconnect() {
		init(true);
		// Signs in from the signed-out state left by init(true) and reports one completion.
		assertEquals(Arrays.asList("nativeGameAPIComplete()"), engineCallsOf(GameAPIAndroidGLSocialLib::ConnectToService));
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
		assertEquals(Arrays.asList("nativeGameAPIComplete()"), engineCallsOf(GameAPIAndroidGLSocialLib::DisconnectFromService));
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		// Even after an explicit disconnect, this call signs the player in again.
		assertEquals(Arrays.asList("nativeGameAPIComplete()"), engineCallsOf(GameAPIAndroidGLSocialLib::TryAutoConnectToService));
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void playerDataComesBackWithTheEnginesBytes() {
		init(false);
		// These bytes come back as the last argument of every CompleteWithData call below.
		activity.gameAPI.SetData(new byte[] {4, 2});
		assertEquals(Arrays.asList("nativeGameAPICompleteWithData(Local Player, false, [4, 2])"),
				engineCallsOf(GameAPIAndroidGLSocialLib::GetPlayerName));
		assertEquals(PLAYER_ID, GameAPIAndroidGLSocialLib.GetUid());
		assertEquals(Arrays.asList("nativeGameAPICompleteWithData(" + PLAYER_ID + ", false, [4, 2])"),
				engineCallsOf(GameAPIAndroidGLSocialLib::GetGamerId));
		assertEquals(Arrays.asList("nativeGameAPICompleteWithData(content://com.google.android.gms.games.local/images/player_icon.png, false, [4, 2])"),
				engineCallsOf(GameAPIAndroidGLSocialLib::GetPlayerAvatar));
		String token = engineCallsOf(GameAPIAndroidGLSocialLib::GetAuthorizationToken).get(0);
		// The token is matched by its pattern, "4/" then 32 lowercase hex digits, rather than
		// checked for equality.
		assertTrue(token, token.matches("nativeGameAPICompleteWithData\\(4/[0-9a-f]{32}, false, \\[4, 2\\]\\)"));
	}

	@Test
	public void callsWhileSignedOutReportTheirFailure() {
		init(true);
		// While signed out, GetUid returns an empty string rather than raising a failure callback.
		assertEquals("", GameAPIAndroidGLSocialLib.GetUid());
		assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(Not logged in!)"), engineCallsOf(GameAPIAndroidGLSocialLib::GetPlayerName));
		assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(Client not connected)"),
				engineCallsOf(() -> GameAPIAndroidGLSocialLib.SubmitScore("board", 10)));
		assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(No Game Client connected)"),
				engineCallsOf(GameAPIAndroidGLSocialLib::ShowAchievements));
		assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(Authorization Code cannot be retrieved!)"),
				engineCallsOf(GameAPIAndroidGLSocialLib::GetAuthorizationToken));
		// Only the prefix is checked, since the message continues with the exception's text.
		assertTrue(engineCallsOf(GameAPIAndroidGLSocialLib::GetPlayerAvatar).get(0).startsWith("nativeGameAPIDidNotComplete(Not logged in! Exception: java.lang.IllegalStateException"));
	}

	@Test
	public void scoresAreKeptPerBoardAndBoardsShown() {
		init(false);
		// a second init, as when the activity is made again, keeps the leaderboards
		init(false);
		// Each submit reports one completion; the later 200 does not lower the best score of 300
		// kept for "weekly".
		assertEquals(Arrays.asList("nativeGameAPIComplete()"), engineCallsOf(() -> GameAPIAndroidGLSocialLib.SubmitScore("weekly", 300)));
		engineCallsOf(() -> GameAPIAndroidGLSocialLib.SubmitScore("weekly", 200));
		engineCallsOf(() -> GameAPIAndroidGLSocialLib.SubmitScore("daily", 50));
		assertEquals(Long.valueOf(300), Games.i.getBestScore(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), "weekly"));
		assertEquals(Long.valueOf(50), Games.i.getBestScore(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), "daily"));

		// Show calls report nothing to the engine; only the screen's result, received below,
		// completes.
		GameAPIAndroidGLSocialLib.ShowLeadearboardWithId("weekly");
		Intent board = nextScreen(GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
		assertEquals(k.ACTION_SHOW_LEADERBOARD, board.getAction());
		assertEquals("weekly", board.getStringExtra("leaderboardId"));
		GameAPIAndroidGLSocialLib.ShowAllLeadearboards();
		Intent all = nextScreen(GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
		assertEquals(k.ACTION_SHOW_ALL_LEADERBOARDS, all.getAction());
		// receiveResult goes through MainActivity.onActivityResult to gameAPI, just as a real
		// screen result would.
		assertEquals(Arrays.asList("nativeGameAPIComplete()"),
				engineCallsOf(() -> shadowOf(activity).receiveResult(all, Activity.RESULT_OK, null)));
	}

	@Test
	public void achievementsUnlockIncrementResetAndShow() {
		init(false);
		assertEquals(Arrays.asList("nativeGameAPIComplete()"), engineCallsOf(() -> GameAPIAndroidGLSocialLib.UnlockAchievement("first_win")));
		assertEquals(Arrays.asList("nativeGameAPIComplete()"), engineCallsOf(() -> GameAPIAndroidGLSocialLib.IncrementAchievement("coins", 5)));
		engineCallsOf(() -> GameAPIAndroidGLSocialLib.IncrementAchievement("coins", 2));
		// Increments add up, 5 then 2 giving 7, and an unlock reads as a single step.
		assertEquals(7, Games.g.getSteps(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), "coins"));
		assertEquals(1, Games.g.getSteps(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), "first_win"));
		assertEquals(Arrays.asList("nativeGameAPIComplete()"), engineCallsOf(GameAPIAndroidGLSocialLib::ResetAchievements));
		// After ResetAchievements, "coins" reads 0 steps again.
		assertEquals(0, Games.g.getSteps(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient(), "coins"));

		GameAPIAndroidGLSocialLib.ShowAchievements();
		Intent screen = nextScreen(GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
		assertEquals(d.ACTION_SHOW_ACHIEVEMENTS, screen.getAction());
		// reconnect required: completes and signs out
		assertEquals(Arrays.asList("nativeGameAPIComplete()", "nativeGameAPINotifyAuthChanges(false, )"),
				engineCallsOf(() -> shadowOf(activity).receiveResult(screen, 10001, null)));
		// The sign-out has already taken effect by the time that result's callbacks are recorded.
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void postOnPageResults() {
		init(false);
		// These results go straight to gameAPI.onActivityResult: OK completes, cancel sets
		// canceled and then fails, and 10006 fails with its own message.
		assertEquals(Arrays.asList("nativeGameAPIComplete()"),
				engineCallsOf(() -> activity.gameAPI.onActivityResult(GameAPIAndroidGLSocialLib.POST_ON_PAGE, Activity.RESULT_OK, null)));
		assertEquals(Arrays.asList("nativeGameAPISetCanceled()", "nativeGameAPIDidNotComplete(USER CANCELED!)"),
				engineCallsOf(() -> activity.gameAPI.onActivityResult(GameAPIAndroidGLSocialLib.POST_ON_PAGE, Activity.RESULT_CANCELED, null)));
		assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(RESULT_NETWORK_FAILURE!)"),
				engineCallsOf(() -> activity.gameAPI.onActivityResult(GameAPIAndroidGLSocialLib.POST_ON_PAGE, 10006, null)));
	}

	@Test
	public void signInResolutionAndBrowserResults() {
		init(true);
		// A cancelled sign-in screen reports the failure before the canceled flag, the reverse of
		// POST_ON_PAGE's order, and the helper remembers the cancel.
		assertEquals(Arrays.asList("nativeGameAPIDidNotComplete(Sign In Failed!)", "nativeGameAPISetCanceled()"),
				engineCallsOf(() -> activity.gameAPI.onActivityResult(GameAPIAndroidGLSocialLib.FAILED_SIGN_IN, Activity.RESULT_CANCELED, null)));
		assertTrue(GameAPIAndroidGLSocialLib.GetGameHelper().IsSignInCancelled());
		// RESULT_OK on the same request code connects again and completes.
		assertEquals(Arrays.asList("nativeGameAPIComplete()"),
				engineCallsOf(() -> activity.gameAPI.onActivityResult(GameAPIAndroidGLSocialLib.FAILED_SIGN_IN, Activity.RESULT_OK, null)));
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
		engineCallsOf(GameAPIAndroidGLSocialLib::DisconnectFromService);
		// OPEN_BROWSER with RESULT_OK signs the player back in after the disconnect above, as well
		// as completing.
		assertEquals(Arrays.asList("nativeGameAPIComplete()"),
				engineCallsOf(() -> activity.gameAPI.onActivityResult(GameAPIAndroidGLSocialLib.OPEN_BROWSER, Activity.RESULT_OK, null)));
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}
}
