/*
 * Stand-in for the Play Games client: the status of a result; d() is its code, 0 for success.
 */
package com.google.android.gms.common.api;

public class Status {

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int d() {
        return code;
    }
}
