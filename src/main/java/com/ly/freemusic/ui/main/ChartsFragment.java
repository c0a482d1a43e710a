/*
 * Lists music genres from AssetManager in a vertical RecyclerView with dividers. The RecyclerView
 * is looked up in onViewCreated and then set up with a ChartsAdapter in onActivityCreated, which
 * runs after it. initData then loads the genres on the IO scheduler and delivers them on the main
 * thread, where genresBean.genres goes to the adapter. The adapter gets the inherited
 * mOnAddFragmentListener so its rows can open other fragments.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.GenresBean;
import com.ly.freemusic.manager.AssetManager;
import com.ly.freemusic.ui.adapter.ChartsAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ChartsFragment extends BaseFragment {

    private static final String TAG = "ChartsFragment";
    private RecyclerView mRecyclerView;
    private ChartsAdapter mChartsAdapter;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_charts,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored here because onActivityCreated, which runs afterwards, configures this view.
        mRecyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mChartsAdapter = new ChartsAdapter(getContext(), R.layout.item_charts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        mRecyclerView.setAdapter(mChartsAdapter);
        // Hands the inherited listener to the adapter so its rows can ask the host to open another
        // fragment.
        mChartsAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        initData();
    }

    private void initData() {
        Flowable<GenresBean> flowable = AssetManager.getInstance().getGenres();
        // Loading runs on the IO scheduler; results are handed over on the Android main thread so
        // setData can touch views.
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GenresBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests exactly one item and never asks for more, so at most one
                        // GenresBean reaches onNext.
                        s.request(1);
                    }

                    @Override
                    public void onNext(GenresBean genresBean) {
                        // A null bean or a null genres list leaves the adapter as it was.
                        if (genresBean!=null && genresBean.genres!=null){
                            mChartsAdapter.setData(genresBean.genres);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only printed, so on failure the list stays empty and no
                        // message is shown.
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
