// Stand-in for Google Play services' ConnectionResult, which no registry serves in the form the
// app calls; see README. Only the result the app compares against.
package com.google.android.gms.common;

public final class ConnectionResult {

    /** Play services are present and usable. */
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
