/*
 * Gson request body for inviting a player, with the app name and both players under appname,
 * player_a and player_b.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class InvitePlayerRequirements {

    @SerializedName("appname")
    private String appName;

    @SerializedName("player_a")
    private PinoyHenyoPlayer playerA;

    @SerializedName("player_b")
    private PinoyHenyoPlayer playerB;

    /**
     * Takes appName first, whereas CancelInviteRequirements takes it last; both players share one
     * type, so swapping them compiles and sends the wrong roles.
     */
    public InvitePlayerRequirements(String appName, PinoyHenyoPlayer playerA, PinoyHenyoPlayer playerB) {
        this.appName = appName;
        this.playerA = playerA;
        this.playerB = playerB;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public PinoyHenyoPlayer getPlayerA() {
        return playerA;
    }

    public void setPlayerA(PinoyHenyoPlayer playerA) {
        this.playerA = playerA;
    }

    public PinoyHenyoPlayer getPlayerB() {
        return playerB;
    }

    public void setPlayerB(PinoyHenyoPlayer playerB) {
        this.playerB = playerB;
    }
}
