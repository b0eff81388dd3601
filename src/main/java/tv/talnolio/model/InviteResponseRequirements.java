/*
 * Gson request body answering an invite, carrying the app name and player_a only. Both fields come
 * from the constructor and can be replaced through setters.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class InviteResponseRequirements {

    @SerializedName("appname")
    private String appName;

    @SerializedName("player_a")
    private PinoyHenyoPlayer playerA;

    public InviteResponseRequirements(String appName, PinoyHenyoPlayer playerA) {
        this.appName = appName;
        this.playerA = playerA;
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
}
