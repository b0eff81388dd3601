/*
 * Creates full-screen ads bound to an ad unit and loads them with a default request; creating an
 * ad only configures it, so loadInterstitialAd must run before it can be shown.
 */
package tv.talnolio.utility;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdUtility {
    public static InterstitialAd createInterstitialAd(Context context, String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);

        return interstitialAd;
    }

    public static void loadInterstitialAd(InterstitialAd interstitialAd) {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }
}
