// Stand-in for native ad request options: holds nothing, since no ad service reads them.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {

        // Kept under the one-letter names DetailFragment calls: which boolean and which int option they set can't be told.
        public Builder a(boolean value) {
            return this;
        }

        public Builder a(int value) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
