/*
 * Reads this app's versionCode and opens URLs, including this package's store page, with a VIEW
 * intent.
 */
package us.shandian.giga.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class MarketUtils {
    private MarketUtils() {
    }

    /** This package's versionCode, or 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static Context getContext(Context context) {
        return context.getApplicationContext();
    }

    public static void gotoMarketPage(Context context, String url) {
        // NEW_TASK lets non-activity contexts, such as the application context from getContext,
        // start the activity; when no app handles the URI, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openApplicationMarket(Context context) {
        gotoMarketPage(context, "market://details?id=" + context.getPackageName());
    }
}
