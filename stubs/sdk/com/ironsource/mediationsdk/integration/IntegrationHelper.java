/*
 * Stand-in for the IronSource ad SDK's integration check: it logs that the integration is valid.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "Integration of " + activity.getPackageName() + " is valid");
    }
}
