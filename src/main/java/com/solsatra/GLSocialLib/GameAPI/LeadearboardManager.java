/*
 * Wraps leaderboard score submission and leaderboard screens; each method checks that the shared
 * GameHelper from GameAPIAndroidGLSocialLib is signed in before use. Score submission is
 * asynchronous and reports its status code to native code from the callback. The two display
 * methods launch an activity whose result returns through
 * GameAPIAndroidGLSocialLib.onActivityResult under REQUEST_LEADEARBOARD.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.k;
import com.google.android.gms.games.Games;

public class LeadearboardManager {

	private static LeadearboardManager instance;
	
	private LeadearboardManager() { }
	
	/**
	 * Returns the single instance, created on the first call; InitGameAPI caches it.
	 */
	public static LeadearboardManager getInstance() {
		if (instance == null) {
			instance = new LeadearboardManager();
			return instance;
		}
		else return instance;
	}

	public void submitScore(int scoreValue, String boardId) {
		GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
		// If the helper is not signed in, nothing is submitted and the request fails with "Client
		// not connected".
		if (helper != null && helper.isSignedIn()) {
			Games.i.submitScoreImmediate(helper.getApiClient(), boardId, scoreValue)
			.setResultCallback(new k<com.google.android.gms.games.d.k.d>() {
				@Override
				public void onResult(com.google.android.gms.games.d.k.d result) {
					// Maps the status to a native result. 0 and 5 (logged as OK and operation
					// deferred) both complete, so a deferred submission counts as success. 7, 1, 2
					// and any other code fail with the logged label.
					switch (result.getStatus().d()) {
						case 7:
							ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
							GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
							break;
						case 0:
							ConsoleAndroidGLSocialLib.Log_Debug("submitScore - onResult - STATUS_OK");
							GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
							break;
						case 1:
							ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_INTERNAL_ERROR");
							GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_INTERNAL_ERROR");
							break;
						case 2:
							ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
							GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
							break;
						case 5:
							ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_NETWORK_ERROR_OPERATION_DEFERRED");
							GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
							break;
						default:
							ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - unknown status code!");
							GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - unknown status code!");
							break;
					} // end switch
				}
			});
		} else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
		}
	}

	public void ShowLeadearboard(String boardId) {
		GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if (helper != null && helper.isSignedIn()) {
			// The activity comes from the main class's s_instance, so that class must have been
			// constructed. The screen's result is handled in its onActivityResult, which completes
			// the request.
			Activity gameActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
			if (gameActivity != null) {
				gameActivity.startActivityForResult(Games.i.getLeaderboardIntent(helper.getApiClient(), boardId), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
			} else {
				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
				ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
			}
		} else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}

	/**
	 * Same checks as ShowLeadearboard, but it opens the list of all leaderboards under the same
	 * request code, so the same completion path applies.
	 */
	public void showAllLeadearboards() {
		GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if (helper != null && helper.isSignedIn()) {
			Activity gameActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
			if (gameActivity != null) {
				gameActivity.startActivityForResult(Games.i.getAllLeaderboardsIntent(helper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
			} else {
				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
				ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
			}
		} else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}
}
