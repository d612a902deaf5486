// Stand-in for the ad service's MobileAds (stubs/): there is no ad network here, so starting it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
