/*
 * Keeps the app-wide play queue in a singleton: the track list, a current position, a playback
 * mode and a shuffled order of list indices. Callers load or extend the queue, move the position
 * with setPosition or next/previous, and read the current track. Each move runs updateList, which
 * sets isPlaying on at most one entry and clears it on the rest. In shuffle mode the position
 * indexes shuffleList, whose values index the list, so one position can name different tracks in
 * different modes. Playback itself goes through ServiceManager.
 */
package com.ly.freemusic.manager;

import android.support.annotation.NonNull;

import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.constant.MusicModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class PlayListManager {
    private static final String TAG = "PlayListManager";

    private List<MusicInfoBean> list = new ArrayList();
    /**
     * A permutation of list indices; in SHUFFLE_ALL, position indexes this list and its value
     * indexes list, e.g. order [2, 0, 1] with position 0 plays list[2].
     */
    private List<Integer> shuffleList = new ArrayList();
    public int position = 0;

    public MusicModel musicModel = MusicModel.REPEAT_ALL;

    private static PlayListManager INSTANCE;

    private PlayListManager() {
    }

    public static synchronized PlayListManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new PlayListManager();
        return INSTANCE;
    }

    public void setMusicModel(MusicModel model) {
        musicModel = model;
    }

    /**
     * Copies the tracks into the queue, rebuilds the shuffle order from scratch and marks slot 0
     * as playing; returns the singleton so calls can chain.
     */
    public PlayListManager setList(@NonNull List<MusicInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        shuffleList.clear();
        initShuffleList(list);
        updateList(0);
        return INSTANCE;
    }

    public PlayListManager setList(@NonNull List<MusicInfoBean> list, @NonNull int position) {

        this.list.clear();
        // Position is stored before updateList so it is read in the current mode: in shuffle it is
        // a slot in the new shuffled order, not a list index.
        this.position = position;
        this.list.addAll(list);
        shuffleList.clear();
        initShuffleList(list);
        updateList(position);
        return INSTANCE;
    }

    public PlayListManager setItem(@NonNull MusicInfoBean musicInfoBean) {
        list.add(musicInfoBean);
        // Only grows the shuffle order if it already exists; an empty one is built whole on next
        // use.
        extendShuffleList();
        return INSTANCE;
    }

    public List<MusicInfoBean> getList() {
        return list;
    }

    public MusicInfoBean getMusicInfo(@NonNull int position) {
        return list == null ? null : list.get(position);
    }

    public PlayListManager setPosition(@NonNull int position) {
        this.position = position;
        updateList(position);
        return INSTANCE;
    }

    public int getPosition() {
        // In shuffle mode the position is an index into the shuffled order
        if (musicModel == MusicModel.SHUFFLE_ALL) {
            if (shuffleList.size() == 0 && position >= 0)
                initShuffleList(list);
            // Returns -1 when position is past the shuffle order, e.g. position 4 with three
            // entries.
            return shuffleList.size() > position ? shuffleList.get(position) : -1;
        }
        return position;
    }

    public MusicInfoBean getPlayingMusicInfo() {
        MusicInfoBean music = null;
        int index = 0;
        // REPEAT_ALL and REPEAT_CURRENT both read position as a raw list index; only SHUFFLE_ALL
        // maps it through shuffleList, returning null if it cannot.
        switch (musicModel) {
            case REPEAT_ALL:
                index = position;
                break;
            case SHUFFLE_ALL:
                if (shuffleList.size() > 0 && position < shuffleList.size())
                    index = shuffleList.get(position);
                else
                    return music;
                break;
            case REPEAT_CURRENT:
                index = position;
                break;
        }
        music = index < list.size() && list.size() > 0 ? list.get(index) : null;
        return music;
    }

    public MusicInfoBean getNextMusicInfo() {
        // In REPEAT_CURRENT the position stays, so the same track comes back; otherwise it steps
        // forward and wraps, e.g. with 4 tracks position 3 becomes 0.
        if (musicModel != MusicModel.REPEAT_CURRENT) {
            position++;
            if (position == list.size())
                position = 0;
        }
        updateList(position);
        return getPlayingMusicInfo();
    }

    public MusicInfoBean getPreviousMusicInfo() {
        if (musicModel != MusicModel.REPEAT_CURRENT) {
            position--;
            if (position < 0) {
                position = 0;
            }
        }
        updateList(position);
        return getPlayingMusicInfo();
    }

    /**
     * Takes a raw list index. If that track is playing, playback moves to the following entry, or
     * to entry 0 when it is last, and the new index is posted on the EventBus before the removal.
     */
    public void removeItem(int position) {
        if (list != null && list.size() > position) {
            MusicInfoBean item = list.get(position);
            if (item.isPlaying) {
                if (position == list.size() - 1) {
                    this.position = 0;
                    list.get(this.position).isPlaying = true;
                } else {
                    // E.g. removing playing entry 2 of 5: position becomes 3 and 3 is posted, then
                    // after removal position drops to 2, which now holds that same track.
                    this.position = position + 1;
                    list.get(this.position).isPlaying = true;
                }
                ServiceManager.getInstance().continuePlay();
                EventBus.getDefault().post(this.position);
            }
            list.remove(position);
            // Entries after the removed one move up a slot.
            if (this.position > position) {
                this.position--;
            }
        }
    }

    public void play() {
        ServiceManager.getInstance().play();
    }

    public void continuePlay() {
        ServiceManager.getInstance().continuePlay();
    }

    public void pause() {
        ServiceManager.getInstance().pause();
    }

    public void randomPlay(List<MusicInfoBean> data) {
        if (data.size() > 0) {
            // Inclusive range, so with 5 tracks any of 0 to 4 can be picked.
            int position = getRandom(0, data.size() - 1);
            PlayListManager.getInstance().setList(data, position).continuePlay();
        }
    }

    public void addToPlayNext(MusicInfoBean musicInfoBean) {
        // Inserts right after the current position by list index, e.g. position 1 puts the track
        // at 2; when position is the last slot or beyond, the track is appended.
        if (list.size() == 0)
            list.add(0, musicInfoBean);
        else if (list.size() > position + 1)
            list.add(position + 1, musicInfoBean);
        else
            list.add(musicInfoBean);
        extendShuffleList();
    }

    public void addToPlayQueue(MusicInfoBean musicInfoBean) {
        list.add(list.size(), musicInfoBean);
        extendShuffleList();
    }

    public void addToPlayQueue(List<MusicInfoBean> musics) {
        list.addAll(list.size(), musics);
        extendShuffleList();
    }

    // Marks the item at the given (possibly shuffled) position as the playing one
    private void updateList(int position) {
        int index = position;
        // The shuffle order is built even outside shuffle mode, so switching to SHUFFLE_ALL later
        // finds one ready.
        if (shuffleList.size() == 0 && position >= 0)
            initShuffleList(list);
        // A position past the shuffle order falls back to being used as a raw list index.
        if (musicModel == MusicModel.SHUFFLE_ALL && shuffleList.size() > position) {
            index = shuffleList.get(position);
        }
        for (int i = 0; i < list.size(); i++) {
            MusicInfoBean musicInfoBean = list.get(i);
            if (i == index) {
                musicInfoBean.isPlaying = true;
            } else {
                musicInfoBean.isPlaying = false;
            }
        }
    }

    private void initShuffleList(@NonNull List<MusicInfoBean> list) {
        // Appends 0 to size-1 and shuffles them; callers clear the order first or call only when
        // it is empty.
        for (int i = 0; i < list.size(); i++) {
            shuffleList.add(i);
        }
        Collections.shuffle(shuffleList);
    }

    // Tracks added after the shuffled order was built play after the tracks already in it.
    private void extendShuffleList() {
        // E.g. an order of 3 with 5 tracks appends 3 and 4, unshuffled, after the shuffled part.
        if (shuffleList.size() > 0)
            for (int i = shuffleList.size(); i < list.size(); i++)
                shuffleList.add(i);
    }

    private boolean isEquals(@NonNull List<MusicInfoBean> list) {
        if(this.list.size() == list.size()) {
            for (int i = 0; i < this.list.size(); i++) {
                if(!this.list.get(i).path.equals(list.get(i).path)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int getRandom(int m, int n) {
        // Returns m to n inclusive; equal bounds skip creating a Random, e.g. (0, 4) gives
        // nextInt(5) + 0, so 0 to 4.
        if (m == n)
            return n;
        Random rand = new Random();
        return rand.nextInt(n - m + 1) + m;
    }

}
