package com.solsatra.android.ANMP.GloftPCHM.GLUtils;

import android.app.Activity;
import android.content.Context;

import com.solsatra.android.ANMP.GloftPCHM.MainActivity;

/**
 * Gives the rest of the app the running MainActivity and its application context.
 */
public class SUtils {

	public static Context getApplicationContext() {
		return MainActivity.instance.getApplicationContext();
	}

	public static Activity getActivity() {
		return MainActivity.instance;
	}
}
