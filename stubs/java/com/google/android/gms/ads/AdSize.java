// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only the members
// this app calls. The size of a banner.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
