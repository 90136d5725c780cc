/*
 * Wraps one loaded interstitial placement. Show plays that placement with a null AdConfig through
 * PostAndLogException on AdsManager.parentViewGroup. It maps the SDK play callbacks to display,
 * click, close and error events on the base class, pausing game audio on start and resuming it on
 * end or error. IsValid checks with the SDK whether the placement can still play, and Destroy
 * pushes it back to the parent provider's interstitial pool.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class VungleInterstitial extends BaseInterstitialObject {

    /**
     * Provider that created this wrapper; used for audio control and to reach the interstitials
     * pool.
     */
    Vungle parent;
    String sdkLocation;

    public VungleInterstitial(Vungle parent, String sdkLocation) {
        super(parent);
        this.parent = parent;
        this.sdkLocation = sdkLocation;
    }

    @Override
    public void Close() {
    }

    @Override
    public void Show(String gameId, String sdkLocationId) {
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable() {
            @Override
            public void run() {
                com.vungle.warren.Vungle.playAd(sdkLocation, null, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placement) {
                        parent.OnPauseGameAudio();
                        OnDisplay(sdkLocation);
                    }

                    // Unlike the rewarded wrapper, audio resumes first, then click if the CTA was
                    // tapped, then close; there is no reward event.
                    public void onAdEnd(String placement, boolean completed, boolean clickCTA) {
                        parent.OnResumeGameAudio();
                        if (clickCTA) {
                            OnClick(sdkLocation);
                        }
                        OnClose(sdkLocation);
                    }

                    @Override
                    public void onError(String placement, Throwable cause) {
                        String reason = "";
                        // Same 9991 fallback as the other callbacks; audio is resumed after
                        // OnShowError.
                        int errCode = 9991;
                        if (cause != null) {
                            if (cause instanceof VungleException) {
                                errCode = ((VungleException) cause).getExceptionCode();
                            }
                            reason = cause.getMessage();
                        }
                        JavaUtils.AdsManagerLogError("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/VungleInterstitial.java[56]", "ShowInterstitial.onError", "Failed to show interstitial sdkLocation = (" + sdkLocation + "), reason = (" + reason + "), errorCode = (" + errCode + ")");
                        JavaUtils.LogException("C:/projects/PCR_googleplay/trident/sources/libs/AdsManager/src/Modules/Vungle/android/VungleInterstitial.java[57]", "ShowInterstitial.onError", cause);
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
        // Returns the placement so a later RequestInterstitial can draw it again.
        parent.interstitials.PushPlacement(sdkLocation);
    }
}
