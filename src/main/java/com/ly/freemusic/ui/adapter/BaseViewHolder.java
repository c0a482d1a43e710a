/*
 * Plain RecyclerView holder that adds nothing beyond the item view it wraps.
 */
package com.ly.freemusic.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder{

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
