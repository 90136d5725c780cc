package com.solsatra.android.ANMP.GloftPCHM;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsatra.android.ANMP.GloftPCHM.GLUtils.SUtils;

/**
 * The store that values shared beyond one game's own preferences are kept in: the HDIDFV and the
 * exclusive age and gender gates. A key that was never set reads as "".
 */
public class DataSharing {

	private static final String SHARED_FILE = "DataSharing";

	private static SharedPreferences getStore() {
		return SUtils.getApplicationContext().getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);
	}

	public static String getSharedValue(String key) {
		return getStore().getString(key, "");
	}

	public static void setSharedValue(String key, String value) {
		getStore().edit().putString(key, value).commit();
	}
}
