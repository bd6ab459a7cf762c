// Stand-in for the Mobile Ads load listener: the stand-in ad service only ever reports a failed load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
