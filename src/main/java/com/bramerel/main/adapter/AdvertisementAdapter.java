/*
 * Binds advertisement images into RecyclerView rows. Each row gets a click listener and, when
 * can_close is true, a visible close button that removes that ad and redraws. The holder sizes
 * each image's height from the screen width. The list is held by reference and swapped by
 * updateData.
 */
package com.bramerel.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.BaseActivity;
import com.bramerel.R;
import com.bramerel.common.util.advertisement.Ad_click_listener;
import com.bramerel.common.util.advertisement.Ad_close_listener;
import com.bramerel.common.util.advertisement.Advertisement;
import com.bramerel.common.util.glide.GlideUtil;

import java.util.List;

public class AdvertisementAdapter extends RecyclerView.Adapter<AdvertisementAdapter.MyViewHolder> {
    private List<Advertisement> mData;
    private Context context;
    /**
     * Defaults to true. setCan_close only affects rows bound after the change.
     */
    private boolean can_close = true;

    public AdvertisementAdapter(List<Advertisement> mData, Context context) {
        this.mData = mData;
        this.context = context;

    }

    public void setCan_close(boolean is_close){
        can_close = is_close;
    }

    /**
     * Keeps the given reference and redraws every row. A null list is allowed, since getItemCount
     * then reports 0.
     */
    public void updateData(List<Advertisement> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public AdvertisementAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_advertisement, parent, false);
        return new AdvertisementAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdvertisementAdapter.MyViewHolder holder, int position) {
        // Holders are not recycled, so a row's views and listeners are never reused for another
        // position.
        holder.setIsRecyclable(false);
        GlideUtil.initImg(context, mData.get(position).getImgPath(), holder.ad);
        holder.ad.setOnClickListener(new Ad_click_listener(context, mData.get(position), 41));
        if(can_close) {
            holder.close.setVisibility(View.VISIBLE);
            holder.close.setOnClickListener(new Ad_close_listener(context, mData.get(position), new Ad_close_listener.CloseListener() {
                @Override
                public void onClose() {
                    // Removes by the position captured at bind time. notifyDataSetChanged rebinds
                    // all rows so their captured positions stay current. The list must support
                    // remove.
                    mData.remove(position);
                    notifyDataSetChanged();
                }
            }));
        }else {
            holder.close.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list.
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ad, close;

        public MyViewHolder(View view) {
            super(view);

            ad = view.findViewById(R.id.ad);
            ViewGroup.LayoutParams layoutParams = ad.getLayoutParams();
            // Height is (screen width − density × 20) / 4. For example, width 1080 with density 3
            // gives (1080 − 60) / 4 = 255 px. The context must be a BaseActivity, or the cast
            // throws.
            layoutParams.height = (int) ((((BaseActivity) context).getScreenWidth() - ((BaseActivity) context).getScreenDensity() * 20.0F) / 4.0);
            ad.setLayoutParams(layoutParams);
            close = view.findViewById(R.id.close);
        }
    }

}
