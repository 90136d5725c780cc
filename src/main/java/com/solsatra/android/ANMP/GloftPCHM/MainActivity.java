/*
 * Fills the static references the rest of the app reads, then makes one FrameLayout the whole
 * content view. Ad providers use that layout both as the view to post UI work to and as the banner
 * container, and GLSocialLib receives it as well. Resume and activity results are forwarded to
 * that GLSocialLib instance.
 */
package com.solsatra.android.ANMP.GloftPCHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.adsmanager.AdsManager;
import com.solsatra.android.ANMP.GloftPCHM.GLUtils.CrashlyticsUtils;
import com.solsatra.android.ANMP.GloftPCHM.GLUtils.CutoutHelper;

/**
 * The launcher activity that hosts the game. It hands itself and its content view to
 * UtilsWrapper, CrashlyticsUtils, the ad providers and GLSocialLib, and keeps the display cutout
 * for CutoutHelper.
 */
public class MainActivity extends Activity {

	public static Activity currentActivity;
	public static MainActivity instance;
	public CutoutHelper cutoutHelper;
	public FrameLayout contentLayout;
	public GameAPIAndroidGLSocialLib gameAPI;

	public static Context getActivityContext() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		// Set first: SUtils.getActivity and getApplicationContext read this field and would fail
		// while it is still null.
		instance = this;
		UtilsWrapper.setContext(this);
		CrashlyticsUtils.Init(this);

		contentLayout = new FrameLayout(this);
		setContentView(contentLayout);
		getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
				// Replaced on each insets pass, so cutoutHelper stays null until the first pass;
				// getDisplayCutout returns null when the display has no cutout.
				cutoutHelper = new CutoutHelper(insets.getDisplayCutout());
				return view.onApplyWindowInsets(insets);
			}
		});

		AdsManager.parentViewGroup = contentLayout;
		AdsManager.mainActivity = this;
		AdsManager.bannerViewGroup = contentLayout;
		// Made after setContentView and after the AdsManager fields are set, with contentLayout as
		// its view.
		gameAPI = new GameAPIAndroidGLSocialLib(this, contentLayout);
		new io.didomi.sdk.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameAPI.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is forwarded, including those of the achievement, leaderboard and
		// sign-in screens.
		gameAPI.onActivityResult(requestCode, resultCode, data);
	}
}
