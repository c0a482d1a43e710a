package com.ly.freemusic.base;

/**
 * Describe Base View
 */
public interface BaseView<T> {
    /**
     * 通用设置Presenter
     */
    void setPresenter(T presenter);
}
