// Stand-in for Google Play services' GooglePlayServicesUtil, which no registry serves in the form
// the app calls; see README. The services the app uses are the stand-ins in this folder, which are
// always there, so every device has them: the only result is SUCCESS, and no other result is one a
// user could fix (so there is no dialog to offer).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /**
     * The dialog that lets the user fix errorCode, or null when the user cannot fix it (always,
     * here; see isUserRecoverableError).
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
