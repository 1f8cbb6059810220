/*
 * Shows one row per day of a month's bill: the date as received, then, through
 * BillListRecyclerAdapter.showTotals, the order count as "共N单", the income followed by "元" and the
 * settled or unsettled label with its colour. Unlike the month list, it has no loadMore and no
 * click listener, and it accepts a null list.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.BillBean;

import java.util.List;

/**
 * Adapter for one month's bill: a row per day with its income, its order count and whether it is
 * settled (status "1").
 */
public class BillDayAdapter extends RecyclerView.Adapter<BillDayAdapter.MyViewHolder> {

    private List<BillBean> billBeans;

    public BillDayAdapter(Context context, List<BillBean> billBeans) {
        this.billBeans = billBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_day, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BillBean bean = billBeans.get(position);
        holder.dateTv.setText(bean.getDate());
        // Sharing showTotals keeps the count, income and status format the same in the month and
        // day lists.
        BillListRecyclerAdapter.showTotals(bean, holder.countTv, holder.amountTv, holder.statusTv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return billBeans == null ? 0 : billBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv;
        TextView countTv;
        TextView amountTv;
        TextView statusTv;

        private MyViewHolder(View view) {
            super(view);
            dateTv = (TextView) view.findViewById(R.id.date_tv);
            countTv = (TextView) view.findViewById(R.id.count_tv);
            amountTv = (TextView) view.findViewById(R.id.amount_tv);
            statusTv = (TextView) view.findViewById(R.id.status_tv);
        }
    }
}
