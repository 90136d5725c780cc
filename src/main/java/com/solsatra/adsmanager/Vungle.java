/*
 * Connects the Vungle SDK to the ads framework's provider base class. Configure checks the app ID
 * and creates one placement pool for each ad kind. It then posts consent setup and SDK init
 * through AdsManager.parentViewGroup, and the result arrives later through the base class
 * callbacks. RequestInterstitial and RequestIncentivized each take a placement from their pool and
 * ask the SDK to load it. On success they hand the base class a wrapper that holds that placement;
 * on failure they report the error code and push the placement back. Configure must get past its
 * appID check before either request method runs, because that is where the pools and localThis are
 * set.
 */
package com.solsatra.adsmanager;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

public class Vungle extends BaseAdsProvider {

    /**
     * Pool of rewarded placement IDs; VungleIncentivized pushes its placement back here in
     * Destroy.
     */
    public JavaUtils.PlacementState incentivized;
    public JavaUtils.PlacementState interstitials;
    /**
     * Alias of this for the anonymous load callbacks, where this names the callback; it stays null
     * until Configure passes the appID check.
     */
    private Vungle localThis;

    public Vungle(long provId) {
        super(provId);
    }

    /**
     * A null or empty appID fails configuration at once, before any pool exists; otherwise the SDK
     * work is posted and the outcome is reported later through OnConfigurationSucceeded or
     * OnConfigurationFailed.
     */
    public void Configure(String appID, final String[] sdkLocations, final String[] interstitialLocations, final boolean userConsent) {
        if (appID == null || appID.length() == 0) {
            JavaUtils.AdsManagerLogError("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[22]", "Configure", "Invalid appID");
            this.OnConfigurationFailed();
            return;
        }
        // Each pool starts from its own array of IDs; requests draw from it, and failed loads or
        // destroyed wrappers push IDs back.
        this.incentivized = new JavaUtils.PlacementState(sdkLocations);
        this.interstitials = new JavaUtils.PlacementState(interstitialLocations);
        this.localThis = this;
        JavaUtils.AdsManagerLogInfo("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[31]", "Configure", "Vungle SDK version = (6.4.11)");
        // SDK setup runs in the first Runnable; the second is the fallback given to
        // PostAndLogException, which fails configuration and logs that parentViewGroup is null.
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable() {
            @Override
            public void run() {
                // init takes its application context from AdsManager.mainActivity, so a null value
                // fails configuration here.
                if (AdsManager.mainActivity == null) {
                    OnConfigurationFailed();
                    JavaUtils.AdsManagerLogError("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[73]", "Configure", "Failed to initialize Vungle reason = (AdsManager.mainActivity == null)");
                    return;
                }
                // Consent status is updated before init is called: true maps to OPTED_IN and false
                // to OPTED_OUT, both with the same consent message version string.
                if (userConsent) {
                    com.vungle.warren.Vungle.updateConsentStatus(com.vungle.warren.Vungle.Consent.OPTED_IN, "1.0.0");
                } else {
                    com.vungle.warren.Vungle.updateConsentStatus(com.vungle.warren.Vungle.Consent.OPTED_OUT, "1.0.0");
                }
                JavaUtils.AdsManagerLogInfo("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[46]", "Configure", "User consent set= (" + userConsent + ")");
                // Init gets the application context, not the activity; only onSuccess and onError
                // change configuration state, and auto-cache notices are ignored.
                com.vungle.warren.Vungle.init(appID, AdsManager.mainActivity.getApplicationContext(), new InitCallback() {
                    public void onSuccess() {
                        OnConfigurationSucceeded();
                        JavaUtils.AdsManagerLogInfo("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[52]", "Configure", "OnConfigurationSucceeded");
                    }

                    @Override
                    public void onError(Throwable cause) {
                        JavaUtils.AdsManagerLogError("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[62]", "Configure", "Failed to initialize Vungle reason = (" + (cause != null ? cause.getMessage() : "") + ")");
                        OnConfigurationFailed();
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placement) {
                        //Called when an ad has become available to play for a cached placement.
                    }
                });
            }
        }
                ,
                new Runnable() {
                    @Override
                    public void run() {
                        OnConfigurationFailed();
                        JavaUtils.AdsManagerLogError("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[80]", "Configure", "Failed to initialize Vungle reason = (AdsManager.parentViewGroup == null)");
                    }
                });
    }

    @Override
    public void RequestInterstitial() {
        // The placement taken here is pushed back on load failure, or later by the wrapper's
        // Destroy; an empty result skips the load, so no callback fires at all.
        final String placement = interstitials.PopValidPlacement();
        if (!placement.isEmpty()) {
            com.vungle.warren.Vungle.loadAd(placement, new LoadAdCallback() {
                @Override
                public void onAdLoad(String loadedPlacement) {
                    // The wrapper keeps the placement captured at request time, not
                    // loadedPlacement, plus localThis so it can reach the pool and audio
                    // callbacks.
                    final VungleInterstitial sdkWrapper = new VungleInterstitial(localThis, placement);
                    OnInterstitialAvailable(sdkWrapper);
                }

                @Override
                public void onError(String failedPlacement, Throwable cause) {
                    String reason = "";
                    // 9991 remains the code when cause is null or not a VungleException; for
                    // example, a plain RuntimeException reports 9991 with its message as the
                    // reason, while a VungleException reports its own code.
                    int errCode = 9991;
                    if (cause != null) {
                        if (cause instanceof VungleException) {
                            errCode = ((VungleException) cause).getExceptionCode();
                        }
                        reason = cause.getMessage();
                    }
                    JavaUtils.AdsManagerLogError("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[113]", "RequestInterstitial", "Failed to load interstitial sdkLocation = (" + placement + "), reason = (" + reason + "), errorCode = (" + errCode + ")");
                    // The error is reported first, then the placement returns to the pool so a
                    // later request can draw it again.
                    OnInterstitialLoadError(errCode, placement);
                    interstitials.PushPlacement(placement);
                }
            });
        }
    }

    @Override
    public void RequestIncentivized() {
        // Same flow as RequestInterstitial, but it draws from and returns to the incentivized pool
        // and uses the incentivized callbacks.
        final String placement = incentivized.PopValidPlacement();
        if (!placement.isEmpty()) {
            com.vungle.warren.Vungle.loadAd(placement, new LoadAdCallback() {
                @Override
                public void onAdLoad(String loadedPlacement) {
                    final VungleIncentivized sdkWrapper = new VungleIncentivized(localThis, placement);
                    OnIncentivizedAvailable(sdkWrapper);
                }

                @Override
                public void onError(String failedPlacement, Throwable cause) {
                    String reason = "";
                    int errCode = 9991;
                    if (cause != null) {
                        if (cause instanceof VungleException) {
                            errCode = ((VungleException) cause).getExceptionCode();
                        }
                        reason = cause.getMessage();
                    }
                    JavaUtils.AdsManagerLogError("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/Vungle.java[147]", "RequestIncentivized", "Failed to load incentivized sdkLocation = (" + placement + "), reason = (" + reason + "), errorCode = " + errCode + ")");
                    OnIncentivizedLoadError(errCode, placement);
                    incentivized.PushPlacement(placement);
                }
            });
        }
    }
}
