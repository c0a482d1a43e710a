/*
 * Lists genre chart entries under the header and footer handling of HeaderAndFooterAdapter,
 * showing each entry's title with an artist label. Tapping the row or the artist label passes the
 * same entry, with a different fragment id, to the add-fragment listener. That listener is called
 * with no null check, so it must be set before any tap.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.freemusic.R;
import com.ly.freemusic.bean.GenresBean;
import com.ly.freemusic.manager.constant.FragmentConstants;

public class ChartsAdapter extends HeaderAndFooterAdapter<GenresBean.GenresInfoBean> {


    public ChartsAdapter(@NonNull Context context, @LayoutRes int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final GenresBean.GenresInfoBean genresInfoBean = data.get(position);
        final ChartsViewHolder chartsViewHolder = (ChartsViewHolder) viewHolder;
        chartsViewHolder.title_TextView.setText(genresInfoBean.title);
        // Visibility is set on every bind, so the label shows whatever state a recycled row
        // arrives in.
        chartsViewHolder.artist_TextView.setVisibility(View.VISIBLE);

        chartsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row tap and the artist tap pass the same item with different ids, GENRES_LIST
                // and ARTIST, so the listener can tell which one was tapped.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.GENRES_LIST, genresInfoBean, view);
            }
        });
        chartsViewHolder.artist_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New listeners are created on each bind and capture that bind's entry, so a
                // recycled row forwards its current entry.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.ARTIST, genresInfoBean, view);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new ChartsViewHolder(view);
    }

    /**
     * Caches the title and artist views found by id in the row layout.
     */
    private class ChartsViewHolder extends RecyclerView.ViewHolder {
        TextView title_TextView;
        TextView artist_TextView;

        ChartsViewHolder(View itemView) {
            super(itemView);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
            artist_TextView = (TextView) itemView.findViewById(R.id.artist_TextView);
        }

    }
}
