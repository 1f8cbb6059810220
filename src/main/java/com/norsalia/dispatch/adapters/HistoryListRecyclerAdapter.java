/*
 * Shows one card per month, each listing that month's day records as inflated child rows inside a
 * plain LinearLayout. Lists longer than three fold to their first three entries. Each month bean
 * carries its own open flag, so the fold state survives scrolling and rebinding. The shared
 * dayList field is the input to setData: onBindViewHolder and the fold toggle both load the
 * month's list into it before calling setData, which rebuilds the child rows. Tapping a child row
 * sends the month string and that row's date string to the OnDateClickListener.
 */
package com.norsalia.dispatch.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.HistoryItemBean;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.ui.ExpandLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryListRecyclerAdapter extends RecyclerView.Adapter<HistoryListRecyclerAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<HistoryListBean> historyMonthList;
    /**
     * Scratch reference to the list of the month being drawn. It is reassigned on each bind and
     * toggle, so it only holds meaning directly before a setData call.
     */
    private List<HistoryItemBean> dayList = new ArrayList<>();
    private HistoryItemRecyclerAdapter historyItemRecyclerAdapter = null;
    private OnDateClickListener mListener = null;
    private boolean isExpand = false;

    /**
     * The inflater is taken once from the constructor context and is used by setData for every
     * child row.
     */
    public HistoryListRecyclerAdapter(Context context, List<HistoryListBean> historyMonthList) {
        this.context = context;
        this.historyMonthList = historyMonthList;
        mInflater = LayoutInflater.from(context);
    }

    public void loadMore(List<HistoryListBean> historyListBeans) {
        historyMonthList.addAll(historyListBeans);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String historyMonth = historyMonthList.get(position).getHistoryMonth();

        if (historyMonth != null) {
            String[] split = historyMonth.split("-");
            if (split.length == 2) {
                holder.monthTv.setText(split[0] + "年" + split[1] + "月");
            }
        }
        dayList = historyMonthList.get(position).getList();
        // A month with a null or empty list clears the day views and fold control a recycled
        // holder had before.
        if (dayList != null && dayList.size() > 0) {
            // Only months with more than three days get the fold control. For example, 5 days show
            // 3 when folded and 5 when open, while 3 days always show all 3 with the control
            // hidden.
            if (dayList.size() > 3) {
                holder.moreLayout.setVisibility(View.VISIBLE);
                // The open flag stored on the bean, not the view, picks the label and arrow angle,
                // so a recycled holder shows the state of the month it is now bound to.
                if (historyMonthList.get(position).isOpen()) {
                    holder.openTv.setText("收起");
                    holder.arrowIv.setRotation(180);
                    setData(holder.activityLl, position, true);
                } else {
                    holder.openTv.setText("全部展开");
                    holder.arrowIv.setRotation(0);
                    setData(holder.activityLl, position, false);
                }
            } else {
                // With three or fewer days the isOpen argument has no effect, because setData
                // shows the whole list whenever it has at most three entries.
                setData(holder.activityLl, position, true);
                holder.moreLayout.setVisibility(View.GONE);
            }
            // The position is captured when bound; the click re-reads that month's list into
            // dayList before toggling so setData works on the right month.
            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dayList = historyMonthList.get(position).getList();
                    if (historyMonthList.get(position).isOpen()) {
                        //缩回去
                        ObjectAnimator.ofFloat(holder.arrowIv, "rotation", -180, 0).start();
                        // Closing animates the arrow from -180 back to 0 and opening animates it
                        // from 0 to 180, matching the fixed 0 and 180 set in onBindViewHolder.
                        holder.openTv.setText("全部展开");
                        // The flag is stored on the bean so that a later rebind of this month
                        // draws the same fold state.
                        historyMonthList.get(position).setOpen(false);
                        setData(holder.activityLl, position, false);
                    } else {
                        //扩大
                        ObjectAnimator.ofFloat(holder.arrowIv, "rotation", 0, 180).start();
                        holder.openTv.setText("收起");
                        historyMonthList.get(position).setOpen(true);
                        setData(holder.activityLl, position, true);
                    }
                }
            });
        } else {
            holder.activityLl.removeAllViews();
            holder.moreLayout.setVisibility(View.GONE);
        }
    }

    /*
    *   折叠逻辑
    * */
    private void setData(LinearLayout linearLayout, int position, boolean isOpen) {
        // Clearing first keeps rows from piling up when the same LinearLayout is refilled on
        // rebind or toggle.
        linearLayout.removeAllViews();
        List<HistoryItemBean> list = new ArrayList<>();
        if (dayList.size() > 3) {
            if (isOpen) {
                list = dayList;
            } else {
                // The folded case copies the first three days into a new list. The open case and
                // short lists use dayList itself without copying.
                for (int i = 0; i < 3; i++) {
                    list.add(dayList.get(i));
                }
            }
        } else {
            list = dayList;
        }
        for (final HistoryItemBean dayBean : list) {
            // With a null root, the row's own root layout attributes are dropped and addView gives
            // it the LinearLayout's default params.
            View view = mInflater.inflate(R.layout.item_history_child, null);
            TextView month = (TextView) view.findViewById(R.id.month_tv);
            TextView num = (TextView) view.findViewById(R.id.num_tv);
            String historyDate = dayBean.getHistoryDate();

            if (historyDate != null) {
                String[] split = historyDate.split("-");
                if (split.length == 2) {
                    month.setText(split[0] + "月" + split[1] + "日");
                }
            }
            num.setText("完成" + dayBean.getOrderCount() + "单");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The month comes from the bound position and the date from the captured bean,
                    // so the listener gets both strings of the tapped day.
                    HistoryListBean historyListBean = historyMonthList.get(position);
                    if (mListener != null) {
                        mListener.onDateClick(historyListBean.getHistoryMonth(), dayBean.getHistoryDate());
                    }
                }
            });
            linearLayout.addView(view);
        }
    }


    /**
     * 使用接口回调形式
     *
     * @param listener
     */
    public void setOnItemClickListener(OnDateClickListener listener) {
        // Sets the listener that setData's child rows call on tap; with none set, taps do nothing.
        this.mListener = listener;
    }

    /**
     * 接口
     */
    public interface OnDateClickListener {
        void onDateClick(String historyMonth, String historyDate);
    }

    @Override
    public int getItemCount() {
        return historyMonthList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView monthTv;
        RecyclerView recyclerView;
        ExpandLinearLayout activityContentLl;
        LinearLayout moreLayout;
        TextView openTv;
        ImageView arrowIv;
        LinearLayout activityLl;

        private MyViewHolder(View view) {
            super(view);
            monthTv = (TextView) view.findViewById(R.id.month_tv);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            activityContentLl = (ExpandLinearLayout) view.findViewById(R.id.activity_content_ll);
            moreLayout = (LinearLayout) view.findViewById(R.id.more_layout);
            openTv = (TextView) view.findViewById(R.id.open_tv);
            arrowIv = (ImageView) view.findViewById(R.id.arrow_img);
            activityLl = (LinearLayout) view.findViewById(R.id.activity_ll);
            init();
        }

        private void init() {
            // Uses the adapter's context field, which onCreateViewHolder sets to the parent's
            // context just before constructing the holder.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
        }
    }
}
