/*
 * Stand-in for the Vungle ad SDK, an ad service: init succeeds; loading makes a placement's ad
 * ready; playing it starts and ends it, watched to the end, and it is no longer ready. Loading
 * or playing before init, or playing what is not ready, fails through the callback's onError.
 */
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

    public enum Consent { OPTED_IN, OPTED_OUT }

    private static String appId;
    private static Consent consent;
    private static String consentMessageVersion;
    private static String incentivizedUserId;
    private static final Set<String> loaded = new HashSet<String>();

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consent = status;
        consentMessageVersion = messageVersion;
    }

    public static Consent getConsentStatus() {
        return consent;
    }

    public static void init(String id, Context context, InitCallback callback) {
        appId = id;
        callback.onSuccess();
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (appId == null) {
            callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            return;
        }
        loaded.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return appId != null && loaded.contains(placementId);
    }

    /** The user id, title and texts of a rewarded play's dialog; the user id is kept. */
    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching, String close) {
        incentivizedUserId = userId;
    }

    public static String getIncentivizedUserId() {
        return incentivizedUserId;
    }

    public static void playAd(String placementId, AdConfig settings, PlayAdCallback callback) {
        if (!canPlayAd(placementId)) {
            callback.onError(placementId, new VungleException(appId == null
                    ? VungleException.VUNGLE_NOT_INTIALIZED : VungleException.AD_UNABLE_TO_PLAY));
            return;
        }
        loaded.remove(placementId);
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
