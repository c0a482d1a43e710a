/*
 * Builds the local library as four tabbed pages over a ViewPager: a song page plus three
 * LibraryFragment pages for albums, artists and folders. Each LibraryFragment is created with a
 * screen id that picks its layout manager, adapter and data source. The same id is later handed to
 * the add-fragment listener when an item is tapped. Lists load from LocalSongsDataSourceImpl on an
 * IO thread and are shown on the main thread, with an empty view when nothing comes back.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.listener.OnItemClickListener;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.ui.adapter.AlbumAdapter;
import com.ly.freemusic.ui.adapter.ArtistAdapter;
import com.ly.freemusic.ui.adapter.BaseAdapter;
import com.ly.freemusic.ui.adapter.FolderAdapter;
import com.ly.freemusic.ui.widget.CommonToolbar;
import com.ly.freemusic.util.MusicUtils;
import com.ly.freemusic.ui.adapter.TabPagerAdapter;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The local library: pages of songs, albums, artists and folders.
 */
public class LocalMusicFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_music, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ((CommonToolbar) view.findViewById(R.id.commonToolbar)).setTitle(R.string.library);
        MusicUtils.showStatusBar(view.findViewById(R.id.status_bar));
        BaseFragment[] pages = {new LocalSongFragment(), LibraryFragment.newInstance(FragmentConstants.ALBUM_DETAIL),
                LibraryFragment.newInstance(FragmentConstants.ARTIST_DETAIL), LibraryFragment.newInstance(FragmentConstants.FOLDER_DETAIL)};
        String[] titles = getResources().getStringArray(R.array.library_tabs);
        for (BaseFragment page : pages) {
            // Each page gets the listener this fragment holds now, so taps inside a page reach the
            // same host.
            page.setOnAddFragmentListener(mOnAddFragmentListener);
        }
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // A limit equal to the page count (4) keeps every page alive while swiping, so no page
        // tears down its view and reloads its list.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pages, titles));
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    /**
     * One library page: albums, artists or folders, named by the screen an item opens.
     */
    public static class LibraryFragment extends BaseFragment implements OnItemClickListener {
        /**
         * Folder, album or artist adapter; since its item type varies it is kept as the base type
         * and fed a raw List.
         */
        private BaseAdapter mAdapter;
        /**
         * Screen id from the arguments; it selects the page's content and is also the id passed on
         * when an item is opened.
         */
        private int tag;

        /**
         * The id goes into the arguments rather than a field, so it is still there when the system
         * recreates the fragment.
         */
        static LibraryFragment newInstance(int tag) {
            LibraryFragment fragment = new LibraryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(BundleConstants.TAG, tag);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_song_list_common, container, false);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            tag = getArguments().getInt(BundleConstants.TAG);
            RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
            Flowable<? extends List> flowable;
            // Folders get a linear list with dividers; any other id gets a two-column grid.
            if (tag == FragmentConstants.FOLDER_DETAIL) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                mAdapter = new FolderAdapter(getContext(), R.layout.layout_list_linear_item);
                flowable = LocalSongsDataSourceImpl.getInstance().getFolders();
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                // Any id other than ALBUM_DETAIL falls to artists, so an unexpected id shows
                // artists.
                boolean isAlbum = tag == FragmentConstants.ALBUM_DETAIL;
                mAdapter = isAlbum ? new AlbumAdapter(getContext()) : new ArtistAdapter(getContext());
                flowable = isAlbum ? LocalSongsDataSourceImpl.getInstance().getAlbums() : LocalSongsDataSourceImpl.getInstance().getArtists();
            }
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
            flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List>() {
                        @Override
                        public void accept(List list) throws Exception {
                            mAdapter.setData(list);
                            // An empty result shows the empty view and a non-empty one hides it,
                            // so a later non-empty list also clears it.
                            getView().findViewById(R.id.view_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    });
        }

        @Override
        public void onItemClick(View view, int position) {
            // The tag doubles as the screen to open: on the album page ALBUM_DETAIL is sent with
            // the tapped album.
            mOnAddFragmentListener.onAddFragment(tag, mAdapter.getData().get(position), view);
        }
    }
}
