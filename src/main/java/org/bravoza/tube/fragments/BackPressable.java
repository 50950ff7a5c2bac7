package org.bravoza.tube.fragments;

/** A page that may take the back press itself; false leaves it to the host. */
public interface BackPressable {
    /**
     * True when the page handled back itself, so the activity stops there.
     */
    boolean onBackPressed();
}
