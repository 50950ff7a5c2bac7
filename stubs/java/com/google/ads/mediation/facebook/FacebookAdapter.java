// Stand-in for the Facebook mediation adapter of the ad SDK: it only builds its extras bundle.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookAdapter {
    public static class FacebookExtrasBundleBuilder {
        private boolean nativeAdChoicesIconExpandable = true;

        public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandable) {
            nativeAdChoicesIconExpandable = expandable;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean("nativeAdChoicesIconExpandable", nativeAdChoicesIconExpandable);
            return extras;
        }
    }
}
