// Stand-in for the video controller of a served native ad; never made here, since no ad is served.
package com.google.android.gms.ads;

public abstract class VideoController {

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract static class VideoLifecycleCallbacks {

        // Kept under the one-letter name the app overrides (MainVideoCallbacks): which video event it is can't be told.
        public void a() {
        }
    }
}
