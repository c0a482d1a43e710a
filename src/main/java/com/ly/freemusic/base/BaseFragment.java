package com.ly.freemusic.base;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ly.freemusic.R;
import com.ly.freemusic.listener.OnAddFragmentListener;
import com.ly.freemusic.ui.widget.CommonToolbar;
import com.ly.freemusic.util.MusicUtils;

/**
 * Describe Base Fragment: holds the listener through which a screen asks to push another.
 */
public class BaseFragment extends Fragment {

    public OnAddFragmentListener mOnAddFragmentListener;

    public void setOnAddFragmentListener(OnAddFragmentListener onAddFragmentListener) {
        this.mOnAddFragmentListener = onAddFragmentListener;
    }

    /**
     * Sets up a screen of fragment_list_common: its title, room for the status bar and a
     * vertical list with dividers, which it returns.
     */
    protected RecyclerView initListScreen(String title) {
        View view = getView();
        ((CommonToolbar) view.findViewById(R.id.commonToolbar)).setTitle(title);
        MusicUtils.showStatusBar(view.findViewById(R.id.status_bar));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        return recyclerView;
    }
}
