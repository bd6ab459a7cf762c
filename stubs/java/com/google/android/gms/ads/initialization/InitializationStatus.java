// Stand-in for the Mobile Ads initialisation status: carries nothing, as no ad adapters exist here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
