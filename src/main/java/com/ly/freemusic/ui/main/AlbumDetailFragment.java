/*
 * Shows one album's detail screen: a collapsing toolbar titled with the album name, the album art
 * as the header image, and a song list with a button that plays the list's songs in random order.
 * onActivityCreated reads the album name and id from the fragment arguments, sets up the views,
 * and then loads the songs into a LocalMusicAdapter. Playback changes arrive through onMusicEvent,
 * which passes the list and the event song's path to MusicUtils.updateList and redraws the rows.
 */
package com.ly.freemusic.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.ad.AdManager;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.ui.adapter.LocalMusicAdapter;
import com.ly.freemusic.util.MusicUtils;
import com.ly.freemusic.util.SizeUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AlbumDetailFragment extends EventBusFragment {

    private RecyclerView mRecyclerView;
    private LocalMusicAdapter mAdapter;
    private FloatingActionButton fab_play;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView logo_ImageView;
    private View headerView;
    private View adView;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // Inflates the same layout resource that ArtistDetailFragment uses.
        return inflater.inflate(R.layout.fragment_artist_detail,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be created with an arguments bundle; without one, the next line
        // throws.
        Bundle bundle = getArguments();
        String albumName = bundle.getString(BundleConstants.ALBUM_NAME);
        long albumId = bundle.getLong(BundleConstants.ALBUM_ID);
        initAdView();

        // Not null here because onCreateView has already returned the inflated layout.
        View view = getView();

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        mAdapter = new LocalMusicAdapter(getContext(), R.layout.layout_list_linear_item);
        // Hands the inherited mOnAddFragmentListener to the adapter so its rows can ask for
        // another fragment to be opened.
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mAdapter.addHeaderView(null);
        mRecyclerView.setAdapter(mAdapter);


        fab_play = view.findViewById(R.id.fab_play);
        fab_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter!=null){
                    PlayListManager.getInstance().randomPlay(mAdapter.getData());
                }
            }
        });

        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // From Lollipop on, the toolbar gets a 24 dp top margin, converted to pixels by
        // SizeUtils.dp2Px, which leaves room above it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams)mToolbar.getLayoutParams();
            lp.setMargins(0,SizeUtils.dp2Px(MusicApp.mContext,24),0,0);
            mToolbar.setLayoutParams(lp);
        }

        mCollapsingToolbarLayout =  view.findViewById(R.id.collapsingToolbarLayout);
        mCollapsingToolbarLayout.setTitle(albumName);

        logo_ImageView = view.findViewById(R.id.logo_ImageView);
        // Shows the default loading image until the art at MusicUtils.getAlbumArtUri(albumId) is
        // loaded.
        ImageLoaderManager.imageLoader(logo_ImageView,R.mipmap.icon_loading_default,
                MusicUtils.getAlbumArtUri(albumId));

        // Called last, after mAdapter is created and attached, because the result callback writes
        // straight into mAdapter.
        getAlbumByName(albumName);

    }


    /**
     * Builds a shuffle row whose click plays the adapter's current songs in random order.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_play_shuffle,null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayListManager.getInstance()
                        .randomPlay(mAdapter.getData());
            }
        });
    }


    /**
     * Inflates the ad layout and asks AdManager to load a native express ad into its view.
     */
    private void initAdView() {
        adView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_admob_ad,null);
        NativeExpressAdView nativeExpressAdView = adView.findViewById(R.id.native_ad_view);
        new AdManager().showNativeExpressAdView(nativeExpressAdView);
    }
    /**
     * The subscription sets no scheduler, so the thread the consumer runs on is decided by the
     * source.
     */
    private void getAlbumByName(String albumName) {

        LocalSongsDataSourceImpl.getInstance()
                .getSongsByArtistName(albumName)
                .subscribe(new Consumer<List<MusicInfoBean>>()
                {
                    @Override
                    public void accept(List<MusicInfoBean> musicInfoBeen) throws Exception {
                        // getPlayingMusicInfo is null when nothing is playing; the list is then
                        // set unchanged.
                        if (PlayListManager.getInstance().getPlayingMusicInfo() != null) {
                            MusicUtils.updateList(musicInfoBeen,
                                    PlayListManager.getInstance().getPlayingMusicInfo().path);
                        }
                        // The playing path is applied before setData, so the first drawing already
                        // reflects the current track.
                        mAdapter.setData(musicInfoBeen);
                    }
                });
    }

    /**
     * The event kind in what is not checked: every event re-runs updateList with the event song's
     * path and redraws all rows.
     */
    @Override
    public void onMusicEvent(MusicInfoBean musicInfoBean, int what) {
        MusicUtils.updateList(mAdapter.getData(), musicInfoBean.path);
        mAdapter.notifyDataSetChanged();
    }
}
