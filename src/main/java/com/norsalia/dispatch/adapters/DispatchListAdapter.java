/*
 * Fills a RecyclerView with OrderBean rows in three layouts chosen by order type, one holder class
 * per layout on a shared base holder. onBindViewHolder first fills the views every row has
 * (remarks, countdown, urged and overtime badges). setPartialContent then sets the promise time,
 * distance, stage colours and action-button label from the logistics status. Finally the
 * row-specific fields are filled. Holders attach their click listeners once at creation, and each
 * listener reads the bean at the row's current position and forwards it to the listener set with
 * setListener. Every started countdown is also stored in countDownMap so that cancelAllTimers can
 * stop them together.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.LogisticsStatus;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderListType;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DispatchListAdapter extends RecyclerView.Adapter<DispatchListAdapter.DispatchOrderHolder> {
    /**
     * May be null, in which case getItemCount reports 0. The holders' click handlers read this
     * same reference, so setData also changes what they see.
     */
    private List<OrderBean> list;
    /**
     * Used for the colour lookups and for the contact action sheet; filled from the parent in
     * onCreateViewHolder when null.
     */
    private Context context;
    private OrderListType orderListType;
    private OnClickListener listener;
    /**
     * Keyed by the hashCode of a holder's countdown TextView. Rebinding a recycled holder
     * therefore overwrites its earlier entry instead of adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Colour ints resolved once in the constructor and reused for every span and text colour
     * below.
     */
    private final int COLOR_999999;
    private final int COLOR_FF2422;

    public DispatchListAdapter(Context context, OrderListType orderListType, List<OrderBean> list) {
        this.context = context;
        this.list = list;
        this.orderListType = orderListType;
        countDownMap = new SparseArray<>();
        COLOR_999999 = ContextCompat.getColor(context, R.color.color_999999);
        COLOR_FF2422 = ContextCompat.getColor(context, R.color.color_ff2422);
    }

    /**
     * Swaps in the list reference as given, without copying it, and redraws every row.
     */
    public void setData(OrderListType orderListType, List<OrderBean> list) {
        this.orderListType = orderListType;
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Returns an OrderType ordinal, which onCreateViewHolder compares against. Only WAIMAI and
        // PinTuan are matched explicitly, and every other order type falls through to PAOTUI.
        OrderBean orderBean = list.get(position);
        if (OrderType.WAIMAI.getType().equals(orderBean.getOrderType())){
            return OrderType.WAIMAI.ordinal();
        }else if (OrderType.PinTuan.getType().equals(orderBean.getOrderType())){
            return OrderType.PinTuan.ordinal();
        }else{
            return OrderType.PAOTUI.ordinal();
        }
    }
    @Override
    public DispatchOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context so the call handler always has one to show its action
        // sheet.
        if (null == context) {
            context = parent.getContext();
        }
        // 适配多种布局

       if(viewType==OrderType.WAIMAI.ordinal()){
           // Each layout must contain every id that the shared binding and its own holder's
           // binding require, or the holder constructor throws.
           View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dispatch, parent, false);
           return new WaimaiOrderHolder(itemView);
       }else if(viewType==OrderType.PinTuan.ordinal()){
           View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintuan_dispatch, parent, false);
           return new PinTuanOrderHolder(itemView);
       }else{
           View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paotui_dispatch, parent, false);
           return new PaotuiOrderHolder(itemView);
       }

    }

    @Override
    public void onBindViewHolder(final DispatchOrderHolder holder, int position) {
        final OrderBean orderBean = list.get(position);
        String countdown = orderBean.getCountdown();
        // Holders are recycled, so a timer started for the previous order would keep writing its
        // time into this row. It is cancelled before anything else.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // Reset first, because an earlier bind or onFinish may have hidden it; the branches below
        // hide it again when there is no countdown.
        holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(orderBean.getBuyerRemark())) {
            holder.remarksLayout.setVisibility(View.VISIBLE);
            holder.remarksTv.setText(orderBean.getBuyerRemark());
        } else {
            holder.remarksLayout.setVisibility(View.GONE);
        }
        // countdown holds seconds as a string, so "90" becomes 90000 ms. Empty, non-numeric or
        // non-positive values leave timeLong at 0 and hide the view.
        if (!TextUtils.isEmpty(countdown)) {
            long timeLong = 0L;
            try {
                timeLong = Long.parseLong(countdown) * 1000;
            } catch (NumberFormatException e) {

            }
            if (timeLong > 0) {
                holder.countDownTimer = new CountDownTimer(timeLong, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        String timeStr = TimeTools.getCountTimeByLong(millisUntilFinished);
                        // Expects at least three ':'-separated parts. A first part of "0" or "00"
                        // is dropped, so "00:05:30" shows "05:30" while "01:05:30" stays whole.
                        String[] times = timeStr.split(":");
                        if ("0".equals(times[0]) || "00".equals(times[0])) {
                            timeStr = times[1] + ":" + times[2];
                        } else {
                            timeStr = times[0] + ":" + times[1] + ":" + times[2];
                        }
                        holder.countTimerPickOrderTv.setText(timeStr);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the countdown once it runs out; the next bind of this holder makes
                        // it visible again.
                        holder.countTimerPickOrderTv.setVisibility(View.GONE);
                    }
                }.start();
                // Registered so cancelAllTimers can reach this timer as well.
                countDownMap.put(holder.countTimerPickOrderTv.hashCode(), holder.countDownTimer);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            }
        } else {
            holder.countTimerPickOrderTv.setVisibility(View.GONE);
        }

        // The urged badge shows only when the order is not overtime. With both flags "1", only the
        // overtime badge is visible.
        if ("1".equals(orderBean.getIsUrged()) && !"1".equals(orderBean.getIsOverTime())) {
            holder.urged_type.setVisibility(View.VISIBLE);
        } else {
            holder.urged_type.setVisibility(View.GONE);
        }

        if ("1".equals(orderBean.getIsOverTime())) {
            holder.over_time_type.setVisibility(View.VISIBLE);
        } else {
            holder.over_time_type.setVisibility(View.GONE);
        }
        // Runs before the row-specific branches, which may override what it set, such as the
        // countdown visibility for PinTuan rows.
        setPartialContent(orderBean,holder);
        if(holder instanceof WaimaiOrderHolder){
            WaimaiOrderHolder waimaiOrderHolder= (WaimaiOrderHolder) holder;
            if(orderBean.getIsRefunding() != null && "1".equals(orderBean.getIsRefunding())){
                waimaiOrderHolder.userApplyReturn.setVisibility(View.VISIBLE);
            }else{
                waimaiOrderHolder.userApplyReturn.setVisibility(View.GONE);
            }
            waimaiOrderHolder.checkNumberTv.setText(String.format("核对编号：%s", orderBean.getCheckCode()));
            // Both active statuses show the shop address on these rows.
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                waimaiOrderHolder.shopAddressTv.setVisibility(View.VISIBLE);
                waimaiOrderHolder.shopAddressTv.setText(orderBean.getShopAddress());
            } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
               waimaiOrderHolder.shopAddressTv.setVisibility(View.VISIBLE);
               waimaiOrderHolder.shopAddressTv.setText(orderBean.getShopAddress());
            }


            // An empty receiver name hides its view, so a recycled row shows no stale name.
            if (!TextUtils.isEmpty(orderBean.getRevName())){
                waimaiOrderHolder.revNameTv.setVisibility(View.VISIBLE);
                waimaiOrderHolder.revNameTv.setText(orderBean.getRevName());
            }else {
                waimaiOrderHolder.revNameTv.setVisibility(View.GONE);
            }
            waimaiOrderHolder.shopNameTv.setText(orderBean.getShopName());
            waimaiOrderHolder.receiveLbsTv.setText(orderBean.getLbsName());
            waimaiOrderHolder.receiveAddressTv.setText(orderBean.getRevAddress());

        }else if(holder instanceof PinTuanOrderHolder){
            PinTuanOrderHolder pinTuanOrderHolder= (PinTuanOrderHolder) holder;
            if(orderBean.getIsRefunding() != null && "1".equals(orderBean.getIsRefunding())){
                pinTuanOrderHolder.userApplyReturn.setVisibility(View.VISIBLE);
            }else{
                pinTuanOrderHolder.userApplyReturn.setVisibility(View.GONE);
            }
            // PinTuan rows never show the countdown. A timer started above still runs, but it only
            // updates text in the hidden view until onFinish.
            pinTuanOrderHolder.countTimerPickOrderTv.setVisibility(View.GONE);
            pinTuanOrderHolder.checkNumberTv.setText(String.format("核对编号：%s", orderBean.getCheckCode()));

            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                pinTuanOrderHolder.shopAddressTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.shopAddressTv.setText(orderBean.getShopAddress());
            } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                pinTuanOrderHolder.shopAddressTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.shopAddressTv.setText(orderBean.getShopAddress());
            }

            if (!TextUtils.isEmpty(orderBean.getRevName())){
                pinTuanOrderHolder.revNameTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.revNameTv.setText(orderBean.getRevName());
            }else {
                pinTuanOrderHolder.revNameTv.setVisibility(View.GONE);
            }
            pinTuanOrderHolder.shopNameTv.setText(orderBean.getShopName());
            pinTuanOrderHolder.receiveLbsTv.setText(orderBean.getLbsName());
            pinTuanOrderHolder.receiveAddressTv.setText(orderBean.getRevAddress());
        }else{
            PaotuiOrderHolder paotuiOrderHolder= (PaotuiOrderHolder) holder;
            // INVISIBLE keeps the delay tag's space in the layout when it is hidden.
            paotuiOrderHolder.delayTv.setVisibility("1".equals(orderBean.getIsAcceptTimeOut()) ? View.VISIBLE : View.INVISIBLE);
            paotuiOrderHolder.sendAddressTv.setText(orderBean.getShopAddress());
            paotuiOrderHolder.recerveAddressTv.setText(orderBean.getRevAddress());
            // Treats the literal string "null" like an empty name and hides the sender line.
            if (!TextUtils.isEmpty(orderBean.getShopName())&&!"null".equals(orderBean.getShopName())){
                paotuiOrderHolder.senderTv.setVisibility(View.VISIBLE);
                paotuiOrderHolder.senderTv.setText(orderBean.getShopName());
            }else {
                paotuiOrderHolder.senderTv.setVisibility(View.GONE);
            }

            // Order type "3" gets the 代购 label and every other type on this branch gets 取送件;
            // setPartialContent uses the same "3" check to choose its wording.
            if ("3".equals(orderBean.getOrderType())){
                paotuiOrderHolder.paotuiTv.setText("代购");
            }else {
                paotuiOrderHolder.paotuiTv.setText("取送件");
            }
            paotuiOrderHolder.recerverTv.setText(orderBean.getRevName());
        }
    }


    /**
     * 设置分类具体的内容
     * @param orderBean
     * @param holder
     */
    private void setPartialContent(OrderBean orderBean,DispatchOrderHolder holder){
        // 设置调度类型
        if (DispatchType.TYPE_GRAB.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_GRAB.getTypeName());
        } else if (DispatchType.TYPE_MANUALLY.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        } else if (DispatchType.TYPE_INTELLI.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_INTELLI.getTypeName());
        }
        String str;
        SpannableString spannableString;
        // Waimai and PinTuan rows always show the user-selected time, whereas Paotui rows pick
        // their time by logistics status.
        if(holder instanceof  WaimaiOrderHolder ||holder instanceof PinTuanOrderHolder ){
            if (!TextUtils.isEmpty(orderBean.getUserSelectTime())) {
                // Grey covers the two-character prefix, red covers the time and grey covers the
                // suffix. With time "12:30", the string "要求12:30送达" has length 9 and the spans
                // cover 0-2, 2-7 and 7-9. The offsets assume the prefix is exactly two characters.
                str  = String.format("要求%s送达", orderBean.getUserSelectTime());
                spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getUserSelectTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getUserSelectTime().length() + 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.promiseTimeTv.setText(spannableString);
            }else{
                holder.promiseTimeTv.setText("");
            }
        }else{
            // Paotui rows show pickUpTime while waiting to pick up and estimateTime while waiting
            // to send. Any other status leaves promiseTimeTv unchanged.
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {

                if (!TextUtils.isEmpty(orderBean.getPickUpTime())) {
                    // Order type "3" is worded as a delivery deadline and the others as a pick-up
                    // deadline; both keep the two-character prefix that the span offsets rely on.
                    if ("3".equals(orderBean.getOrderType())){
                        str =  String.format("要求%s送达", orderBean.getPickUpTime());
                    }else {
                        str =  String.format("要求%s取货", orderBean.getPickUpTime());
                    }
                    spannableString = new SpannableString(str);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getPickUpTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getPickUpTime().length() + 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(spannableString);
                }else{
                    holder.promiseTimeTv.setText("");
                }


            } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                if (!TextUtils.isEmpty(orderBean.getEstimateTime())) {
                    // Same three-span split as above, with the time starting at index 2 after the
                    // two-character prefix.
                    str = String.format("预计%s送达", orderBean.getEstimateTime());
                    spannableString = new SpannableString(str);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getEstimateTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getEstimateTime().length() + 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(spannableString);
                }else{
                    holder.promiseTimeTv.setText("");
                }

            }
        }

        // The two stage labels are coloured to mark the current step: the pick-up label is red
        // while waiting to pick up, and the send label is red while waiting to send.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_FF2422);
            holder.sendGoodsTv.setTextColor(COLOR_999999);
            // The distance span is built once and cached on the bean, so later binds of the same
            // bean reuse it without formatting again. Grey covers the two-character prefix and red
            // covers the rest, including the "Km" unit.
            if (null == orderBean.getDistanceSpan()) {
                str = String.format("相距%sKm", Tools.makeDistance(orderBean.getDistance()));
                spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(spannableString);
            }
            holder.distanceTv.setText(orderBean.getDistanceSpan());
            String shopHandoverTime = orderBean.getShopHandoverTime();
            // Matches the operate button's click handler. With no handover time the next tap
            // reports arrival; with one it reports pick-up. setArriveShop stores "0" to move a row
            // into the second state.
            if (TextUtils.isEmpty(shopHandoverTime)) {
                if(holder instanceof WaimaiOrderHolder){
                    holder.operateBtn.setText("已到店");
                }else {
                    holder.operateBtn.setText("已到达");
                }
            } else {
                holder.operateBtn.setText("已取货");
                Long.valueOf(shopHandoverTime);
            }
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_999999);
            holder.sendGoodsTv.setTextColor(COLOR_FF2422);
            if (null == orderBean.getDistanceSpan()) {
                // Uses makeDistanceLimited and a different prefix than the pick-up stage; the span
                // split is the same.
                str = String.format("离你%sKm", Tools.makeDistanceLimited(orderBean.getDistance()));
                spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(spannableString);
            }
            holder.distanceTv.setText(orderBean.getDistanceSpan());
            // For order type "2" the countdown stays hidden while waiting to send; other types
            // keep the visibility chosen in onBindViewHolder (hidden without a countdown).
            if ("2".equals(orderBean.getOrderType())) {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            }
            // In this status the operate button's tap goes to onSendFinishClick.
            holder.operateBtn.setText("已送达");
        }
    }

    /**
     * Cancels each timer still held in countDownMap and leaves the entries in place. Each holder
     * also cancels its own timer when it is rebound.
     */
    public void cancelAllTimers() {
        if (null == countDownMap) {
            return;
        }
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.valueAt(i);
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == list ? 0 : list.size();
    }

    /**
     * Acts only when the bean at position is the very instance the caller passes, so a reply
     * arriving after the list was replaced or reordered does not mark a different row. position
     * must be within the list, since list.get runs before that check. Setting the handover time to
     * "0" makes it non-empty, so the rebound row shows the pick-up label and its next operate tap
     * calls onPickGoodsClick.
     */
    public void setArriveShop(int position, OrderBean orderBean) {
        if (null != list) {
            OrderBean tempBean = list.get(position);
            if (null != tempBean && tempBean == orderBean) {
                tempBean.setShopHandoverTime("0");
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Row callbacks. Each one receives the adapter position at tap time and the bean read from
     * list at that position, except onCallClick, which gets the chosen phone number and the bean's
     * logistics id.
     */
    public interface OnClickListener {
        void onArriveShopClick(int pos, OrderBean orderBean);

        void onPickGoodsClick(int pos, OrderBean orderBean);

        void onSendFinishClick(int pos, OrderBean orderBean);

        void onCallClick(String phoneNum, String orderId);

        void onErrorClick(int pos, OrderBean orderBean);

        void onItemClick(int pos, OrderBean orderBean);
        void onChangeClick(int pos, OrderBean orderBean);
    }

    public OnClickListener getListener() {
        return listener;
    }

    /**
     * Every handler reads this field at click time, so it can be set or replaced after holders
     * exist; while it is null, taps do nothing.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Base holder with the views that every row layout shares. The click handlers read the bean at
     * the current adapter position when clicked, not at bind time, and ignore a tap while that
     * position is unknown (NO_POSITION, during a layout change).
     */
    class DispatchOrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.over_time_type)
        TextView over_time_type;
        @BindView(R.id.urged_type)
        TextView urged_type;
        @BindView(R.id.promise_time_tv)
        TextView promiseTimeTv;
        @BindView(R.id.order_receive_type)
        TextView orderReceiveType;
        @BindView(R.id.operate_btn)
        TextView operateBtn;
        @BindView(R.id.time_tick_tv)
        Chronometer timeTickTv;
        @BindView(R.id.get_goods_tv)
        TextView getGoodsTv;
        @BindView(R.id.send_goods_tv)
        TextView sendGoodsTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.call_tv)
        TextView callTv;
        TextView changeOrder;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.counttimer_pickorder_tv)
        TextView countTimerPickOrderTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;
        /**
         * Also filled by the base binding class from user_apply_return, though it carries no
         * annotation.
         */
        TextView userApplyReturn;
        /**
         * The timer currently driving this row's countdown, which onBindViewHolder cancels before
         * starting a new one.
         */
        public CountDownTimer countDownTimer;



        public DispatchOrderHolder(View itemView) {
            super(itemView);
            // Binding must come before initView, which dereferences the bound views to attach
            // listeners; in the other order they would still be null.
            ButterKnife.bind(this, itemView);
            initView();
        }

        private void initView() {
            // Picks the callback with the same rules setPartialContent uses for the button label.
            // A status other than the two active ones makes the tap do nothing.
            operateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                        if (TextUtils.isEmpty(orderBean.getShopHandoverTime())) {
                            if (listener != null) {
                                listener.onArriveShopClick(getAdapterPosition(), orderBean);
                            }
                        } else {
                            if (listener != null) {
                                listener.onPickGoodsClick(getAdapterPosition(), orderBean);
                            }
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                        if (listener != null) {
                            listener.onSendFinishClick(getAdapterPosition(), orderBean);
                        }
                    }
                }
            });

            callTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // strlist holds the raw phone numbers in the same order as the sheet items, so
                    // the tapped item's index maps straight back to a number.
                    final List<String> strlist = new ArrayList<>();
                    final OrderBean orderBean = list.get(getAdapterPosition());
                    // This local list shadows the adapter's list for the rest of the handler,
                    // which is why the bean is read from the adapter's list just above.
                    List<SheetItemBean> list=new ArrayList<>();
                    if(!TextUtils.isEmpty(orderBean.getRevPhoneNum())){
                        list.add(new SheetItemBean("用户:"+ orderBean.getRevPhoneNum(), R.color.color_34AEFF));
                        strlist.add(orderBean.getRevPhoneNum());
                    }
                    if(!TextUtils.isEmpty(orderBean.getSendPhoneNum())){
                        String sendPhoneNum=orderBean.getSendPhoneNum();
                        //判断是否有多个，有的话分割弹出
                        if(sendPhoneNum.indexOf(",")!=-1){
                            // A comma-separated shop number is split into numbered entries. For
                            // example, "a,b" yields the items 商家1:a and 商家2:b and adds a and b to
                            // strlist.
                            String[] telStr=sendPhoneNum.split(",");
                            for (int i = 0; i < telStr.length; i++) {
                                list.add(new SheetItemBean( "商家" + (i+1) + ":" + telStr[i], R.color.color_34AEFF));
                                strlist.add(telStr[i]);
                            }

                        }else{
                            list.add(new SheetItemBean( "商家:" + orderBean.getSendPhoneNum(), R.color.color_34AEFF));
                            strlist.add(orderBean.getSendPhoneNum());
                        }
                    }


                    // When neither phone number is present, the sheet is shown with an empty item
                    // list.
                    Tools.showActionAccountSheet(context, "",new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Subtracting one maps which onto strlist, so the sheet's
                                    // first item corresponds to which equal to 1.
                                    String phoneNum = strlist.get(which - 1);
                                    if (listener != null) {
                                        listener.onCallClick(phoneNum, orderBean.getLogisticsId());
                                    }

                                }
                            },list);
                }
            });
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (listener != null) {
                        listener.onErrorClick(getAdapterPosition(), orderBean);
                    }
                }
            });
            // A tap anywhere on the content area reports the whole row to onItemClick.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), orderBean);
                    }
                }
            });

            // Uses the base changeOrder field. The subclasses declare their own field of the same
            // name, which their binding classes fill with the same view.
            changeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (listener != null) {
                        listener.onChangeClick(getAdapterPosition(), orderBean);
                    }
                }
            });
        }
    }

    /**
     * Row for the WAIMAI layout. Its own userApplyReturn field is the one onBindViewHolder toggles
     * for these rows.
     */
    class WaimaiOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.rev_name_lin)
        LinearLayout rev_name_lin;
        TextView changeOrder;
        @BindView(R.id.user_apply_return)
        TextView userApplyReturn;

        WaimaiOrderHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for the PinTuan layout. It declares no userApplyReturn, so the refund tag in
     * onBindViewHolder uses the base field.
     */
    class PinTuanOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.rev_name_lin)
        LinearLayout rev_name_lin;
        TextView changeOrder;
        PinTuanOrderHolder(View view) {
            super(view);
        }
    }
    /**
     * Row used for every order type other than WAIMAI and PinTuan.
     */
    class PaotuiOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.delayTv)
        TextView delayTv;
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.receiverTv)
        TextView recerverTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.receiveAddressTv)
        TextView recerveAddressTv;
        @BindView(R.id.paotuiTv)
        TextView paotuiTv;
        TextView changeOrder;


        public PaotuiOrderHolder(View itemView) {
            super(itemView);
        }

    }
}
