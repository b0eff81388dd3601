package ph.com.calmebex.updater.model;

import java.io.Serializable;

/**
 * One entry of the update server's answer: the main app or a related app, with the state the
 * update center keeps for it. Serializable, because FetchUpdatesIntentService writes the list to
 * a file.
 */
public class UpdateObject implements Serializable {

    private static final long serialVersionUID = 1L;

    // From the update server's JSON

    public int baselineVersion;
    /** Lowercase hex SHA-1 of the APK. */
    public String checksum;
    public String description;
    /** Size of the APK in bytes. */
    public long fileSize;
    /** The application's name, also the first part of the APK file name. */
    public String name;
    public boolean whitelisted;
    public boolean mandatory;
    public String packageName;
    public String imageUrl;
    /** Where the APK is downloaded from. */
    public String url;
    public int versionCode;

    /** "main" or "related". */
    public String origin;

    // Status against the installed package

    public boolean updated;
    public boolean currentVersionUpdated;
    public boolean unavailable;
    public boolean statusInvalid;
    public boolean belowBaseline;
    public boolean pending;
    public boolean checked;

    // State in the update center

    public boolean selected;
    public boolean downloaded;
    public boolean downloading;
    public boolean installable;
    /** Download progress in percent. */
    public int progress;
}
