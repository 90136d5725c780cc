/*
 * Stand-in for the Play Games client's connection, a sign-in service: connecting signs in the
 * one local player of this device.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.n;

public class GoogleApiClient {

    private static final n LOCAL_PLAYER = new n("g00000000000000000001", "Local Player",
            "content://com.google.android.gms.games.local/images/player_icon.png");

    public final Context context;
    public final Games.GamesOptions options;
    private n player;

    public GoogleApiClient(Context context, Games.GamesOptions options) {
        this.context = context;
        this.options = options;
    }

    public void connect() {
        player = LOCAL_PLAYER;
    }

    public void disconnect() {
        player = null;
    }

    public boolean isConnected() {
        return player != null;
    }

    /** The signed-in player; throws, as the real client does, while not connected. */
    public n getPlayer() {
        if (player == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return player;
    }
}
