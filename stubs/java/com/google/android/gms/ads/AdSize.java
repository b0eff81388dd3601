// Stand-in for Google Play services' ads AdSize, which no registry serves in the form the app
// calls; see README. Only the size the app asks for exists; the stand-in ad views show nothing,
// so a size changes nothing on screen.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width of the screen, height chosen by the ad. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
