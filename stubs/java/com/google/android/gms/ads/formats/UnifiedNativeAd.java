// Stand-in for a served unified native ad (only its icon); no ad is served here.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract NativeAd.Image getIcon();

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
