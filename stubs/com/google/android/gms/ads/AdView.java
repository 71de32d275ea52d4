// Stand-in for the Google Mobile Ads SDK class of this name: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Once loaded, a plain solid placeholder of the ad size. */
public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * No request is sent and loading always succeeds at once, unlike the SDK's asynchronous
     * network load.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        setBackgroundColor(0xFF9E9E9E);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        if (loaded) {
            setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
        } else {
            setMeasuredDimension(0, 0);
        }
    }
}
