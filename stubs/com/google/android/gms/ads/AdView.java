// Stand-in for Google Mobile Ads' banner AdView (play-services-ads is not served here): loadAd shows
// at once a plain placeholder of the ad size, marked non-personalised for an npa=1 request.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * Unlike the SDK, which requests an ad from the network, this stub at once shows a grey
     * placeholder and ignores the ad unit id.
     */
    public void loadAd(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        boolean npa = extras != null && "1".equals(extras.getString("npa"));
        TextView placeholder = new TextView(getContext());
        placeholder.setText(npa ? "Ad (non-personalised)" : "Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null || adSize.getWidth() < 0 ? LayoutParams.MATCH_PARENT : (int) (adSize.getWidth() * density);
        int height = adSize == null || adSize.getHeight() < 0 ? (int) (50 * density) : (int) (adSize.getHeight() * density);
        removeAllViews();
        addView(placeholder, new LayoutParams(width, height, Gravity.CENTER));
    }

    public void destroy() {
        removeAllViews();
    }
}
