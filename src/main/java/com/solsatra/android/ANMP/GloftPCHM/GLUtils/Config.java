/*
 * Declares four string constants, each null; interface fields are implicitly public, static and
 * final.
 */
package com.solsatra.android.ANMP.GloftPCHM.GLUtils;

public interface Config {

	static String firstValue = null;
	static String secondValue = null;
	static String thirdValue = null;
	static String fourthValue = null;
}
