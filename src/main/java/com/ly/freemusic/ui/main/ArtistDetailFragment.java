/*
 * Shows an artist's screen: a collapsing toolbar titled with the artist name, a horizontal strip
 * of the artist's albums as the header of the song list, the artist's songs, and a random-play
 * button. Two separate loads fill the adapters. Albums go both to the strip adapter and to the
 * AlbumDetailAdapter's album data, while songs fill the main list and supply the header image.
 * Both adapters report item clicks to onItemClick, which asks the host through
 * mOnAddFragmentListener to open ALBUM_DETAIL for the album at that position. Playback events
 * re-mark the song list.
 */
package com.ly.freemusic.ui.main;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.ad.AdManager;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.listener.OnItemClickListener;
import android.support.v7.widget.DividerItemDecoration;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.ui.adapter.AlbumDetailAdapter;
import com.ly.freemusic.ui.adapter.HorizontalAlbumAdapter;
import com.ly.freemusic.util.MusicUtils;
import com.ly.freemusic.util.SizeUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ArtistDetailFragment extends EventBusFragment implements OnItemClickListener, View.OnClickListener{

    private RecyclerView artistRecyclerView;
    private RecyclerView albumRecyclerView;
    private ImageView logo_ImageView;
    private AlbumDetailAdapter mAdapter;
    private HorizontalAlbumAdapter mAlbumAdapter;
    private FloatingActionButton fab_play;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private View shuffleView;
    /**
     * Header view holding the horizontal album strip; it is added as the main adapter's header.
     */
    private View albumView;
    private View adView;
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist_detail,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();

        Bundle bundle = getArguments();
        String artistName = bundle.getString(BundleConstants.ARTIST_NAME);
        // These header views are built before the adapter, because albumView is passed to
        // addHeaderView below.
        initShuffleView();
        initAlbumView();
        initAdView();
        logo_ImageView = view.findViewById(R.id.logo_ImageView);

        mCollapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);
        mCollapsingToolbarLayout.setTitle(artistName);

        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // From Lollipop on, the toolbar gets a 24 dp top margin, converted to pixels, which leaves
        // room above it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams)mToolbar.getLayoutParams();
            lp.setMargins(0,SizeUtils.dp2Px(MusicApp.mContext,24),0,0);
            mToolbar.setLayoutParams(lp);
        }

        fab_play = view.findViewById(R.id.fab_play);
        fab_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist is whatever songs the adapter holds when the button is pressed.
                if (mAdapter!=null){
                    PlayListManager.getInstance().randomPlay(mAdapter.getData());
                }
            }
        });

        artistRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        artistRecyclerView.setHasFixedSize(true);
        artistRecyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        artistRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new AlbumDetailAdapter(getContext(), R.layout.layout_list_linear_item);
        // Makes the album strip the first row of the vertical song list.
        mAdapter.addHeaderView(albumView);
        artistRecyclerView.setAdapter(mAdapter);
        // This fragment is the click listener for both this adapter and the album strip adapter,
        // so both land in onItemClick.
        mAdapter.setOnItemClickListener(this);

        // The two loads write to different adapter state (album data and song data), so the order
        // they finish in does not matter.
        getAlbumsByArtistName(artistName);
        getSongsByArtistName(artistName);
    }

    private void initAdView() {
        adView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_admob_ad,null);
        NativeExpressAdView nativeExpressAdView = adView.findViewById(R.id.native_ad_view);
        new AdManager().showNativeExpressAdView(nativeExpressAdView);
    }
    /**
     * Builds a shuffle row whose click plays the adapter's current songs in random order.
     */
    private void initShuffleView() {
        shuffleView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_play_shuffle,null);
        shuffleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayListManager.getInstance()
                        .randomPlay(mAdapter.getData());
            }
        });
    }

    private void initAlbumView() {
        albumView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_horizontal_album_header,null);
        albumRecyclerView = albumView.findViewById(R.id.horizontalRecyclerView);
        // Horizontal and not reversed, so albums run left to right in list order.
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAlbumAdapter = new HorizontalAlbumAdapter(getContext());
        mAlbumAdapter.setOnItemClickListener(this);
        albumRecyclerView.setAdapter(mAlbumAdapter);
    }

    private void getAlbumsByArtistName(String artistName) {
        LocalSongsDataSourceImpl.getInstance()
                .getAlbumsByArtistName(artistName)
                .subscribe(new Consumer<List<AlbumBean>>() {
                    @Override
                    public void accept(List<AlbumBean> albumBeen) throws Exception {

                        // The same list goes to both adapters, so a position in the strip indexes
                        // getAlbumData in onItemClick.
                        mAdapter.setAlbumData(albumBeen);
                        mAlbumAdapter.setData(albumBeen);

                    }
                });
    }

    private void getSongsByArtistName(String artistName) {
        LocalSongsDataSourceImpl.getInstance()
                .getSongsByArtistName(artistName)
                .subscribe(new Consumer<List<MusicInfoBean>>()
                {
                    @Override
                    public void accept(List<MusicInfoBean> musicInfoBeen) throws Exception {
                        // An empty result leaves the list and the header image as they were.
                        if (musicInfoBeen.size() > 0) {
                            if (PlayListManager.getInstance().getPlayingMusicInfo() != null) {
                                MusicUtils.updateList(musicInfoBeen,
                                        PlayListManager.getInstance().getPlayingMusicInfo().path);
                            }
                            mAdapter.setData(musicInfoBeen);
                            String songUri = "content://media/external/audio/media/" +
                                    musicInfoBeen.get(0).songId  + "/albumart";
                            Log.d("Artist", " ArtistDetailFragment url : " + songUri);
                            Uri uri = Uri.parse(songUri);
                            ImageLoaderManager.imageLoader(logo_ImageView,
                                    R.mipmap.icon_loading_default, uri);
                        }

                    }
                });
    }



    @Override
    public void onItemClick(View v, int position) {
        // Treats position as an index into the album data and passes that album and the tapped
        // view to the host to open the album detail screen.
        mOnAddFragmentListener.onAddFragment(FragmentConstants.ALBUM_DETAIL, mAdapter.getAlbumData().get(position), v);
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar id is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.toolbar:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMusicEvent(MusicInfoBean musicInfoBean, int what) {
        // Every event re-runs updateList with the event song's path, whatever the value of what,
        // and then redraws all rows.
        MusicUtils.updateList(mAdapter.getData(), musicInfoBean.path);
        mAdapter.notifyDataSetChanged();
    }

}
