/*
 * Drives the now-playing screen: it fills title, singer, blurred album art and a rotating disc
 * from the current track, and sends play, previous, next and seek requests to ServiceManager. The
 * current track bean is the shared state: initView reads it from PlayListManager, and onMusicEvent
 * replaces it, after which the labels, art, "more" menu and heart icon are rebuilt from it.
 * Playback position arrives through onProgress and is shown on a seek bar scaled to 0–1000, and
 * onProgressChanged maps a user drag on that scale back to a position. Play-state changes arrive
 * through onMusicStatus, which only swaps the play/pause icon.
 */
package com.ly.freemusic.ui.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.ad.AdShowManager;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.manager.constant.CountEvent;
import com.ly.freemusic.manager.constant.PlayStatus;
import com.ly.freemusic.ui.dialog.AddToPlaylistDialog;
import com.ly.freemusic.ui.widget.PlayerSeekBar;
import com.ly.freemusic.ui.widget.PlaylistPopupWindow;
import com.ly.freemusic.ui.widget.looping.RotationLayout;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des：音乐播放界面
 */
public class MusicPlayerFragment extends ProgressFragment implements View.OnClickListener,SeekBar.OnSeekBarChangeListener,ViewPager.OnPageChangeListener {

    private Toolbar mToolBar;
    private ImageView playing_pre;
    private ImageView playing_play;
    private ImageView playing_next;
    private ImageView playing_more;
    private ImageView playing_playlist;
    private ImageView playing_fav;
    private PlayerSeekBar mProgress;
    private RotationLayout rotation_layout;
    private ImageView albumArt;
    private TextView music_duration_played;
    private TextView music_duration;
    private TextView singer_textView;
    private TextView song_name_textView;
    /**
     * Track the screen currently shows; null until one is known. initToolbar, isFavorite and the
     * favorite click each check it for null, while onMusicEvent assigns it.
     */
    private MusicInfoBean musicInfoBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_player, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView returned the inflated layout, so every
        // lookup in initView can run against it.
        View view = getView();
        initView(view);
    }

    private void initView(View view){
        // An interstitial ad is requested each time the view is built; onDestroy releases it.
        AdShowManager.getInstance().showAdmobInterstitialAd();
        mToolBar = (Toolbar)view.findViewById(R.id.toolbar);
        playing_pre = (ImageView)view.findViewById(R.id.playing_pre);
        playing_play = (ImageView)view.findViewById(R.id.playing_play);
        playing_next = (ImageView)view.findViewById(R.id.playing_next);
        playing_fav = (ImageView)view.findViewById(R.id.playing_fav);
        playing_more = (ImageView)view.findViewById(R.id.playing_more);
        playing_playlist = (ImageView)view.findViewById(R.id.playing_playlist);
        mProgress = (PlayerSeekBar)view.findViewById(R.id.play_seek);
        rotation_layout = (RotationLayout)view.findViewById(R.id.rotation_layout);
        albumArt = (ImageView)view.findViewById(R.id.albumArt);
        music_duration_played = (TextView)view.findViewById(R.id.music_duration_played);
        music_duration = (TextView)view.findViewById(R.id.music_duration);
        song_name_textView = (TextView)view.findViewById(R.id.song_name_textView);
        singer_textView = (TextView)view.findViewById(R.id.singer_textView);

        playing_pre.setOnClickListener(this);
        playing_play.setOnClickListener(this);
        playing_next.setOnClickListener(this);
        playing_fav.setOnClickListener(this);
        playing_playlist.setOnClickListener(this);
        mProgress.setOnSeekBarChangeListener(this);
        // Initial icon from the pause flag; onMusicStatus at the end of initView sets it again for
        // PLAY, PAUSE and DISMISS, so this choice only remains for other statuses.
        if (ServiceManager.getInstance().isPause()) {
            playing_play.setImageResource(R.drawable.play_rdi_btn_pause);
        } else {
            playing_play.setImageResource(R.drawable.play_rdi_btn_play);
        }
        musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
        // With no track playing, the "more" button gets no listener until a track arrives, and the
        // disc keeps no artwork.
        if (musicInfoBean != null) {
            setOnPopupMenuListener(playing_more,musicInfoBean);
            if (musicInfoBean.artwork_url!=null){
                rotation_layout.setPath(musicInfoBean.artwork_url);
            }
        }
        // The seek bar scale is set before any progress is drawn, and initToolbar and isFavorite
        // then read the bean loaded above.
        initSeekBar();
        initToolbar();
        isFavorite();
        onMusicStatus(ServiceManager.getInstance().getStatus());
    }

    /**
     * The menu acts on the bean captured here; onMusicEvent() sets it again for each new track.
     */
    private void setOnPopupMenuListener(final ImageView popup_ImageView, final MusicInfoBean musicInfoBean){
        popup_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is built on each tap, anchored to the tapped view.
                final PopupMenu menu = new PopupMenu(popup_ImageView.getContext(), v);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_song_addto_playlist:
                                getPlayList(musicInfoBean);
                                break;
                            case R.id.popup_song_search:
                                // "Search" closes the hosting activity.
                                getActivity().finish();
                                break;
                        }
                        // Returning false reports the item as not consumed to PopupMenu; the
                        // chosen action has already run.
                        return false;
                    }
                });
                menu.inflate(R.menu.popup_player_setting);
                menu.show();
            }
        });
    }



    /**
     * Loads every playlist title, and once the list is emitted opens AddToPlaylistDialog with
     * those titles and the given track under the tag "addToPlaylist"; the dialog itself does the
     * adding.
     */
    private void getPlayList(final MusicInfoBean musicInfoBean){
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName()
                .subscribe(new Consumer<List<PlayListTitleBean>>() {
                    @Override
                    public void accept(List<PlayListTitleBean> playListTitleBeans) throws Exception {
                        AddToPlaylistDialog.newInstance().setData(playListTitleBeans,musicInfoBean)
                                .show(MusicPlayerFragment.this.getActivity().getSupportFragmentManager(), "addToPlaylist");
                    }
                });
    }

    /**
     * Sets the heart icon from the stored favorite state. With no track nothing happens; if the
     * lookup throws, the trace is printed and the icon keeps its previous image.
     */
    private void isFavorite(){
        if(musicInfoBean!=null){
            try{
                boolean isFavorite = MusicDataSourceImpl.getInstance(MusicApp.mContext).isFavorite(musicInfoBean);
                if(isFavorite){
                    playing_fav.setImageResource(R.drawable.play_icn_loved_prs);
                }else{
                    playing_fav.setImageResource(R.drawable.play_rdi_icn_love);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void initToolbar(){
        if(musicInfoBean!=null){
            updateUI(musicInfoBean);
        }
        // The back arrow finishes the hosting activity.
        mToolBar.setNavigationIcon(R.drawable.md_nav_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }


    /**
     * Three artwork cases: a string starting with "http" goes to the loader as is, any other
     * non-null string is parsed into a Uri first, and null loads only the placeholder drawable;
     * each is shown blurred. A null bean leaves every view untouched.
     */
    public void updateUI(MusicInfoBean musicInfoBean){
        if(musicInfoBean!=null){
            song_name_textView.setText(musicInfoBean.title);
            singer_textView.setText(musicInfoBean.singer);
            if(musicInfoBean.artwork_url!=null){
                if (musicInfoBean.artwork_url.startsWith("http")) {
                    ImageLoaderManager.imageLoaderBlurry(albumArt, R.drawable.icon_drawer_theme_bg, musicInfoBean.artwork_url);
                }else {
                    Uri uri = Uri.parse(musicInfoBean.artwork_url);
                    ImageLoaderManager.imageLoaderBlurry(albumArt, R.drawable.icon_drawer_theme_bg, uri);
                }
            }else{
                ImageLoaderManager.imageLoaderBlurry(albumArt,R.drawable.icon_drawer_theme_bg);
            }
        }
    }

    /**
     * A max of 1000 makes progress a per-mille of the track length whatever the duration;
     * onProgress and onProgressChanged both rely on this scale.
     */
    private void initSeekBar() {
        mProgress.setIndeterminate(false);
        mProgress.setProgress(1);
        mProgress.setMax(1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.playing_play:
                ServiceManager.getInstance().play();
                break;
            case R.id.playing_pre:
                ServiceManager.getInstance().previous();
                break;
            case R.id.playing_next:
                ServiceManager.getInstance().next();
                break;
            case R.id.toolbar:
                getActivity().finish();
                break;
            case R.id.playing_playlist:
                PlaylistPopupWindow popupWindow = new PlaylistPopupWindow(getContext());
                popupWindow.showAtLocation(v, Gravity.BOTTOM,0,0);
                break;
            case R.id.playing_fav:
                // Without a track there is nothing to save or remove.
                if (musicInfoBean == null)
                    break;
                // The toggle reads the stored state, not the icon; removal is keyed by path while
                // saving stores the whole bean.
                boolean isFavorite = MusicDataSourceImpl.getInstance(MusicApp.mContext).isFavorite(musicInfoBean);
                if (isFavorite) {
                    MusicDataSourceImpl.getInstance(MusicApp.mContext).removeFavorite(musicInfoBean.path);
                    playing_fav.setImageResource(R.drawable.play_rdi_icn_love);
                }else{
                    playing_fav.setImageResource(R.drawable.play_icn_loved_prs);
                    MusicDataSourceImpl.getInstance(MusicApp.mContext).saveFavorite(musicInfoBean);
                }
                // MyFragment subscribes to this event and reloads its favorite count.
                EventBus.getDefault().post(CountEvent.FAVORITE_COUNT);
                break;
        }
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        // Progress that arrives before initView has assigned the views is dropped.
        if(mProgress!=null&&music_duration!=null&&music_duration_played!=null){
            // Multiplying before dividing keeps precision in long arithmetic: 45000 ms of 180000
            // ms gives 1000*45000/180000 = 250. Duration must be non-zero.
            mProgress.setProgress((int) (1000 * currentPosition / duration));
            music_duration.setText(MusicUtils.makeTimeString(duration));
            music_duration_played.setText(MusicUtils.makeTimeString(currentPosition));
        }
    }

    @Override
    public void onMusicEvent(MusicInfoBean musicInfoBean,int position) {
        // The shared bean is replaced first because isFavorite and the menu below read it.
        this.musicInfoBean = musicInfoBean;
        rotation_layout.setPath(musicInfoBean.artwork_url);
        updateUI(musicInfoBean);
        // Rebinding makes the menu act on the new track instead of the bean captured for the
        // previous one.
        setOnPopupMenuListener(playing_more, musicInfoBean);
        isFavorite();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Inverse of onProgress: progress 250 on a 180000 ms track gives 250*180000/1000 = 45000
        // ms.
        int current=(int)(progress * ServiceManager.getInstance().getDuration() / 1000L);
        // setProgress in onProgress also fires this callback, with fromUser false; only real drags
        // seek, so playback is never sent back to its own position.
        if(fromUser){
            ServiceManager.getInstance().slide(current);
            // The played label follows the drag at once instead of waiting for the next
            // onProgress.
            music_duration_played.setText(MusicUtils.makeTimeString(current));
        }
    }

    /**
     * Seeking happens continuously in onProgressChanged, so start and stop of a drag need no
     * handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The pager callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Delivered on the main thread, and also called directly from initView. PAUSE and DISMISS show
     * the play icon, PLAY shows the pause icon, and any other status leaves the icon as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStatus(PlayStatus status) {
       if(status==PlayStatus.PAUSE||status==PlayStatus.DISMISS){
           playing_play.setImageResource(R.drawable.play_rdi_btn_play);
       }
       if(status==PlayStatus.PLAY){
           playing_play.setImageResource(R.drawable.play_rdi_btn_pause);
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad requested in initView.
        AdShowManager.getInstance().releaseAd();
    }

}
