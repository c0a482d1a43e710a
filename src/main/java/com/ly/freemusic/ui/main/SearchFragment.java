/*
 * Searches SoundCloud tracks by keyword and lists the playable results. A search starts from the
 * keyboard's action key, the search icon or a "keyWord" argument, which also fills the text box.
 * Every path goes through search(), which trims the text and skips blank input. It replaces the
 * adapter's content with the new results, or clears it on failure.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.constant.NetWorkConstants;
import com.ly.freemusic.network.SoundCloudRequestService;
import com.ly.freemusic.ui.adapter.RemoteListAdapter;
import com.ly.freemusic.util.MusicUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * SoundCloud track search by a typed keyword, or by the "keyWord" it is opened with.
 */
public class SearchFragment extends BaseFragment {
    private RemoteListAdapter mAdapter;
    /**
     * Kept so the search icon can read the current text.
     */
    private EditText search_EditText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        MusicUtils.showStatusBar(view.findViewById(R.id.status_bar));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new RemoteListAdapter(getContext(), R.layout.item_remote);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(mAdapter);

        search_EditText = view.findViewById(R.id.search_EditText);
        search_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a search, but only the search action reports the event
                // as consumed.
                search(v.getText().toString());
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
        view.findViewById(R.id.search_ImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(search_EditText.getText().toString());
            }
        });
        // The argument is read three times; a missing bundle or key leaves the box empty and
        // starts no search.
        if (getArguments() != null && getArguments().getString("keyWord") != null) {
            search_EditText.setText(getArguments().getString("keyWord"));
            search(getArguments().getString("keyWord"));
        }
    }

    private void search(String keyWord) {
        // Whitespace-only text such as "   " stops here with no request and leaves the current
        // results in place.
        if (keyWord.trim().isEmpty()) {
            return;
        }
        // Asks for results from offset "0", up to the LIMIT count. Each call starts a new request,
        // and each reply sets the adapter whenever it arrives.
        SoundCloudRequestService.createRequestService()
                .getMusicInfoByKeyWord(keyWord.trim(), "0", NetWorkConstants.ValueConstants.LIMIT)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MusicInfoBean>>() {
                    @Override
                    public void accept(List<MusicInfoBean> list) throws Exception {
                        // The raw results pass through toPlayable before display.
                        mAdapter.setData(SoundCloudRequestService.toPlayable(list));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request empties the list rather than leaving earlier results
                        // up.
                        mAdapter.clear();
                    }
                });
    }
}
