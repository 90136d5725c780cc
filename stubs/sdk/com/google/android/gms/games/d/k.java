/*
 * Stand-in for the Play Games client's leaderboards: it keeps each player's best score per
 * board, and the leaderboard screens are Intents.
 */
package com.google.android.gms.games.d;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class k {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";

    /** The result of a score submission. */
    public static class d extends Result {
        d(Status status) {
            super(status);
        }
    }

    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    public PendingResult<d> submitScoreImmediate(GoogleApiClient client, String boardId, long score) {
        String key = client.getPlayer().getPlayerId() + "/" + boardId;
        Long best = bestScores.get(key);
        if (best == null || score > best) {
            bestScores.put(key, score);
        }
        return new PendingResult<d>(new d(new Status(0)));
    }

    /** The signed-in player's best score on boardId, or null when none was submitted. */
    public Long getBestScore(GoogleApiClient client, String boardId) {
        return bestScores.get(client.getPlayer().getPlayerId() + "/" + boardId);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String boardId) {
        client.getPlayer();
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboardId", boardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        client.getPlayer();
        return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
    }
}
