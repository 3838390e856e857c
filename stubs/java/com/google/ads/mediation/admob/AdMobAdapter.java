// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only the members
// this app calls. It names the network that an extras bundle is meant for.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
