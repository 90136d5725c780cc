package com.solsatra.android.ANMP.GloftPCHM.GLUtils;

import android.util.Base64;

/**
 * Base64 text to bytes and back, on one line without padding breaks.
 */
public class Base64Coder {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	public static String encodeLines(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
