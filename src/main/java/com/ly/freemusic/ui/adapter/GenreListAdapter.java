/*
 * Shows genre titles from GenresBean title entries, one per row, and forwards a tapped row to the
 * fragment listener. The row layout also has an artist line, which this adapter hides on every
 * bind.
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

public class GenreListAdapter extends HeaderAndFooterAdapter<GenresBean.GenresTitleInfoBean> {
    public GenreListAdapter(@NonNull Context context, @LayoutRes int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreListViewHolder genreListViewHolder = (GenreListViewHolder) holder;

        // Declared final so the click listener below can capture it; since each bind sets a new
        // listener, the captured bean always matches the row the holder now shows.
        final GenresBean.GenresTitleInfoBean genresTitleInfoBean = data.get(position);

        genreListViewHolder.title_TextView.setText(genresTitleInfoBean.title);
        // GONE rather than INVISIBLE, so the line takes no space; setting it on each bind keeps
        // any reused holder from showing it.
        genreListViewHolder.artist_TextView.setVisibility(View.GONE);

        genreListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole title bean captured at bind time goes to the fragment listener as
                // GENRE.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.GENRE, genresTitleInfoBean, v);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new GenreListViewHolder(view);
    }

    private class GenreListViewHolder extends RecyclerView.ViewHolder {
        TextView title_TextView;
        TextView artist_TextView;

        GenreListViewHolder(View itemView) {
            super(itemView);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
            // The artist view is still looked up because binding needs the reference to hide it.
            artist_TextView = (TextView) itemView.findViewById(R.id.artist_TextView);
        }
    }


}
