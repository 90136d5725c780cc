package com.solsatra.android.ANMP.GloftPCHM.PackageUtils;

import android.content.Context;

import com.solsatra.android.ANMP.GloftPCHM.GLUtils.SUtils;

public class AndroidUtils {

	/**
	 * The boolean saved under key in the app's preferences file preferencesFile, or defaultValue
	 * when none is saved.
	 */
	public static boolean GetPreferenceBool(String key, String preferencesFile, Boolean defaultValue) {
		return SUtils.getApplicationContext().getSharedPreferences(preferencesFile, Context.MODE_PRIVATE)
				.getBoolean(key, defaultValue);
	}
}
