// Stand-in for the ad SDK's native ad (the ad service is not rebuilt here; none is ever loaded).
package com.google.android.gms.ads.formats;

/**
 * Unlike the SDK's, declares no abstract methods.
 */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
