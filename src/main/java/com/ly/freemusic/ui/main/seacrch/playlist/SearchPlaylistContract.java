/*
 * Pairs a presenter that searches playlists by name with a view bound to that presenter.
 */
package com.ly.freemusic.ui.main.seacrch.playlist;

import com.ly.freemusic.base.BasePresenter;
import com.ly.freemusic.base.BaseView;

public class SearchPlaylistContract  {

    interface Presenter extends BasePresenter {
        void searchPlaylist(String name);
    }

    interface View extends BaseView<Presenter> {

    }
}
