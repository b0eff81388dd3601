/*
 * Gson request body for leaving a game, with the app name, replace and mode all sent as strings
 * under appname, replace and mode.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class LeaveGameRequirements {

    @SerializedName("appname")
    private String appName;

    @SerializedName("replace")
    private String replace;

    @SerializedName("mode")
    private String mode;

    public LeaveGameRequirements(String appName, String replace, String gameMode) {
        this.appName = appName;
        this.replace = replace;
        this.mode = gameMode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) { this.appName = appName; }

    /**
     * Despite its name, this returns the replace string as sent, not a boolean.
     */
    public String isReplace() {
        return replace;
    }

    public void setReplace(String replace) { this.replace = replace; }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
