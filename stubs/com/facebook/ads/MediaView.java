// Stand-in for the Facebook Audience Network SDK class of this name: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Shows the test ad's icon as a plain solid square. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Never shows the ad's media, as the SDK's MediaView does.
        setBackgroundColor(0xFF1565C0);
    }
}
