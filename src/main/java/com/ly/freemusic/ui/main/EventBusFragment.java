package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.PlayListManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen registered with EventBus while it lives. An Integer event is the play-list position of
 * the track that starts playing; it reaches onMusicEvent with that track.
 */
public abstract class EventBusFragment extends BaseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPositionEvent(Integer position) {
        onMusicEvent(PlayListManager.getInstance().getMusicInfo(position), position);
    }

    public abstract void onMusicEvent(MusicInfoBean musicInfoBean, int position);
}
