// Stand-in for the Facebook Audience Network SDK class of this name: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    /**
     * Ignores ad and layout; the SDK's view shows the AdChoices control.
     */
    public AdOptionsView(Context context, Ad ad, NativeAdLayout layout) {
        super(context);
        setText("i");
    }
}
