/*
 * Checks the Vungle provider: configuration with consent given, refused, or missing an app id;
 * interstitial and rewarded loading and showing; and that banner and offer wall requests send no
 * Engine callbacks. Test methods run in name order, and the SDK's started state carries over
 * between them. That makes a_loadBeforeTheSdkStartedFails the only test that requests an ad before
 * any start. Each test builds a fresh activity and provider and collects callbacks through
 * engineCallsOf, which idles the main looper after each call.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.solsatra.android.ANMP.GloftPCHM.MainActivity;

import engine.Engine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first test loads before the Vungle SDK has ever been started; the ones after it start it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VungleTest {

	private Vungle provider;

	@Before
	public void start() {
		// The activity is built but not kept; the provider is created only after it exists.
		Robolectric.buildActivity(MainActivity.class).setup();
		provider = new Vungle(9L);
	}

	/**
	 * Slices Engine.calls from its size before the call, after idling the main looper. The
	 * returned subList is read before the next call changes the list.
	 */
	private static List<String> engineCallsOf(Runnable call) {
		int from = Engine.calls.size();
		call.run();
		shadowOf(Looper.getMainLooper()).idle();
		return Engine.calls.subList(from, Engine.calls.size());
	}

	private List<String> configure(boolean consent) {
		// Passes one rewarded placement, one interstitial placement and the consent flag.
		return engineCallsOf(() -> provider.Configure("vungle-app", new String[] {"REWARDED-1"}, new String[] {"INTER-1"}, consent));
	}

	@Test
	public void a_loadBeforeTheSdkStartedFails() {
		assertEquals(Arrays.asList("OnInterstitialLoadError(9, INTER-1)", "OnIncentivizedLoadError(9, REWARDED-1)",
				"OnConfigurationSucceeded()"), engineCallsOf(() -> {
					provider.Configure("vungle-app", new String[] {"REWARDED-1"}, new String[] {"INTER-1"}, true);
					provider.RequestInterstitial();
					provider.RequestIncentivized();
				}));
		// A later request on the same provider then succeeds.
		assertEquals(Arrays.asList("OnInterstitialAvailable(VungleInterstitial)"), engineCallsOf(provider::RequestInterstitial));
	}

	@Test
	public void configureWithConsentGivenRefusedOrNoAppId() {
		assertEquals(Arrays.asList("OnConfigurationSucceeded()"), configure(true));
		// Consent true is stored as OPTED_IN, and false as OPTED_OUT.
		assertEquals(com.vungle.warren.Vungle.Consent.OPTED_IN, com.vungle.warren.Vungle.getConsentStatus());
		assertEquals(Arrays.asList("OnConfigurationSucceeded()"), configure(false));
		assertEquals(com.vungle.warren.Vungle.Consent.OPTED_OUT, com.vungle.warren.Vungle.getConsentStatus());
		// An empty app id fails configuration.
		assertEquals(Arrays.asList("OnConfigurationFailed()"),
				engineCallsOf(() -> provider.Configure("", new String[0], new String[0], true)));
		// With AdsManager.parentViewGroup cleared, a configuration that is otherwise valid fails.
		AdsManager.parentViewGroup = null;
		assertEquals(Arrays.asList("OnConfigurationFailed()"), configure(true));
	}

	@Test
	public void interstitialLoadedAndShown() {
		configure(true);
		assertEquals(Arrays.asList("OnInterstitialAvailable(VungleInterstitial)"), engineCallsOf(provider::RequestInterstitial));
		BaseInterstitialObject interstitial = Engine.last(BaseInterstitialObject.class);
		// Unlike IronSource, Vungle resumes the game audio before reporting the interstitial
		// closed.
		assertEquals(Arrays.asList("OnPauseGameAudio()", "OnInterstitialOnScreen(level-end, INTER-1)",
				"OnResumeGameAudio()", "OnInterstitialClosed(level-end, INTER-1)"),
				engineCallsOf(() -> interstitial.ShowInternal("level-end", "tag")));
		// A second show of the same object reports error code 10 and resumes audio, with no pause
		// before it.
		assertEquals(Arrays.asList("OnInterstitialShowError(10, level-end, INTER-1)", "OnResumeGameAudio()"),
				engineCallsOf(() -> interstitial.ShowInternal("level-end", "tag")));
		// After DestroyInternal, the next request reports an interstitial available again.
		interstitial.DestroyInternal();
		assertEquals(Arrays.asList("OnInterstitialAvailable(VungleInterstitial)"), engineCallsOf(provider::RequestInterstitial));
	}

	@Test
	public void rewardedAdLoadedShownAndRewarded() {
		configure(true);
		assertEquals(Arrays.asList("OnIncentivizedAvailable(VungleIncentivized)"), engineCallsOf(provider::RequestIncentivized));
		// A second rewarded request while one is loaded reports nothing.
		assertEquals(Collections.emptyList(), engineCallsOf(provider::RequestIncentivized));
		BaseIncentivizedObject rewarded = Engine.last(BaseIncentivizedObject.class);
		// Here the reward comes before the closed callback and carries the third ShowInternal
		// argument, "gems".
		assertEquals(Arrays.asList("OnPauseGameAudio()", "OnIncentivizedOnScreen(shop, REWARDED-1)",
				"OnIncentivizedReward(gems, true, shop, REWARDED-1)", "OnIncentivizedClosed(shop, REWARDED-1)", "OnResumeGameAudio()"),
				engineCallsOf(() -> rewarded.ShowInternal("shop", "game-3", "gems", "")));
		// The incentivized user id joins the game id, location and third argument with '|'; the
		// empty fourth argument adds nothing.
		assertEquals("game-3|shop|gems", com.vungle.warren.Vungle.getIncentivizedUserId());
	}

	@Test
	public void requestsOfAdTypesVungleLacksOnlyLog() {
		// Neither request produces an Engine callback.
		assertEquals(Collections.emptyList(), engineCallsOf(provider::RequestBanner));
		assertEquals(Collections.emptyList(), engineCallsOf(provider::RequestOfferWall));
	}
}
