/*
 * Binds each string of the list into one title view per row; the click listener is attached during
 * bind, so a reused holder gets a new one each time.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.freemusic.R;
import com.ly.freemusic.manager.constant.FragmentConstants;

/**
 * Lists plain strings. Tapping a row hands that string to the fragment listener as SEARCH_FRAGMENT.
 */
public class GenreArtistAdapter extends HeaderAndFooterAdapter<String> {
    public GenreArtistAdapter(@NonNull Context context, @LayoutRes int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders come from onNormalViewHolder, so normal rows are always GenreArtistViewHolder
        // instances.
        GenreArtistViewHolder genreArtistViewHolder = (GenreArtistViewHolder) holder;
        genreArtistViewHolder.title_TextView.setText(data.get(position));

        genreArtistViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data.get(position) runs when the row is tapped, not when it was bound, so if the
                // list changes without a rebind, the string sent is whatever sits at that index at
                // tap time.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.SEARCH_FRAGMENT, data.get(position), v);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new GenreArtistViewHolder(view);
    }

    private class GenreArtistViewHolder extends RecyclerView.ViewHolder {
        TextView title_TextView;

        public GenreArtistViewHolder(View itemView) {
            super(itemView);

            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
        }
    }
}
