/*
 * Drives the IronSource provider inside a Robolectric MainActivity and asserts the exact order of
 * the callbacks it sends to Engine. Each test calls configure first, passing one placement per ad
 * type. It then requests an ad, takes the ad object the provider handed to Engine through
 * Engine.last, and calls that object's Internal methods. engineCallsOf idles the main looper after
 * every call, so callbacks that are posted to the UI thread still appear in the list it returns.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.solsatra.adsmanager.Banner.BaseBannerObject;
import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.solsatra.adsmanager.OfferWall.BaseOfferWallObject;
import com.solsatra.android.ANMP.GloftPCHM.MainActivity;

import engine.Engine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The qualifiers fix the screen at 640 by 360 dp. This gives the content view a definite height,
 * which the move test needs when the banner's top margin is clamped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class IronSourceTest {

	private MainActivity activity;
	private IronSource provider;

	@Before
	public void start() {
		// A fresh activity for each test gives the banner a content layout to be added to; the
		// banner tests inspect activity.contentLayout directly.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		provider = new IronSource(7L);
	}

	/** Runs the engine's call, lets the UI thread's queue run, and returns what the engine was told. */
	private static List<String> engineCallsOf(Runnable call) {
		// Engine.calls keeps growing across tests and is never cleared here, so the result is a
		// subList view that starts at the size before the call. For example, with 3 recorded calls
		// before and 2 added, it holds entries 3 and 4. Each test compares this view at once,
		// before the next engine call changes the backing list.
		int from = Engine.calls.size();
		call.run();
		shadowOf(Looper.getMainLooper()).idle();
		return Engine.calls.subList(from, Engine.calls.size());
	}

	private void configure() {
		// configure expects exactly one callback. The three-element int array is accepted here,
		// while configureChecksItsInput shows that a two-element array is rejected.
		assertEquals(Arrays.asList("OnConfigurationSucceeded()"), engineCallsOf(() -> provider.Configure("app-key", "user-1",
				new String[] {"banner1"}, new String[] {"rv1"}, new String[] {"int1"}, new String[] {"ow1"}, new int[] {1, 1, 1})));
	}

	@Test
	public void configureChecksItsInput() {
		configure();
		// An empty app key fails, even on a provider that was configured successfully a moment
		// earlier.
		assertEquals(Arrays.asList("OnConfigurationFailed()"), engineCallsOf(() -> provider.Configure("", "user-1",
				new String[0], new String[0], new String[0], new String[0], new int[] {0, 0, 0})));
		// Same valid app key but an int array of two entries instead of three: configuration still
		// fails.
		assertEquals(Arrays.asList("OnConfigurationFailed()"), engineCallsOf(() -> provider.Configure("app-key", "user-1",
				new String[0], new String[0], new String[0], new String[0], new int[] {1, 0})));
	}

	@Test
	public void bannerShownMovedClosedAndDestroyed() {
		configure();
		// The first banner request reports availability right away; the banner object is then read
		// back with Engine.last.
		assertEquals(Arrays.asList("OnBannerAvailable(IronSourceBanner)"), engineCallsOf(provider::RequestBanner));
		BaseBannerObject banner = Engine.last(BaseBannerObject.class);
		// A second request while this banner object exists produces no callback.
		assertEquals(Collections.emptyList(), engineCallsOf(provider::RequestBanner));

		// With gravity BOTTOM|RIGHT, the x of 10 becomes the right margin and the y of 20 becomes
		// the bottom margin, as asserted below. The callback carries the location "top" and the
		// configured placement "banner1".
		assertEquals(Arrays.asList("OnBannerOnScreen(top, banner1)"),
				engineCallsOf(() -> banner.ShowInternal(10, 20, Gravity.BOTTOM | Gravity.RIGHT, "top", "tag")));
		// The shown banner is the first child of the activity's content layout.
		IronSourceBannerLayout layout = (IronSourceBannerLayout) activity.contentLayout.getChildAt(0);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, params.gravity);
		assertEquals(10, params.rightMargin);
		assertEquals(20, params.bottomMargin);

		// A y of 100000 lies far outside the screen. With TOP|LEFT, the x of 30 stays as the left
		// margin, while the top margin is clamped to the content height minus the banner's
		// measured height.
		engineCallsOf(() -> banner.MoveInternal(30, 100000, Gravity.TOP | Gravity.LEFT));
		// kept inside the content view
		params = (FrameLayout.LayoutParams) layout.getLayoutParams();
		assertEquals(30, params.leftMargin);
		assertEquals(activity.contentLayout.getHeight() - layout.getMeasuredHeight(), params.topMargin);

		// Closing reports OnBannerClosed, removes the view from the content layout and destroys
		// the banner layout.
		assertEquals(Arrays.asList("OnBannerClosed(top, banner1)"), engineCallsOf(banner::CloseInternal));
		assertEquals(0, activity.contentLayout.getChildCount());
		assertTrue(layout.isDestroyed());
		// DestroyInternal after a close sends no second callback.
		assertEquals(Collections.emptyList(), engineCallsOf(banner::DestroyInternal));
		// Once the banner is destroyed, a new request reports a banner available again.
		assertEquals(Arrays.asList("OnBannerAvailable(IronSourceBanner)"), engineCallsOf(provider::RequestBanner));
	}

	@Test
	public void bannerGuardsWhileNotOnScreen() {
		configure();
		engineCallsOf(provider::RequestBanner);
		BaseBannerObject banner = Engine.last(BaseBannerObject.class);
		// Closing or moving a banner that was never shown is ignored and sends no callback.
		assertEquals(Collections.emptyList(), engineCallsOf(banner::CloseInternal));
		assertEquals(Collections.emptyList(), engineCallsOf(() -> banner.MoveInternal(0, 0, Gravity.TOP)));
		engineCallsOf(() -> banner.ShowInternal(0, 0, Gravity.TOP, "top", "tag"));
		// Showing a banner that is already on screen sends nothing and adds no second view, so the
		// child count stays 1.
		assertEquals(Collections.emptyList(), engineCallsOf(() -> banner.ShowInternal(0, 0, Gravity.TOP, "top", "tag")));
		assertEquals(1, activity.contentLayout.getChildCount());
	}

	@Test
	public void interstitialLoadedOnRequestThenShown() {
		configure();
		// The first interstitial request produces no callback; only the second one reports
		// availability.
		assertEquals(Collections.emptyList(), engineCallsOf(provider::RequestInterstitial));
		assertEquals(Arrays.asList("OnInterstitialAvailable(IronSourceInterstitial)"), engineCallsOf(provider::RequestInterstitial));
		BaseInterstitialObject interstitial = Engine.last(BaseInterstitialObject.class);
		// A successful show wraps the on-screen and closed callbacks between pausing and resuming
		// the game audio.
		assertEquals(Arrays.asList("OnPauseGameAudio()", "OnInterstitialOnScreen(pause-menu, int1)",
				"OnInterstitialClosed(pause-menu, int1)", "OnResumeGameAudio()"),
				engineCallsOf(() -> interstitial.ShowInternal("pause-menu", "tag")));
	}

	@Test
	public void showOfWhatIsNotReadyFails() {
		configure();
		engineCallsOf(provider::RequestInterstitial);
		engineCallsOf(provider::RequestInterstitial);
		BaseInterstitialObject interstitial = Engine.last(BaseInterstitialObject.class);
		// This first show uses up the loaded interstitial.
		engineCallsOf(() -> interstitial.ShowInternal("pause-menu", "tag"));
		// Showing the same object again reports a show error with code 509, still between pause
		// and resume.
		assertEquals(Arrays.asList("OnPauseGameAudio()", "OnInterstitialShowError(509, pause-menu, int1)", "OnResumeGameAudio()"),
				engineCallsOf(() -> interstitial.ShowInternal("pause-menu", "tag")));
	}

	@Test
	public void rewardedAdShownWithItsSidAndReward() {
		configure();
		assertEquals(Arrays.asList("OnIncentivizedAvailable(IronSourceIncentivized)"), engineCallsOf(provider::RequestIncentivized));
		BaseIncentivizedObject rewarded = Engine.last(BaseIncentivizedObject.class);
		// The reward arrives after the closed callback and carries the third ShowInternal
		// argument, "session-9", with true.
		assertEquals(Arrays.asList("OnPauseGameAudio()", "OnIncentivizedOnScreen(shop, rv1)", "OnIncentivizedClosed(shop, rv1)",
				"OnIncentivizedReward(session-9, true, shop, rv1)", "OnResumeGameAudio()"),
				engineCallsOf(() -> rewarded.ShowInternal("shop", "game-3", "session-9", "zone")));
		// The dynamic user id set on the SDK joins the game id, location, session and zone with
		// '|', followed by two fixed fields.
		assertEquals("game-3|shop|session-9|zone|pmc|1", com.ironsource.mediationsdk.IronSource.getDynamicUserId());
		assertEquals(Arrays.asList("OnIncentivizedAvailable(IronSourceIncentivized)"), engineCallsOf(provider::RequestIncentivized));
		BaseIncentivizedObject closedEarly = Engine.last(BaseIncentivizedObject.class);
		// The static flag is set just for this show and reset right after it, so later tests see
		// the normal case. The check uses contains, so only the reward, now with false, is pinned
		// down, not the full order.
		com.ironsource.mediationsdk.IronSource.closedBeforeTheEnd = true;
		List<String> calls = engineCallsOf(() -> closedEarly.ShowInternal("shop", "game-3", "session-10", "zone"));
		com.ironsource.mediationsdk.IronSource.closedBeforeTheEnd = false;
		assertTrue(calls.toString(), calls.contains("OnIncentivizedReward(session-10, false, shop, rv1)"));
	}

	@Test
	public void offerWallShown() {
		configure();
		// The offer wall is available on the first request, and its show follows the same pause,
		// on-screen, closed, resume pattern.
		assertEquals(Arrays.asList("OnOfferWallAvailable(IronSourceOfferWall)"), engineCallsOf(provider::RequestOfferWall));
		BaseOfferWallObject offerWall = Engine.last(BaseOfferWallObject.class);
		assertEquals(Arrays.asList("OnPauseGameAudio()", "OnOfferWallOnScreen(menu, ow1)", "OnOfferWallClosed(menu, ow1)", "OnResumeGameAudio()"),
				engineCallsOf(() -> offerWall.ShowInternal("menu", "tag")));
	}
}
