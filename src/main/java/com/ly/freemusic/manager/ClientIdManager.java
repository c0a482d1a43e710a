package com.ly.freemusic.manager;

import com.ly.freemusic.bean.ClientIdBean;

/**
 * The SoundCloud client ids and which one is in use; a playback error moves on to the next.
 */
public class ClientIdManager {
    private static ClientIdManager INSTANCE;
    private ClientIdBean mClientIdBean;
    private int mCurrentPosition = 0;

    public static synchronized ClientIdManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ClientIdManager();
        }
        return INSTANCE;
    }

    public void setClientIdBean(ClientIdBean clientIdBean) {
        mClientIdBean = clientIdBean;
        mCurrentPosition = 0;
    }

    /**
     * The id in use, or null before any ids are set.
     */
    public String getCurrentClientId() {
        if (mClientIdBean == null || mClientIdBean.configs == null || mClientIdBean.configs.isEmpty()) {
            return null;
        }
        return mClientIdBean.configs.get(mCurrentPosition).client_id;
    }

    /**
     * Moves on to the next id, back to the first after the last.
     */
    public void setCurrentPosition() {
        if (mClientIdBean != null && mClientIdBean.configs != null && !mClientIdBean.configs.isEmpty()) {
            mCurrentPosition = (mCurrentPosition + 1) % mClientIdBean.configs.size();
        }
    }
}
