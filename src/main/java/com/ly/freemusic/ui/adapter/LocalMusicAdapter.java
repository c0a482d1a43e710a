/*
 * Binds song rows in a RecyclerView list with header and footer support, choosing the display by
 * whether the song's path starts with "http". Songs whose path starts with "http" show artwork
 * from a URL or a placeholder, the singer and a formatted duration, and get a short popup menu.
 * Other songs load artwork from a parsed Uri, show the singer and album, and get a menu that can
 * also delete the file or open the album or artist screen. Tapping a row hands the whole list and
 * that position to the shared PlayListManager. Menu actions reach the data sources through RxJava
 * subscriptions, and detail screens open through the inherited add-fragment listener.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.ArtistBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.listener.OnDeleteMusicListener;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.constant.CountEvent;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.ui.dialog.AddToPlaylistDialog;
import com.ly.freemusic.ui.main.MainActivity;
import com.ly.freemusic.ui.widget.SquareImageView;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalMusicAdapter extends HeaderAndFooterAdapter<MusicInfoBean> {

    /**
     * Posts the list redraw back through a Handler built with the no-argument constructor, so it
     * runs on the looper of the thread that created the adapter, normally the main thread. The
     * delete callback sends an empty message here after removing the item, so the redraw is queued
     * rather than run inside that callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    public LocalMusicAdapter(Context context, int normalViewId) {
        super(context, normalViewId);
    }

    @Override
    public void onNormalBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onNormalViewHolder always builds a LocalMusicViewHolder for
        // normal rows.
        LocalMusicViewHolder localMusicViewHolder = (LocalMusicViewHolder) viewHolder;
        final MusicInfoBean musicInfo = this.data.get(position);

        // A null entry leaves the recycled row's earlier text, image and listeners untouched.
        if (musicInfo != null) {

            // Without a path, the artwork and both subtitles are left as they were and the popup
            // listener is cleared further down.
            if (musicInfo.path != null) {
                String subTitle;
                String subTitle2;
                // A path beginning with "http" marks a remote song; a local file path such as
                // /storage/a.mp3 takes the else branch instead.
                if (musicInfo.path.startsWith("http")) {
                    // Without a URL the default icon is set directly, so a recycled row does not
                    // keep another song's image.
                    if (musicInfo.artwork_url != null) {
                        ImageLoaderManager.imageLoader(localMusicViewHolder.logo_ImageView, R.mipmap.icon_loading_default, musicInfo.artwork_url);
                    } else {
                        localMusicViewHolder.logo_ImageView.setImageResource(R.mipmap.icon_loading_default);
                    }
                    subTitle = musicInfo.singer;
                    // Remote rows show the duration in the second subtitle where local rows show
                    // the album; makeTimeString turns the duration value into display text.
                    subTitle2 = MusicUtils.makeTimeString(musicInfo.duration);
                } else {
                    // For local songs artwork_url is read as a Uri string and parsed before it is
                    // handed to the image loader.
                    ImageLoaderManager.imageLoader(localMusicViewHolder.logo_ImageView, R.mipmap.icon_loading_default, Uri.parse(musicInfo.artwork_url));
                    subTitle = musicInfo.singer;
                    subTitle2 = musicInfo.album;
                }

                localMusicViewHolder.subtitle_TextView.setText(subTitle);
                localMusicViewHolder.subtitle_TextView2.setText(subTitle2);
            }

            // The playing song gets the accent color and every other song gets play_list_text, so
            // a recycled row always has its color reset.
            if (musicInfo.isPlaying) {
                localMusicViewHolder.title_TextView.setTextColor(MusicApp.mContext.getResources().getColor(R.color.colorAccent));
            } else {
                localMusicViewHolder.title_TextView.setTextColor(MusicApp.mContext.getResources().getColor(R.color.play_list_text));
            }

            if (musicInfo.isPlaying) {
                localMusicViewHolder.title_TextView.setTextColor(MusicApp.mContext.getResources().getColor(R.color.colorAccent));
            } else {
                localMusicViewHolder.title_TextView.setTextColor(MusicApp.mContext.getResources().getColor(R.color.play_list_text));
            }

            localMusicViewHolder.title_TextView.setText(musicInfo.title);

            // Each bind installs a fresh listener that captures this position and the adapter's
            // data field.
            localMusicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setList receives the entire list together with the tapped index, and
                    // continuePlay is then called on the object it returns.
                    PlayListManager.getInstance().setList(data, position).continuePlay();
                }
            });

            // The menu kind follows the same "http" test used for the display above.
            if (musicInfo.path != null) {
                if (musicInfo.path.startsWith("http")) {
                    setOnRemotePopupMenuListener(localMusicViewHolder.popup_ImageView, musicInfo);
                } else {
                    setOnPopupMenuListener(localMusicViewHolder.popup_ImageView, musicInfo);
                }
            } else {
                // Clearing is needed because a recycled holder may still carry a listener from a
                // row that had a path.
                localMusicViewHolder.popup_ImageView.setOnClickListener(null);
            }
        }

    }

    /**
     * Wraps the row view passed in by the base class; onNormalBindViewHolder depends on getting
     * this type when it casts.
     */
    @Override
    public RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType) {
        return new LocalMusicViewHolder(view);
    }

    /**
     * Looks up the row's child views once per holder so binding does not repeat findViewById; an
     * id missing from the layout leaves its field null.
     */
    class LocalMusicViewHolder extends RecyclerView.ViewHolder {

        SquareImageView logo_ImageView;
        TextView title_TextView;
        TextView subtitle_TextView;
        TextView subtitle_TextView2;
        ImageView popup_ImageView;

        LocalMusicViewHolder(View itemView) {
            super(itemView);
            logo_ImageView = (SquareImageView) itemView.findViewById(R.id.logo_ImageView);
            title_TextView = (TextView) itemView.findViewById(R.id.title_TextView);
            subtitle_TextView = (TextView) itemView.findViewById(R.id.subtitle_TextView);
            subtitle_TextView2 = (TextView) itemView.findViewById(R.id.subtitle_TextView2);
            popup_ImageView = (ImageView) itemView.findViewById(R.id.popup_ImageView);
        }
    }

    /**
     * 为下拉菜单绑定点击事件
     *
     * @param popup_ImageView 菜单按钮
     * @param musicInfoBean   音乐歌曲
     */
    private void setOnPopupMenuListener(final ImageView popup_ImageView, final MusicInfoBean musicInfoBean) {
        // A new PopupMenu is built on every click, anchored to the tapped view, and the listener
        // captures musicInfoBean, so each action applies to the song bound when the listener was
        // set.
        popup_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PopupMenu popupMenu = new PopupMenu(popup_ImageView.getContext(), v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_song_addto_playlist:
                                getPlayList(musicInfoBean);
                                break;
                            case R.id.popup_song_addto_queue:
                                PlayListManager.getInstance().addToPlayQueue(musicInfoBean);
                                break;
                            case R.id.popup_song_play_next:
                                PlayListManager.getInstance().addToPlayNext(musicInfoBean);
                                break;
                            case R.id.popup_song_delete:
                                // The item is removed only when the callback reports true; a
                                // failed delete leaves the list and the count unchanged.
                                MusicUtils.deleteMusicFile(musicInfoBean.path, new OnDeleteMusicListener() {
                                    @Override
                                    public void onDeleted(boolean isDelete) {
                                        if (isDelete) {
                                            // removeItem changes the data first, then the handler
                                            // message triggers the full redraw.
                                            removeItem(musicInfoBean);
                                            handler.sendEmptyMessage(0);
                                            //发送数量统计
                                            EventBus.getDefault().post(CountEvent.SONG_COUNT);
                                        }
                                    }
                                });
                                break;
                            case R.id.popup_song_goto_album:
                                getAlbum(musicInfoBean.album);
                                break;

                            case R.id.popup_song_goto_artist:
                                getArtist(musicInfoBean.singer);
                                break;

                            default:
                                break;
                        }
                        // Returning false reports the click as not consumed; the chosen action has
                        // already run by this point.
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.popup_song);
                popupMenu.show();
            }
        });
    }

    /**
     * Remote songs get the popup_remote_song menu with only add to playlist, add to queue and play
     * next, so they have no delete and no album or artist navigation.
     */
    private void setOnRemotePopupMenuListener(final ImageView popup_ImageView, final MusicInfoBean musicInfoBean) {
        popup_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PopupMenu popupMenu = new PopupMenu(popup_ImageView.getContext(), v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_song_addto_playlist:
                                getPlayList(musicInfoBean);
                                break;
                            case R.id.popup_song_addto_queue:
                                PlayListManager.getInstance().addToPlayQueue(musicInfoBean);
                                break;
                            case R.id.popup_song_play_next:
                                PlayListManager.getInstance().addToPlayNext(musicInfoBean);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });

                popupMenu.inflate(R.menu.popup_remote_song);
                popupMenu.show();
            }
        });
    }

    /**
     * 获取播放列表
     */
    private void getPlayList(final MusicInfoBean musicInfoBean) {
        // Loads all playlist names asynchronously and, when they arrive, shows AddToPlaylistDialog
        // with them and the chosen song. The cast requires mContext to be a MainActivity; any
        // other context throws ClassCastException inside the consumer.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName().subscribe(new Consumer<List<PlayListTitleBean>>() {
            @Override
            public void accept(List<PlayListTitleBean> playListTitleBeen) throws Exception {
                MainActivity mainActivity = (MainActivity) mContext;
                AddToPlaylistDialog.newInstance().setData(playListTitleBeen, musicInfoBean).show(mainActivity.getSupportFragmentManager(), "addToPlaylist");
            }
        });
    }

    /**
     * Looks up the album by name in the local songs source and, once it arrives, asks the fragment
     * listener to open the album detail screen; with no listener set the result is dropped.
     */
    private void getAlbum(String album) {
        LocalSongsDataSourceImpl.getInstance().getAlbumByAlbumName(album).subscribe(new Consumer<AlbumBean>() {
            @Override
            public void accept(AlbumBean albumBeen) throws Exception {
                if (mOnAddFragmentListener != null) {
                    mOnAddFragmentListener.onAddFragment(FragmentConstants.ALBUM_DETAIL, albumBeen, null);
                }
            }
        });
    }

    /**
     * Looks up the artist by the song's singer name in the local songs source.
     */
    private void getArtist(String artist) {
        LocalSongsDataSourceImpl.getInstance().getArtistByArtistName(artist).subscribe(new Consumer<ArtistBean>() {
            @Override
            public void accept(ArtistBean artistBeen) throws Exception {
                // Same as getAlbum, but with ARTIST_DETAIL and the artist result.
                if (mOnAddFragmentListener != null) {
                    mOnAddFragmentListener.onAddFragment(FragmentConstants.ARTIST_DETAIL, artistBeen, null);
                }
            }
        });
    }
}
