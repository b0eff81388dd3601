package com.selvarex.ssohelper.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the change-profile request (SsoRequestManager.changeProfileRequest): the profile
 * fields the edit-profile page edits, under PrivateProfile's keys. A field left null is not sent
 * and stays as it is.
 */
public class ChangeProfileRequirements {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("photo_url")
    public String photoUrl;

    @SerializedName("mobile_number")
    public String mobileNumber;
}
