/*
 * Stand-in for the Vungle ad SDK: what a load tells the app.
 */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable cause);
}
