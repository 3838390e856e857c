// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only the members
// this app calls. As with the real service, a load answers later on the main thread; this one has
// no ad to fill, so the listener hears onAdFailedToLoad and isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    // The service's error code for a request that found no ad.
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        // This stub always returns false, while the real ad returns true once a load has
        // succeeded.
        return false;
    }

    public void show() {
    }
}
