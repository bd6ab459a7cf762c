/*
 * Callback for ad SDK initialization that holds the DetailFragment which created it; when
 * initialization completes it takes no action and ignores the status.
 */
package com.valmevia.horoscope.fragments;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdInitListener implements OnInitializationCompleteListener {
final DetailFragment owner;
AdInitListener(DetailFragment _owner) {
        owner = _owner;
        }
@Override
public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
        }
