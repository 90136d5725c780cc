/*
 * Bridges native game code to Google Play Games sign-in, player lookups, achievements and
 * leaderboards through one shared GameHelper. Nearly all state is static, so the constructor must
 * run first to store the Activity and instance. InitGameAPI must then run to configure the helper
 * and fetch the achievement and leaderboard managers. Requests report back through
 * nativeGameAPIComplete, nativeGameAPICompleteWithData or nativeGameAPIDidNotComplete. The flags
 * sInitRequestIsCalling, sLoginRequestIsCalling and sIsConnectingOnResume record which request is
 * in flight, so that the helper callbacks onSignInSucceeded and onSignInFailed report to the right
 * native entry point. Results from the screens it launches come back through onActivityResult.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.k;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.n;

import org.json.JSONArray;

public class GameAPIAndroidGLSocialLib implements GameHelper.GameHelperListener {

	/**
	 * Set by the constructor; passed as the helper listener in InitGameAPI and used by
	 * LeadearboardManager to reach the Activity.
	 */
	public static GameAPIAndroidGLSocialLib s_instance;
	/**
	 * Every runOnUiThread call dereferences this, so the constructor must run before any static
	 * entry point.
	 */
	private static Activity mGameActivity;

	/**
	 * Request codes given to startActivityForResult and dispatched in onActivityResult.
	 */
	public static final int OPEN_BROWSER = 1006;
	public static final int POST_ON_PAGE = 1004;
	public static final int REQUEST_ACHIEVEMENTS = 1001;
	public static final int REQUEST_LEADEARBOARD = 1002;

	/**
	 * Only read and cleared in the sign-in callbacks; when true, a callback that belongs to
	 * neither init nor a login reports nothing to native code.
	 */
	private static boolean sIsConnectingOnResume = false;
	/**
	 * Set true by init, connect and sign-out, and cleared in both sign-in callbacks.
	 */
	private static boolean sAuthRequestIsCalling = false;
	/**
	 * Set by ConnectToService; onResume combines it with mHelper.mInstalling to decide whether to
	 * resolve the pending login instead of checking the player.
	 */
	private static boolean sLoginRequestIsCalling = false;
	/**
	 * Set by InitGameAPI, so the first sign-in callback sends an auth-change notice and completes
	 * the init request.
	 */
	private static boolean sInitRequestIsCalling = false;
	private static JSONArray s_userData;
	public static boolean isLogged = false;
	private static boolean isAvatarRequest = false;
	
	/**
	 * Bytes stored by SetData and passed unchanged with every nativeGameAPICompleteWithData call.
	 */
	private static byte[] mRawData;
	
	public static final int FAILED_SIGN_IN = 9001;
	public static final int RC_UNUSED = 9002;

	
	/**
	 * Filled in InitGameAPI; the wrappers below call into them, and any exception they raise,
	 * including one from a manager not yet set, is reported as a failure.
	 */
	private static AchievementManager mAchievementManager;
	private static LeadearboardManager mLeadearboardManager;

	// The game helper object. This class is mainly a wrapper around this
	// object.
	protected static GameHelper mHelper;

	/**
	 * Bit flag in mRequestedClients, tested by HasClient with a bitwise AND.
	 */
	public static final int CLIENT_GAMES = 1;

	protected static int mRequestedClients;

	/**
	 * Stores the activity and this instance in the static fields that every other method reads.
	 */
	public GameAPIAndroidGLSocialLib(Activity activity, ViewGroup fblike) {
		ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");
		mGameActivity = activity;
		s_instance = this;
	}

	/**
	 * On the UI thread: if a user login is pending while the helper was installing, it clears that
	 * flag and either reports the outcome from the current state or restarts sign-in. Otherwise,
	 * for a signed-in user, it fetches the current player id as a liveness check.
	 */
	public void onResume() {
		mGameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ConsoleAndroidGLSocialLib.Log_Debug("Google: onResume");
				if (mHelper == null)
					ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
				if (sLoginRequestIsCalling && mHelper.mInstalling) {

					mHelper.mInstalling = false;

					// 0 means Google Play services are available
					if (GetGameHelper().isGooglePlayServicesAvailable() != 0) {
						if(IsLoggedIn()) {
							onSignInSucceeded();
						} else {
							onSignInFailed();
						}
					} else {
						ConnectToService();
					}
				} else {

					if (IsLoggedIn()) {
						try {
							if (HasClient(CLIENT_GAMES)) {
								ConsoleAndroidGLSocialLib.Log_Debug("Google: onResume - check the player step 4");
								// The returned id is discarded; only whether the call throws
								// matters.
								Games.m.getCurrentPlayerId(GetGameHelper().getApiClient());
							}
						} catch (Exception e) {				
							// Signs out and tells native code it is no longer authenticated.
							DisconnectGamesClient();
						}
					}
				}
			}
		});
	}

	 /** Configures the client. */
	public static void SetRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	/**
	 * Example: mRequestedClients 1 and clients 1 gives 1 & 1 = 1, so true; with mRequestedClients
	 * 0 the result is false.
	 */
	public static boolean HasClient(int clients) {
		return (mRequestedClients & clients) != 0;
	}

	/**
	 * Configures and starts the helper on the UI thread and returns at once. The sign-in result
	 * arrives later in onSignInSucceeded or onSignInFailed, which see sInitRequestIsCalling and
	 * complete the init request. dontAutoLogIn is handed to the helper's onStart.
	 */
	public static void InitGameAPI(boolean debugLog, boolean dontAutoLogIn) {
		ConsoleAndroidGLSocialLib.Log_Debug("Setting up Game Services & Plus Client");
		mGameActivity.runOnUiThread(new Runnable() {
			@Override
			public  void run() {
				sInitRequestIsCalling = true;
				sAuthRequestIsCalling = true;

				Games.GamesOptions.a optionsBuilder = Games.GamesOptions.builder();
				optionsBuilder = optionsBuilder.a(true);
				GetGameHelper().setGamesApiOptions(optionsBuilder.a());
				// The OR keeps any clients already requested through SetRequestedClients and adds
				// the games client.
				mRequestedClients |= CLIENT_GAMES;
				GetGameHelper().setup(s_instance, mRequestedClients);
				GetGameHelper().onStart(mGameActivity, dontAutoLogIn);
				// The managers are assigned only after setup, so the achievement and leaderboard
				// calls depend on this runnable having run.
				mAchievementManager = AchievementManager.getInstance();
				mLeadearboardManager = LeadearboardManager.getInstance();
			}
		});
	}

	/** Returns whether or not the user is all signed in and ready. */

	public static boolean IsLoggedIn() {
		return mHelper != null && mHelper.isSignedIn();
	}
	 
	/**
	 * Dispatches by request code. Achievement and leaderboard screens always complete. Post
	 * results map to completion, cancellation or an error label. Sign-in results go to the helper,
	 * and browser results resolve a pending sign-in.
	 */
	public void onActivityResult(int request, int response, Intent data) {
		ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult() requestCode="+request+" and resultCode="+response);
		switch (request) { 
			case REQUEST_ACHIEVEMENTS:
			case REQUEST_LEADEARBOARD:
				nativeGameAPIComplete();
				if (response == 10001) { // reconnect required
					DisconnectGamesClient();
				}
				return;
			case POST_ON_PAGE:
				if(response  == Activity.RESULT_OK) {
					nativeGameAPIComplete();
				} else if (response  == Activity.RESULT_CANCELED) {
					nativeGameAPISetCanceled();
					nativeGameAPIDidNotComplete("USER CANCELED!");
				} else {
					// Other response codes map to fixed labels, and any code not listed becomes
					// UNKNOWN_ERROR!.
					switch (response) {
						case 10002:
							nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");
							break;
						case 10006:
							nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");
							break;
						case 10007:
							nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");
							break;
						default:
							nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");
							break;
					}
				}
				return;
			case FAILED_SIGN_IN: {
				if (mHelper == null) {
					ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
				} else {
					// The helper processes the sign-in result; cancellation is still reported
					// below even when mHelper is null.
					mHelper.onActivityResult(request, response, data);
				}
				if (response == Activity.RESULT_CANCELED) {
					nativeGameAPISetCanceled();
				}
				break;
			}
			case OPEN_BROWSER: {
				ConsoleAndroidGLSocialLib.Log_Debug("OPEN_BROWSER: resultCode="+response);
				if (mHelper == null) {
					ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
					// Without a helper, the pending sign-in fails at once.
					onSignInFailed();
					return;
				}
				// 0 means Google Play services are available
				if (GetGameHelper().isGooglePlayServicesAvailable() != 0) {
					// On a nonzero availability result, success is reported only if signed in and
					// the browser returned RESULT_OK.
					if(IsLoggedIn() && response == Activity.RESULT_OK) {
						onSignInSucceeded();
					} else {
						onSignInFailed();
					}
				} else {
					// Availability 0 restarts the user-initiated sign-in.
					ConnectToService();
				}
			} break;
		}
	}

	public Activity getGameActivity () {
		return mGameActivity;
	}

	/**
	 * Creates the shared helper on first call, so callers that go through here never see null.
	 * Paths that read mHelper directly must handle null themselves.
	 */
	public static GameHelper GetGameHelper(){
	    // create the helper if needed
        if (mHelper == null) {
            ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
            mHelper = new GameHelper(mGameActivity);
        }
        return mHelper;
    }

	private static void DisconnectGamesClient() {
		// The client is removed around sign-out and added back so that the next sign-in requests
		// the games client again. The sign-out is posted to the UI thread, so when called from
		// another thread it runs after the native side has already been told it is signed out.
		// Unlike DisconnectFromService it reports no completion, as the caller's request has
		// already been reported.
		GetGameHelper().removeClient(CLIENT_GAMES);
		mGameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					GetGameHelper().signOut();
				} catch (Exception e) {
					ConsoleAndroidGLSocialLib.Log_Debug("Sign out Exception: " + e.toString());
				}
			}
		});
		GetGameHelper().addClient(CLIENT_GAMES);
		nativeGameAPINotifyAuthChanges(false, "");
	}

	/**
	 * Signs out on the UI thread. It completes after signOut returns; on an exception it resets
	 * sAuthRequestIsCalling and fails with the exception text.
	 */
	public static void DisconnectFromService() {
		ConsoleAndroidGLSocialLib.Log_Debug("Signing out!!");
		mGameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					sAuthRequestIsCalling = true;
					GetGameHelper().signOut();
					nativeGameAPIComplete();
				} catch (Exception e) {
					sAuthRequestIsCalling = false;
					ConsoleAndroidGLSocialLib.Log_Debug("Sign out Exception: " + e.toString());
					nativeGameAPIDidNotComplete("Sign out Exception: " + e.toString());
				}
			}
		});
	}

	/**
	 * Marks a user login as pending before starting sign-in; the helper's callback then clears
	 * sLoginRequestIsCalling and completes or fails the request. If starting throws, both flags
	 * are reset and the failure is reported at once.
	 */
	public static void ConnectToService() {
		mGameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					sAuthRequestIsCalling = true;
					sLoginRequestIsCalling = true;
					GetGameHelper().beginUserInitiatedSignIn();
				} catch (Exception e) {
					sAuthRequestIsCalling = false;
					sLoginRequestIsCalling = false;
					nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
				}
			}
		});

	}

	/**
	 * Connects without setting any request flag, unlike ConnectToService.
	 */
	public static void TryAutoConnectToService() {
		mGameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GetGameHelper().connect();
			}
		});
	}

	public static void GetFirstName() {
		ConsoleAndroidGLSocialLib.Log_Debug("no first name on client_games");
	}

	/**
	 * Synchronous lookup in which each failure path (not signed in, no games client, null player,
	 * exception) sends a distinct message. Success sends the player's value with mRawData.
	 */
	public static void GetPlayerName() {
		if (IsLoggedIn()) {
			try {
				if (HasClient(CLIENT_GAMES)) {
					n player = Games.m.getCurrentPlayer(GetGameHelper().getApiClient());
					if (player != null) {
						nativeGameAPICompleteWithData(player.b(), false, mRawData);
					} else {
						nativeGameAPIDidNotComplete("No player could be retrieved\n");
					}
				} else {
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
			} catch (Exception e) {
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: " + e.toString());
			}
		} else {
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}

	/**
	 * Returns an empty string rather than reporting to native code when not signed in, without the
	 * games client, or on any exception.
	 */
	public static String GetUid() {
		if (IsLoggedIn()) {
			try {
				if (HasClient(CLIENT_GAMES)) {
					return Games.m.getCurrentPlayerId(GetGameHelper().getApiClient());
				}
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * Unlike GetPlayerName, it skips the IsLoggedIn check and relies on the catch to report any
	 * exception from the lookup.
	 */
	public static void GetPlayerAvatar() {
		try {
			ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib.java GetPlayerAvatar");
			if (HasClient(CLIENT_GAMES)) {
				ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib.java GetCurrentPlayer");
				n player = Games.m.getCurrentPlayer(GetGameHelper().getApiClient());
				if (player == null) {
					nativeGameAPIDidNotComplete("No player was retrieved");
					return;
				}
				// When player.f() is false the request fails instead of sending the icon URL.
				if (!player.f()) {
					nativeGameAPIDidNotComplete("The User's games profile has no image ");
					return;
				} else {
					nativeGameAPICompleteWithData(player.getIconImageUrl(), false, mRawData);
				}
			} else {
				nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
			}
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	public static String GetAccessToken() {
		ConsoleAndroidGLSocialLib.Log_Debug("GetAccessToken is no loger available for Game API, please use GetAuthorizationCode");
		return "";
	}
	
	/**
	 * Asynchronous: the method returns at once and the native result comes from the callback.
	 * GetGameHelper().HasClient is the helper's own check, separate from this class's HasClient.
	 * An exception while issuing the request both fails it and drops the games client.
	 */
	public static void GetAuthorizationToken() {
		ConsoleAndroidGLSocialLib.Log_Debug("GetAuthorizationToken");
		if (IsLoggedIn() && GetGameHelper().HasClient(CLIENT_GAMES)) {
			try {
				// 2131624929: string resource holding the server client id
				Games.getGamesServerAuthCode(GetGameHelper().getApiClient(), mGameActivity.getString(2131624929)).setResultCallback(new k<Games.a>() {
					@Override
					public void onResult(Games.a serverCode) {
						String code = serverCode.a();
						// Null and empty codes are treated alike and never forwarded.
						if (code == null || code.isEmpty()) {
							nativeGameAPIDidNotComplete("Invalid response! authCode null or empty");
						} else {
							nativeGameAPICompleteWithData(code, false, mRawData);
						}
					}
				});
			} catch (Exception e) {
				nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
				DisconnectGamesClient();
			}
		} else {
			nativeGameAPIDidNotComplete("Authorization Code cannot be retrieved!");
		}
	}
	
	/**
	 * There is no try block here, unlike GetUid, so an exception from the id lookup propagates to
	 * the caller.
	 */
	public static void GetGamerId() {
		if (IsLoggedIn() && GetGameHelper().HasClient(CLIENT_GAMES)) {
			nativeGameAPICompleteWithData(Games.m.getCurrentPlayerId(GetGameHelper().getApiClient()), false, mRawData);
		} else {
			nativeGameAPIDidNotComplete("GamerId cannot be retrieved!");
		}
	}

	/**
	 * Logs only and reports nothing to native code, while PostPhotoToWall below reports a failure.
	 */
	public static void PostToWall(String msg, String _callSource)
	{
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() not available for CLIENT_GAMES");
	}

	public static void PostPhotoToWall(String msg, String imagePath)
	{
		ConsoleAndroidGLSocialLib.Log_Info("postPhotoToWall() not available for CLIENT_GAMES");
		nativeGameAPIDidNotComplete("PostPhotoToWall");
	}

	public static void sendGameRequestToFriends(String message, String requestId, String filters, String data)
	{
		ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends not available for CLIENT_GAMES");
	}

	/**
	 * Each wrapper from here on delegates to a manager, and turns any exception into a failure
	 * report carrying the exception text.
	 */
	public static void ShowLeadearboardWithId(String boardId)
	{
		try {
			mLeadearboardManager.ShowLeadearboard(boardId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	public static void ShowAchievements()
	{
		try {
			mAchievementManager.showAchievements();
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	public static void UnlockAchievement(final String achievementId) {
		try {
			mAchievementManager.unlockAchievement(achievementId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString() + " " + e.getMessage());
		}
	}

	public static void IncrementAchievement(String achievementId, int value)
	{
		try {
			mAchievementManager.incrementAchievement(achievementId, value);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	public static void ResetAchievements()
	{
		try {
			mAchievementManager.resetAchievement("all", mGameActivity);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	public static void SubmitScore(String boardId, int scoreValue) {
		try {
			mLeadearboardManager.submitScore(scoreValue, boardId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	public static void ShowAllLeadearboards()
	{
		try {
			mLeadearboardManager.showAllLeadearboards();
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	//Stubs: no functionality for game api
	public static void GetFriends(String fields) {
		ConsoleAndroidGLSocialLib.Log_Debug("GetFriends not available for CLIENT_GAMES");
	}
	
	public static void GetUserData(String fields) {
		ConsoleAndroidGLSocialLib.Log_Debug("GetUserData not available for CLIENT_GAMES");
	}

	public static void GetFriendsData(boolean broadcast, boolean network, int scope, int sortBy) {
		ConsoleAndroidGLSocialLib.Log_Debug("GetFriendsData not available for CLIENT_GAMES");
	}

	/**
	 * Stores the array reference; every later nativeGameAPICompleteWithData call passes it until
	 * it is replaced.
	 */
	public void SetData(byte[] rawData) {
		mRawData = rawData;
	}

	/**
	 * All results to native code go through these declarations.
	 */
	public static native void nativeGameAPIComplete();
	public static native void nativeGameAPICompleteWithData( String data, boolean isCommand, byte[] rawData );
	public static native void nativeGameAPIDidNotComplete(String msg);
	public static native void nativeInit();
	public static native void nativeGameAPINotifyAuthChanges(boolean valverify, String msg);
	public static native void nativeGameAPISetCanceled();

	/**
	 * For an init request, it sends an auth-change notice with the helper's error text, or "USER
	 * CANCELED!", then completes init even though sign-in failed. For other requests it fails a
	 * pending login, unless sIsConnectingOnResume is set, in which case it only clears that flag.
	 */
	@Override
	public void onSignInFailed() {
		ConsoleAndroidGLSocialLib.Log_Debug("onSignInFailed");
		sAuthRequestIsCalling = false;
		if (sInitRequestIsCalling){
			sInitRequestIsCalling = false;
			if(GetGameHelper().hasSignInError()) {
				nativeGameAPINotifyAuthChanges(true, GetGameHelper().getSignInError().toString());
			} else if (GetGameHelper().IsSignInCancelled()) {
				nativeGameAPINotifyAuthChanges(true, "USER CANCELED!");
			}
			nativeGameAPIComplete();
		} else {
			if (!sIsConnectingOnResume){
				sLoginRequestIsCalling = false;
				nativeGameAPIDidNotComplete("Sign In Failed!");
			} else {
				sIsConnectingOnResume = false;
			}
		}
	}

	/**
	 * Mirrors onSignInFailed: init sends an auth-change notice with an empty message and
	 * completes, a login completes, and a resume-time connection only clears its flag.
	 */
	@Override
	public void onSignInSucceeded() {
		ConsoleAndroidGLSocialLib.Log_Debug("onSignInSucceeded");
		sAuthRequestIsCalling = false;
		if (sInitRequestIsCalling){
			sInitRequestIsCalling = false;
			nativeGameAPINotifyAuthChanges(true, "");
			nativeGameAPIComplete();
		} else if (!sIsConnectingOnResume){
			sLoginRequestIsCalling = false;
			nativeGameAPIComplete();
		} else {
			sIsConnectingOnResume = false;
		}
	}
}
