// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only the members
// this app calls. A banner view that has no ad to show, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * This stub requests nothing, unlike the real view, which fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
