package com.solsatra.android.ANMP.GloftPCHM.GoogleFirebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solsatra.android.ANMP.GloftPCHM.GLUtils.SUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleFirebaseUtils {

	/**
	 * Logs event to Firebase Analytics. customAttributes is a JSON array of objects whose keys and
	 * values become the event's parameters; text that is not such an array adds none.
	 */
	public static void TrackEventFirebase(String event, String customAttributes) {
		Bundle params = new Bundle();
		if (customAttributes != null) {
			try {
				JSONArray allAttributes = new JSONArray(customAttributes);
				for (int i = 0; i < allAttributes.length(); i++) {
					JSONObject currentAttributes = allAttributes.getJSONObject(i);
					Iterator<String> keys = currentAttributes.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						params.putString(key, currentAttributes.get(key).toString());
					}
				}
			} catch (JSONException ex) {
			}
		}
		FirebaseAnalytics.getInstance(SUtils.getApplicationContext()).logEvent(event, params);
	}
}
