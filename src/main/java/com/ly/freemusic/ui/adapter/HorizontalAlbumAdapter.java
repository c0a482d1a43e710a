/*
 * Shows albums in cells with artwork, album name and song count, and reports a tapped cell's view
 * and position to mOnItemClickListener. Artwork is loaded through ImageLoaderManager from a URI
 * built from the album id.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic.R;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.util.MusicUtils;

public class HorizontalAlbumAdapter extends BaseAdapter<HorizontalAlbumAdapter.HorizontalAlbumViewHolder, AlbumBean> {

    public HorizontalAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public HorizontalAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalAlbumViewHolder(mLayoutInflater.inflate(R.layout.layout_horizontal_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final HorizontalAlbumViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final AlbumBean albumBean = data.get(position);

        // MusicUtils.getAlbumArtUri turns the album id into a URI, and its string form goes to
        // ImageLoaderManager together with the round launcher icon resource.
        ImageLoaderManager.imageLoader(holder.logo_ImageView, R.mipmap.ic_launcher_round, MusicUtils.getAlbumArtUri(albumBean.albumId).toString());
        holder.title_TextView.setText(albumBean.albumName);
        // The count is joined to the suffix 首歌 by string concatenation, so an album with 12 songs
        // shows "12首歌".
        holder.song_count_TextView.setText(albumBean.numberOfSongs + "首歌");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final bind parameter captured by this listener; since every bind
                // sets a new listener, the reported index follows the latest bind.
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    class HorizontalAlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView logo_ImageView;
        TextView title_TextView;
        TextView song_count_TextView;

        HorizontalAlbumViewHolder(View itemView) {
            super(itemView);

            logo_ImageView = (ImageView) itemView.findViewById(R.id.logo_ImageView);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
            song_count_TextView = (TextView) itemView.findViewById(R.id.song_count_TextView);
        }
    }

}
