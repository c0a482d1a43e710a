/*
 * Exercises the header and footer support of the local song adapter. Positions run headers first,
 * then data items, then footers. A null header still takes a slot, and rebinding a recycled row to
 * a different song must reset its popup menu.
 */
package com.ly.freemusic.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
public class HeaderAndFooterAdapterTest {

    @Test
    public void headersNullSlotAndFooterSurroundTheItems() {
        Context context = RuntimeEnvironment.getApplication();
        LocalMusicAdapter adapter = new LocalMusicAdapter(context, R.layout.layout_list_linear_item);
        View header = new View(context);
        View footer = new View(context);
        adapter.addHeaderView(header);
        // A null header still counts as a position of its own, which the count below and the check
        // at position 1 depend on.
        adapter.addHeaderView(null);
        adapter.addFooterView(footer);
        List<MusicInfoBean> songs = new ArrayList<>();
        for (String title : new String[]{"one", "two", "three"}) {
            MusicInfoBean song = new MusicInfoBean();
            song.title = title;
            songs.add(song);
        }
        adapter.setData(songs);

        // Two headers, three songs and one footer give 2 + 3 + 1 = 6 positions.
        assertEquals(6, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(context);
        assertSame(header, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView);
        // The slot of the null header still gets a view from the adapter, so the list never holds
        // a null item view.
        assertNotNull(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)).itemView);
        // Position 5 is the last one, after 2 headers and 3 songs, which is the footer.
        assertSame(footer, adapter.onCreateViewHolder(parent, adapter.getItemViewType(5)).itemView);

        // Position 3 minus the 2 header slots is data index 1, the song titled "two", as the next
        // check confirms.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(row, 3);
        assertEquals("two", ((TextView) row.itemView.findViewById(R.id.title_TextView)).getText().toString());
    }

    /**
     * The same view holder is bound to a song with a path and then to one without. The menu
     * listener set by the first bind must not survive the second.
     */
    @Test
    public void rowReboundToASongWithoutAPathDropsTheEarlierSongsMenu() {
        Context context = RuntimeEnvironment.getApplication();
        LocalMusicAdapter adapter = new LocalMusicAdapter(context, R.layout.layout_list_linear_item);
        List<MusicInfoBean> songs = new ArrayList<>();
        for (String path : new String[]{"http://127.0.0.1/one.mp3", null}) {
            MusicInfoBean song = new MusicInfoBean();
            song.path = path;
            songs.add(song);
        }
        adapter.setData(songs);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // The song with a path gets a click listener on its popup icon.
        assertTrue(row.itemView.findViewById(R.id.popup_ImageView).hasOnClickListeners());
        adapter.onBindViewHolder(row, 1);
        // After rebinding to the song with a null path, the icon has no listener left. Without
        // this reset, a recycled row would open the menu of the song it showed before.
        assertFalse(row.itemView.findViewById(R.id.popup_ImageView).hasOnClickListeners());
    }
}
