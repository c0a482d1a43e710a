/*
 * Binds playlist rows like PlayListAdapter, but inside a list with header and footer support where
 * the base class supplies the row view built from normalViewId. Each row shows the name and song
 * count text without an index number, plus an icon tinted in the primary color once when its
 * holder is created. The popup menu offers the same three actions: queue the playlist's songs,
 * delete the playlist's name and junction records and post PLAYLIST_COUNT, or open the rename
 * dialog.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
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
import com.ly.freemusic.ui.dialog.RenameDialog;
import com.ly.freemusic.ui.main.MainActivity;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Playlist2Adapter extends HeaderAndFooterAdapter<PlayListTitleBean> {

    public Playlist2Adapter(@NonNull Context context, @LayoutRes int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onNormalViewHolder always builds this adapter's
        // PlayListViewHolder.
        final PlayListViewHolder playListViewHolder = (PlayListViewHolder) viewHolder;
        final PlayListTitleBean playListTitleBean = data.get(position);
        playListViewHolder.name_TextView.setText(playListTitleBean.name);
        playListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mOnItemClickListener is called without a null check, so it must be set before
                // any row is tapped.
                mOnItemClickListener.onItemClick(view, position);
            }
        });

        // getSongs turns the stored count into display text.
        playListViewHolder.song_count_TextView.setText(MusicUtils.getSongs(playListTitleBean.count));

        playListViewHolder.popup_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popupMenu = new PopupMenu(playListViewHolder.popup_menu.getContext(), view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_playlist_detail_add_to_queue:
                                // The playlist id goes in as a string; addToQueue fetches that
                                // playlist's songs by it.
                                addToQueue(String.valueOf(playListTitleBean.id));
                                break;
                            case R.id.action_playlist_detail_delete:
                                //数据库操作
                                MusicDataSourceImpl.getInstance(MusicApp.mContext).deletePlayListName(String.valueOf(playListTitleBean.id));
                                // The name entry and the junction entries for the same id are
                                // deleted in turn, then the count event tells listeners the
                                // playlist count changed; the row stays in this adapter's data.
                                MusicDataSourceImpl.getInstance(MusicApp.mContext).deletePlayListJunction(String.valueOf(playListTitleBean.id));

                                EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
                                break;
                            case R.id.action_playlist_detail_rename:
                                // Rename needs mContext to be a MainActivity for its fragment
                                // manager.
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

    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        // Wraps the row view passed in by the base class; the layout must contain all four ids the
        // holder looks up.
        return new PlayListViewHolder(view);
    }

    class PlayListViewHolder extends RecyclerView.ViewHolder {

        TextView name_TextView;
        TextView song_count_TextView;
        ImageView popup_menu;
        ImageView logo_ImageView;

        PlayListViewHolder(View itemView) {
            super(itemView);
            name_TextView = (TextView) itemView.findViewById(R.id.name_TextView);
            song_count_TextView = (TextView) itemView.findViewById(R.id.song_count_TextView);
            popup_menu = (ImageView) itemView.findViewById(R.id.popup_menu);
            logo_ImageView = (ImageView) itemView.findViewById(R.id.logo_ImageView);

            // Tinting runs in the constructor, so each holder is tinted once rather than on every
            // bind.
            changeImageColor(logo_ImageView);
        }
    }

    private void addToQueue(String playlistId) {
        // Loads one playlist's songs by id and appends them all to the play queue when the list
        // arrives.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getPlayListById(playlistId).subscribe(new Consumer<List<MusicInfoBean>>() {
            @Override
            public void accept(List<MusicInfoBean> musicInfoBeen) throws Exception {
                PlayListManager.getInstance().addToPlayQueue(musicInfoBeen);
            }
        });
    }

    /**
     * The color comes from colorPrimary wrapped as a single-color ColorStateList, so every view
     * state gets the same tint.
     */
    private void changeImageColor(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();//获得该ImageView的Drawable
        imageView.setImageDrawable(MusicUtils.tintDrawable(drawable, ColorStateList.valueOf(MusicApp.mContext.getResources().getColor(R.color.colorPrimary)))); //重新设置该ImageView的Drawable。
    }
}
