/*
 * Lists a day's orders grouped by delivery distance, one row per DistanceBean, showing the
 * distance text as received and the order count followed by "单". The list is held by reference:
 * loadMore appends to the caller's own list and redraws every row, so the caller sees the added
 * items as well.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.DistanceBean;

import java.util.List;

/**
 * Adapter for a day's orders counted by delivery distance: one row per distance with its count.
 */
public class DistanceRecyclerAdapter extends RecyclerView.Adapter<DistanceRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<DistanceBean> distanceBeans;

    public DistanceRecyclerAdapter(Context context, List<DistanceBean> distanceBeans) {
        this.context = context;
        this.distanceBeans = distanceBeans;
    }

    /**
     * Appends to the list passed to the constructor and redraws all rows.
     */
    public void loadMore(List<DistanceBean> beans) {
        distanceBeans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DistanceBean bean = distanceBeans.get(position);
        holder.distanceTv.setText(bean.getDisDistance());
        // For example, an order count of 12 shows as "12单".
        holder.orderCountTv.setText(bean.getOrderCount() + "单");
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so that list must be non-null by the time the
        // RecyclerView first asks for a count.
        return distanceBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView distanceTv;
        TextView orderCountTv;

        private MyViewHolder(View view) {
            super(view);
            distanceTv = (TextView) view.findViewById(R.id.distance_tv);
            orderCountTv = (TextView) view.findViewById(R.id.order_count_tv);
        }
    }
}
