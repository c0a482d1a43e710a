package com.ly.freemusic.ad;

/**
 * The interface for ad fetching callback.
 */
public interface InterstitialFetcher {
    /**
     * Called when ad is successfully fetched.
     */
    void onFetchSuccess();

    /**
     * Called when ad is fetched fail.
     */
    void onFetchFailure();
}
