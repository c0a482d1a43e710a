/*
 * Binds album entries to grid cells: each cell shows the album name, artist and song count, loads
 * the album cover with Glide, and then tints the footer, text and menu icon from the cover's
 * palette. The list, inflater, click listener and header flag come from BaseAdapter, so the data
 * must be filled (for example through setData) before cells are bound. A tap reports the cell's
 * position to the shared item listener, shifted by one when hasHeader is set.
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
import com.ly.freemusic.ui.widget.SquareImageView;
import com.ly.freemusic.util.ColorUtil;
import com.ly.freemusic.util.MusicUtils;

public class AlbumAdapter extends BaseAdapter<AlbumAdapter.AlbumViewHolder, AlbumBean> {

    public AlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {
        // The base method has an empty body, so this call currently changes nothing.
        super.onBindViewHolder(holder, position);
        AlbumBean albumBean = data.get(position);
        holder.title_TextView.setText(albumBean.albumName);
        holder.subtitle_TextView.setText(albumBean.artist);
        // The count gets a fixed suffix, so an album with 12 songs reads "12首歌".
        holder.subtitle_TextView2.setText(albumBean.numberOfSongs + "首歌");

        // The cover is loaded as a raw Bitmap into a target tied to the view, so the palette can be
        // computed before anything is shown and a recycled cell's earlier load is cancelled.
        // DiskCacheStrategy.SOURCE caches the original image, not resized copies.
        Glide.with(holder.logo_ImageView.getContext())
                .load(MusicUtils.getAlbumArtUri(albumBean.albumId).toString())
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
                        // Palette.Builder.generate with a listener builds the palette off the main
                        // thread and calls onGenerated back on it. The bitmap is therefore set
                        // only once the colors are known, and image and tint appear together.
                        new Palette.Builder(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                // The swatch chosen by ColorUtil may be null, and the check below
                                // handles that case.
                                Palette.Swatch mutedSwatch = ColorUtil.getMostPopulousSwatch(palette);
                                // The image is always shown. If the palette yields no swatch,
                                // the colors are left as they are.
                                holder.logo_ImageView.setImageBitmap(resource);
                                if (null != mutedSwatch) {
                                    int bgColor = mutedSwatch.getRgb();
                                    holder.footer.setBackgroundColor(bgColor);
                                    int detailsColor = mutedSwatch.getTitleTextColor();
                                    // The title gets an opaque form of the swatch's title text
                                    // color, which Palette may give with partial alpha. The
                                    // subtitles and the menu icon keep that alpha.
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hasHeader set, the cell bound at position 3 is reported as 4; without a
                // header it is reported as 3.
                int location = hasHeader ? position + 1 : position;
                // Called with no null check, so setOnItemClickListener must have been called
                // before any cell is tapped.
                mOnItemClickListener.onItemClick(holder.itemView, location);
            }
        });
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same grid layout, with attachToRoot false because
        // RecyclerView attaches the cell itself.
        return new AlbumViewHolder(mLayoutInflater.inflate(R.layout.layout_list_grid_item, parent, false));
    }

    /**
     * Looks up the cell's child views once, so binding doesn't search the view tree for each item.
     * The footer and popup icon are kept here so the palette colors can be applied to them.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        SquareImageView logo_ImageView;
        View footer;
        ImageView popup_menu;
        TextView title_TextView;
        TextView subtitle_TextView;
        TextView subtitle_TextView2;

        AlbumViewHolder(View itemView) {
            super(itemView);
            logo_ImageView = (SquareImageView) itemView.findViewById(R.id.logo_ImageView);
            footer = itemView.findViewById(R.id.footer);
            popup_menu = (ImageView) itemView.findViewById(R.id.popup_menu);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
            subtitle_TextView = (TextView) itemView.findViewById(R.id.subtitle_TextView);
            subtitle_TextView2 = (TextView) itemView.findViewById(R.id.subtitle_TextView2);
        }
    }

}
