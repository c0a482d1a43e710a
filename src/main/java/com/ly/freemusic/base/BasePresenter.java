package com.ly.freemusic.base;

/**
 * Describe Base Presenter
 */
public interface BasePresenter {

    /**
     * Implementations pair this with unSubscribe below.
     */
    void subscribe();
    void unSubscribe();

}
