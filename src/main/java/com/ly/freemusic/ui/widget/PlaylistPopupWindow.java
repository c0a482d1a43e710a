/*
 * Shows the current play queue in a full-width bottom popup with a clear-all button and a
 * play-mode toggle. The constructor fills the list from PlayListManager, restores the saved mode
 * index and applies it through updateUI. updateUI is also the single path that sets the player's
 * mode, persists it and redraws the mode icon and label. Clicking the mode icon cycles the index
 * 0, 1, 2 and back to 0.
 */
package com.ly.freemusic.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.constant.MusicModel;
import com.ly.freemusic.ui.adapter.PlaylistPWAdapter;
import com.ly.freemusic.util.PreferencesUtility;

/**
 * 描述: 当前播放列表浮框
 */

public class PlaylistPopupWindow extends PopupWindow implements View.OnClickListener {
    private PlaylistPWAdapter mAdapter;
    private ImageView current_clear_all;
    private TextView tv_play_mode;

    /**
     * Both arrays are indexed by the mode number and must stay in the same order as the cases in
     * updateUI: 0 repeat all, 1 repeat current, 2 shuffle.
     */
    private int[] modeDrawables = {R.drawable.ic_list_repeat, R.drawable.ic_one_shot, R.drawable.ic_list_shuffle};
    private int[] modeStrings = {R.string.repeat_all, R.string.repeat_current, R.string.shuffle_all};
    private ImageView iv_play_mode;
    /**
     * Current mode number, kept in step with the stored preference by each updateUI call.
     */
    private int modeIndex = 0;

    public PlaylistPopupWindow(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pw_play_list, null);

        current_clear_all = view.findViewById(R.id.clear_all);
        iv_play_mode = view.findViewById(R.id.iv_play_mode);
        tv_play_mode = view.findViewById(R.id.tv_play_mode);
        current_clear_all.setOnClickListener(this);
        iv_play_mode.setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new PlaylistPWAdapter(context);
        recyclerView.setAdapter(mAdapter);
        // The adapter is given the queue only here; nothing in this class sets its data again.
        mAdapter.setData(PlayListManager.getInstance().getList());

        // The saved number goes straight to updateUI, so opening the popup also reapplies that
        // mode to PlayListManager.
        modeIndex = PreferencesUtility.getInstance(MusicApp.mContext).getMusicModel();

        updateUI(modeIndex);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setAnimationStyle(R.style.bottomInStyle);
        // A non-null background together with setFocusable lets the popup be dismissed by touching
        // outside it or pressing back.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_all:
                // Clears through the adapter only; PlayListManager is not called here.
                mAdapter.clear();
                break;
            case R.id.iv_play_mode:
                // 播放模式
                modeIndex++;
                // Wraps after the last mode: from 2 the increment gives 3, which resets to 0
                // (repeat all).
                if (modeIndex > 2) modeIndex = 0;

                updateUI(modeIndex);
                break;
        }
    }

    /**
     * Applies the mode to the player, saves it, and refreshes the icon and label. modeIndex must be
     * 0..2.
     */
    private void updateUI(int modeIndex) {
        switch (modeIndex) {
            case 0:
                PlayListManager.getInstance().setMusicModel(MusicModel.REPEAT_ALL);

                break;
            case 1:
                PlayListManager.getInstance().setMusicModel(MusicModel.REPEAT_CURRENT);

                break;
            case 2:
                PlayListManager.getInstance().setMusicModel(MusicModel.SHUFFLE_ALL);

                break;
        }

        PreferencesUtility.getInstance(MusicApp.mContext).setMusicModel(modeIndex);
        iv_play_mode.setImageResource(modeDrawables[modeIndex]);
        tv_play_mode.setText(MusicApp.mContext.getResources().getString(modeStrings[modeIndex]));
    }
}
