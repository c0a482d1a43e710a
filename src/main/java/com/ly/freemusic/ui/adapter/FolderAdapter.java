/*
 * Lists media folders under HeaderAndFooterAdapter's header and footer rows, showing a tinted
 * folder icon, the folder name and the folder path. The holder looks up the grid item's view ids,
 * but binding fills only the icon and two text views. A tap passes the bound position to the item
 * click listener, which must be set first because it is called without a null check.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic.R;
import com.ly.freemusic.bean.FolderBean;
import com.ly.freemusic.ui.widget.SquareImageView;

public class FolderAdapter extends HeaderAndFooterAdapter<FolderBean> {


    public FolderAdapter(@NonNull Context context, @LayoutRes int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FolderViewHolder holder = (FolderViewHolder) viewHolder;
        FolderBean folderBean = data.get(position);

        // The drawable is fetched and tinted on every bind. PorterDuff SRC_IN keeps the icon's
        // shape and fills it with the folderTint color.
        Drawable image = mContext.getResources().getDrawable(R.drawable.ic_folder_black_48dp);
        image.setColorFilter(mContext.getResources().getColor(R.color.folderTint), PorterDuff.Mode.SRC_IN);
        holder.logo_ImageView.setImageDrawable(image);
        holder.title_TextView.setText(folderBean.folderName);
        holder.subtitle_TextView.setText(folderBean.folderPath);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and passed as it is, with no header
                // offset.
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new FolderViewHolder(view);
    }

    /**
     * Finds each view by id once when the holder is created; binding later uses only
     * logo_ImageView, title_TextView and subtitle_TextView.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {
        SquareImageView logo_ImageView;
        View footer;
        ImageView popup_menu;
        TextView title_TextView;
        TextView subtitle_TextView;
        TextView subtitle_TextView2;

        FolderViewHolder(View itemView) {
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
