/*
 * Stand-in for the game's native engine on GLSocialLib's side: it answers
 * GameAPIAndroidGLSocialLib's native methods in every Robolectric run and reports each call with
 * its arguments to Engine.
 */
package engine;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameAPIAndroidGLSocialLib.class)
public class ShadowGameAPIAndroidGLSocialLib {

    @Implementation
    protected static void nativeGameAPIComplete() {
        Engine.record("nativeGameAPIComplete()");
    }

    @Implementation
    protected static void nativeGameAPICompleteWithData(String data, boolean isCommand, byte[] rawData) {
        Engine.record("nativeGameAPICompleteWithData(" + data + ", " + isCommand + ", " + Arrays.toString(rawData) + ")");
    }

    @Implementation
    protected static void nativeGameAPIDidNotComplete(String msg) {
        Engine.record("nativeGameAPIDidNotComplete(" + msg + ")");
    }

    @Implementation
    protected static void nativeInit() {
        Engine.record("nativeInit()");
    }

    @Implementation
    protected static void nativeGameAPINotifyAuthChanges(boolean valverify, String msg) {
        Engine.record("nativeGameAPINotifyAuthChanges(" + valverify + ", " + msg + ")");
    }

    @Implementation
    protected static void nativeGameAPISetCanceled() {
        Engine.record("nativeGameAPISetCanceled()");
    }
}
