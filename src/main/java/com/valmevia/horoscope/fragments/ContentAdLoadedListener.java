/*
 * Counterpart of the app-install listener for native content ads: once one loads with a logo, the
 * logo is shown in the supplied ImageView within the ad view.
 */
package com.valmevia.horoscope.fragments;

import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
final DetailFragment owner;
final NativeContentAdView adView;
final ImageView imageView;
ContentAdLoadedListener(DetailFragment owner, NativeContentAdView adView, ImageView imageView)
        {
        this.owner = owner;
        this.adView = adView;
        this.imageView = imageView;
        }
@Override
public void onContentAdLoaded(NativeContentAd
        nativeContentAd) {
        // The ImageView is registered as image and call-to-action view before setNativeAd; an ad
        // lacking a logo leaves the view unbound.
        if (nativeContentAd.getLogo() != null){
        adView.setImageView(imageView);
        adView.setCallToActionView(imageView);
        ((ImageView) adView.getImageView()).setImageDrawable(
        nativeContentAd.getLogo().getDrawable());
        adView.setNativeAd(nativeContentAd);
        }
        }
        }
