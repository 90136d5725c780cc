package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the ad providers share with the host: MainActivity sets all three in onCreate.
 */
public class AdsManager
{
    /** The view that JavaUtils.PostAndLogException posts UI work to. */
    public static ViewGroup parentViewGroup;
    /** The main activity: the SDKs' init and banner creation. */
    public static Activity mainActivity;
    /** The view group banners are added to. */
    public static ViewGroup bannerViewGroup;
}
