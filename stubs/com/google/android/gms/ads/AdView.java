/*
 * Stand-in for the Google Mobile Ads SDK's banner view (ads are not rebuilt here): an empty view
 * that a layout can hold. No ad server exists, so loadAd never fills it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * Layout attributes such as ad size and unit id are ignored here, while the SDK's view reads
     * them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
