package com.solsatra.adsmanager;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging, UI-thread posting, placement pools and banner placement shared by the ad providers.
 */
public class JavaUtils
{
    private static final String TAG = "AdsManager";

    /** The layout params of the banner being placed, set by SetBannerPositionAndAnchor. */
    public static FrameLayout.LayoutParams bannerLayoutParams;

    public static void AdsManagerLogError(String file, String method, String message)
    {
        Log.e(TAG, file + " " + method + ": " + message);
    }

    public static void AdsManagerLogWarning(String file, String method, String message)
    {
        Log.w(TAG, file + " " + method + ": " + message);
    }

    public static void AdsManagerLogInfo(String file, String method, String message)
    {
        Log.i(TAG, file + " " + method + ": " + message);
    }

    public static void LogException(String file, String method, Throwable throwable)
    {
        Log.e(TAG, file + " " + method + ": exception", throwable);
    }

    public static void PostAndLogException(View view, Runnable action)
    {
        PostAndLogException(view, action, null);
    }

    /**
     * Runs action on the UI thread through view. An exception from it is logged and onFailure
     * runs; with no view, onFailure runs at once.
     */
    public static void PostAndLogException(View view, final Runnable action, final Runnable onFailure)
    {
        if (view == null)
        {
            AdsManagerLogError("JavaUtils.java", "PostAndLogException", "no view to post to");
            if (onFailure != null)
                onFailure.run();
            return;
        }

        view.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    action.run();
                }
                catch (Exception e)
                {
                    LogException("JavaUtils.java", "PostAndLogException", e);
                    if (onFailure != null)
                        onFailure.run();
                }
            }
        });
    }

    /**
     * Sets bannerLayoutParams: the banner sits at the side of AdsManager.bannerViewGroup that
     * anchor (a android.view.Gravity value) names, x and y away from it.
     */
    public static void SetBannerPositionAndAnchor(int x, int y, int anchor)
    {
        bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, anchor);
        if ((anchor & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
            bannerLayoutParams.rightMargin = x;
        else
            bannerLayoutParams.leftMargin = x;
        if ((anchor & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM)
            bannerLayoutParams.bottomMargin = y;
        else
            bannerLayoutParams.topMargin = y;
    }

    /**
     * Shrinks the offsets of bannerLayoutParams so that banner stays inside
     * AdsManager.bannerViewGroup.
     */
    public static void ApplyCorrection(View banner)
    {
        int width = AdsManager.bannerViewGroup.getWidth();
        int height = AdsManager.bannerViewGroup.getHeight();
        banner.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        int freeX = Math.max(0, width - banner.getMeasuredWidth());
        int freeY = Math.max(0, height - banner.getMeasuredHeight());
        bannerLayoutParams.leftMargin = Math.min(Math.max(0, bannerLayoutParams.leftMargin), freeX);
        bannerLayoutParams.rightMargin = Math.min(Math.max(0, bannerLayoutParams.rightMargin), freeX);
        bannerLayoutParams.topMargin = Math.min(Math.max(0, bannerLayoutParams.topMargin), freeY);
        bannerLayoutParams.bottomMargin = Math.min(Math.max(0, bannerLayoutParams.bottomMargin), freeY);
    }

    /**
     * A pool of placements: PopValidPlacement takes the first non-empty one out ("" when none is
     * left) and PushPlacement puts one back, once.
     */
    public static class PlacementState
    {
        private final List<String> placements = new ArrayList<String>();

        public PlacementState(String[] placementNames)
        {
            if (placementNames != null)
                for (String placement : placementNames)
                    PushPlacement(placement);
        }

        public synchronized String PopValidPlacement()
        {
            return placements.isEmpty() ? "" : placements.remove(0);
        }

        public synchronized void PushPlacement(String placement)
        {
            if (placement != null && !placement.isEmpty() && !placements.contains(placement))
                placements.add(placement);
        }
    }
}
