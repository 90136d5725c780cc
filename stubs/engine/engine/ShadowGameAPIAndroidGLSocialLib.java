/*
 * Stand-in for the game's native engine on GLSocialLib's side: it answers
 * GameAPIAndroidGLSocialLib's native methods in every Robolectric run, prints each call with its
 * arguments and keeps the calls, in order, for tests.
 */
package engine;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameAPIAndroidGLSocialLib.class)
public class ShadowGameAPIAndroidGLSocialLib {

    public static final List<String> calls = new ArrayList<String>();

    static void record(String call) {
        System.out.println("engine: " + call);
        calls.add(call);
    }

    @Implementation
    protected static void nativeGameAPIComplete() {
        record("nativeGameAPIComplete()");
    }

    @Implementation
    protected static void nativeGameAPICompleteWithData(String data, boolean isCommand, byte[] rawData) {
        record("nativeGameAPICompleteWithData(" + data + ", " + isCommand + ", " + Arrays.toString(rawData) + ")");
    }

    @Implementation
    protected static void nativeGameAPIDidNotComplete(String msg) {
        record("nativeGameAPIDidNotComplete(" + msg + ")");
    }

    @Implementation
    protected static void nativeInit() {
        record("nativeInit()");
    }

    @Implementation
    protected static void nativeGameAPINotifyAuthChanges(boolean valverify, String msg) {
        record("nativeGameAPINotifyAuthChanges(" + valverify + ", " + msg + ")");
    }

    @Implementation
    protected static void nativeGameAPISetCanceled() {
        record("nativeGameAPISetCanceled()");
    }
}
