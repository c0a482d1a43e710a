/*
 * Shows the song list of one item from the file host. The arguments supply the screen title, the
 * item's type and its id, and the type and id form the JSON path. The fetched list is converted by
 * SoundCloudRequestService.toPlayable before it reaches the adapter, whose taps go to the
 * add-fragment listener. A failed request shows the empty view.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.SongListBean;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.network.QiNiuRequestService;
import com.ly.freemusic.network.SoundCloudRequestService;
import com.ly.freemusic.network.UrlConstants;
import com.ly.freemusic.ui.adapter.RemoteListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The songs of one index item or of the banner, from the file host's song list of its type and id.
 */
public class SongListFragment extends BaseFragment {
    private RemoteListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_common, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle must be present, since its title is read right away.
        Bundle bundle = getArguments();
        RecyclerView recyclerView = initListScreen(bundle.getString(BundleConstants.TITLE));
        mAdapter = new RemoteListAdapter(getContext(), R.layout.item_remote);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(mAdapter);

        // Type "album" with id "12" yields QINIUURL + "album/12.json"; a missing key puts "null"
        // into the path.
        String url = UrlConstants.QINIUURL + bundle.getString(BundleConstants.TYPE) + "/" + bundle.getString("id") + ".json";
        QiNiuRequestService.createRequestService().getSongList(url)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SongListBean>() {
                    @Override
                    public void accept(SongListBean songListBean) throws Exception {
                        // The data wrapper and its list must both be non-null; otherwise the list
                        // stays empty and the empty view is not shown.
                        if (songListBean.data != null && songListBean.data.list != null) {
                            mAdapter.setData(SoundCloudRequestService.toPlayable(songListBean.data.list));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This failure path is the only place the empty view is revealed.
                        getView().findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                    }
                });
    }
}
