// Stand-in for Google Mobile Ads' AdRequest (play-services-ads, not served): a request that no ad ever answers.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a load that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
