package com.selvarex.ssohelper.model;

import java.util.List;

/**
 * Gson target for the users/profile reply (SsoRequestManager.getProfilesRequest): the profiles of
 * the ids asked for, under "profiles".
 */
public class GetProfilesResult {

    public List<PrivateProfile> profiles;
}
