/*
 * Shows a list of songs, each row with artwork, title and singer, and turns taps into playback or
 * playlist actions. A row tap replaces the shared PlayListManager queue with this adapter's whole
 * list and starts at the row's index, which the holder learns on each bind. The overflow icon
 * opens a popup menu whose actions go to the fragment listener or to PlayListManager, or load
 * playlist names from MusicDataSourceImpl and show a dialog over the host MainActivity.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.ui.dialog.AddToPlaylistDialog;
import com.ly.freemusic.ui.main.MainActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GenreAdapter extends HeaderAndFooterAdapter<MusicInfoBean> {

    public GenreAdapter(@NonNull Context context, @LayoutRes int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders built by onNormalViewHolder are GenreViewHolder instances, which is what lets
        // this cast succeed for normal rows.
        GenreViewHolder genreViewHolder = (GenreViewHolder) holder;

        // The position is stored on the holder because its click listener is attached once in the
        // constructor and must read the current row on every tap; a holder rebound from row 3 to
        // row 7 then starts playback at index 7.
        genreViewHolder.setPosition(position);

        final MusicInfoBean musicInfoBean = data.get(position);

        ImageLoaderManager.imageLoader(genreViewHolder.logo_ImageView, musicInfoBean.artwork_url);
        genreViewHolder.name_TextView.setText(musicInfoBean.title);
        // The view named song_count_TextView is filled with the singer field here.
        genreViewHolder.song_count_TextView.setText(musicInfoBean.singer);

        if (data != null && position >= 0 && data.size() > position) {
            // The popup listener is set again on every bind so its menu actions work on this row's
            // bean rather than one captured when the holder was first used.
            setOnPopupMenuListener(genreViewHolder.popup_menu, musicInfoBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new GenreViewHolder(view);
    }

    private class GenreViewHolder extends RecyclerView.ViewHolder {
        ImageView logo_ImageView;
        ImageView popup_menu;
        TextView name_TextView;
        TextView song_count_TextView;

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        GenreViewHolder(View itemView) {
            super(itemView);

            logo_ImageView = (ImageView) itemView.findViewById(R.id.logo_ImageView);
            popup_menu = (ImageView) itemView.findViewById(R.id.popup_menu);
            name_TextView = (TextView) itemView.findViewById(R.id.name_TextView);
            song_count_TextView = (TextView) itemView.findViewById(R.id.song_count_TextView);

            // 整体点击直接播放当前歌单
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setList receives the adapter's whole list plus the stored position, and
                    // continuePlay is chained on the returned manager; data is read at tap time,
                    // so the list present when tapped is the one that gets queued.
                    PlayListManager.getInstance()
                            .setList(data, position)
                            .continuePlay();
                }
            });
        }

    }

    private void setOnPopupMenuListener(final ImageView popup_ImageView, final MusicInfoBean musicInfoBean) {
        popup_ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // A new menu is built on every tap, anchored on the tapped view, with its listener
                // set before the popup_chart menu is inflated and shown.
                PopupMenu popupMenu = new PopupMenu(popup_ImageView.getContext(), v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_song_search:
                                // The tapped view goes to the fragment listener as SEARCH_FRAGMENT.
                                // GenreArtistAdapter passes the same id for its rows.
                                mOnAddFragmentListener.onAddFragment(FragmentConstants.SEARCH_FRAGMENT, musicInfoBean, v);
                                break;
                            case R.id.popup_song_play_next:
                                PlayListManager.getInstance().addToPlayNext(musicInfoBean);
                                break;
                            case R.id.popup_song_addto_queue:
                                PlayListManager.getInstance().addToPlayQueue(musicInfoBean);
                                break;
                            case R.id.popup_song_addto_playlist:
                                getPlayList(musicInfoBean);
                                break;
                            default:
                                break;
                        }
                        // Returning false reports the item as not consumed to PopupMenu; the
                        // chosen action has already run by this point.
                        return false;
                    }
                });

                popupMenu.inflate(R.menu.popup_chart);
                popupMenu.show();
            }

        });
    }

    /**
     * Loads every playlist title from the data source and, once the list reaches the Consumer,
     * opens AddToPlaylistDialog with those titles and the song to add.
     */
    private void getPlayList(final MusicInfoBean musicInfoBean) {
        MusicDataSourceImpl.getInstance(MusicApp.mContext)
                .getAllPlayListName()
                .subscribe(new Consumer<List<PlayListTitleBean>>() {
                    @Override
                    public void accept(List<PlayListTitleBean> data) throws Exception {
                        // mContext must be a MainActivity, because its support fragment manager
                        // hosts the dialog; any other context throws ClassCastException here.
                        MainActivity mainActivity = (MainActivity) mContext;
                        AddToPlaylistDialog.newInstance()
                                .setData(data, musicInfoBean)
                                .show(mainActivity.getSupportFragmentManager(), "addToPlaylist");
                    }
                });
    }

}
