package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.FeedBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.network.ITunesRequestService;
import com.ly.freemusic.ui.adapter.GenreAdapter;
import com.ly.freemusic.util.BeanTransformUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The iTunes top songs of one genre.
 */
public class GenreFragment extends BaseFragment {
    private GenreAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_common, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        RecyclerView recyclerView = initListScreen(bundle.getString(BundleConstants.TITLE));
        mAdapter = new GenreAdapter(getContext(), R.layout.item_genre);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(mAdapter);

        ITunesRequestService.createRequestService().getITunesMusicByGenre("50", bundle.getString(BundleConstants.GENRES))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedBean>() {
                    @Override
                    public void accept(FeedBean feedBean) throws Exception {
                        List<MusicInfoBean> list = BeanTransformUtils.transform(feedBean.feed.entry);
                        mAdapter.setData(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                    }
                });
    }
}
