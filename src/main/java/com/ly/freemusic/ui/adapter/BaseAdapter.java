/*
 * Generic RecyclerView adapter base that holds a list of items of type D, a layout inflater made
 * from the context, and the click and fragment listeners that subclasses call. The methods that
 * change the list replace or extend it and then notify the view, except removeItem, which notifies
 * nothing. When hasHeader is set, position 0 is typed as the shuffle header and the count grows by
 * one. Binding and holder creation are left for subclasses to override.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ly.freemusic.listener.OnAddFragmentListener;
import com.ly.freemusic.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T extends RecyclerView.ViewHolder,D> extends RecyclerView.Adapter<T> {

    public Context mContext;
    public OnItemClickListener mOnItemClickListener;
    public OnAddFragmentListener mOnAddFragmentListener;
    public List<D> data;
    public LayoutInflater mLayoutInflater;
    /**
     * Read by getItemViewType and getItemCount here, and by AlbumAdapter to shift clicked
     * positions.
     */
    public boolean hasHeader = false;

    public BaseAdapter(Context context){
        data = new ArrayList<>();
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    public void setOnAddFragmentListener(OnAddFragmentListener onAddFragmentListener){
        this.mOnAddFragmentListener = onAddFragmentListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public void clear(){
        data.clear();
        notifyDataSetChanged();
    }

    public void setData(List<D> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    public void addData(List<D> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    public List<D> getData(){
        return data;
    }
    /**
     * Replaces the whole list with this one item.
     */
    public void setItem(D data){
        this.data.clear();
        this.data.add(data);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to the argument and calls no notify method, so the view
     * changes only when the caller notifies it.
     */
    public void removeItem(D data){
        this.data.remove(data);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // With a header, only position 0 is TYPE_PLAY_SHUFFLE, and every other position is
        // TYPE_SONG.
        return position == 0&&hasHeader? Type.TYPE_PLAY_SHUFFLE:Type.TYPE_SONG;
    }

    @Override
    public int getItemCount() {
        // With hasHeader and 5 items the count is 6. With hasHeader and an empty list it is 0, so
        // a header never shows on its own. Without a header the count is the list size.
        return hasHeader&&data.size()!=0? data == null ? 0 : data.size() +1: data == null ? 0 : data.size();
    }
    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null, so every subclass used with RecyclerView must override this.
        return null;
    }


    public static class Type{
        public static final int TYPE_PLAY_SHUFFLE = 0;
        /**
         * 单个歌曲item
         */
        public static final int TYPE_SONG = 1;
    }
}
