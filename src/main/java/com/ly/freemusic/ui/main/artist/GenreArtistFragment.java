/*
 * Shows the artists of one genre in a three-column grid, loading them from a bundled JSON asset.
 * onViewCreated builds the grid, adapter and toolbar references, and onActivityCreated, which the
 * fragment lifecycle runs after it, reads the title and genre from the arguments and fills those
 * views. AssetManager reads the artist list on an I/O thread, and the list is handed to the
 * adapter on the main thread.
 */
package com.ly.freemusic.ui.main.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.ArtistListBean;
import com.ly.freemusic.manager.AssetManager;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.ui.adapter.GenreArtistAdapter;
import com.ly.freemusic.ui.widget.CommonToolbar;
import com.ly.freemusic.ui.widget.decoration.DividerGridItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class GenreArtistFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private GenreArtistAdapter mGenreArtistAdapter;
    private CommonToolbar commonToolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_common, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // The adapter is created here, before onActivityCreated, because the asset subscription
        // there writes into it; it also receives the add-fragment listener inherited from
        // BaseFragment.
        mGenreArtistAdapter = new GenreArtistAdapter(getContext(), R.layout.item_genre_artist);
        mGenreArtistAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mGenreArtistAdapter);

        commonToolbar = view.findViewById(R.id.commonToolbar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are required: with no Bundle set, the getString calls below throw a
        // NullPointerException.
        Bundle bundle = getArguments();

        String title = bundle.getString(BundleConstants.TITLE);

        commonToolbar.setTitle(title);

        String genres = bundle.getString(BundleConstants.GENRES);
        // The genre picks the asset: GENRES "rock" reads artists_rock.json, and a missing GENRES
        // entry concatenates as artists_null.json.
        String fileName = "artists_" + genres + ".json";
        Flowable<ArtistListBean> flowable = AssetManager.getInstance().getArtist(fileName);
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArtistListBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Only one item is requested, so at most the first ArtistListBean emitted
                        // reaches onNext and replaces the adapter's data.
                        s.request(1);
                    }

                    @Override
                    public void onNext(ArtistListBean artistListBean) {
                        mGenreArtistAdapter.setData(artistListBean.list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures are only printed; the grid stays empty and no retry is made.
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
