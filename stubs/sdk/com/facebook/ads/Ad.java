// Stand-in for the Facebook Audience Network SDK (not served by any registry): an ad that loads.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
