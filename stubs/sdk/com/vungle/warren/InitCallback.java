/*
 * Stand-in for the Vungle ad SDK: what init tells the app.
 */
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable cause);

    void onAutoCacheAdAvailable(String placementId);
}
