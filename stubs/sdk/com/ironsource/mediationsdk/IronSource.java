/*
 * Stand-in for the IronSource mediation SDK, an ad service: init succeeds; rewarded videos and
 * the offerwall are ready once it has run, an interstitial or a banner once it is loaded; a
 * show opens the ad and closes it, a rewarded video rewarding first unless a test sets
 * closedBeforeTheEnd. Loading or showing before init, or showing what is not ready, fails
 * through the listener's error callback.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    private static String appKey;
    private static String userId;
    private static String dynamicUserId;
    private static boolean consent;
    private static boolean adaptersDebug;
    private static IronSourceSegment segment;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static OfferwallListener offerwallListener;
    private static boolean interstitialReady;
    /** Set by a test: the user closes each rewarded video before its end, so none rewards. */
    public static boolean closedBeforeTheEnd;

    private static IronSourceError notInitialized() {
        return new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "init() was not called");
    }

    private static IronSourceError notReady() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    /**
     * This setter and the next three only store their value, which nothing in this stub reads, so
     * they change no behavior here.
     */
    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void setSegment(IronSourceSegment ironSourceSegment) {
        segment = ironSourceSegment;
    }

    public static void setConsent(boolean userConsent) {
        consent = userConsent;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setDynamicUserId(String id) {
        dynamicUserId = id;
    }

    public static String getDynamicUserId() {
        return dynamicUserId;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    /**
     * Availability is reported at once, before init returns, unlike IronSource, which reports it
     * later, once ads have loaded over the network.
     */
    public static void init(Activity activity, String key) {
        appKey = key;
        if (rewardedVideoListener != null)
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        if (offerwallListener != null)
            offerwallListener.onOfferwallAvailable(true);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        if (appKey == null) {
            interstitialListener.onInterstitialAdLoadFailed(notInitialized());
            return;
        }
        interstitialReady = true;
        // A load after init always succeeds, and its callback runs before loadInterstitial
        // returns; IronSource loads over the network and calls back later.
        interstitialListener.onInterstitialAdReady();
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(appKey == null ? notInitialized() : notReady());
            return;
        }
        interstitialReady = false;
        // Opened, show succeeded and closed all fire before showInterstitial returns; with
        // IronSource they follow what the user does with the ad.
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    public static boolean isRewardedVideoAvailable() {
        return appKey != null;
    }

    /** No placement is capped: nothing limits how often one is shown. */
    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        if (appKey == null) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(notInitialized());
            return;
        }
        // The reward name and amount are fixed here, whereas IronSource takes them from the
        // placement's configuration.
        Placement placement = new Placement(placementName, "Virtual Item", 1);
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        if (!closedBeforeTheEnd) {
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(placement);
        }
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    public static boolean isOfferwallAvailable() {
        return appKey != null;
    }

    public static void showOfferwall(String placementName) {
        if (appKey == null) {
            offerwallListener.onOfferwallShowFailed(notInitialized());
            return;
        }
        offerwallListener.onOfferwallOpened();
        offerwallListener.onOfferwallClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (appKey == null || banner.destroyed) {
            banner.listener.onBannerAdLoadFailed(appKey == null ? notInitialized() : notReady());
            return;
        }
        banner.listener.onBannerAdLoaded();
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }
}
