/*
 * Shows home-screen modules, each row holding a title, a more link and an IndexItemLayout that
 * renders the module's entries. Every bind passes the fragment listener, the module's list and its
 * type into that layout, so taps inside it reach the same listener this adapter uses. The more
 * link sends the whole module to that listener as GRID.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic.R;
import com.ly.freemusic.bean.IndexInfoBean;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.ui.widget.IndexItemLayout;

public class IndexAdapter extends HeaderAndFooterAdapter<IndexInfoBean.DataBean> {
    public IndexAdapter(@NonNull Context context, @LayoutRes int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexViewHolder indexViewHolder = (IndexViewHolder) holder;

        final IndexInfoBean.DataBean dataBean = data.get(position);

        indexViewHolder.setPosition(position);

        indexViewHolder.title_TextView.setText(dataBean.module_name);

        // Listener, data and type are all set on every bind because the holder, and the layout
        // inside it, is reused for other modules.
        indexViewHolder.item_layout.setOnAddFragmentListener(mOnAddFragmentListener);
        indexViewHolder.item_layout.setData(dataBean.list);
        indexViewHolder.item_layout.setType(dataBean.type);

        indexViewHolder.more_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole module bean goes to the listener as GRID. The view argument is
                // null here, so the listener must accept a null view.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.GRID, dataBean, null);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new IndexViewHolder(view);
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView more_TextView;
        TextView title_TextView;
        ImageView logo_ImageView;
        IndexItemLayout item_layout;

        int position;

        void setPosition(int position) {
            this.position = position;
        }

        IndexViewHolder(View itemView) {
            super(itemView);

            more_TextView = (TextView) itemView.findViewById(R.id.more_TextView);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
            logo_ImageView = (ImageView) itemView.findViewById(R.id.logo_ImageView);
            // IndexItemLayout is a custom view, so this cast holds only if the row layout declares
            // item_layout with that class.
            item_layout = (IndexItemLayout) itemView.findViewById(R.id.item_layout);
        }

    }
}
