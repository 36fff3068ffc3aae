// Stand-in for the StartApp ad SDK: there is no ad network here, so it shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    /** Shows nothing: no ads are served here. */
    public static void showAd(Context context) {
    }

    /** Shows nothing on Back: no ads are served here. */
    public static void onBackPressed(Context context) {
    }
}
