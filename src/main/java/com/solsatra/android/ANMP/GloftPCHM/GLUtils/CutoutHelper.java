/*
 * Gives other code access to the display cutout of the running MainActivity through static
 * helpers. MainActivity.instance holds one CutoutHelper, which the static methods read. When there
 * is no activity, helper or cutout they return zero or an all-zero result; otherwise they read
 * insets and bounding rectangles from the stored DisplayCutout.
 */
package com.solsatra.android.ANMP.GloftPCHM.GLUtils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;

import com.solsatra.android.ANMP.GloftPCHM.MainActivity;

import java.util.List;

public class CutoutHelper
{
	private DisplayCutout cutout;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private int[] location = new int[2];
	
    public enum PointTransformation { ViewportToScreen, ScreenToViewport }
	/**
	 * This is evaluated before the constructor body runs, so MainActivity.instance must be set
	 * before any CutoutHelper is created.
	 */
	private MainActivity activity = MainActivity.instance;
	
	/**
	 * A null cutout is accepted and makes hasCutout return false.
	 */
	public CutoutHelper(DisplayCutout cutout)
	{
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		this.cutout = cutout;
	}
	
	public boolean hasCutout()
	{
		return this.cutout != null;
	}

	public DisplayCutout getCutout()
	{
		return this.cutout;
	}

	public List<Rect> getBoundingRects()
	{
		return this.cutout.getBoundingRects();
	}
	
	public static boolean DeviceHasCutout()
	{
		if (MainActivity.instance.cutoutHelper != null)
		{
			return MainActivity.instance.cutoutHelper.hasCutout();
		}
		
		return false;
	}
	
	// option: 0 = left, 1 = right, 2 = top, 3 = bottom
	public static int CutoutSafeInset(int option)
	{
		MainActivity mainActivity = MainActivity.instance;
		CutoutHelper cutoutHelper = null;
		
		if (mainActivity != null)
		{
			cutoutHelper = mainActivity.cutoutHelper;
		}	
		
		// An option outside 0 to 3 yields 0, and so does a missing helper or cutout.
		if (cutoutHelper != null && cutoutHelper.hasCutout())
		{
			DisplayCutout cutout = cutoutHelper.getCutout();
			switch(option)
			{
				case 0:
					return cutout.getSafeInsetLeft();
				case 1:
					return cutout.getSafeInsetRight();
				case 2:
					return cutout.getSafeInsetTop();
				case 3:
					return cutout.getSafeInsetBottom();
				default:
					return 0;
			}
		}
		return 0;
	}
	
	/**
	 * Flattens each rectangle as left, right, top, bottom, so two rectangles give eight ints. With
	 * no activity or no cutout the result is four zeros, and an empty rectangle list gives an
	 * empty array.
	 */
	public static int[] GetBoundingRectangles()
	{
		MainActivity mainActivity = MainActivity.instance;
		int[] result = new int[]{0,0,0,0};
		CutoutHelper cutoutHelper = null;
		
		if (mainActivity != null)
		{
			cutoutHelper = mainActivity.cutoutHelper;
		}
		else
		{
			return result;
		}	
		
		if (cutoutHelper != null && cutoutHelper.hasCutout())
		{
			List<Rect> boundingRects = cutoutHelper.getBoundingRects();
			result = new int[boundingRects.size() * 4];
			int i = 0;
			
			for (Rect rectangle: boundingRects)
			{
				result[i++] = rectangle.left;
				result[i++] = rectangle.right;
				result[i++] = rectangle.top;
				result[i++] = rectangle.bottom;
			}
		}
		
		return result;
	}
}
