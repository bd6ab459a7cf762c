// Stand-in for a Mobile Ads request: carries nothing, since no ad service answers it.
package com.google.android.gms.ads;

public class AdRequest {

    /** The request was fine but no ad was served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
