// Stand-in for Google Mobile Ads: answers a load on the main thread with a placeholder ad, calling
// no server.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {

    interface Target {
        AdListener getAdListener();

        void onLoaded();
    }

    static void load(final Target target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onLoaded();
                if (target.getAdListener() != null) {
                    target.getAdListener().onAdLoaded();
                }
            }
        });
    }
}
