// Stand-in for the Facebook Audience Network SDK class of this name: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** Loads a plain test ad: onAdLoaded comes later, on the main looper. */
public class NativeBannerAd implements Ad {
    public final String placementId;
    public NativeAdListener listener;
    public List<View> clickableViews;

    public NativeBannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /**
     * Never fetches or fails, unlike the SDK: it always posts onAdLoaded to the main looper, to
     * run when that looper next idles.
     */
    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeBannerAd.this);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return "Test ad";
    }

    public String getAdSocialContext() {
        return "Stand-in";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return !getAdCallToAction().isEmpty();
    }

    /**
     * Ignores view and icon; a click only reports onAdClicked, without the SDK's opening of the
     * ad.
     */
    public void registerViewForInteraction(View view, MediaView icon, List<View> clickables) {
        clickableViews = clickables;
        for (View clickable : clickables) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeBannerAd.this);
                }
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View clickable : clickableViews) {
                clickable.setOnClickListener(null);
            }
        }
        clickableViews = null;
    }

    public void destroy() {
        unregisterView();
        listener = null;
    }

    public static class LoadAdConfig {
        public NativeAdListener listener;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
