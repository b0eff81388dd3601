/*
 * Gson request body for registering a GCM registration id, sent with the app name, replace and
 * mode under reg_id, appname, replace and mode. All four values are strings, set by the
 * constructor or the setters.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class PinoyHenyoGcmRegistrationRequirements {
    @SerializedName("reg_id")
    private String registrationId;

    @SerializedName("appname")
    private String appName;

    @SerializedName("replace")
    private String replace;

    @SerializedName("mode")
    private String mode;

    /**
     * All four arguments are Strings, so the order registrationId, appName, replace, mode is
     * unchecked by the compiler.
     */
    public PinoyHenyoGcmRegistrationRequirements(String registrationId, String appName, String replace, String mode) {
        this.registrationId = registrationId;
        this.appName = appName;
        this.replace = replace;
        this.mode = mode;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Returns the replace string as stored, not a boolean.
     */
    public String isReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
