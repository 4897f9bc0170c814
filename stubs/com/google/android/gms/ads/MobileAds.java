// Stand-in for Google Mobile Ads (play-services-ads is not served and no ad server is reachable
// here): ads load at once and show a plain placeholder; initialisation has nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
