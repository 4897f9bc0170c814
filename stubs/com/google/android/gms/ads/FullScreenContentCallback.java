// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not served here):
// told when a placeholder full-screen ad is shown and when it is closed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}
    public void onAdDismissedFullScreenContent() {}
}
