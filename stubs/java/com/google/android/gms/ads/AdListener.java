// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only the members
// this app calls. Like the real listener base, each callback does nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
