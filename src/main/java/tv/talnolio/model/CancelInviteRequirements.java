/*
 * Gson request body for cancelling an invite, carrying both players and the app name under the
 * keys player_a, player_b and appname. The constructor fills every field and the setters can
 * replace any of them later.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class CancelInviteRequirements {

    @SerializedName("player_a")
    private PinoyHenyoPlayer playerA;

    @SerializedName("player_b")
    private PinoyHenyoPlayer playerB;

    @SerializedName("appname")
    private String appName;

    public CancelInviteRequirements(
        PinoyHenyoPlayer playerA,
        PinoyHenyoPlayer playerB,
        String appName) {

        this.playerA = playerA;
        this.playerB = playerB;
        this.appName = appName;
    }

    /**
     * Returns the whole player_a object as stored; nothing is pulled out of it.
     */
    public PinoyHenyoPlayer getPlayerAUserId() {
        return playerA;
    }

    public void setPlayerAUserId(PinoyHenyoPlayer player_a) {
        this.playerA = player_a;
    }

    /**
     * Returns the whole player_b object as stored.
     */
    public PinoyHenyoPlayer getPlayerBSessionId() {
        return playerB;
    }

    public void setPlayerBSessionId(PinoyHenyoPlayer playerB) {
        this.playerB = playerB;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
