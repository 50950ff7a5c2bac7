// Stand-in for the ad SDK's native ad options (the ad service is not rebuilt here).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
