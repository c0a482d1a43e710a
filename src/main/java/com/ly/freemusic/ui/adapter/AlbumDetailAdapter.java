/*
 * Lists an album's songs under the header and footer rows that HeaderAndFooterAdapter manages;
 * that class supplies the row view and calls onNormalBindViewHolder for ordinary rows. Each row
 * shows the title, singer and album, marks the playing song in the accent color, and loads art for
 * each song through ImageLoaderManager. A tap hands the adapter's whole song list and the tapped
 * index to PlayListManager, and the overflow icon opens a song popup menu. A separate album list
 * can be stored and read back beside the songs.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.ui.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailAdapter extends HeaderAndFooterAdapter<MusicInfoBean> {


    public AlbumDetailAdapter(@NonNull Context context, int normalViewId) {
        super(context, normalViewId);
    }

    /**
     * Kept apart from the song data. setAlbumData copies the given entries into this list and
     * calls no notify method. getAlbumData returns this same list object.
     */
    private List<AlbumBean> albums = new ArrayList<>();
    public void setAlbumData(@NonNull List<AlbumBean> albums){
        this.albums.clear();
        this.albums.addAll(albums);
    }
    public List<AlbumBean> getAlbumData(){
        return this.albums;
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final LocalMusicViewHolder localMusicViewHolder = (LocalMusicViewHolder) viewHolder;
        final MusicInfoBean musicInfoBean = data.get(position);
        // The color is set in both branches so that a recycled row doesn't keep the accent color
        // of the song it showed before.
        if (musicInfoBean.isPlaying) {
            localMusicViewHolder.title_TextView.setTextColor(MusicApp.mContext.getResources().getColor(R.color.colorAccent));
        } else {
            localMusicViewHolder.title_TextView.setTextColor(MusicApp.mContext.getResources().getColor(R.color.play_list_text));
        }
        String uri = "content://media/external/audio/media/" + musicInfoBean.songId + "/albumart";
        Uri songUri = Uri.parse(uri);
        ImageLoaderManager.imageLoader(localMusicViewHolder.logo_ImageView, R.mipmap.ic_launcher_round, songUri);
        localMusicViewHolder.title_TextView.setText(musicInfoBean.title);
        localMusicViewHolder.subtitle_TextView.setText(musicInfoBean.singer);
        localMusicViewHolder.subtitle_TextView2.setText(musicInfoBean.album);

        localMusicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter's own data list and the tapped index are passed on, and continuePlay
                // is then called on the object that setList returns.
                PlayListManager.getInstance().setList(data, position).continuePlay();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new LocalMusicViewHolder(view);
    }

    private class LocalMusicViewHolder extends RecyclerView.ViewHolder {
        SquareImageView logo_ImageView;
        TextView title_TextView;
        TextView subtitle_TextView;
        TextView subtitle_TextView2;
        ImageView popup_ImageView;

        LocalMusicViewHolder(View itemView) {
            super(itemView);
            logo_ImageView = (SquareImageView) itemView.findViewById(R.id.logo_ImageView);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
            subtitle_TextView = (TextView) itemView.findViewById(R.id.subtitle_TextView);
            subtitle_TextView2 = (TextView) itemView.findViewById(R.id.subtitle_TextView2);
            popup_ImageView = (ImageView) itemView.findViewById(R.id.popup_ImageView);
            // The popup listener is attached once, when the holder is created, because it doesn't
            // depend on which song is bound.
            setOnPopupMenuListener(popup_ImageView);
        }

    }

    private void setOnPopupMenuListener(final ImageView popup_ImageView) {
        popup_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PopupMenu pop = new PopupMenu(popup_ImageView.getContext(), v);
                pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // No menu id is handled, so every choice falls to default and returns
                        // false.
                        switch (item.getItemId()) {
                            default:
                                return false;
                        }
                    }
                });
                // The menu is inflated again on each tap and anchored to the tapped icon.
                pop.inflate(R.menu.popup_song);
                pop.show();
            }
        });
    }


}
