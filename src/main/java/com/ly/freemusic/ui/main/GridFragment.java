/*
 * Loads every item of one index module from the file host and shows them in a three-column grid.
 * The module type comes from the arguments and has three uses: the toolbar title, part of the
 * request URL, and a tag stamped on a tapped item before the song-list screen opens for it. The
 * fetched list lives in the adapter, and onItemClick reads it back by position.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.AllIndexInfoBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.listener.OnItemClickListener;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.network.QiNiuRequestService;
import com.ly.freemusic.network.UrlConstants;
import com.ly.freemusic.ui.adapter.GridAdapter;
import com.ly.freemusic.ui.widget.CommonToolbar;
import com.ly.freemusic.ui.widget.decoration.DividerGridItemDecoration;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * All items of one index module ("more"), as a grid; an item opens its song list.
 */
public class GridFragment extends BaseFragment implements OnItemClickListener {
    private GridAdapter mAdapter;
    /**
     * Module type from the arguments, kept so onItemClick can copy it onto the tapped item.
     */
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_common, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        type = getArguments().getString(BundleConstants.TYPE);
        ((CommonToolbar) view.findViewById(R.id.commonToolbar)).setTitle(type);
        MusicUtils.showStatusBar(view.findViewById(R.id.status_bar));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mAdapter = new GridAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // The URL is the host base plus "index/", the type and ".json", so type "pop" gives
        // QINIUURL + "index/pop.json". The request runs on an IO thread and its result arrives on
        // the main thread.
        QiNiuRequestService.createRequestService().getAllIndex(UrlConstants.QINIUURL + "index/" + type + ".json")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AllIndexInfoBean>() {
                    @Override
                    public void accept(AllIndexInfoBean allIndexInfoBean) throws Exception {
                        // A null data field leaves the grid empty without showing the empty view;
                        // only a failed request reveals it.
                        if (allIndexInfoBean.data != null) {
                            mAdapter.setData(allIndexInfoBean.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        MusicInfoBean musicInfoBean = mAdapter.getData().get(position);
        // The item is changed in place, so the adapter's entry keeps this type as well.
        musicInfoBean.type = type;
        mOnAddFragmentListener.onAddFragment(FragmentConstants.SONG_LIST_FRAGMENT, musicInfoBean, view);
    }
}
