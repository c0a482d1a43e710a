/*
 * Binds artist entries to grid cells that show the artist name, album count and track count, using
 * the same grid layout and palette tinting as the album grid. An artist's cover is the art of the
 * artist's first album, which LocalSongsDataSourceImpl looks up during binding. Each holder
 * records the position it was last bound to. Its click listener, set once at creation, reports
 * that stored position to the item listener from BaseAdapter.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.ArtistBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.ui.widget.SquareImageView;
import com.ly.freemusic.util.ColorUtil;
import com.ly.freemusic.util.MusicUtils;

import java.util.List;

public class ArtistAdapter extends BaseAdapter<ArtistAdapter.ArtistViewHolder, ArtistBean> {

    public ArtistAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final ArtistViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ArtistBean artistBean = data.get(position);
        // The position has to be stored because the holder's click listener is created only once,
        // in the constructor, and reads this field at tap time. Without this step, a recycled cell
        // would keep reporting a stale position.
        holder.setPosition(position);
        holder.title_TextView.setText(artistBean.artistName);
        // An artist with 3 albums reads "3首专辑", and the track count below works the same way.
        holder.subtitle_TextView.setText(artistBean.numberOfAlbum + "首专辑");
        holder.subtitle_TextView2.setText(artistBean.numberOfTracks + "首歌");

        // The cover is loaded as a raw Bitmap into a target tied to the view, so the palette can be
        // built first and a recycled cell's earlier load is cancelled. SOURCE caches the original
        // image. An artist has no art of its own: the art of the artist's first album is shown.
        List<AlbumBean> albums = LocalSongsDataSourceImpl.getInstance().getAlbumsByArtistName(artistBean.artistName).blockingFirst();
        // The album lookup before this call uses blockingFirst, so binding waits for the first
        // list the data source emits. When that list is empty, album id 0 is passed to
        // getAlbumArtUri.
        Glide.with(holder.logo_ImageView.getContext())
                .load(MusicUtils.getAlbumArtUri(albums.isEmpty() ? 0 : albums.get(0).albumId).toString())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new BitmapImageViewTarget(holder.logo_ImageView) {
                    // Load failures are ignored, so the cell keeps its colors; the image was cleared
                    // when the load started.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // As in the album grid, the palette is built asynchronously and the bitmap
                        // is set only in its callback.
                        new Palette.Builder(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                // getMostPopulousSwatch may return null, so every color change
                                // below is guarded.
                                Palette.Swatch mutedSwatch = ColorUtil.getMostPopulousSwatch(palette);
                                // The image is always shown. With no swatch, the colors don't
                                // change.
                                holder.logo_ImageView.setImageBitmap(resource);
                                if (null != mutedSwatch) {
                                    int bgColor = mutedSwatch.getRgb();
                                    holder.footer.setBackgroundColor(bgColor);
                                    int detailsColor = mutedSwatch.getTitleTextColor();
                                    // Only the title gets the opaque form of the color; the
                                    // subtitles and the menu icon use the raw swatch color with
                                    // its alpha.
                                    int opaqueDetailsColor = ColorUtil.getOpaqueColor(detailsColor);
                                    holder.title_TextView.setTextColor(opaqueDetailsColor);
                                    holder.subtitle_TextView.setTextColor(detailsColor);
                                    holder.subtitle_TextView2.setTextColor(detailsColor);
                                    holder.popup_menu.setColorFilter(detailsColor);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same grid item layout as AlbumAdapter, so both holders look up the same view
        // ids.
        return new ArtistViewHolder(mLayoutInflater.inflate(R.layout.layout_list_grid_item, parent, false));
    }

    class ArtistViewHolder extends RecyclerView.ViewHolder {
        SquareImageView logo_ImageView;
        View footer;
        ImageView popup_menu;
        TextView title_TextView;
        TextView subtitle_TextView;
        TextView subtitle_TextView2;

        /**
         * Updated on each bind by setPosition and read by the click listener set in the
         * constructor.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        ArtistViewHolder(final View itemView) {
            super(itemView);
            logo_ImageView = (SquareImageView) itemView.findViewById(R.id.logo_ImageView);
            footer = itemView.findViewById(R.id.footer);
            popup_menu = (ImageView) itemView.findViewById(R.id.popup_menu);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
            subtitle_TextView = (TextView) itemView.findViewById(R.id.subtitle_TextView);
            subtitle_TextView2 = (TextView) itemView.findViewById(R.id.subtitle_TextView2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No header offset is applied here, unlike in AlbumAdapter. The listener must
                    // be set before a tap, since it is called without a null check.
                    mOnItemClickListener.onItemClick(itemView, position);
                }
            });
        }
    }

}
