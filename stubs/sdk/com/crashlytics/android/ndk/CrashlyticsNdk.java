/*
 * Stand-in for the Crashlytics kit that reports native crashes; it only takes its place among
 * the kits that Fabric starts.
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
