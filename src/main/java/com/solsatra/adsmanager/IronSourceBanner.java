package com.solsatra.adsmanager;

import android.view.View;

import com.solsatra.adsmanager.Banner.BaseBannerObject;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Wraps one IronSource banner layout. All view work is posted to AdsManager.parentViewGroup. The
 * placement popped by the parent is returned in CloseBannerLayout.
 */
public class IronSourceBanner extends BaseBannerObject
{
    private IronSource parent;
    public String sdkLocation;
    /**
     * Alias of this, used inside the anonymous listener and runnable classes.
     */
    private final IronSourceBanner localThis;

    private IronSourceBannerLayout isBannerLayout;

    public IronSourceBanner(IronSource parentDelegate, String banner)
    {
        super(parentDelegate);

        sdkLocation = banner;

        parent = parentDelegate;

        localThis = this;

        // Little hack to make the creation/loading/show process on the UI in one shot
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable()
        {
            @Override
            public void run()
            {
                localThis.CreateBannerLayout();
                localThis.LoadBannerLayout();
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                localThis.OnLoadError(8888, localThis.sdkLocation);
            }
        });
    }

    void CreateBannerLayout()
    {
        isBannerLayout = com.ironsource.mediationsdk.IronSource.createBanner(AdsManager.mainActivity, ISBannerSize.SMART);
        isBannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // Called after a banner ad has been successfully loaded
                localThis.OnLoaded();
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // Called after a banner has attempted to load an ad but failed.
                localThis.OnLoadError(error.getErrorCode(), localThis.sdkLocation);
            }

            @Override
            public void onBannerAdClicked() {
                // Called after a banner has been clicked.
                localThis.OnClick(sdkLocation);
            }

            @Override
            public void onBannerAdScreenPresented() {
                // Called when a banner is about to present a full screen content.
            }

            @Override
            public void onBannerAdScreenDismissed() {
                // Called after a full screen content has been dismissed
            }

            @Override
            public void onBannerAdLeftApplication() {
                // Called when a user would be taken out of the application context.
            }
        });
    }

    void LoadBannerLayout()
    {
        com.ironsource.mediationsdk.IronSource.loadBanner(localThis.isBannerLayout);
    }

    void ShowBannerLayout(int _x, int _y, int _anchor)
    {
        // Calling Show before the layout exists, or after a close, does nothing and sends no
        // OnDisplay.
        if (isBannerLayout == null)
            return;

        // set correct positioning and size for the banner layout
        // details can be found in the method definition
        JavaUtils.SetBannerPositionAndAnchor(_x,_y,_anchor);
        JavaUtils.ApplyCorrection(isBannerLayout);

        isBannerLayout.setLayoutParams(JavaUtils.bannerLayoutParams);
        // The layout is attached to AdsManager.bannerViewGroup only here. Move just updates its
        // params.
        AdsManager.bannerViewGroup.addView(isBannerLayout);
        isBannerLayout.setVisibility(View.VISIBLE);

        localThis.OnDisplay(localThis.sdkLocation);
    }

    void MoveBannerLayout(int _x, int _y, int _anchor)
    {
        if (isBannerLayout == null)
            return;

        // set correct positioning and size for the banner layout
        // details can be found in the method definition
        JavaUtils.SetBannerPositionAndAnchor(_x,_y,_anchor);
        JavaUtils.ApplyCorrection(isBannerLayout);

        isBannerLayout.setLayoutParams(JavaUtils.bannerLayoutParams);
    }

    void CloseBannerLayout(boolean notify)
    {
        // Guard against a second close: the view is removed and the placement pushed only once per
        // layout.
        if (localThis.isBannerLayout == null)
            return;

        // Remove the view from the container before destroying it in the SDK.
        AdsManager.bannerViewGroup.removeView(isBannerLayout);
        com.ironsource.mediationsdk.IronSource.destroyBanner(isBannerLayout);

        isBannerLayout = null;

        if (notify)
            OnClosed(localThis.sdkLocation);

        // push the loaded placement
        parent.banners.PushPlacement(localThis.sdkLocation);
    }

    void InternalClose(final boolean notify)
    {
        // Little hack to make the close process on the UI 
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable()
        {
            @Override
            public void run()
            {
                localThis.CloseBannerLayout(notify);
            }
        });
    }

    @Override
    public void Destroy()
    {
        // Destroy closes silently. Close also sends OnClosed.
        InternalClose(false);
    }

    @Override
    public void Close()
    {
        InternalClose(true);
    }

    @Override
    public void Show(final int x, final int y, final int anchor, String name, String data)
    {
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable()
        {
            @Override
            public void run()
            {
                localThis.ShowBannerLayout(x, y, anchor);
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                localThis.OnShowError(8888, localThis.sdkLocation);
            }
        });
    }

    @Override
    public void Move(final int x, final int y, final int anchor)
    {
        JavaUtils.PostAndLogException(AdsManager.parentViewGroup, new Runnable()
        {
            @Override
            public void run()
            {
                localThis.MoveBannerLayout(x, y, anchor);
            }
        });
    }

    @Override
    public boolean IsValid()
    {
        // Always reports valid. Missing layouts are handled by the null guards instead.
        return true;
    }

    void OnLoaded()
    {
        parent.OnBannerAvailable(localThis);
    }

    void OnLoadError(int errorCode, String sdkLocation)
    {
        parent.OnBannerLoadError(errorCode, sdkLocation);
    }
}
