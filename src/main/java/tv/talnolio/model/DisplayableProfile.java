/*
 * Derives a display name from the name fields inherited from PrivateProfile.
 */
package tv.talnolio.model;

import com.selvarex.ssohelper.model.PrivateProfile;

/**
 * Provides displayable information for Profile
 */
public class DisplayableProfile extends PrivateProfile {

    /**
     * Uses "first last" only when both names are non-empty; first "Ana" with last "" gives
     * userName.
     */
    public String getDisplayableName() {
        return (firstName.isEmpty() || lastName.isEmpty()) ? userName : firstName + ' ' +
            lastName;
    }
}
