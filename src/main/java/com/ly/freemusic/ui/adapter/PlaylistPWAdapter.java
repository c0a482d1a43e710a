/*
 * Binds the current play queue in a list: each row shows its index counted from 1, the title and
 * the singer, with the playing song's title in the accent color. Deleting a row removes it from
 * PlayListManager by position and reloads this adapter's data from the manager's list. Tapping a
 * row marks only that song as playing in the adapter's data, redraws, and has PlayListManager set
 * that position and continue play.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.PlayListManager;

public class PlaylistPWAdapter extends BaseAdapter<PlaylistPWAdapter.PlaylistViewHolder, MusicInfoBean> {

    public PlaylistPWAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, final int position) {

        super.onBindViewHolder(holder, position);

        MusicInfoBean musicInfoBean = data.get(position);

        holder.index_TextView.setText(String.valueOf(position + 1));
        holder.song_name_textView.setText(musicInfoBean.title);
        holder.singer_textView.setText(musicInfoBean.singer);

        // Both colors are set every time so a recycled row never keeps the highlight of another
        // song.
        if (musicInfoBean.isPlaying) {
            holder.song_name_textView.setTextColor(MusicApp.mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.song_name_textView.setTextColor(MusicApp.mContext.getResources().getColor(R.color.play_list_text));
        }

        holder.delete_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After removing by position the adapter takes its data back from getList()
                // instead of editing its own copy, so both lists match again.
                PlayListManager.getInstance().removeItem(position);
                setData(PlayListManager.getInstance().getList());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateList runs before notifyDataSetChanged so the redraw already sees the new
                // isPlaying flags.
                updateList(position);
                notifyDataSetChanged();
                PlayListManager.getInstance().setPosition(position).continuePlay();
            }
        });
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_play_list_pw with attachToRoot false, leaving the RecyclerView to attach
        // the row.
        return new PlaylistViewHolder(mLayoutInflater.inflate(R.layout.item_play_list_pw, parent, false));
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder {

        TextView song_name_textView;
        TextView index_TextView;
        TextView singer_textView;
        ImageView delete_ImageView;

        PlaylistViewHolder(View itemView) {
            super(itemView);

            song_name_textView = (TextView) itemView.findViewById(R.id.song_name_textView);
            index_TextView = (TextView) itemView.findViewById(R.id.index_TextView);
            singer_textView = (TextView) itemView.findViewById(R.id.singer_textView);
            delete_ImageView = (ImageView) itemView.findViewById(R.id.delete_ImageView);
        }
    }

    /**
     * Sets isPlaying on every item, true only at position, so exactly one row is highlighted; with
     * 3 songs and position 1 the flags become false, true, false. A position outside 0 to size - 1
     * clears every flag.
     */
    private void updateList(int position) {
        for (int i = 0; i < data.size(); i++) {
            MusicInfoBean musicInfoBean = data.get(i);

            if (i == position) {
                musicInfoBean.isPlaying = true;
            } else {
                musicInfoBean.isPlaying = false;
            }
        }
    }

}
