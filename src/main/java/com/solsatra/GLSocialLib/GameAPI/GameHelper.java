package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Wraps the Play Games client: it signs the player in, silently or at the user's request, and
 * tells its listener how each sign-in ended.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Request code of the sign-in resolution screen (GameAPIAndroidGLSocialLib.FAILED_SIGN_IN). */
	static final int RC_RESOLVE = 9001;

	/** Set while the user is sent to install or update Google Play services. */
	public boolean mInstalling = false;

	private Activity mActivity;
	private GameHelperListener mListener;
	private Games.GamesOptions mGamesApiOptions;
	private int mRequestedClients;
	private GoogleApiClient mGoogleApiClient;
	private String mSignInError;
	private boolean mSignInCancelled;

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void setGamesApiOptions(Games.GamesOptions options) {
		mGamesApiOptions = options;
	}

	public void setup(GameHelperListener listener, int clients) {
		mListener = listener;
		mRequestedClients = clients;
		mGoogleApiClient = new GoogleApiClient(mActivity, mGamesApiOptions);
	}

	/** Connects unless dontAutoLogIn, in which case the sign-in is reported failed, with no error. */
	public void onStart(Activity activity, boolean dontAutoLogIn) {
		mActivity = activity;
		if (dontAutoLogIn) {
			mListener.onSignInFailed();
		} else {
			connect();
		}
	}

	/** Signs in without showing anything to the user. */
	public void connect() {
		mSignInError = null;
		mSignInCancelled = false;
		mGoogleApiClient.connect();
		if (mGoogleApiClient.isConnected()) {
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}

	public void beginUserInitiatedSignIn() {
		connect();
	}

	public void signOut() {
		mGoogleApiClient.disconnect();
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void addClient(int clients) {
		mRequestedClients |= clients;
	}

	public void removeClient(int clients) {
		mRequestedClients &= ~clients;
	}

	public boolean HasClient(int clients) {
		return (mRequestedClients & clients) != 0;
	}

	public boolean hasSignInError() {
		return mSignInError != null;
	}

	public String getSignInError() {
		return mSignInError;
	}

	public boolean IsSignInCancelled() {
		return mSignInCancelled;
	}

	/** 0 when Google Play services are available, as they are with the Play Games client here. */
	public int isGooglePlayServicesAvailable() {
		return 0;
	}

	/**
	 * The end of the sign-in resolution screen: RESULT_OK connects again, a cancel is remembered,
	 * any other result is kept as the sign-in error; both of those report a failed sign-in.
	 */
	public void onActivityResult(int request, int response, Intent data) {
		if (request != RC_RESOLVE) {
			return;
		}
		if (response == Activity.RESULT_OK) {
			connect();
			return;
		}
		if (response == Activity.RESULT_CANCELED) {
			mSignInCancelled = true;
		} else {
			mSignInError = "Sign-in failed, resolution result " + response;
		}
		mListener.onSignInFailed();
	}
}
