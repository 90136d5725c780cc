package com.solsatra.android.ANMP.GloftPCHM.GLUtils;

import java.util.UUID;

/**
 * Makes the HDIDFV, the identifier of this install, and names the version of its format.
 */
public class Device {

	private static final String HDIDFV_VERSION = "1";

	public static String getHDIDFV() {
		return UUID.randomUUID().toString();
	}

	public static String getHDIDFVVersion() {
		return HDIDFV_VERSION;
	}
}
