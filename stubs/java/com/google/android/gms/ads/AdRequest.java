// Stand-in for Google Play services' ads AdRequest, which no registry serves in the form the app
// calls; see README. A request carries nothing: the stand-in ads ask no server.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
