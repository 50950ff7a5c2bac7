// Stand-in for the ad SDK's listener (the ad service is not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only the failure callback; the SDK's listener has more.
     */
    public void onAdFailedToLoad(int errorCode) {
    }
}
