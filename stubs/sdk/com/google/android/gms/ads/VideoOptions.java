// Stand-in for Google Mobile Ads: video options of a native express ad.
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean mStartMuted;

    private VideoOptions(boolean startMuted) {
        mStartMuted = startMuted;
    }

    public static class Builder {
        private boolean mStartMuted;

        public Builder setStartMuted(boolean startMuted) {
            mStartMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(mStartMuted);
        }
    }
}
