/*
 * Shows songs as grid cells with artwork and a title, and tints each title from the artwork's
 * colours. Binding stores the position on the holder, starts a Glide bitmap load into the cell's
 * image and sets the title text; once the bitmap arrives, Palette extracts colours asynchronously
 * and the most populous swatch colours the title's background and text. A cell tap reports the
 * artwork view and the stored index to mOnItemClickListener.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.util.ColorUtil;

public class GridAdapter extends BaseAdapter<GridAdapter.ChartsViewHolder, MusicInfoBean> {


    public GridAdapter(Context context) {
        super(context);
    }

    public class ChartsViewHolder extends BaseViewHolder {

        public TextView title_TextView;
        public ImageView logo_ImageView;

        /**
         * Written on each bind and read by the click listener attached once in the constructor, so
         * a tap reports the row the cell shows now.
         */
        public int index;

        public void setIndex(int index) {
            this.index = index;
        }

        public ChartsViewHolder(View itemView) {
            super(itemView);

            logo_ImageView = (ImageView) itemView.findViewById(R.id.logo_ImageView);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The artwork view, not the whole cell, is passed along with the index.
                    mOnItemClickListener.onItemClick(logo_ImageView, index);
                }
            });
        }
    }


    @Override
    public ChartsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChartsViewHolder(mLayoutInflater.inflate(R.layout.layout_charts_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChartsViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Set before the image load starts, so taps on a reused cell report the new position
        // straight away.
        holder.setIndex(position);

        final MusicInfoBean musicInfoBean = data.get(position);

        // Loading through the application context means the request follows the app's lifecycle,
        // not that of the context passed to this adapter. The target is tied to the view, so a
        // recycled cell's earlier load is cancelled.
        Glide.with(MusicApp.mContext)
                .load(musicInfoBean.artwork_url)
                .asBitmap()
                .into(new BitmapImageViewTarget(holder.logo_ImageView) {
                    // Left empty so a failed load keeps the loading icon set in onStart instead of
                    // BitmapImageViewTarget showing the error drawable.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.logo_ImageView.setImageBitmap(resource);

                        // 颜色提取
                        Palette.Builder builder = new Palette.Builder(resource);
                        // generate works off the main thread and calls back later, so the title
                        // colours can change after the image is already shown.
                        builder.generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                Palette.Swatch mostPopulousSwatch = ColorUtil.getMostPopulousSwatch(palette);
                                // When no swatch is found the title keeps its current background
                                // and text colours, which on a reused cell are the ones set for
                                // earlier artwork.
                                if (mostPopulousSwatch != null) {
                                    int rgb = mostPopulousSwatch.getRgb();
                                    holder.title_TextView.setBackgroundColor(rgb);

                                    // 设置标题字体颜色
                                    int titleTextColor = mostPopulousSwatch.getTitleTextColor();
                                    holder.title_TextView.setTextColor(ColorUtil.getOpaqueColor(titleTextColor));
                                }
                            }
                        });
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                        // Each load first shows the default loading icon, so a reused cell does
                        // not keep the previous song's artwork while the new bitmap is fetched.
                        holder.logo_ImageView.setImageResource(R.mipmap.icon_loading_default);
                    }
                });

        holder.title_TextView.setText(musicInfoBean.title);
    }

}
