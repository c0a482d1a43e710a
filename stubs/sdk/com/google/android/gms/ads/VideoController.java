// Stand-in for Google Mobile Ads: the placeholder ads hold no video.
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks mCallbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
