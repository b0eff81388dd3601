package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body registering a GCM registration id with the VCM server, for this device's app uid.
 */
public class GcmRegistrationRequirements {
    @SerializedName("reg_id")
    private String registrationId;

    @SerializedName("app_uid")
    private String appUid;

    @SerializedName("appname")
    private String appName;

    @SerializedName("replace")
    private String replace;

    public GcmRegistrationRequirements(String registrationId, String appUid, String appName, String replace) {
        this.registrationId = registrationId;
        this.appUid = appUid;
        this.appName = appName;
        this.replace = replace;
    }
}
