/*
 * Stand-in for the Play Games client's players: the signed-in player of a connection.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class o {

    public n getCurrentPlayer(GoogleApiClient client) {
        return client.getPlayer();
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return client.getPlayer().getPlayerId();
    }
}
