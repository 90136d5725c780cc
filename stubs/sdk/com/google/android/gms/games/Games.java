/*
 * Stand-in for the Play Games client's entry point: its players (m), leaderboards (i) and
 * achievements (g), its options, and the server auth code, computed from the server client id
 * and the signed-in player.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Games {

    public static final o m = new o();
    public static final com.google.android.gms.games.d.k i = new com.google.android.gms.games.d.k();
    public static final com.google.android.gms.games.b.d g = new com.google.android.gms.games.b.d();

    public static final class GamesOptions {
        public final boolean showConnectingPopup;

        private GamesOptions(boolean showConnectingPopup) {
            this.showConnectingPopup = showConnectingPopup;
        }

        public static a builder() {
            return new a();
        }

        /** The builder of GamesOptions: a(boolean) sets the connecting popup, a() builds. */
        public static final class a {
            private boolean showConnectingPopup;

            public a a(boolean showConnectingPopup) {
                this.showConnectingPopup = showConnectingPopup;
                return this;
            }

            public GamesOptions a() {
                return new GamesOptions(showConnectingPopup);
            }
        }
    }

    /** The result of getGamesServerAuthCode: a() is the code, null when none could be made. */
    public static final class a extends Result {
        private final String code;

        a(Status status, String code) {
            super(status);
            this.code = code;
        }

        public String a() {
            return code;
        }
    }

    public static PendingResult<a> getGamesServerAuthCode(GoogleApiClient client, String serverClientId) {
        String playerId = client.getPlayer().getPlayerId();
        if (serverClientId == null || serverClientId.isEmpty()) {
            return new PendingResult<a>(new a(new Status(10), null));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((serverClientId + ":" + playerId).getBytes(StandardCharsets.UTF_8));
            StringBuilder code = new StringBuilder("4/");
            for (int b = 0; b < 16; b++) {
                code.append(String.format("%02x", digest[b]));
            }
            return new PendingResult<a>(new a(new Status(0), code.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Games() { }
}
