// Stand-in for Google Play services' ads AdListener, which no registry serves in the form the
// app calls; see README. The ad stand-ins call these on the main thread; both do nothing here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
