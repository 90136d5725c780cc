/*
 * Stand-in for the Play Games client: a result of a call, handed to its callback once one is set.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(k<R> callback) {
        callback.onResult(result);
    }
}
