/*
 * Wraps Fabric Crashlytics and Answers behind static calls that swallow exceptions. Init starts
 * Fabric with the Crashlytics and NDK kits, but only when the stored preference enables it or the
 * caller forces it. Every later call first asks Fabric whether it is initialized, so calls made
 * before Init, or after a skipped Init, do nothing. The Answers event methods decode a JSON array
 * of attribute objects onto the event and also pass the raw attribute string to
 * GoogleFirebaseUtils under a fixed event name.
 */
package com.solsatra.android.ANMP.GloftPCHM.GLUtils;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.solsatra.android.ANMP.GloftPCHM.GoogleFirebase.GoogleFirebaseUtils;
import com.solsatra.android.ANMP.GloftPCHM.PackageUtils.AndroidUtils;

import io.fabric.sdk.android.Fabric;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashlyticsUtils {
    private static Boolean defaultEnabled = false;
	private static Boolean initialized = false;
	private static Boolean enabled = false;


	public static void Init(Context context) {
		Init(context, false);
	}

	/**
	 * try_init bypasses the preference check. Exceptions from Fabric.with are discarded, so
	 * callers learn the outcome only from IsInitialized.
	 */
	public static void Init(Context context, boolean try_init) {
		try {
			if (IsEnabled() || try_init) {
				Fabric.with(context, new Crashlytics(), new CrashlyticsNdk());

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks Fabric on every call rather than reusing the cached field, so the answer follows
	 * Fabric's current state.
	 */
	public static boolean IsInitialized() {
		initialized = Fabric.isInitialized();
		return initialized;
	}

	/**
	 * Re-reads the CrashlyticsEnabled flag from CrashlyticsPrefs on each call, passing
	 * defaultEnabled (false) as the default argument.
	 */
	public static boolean IsEnabled() {
		enabled = AndroidUtils.GetPreferenceBool("CrashlyticsEnabled", "CrashlyticsPrefs", defaultEnabled);
		return enabled;
	}

	public static void SetUserId(String userId) {
		try {
			if (IsInitialized()) {
				Crashlytics.setUserIdentifier(userId);
			}
		} catch (Exception e) {
		}
	}

	public static void SendLog(String log) {
		try {
			if (IsInitialized()) {
				Crashlytics.log(log);
			}
		} catch (Exception e) {
		}
	}

	public static void SetKeyInt(String key, int value) {
		try {
			if (IsInitialized()) {
				Crashlytics.setInt(key, value);
			}
		} catch (Exception e) {
		}
	}

	public static void SetKeyFloat(String key, float value) {
		try {
			if (IsInitialized()) {
				Crashlytics.setFloat(key, value);
			}
		} catch (Exception e) {
		}
	}

	public static void SetKeyDouble(String key, double value) {
		try {
			if (IsInitialized()) {
				Crashlytics.setDouble(key, value);
			}
		} catch (Exception e) {
		}
	}

	public static void SetKeyBool(String key, boolean value) {
		try {
			if (IsInitialized()) {
				Crashlytics.setBool(key, value);
			}
		} catch (Exception e) {
		}
	}

	public static void SetKeyString(String key, String value) {
		try {
			if (IsInitialized()) {
				Crashlytics.setString(key, value);
			}
		} catch (Exception e) {
		}
	}

	public static void LogCustomEventWithName(String eventName, String customAttributes) {
		try {
			if (IsInitialized()) {
                CustomEvent answer = new CustomEvent(eventName);
                AddCustomAttributes(answer, customAttributes);

				Answers.getInstance().logCustom(answer);
				// Firebase gets the attribute string under the fixed event name SHARE, whatever
				// eventName is.
				GoogleFirebaseUtils.TrackEventFirebase("SHARE",customAttributes);
			}
		} catch (Exception e) {
		}
	}

	public static void LevelStart(String level, String customAttributes) {
		try {
			if (IsInitialized()) {
				LevelStartEvent answer = new LevelStartEvent();
				answer.putLevelName(level);
                AddCustomAttributes(answer, customAttributes);
				Answers.getInstance().logLevelStart(answer);
                GoogleFirebaseUtils.TrackEventFirebase("LEVEL_START",customAttributes);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A null level leaves the level name unset. The float score is boxed as a Double, so 12.5f
	 * becomes 12.5.
	 */
	public static void LevelEnd(String level, float score, boolean success, String customAttributes) {
		try {
			if (IsInitialized()) {
				LevelEndEvent answer = new LevelEndEvent();

				if(level != null) {
					answer.putLevelName(level);
				}
				answer.putSuccess(success);
				answer.putScore(Double.valueOf(score));
                AddCustomAttributes(answer, customAttributes);
				Answers.getInstance().logLevelEnd(answer);
                GoogleFirebaseUtils.TrackEventFirebase("LEVEL_END",customAttributes);
			}
		} catch (Exception e) {
		}
	}

    /**
     * Expects a JSON array of objects and copies every key of every object as a string attribute;
     * for example [{'a':1},{'b':'x'}] adds a='1' and b='x'. Null input adds nothing. Malformed
     * JSON, or an element that is not an object, raises JSONException, which stops parsing but
     * keeps the attributes already added.
     */
    private static void AddCustomAttributes(AnswersEvent answer, String customAttributes) {
        if (customAttributes != null)
        {
            try {
                JSONArray allAttributes = new JSONArray(customAttributes);
                for (int i = 0; i < allAttributes.length(); i++) {
                    JSONObject currentAttributes = allAttributes.getJSONObject(i);
                    Iterator<?> keys = currentAttributes.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        answer.putCustomAttribute(key, currentAttributes.get(key).toString());
                    }
                }
            }
            catch (JSONException ex)
            {}
        }
    }

	/**
	 * Unlike the other methods it has no catch, so anything thrown by this call reaches the
	 * caller.
	 */
	public static void ForceCrashJava() {
		if (IsInitialized()) {
			Crashlytics.getInstance().e();
		}
	}

	/**
	 * The message becomes a plain Exception, so the reported trace is this Java call site.
	 */
	public static void LogException(String throwable) {
		try {
			if (IsInitialized()) {
				Crashlytics.logException(new Exception(throwable));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A malformed trace string throws while it is parsed, and the catch then drops the report.
	 */
	public static void LogCustomException(String throwable) {
		try {
			if (IsInitialized()) {
				Crashlytics.logException(new StackTraceException(throwable));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A Throwable whose stack trace is supplied as text, so that a trace built elsewhere can be
	 * reported through logException.
	 */
	private static class StackTraceException extends Throwable {
		StackTraceElement[] elements;

		// Input is "////"-separated groups of class, method, file and line number.
		public StackTraceException(String st) {
			String[] lines = st.split(Pattern.quote("////"));
			// Tokens are grouped four at a time and leftovers are ignored, so 9 tokens give 2
			// elements. Pattern.quote makes the separator match literally.
			int numElements = lines.length/4;

			elements = new StackTraceElement[numElements];

			int stackIndex = 0;
			for (int i = 0; i < numElements; i++)
			{
				String name = lines[stackIndex++];
				String method = lines[stackIndex++];
				String file = lines[stackIndex++];
				// A line field that is not a number throws NumberFormatException out of the
				// constructor.
				int line = Integer.parseInt(lines[stackIndex++]);

				elements[i] = new StackTraceElement(name, method, file, line);
			}
		}

		// Reports the stack trace parsed from the input string.
		@Override
		public StackTraceElement[] getStackTrace() {
			return elements;
		}
	}
}
