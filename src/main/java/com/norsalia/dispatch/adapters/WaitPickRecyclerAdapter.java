/*
 * Lists orders waiting to be picked up, using one of two row layouts chosen by order type, and
 * sends row actions back through listeners. getItemViewType maps the takeout type to one view type
 * and every other type to the errand type. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the shared fields and then the type-specific ones. Rows flagged as
 * transfer requests show refuse and agree controls in place of the pick button. Pick, refuse and
 * agree taps go to the PickerOrderListener, and a tap on the whole row goes to the
 * OnItemClickListener with the position kept in the row's tag.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

public class WaitPickRecyclerAdapter extends RecyclerView.Adapter<WaitPickRecyclerAdapter.OrderHolder> implements View.OnClickListener{

    private Context context;
    /**
     * Held by reference, so loadMore appends into whatever list the caller supplied.
     */
    private List<WaitPickBean> waitPickBeans;
    private Handler mHandler;
    private OnItemClickListener mOnItemClickListener = null;
    private SparseArray<CountDownTimer> countDownMap;

    public WaitPickRecyclerAdapter(Context context, List<WaitPickBean> waitPickBeans, Handler mHandler) {
        this.context = context;
        this.waitPickBeans = waitPickBeans;
        this.mHandler = mHandler;

        countDownMap = new SparseArray<>();
    }

    public PickerOrderListener getPickerOrderListener() {
        return pickerOrderListener;
    }

    public void setPickerOrderListener(PickerOrderListener pickerOrderListener) {
        this.pickerOrderListener = pickerOrderListener;
    }

    /**
     * Swaps in the new list by reference and rebinds all rows; later loadMore calls append into
     * this list.
     */
    public void setData(List<WaitPickBean> waitPickBeans) {
        this.waitPickBeans = waitPickBeans;
        notifyDataSetChanged();
    }

    /**
     * A null page is ignored. With no current list, the page becomes the list; otherwise its items
     * are appended. Either way every row is rebound.
     */
    public void loadMore(List<WaitPickBean> waitPickBeans) {
        if (waitPickBeans != null) {
            if (this.waitPickBeans == null) {
                this.waitPickBeans = waitPickBeans;
                notifyDataSetChanged();
            } else {
                getItemCount();
                this.waitPickBeans.addAll(waitPickBeans);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Cancels each non-null timer in countDownMap without removing the entries, so the map still
     * holds them afterwards. A null map returns at once.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0 ; i < size ; i++){
            CountDownTimer cdt = countDownMap.valueAt(i);
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        WaitPickBean waitPickBean = waitPickBeans.get(position);
        if(OrderType.WAIMAI.getType().equals(waitPickBean.getOrderType()))
            return OrderType.WAIMAI.ordinal();
        else
            return OrderType.PAOTUI.ordinal();
    }

    @Override
    public OrderHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == OrderType.WAIMAI.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wait_pick, parent, false);
            // The adapter itself handles row clicks; onClick reads the position from the tag that
            // onBindViewHolder sets.
            view.setOnClickListener(this);
            return new WaimaiOrderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paotui_wait_pick, parent, false);
            view.setOnClickListener(this);
            return new PaotuiHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final OrderHolder holder, final int position) {
        holder.selectTime.setText(waitPickBeans.get(position).getUserSelectTime());
        String goShopDistance = String.format("%sKm", Tools.makeDistanceLimited(waitPickBeans.get(position).getToShopDistance()));
        holder.getDistanceTv.setText(goShopDistance);
        String goUserDistance = String.format("%sKm", Tools.makeDistanceLimited(waitPickBeans.get(position).getToUserDistance()));
        holder.sendDistanceTv.setText(goUserDistance);
        if (holder instanceof WaimaiOrderHolder) {  //外卖辅助信息填充
            final WaimaiOrderHolder wmHolder = (WaimaiOrderHolder) holder;
            wmHolder.selectTimeKeywords.setText("送达");
            wmHolder.shopName.setText(waitPickBeans.get(position).getShopName());
            wmHolder.shopAddress.setText(waitPickBeans.get(position).getShopAddress());
            wmHolder.userHome.setText(waitPickBeans.get(position).getLbsName());
            wmHolder.userAddress.setText(waitPickBeans.get(position).getRevAddress());
            // The pick label and its listener are set again on every bind, because a recycled row
            // may last have shown another order.
            wmHolder.countTimerPickOrderTv.setText(context.getString(R.string.pick));
            // On a tap, the list is read with the position captured at bind time. The tap is
            // dropped when no PickerOrderListener is set.
            wmHolder.countTimerPickOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPickerOrderListener() != null) {
                        getPickerOrderListener().pickOrderResult(waitPickBeans.get(position));
                    }
                }
            });
        } else if (holder instanceof PaotuiHolder) {    //跑腿辅助信息填充
            PaotuiHolder ptHolder = (PaotuiHolder) holder;
            // Type "3" gets the purchase label with the delivery keyword, "2" the pickup-and-send
            // label with the pickup keyword, and "4" the group-buy label with the delivery
            // keyword. For any other type, neither view is set here, so both keep the text they
            // already had.
            if ("3".equals(waitPickBeans.get(position).getOrderType())) {
                ptHolder.paotuiTv.setText("代购");
                ptHolder.selectTimeKeywords.setText("送达");
            }else if("2".equals(waitPickBeans.get(position).getOrderType())){
                ptHolder.paotuiTv.setText("取送件");
                ptHolder.selectTimeKeywords.setText("取货");
            }
            else if("4".equals(waitPickBeans.get(position).getOrderType())){
                ptHolder.paotuiTv.setText("拼团");
                ptHolder.selectTimeKeywords.setText("送达");
            }
            ptHolder.sendAddress.setText(waitPickBeans.get(position).getShopAddress());
            ptHolder.receiveAddress.setText(waitPickBeans.get(position).getRevAddress());
            ptHolder.countTimerPickOrderTv.setText(context.getString(R.string.pick));
            ptHolder.countTimerPickOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPickerOrderListener() != null) {
                        getPickerOrderListener().pickOrderResult(waitPickBeans.get(position));
                    }
                }
            });
        }
        // TextUtils.equals also takes a null isTurn, which gives the else branch. Both branches
        // set all three visibilities, so a recycled row never keeps the layout of its previous
        // order.
        if (TextUtils.equals("1", waitPickBeans.get(position).getIsTurn())) {
            holder.countTimerPickOrderTv.setVisibility(View.GONE);
            holder.opera_layout.setVisibility(View.VISIBLE);
            holder.rider_name_tv.setVisibility(View.VISIBLE);
            // A null or empty rider name leaves the line blank. Otherwise the transfer-request
            // suffix is appended, so a name X shows as "X的转单请求".
            holder.rider_name_tv.setText(TextUtils.isEmpty(waitPickBeans.get(position).getRiderName()) ? "" : waitPickBeans.get(position).getRiderName() + "的转单请求");
            holder.refuse_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getPickerOrderListener() != null) {
                        getPickerOrderListener().refuse(waitPickBeans.get(position));
                    }
                }
            });
            holder.agree_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getPickerOrderListener() != null) {
                        getPickerOrderListener().agree(waitPickBeans.get(position));
                    }
                }
            });
        } else {
            holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
            holder.rider_name_tv.setVisibility(View.GONE);
            holder.opera_layout.setVisibility(View.GONE);
        }
        // Rewritten on every bind so that onClick receives the position of the item this row
        // currently shows.
        holder.itemView.setTag(position);

    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return waitPickBeans.size();
    }

    /**
     * The constructor passes the holder to ButterKnife.bind, which picks the binding class by the
     * holder's runtime class. A WaimaiOrderHolder or PaotuiHolder therefore also gets its extra
     * views bound.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        TextView getDistanceTv;
        TextView sendDistanceTv;
        TextView selectTime;
        TextView selectTimeKeywords;
        TextView refuse_tv;
        TextView agree_tv;
        TextView rider_name_tv;
        RelativeLayout opera_layout;
        TextView countTimerPickOrderTv;
        CountDownTimer countDownTimer;

        OrderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for takeout rows inflated from item_wait_pick, with the shop and user text views that
     * onBindViewHolder fills.
     */
    class WaimaiOrderHolder extends OrderHolder {

        TextView shopAddress;
        TextView userAddress;
        TextView shopName;
        TextView userHome;

        WaimaiOrderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for every non-takeout row, inflated from item_paotui_wait_pick.
     */
    class PaotuiHolder extends OrderHolder {

        TextView sendAddress;
        TextView receiveAddress;
        TextView paotuiTv;

        PaotuiHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 定义回调接口
     */
    public interface OnItemClickListener {
        /**
         * position is the value onBindViewHolder stored in the tapped row's tag.
         */
        void onItemClick(View view,int position);
    }

    /**
     * Null until setPickerOrderListener is called; every pick, refuse and agree tap checks it and
     * is dropped while it is null.
     */
    private PickerOrderListener pickerOrderListener;

    /**
     * Receives the row's WaitPickBean for three actions: pickOrderResult from the pick button, and
     * refuse and agree from the transfer-request controls.
     */
    public interface PickerOrderListener {
        void pickOrderResult(WaitPickBean waitPickBean);

        void refuse(WaitPickBean waitPickBean);

        void agree(WaitPickBean waitPickBean);
    }


}
