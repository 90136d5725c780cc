/*
 * Wraps one loaded rewarded placement. Show posts playback through PostAndLogException on
 * AdsManager.parentViewGroup, first attaching an ID string built from the game, user, item and
 * currency. It then maps the SDK play callbacks to display, click, reward, close and error events,
 * pausing and resuming game audio through the parent provider. IsValid asks the SDK whether the
 * placement can still play, and Destroy returns the placement to the parent's incentivized pool.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class VungleIncentivized extends BaseIncentivizedObject {
    /**
     * Placement fixed at load time; every callback reports this value rather than the placement
     * argument the SDK passes.
     */
    private String sdkLocation;
    private Vungle parent;

    public VungleIncentivized(Vungle parent, String sdkLocation) {
        super(parent);
        this.sdkLocation = sdkLocation;
        this.parent = parent;
    }

    @Override
    public void Close() {
    }

    @Override
    public void Show(final String user, final String gameId, final String item, final String currencyId) {
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable() {
            @Override
            public void run() {
                String separator = "|";
                String currencyName = currencyId;
                if (currencyName.length() == 0) {
                    currencyName = "";
                    separator = "";
                }
                // Example: gameId g1, user u7, item coins and currency gold give g1|u7|coins|gold;
                // an empty currency drops the trailing separator, giving g1|u7|coins.
                final String sid = gameId + "|" + user + "|" + item + separator + currencyName;
                JavaUtils.AdsManagerLogInfo("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/VungleIncentivized.java[27]", "Show", "sid = (" + sid + ")");
                // The sid goes in the first incentivized field, and the other four are passed as
                // null.
                com.vungle.warren.Vungle.setIncentivizedFields(sid, null, null, null, null);
                AdConfig adConfig = new AdConfig();
                com.vungle.warren.Vungle.playAd(sdkLocation, adConfig, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placement) {
                        parent.OnPauseGameAudio();
                        OnDisplay(sdkLocation);
                    }

                    // Reward is reported on every end, carrying the item and the completed flag;
                    // the order is click if the CTA was tapped, then reward, close, and audio
                    // resume.
                    public void onAdEnd(String placement, boolean completed, boolean clickCTA) {
                        if (clickCTA) {
                            OnClick(sdkLocation);
                        }
                        OnReward(item, completed, sdkLocation);
                        OnClose(sdkLocation);
                        parent.OnResumeGameAudio();
                    }

                    @Override
                    public void onError(String placement, Throwable cause) {
                        String reason = "";
                        // Same 9991 fallback as the provider's load errors; audio is resumed after
                        // OnShowError in case onAdStart had paused it.
                        int errCode = 9991;
                        if (cause != null) {
                            if (cause instanceof VungleException) {
                                errCode = ((VungleException) cause).getExceptionCode();
                            }
                            reason = cause.getMessage();
                        }
                        JavaUtils.AdsManagerLogError("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/VungleIncentivized.java[64]", "ShowIncentivized.onError", "Failed to show interstitial sdkLocation = (" + sdkLocation + "), reason = (" + reason + "), errorCode = (" + errCode + ")");
                        JavaUtils.LogException("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/VungleIncentivized.java[65]", "ShowIncentivized.onError", cause);
                        OnShowError(errCode, sdkLocation);
                        parent.OnResumeGameAudio();
                    }
                });
            }
        }

                ,
                new Runnable() {
                    @Override
                    public void run() {
                        // Fallback Runnable passed to PostAndLogException; it reports show error
                        // code 8888 for this placement.
                        OnShowError(8888, sdkLocation);
                    }
                });
    }

    @Override
    public boolean IsValid() {
        return com.vungle.warren.Vungle.canPlayAd(sdkLocation);
    }

    @Override
    public void Destroy() {
        // Pushing the placement back lets the provider's next RequestIncentivized load it again.
        parent.incentivized.PushPlacement(sdkLocation);
    }
}
