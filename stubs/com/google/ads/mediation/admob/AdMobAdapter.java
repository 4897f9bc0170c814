// Stand-in for the AdMob mediation adapter class (play-services-ads is not served here): the key
// under which an AdRequest carries AdMob's extras (e.g. npa=1).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
