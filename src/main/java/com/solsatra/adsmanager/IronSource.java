/*
 * Adapts the IronSource mediation SDK to the ads manager's provider interface for banners,
 * interstitials, rewarded videos and offer walls. Configure checks the flag array and app ID,
 * builds one placement pool per ad kind, registers the SDK listeners and starts the SDK. The
 * Request methods then pop a placement, check SDK availability, and either hand a new ad object to
 * the base class or push the placement back. Interstitial, rewarded and offer-wall objects set the
 * matching onScreen field when shown, and the listeners route SDK callbacks to that object, return
 * its placement, clear the field and resume game audio.
 */
package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource extends BaseAdsProvider
{
    /**
     * Placement pools, one per ad kind, built by Configure from the given name arrays. A placement
     * is popped when an ad object is made and pushed back when that ad closes, fails to show or is
     * destroyed. The Request methods need Configure to have reached the pool setup first, since
     * these fields stay null until then.
     */
    JavaUtils.PlacementState banners;
    JavaUtils.PlacementState interstitials;
    JavaUtils.PlacementState incentivized;
    JavaUtils.PlacementState offerWalls;

    /**
     * The full-screen ad now showing for each kind. It is set by that ad object's Show and cleared
     * by the close or show-failure callback, so a callback that arrives with the field null only
     * logs or does nothing.
     */
    IronSourceInterstitial onScreenInterstitial;
    IronSourceIncentivized onScreenIncentivized;
    IronSourceOfferWall onScreenOfferWall;

    public IronSource(long parentDelegate)
    {
        super(parentDelegate);
    }

    /**
     * Expects exactly three flags: index 0 is user consent, index 1 turns on the restricted
     * segment and index 2 turns on verbose logs. Only the value 1 counts as true, so {1, 0, 2}
     * gives consent on, no segment and no verbose logs. The app ID must be non-empty, while userID
     * is passed to the SDK without a check.
     */
    public void Configure(String appID, String userID, String[] bannerPlacements, String[] incentivizedPlacements, String[] interstitialPlacements, String[] offerWallPlacements, int[] consentAndDebugAndFanRestricted)
    {
        if(consentAndDebugAndFanRestricted == null || consentAndDebugAndFanRestricted.length != 3)
        {
            // Invalid configurationInfo data
            JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[33]",
                    "Configure", "Invalid configurationInfo");
            OnConfigurationFailed();
            return;
        }

        // Both checks return before the pools are rebuilt, so a rejected call leaves any pools
        // from an earlier Configure in place.
        if(appID == null || appID.length() == 0)
        {
            JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[40]",
                    "Configure", "Invalid appID");
            OnConfigurationFailed();
            return;
        }

        // Parse the consentAndDebug flags into boolean
        boolean consent = consentAndDebugAndFanRestricted[0] == 1 ? true : false;
        // Index 1 drives the segment and index 2 drives verbose logging, which is not the order
        // the parameter name lists them in.
        boolean useFanRestrictedSegment = consentAndDebugAndFanRestricted[1] == 1 ? true : false;
        boolean verboseLogsEnabled = consentAndDebugAndFanRestricted[2] == 1 ? true : false;

        // Built before the try block, so the pools exist even when SDK setup throws and
        // configuration is reported as failed.
        banners = new JavaUtils.PlacementState(bannerPlacements);
        interstitials = new JavaUtils.PlacementState(interstitialPlacements);
        incentivized = new JavaUtils.PlacementState(incentivizedPlacements);
        offerWalls = new JavaUtils.PlacementState(offerWallPlacements);

        // Any exception from the SDK calls below is caught and turned into OnConfigurationFailed,
        // so success is reported only after init returns.
        try
        {
            // Verbose mode turns on adapter debug output and runs the SDK's integration validation
            // against AdsManager.mainActivity.
            if (verboseLogsEnabled)
            {
                JavaUtils.AdsManagerLogWarning("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[58]",
                        "Configure", "IronSource VERBOSE LOGS ENABLED!");

                // Enable verbose logging
                com.ironsource.mediationsdk.IronSource.setAdaptersDebug(true);

                // Validate integration
                IntegrationHelper.validateIntegration(AdsManager.mainActivity);
            }

            // The segment is registered before init is called at the end of this block.
            if (useFanRestrictedSegment)
            {
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("fanrestricted");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);

                JavaUtils.AdsManagerLogInfo("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[68]",
                        "Configure", "Using the fanrestricted segment");
            }

            // Each interstitial callback acts on onScreenInterstitial, the ad whose Show ran last.
            com.ironsource.mediationsdk.IronSource.setInterstitialListener(new InterstitialListener()
            {
                // Readiness is not tracked here, because RequestInterstitial asks
                // isInterstitialReady each time instead.
                @Override
                public void onInterstitialAdReady()
                {
                    // InterstitialAd is available to play
                }

                // Load failures are only logged. RequestInterstitial already pushed its placement
                // back when it started the load, so no pool work is needed.
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error)
                {
                    // If the error is not null, report it
                    if (error != null)
                    {
                        String message = error.getErrorMessage();
                        JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[82]",
                                "onInterstitialAdLoadFailed",
                                "errorCode = (" + error.getErrorCode() + "), errorMessage = (" + message + ")");
                    }
                }

                @Override
                public void onInterstitialAdOpened()
                {
                    if (onScreenInterstitial != null)
                        onScreenInterstitial.OnDisplay(onScreenInterstitial.sdkLocation);
                }

                // A close ends the show: the placement returns to the pool so a later request can
                // reuse it, and the field is cleared so late callbacks are ignored.
                @Override
                public void onInterstitialAdClosed()
                {
                    if (onScreenInterstitial != null)
                    {
                        onScreenInterstitial.OnClose(onScreenInterstitial.sdkLocation);
                        interstitials.PushPlacement(onScreenInterstitial.sdkLocation);
                        onScreenInterstitial = null;

                        // Restore the game's volume to the playing volume
                        OnResumeGameAudio();
                    }
                }

                @Override
                public void onInterstitialAdShowSucceeded()
                {
                    // the Interstitial ad was displayed successfully
                }

                // With a null error, the fallback code 9991 and the message none are logged and
                // passed to OnShowError.
                @Override
                public void onInterstitialAdShowFailed(IronSourceError error)
                {
                    String message = "none";
                    int errorCode = 9991;
                    if (error != null)
                    {
                        message = error.getErrorMessage();
                        errorCode = error.getErrorCode();
                    }
                    JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[117]",
                            "onInterstitialAdShowFailed",
                            "errorCode = (" + errorCode + "), errorMessage = (" + message + ")  sdkLocation = (" + (onScreenInterstitial != null ? onScreenInterstitial.sdkLocation : null) + ")");

                    // Same cleanup as a close, but the game gets OnShowError instead of OnClose.
                    if (onScreenInterstitial != null)
                    {
                        onScreenInterstitial.OnShowError(errorCode, onScreenInterstitial.sdkLocation);
                        interstitials.PushPlacement(onScreenInterstitial.sdkLocation);

                        // Restore the game's volume to the playing volume
                        OnResumeGameAudio();
                        onScreenInterstitial = null;
                    }
                }

                @Override
                public void onInterstitialAdClicked()
                {
                    if (onScreenInterstitial != null)
                        onScreenInterstitial.OnClick(onScreenInterstitial.sdkLocation);
                }
            });

            // Rewarded callbacks act on onScreenIncentivized. The reward flag set in the rewarded
            // callback is read only when the ad closes.
            com.ironsource.mediationsdk.IronSource.setRewardedVideoListener(new RewardedVideoListener()
            {
                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available)
                {
                    // Ignored
                    // Will be polled via IsValid
                }

                @Override
                public void onRewardedVideoAdStarted()
                {
                   // Rewarded Video Ad Started
                }

                @Override
                public void onRewardedVideoAdEnded()
                {
                    // Rewarded Video Ad Ended
                }

                // The reward is not delivered here. It is marked, and sent from onRewardedVideoAdClosed.
                @Override
                public void onRewardedVideoAdRewarded(Placement placement)
                {
                    // Rewarded Video Ad Rewarded
                    if (onScreenIncentivized != null)
                        onScreenIncentivized.rewarded = true;
                }

                @Override
                public void onRewardedVideoAdOpened()
                {
                    // Rewarded Video Ad Opened
                    if (onScreenIncentivized != null)
                        onScreenIncentivized.OnDisplay(onScreenIncentivized.sdkLocation);
                }

                // OnClose goes out before OnReward, and OnReward carries the UUID that Show saved
                // from its userID argument.
                @Override
                public void onRewardedVideoAdClosed()
                {
                    if (onScreenIncentivized != null)
                    {
                        onScreenIncentivized.OnClose(onScreenIncentivized.sdkLocation);

                        // The reward succeeds only if the SDK reported it before the close
                        onScreenIncentivized.OnReward(onScreenIncentivized.UUID, onScreenIncentivized.rewarded, onScreenIncentivized.sdkLocation);

                        incentivized.PushPlacement(onScreenIncentivized.sdkLocation);
                        onScreenIncentivized = null;

                        // Restore the game's volume to the playing volume
                        OnResumeGameAudio();
                    }
                }

                // A null error falls back to code 9991 and the message none, as in the
                // interstitial case.
                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError error)
                {
                    String message = "none";
                    int errorCode = 9991;
                    if (error != null)
                    {
                        errorCode = error.getErrorCode();
                        message = error.getErrorMessage();
                    }
                    JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[177]",
                            "onRewardedVideoAdShowFailed",
                            "errorCode = (" + errorCode + "), errorMessage = (" + message + ")  sdkLocation = (" + (onScreenIncentivized != null ? onScreenIncentivized.sdkLocation : null) + ")");

                    if (onScreenIncentivized != null)
                    {
                        onScreenIncentivized.OnShowError(errorCode, onScreenIncentivized.sdkLocation);

                        // Push the Placement back as there was an error and no reward will be sent
                        incentivized.PushPlacement(onScreenIncentivized.sdkLocation);
                        onScreenIncentivized = null;

                        // Restore the game's volume to the playing volume
                        OnResumeGameAudio();
                    }
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement)
                {
                    if (onScreenIncentivized != null)
                        onScreenIncentivized.OnClick(onScreenIncentivized.sdkLocation);
                }
            });

            // Offer-wall callbacks act on onScreenOfferWall. The credit callbacks do nothing, so
            // no credit is reported to the game through this class.
            com.ironsource.mediationsdk.IronSource.setOfferwallListener(new OfferwallListener()
            {
                @Override
                public void onOfferwallAvailable(boolean available)
                {
                    // Will be polled via IsValid
                }

                @Override
                public void onOfferwallOpened() {
                    // Offerwall Opened
                    if (onScreenOfferWall != null)
                        onScreenOfferWall.OnDisplay(onScreenOfferWall.sdkLocation);
                }

                @Override
                public void onOfferwallShowFailed(IronSourceError error)
                {
                    String message = "none";
                    int errorCode = 9991;
                    if (error != null)
                    {
                        errorCode = error.getErrorCode();
                        message = error.getErrorMessage();
                    }
                    JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[216]",
                            "onOfferwallShowFailed",
                            "errorCode = (" + errorCode + "), errorMessage = (" + message + ")");

                    if (onScreenOfferWall != null)
                    {
                        onScreenOfferWall.OnShowError(errorCode, onScreenOfferWall.sdkLocation);

                        // Since the offerwall didn't opened, we don't need to wait till 
                        // it is closed to push the placement back to the pool
                        offerWalls.PushPlacement(onScreenOfferWall.sdkLocation);
                        onScreenOfferWall = null;

                        // Restore the game's volume to the playing volume
                        OnResumeGameAudio();
                    }
                }

                // Returns false for every credit event and reports nothing to the game.
                @Override
                public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag)
                {
                    return false;
                }

                @Override
                public void onGetOfferwallCreditsFailed(IronSourceError error) {
                    // Offerwall Get Credits Failed
                }

                @Override
                public void onOfferwallClosed()
                {
                    if (onScreenOfferWall != null)
                    {
                        // Push the placement back to the pool,
                        // assuming that if the user was able to complete the offer when the offer wal was open
                        // the callback will be called before this
                        onScreenOfferWall.OnClose(onScreenOfferWall.sdkLocation);
                        offerWalls.PushPlacement(onScreenOfferWall.sdkLocation);
                        onScreenOfferWall = null;

                        // Restore the game's volume to the playing volume
                        OnResumeGameAudio();
                    }
                }
            });

            // Consent and the user ID are both given to the SDK before init is called.
            com.ironsource.mediationsdk.IronSource.setConsent(consent);
            JavaUtils.AdsManagerLogInfo("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[247]",
                    "Configure", "User consent set= (" + consent + ")");

            JavaUtils.AdsManagerLogInfo("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[248]",
                    "Configure", "ApplicationID=(" + appID + "), CustomID=(" + userID + "), User consent set= (" + consent + ")");
            com.ironsource.mediationsdk.IronSource.setUserId(userID);

            // Init is the last SDK call, and OnConfigurationSucceeded is reported only after it
            // returns without an exception.
            com.ironsource.mediationsdk.IronSource.init(AdsManager.mainActivity, appID);

            OnConfigurationSucceeded();
            JavaUtils.AdsManagerLogInfo("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[254]",
                    "Configure", "OnConfigurationSucceeded");
        }
        catch(Exception e)
        {
            // Configuration is reported as failed even if some listeners, flags or the segment
            // were already applied to the SDK before the exception.
            JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[258]",
                    "Configure", e);
            OnConfigurationFailed();
            JavaUtils.AdsManagerLogInfo("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSource.java[260]",
                    "Configure", "OnConfigurationFailed");
        }
    }

    /**
     * Pops a placement and creates a banner that creates and loads its layout in a task posted to
     * AdsManager.parentViewGroup. The banner reports back through OnBannerAvailable or
     * OnBannerLoadError, so nothing is returned here.
     */
    @Override
    public void RequestBanner()
    {
        String bannerLocation = banners.PopValidPlacement();
        // Got an invalid banner location
        if (bannerLocation.isEmpty())
            return;

        // The instance is not stored here, and its placement goes back to the pool when the banner
        // layout is closed.
        new IronSourceBanner(this, bannerLocation);
    }

    /**
     * If an interstitial is ready, a new ad object is reported as available. Otherwise a load is
     * started and the placement goes straight back, so a later request can try again once the SDK
     * has an ad.
     */
    @Override
    public void RequestInterstitial()
    {
        String interstitialLocation = interstitials.PopValidPlacement();
        // Got an invalid interstitial location
        if(interstitialLocation.isEmpty())
            return;

        if (com.ironsource.mediationsdk.IronSource.isInterstitialReady())
            OnInterstitialAvailable(new IronSourceInterstitial(this, interstitialLocation));
        else
        {
            com.ironsource.mediationsdk.IronSource.loadInterstitial();
            interstitials.PushPlacement(interstitialLocation);
        }
    }

    /**
     * Unlike interstitials, no load is started here when no rewarded video is available. The
     * request simply returns the placement.
     */
    @Override
    public void RequestIncentivized()
    {
        String incentivizedLocation = incentivized.PopValidPlacement();

        if (incentivizedLocation.isEmpty())
            return;

        // Before creating an incentivized ad, check if a rewarded ad is available for the placement and if
        // the placement is valid
        if (com.ironsource.mediationsdk.IronSource.isRewardedVideoAvailable() &&
                !com.ironsource.mediationsdk.IronSource.isRewardedVideoPlacementCapped(incentivizedLocation))
        {
            OnIncentivizedAvailable(new IronSourceIncentivized(this, incentivizedLocation));
        }
        else
        {
            // Put the incentivized back in the pool, in case the problem persists and there are new
            // Valid, non-used placements
            incentivized.PushPlacement(incentivizedLocation);
        }
    }

    /**
     * Checks only whether any offer wall is available, not this placement. If none is available,
     * the placement is returned and nothing is reported.
     */
    @Override
    public void RequestOfferWall()
    {
        String offerWallLocation = offerWalls.PopValidPlacement();

        // Return early if the OW location is empty
        if (offerWallLocation.isEmpty())
            return;

        // If the Offerwall is available, report that it is ready, otherwise
        // push the offerwall back to the pool
        if (com.ironsource.mediationsdk.IronSource.isOfferwallAvailable())
            OnOfferWallAvailable(new IronSourceOfferWall(this, offerWallLocation));
        else
            offerWalls.PushPlacement(offerWallLocation);
    }
}
