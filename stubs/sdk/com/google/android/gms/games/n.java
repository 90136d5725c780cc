/*
 * Stand-in for the Play Games client: a player with an id, a display name (b()) and an icon
 * (f() tells whether there is one).
 */
package com.google.android.gms.games;

public class n {

    private final String playerId;
    private final String displayName;
    private final String iconImageUrl;

    public n(String playerId, String displayName, String iconImageUrl) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUrl = iconImageUrl;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String b() {
        return displayName;
    }

    public boolean f() {
        return iconImageUrl != null;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }
}
