/*
 * Shows one row per day record, each with a month-day date and a completed-order count, and
 * reports row taps by position to a listener. The adapter keeps the caller's list: loadMore
 * appends into it and redraws every row, while setList only swaps the reference and leaves
 * refreshing to the caller. onBindViewHolder stores each row's position as its view tag, and the
 * one shared onClick handler reads it back.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.HistoryItemBean;

import java.util.List;

public class HistoryItemRecyclerAdapter extends RecyclerView.Adapter<HistoryItemRecyclerAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private List<HistoryItemBean> historyItemBeans;
    private OnItemClickListener mOnItemClickListener = null;


    public HistoryItemRecyclerAdapter(Context context, List<HistoryItemBean> historyItemBeans) {
        this.context = context;
        this.historyItemBeans = historyItemBeans;
    }

    /**
     * Appends into whichever list the constructor or setList supplied, so that list must accept
     * addAll.
     */
    public void loadMore(List<HistoryItemBean> beans) {
        historyItemBeans.addAll(beans);
        notifyDataSetChanged();
    }

    public void setList(List<HistoryItemBean> historyItemBeans) {
        this.historyItemBeans = historyItemBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_child, parent, false);
        view.setOnClickListener(this);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String historyDate = historyItemBeans.get(position).getHistoryDate();

        if (historyDate != null) {
            // A two-part value a-b shows as a月b日. Any other shape leaves the text the view already
            // held.
            String[] split = historyDate.split("-");
            if (split.length == 2) {
                holder.monthTv.setText(split[0] + "月" + split[1] + "日");
            }
        }
        holder.num_tv.setText("完成" + historyItemBeans.get(position).getOrderCount() + "单");
        // The shared onClick casts this tag back to int. It is set again on every bind, so a
        // reused view reports its new position.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {

        //注意这里使用getTag方法获取数据

        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    /**
     * 使用接口回调形式
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 接口
     */
    public interface OnItemClickListener {
        void onItemClick(View item, int position);
    }


    @Override
    public int getItemCount() {
        return historyItemBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView monthTv;
        TextView num_tv;

        private MyViewHolder(View view) {
            super(view);
            monthTv = (TextView) view.findViewById(R.id.month_tv);
            num_tv = (TextView) view.findViewById(R.id.num_tv);
        }
    }
}
