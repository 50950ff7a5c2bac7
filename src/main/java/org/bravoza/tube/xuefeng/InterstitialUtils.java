package org.bravoza.tube.xuefeng;

/** Runs an action after an interstitial ad. */
public final class InterstitialUtils {
    private static final InterstitialUtils INSTANCE = new InterstitialUtils();

    public static InterstitialUtils getSharedInstance() {
        return INSTANCE;
    }

    /** No interstitial can be loaded (the ad service is a stand-in), so the action runs at once. */
    public void showInterstitialAd(Runnable action) {
        // Runs on the caller's thread, and the action finishes before this method returns.
        action.run();
    }
}
