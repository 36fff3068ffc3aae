// Stand-in for the StartApp ad SDK: there is no ad network here, so it only lets the app's code run.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    /** Records nothing: no ads are served here. */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
