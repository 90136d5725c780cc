/*
 * Stand-in for the Play Games client's achievements: it keeps each player's steps per
 * achievement (an unlock counts as one step), and the achievements screen is an Intent.
 */
package com.google.android.gms.games.b;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class d {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    /** The result of an achievement update. */
    public static class a extends Result {
        a(Status status) {
            super(status);
        }
    }

    private final Map<String, Integer> steps = new HashMap<String, Integer>();

    private PendingResult<a> add(GoogleApiClient client, String achievementId, int value) {
        String key = client.getPlayer().getPlayerId() + "/" + achievementId;
        Integer current = steps.get(key);
        steps.put(key, (current == null ? 0 : current) + value);
        return new PendingResult<a>(new a(new Status(0)));
    }

    public PendingResult<a> unlockImmediate(GoogleApiClient client, String achievementId) {
        return add(client, achievementId, 1);
    }

    public PendingResult<a> incrementImmediate(GoogleApiClient client, String achievementId, int numSteps) {
        return add(client, achievementId, numSteps);
    }

    /** Resets one achievement of the signed-in player, or all of them when achievementId is null. */
    public PendingResult<a> resetImmediate(GoogleApiClient client, String achievementId) {
        String prefix = client.getPlayer().getPlayerId() + "/";
        if (achievementId == null) {
            steps.keySet().removeIf(key -> key.startsWith(prefix));
        } else {
            steps.remove(prefix + achievementId);
        }
        return new PendingResult<a>(new a(new Status(0)));
    }

    /** The signed-in player's steps on achievementId, 0 when none. */
    public int getSteps(GoogleApiClient client, String achievementId) {
        Integer current = steps.get(client.getPlayer().getPlayerId() + "/" + achievementId);
        return current == null ? 0 : current;
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        client.getPlayer();
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }
}
