// Stand-in for PremiumHelper's PhShimmerBannerAdView (zipoapps, not served): an empty view where layouts put a banner; no ad loads.
package com.zipoapps.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PhShimmerBannerAdView extends View {
    public PhShimmerBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
