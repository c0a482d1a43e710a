/*
 * Fills RecyclerView rows of remote tracks for a HeaderAndFooterAdapter, which supplies the data
 * list and context and calls onNormalViewHolder and onNormalBindViewHolder. Each bind sets the
 * title, the uploader or singer, shortened play and like counts, and the artwork. It then wires a
 * row tap that starts playback from that index. It also wires an overflow menu that queues the
 * track or, after a playlist-name query, opens the add-to-playlist dialog.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.ly.freemusic.ui.dialog.AddToPlaylistDialog;
import com.ly.freemusic.ui.main.MainActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RemoteListAdapter extends HeaderAndFooterAdapter<MusicInfoBean> {
    public RemoteListAdapter(Context context, int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        RemoteListViewHolder holder = (RemoteListViewHolder) viewHolder;

        final MusicInfoBean musicInfoBean = data.get(position);

        // When a user object is attached, its username is shown; otherwise the track's own singer
        // field is shown.
        holder.singer_TextView.setText(null == musicInfoBean.user ? musicInfoBean.singer : musicInfoBean.user.username);
        holder.title_TextView.setText(musicInfoBean.title);
        holder.play_count_TextView.setText(countFormat(musicInfoBean.playback_count));
        holder.favorite_count_TextView.setText(countFormat(musicInfoBean.likes_count));

        // Artwork strings starting with "http" go to the loader as URL strings, and any other
        // non-null string is parsed into a Uri first. A null artwork falls back to the default
        // loading image, set directly on the view.
        if (musicInfoBean.artwork_url != null) {
            if (musicInfoBean.artwork_url.startsWith("http")) {
                ImageLoaderManager.imageLoader(holder.logo_ImageView, R.mipmap.icon_loading_default, musicInfoBean.artwork_url);
            } else {
                ImageLoaderManager.imageLoader(holder.logo_ImageView, R.mipmap.icon_loading_default, Uri.parse(musicInfoBean.artwork_url));
            }
        } else {
            holder.logo_ImageView.setImageResource(R.mipmap.icon_loading_default);
        }

        // The listener keeps the bind-time position. It passes the list from getData with that
        // index to PlayListManager, then calls continuePlay on the object setList returns.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayListManager.getInstance().setList(getData(), position).continuePlay();
            }
        });
        // When the list is null or the position lies outside it, the method returns before the
        // overflow icon gets its popup listener.
        if (null == data || position < 0 || data.size() <= position) {
            return;
        }
        setOnPopupMenuListener(holder.popup_ImageView, musicInfoBean);


    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new RemoteListViewHolder(view);
    }

    /**
     * Shortens a count to whole thousands or millions by integer division: 25400 becomes "25k",
     * 3200000 becomes "3m", and 999 stays "999". Both bounds are strict, so exactly 1000 and
     * exactly 1000000 match neither range and are printed in full.
     */
    private String countFormat(long count) {
        String result;
        if (count > 1000 && count < 1000000) {
            result = count / 1000 + "k";
        } else if (count > 1000000) {
            result = count / 1000000 + "m";
        } else {
            result = count + "";
        }
        return result;
    }

    private class RemoteListViewHolder extends RecyclerView.ViewHolder {
        ImageView logo_ImageView;
        TextView title_TextView, play_count_TextView, favorite_count_TextView, singer_TextView;
        ImageView popup_ImageView;

        RemoteListViewHolder(View itemView) {
            super(itemView);
            logo_ImageView = itemView.findViewById(R.id.logo_ImageView);
            title_TextView = itemView.findViewById(R.id.title_TextView);
            play_count_TextView = itemView.findViewById(R.id.play_count_TextView);
            favorite_count_TextView = itemView.findViewById(R.id.favorite_count_TextView);
            singer_TextView = itemView.findViewById(R.id.singer_TextView);
            popup_ImageView = itemView.findViewById(R.id.popup_ImageView);
        }
    }

    /**
     * Every tap builds a new PopupMenu from the popup_search menu, anchored to the tapped view.
     * Each action works on the track captured at bind time, and only add to playlist goes through
     * the asynchronous getPlayList path.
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
                        }
                        return false;
                    }
                });
                popup.inflate(R.menu.popup_search);
                popup.show();
            }
        });
    }

    /**
     * Shows the add-to-playlist dialog, tagged "addToPlaylist", once the data source emits all
     * playlist names.
     */
    private void getPlayList(final MusicInfoBean musicInfoBean) {
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName()
                .subscribe(new Consumer<List<PlayListTitleBean>>() {
                    @Override
                    public void accept(List<PlayListTitleBean> playListTitleBeans) throws Exception {
                        // The adapter's context has to be a MainActivity, since the dialog needs
                        // its support FragmentManager and the cast throws ClassCastException for
                        // any other context.
                        MainActivity mainActivity = (MainActivity) mContext;
                        AddToPlaylistDialog playlistDialog = AddToPlaylistDialog.newInstance();
                        playlistDialog.setData(playListTitleBeans, musicInfoBean)
                                .show(mainActivity.getSupportFragmentManager(), "addToPlaylist");
                    }
                });
    }
}
