/*
 * When a native app-install ad arrives, shows the ad's icon in the supplied ImageView, inside the
 * content ad view that the owning DetailFragment passed in.
 */
package com.valmevia.horoscope.fragments;

import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final DetailFragment owner;
    final NativeContentAdView adView;
    final ImageView imageView;
    AppInstallAdLoadedListener(DetailFragment owner, NativeContentAdView adView, ImageView imageView)
    {
        this.owner = owner;
        this.adView = adView;
        this.imageView = imageView;
    }
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd
                                             nativeAppInstallAd) {
        // The ImageView becomes both the image view and the call-to-action view before setNativeAd
        // registers the ad; an ad without an icon is never attached to the view.
        if (nativeAppInstallAd.getIcon() != null){
            adView.setImageView(imageView);
            adView.setCallToActionView(imageView);
            ((ImageView) adView.getImageView()).setImageDrawable(
                    nativeAppInstallAd.getIcon().getDrawable());
            adView.setNativeAd(nativeAppInstallAd);
        }
    }
}
