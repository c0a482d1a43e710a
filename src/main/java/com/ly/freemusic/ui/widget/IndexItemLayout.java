/*
 * Shows song collections in one scrolling row, each item with its title and artwork, and turns a
 * tap on an item into a request to open the song-list screen. setData refills the list behind the
 * adapter. setType sets the category written onto a tapped item, and setOnAddFragmentListener sets
 * who receives the request. The two setters may come in any order before a tap, since both values
 * are read only when a tap happens.
 */
package com.ly.freemusic.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.listener.OnAddFragmentListener;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.constant.FragmentConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of one index module's items; tapping an item opens its song list.
 */
public class IndexItemLayout extends RecyclerView {
    /**
     * The adapter reads this list; setData replaces its contents but never the list object, so the
     * adapter always sees the current data.
     */
    private final List<MusicInfoBean> mData = new ArrayList<>();
    private OnAddFragmentListener mOnAddFragmentListener;
    private String mType;

    public IndexItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                final MusicInfoBean musicInfoBean = mData.get(position);
                ((TextView) holder.itemView.findViewById(R.id.title_TextView)).setText(musicInfoBean.title);
                ImageLoaderManager.imageLoader((ImageView) holder.itemView.findViewById(R.id.logo_ImageView),
                        R.mipmap.icon_loading_default, musicInfoBean.artwork_url);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is written onto the bound bean at tap time, so a later setType
                        // call changes what the next tap carries, not what earlier taps sent.
                        musicInfoBean.type = mType;
                        if (mOnAddFragmentListener != null) {
                            mOnAddFragmentListener.onAddFragment(FragmentConstants.SONG_LIST_FRAGMENT, musicInfoBean, v);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    public void setOnAddFragmentListener(OnAddFragmentListener onAddFragmentListener) {
        mOnAddFragmentListener = onAddFragmentListener;
    }

    /**
     * A null list empties the row, and notifyDataSetChanged rebinds every item because no
     * finer-grained change is known.
     */
    public void setData(List<MusicInfoBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setType(String type) {
        mType = type;
    }
}
