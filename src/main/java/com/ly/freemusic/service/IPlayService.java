/*
 * Control surface that MusicService exposes through its binder: transport commands, seeking, and
 * reads of position, duration and play state.
 */
package com.ly.freemusic.service;

import com.ly.freemusic.manager.constant.PlayStatus;

/**
 * @description 服务的接口
 */

public interface IPlayService {

    void play();

    void pause();

    void continuePlay();

    void next();

    void previous();

    void slide(int time);

    long getCurrentPosition();

    long getDuration();

    PlayStatus getStatus();

    boolean isPause();

    boolean isPlaying();
}
