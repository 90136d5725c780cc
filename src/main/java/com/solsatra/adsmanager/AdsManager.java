package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * What the ad providers share with the host: MainActivity sets all three in onCreate.
 */
public class AdsManager
{
    /** The view that JavaUtils.PostAndLogException posts UI work to. */
    public static View a;
    /** The main activity: the SDKs' init and banner creation. */
    public static Activity b;
    /** The view group banners are added to. */
    public static ViewGroup c;
}
