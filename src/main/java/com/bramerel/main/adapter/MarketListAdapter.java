/*
 * Renders market price rows. A row whose aliasId is "-1" becomes a slot hosting a nested
 * RecyclerView driven by the shared AdvertisementAdapter. Every other row shows alias, range,
 * price, change and date, with font sizes chosen by text length. Tapping a normal row opens
 * PriceDetailActivity with the numeric aliasId as the sortId extra. The list is held by reference
 * and swapped by updateData.
 */
package com.bramerel.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.R;
import com.bramerel.main.PriceDetailActivity;
import com.bramerel.main.entity.MarketPrice;

import java.util.ArrayList;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.MyViewHolder> {
    private ArrayList<MarketPrice> mData;
    private Context context;
    AdvertisementAdapter advertisementAdapter;
    View footerView;

    public View getFooterView() {
        return footerView;
    }

    public MarketListAdapter(ArrayList<MarketPrice> mData, Context context, AdvertisementAdapter advertisementAdapter) {
        this.mData = mData;
        this.context = context;
        this.advertisementAdapter = advertisementAdapter;

    }

    /**
     * Stores the reference and redraws every row. MainActivity passes the same list it refills.
     */
    public void updateData(ArrayList<MarketPrice> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MarketListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_price_item, parent, false);
        return new MarketListAdapter.MyViewHolder(view);
    }

    /**
     * Passes the id as an int extra under "sortId".
     */
    private void toMarketPriceDetail(int id) {
        Intent intent = new Intent(context, PriceDetailActivity.class);
        intent.putExtra("sortId", id);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(MarketListAdapter.MyViewHolder holder, int position) {
        // Holders are never recycled, because rows switch between the ad slot and the price
        // layout.
        holder.setIsRecyclable(false);
        // getAliasId must not be null, since equals is called on it.
        if (mData.get(position).getAliasId().equals("-1")) {
            holder.priceLay.setVisibility(View.GONE);
            holder.advertisementRecyclerView.setVisibility(View.VISIBLE);

            // Each bind of an ad slot gives the nested list a new vertical layout manager,
            // attached to the one shared adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
            holder.advertisementRecyclerView.setLayoutManager(linearLayoutManager);
            holder.advertisementRecyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.advertisementRecyclerView.setAdapter(advertisementAdapter);
        } else {
            holder.priceLay.setVisibility(View.VISIBLE);
            // The id is parsed only on click, so a non-numeric aliasId throws
            // NumberFormatException at that point.
            holder.priceLay.setOnClickListener(view -> toMarketPriceDetail(Integer.valueOf(mData.get(position).getAliasId())));
            String alias = mData.get(position).getAlias();
            // An alias longer than 7 characters gets size 10. For example, 8 characters gives 10,
            // and 7 gives 12.
            if (alias != null && alias.length() > 7)
                holder.sortname.setTextSize(10);
            else holder.sortname.setTextSize(12);
            holder.sortname.setText(alias);
            // A null or empty range shows a dash placeholder at size 16. Otherwise text over 12
            // characters gets 11, else 13.
            if (mData.get(position).getRange() == null || mData.get(position).getRange().length() == 0) {
                holder.range.setText("— —");
                holder.range.setTextSize(16);
            } else {
                holder.range.setText(mData.get(position).getRange());
                if (mData.get(position).getRange().length() > 12)
                    holder.range.setTextSize(11);
                else holder.range.setTextSize(13);
            }

            holder.price.setText(mData.get(position).getPrice());
            // getPrice must be non-null. A price longer than 5 characters, such as "123.45", gets
            // size 13, else 14.
            if (mData.get(position).getPrice().length() > 5)
                holder.price.setTextSize(13);
            else holder.price.setTextSize(14);

            holder.updown.setText(mData.get(position).getUpDown());
            // The change must parse as a double, or NumberFormatException is thrown. Positive
            // values get one colour and a "+" prefix, negative values another colour, and zero
            // opaque black.
            double upDown = Double.parseDouble(mData.get(position).getUpDown());

            if (upDown > 0) {
                holder.updown.setTextColor(0xFFFC1B04);
                holder.updown.setText("+" + mData.get(position).getUpDown());
            } else if (upDown < 0)
                holder.updown.setTextColor(0xFF08D569);
            else
                holder.updown.setTextColor(0xFF000000);
            // Length is measured after any "+" is added. So "+1.25" (5 characters) gets 14, and
            // "+12.50" (6 characters) gets 13.
            if (holder.updown.getText().length() > 5)
                holder.updown.setTextSize(13);
            else holder.updown.setTextSize(14);

            // Drops the first five characters, so a 10-character date keeps its last 5. A date
            // shorter than 5 characters throws StringIndexOutOfBoundsException.
            holder.date.setText(mData.get(position).getDate().substring(5));
        }
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list.
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sortname, range, price, updown, date;

        RecyclerView advertisementRecyclerView;
        LinearLayout priceLay;

        public MyViewHolder(View view) {
            super(view);

            advertisementRecyclerView = view.findViewById(R.id.childRecyclerView);
            priceLay = view.findViewById(R.id.priceLay);

            sortname = view.findViewById(R.id.market_sort_name);
            range = view.findViewById(R.id.avg_price);
            price = view.findViewById(R.id.market_price);
            updown = view.findViewById(R.id.market_updown);
            date = view.findViewById(R.id.market_date);
        }
    }

}
