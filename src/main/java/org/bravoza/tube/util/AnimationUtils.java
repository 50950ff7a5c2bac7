package org.bravoza.tube.util;

import android.view.View;

public final class AnimationUtils {
    private AnimationUtils() {
    }

    /** Shows (enterOrExit true) or hides the view with a fade of the given length. */
    public static void animateView(final View view, final boolean enterOrExit, final long duration) {
        if (view == null) return;
        // Cancelling first stops a pending hide's end action from setting GONE after a show.
        view.animate().cancel();
        if (enterOrExit) {
            // An already visible view fades from its current alpha instead of jumping to 0.
            if (view.getVisibility() != View.VISIBLE) view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration).start();
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }
}
