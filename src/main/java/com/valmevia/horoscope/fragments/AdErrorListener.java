/*
 * Ad listener tied to a DetailFragment; a failed ad load triggers no action here.
 */
package com.valmevia.horoscope.fragments;

import com.google.android.gms.ads.AdListener;

class AdErrorListener extends AdListener {
final DetailFragment owner;
AdErrorListener(DetailFragment _owner) {
        owner = _owner;
        }
@Override
public void onAdFailedToLoad(int errorCode) {
        }
        }
