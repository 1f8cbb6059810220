package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.BillBean;

import java.util.List;

/**
 * Adapter for the rider's bill by month. Each row's date is "yyyy-MM"; the row shows it as
 * "yyyy年M月" with the month's income, order count and settlement state, and a tap reports the year
 * and "M月" to the listener.
 */
public class BillListRecyclerAdapter extends RecyclerView.Adapter<BillListRecyclerAdapter.MyViewHolder> {

    private List<BillBean> billBeans;
    /**
     * Stays null until set, and taps are ignored until then.
     */
    private OnDateClickListener mOnDateClickListener = null;

    public BillListRecyclerAdapter(Context context, List<BillBean> billBeans) {
        this.billBeans = billBeans;
    }

    /**
     * Appends to the list passed to the constructor and redraws all rows.
     */
    public void loadMore(List<BillBean> beans) {
        // Changes the caller's list in place, so that list must be mutable.
        billBeans.addAll(beans);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnDateClickListener listener) {
        this.mOnDateClickListener = listener;
    }

    public interface OnDateClickListener {
        void onDateClick(String year, String month);
    }

    /**
     * Splits "yyyy-MM" into the year and the month as "M月", without a leading zero.
     */
    private static String[] yearAndMonth(String date) {
        // The date must contain '-' with a numeric month after it, or this throws. A month part of
        // "07" parses to 7 and gives "7月".
        String[] parts = date.split("-");
        return new String[]{parts[0], Integer.parseInt(parts[1]) + "月"};
    }

    /**
     * A bill row's order count, income and settlement state (status "1": settled), as the month
     * and day lists show them.
     */
    static void showTotals(BillBean bean, TextView countTv, TextView amountTv, TextView statusTv) {
        countTv.setText("共" + bean.getCount() + "单");
        amountTv.setText(bean.getAmount() + "元");
        boolean settled = "1".equals(bean.getStatus());
        statusTv.setText(settled ? "已结算" : "未结算");
        // Uses the colour from statusTv's own context, so this static helper needs no adapter
        // context. Settled is color_59a40f and anything else is color_ff5148.
        statusTv.setTextColor(ContextCompat.getColor(statusTv.getContext(),
                settled ? R.color.color_59a40f : R.color.color_ff5148));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_month, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BillBean bean = billBeans.get(position);
        String[] yearMonth = yearAndMonth(bean.getDate());
        holder.monthTv.setText(yearMonth[0] + "年" + yearMonth[1]);
        showTotals(bean, holder.countTv, holder.amountTv, holder.statusTv);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
        return billBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView monthTv;
        TextView countTv;
        TextView amountTv;
        TextView statusTv;

        private MyViewHolder(View view) {
            super(view);
            monthTv = (TextView) view.findViewById(R.id.month_tv);
            countTv = (TextView) view.findViewById(R.id.count_tv);
            amountTv = (TextView) view.findViewById(R.id.amount_tv);
            statusTv = (TextView) view.findViewById(R.id.status_tv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind, so a row shifted by
                    // loadMore still reports its own month. Taps while the position is unknown are
                    // ignored.
                    int position = getAdapterPosition();
                    if (mOnDateClickListener != null && position != RecyclerView.NO_POSITION) {
                        // Reports the same year and "M月" pair the row displays.
                        String[] yearMonth = yearAndMonth(billBeans.get(position).getDate());
                        mOnDateClickListener.onDateClick(yearMonth[0], yearMonth[1]);
                    }
                }
            });
        }
    }
}
