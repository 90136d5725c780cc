/*
 * Sends achievement requests to Play Games through the client of the GameHelper that
 * GameAPIAndroidGLSocialLib holds, and checks the sign-in before each call. Showing the list
 * starts an activity with request code REQUEST_ACHIEVEMENTS, so its outcome arrives later through
 * onActivityResult. Unlock, increment and reset instead attach a ResultReporter, which turns the
 * returned status into a completion or a failure. When there is no helper, or it is not signed in,
 * the failure is reported at once with a fixed message.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.k;
import com.google.android.gms.games.Games;

/**
 * Holds the achievement calls. Every path reports its outcome to native code through
 * GameAPIAndroidGLSocialLib.
 */
public class AchievementManager {

	private static AchievementManager instance;

	private AchievementManager() { }

	/**
	 * Creates the single instance on the first call and returns that same one afterwards; nothing
	 * here ever clears it.
	 */
	public static AchievementManager getInstance() {
		if (instance == null) {
			instance = new AchievementManager();
		}
		return instance;
	}

	public void showAchievements() {
		GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if (helper != null && helper.isSignedIn()) {
			// The screen's result comes back through MainActivity.onActivityResult, which passes
			// it on to GameAPIAndroidGLSocialLib's onActivityResult.
			Activity gameActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
			gameActivity.startActivityForResult(Games.g.getAchievementsIntent(helper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
		} else {
			// This text differs from the "Client not connected" of the other calls, and the test
			// expects it exactly.
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}

	public void unlockAchievement(String achievementId) {
		GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if (helper != null && helper.isSignedIn()) {
			// The call returns before the outcome is known; completion is reported later from
			// ResultReporter, whose label prefixes its log and failure text.
			Games.g.unlockImmediate(helper.getApiClient(), achievementId).setResultCallback(new ResultReporter("unlockAchievement"));
		} else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
		}
	}

	public void incrementAchievement(String achievementId, int value) {
		GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if (helper != null && helper.isSignedIn()) {
			Games.g.incrementImmediate(helper.getApiClient(), achievementId, value).setResultCallback(new ResultReporter("incrementAchievement"));
		} else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
		}
	}

	/** "all" resets every achievement of the player, any other id that one. */
	public void resetAchievement(String achievementId, Activity activity) {
		GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if (helper != null && helper.isSignedIn()) {
			// The test is case-sensitive, so "ALL" is sent as an ordinary id; a null id is also
			// passed on as null.
			Games.g.resetImmediate(helper.getApiClient(), "all".equals(achievementId) ? null : achievementId).setResultCallback(new ResultReporter("resetAchievement"));
		} else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
		}
	}

	/** Completes on STATUS_OK and on a deferred update (5); any other status did not complete. */
	private static class ResultReporter implements k<com.google.android.gms.games.b.d.a> {
		private final String call;

		ResultReporter(String call) {
			this.call = call;
		}

		@Override
		public void onResult(com.google.android.gms.games.b.d.a result) {
			int status = result.getStatus().d();
			// Example: status 3 matches neither value, so a warning is logged and the engine gets
			// "incrementAchievement - onResult - status 3" as the failure.
			if (status == 0 || status == 5) {
				ConsoleAndroidGLSocialLib.Log_Debug(call + " - onResult - status " + status);
				GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
			} else {
				ConsoleAndroidGLSocialLib.Log_Minor_Error(call + " - onResult - status " + status);
				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(call + " - onResult - status " + status);
			}
		}
	}
}
