/*
 * Binds remote tracks with play counts of different sizes and checks the shortened text each row
 * shows.
 */
package com.ly.freemusic.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteListAdapterTest {

    @Test
    public void countsAreShortenedAboveAThousandAndAMillion() {
        Context context = RuntimeEnvironment.getApplication();
        RemoteListAdapter adapter = new RemoteListAdapter(context, R.layout.item_remote);
        List<MusicInfoBean> tracks = new ArrayList<>();
        for (int count : new int[]{1000, 1500, 2500000}) {
            MusicInfoBean track = new MusicInfoBean();
            track.playback_count = count;
            tracks.add(track);
        }
        adapter.setData(tracks);
        // 1000 is not above a thousand, so it stays as is. 1500 / 1000 = 1.5 is cut down to "1k"
        // rather than rounded to 1.5k, and 2500000 / 1000000 = 2.5 likewise becomes "2m".
        String[] expected = {"1000", "1k", "2m"};
        for (int i = 0; i < expected.length; i++) {
            // Each position gets a fresh holder, so no text carries over from the previous row.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            assertEquals(expected[i], ((TextView) row.itemView.findViewById(R.id.play_count_TextView)).getText().toString());
        }
    }
}
