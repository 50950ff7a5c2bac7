package org.bravoza.tube.util;

import android.support.v4.app.FragmentManager;

import com.movie.hkys.R;

import org.bravoza.tube.fragments.RecomFragment;
import org.bravoza.tube.xuefeng.Global;

public final class NavigationHelper {
    private NavigationHelper() {
    }

    /** Shows the feed of a channel, whose url is its menu path, over the tabs until back. */
    public static void openChannelNewFragment(FragmentManager fragmentManager, String url) {
        Global.getInstance().curDrawMenu = url;
        // The replace only changes what fragment_holder shows, and addToBackStack lets back pop it
        // and leave the tabs as they were.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, new RecomFragment())
                .addToBackStack(null)
                .commit();
    }
}
