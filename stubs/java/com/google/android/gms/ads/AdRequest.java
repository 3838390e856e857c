// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only the members
// this app calls. A request for an ad, with extras for an ad network.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        /**
         * This stub ignores the extras, unlike the real builder, which attaches them to the
         * request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
