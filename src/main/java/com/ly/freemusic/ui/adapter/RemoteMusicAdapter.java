/*
 * Binds chart tracks into RecyclerView rows for a HeaderAndFooterAdapter, setting the title,
 * singer and artwork on a ChartsViewHolder. A row tap passes the adapter's list and the tapped
 * index to PlayListManager and continues playback. The overflow icon opens the popup_chart menu,
 * whose actions queue the track, open the add-to-playlist dialog after a playlist-name query, or
 * ask the fragment listener held by the base adapter to open search.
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

public class RemoteMusicAdapter extends HeaderAndFooterAdapter<MusicInfoBean> {
    public RemoteMusicAdapter(@NonNull Context context, @LayoutRes int normalViewId) {
        super(context, normalViewId);
    }


    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onNormalViewHolder creates a ChartsViewHolder for every view
        // type.
        ChartsViewHolder chartsViewHolder = (ChartsViewHolder) holder;
        MusicInfoBean musicInfoBean = data.get(position);
        chartsViewHolder.title_TextView.setText(musicInfoBean.title);
        chartsViewHolder.singer_TextView.setText(musicInfoBean.singer);
        ImageLoaderManager.imageLoader(chartsViewHolder.logo_ImageView, R.mipmap.icon_loading_default, musicInfoBean.artwork_url);
        // This listener replaces the one set in the ChartsViewHolder constructor. After a bind, a
        // row tap plays from the position captured here rather than from the holder's own position
        // field.
        chartsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayListManager.getInstance().setList(data, position).continuePlay();
            }
        });
        setOnPopupMenuListener(chartsViewHolder.popup_ImageView, musicInfoBean);
    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new ChartsViewHolder(view);
    }

    /**
     * Follows the same popup flow as the list adapter, but inflates popup_chart and adds a search
     * entry; each action works on the track captured at bind time.
     */
    private void setOnPopupMenuListener(final ImageView popup_ImageView, final MusicInfoBean musicInfoBean) {
        popup_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(popup_ImageView.getContext(), view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_song_play_next:
                                PlayListManager.getInstance().addToPlayNext(musicInfoBean);
                                break;
                            case R.id.popup_song_addto_queue:
                                PlayListManager.getInstance().addToPlayQueue(musicInfoBean);
                                break;
                            case R.id.popup_song_addto_playlist:
                                getPlayList(musicInfoBean);
                                break;
                            case R.id.popup_song_search:
                                // The search entry passes SEARCH_FRAGMENT, the track and the tapped
                                // view to the fragment listener; the banner in UltraPagerAdapter
                                // passes SONG_LIST_FRAGMENT.
                                mOnAddFragmentListener.onAddFragment(FragmentConstants.SEARCH_FRAGMENT, musicInfoBean, view);
                                break;
                        }
                        // Returning false tells the PopupMenu that the item click was not
                        // consumed.
                        return false;
                    }
                });
                popup.inflate(R.menu.popup_chart);
                popup.show();
            }
        });
    }

    /**
     * Caches the row's child views and carries a position of its own for the constructor's click
     * listener.
     */
    private class ChartsViewHolder extends BaseViewHolder {
        ImageView logo_ImageView;
        TextView title_TextView;
        TextView singer_TextView;
        /**
         * Defaults to 0 until setPosition is called.
         */
        private int position;
        ImageView popup_ImageView;

        public void setPosition(int position) {
            this.position = position;
        }

        ChartsViewHolder(View itemView) {
            super(itemView);
            logo_ImageView = itemView.findViewById(R.id.logo_ImageView);
            title_TextView = itemView.findViewById(R.id.title_TextView);
            singer_TextView = itemView.findViewById(R.id.singer_TextView);
            popup_ImageView = itemView.findViewById(R.id.popup_ImageView);
            // Reads the position field at tap time, not at construction, and a later bind replaces
            // this listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayListManager.getInstance().setList(data, position).continuePlay();
                }
            });
        }
    }

    /**
     * Fetches all playlist names and, when they are emitted, shows the add-to-playlist dialog for
     * this track under the tag "addToPlaylist".
     */
    private void getPlayList(final MusicInfoBean musicInfoBean) {
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName()
                .subscribe(new Consumer<List<PlayListTitleBean>>() {
                    @Override
                    public void accept(List<PlayListTitleBean> playListTitleBeans) throws Exception {
                        // Requires the adapter's context to be a MainActivity; any other context
                        // makes this cast throw ClassCastException.
                        MainActivity mainActivity = (MainActivity) mContext;
                        AddToPlaylistDialog playlistDialog = AddToPlaylistDialog.newInstance();
                        playlistDialog.setData(playListTitleBeans, musicInfoBean)
                                .show(mainActivity.getSupportFragmentManager(), "addToPlaylist");
                    }
                });
    }

}
