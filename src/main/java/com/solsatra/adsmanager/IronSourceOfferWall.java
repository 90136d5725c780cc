/*
 * Represents one offer-wall placement for the IronSource provider. Show registers it as the
 * on-screen offer wall and, when the SDK reports a wall available, posts the show call with game
 * audio paused. Otherwise it reports error -1, returns the placement to the pool and undoes that
 * registration itself.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.OfferWall.BaseOfferWallObject;

public class IronSourceOfferWall extends BaseOfferWallObject
{
    private IronSource parent;
    public String sdkLocation;

    public IronSourceOfferWall(IronSource parentDelegate, String offerWallLocation)
    {
        super(parentDelegate);
        sdkLocation = offerWallLocation;
        parent = parentDelegate;
    }

    @Override
    public void Destroy()
    {
        parent.offerWalls.PushPlacement(sdkLocation);
    }

    @Override
    public void Close()
    {
        // ignored
    }

    @Override
    public void Show(String adsLocation, String sdkTag)
    {
        // Set before the availability check, so the unavailable branch below has to clear it
        // again.
        parent.onScreenOfferWall = this;

        // This is just a safety check regarding the validity of the offerwall
        if (com.ironsource.mediationsdk.IronSource.isOfferwallAvailable()) {
            // Little hack to make the show process on the UI
            JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable() {
                @Override
                public void run() {
                    parent.OnPauseGameAudio();
                    com.ironsource.mediationsdk.IronSource.showOfferwall(sdkLocation);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    OnShowError(8888, sdkLocation);
                }
            });
        } else {
            JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSourceOfferWall.java[38]",
                    "Show", "no offerwall available");
            OnShowError(-1, sdkLocation);

            // Does the same cleanup as onOfferwallShowFailed except the audio resume, since audio
            // was never paused on this path.
            parent.offerWalls.PushPlacement(sdkLocation);
            parent.onScreenOfferWall = null;
        }
    }

    @Override
    public boolean IsValid()
    {
        return com.ironsource.mediationsdk.IronSource.isOfferwallAvailable();
    }
}
