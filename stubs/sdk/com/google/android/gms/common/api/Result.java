/*
 * Stand-in for the Play Games client: what a call gives back, with its status.
 */
package com.google.android.gms.common.api;

public class Result {

    private final Status status;

    public Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
