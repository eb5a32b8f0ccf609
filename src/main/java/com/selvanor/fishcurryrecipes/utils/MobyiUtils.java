/*
 * Static helpers for checking network state and screen size, along with fixed strings built around
 * the app's package name.
 */
package com.selvanor.fishcurryrecipes.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MobyiUtils {
    public static String WEB_URL = "http://ads.example/advt/json/advertiseAll?id=com.selvanor.fishcurryrecipes&device=p";
    public static final String PACKAGE_NAME ="com.selvanor.fishcurryrecipes";

    /**
     * Places PACKAGE_NAME in the id parameter of the store listing.
     */
    public static final String APP_URL = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;

    /**
     * True only when there is an active network that is both available and connected; no active
     * network gives false.
     */
    public static boolean isNetworkConnection(Context mContext) {
        ConnectivityManager connMgr = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /**
     * True for large or xlarge screens.
     */
    public boolean isTablet(Context context) {
        // Masking screenLayout keeps only the size bits, so the comparison ignores the other
        // layout flags; small and normal sizes give false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
}
