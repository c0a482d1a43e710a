/*
 * Sets up a RecyclerView adapter that keeps its own list of tracks and marks each list position as
 * either an ad slot or a normal row. setData replaces that list and addData extends it, and each
 * is followed by a full data-set refresh. onCreateViewHolder then picks a layout by the type that
 * getItemViewType assigns.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private  LayoutInflater mLayoutInflater;
    private static final int NORMAL_TYPE = 1;
    private static final int AD_TYPE = 2;
    private  List<MusicInfoBean> musicInfoBeanList = new ArrayList<>();

    public SearchAdsAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }


    public void setData(List<MusicInfoBean> musicInfoBeanList) {
        this.musicInfoBeanList.clear();
        // Copies the elements in, so later changes to the caller's list do not reach the adapter.
        this.musicInfoBeanList.addAll(musicInfoBeanList);
        notifyDataSetChanged();
    }

    public void addData(List<MusicInfoBean> musicInfoBeanList) {
        this.musicInfoBeanList.addAll(musicInfoBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == AD_TYPE) {
            return new AdsViewHolder(mLayoutInflater.inflate(R.layout.layout_ad_container, null));
        }else if(viewType == NORMAL_TYPE){
            return new AdsViewHolder(mLayoutInflater.inflate(R.layout.item_remote, null));
        }
        // Any view type other than the two constants yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == AD_TYPE){

        }else if(getItemViewType(position) == NORMAL_TYPE){

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every tenth position counting from 0 is an ad slot: 0, 10 and 20 are ads, while 1 to 9
        // and 11 to 19 are normal rows.
        if(position % 10 == 0){
            return AD_TYPE;
        }else {
            return NORMAL_TYPE;
        }
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder{

        public AdsViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder{

        public NormalViewHolder(View itemView) {
            super(itemView);

        }
    }
}
