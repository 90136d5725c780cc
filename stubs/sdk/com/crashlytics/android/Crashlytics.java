/*
 * Stand-in for the Crashlytics crash-report service: it keeps the user id, keys, log lines and
 * exceptions it is given, and e() crashes the calling thread.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics extends Kit {

    public String userIdentifier;
    public final Map<String, Object> keys = new LinkedHashMap<String, Object>();
    public final List<String> logs = new ArrayList<String>();
    public final List<Throwable> exceptions = new ArrayList<Throwable>();

    /** The kit that Fabric.with started, or null before it. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void setUserIdentifier(String identifier) {
        getInstance().userIdentifier = identifier;
    }

    public static void log(String message) {
        getInstance().logs.add(message);
    }

    public static void logException(Throwable throwable) {
        getInstance().exceptions.add(throwable);
    }

    public static void setInt(String key, int value) {
        getInstance().keys.put(key, value);
    }

    public static void setFloat(String key, float value) {
        getInstance().keys.put(key, value);
    }

    public static void setDouble(String key, double value) {
        getInstance().keys.put(key, value);
    }

    public static void setBool(String key, boolean value) {
        getInstance().keys.put(key, value);
    }

    public static void setString(String key, String value) {
        getInstance().keys.put(key, value);
    }

    /** Crashes on purpose, to test that crashes are reported. */
    public void e() {
        throw new RuntimeException("This is a crash");
    }
}
