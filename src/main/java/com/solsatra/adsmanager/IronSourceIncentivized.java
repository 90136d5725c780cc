/*
 * Represents one rewarded-video placement for the IronSource provider. Show records this object as
 * the provider's on-screen ad, clears the reward flag and builds a dynamic user ID string from its
 * arguments. It then posts the SDK show call with game audio paused, and the provider's listeners
 * later set rewarded and send OnReward on close. Destroy returns the placement to the provider's
 * pool, and IsValid asks the SDK directly.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;

public class IronSourceIncentivized extends BaseIncentivizedObject
{
    /**
     * Length above which Show logs an error; the sid is still sent unchanged.
     */
    private static final int MAXIMUM_IRONSOURCE_SID_LENGTH= 128;
    private IronSource parent;
    public String sdkLocation;
    /**
     * Copied from Show's userID and passed to OnReward when the ad closes.
     */
    public String UUID;
    /**
     * Set when the SDK reports the reward for the current show.
     */
    public boolean rewarded;

    public IronSourceIncentivized(IronSource parentDelegate, String incentivized)
    {
        super(parentDelegate);

        parent = parentDelegate;
        sdkLocation = incentivized;
    }

    @Override
    public void Destroy()
    {
        parent.incentivized.PushPlacement(sdkLocation);
    }

    @Override
    public void Close()
    {
        // ignored
    }

    @Override
    public void Show(String customText, String gameID, String userID, String zoneID)
    {
        String sid;
        // Save the UUID (customID)
        UUID = userID;
        // Reset before each show so a reward from an earlier show cannot carry over.
        rewarded = false;
        parent.onScreenIncentivized = this;
        // For example, gameID g, customText t, userID u and zoneID z give g|t|u|z|pmc|1. A null
        // argument appears as the text null.
        sid = gameID + "|" + customText + "|" + userID + "|" + zoneID + "|pmc|1";
        JavaUtils.AdsManagerLogInfo("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSourceIncentivized.java[28]",
                "Show", "sid = (" + sid + ")");

        if (sid.length() > MAXIMUM_IRONSOURCE_SID_LENGTH)
            JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/IronSource/Android/IronSourceIncentivized.java[31]",
                    "Show", "The sid has a length of more then 128 characters, IronSource may not send it as part of the server to server payload");

        com.ironsource.mediationsdk.IronSource.setDynamicUserId(sid);

        // Little hack to make the show process on the UI 
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable()
        {
            @Override
            public void run()
            {
                parent.OnPauseGameAudio();
                com.ironsource.mediationsdk.IronSource.showRewardedVideo(sdkLocation);
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                // Runs if posting the show fails, reporting code 8888 for this placement.
                IronSourceIncentivized.this.OnShowError(8888, IronSourceIncentivized.this.sdkLocation);
            }
        });
    }

    @Override
    public boolean IsValid()
    {
        return com.ironsource.mediationsdk.IronSource.isRewardedVideoAvailable() && !com.ironsource.mediationsdk.IronSource.isRewardedVideoPlacementCapped(sdkLocation);
    }
}
