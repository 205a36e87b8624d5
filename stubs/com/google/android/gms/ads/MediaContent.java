// Stand-in for Google Mobile Ads' MediaContent (play-services-ads, not served): a native ad's main image or video.
package com.google.android.gms.ads;

public interface MediaContent {
}
