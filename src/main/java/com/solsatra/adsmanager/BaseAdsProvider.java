/*
 * The base of each ad provider stores the engine's handle once. Each Request method logs a warning
 * naming the subclass until that subclass overrides it. Results travel back through native methods
 * grouped by ad type. For banners, interstitials, incentivized ads and offerwalls there is an
 * Available call carrying the ad object, then a load error with the SDK location (offerwalls have
 * none). After that come show error, on-screen, closed and clicked, each with the location and SDK
 * tag. Ad objects such as BaseOfferWallObject keep a reference to the provider and call these
 * natives from their own SDK callbacks.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Banner.BaseBannerObject;
import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.solsatra.adsmanager.OfferWall.BaseOfferWallObject;

/**
 * One ad provider as the engine sees it. The engine makes it with its handle and calls the
 * Request methods; a provider without an ad type keeps the Request method that only logs. The
 * callbacks go back to the engine as native methods.
 */
public abstract class BaseAdsProvider
{
    /** The engine's handle for this provider. */
    protected final long m_parentDelegate;

    public BaseAdsProvider(long parentDelegate)
    {
        m_parentDelegate = parentDelegate;
    }

    public void RequestBanner()
    {
        // getClass() returns the runtime subclass, so the warning names the concrete provider that
        // lacks banners rather than this base class.
        JavaUtils.AdsManagerLogWarning(getClass().getName(), "RequestBanner", "banners are not supported by this provider");
    }

    public void RequestInterstitial()
    {
        JavaUtils.AdsManagerLogWarning(getClass().getName(), "RequestInterstitial", "interstitials are not supported by this provider");
    }

    public void RequestIncentivized()
    {
        JavaUtils.AdsManagerLogWarning(getClass().getName(), "RequestIncentivized", "incentivized ads are not supported by this provider");
    }

    public void RequestOfferWall()
    {
        JavaUtils.AdsManagerLogWarning(getClass().getName(), "RequestOfferWall", "offerwalls are not supported by this provider");
    }

    public native void OnConfigurationSucceeded();
    public native void OnConfigurationFailed();

    public native void OnBannerAvailable(BaseBannerObject banner);
    /**
     * Unlike the show-time callbacks, a load error carries only an SDK location, with no ads
     * location and no sdkTag.
     */
    public native void OnBannerLoadError(int errorCode, String sdkLocation);
    public native void OnBannerShowError(int errorCode, String location, String sdkTag);
    public native void OnBannerOnScreen(String location, String sdkTag);
    public native void OnBannerRefreshed(String location, String sdkTag);
    public native void OnBannerClosed(String location, String sdkTag);
    public native void OnBannerClicked(String location, String sdkTag);

    public native void OnInterstitialAvailable(BaseInterstitialObject interstitial);
    public native void OnInterstitialLoadError(int errorCode, String sdkLocation);
    public native void OnInterstitialShowError(int errorCode, String location, String sdkTag);
    public native void OnInterstitialOnScreen(String location, String sdkTag);
    public native void OnInterstitialClosed(String location, String sdkTag);
    public native void OnInterstitialClicked(String location, String sdkTag);

    public native void OnIncentivizedAvailable(BaseIncentivizedObject incentivized);
    public native void OnIncentivizedLoadError(int errorCode, String sdkLocation);
    public native void OnIncentivizedShowError(int errorCode, String location, String sdkTag);
    public native void OnIncentivizedOnScreen(String location, String sdkTag);
    public native void OnIncentivizedClosed(String location, String sdkTag);
    public native void OnIncentivizedClicked(String location, String sdkTag);
    /**
     * This is the only callback that carries extra data beyond location and tag: a reward id and a
     * rewarded flag, passed on as given.
     */
    public native void OnIncentivizedReward(String rewardId, boolean rewarded, String location, String sdkTag);

    /**
     * Offerwalls have no load-error callback here, unlike the other three ad types.
     */
    public native void OnOfferWallAvailable(BaseOfferWallObject offerWall);
    public native void OnOfferWallShowError(int errorCode, String location, String sdkTag);
    public native void OnOfferWallOnScreen(String location, String sdkTag);
    public native void OnOfferWallClosed(String location, String sdkTag);
    public native void OnOfferWallClicked(String location, String sdkTag);

    /**
     * Native ads have only the show-time callbacks, with no Available or load-error call.
     */
    public native void OnNativeShowError(int errorCode, String location, String sdkTag);
    public native void OnNativeOnScreen(String location, String sdkTag);
    public native void OnNativeClosed(String location, String sdkTag);
    public native void OnNativeClicked(String location, String sdkTag);

    /**
     * The audio calls are not tied to an ad type, so they carry no location or tag.
     */
    public native void OnPauseGameAudio();
    public native void OnResumeGameAudio();
}
