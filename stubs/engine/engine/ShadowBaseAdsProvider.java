/*
 * Stand-in for the game's native engine on the ads' side: it answers BaseAdsProvider's native
 * callbacks in every Robolectric run and reports each call with its arguments to Engine; the ad
 * objects handed over are kept there.
 */
package engine;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.Banner.BaseBannerObject;
import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.solsatra.adsmanager.OfferWall.BaseOfferWallObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BaseAdsProvider.class)
public class ShadowBaseAdsProvider {

    private static String args(Object... values) {
        StringBuilder text = new StringBuilder();
        for (Object value : values) {
            text.append(text.length() == 0 ? "" : ", ").append(value);
        }
        return "(" + text + ")";
    }

    @Implementation
    protected void OnConfigurationSucceeded() {
        Engine.record("OnConfigurationSucceeded" + args());
    }

    @Implementation
    protected void OnConfigurationFailed() {
        Engine.record("OnConfigurationFailed" + args());
    }

    @Implementation
    protected void OnBannerAvailable(BaseBannerObject banner) {
        Engine.receive("OnBannerAvailable", banner);
    }

    @Implementation
    protected void OnBannerLoadError(int errorCode, String sdkLocation) {
        Engine.record("OnBannerLoadError" + args(errorCode, sdkLocation));
    }

    @Implementation
    protected void OnBannerShowError(int errorCode, String location, String sdkTag) {
        Engine.record("OnBannerShowError" + args(errorCode, location, sdkTag));
    }

    @Implementation
    protected void OnBannerOnScreen(String location, String sdkTag) {
        Engine.record("OnBannerOnScreen" + args(location, sdkTag));
    }

    @Implementation
    protected void OnBannerRefreshed(String location, String sdkTag) {
        Engine.record("OnBannerRefreshed" + args(location, sdkTag));
    }

    @Implementation
    protected void OnBannerClosed(String location, String sdkTag) {
        Engine.record("OnBannerClosed" + args(location, sdkTag));
    }

    @Implementation
    protected void OnBannerClicked(String location, String sdkTag) {
        Engine.record("OnBannerClicked" + args(location, sdkTag));
    }

    @Implementation
    protected void OnInterstitialAvailable(BaseInterstitialObject interstitial) {
        Engine.receive("OnInterstitialAvailable", interstitial);
    }

    @Implementation
    protected void OnInterstitialLoadError(int errorCode, String sdkLocation) {
        Engine.record("OnInterstitialLoadError" + args(errorCode, sdkLocation));
    }

    @Implementation
    protected void OnInterstitialShowError(int errorCode, String location, String sdkTag) {
        Engine.record("OnInterstitialShowError" + args(errorCode, location, sdkTag));
    }

    @Implementation
    protected void OnInterstitialOnScreen(String location, String sdkTag) {
        Engine.record("OnInterstitialOnScreen" + args(location, sdkTag));
    }

    @Implementation
    protected void OnInterstitialClosed(String location, String sdkTag) {
        Engine.record("OnInterstitialClosed" + args(location, sdkTag));
    }

    @Implementation
    protected void OnInterstitialClicked(String location, String sdkTag) {
        Engine.record("OnInterstitialClicked" + args(location, sdkTag));
    }

    @Implementation
    protected void OnIncentivizedAvailable(BaseIncentivizedObject incentivized) {
        Engine.receive("OnIncentivizedAvailable", incentivized);
    }

    @Implementation
    protected void OnIncentivizedLoadError(int errorCode, String sdkLocation) {
        Engine.record("OnIncentivizedLoadError" + args(errorCode, sdkLocation));
    }

    @Implementation
    protected void OnIncentivizedShowError(int errorCode, String location, String sdkTag) {
        Engine.record("OnIncentivizedShowError" + args(errorCode, location, sdkTag));
    }

    @Implementation
    protected void OnIncentivizedOnScreen(String location, String sdkTag) {
        Engine.record("OnIncentivizedOnScreen" + args(location, sdkTag));
    }

    @Implementation
    protected void OnIncentivizedClosed(String location, String sdkTag) {
        Engine.record("OnIncentivizedClosed" + args(location, sdkTag));
    }

    @Implementation
    protected void OnIncentivizedClicked(String location, String sdkTag) {
        Engine.record("OnIncentivizedClicked" + args(location, sdkTag));
    }

    @Implementation
    protected void OnIncentivizedReward(String rewardId, boolean rewarded, String location, String sdkTag) {
        Engine.record("OnIncentivizedReward" + args(rewardId, rewarded, location, sdkTag));
    }

    @Implementation
    protected void OnOfferWallAvailable(BaseOfferWallObject offerWall) {
        Engine.receive("OnOfferWallAvailable", offerWall);
    }

    @Implementation
    protected void OnOfferWallShowError(int errorCode, String location, String sdkTag) {
        Engine.record("OnOfferWallShowError" + args(errorCode, location, sdkTag));
    }

    @Implementation
    protected void OnOfferWallOnScreen(String location, String sdkTag) {
        Engine.record("OnOfferWallOnScreen" + args(location, sdkTag));
    }

    @Implementation
    protected void OnOfferWallClosed(String location, String sdkTag) {
        Engine.record("OnOfferWallClosed" + args(location, sdkTag));
    }

    @Implementation
    protected void OnOfferWallClicked(String location, String sdkTag) {
        Engine.record("OnOfferWallClicked" + args(location, sdkTag));
    }

    @Implementation
    protected void OnNativeShowError(int errorCode, String location, String sdkTag) {
        Engine.record("OnNativeShowError" + args(errorCode, location, sdkTag));
    }

    @Implementation
    protected void OnNativeOnScreen(String location, String sdkTag) {
        Engine.record("OnNativeOnScreen" + args(location, sdkTag));
    }

    @Implementation
    protected void OnNativeClosed(String location, String sdkTag) {
        Engine.record("OnNativeClosed" + args(location, sdkTag));
    }

    @Implementation
    protected void OnNativeClicked(String location, String sdkTag) {
        Engine.record("OnNativeClicked" + args(location, sdkTag));
    }

    @Implementation
    protected void OnPauseGameAudio() {
        Engine.record("OnPauseGameAudio" + args());
    }

    @Implementation
    protected void OnResumeGameAudio() {
        Engine.record("OnResumeGameAudio" + args());
    }
}
