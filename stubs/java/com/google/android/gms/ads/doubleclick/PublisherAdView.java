// Stand-in for Google Play services' DFP PublisherAdView, which no registry serves in the form the
// app calls; see README. A plain, empty FrameLayout: no ad server exists here, so a load succeeds
// at once with nothing to show (onAdLoaded on the main looper), while the view is not destroyed.
// From a layout it takes the ad unit from an attribute named "adUnitId" in any namespace; the
// attribute itself must be declared by the app's resources for aapt to accept the layout.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String adUnitId;

    private AdSize[] adSizes;

    private AdListener adListener;

    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("adUnitId".equals(attrs.getAttributeName(i))) {
                adUnitId = attrs.getAttributeValue(i);
            }
        }
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void loadAd(PublisherAdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        // Nothing is shown or refreshed, so there is nothing to pause.
    }

    public void resume() {
        // Nothing was paused.
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
