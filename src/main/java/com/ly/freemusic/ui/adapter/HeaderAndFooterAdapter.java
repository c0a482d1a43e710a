package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with header rows above the items and footer rows below them. A null header keeps its slot
 * as an empty row. Subclasses build and bind the item rows, inflated from normalViewId, with
 * positions that index data.
 */
public abstract class HeaderAndFooterAdapter<D> extends BaseAdapter<RecyclerView.ViewHolder, D> {

    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    private final int normalViewId;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public HeaderAndFooterAdapter(Context context, int normalViewId) {
        super(context);
        this.normalViewId = normalViewId;
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + data.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        int footer = position - headerViews.size() - data.size();
        return footer >= 0 ? TYPE_FOOTER + footer : Type.TYPE_SONG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            return new BaseViewHolder(orEmpty(footerViews.get(viewType - TYPE_FOOTER)));
        }
        if (viewType >= TYPE_HEADER) {
            return new BaseViewHolder(orEmpty(headerViews.get(viewType - TYPE_HEADER)));
        }
        return onNormalViewHolder(mLayoutInflater.inflate(normalViewId, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == Type.TYPE_SONG) {
            onNormalBindViewHolder(holder, position - headerViews.size());
        }
    }

    /**
     * Header and footer rows span the list's width; an empty slot is a blank view.
     */
    private View orEmpty(View view) {
        View row = view == null ? new View(mContext) : view;
        if (row.getLayoutParams() == null) {
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return row;
    }

    public abstract void onNormalBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onNormalViewHolder(View view, int viewType);
}
