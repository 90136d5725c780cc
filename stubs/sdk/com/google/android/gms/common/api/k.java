/*
 * Stand-in for the Play Games client: the callback that a pending result hands its result to.
 */
package com.google.android.gms.common.api;

public interface k<R> {
    void onResult(R result);
}
