/*
 * Represents one interstitial placement for the IronSource provider. Show marks it as the
 * provider's on-screen interstitial, so the SDK listener can route open, click, close and failure
 * callbacks to it, then posts the show call with game audio paused. Destroy returns the placement
 * to the pool, and IsValid checks SDK readiness rather than this placement.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;

public class IronSourceInterstitial extends BaseInterstitialObject
{
    private IronSource parent;
    public String sdkLocation;

    public IronSourceInterstitial(IronSource parentDelegate, String interstitial)
    {
        super(parentDelegate);
        sdkLocation = interstitial;
        parent = parentDelegate;
    }

    @Override
    public void Destroy()
    {
        parent.interstitials.PushPlacement(sdkLocation);
    }

    @Override
    public void Close()
    {
        // Ignored
    }

    @Override
    public void Show(String adsLocation, String sdkTag)
    {
        // Set before posting, so callbacks fired during the show find this object.
        parent.onScreenInterstitial = this;

        // Little hack to make the show process on the UI
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable()
        {
            @Override
            public void run()
            {
                parent.OnPauseGameAudio();
                com.ironsource.mediationsdk.IronSource.showInterstitial(sdkLocation);
            }
        },
        new Runnable()
        {
            @Override
            public void run()
            {
                OnShowError(8888, sdkLocation);
            }
        });
    }

    @Override
    public boolean IsValid()
    {
        return com.ironsource.mediationsdk.IronSource.isInterstitialReady();
    }
}
