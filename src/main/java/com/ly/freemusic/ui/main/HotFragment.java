/*
 * Builds the hot page as one RecyclerView whose header is a banner pager and whose rows are index
 * modules fetched from the file host. The banner adapter and the module adapter both get this
 * fragment's add-fragment listener, so taps in either open screens through the host. The header is
 * added before the adapter is attached, and the module data arrives later on the main thread.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.IndexInfoBean;
import com.ly.freemusic.network.QiNiuRequestService;
import com.ly.freemusic.ui.adapter.IndexAdapter;
import com.ly.freemusic.ui.adapter.UltraPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The "New & Hot" banner above the index modules from the file host.
 */
public class HotFragment extends BaseFragment {
    /**
     * Holds the modules; the request callback fills it, so it must exist before the request is
     * made.
     */
    private IndexAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated against the list so that the banner keeps its height.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_banner, recyclerView, false);
        UltraPagerAdapter pagerAdapter = new UltraPagerAdapter();
        pagerAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        ((ViewPager) headerView.findViewById(R.id.viewPager)).setAdapter(pagerAdapter);

        mAdapter = new IndexAdapter(getContext(), R.layout.item_index);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        // The banner goes in as the adapter's header rather than as a separate view above the
        // list.
        mAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);

        QiNiuRequestService.createRequestService().getIndex()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IndexInfoBean>() {
                    @Override
                    public void accept(IndexInfoBean indexInfoBean) throws Exception {
                        // Null data leaves only the banner in place.
                        if (indexInfoBean.data != null) {
                            mAdapter.setData(indexInfoBean.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed request is dropped here: no empty view appears and the banner stays
                    // alone.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
