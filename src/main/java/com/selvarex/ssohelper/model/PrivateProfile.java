package com.selvarex.ssohelper.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's own profile, as the app server sends it under "private_profile". Every
 * field starts as "", so a key missing from the JSON leaves an empty string rather than null.
 */
public class PrivateProfile {

    @SerializedName("user_id")
    public String userId = "";

    @SerializedName("username")
    public String userName = "";

    @SerializedName("first_name")
    public String firstName = "";

    @SerializedName("last_name")
    public String lastName = "";

    @SerializedName("photo_url")
    public String photoUrl = "";

    @SerializedName("mobile_number")
    public String mobileNumber = "";
}
