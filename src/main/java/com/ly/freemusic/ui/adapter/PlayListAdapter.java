/*
 * Binds playlist rows in a plain RecyclerView list: each row shows the playlist name, its position
 * counted from 1 and a song count text, and forwards row taps to the inherited item click
 * listener. A popup menu on each row can queue all of the playlist's songs, delete the playlist,
 * or open a rename dialog. Deletion goes straight to MusicDataSourceImpl and then posts
 * PLAYLIST_COUNT on the EventBus; this adapter does not remove the row from its own data.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.constant.CountEvent;
import com.ly.freemusic.ui.dialog.AddToPlaylistDialog;
import com.ly.freemusic.ui.dialog.RenameDialog;
import com.ly.freemusic.ui.main.MainActivity;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayListAdapter extends BaseAdapter<PlayListAdapter.PlayListViewHolder, PlayListTitleBean> {

    public PlayListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final PlayListViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final PlayListTitleBean playListTitleBean = data.get(position);
        holder.name_TextView.setText(playListTitleBean.name);
        // The shown index is position + 1, so the first playlist reads 1.
        holder.index_TextView.setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mOnItemClickListener is called without a null check, so it must be set before
                // any row is tapped.
                mOnItemClickListener.onItemClick(view, position);
            }
        });

        // getSongs turns the stored count into the text shown under the name.
        holder.song_count_TextView.setText(MusicUtils.getSongs(playListTitleBean.count));

        holder.popup_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popupMenu = new PopupMenu(holder.popup_menu.getContext(), view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_playlist_detail_add_to_queue:
                                // The id is passed as a string; addToQueue fetches the playlist's
                                // songs by it.
                                addToQueue(String.valueOf(playListTitleBean.id));
                                break;
                            case R.id.action_playlist_detail_delete:
                                //数据库操作
                                MusicDataSourceImpl.getInstance(MusicApp.mContext).deletePlayListName(String.valueOf(playListTitleBean.id));
                                // The name entry and the junction entries for the same id are
                                // deleted one after the other, name first.
                                MusicDataSourceImpl.getInstance(MusicApp.mContext).deletePlayListJunction(String.valueOf(playListTitleBean.id));

                                // The count event is posted right after both delete calls return.
                                EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
                                break;
                            case R.id.action_playlist_detail_rename:
                                // Rename needs mContext to be a MainActivity for its fragment
                                // manager; the dialog receives the whole playlist bean.
                                RenameDialog.newInstance(playListTitleBean).show(((MainActivity) mContext).getSupportFragmentManager(), "createDialog");
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.menu_playlist_detail);
                popupMenu.show();
            }
        });
    }

    /**
     * 获取播放列表
     */
    private void getPlayList(final MusicInfoBean musicInfoBean) {
        // Fetches every playlist name and shows AddToPlaylistDialog for the given song through
        // MainActivity's fragment manager.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName().subscribe(new Consumer<List<PlayListTitleBean>>() {
            @Override
            public void accept(List<PlayListTitleBean> playListTitleBeen) throws Exception {
                MainActivity mainActivity = (MainActivity) mContext;
                AddToPlaylistDialog.newInstance().setData(playListTitleBeen, musicInfoBean).show(mainActivity.getSupportFragmentManager(), "addToPlaylist");
            }
        });
    }

    /**
     * 添加到播放队列
     */
    private void addToQueue(String playlistId) {
        // Loads one playlist's songs by id and appends the whole list to the play queue when it
        // arrives.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getPlayListById(playlistId).subscribe(new Consumer<List<MusicInfoBean>>() {
            @Override
            public void accept(List<MusicInfoBean> musicInfoBeen) throws Exception {
                PlayListManager.getInstance().addToPlayQueue(musicInfoBeen);
            }
        });
    }

    @Override
    public PlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_play_list with attachToRoot false, leaving the RecyclerView to attach the
        // row itself.
        return new PlayListViewHolder(mLayoutInflater.inflate(R.layout.item_play_list, parent, false));
    }

    /**
     * Caches the row's child views once per holder; the ids must exist in item_play_list or the
     * fields stay null.
     */
    class PlayListViewHolder extends RecyclerView.ViewHolder {

        TextView name_TextView;
        TextView song_count_TextView;
        TextView index_TextView;
        ImageView popup_menu;

        PlayListViewHolder(View itemView) {
            super(itemView);
            name_TextView = (TextView) itemView.findViewById(R.id.name_TextView);
            song_count_TextView = (TextView) itemView.findViewById(R.id.song_count_TextView);
            index_TextView = (TextView) itemView.findViewById(R.id.index_TextView);
            popup_menu = (ImageView) itemView.findViewById(R.id.popup_menu);
        }
    }
}
