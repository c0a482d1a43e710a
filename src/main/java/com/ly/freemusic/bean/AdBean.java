/*
 * Groups five ad slots: small, mid and big native, interstitial and banner. Each slot is described
 * by an AdInfoBean, and toString prints every slot through that bean's own toString, so an unset
 * slot prints as null.
 */
package com.ly.freemusic.bean;

/**
 * Describe
 */
public class AdBean {

    public AdInfoBean native_small_ad;
    public AdInfoBean native_midl_ad;
    public AdInfoBean native_big_ad;
    public AdInfoBean interstitial_ad;
    public AdInfoBean banner_ad;

    @Override
    public String toString() {
        return "AdBean{" +
                "native_small_ad=" + native_small_ad +
                ", native_midl_ad=" + native_midl_ad +
                ", native_big_ad=" + native_big_ad +
                ", interstitial_ad=" + interstitial_ad +
                ", banner_ad=" + banner_ad +
                '}';
    }

    /**
     * Non-static inner class, so an instance can only be created with an enclosing AdBean.
     */
    public class AdInfoBean {

        /**
         * ad_open is a String, not a boolean, so callers must compare its text.
         */
        public String ad_open;
        public String ad_id;
        public String facebook_ad;

        @Override
        public String toString() {
            return "AdInfoBean{" +
                    "ad_open='" + ad_open + '\'' +
                    ", ad_id='" + ad_id + '\'' +
                    ", facebook_ad='" + facebook_ad + '\'' +
                    '}';
        }
    }
}
