/*
 * Shows one day's order history in a RecyclerView. Position 0 is a summary header built from the
 * InfoBean counts and amounts, and every later position p shows oneDayOrders.get(p - 1), which is
 * why getItemCount is the list size plus one. getItemViewType picks a layout from each order's
 * type string, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it in.
 * A row tap reports the order's logistics id to OnItemClickListener. The call button opens an
 * action sheet of phone numbers and passes the chosen one to Oncall. The context field is replaced
 * with the parent's context on every holder creation and is then used for colors and for the
 * sheet.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.OrderListBean;
import com.norsalia.dispatch.beans.OrderListResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself is the View.OnClickListener attached to order rows when they are created.
 */
public class OneDayHistoryListAdapter extends RecyclerView.Adapter<OneDayHistoryListAdapter.HistoryOrderHolder> implements View.OnClickListener{
    /**
     * Stays null until setOnItemClickListener runs; every click path checks for null before
     * calling it.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;
    /**
     * The caller's list object is kept, not copied, so loadMore appends to the caller's list too.
     * It must not be null, because getItemCount calls size on it.
     */
    private List<OrderListBean> oneDayOrders;
    /**
     * May be null; in that case the header row keeps whatever text its layout already shows.
     */
    private OrderListResultBean.ResultBean.InfoBean info = null;

    public OneDayHistoryListAdapter(Context context,List<OrderListBean> oneDayOrders,OrderListResultBean.ResultBean.InfoBean info) {
        this.context = context;
        this.oneDayOrders = oneDayOrders;
        this.info = info;
    }


    /**
     * Receives the logistics id of the tapped order, not its position.
     */
    public static interface OnItemClickListener {
        void onItemClick(String  orderId);
    }

    /**
     * notifyDataSetChanged rebinds every row, the header included, even though only the tail
     * changed.
     */
    public void loadMore(List<OrderListBean> list){
        oneDayOrders.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * View types are OrderType ordinals, so onCreateViewHolder must compare against the same
     * ordinals.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return OrderType.ALL.ordinal();
        }else {
            // Position 0 is the header, so order rows start at list index 0 from position 1.
            OrderListBean orderListBean = oneDayOrders.get(position-1);
            if (OrderType.WAIMAI.getType().equals(orderListBean.getOrderType())){
                return OrderType.WAIMAI.ordinal();
            }else if (OrderType.PinTuan.getType().equals(orderListBean.getOrderType())){
                return OrderType.PinTuan.ordinal();
            }else {
                // Any type string matching neither the takeaway nor the group type falls into the
                // errand layout, including a null type.
                return OrderType.PAOTUI.ordinal();
            }
        }
    }

    /**
     * The header is not given the adapter as click listener; order rows are.
     */
    @Override
    public HistoryOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context. Later color lookups and the call sheet therefore
        // use the RecyclerView's context.
        context = parent.getContext();
        if (viewType == OrderType.ALL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_order_num, parent, false);
            return new AllHolder(view);
        }else if (viewType == OrderType.WAIMAI.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, parent, false);
            // This listener is replaced in onBindViewHolder, which sets its own click listener on
            // itemView for each order row.
            view.setOnClickListener(this);
            return new WaimaiHolder(view);
        }else if (viewType == OrderType.PinTuan.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintuan_history_order, parent, false);
            view.setOnClickListener(this);
            return new PintuanHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paotui_history_order, parent, false);
            view.setOnClickListener(this);
            return new PaotuiHolder(view);
        }



    }

    /**
     * Exactly one instanceof branch applies per holder. Each order branch reads the bean at
     * position - 1 and rewrites all its views, because recycled holders still carry the previous
     * row's text.
     */
    @Override
    public void onBindViewHolder(HistoryOrderHolder holder, int position) {
        if (holder instanceof AllHolder){
            if (info!=null){
                AllHolder allHolder = (AllHolder) holder;
                // W counts and bounties go to the w views, T to the r views and P to the p views.
                // For example, a WCount of 5 shows as 共5笔.
                allHolder.wOrderNum.setText("共"+info.getWCount()+"笔");
                allHolder.wOrderMoney.setText(info.getWBounty()+"元");
                allHolder.rOrderNum.setText("共"+info.getTCount()+"笔");
                allHolder.rOrderMoney.setText(info.getTBounty()+"元");
                allHolder.pOrderNum.setText("共"+info.getPCount()+"笔");
                allHolder.pOrderMoney.setText(info.getPBounty()+"元");
            }
        }

        if (holder instanceof  WaimaiHolder){
            // The bean is final so the click listeners created below can capture it.
            final OrderListBean orderListBean = oneDayOrders.get(position-1);
            WaimaiHolder waimaiHolder = (WaimaiHolder) holder;
            waimaiHolder.selectTime.setText("完成时间 "+orderListBean.getCompleteTime());
            waimaiHolder.useTime.setText("用时"+orderListBean.getUseTime()+"分钟");
            waimaiHolder.disDistance.setText("配送距离："+orderListBean.getDisDistance()+"km");
            // The kilometre string is scaled to metres: "3.5" becomes 3500.0, and the text
            // "3500.0" is passed on. A malformed distance depends on MoneyUtils.getBigDecimal.
            double dis = MoneyUtils.getBigDecimal(orderListBean.getDisDistance()).doubleValue()*1000;
            Tools.makeDistanceLimited(String.valueOf(dis));
            waimaiHolder.distanceTv.setText("核对编号：" + orderListBean.getCheckCode());
            // getIsTimeOut must not be null, since equals is called on it. A value other than 0, 1
            // or 2 leaves moreTv with the text and color from the holder's previous row.
            String isTimeOut = orderListBean.getIsTimeOut();
            if (isTimeOut.equals("1")){
                waimaiHolder.moreTv.setText("超时");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(context,R.color.color_ff2422));
            } else if (isTimeOut.equals("0")){
                waimaiHolder.moreTv.setText("未超时");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
            } else if (isTimeOut.equals("2")){
                waimaiHolder.moreTv.setText("订单已关闭");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
            }


            // These are three independent checks; an unknown dispatch type leaves the previous
            // row's label in place.
            String dispatch_type = orderListBean.getDispatchType();
            if (dispatch_type.equals(DispatchType.TYPE_GRAB.getType())){
                waimaiHolder.dispatch_type.setText("抢单");
            }
            if (dispatch_type.equals(DispatchType.TYPE_MANUALLY.getType())){
                waimaiHolder.dispatch_type.setText("人工派单");
            }
            if (dispatch_type.equals(DispatchType.TYPE_INTELLI.getType())){
                waimaiHolder.dispatch_type.setText("智能派单");
            }

            // The label is only set for type "1"; any other value keeps the old text.
            if ("1".equals(orderListBean.getOrderType())){
                waimaiHolder.order_type.setText("外卖");
            }
            // The span is built once per bean and cached on it, so later binds of the same order
            // reuse it. For "3.5", the value is 相距3.5Km, length 7: [0,2) and [5,7) are colored
            // 333333 and [2,5) is colored ff2422.
            if (orderListBean.getDistanceSpan()==null){
                String value = "相距" + orderListBean.getDisDistance() + "Km";
                SpannableString span = new SpannableString(value);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_333333)), 0,
                        2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The end index is length minus 2, so the red part covers exactly the distance
                // digits between the two-character prefix and the Km suffix.
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_ff2422)), 2,
                        value.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_333333)),
                        value.length() - 2, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                orderListBean.setDistanceSpan(span);
            }
            waimaiHolder.distance.setText(orderListBean.getDistanceSpan());
            waimaiHolder.yuji.setText("预计收入：" + "\u00a5"+orderListBean.getBounty());

            waimaiHolder.shopName.setText(orderListBean.getSendName());
            String sendAddress = orderListBean.getSendAddress();
            waimaiHolder.shopAddress.setText(sendAddress);
            waimaiHolder.shopAddress.setVisibility(View.VISIBLE);
            waimaiHolder.userHome.setText(orderListBean.getRevLbsAddress());
            waimaiHolder.userAddress.setText(orderListBean.getRevAddress());
            // The tag holds the list index, not the adapter position; the adapter's onClick reads
            // it back.
            waimaiHolder.itemView.setTag(position-1);
            // A new listener is created on every bind so that it calls with the bean of the
            // current row.
            waimaiHolder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(orderListBean);
                }
            });
            // This replaces the adapter-level listener set in onCreateViewHolder. Taps go straight
            // to mOnItemClickListener with this row's logistics id.
            waimaiHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
                    }
                }
            });
        }
        // Same steps as the takeaway branch, with the group-order label and layout.
        if(holder instanceof PintuanHolder){
            final OrderListBean orderListBean = oneDayOrders.get(position - 1);
            PintuanHolder pintuanHolder = (PintuanHolder) holder;
            pintuanHolder.selectTime.setText("完成时间 " + orderListBean.getCompleteTime());
            pintuanHolder.useTime.setText("用时" + orderListBean.getUseTime() + "分钟");
            pintuanHolder.disDistance.setText("配送距离：" + orderListBean.getDisDistance() + "km");
            double dis = MoneyUtils.getBigDecimal(orderListBean.getDisDistance()).doubleValue() * 1000;
            Tools.makeDistanceLimited(String.valueOf(dis));
            pintuanHolder.distanceTv.setText("核对编号：" + orderListBean.getCheckCode());
            String isTimeOut = orderListBean.getIsTimeOut();
            if (isTimeOut.equals("1")) {
                pintuanHolder.moreTv.setText("超时");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            } else if (isTimeOut.equals("0")) {
                pintuanHolder.moreTv.setText("未超时");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            } else if (isTimeOut.equals("2")) {
                pintuanHolder.moreTv.setText("订单已关闭");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            }

            String dispatch_type = orderListBean.getDispatchType();
            if (dispatch_type.equals(DispatchType.TYPE_GRAB.getType())) {
                pintuanHolder.dispatch_type.setText("抢单");
            }
            if (dispatch_type.equals(DispatchType.TYPE_MANUALLY.getType())) {
                pintuanHolder.dispatch_type.setText("人工派单");
            }
            if (dispatch_type.equals(DispatchType.TYPE_INTELLI.getType())) {
                pintuanHolder.dispatch_type.setText("智能派单");
            }

            // Only type "4" gets the group label; other values keep the recycled text.
            if ("4".equals(orderListBean.getOrderType())) {
                pintuanHolder.order_type.setText("拼团");
            }
            // The same cached, three-colored distance span is used as in the takeaway rows.
            if (orderListBean.getDistanceSpan()==null){

                String value = "相距" + orderListBean.getDisDistance() + "Km";
                SpannableString span = new SpannableString(value);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_333333)), 0,
                        2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_ff2422)), 2,
                        value.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_333333)),
                        value.length() - 2, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                orderListBean.setDistanceSpan(span);
            }
            pintuanHolder.distance.setText(orderListBean.getDistanceSpan());

            pintuanHolder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(orderListBean);
                }
            });

            // The bounty is shown after the ¥ sign with no formatting.
            pintuanHolder.yuji.setText("预计收入：" + "\u00a5" + orderListBean.getBounty());

            pintuanHolder.shopName.setText(orderListBean.getSendName());
            String sendAddress = orderListBean.getSendAddress();
            pintuanHolder.shopAddress.setText(sendAddress);
            pintuanHolder.shopAddress.setVisibility(View.VISIBLE);
            pintuanHolder.userHome.setText(orderListBean.getRevLbsAddress());
            pintuanHolder.userAddress.setText(orderListBean.getRevAddress());
            pintuanHolder.itemView.setTag(position - 1);
            pintuanHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
                    }
                }
            });
        }else if (holder instanceof PaotuiHolder){
            final OrderListBean orderListBean = oneDayOrders.get(position-1);
            PaotuiHolder paotuiHolder = (PaotuiHolder) holder;
            paotuiHolder.orderFinishTimeTv.setText("完成时间 "+orderListBean.getCompleteTime());//订单完成时间
            paotuiHolder.userClaimPickUpTimeTv.setText("用时" + orderListBean.getUseTime() + "分钟");// 用时
            paotuiHolder.disDistance.setText("配送距离：" + orderListBean.getDisDistance() + "km");//距离字符串
            double dis = MoneyUtils.getBigDecimal(orderListBean.getDisDistance()).doubleValue()*1000;
            Tools.makeDistanceLimited(String.valueOf(dis));//用户距离
            // distanceTv is hidden on every errand bind, and the errand branch never makes it
            // visible again.
            paotuiHolder.distanceTv.setVisibility(View.GONE);

            // getIsAcceptTimeOut must not be null. Values other than 0, 1 and 2 leave
            // historyStatus as it was from the previous row.
            String isAcceptTimeOut = orderListBean.getIsAcceptTimeOut();// 是否拿件超时
            if (isAcceptTimeOut.equals("1")) {
                paotuiHolder.historyStatus.setText("取货超时");
                paotuiHolder.historyStatus.setTextColor(ContextCompat.getColor(context,R.color.color_ff2422));
            } else if (isAcceptTimeOut.equals("0")) {
                paotuiHolder.historyStatus.setText("未超时");
                paotuiHolder.historyStatus.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
            } else if (isAcceptTimeOut.equals("2")) {
                paotuiHolder.historyStatus.setText("订单已关闭");
                paotuiHolder.historyStatus.setTextColor(ContextCompat.getColor(context,R.color.color_ff2422));
            }


            if (orderListBean.getDistanceSpan()==null){
                String value = "相距" + orderListBean.getDisDistance() + "Km";
                SpannableString span = new SpannableString(value);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_333333)), 0,
                2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_ff2422)), 2,
                value.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_333333)),
                value.length() - 2, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderListBean.setDistanceSpan(span);
            }
            paotuiHolder.distance.setText(orderListBean.getDistanceSpan());

            String type = orderListBean.getDispatchType();//派单类型
            if (type.equals(DispatchType.TYPE_GRAB.getType())){
                paotuiHolder.dispatchType.setText("抢单");
            }
            if (type.equals(DispatchType.TYPE_MANUALLY.getType())){
                paotuiHolder.dispatchType.setText("人工派单");
            }
            if (type.equals(DispatchType.TYPE_INTELLI.getType())){
                paotuiHolder.dispatchType.setText("智能派单");
            }
            // Types "2" and "3" get their own labels; any other type keeps the recycled text.
            if ("2".equals(orderListBean.getOrderType())){
                paotuiHolder.order_type.setText("取送件");
            }
            if ("3".equals(orderListBean.getOrderType())){
                paotuiHolder.order_type.setText("代购");
            }

            // A blank sender name or the literal text "null" hides the view, and the else branch
            // makes sure a recycled row does not show an old name.
            if (!TextUtils.isEmpty(orderListBean.getSendName())&&!"null".equals(orderListBean.getSendName())){
                paotuiHolder.senderTv.setText(orderListBean.getSendName());
                paotuiHolder.senderTv.setVisibility(View.VISIBLE);
            }else {
                paotuiHolder.senderTv.setVisibility(View.GONE);
            }

            paotuiHolder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(orderListBean);
                }
            });


            paotuiHolder.yuji.setText("预计收入：" + "\u00a5" + orderListBean.getBounty());
            // getTv, line, sendTv and arrowIv are bound to the holder but are not changed here.
            paotuiHolder.sendAddressTv.setText(orderListBean.getSendAddress());//订单起始点
            paotuiHolder.receiverTv.setText(orderListBean.getRevName());//收件人姓名
            paotuiHolder.receiveAddressTv.setText(orderListBean.getRevAddress());//订单终点地址
            paotuiHolder.itemView.setTag(position-1);
            paotuiHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
                    }
                }
            });
        }
    }

    /**
     * tellList holds the labels shown in the sheet and strlist holds the matching numbers. Both
     * are appended in the same order, so index i in one matches index i in the other.
     */
    public void call(OrderListBean orderListBean) {
        List<SheetItemBean> tellList = new ArrayList<>();//拨打电话
        final List<String > strlist = new ArrayList<>();
        // The receiver's number, when present, is always the first entry.
        if (!TextUtils.isEmpty(orderListBean.getRevPhone())) {
            tellList.add(new SheetItemBean("用户:" + orderListBean.getRevPhone(), R.color.color_34AEFF));
            strlist.add(orderListBean.getRevPhone());
        }
        if (!TextUtils.isEmpty(orderListBean.getSendPhoneNum())){
            String sendPhoneNum = orderListBean.getSendPhoneNum();
            // Comma-separated shop numbers get 1-based labels. Receiver "999" and shop "111,222"
            // give labels for 999, 111 and 222 in that order. String.split drops trailing empty
            // parts, so "111," still goes through this branch but yields one entry.
            if (sendPhoneNum.indexOf(",")!=-1){
                String[] split = sendPhoneNum.split(",");
                for (int i=0;i<split.length;i++){
                    tellList.add(new SheetItemBean("商家"+(i+1)+":" + split[i], R.color.color_34AEFF));
                    strlist.add(split[i]);
                }
            }else{
                tellList.add(new SheetItemBean("商家:" + orderListBean.getSendPhoneNum() , R.color.color_34AEFF));
                strlist.add(orderListBean.getSendPhoneNum());
            }
        }



        // The sheet is shown even when both numbers are empty, in which case it has no entries.
        Tools.showActionAccountSheet(context,"", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // which is treated as 1-based, so picking the first entry (which = 1) reads
                // strlist index 0.
                String callNumber = strlist.get(which-1);
                if(getOncall()!=null){
                    getOncall().click(callNumber);
                }
            }
        }, tellList);
    }

    /**
     * Common base type so the adapter's generic parameter can hold all four holder kinds.
     */
    public class HistoryOrderHolder extends RecyclerView.ViewHolder {
        public HistoryOrderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header holder; its views are looked up with findViewById, and a missing id leaves the field
     * null.
     */
    public class AllHolder extends HistoryOrderHolder {
        TextView wOrderNum;
        TextView wOrderMoney;
        TextView rOrderNum;
        TextView rOrderMoney;
        TextView pOrderNum;
        TextView pOrderMoney;

        /**
         * The constructor is private, so only code inside the adapter creates it; that happens in
         * onCreateViewHolder.
         */
        private AllHolder(View itemView) {
            super(itemView);
            wOrderNum = (TextView) itemView.findViewById(R.id.w_order_num);
            wOrderMoney = (TextView) itemView.findViewById(R.id.w_order_money);
            rOrderNum = (TextView) itemView.findViewById(R.id.r_order_num);
            rOrderMoney = (TextView) itemView.findViewById(R.id.r_order_money);
            pOrderNum = (TextView) itemView.findViewById(R.id.p_order_num);
            pOrderMoney = (TextView) itemView.findViewById(R.id.p_order_money);
        }
    }

    /**
     * Holder for takeaway rows; every field is looked up with findViewById and stays null if the
     * layout lacks its id.
     */
    public class WaimaiHolder extends HistoryOrderHolder {
        TextView selectTime;
        TextView shopName;
        TextView shopAddress;
        TextView userHome;
        TextView userAddress;
        TextView moreTv;
        TextView useTime;
        TextView distanceTv;
        TextView dispatch_type;//派单类型
        TextView call_tv;
        TextView yuji;
        TextView distance;
        TextView disDistance;//配送距离
        TextView order_type;



        private WaimaiHolder(View itemView) {
            super(itemView);
            selectTime = (TextView) itemView.findViewById(R.id.select_time);
            shopName = (TextView) itemView.findViewById(R.id.shop_name);
            shopAddress = (TextView) itemView.findViewById(R.id.shop_address);
            userHome = (TextView) itemView.findViewById(R.id.user_home);
            userAddress = (TextView) itemView.findViewById(R.id.user_address);
            moreTv = (TextView) itemView.findViewById(R.id.more_time);
            useTime = (TextView) itemView.findViewById(R.id.use_time);
            distanceTv = (TextView) itemView.findViewById(R.id.distance_tv);
            dispatch_type = (TextView) itemView.findViewById(R.id.dispatch_type);
            disDistance = (TextView)itemView.findViewById(R.id.disdistance);
            order_type = (TextView)itemView.findViewById(R.id.order_type);
            call_tv = (TextView)itemView.findViewById(R.id.call_tv);
            yuji = (TextView)itemView.findViewById(R.id.yuji);
            distance = (TextView)itemView.findViewById(R.id.distance);
        }
    }

    /**
     * Holder for group-order rows, with the same fields and lookups as the takeaway holder.
     */
    public class PintuanHolder extends HistoryOrderHolder {
        TextView selectTime;
        TextView shopName;
        TextView shopAddress;
        TextView userHome;
        TextView userAddress;
        TextView moreTv;
        TextView useTime;
        TextView distanceTv;
        TextView dispatch_type;//派单类型
        TextView call_tv;
        TextView yuji;
        TextView distance;
        TextView disDistance;//配送距离
        TextView order_type;


        private PintuanHolder(View itemView) {
            super(itemView);
            selectTime = (TextView) itemView.findViewById(R.id.select_time);
            shopName = (TextView) itemView.findViewById(R.id.shop_name);
            shopAddress = (TextView) itemView.findViewById(R.id.shop_address);
            userHome = (TextView) itemView.findViewById(R.id.user_home);
            userAddress = (TextView) itemView.findViewById(R.id.user_address);
            moreTv = (TextView) itemView.findViewById(R.id.more_time);
            useTime = (TextView) itemView.findViewById(R.id.use_time);
            distanceTv = (TextView) itemView.findViewById(R.id.distance_tv);
            dispatch_type = (TextView) itemView.findViewById(R.id.dispatch_type);
            disDistance = (TextView) itemView.findViewById(R.id.disdistance);
            order_type = (TextView) itemView.findViewById(R.id.order_type);
            call_tv = (TextView) itemView.findViewById(R.id.call_tv);
            yuji = (TextView) itemView.findViewById(R.id.yuji);
            distance = (TextView) itemView.findViewById(R.id.distance);
        }
    }


    /**
     * Holder for errand rows; it is the only holder that calls ButterKnife.bind, so the annotated
     * fields must be non-private.
     */
    class PaotuiHolder extends HistoryOrderHolder{
        @BindView(R.id.disdistance)
        TextView disDistance;//配送距离
        @BindView(R.id.order_type)
        TextView order_type;//订单类型
        @BindView(R.id.orderFinishTimeTv)
        TextView orderFinishTimeTv;//完成时间
        @BindView(R.id.distance_tv)
        TextView  distanceTv ;
        @BindView(R.id.dispatch_type)
        TextView  dispatchType ;  // 派单类型(抢单 人工 智能)
        @BindView(R.id.get_tv)
        TextView  getTv ;  // "取"字文本框
        @BindView(R.id.line)
        View line;  // 取件虚线分隔
        @BindView(R.id.send_tv)
        TextView sendTv  ; // "送"字文本框
        @BindView(R.id.sendAddressTv)
        TextView  sendAddressTv ;// 取货地址
        @BindView(R.id.senderTv)
        TextView  senderTv ;// 商家名称
        @BindView(R.id.receiveAddressTv)
        TextView  receiveAddressTv ;// 收货人地址
        @BindView(R.id.receiverTv)
        TextView   receiverTv ;// 收件人姓名
        @BindView(R.id.arrow_iv)
        ImageView  arrowIv ;//右边箭头图标
        @BindView(R.id.userClaimPickUpTimeTv)
        TextView  userClaimPickUpTimeTv ; // 用时
        @BindView(R.id.history_status)
        TextView  historyStatus ; // 订单历史完成状态
        /**
         * call_tv has no annotation here, but the matching binder class assigns it during
         * ButterKnife.bind.
         */
        TextView call_tv;
        TextView yuji;
        TextView distance;
        PaotuiHolder(View itemView) {
            super(itemView);
            // bind must run before the lookups below, since it uses the same item view and fails
            // if any required id is missing.
            ButterKnife.bind(this,itemView);
            yuji = (TextView)itemView.findViewById(R.id.yuji);
            distance = (TextView)itemView.findViewById(R.id.distance);
        }
    }

    /**
     * Runs only if a row still has this adapter as its listener. onBindViewHolder replaces it for
     * every order row it binds.
     */
    @Override
    public void onClick(View v) {
        // The tag is the list index that onBindViewHolder stored, and it is unboxed from Integer.
        int position = (int) v.getTag();
        // Index 0 is skipped here, so this path never reports the first order in the list.
        if (oneDayOrders!=null&&position!=0){
            OrderListBean orderListBean = oneDayOrders.get(position);
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The extra 1 is the summary header at position 0.
     */
    @Override
    public int getItemCount() {
        return oneDayOrders.size()+1;
    }

    /**
     * Public and nullable; call checks getOncall before passing it a number.
     */
    public Oncall oncall;

    public void setOncall(Oncall oncall) {
        this.oncall = oncall;
    }

    public Oncall getOncall() {
        return oncall;
    }

    /**
     * click receives the raw number string chosen from the call sheet.
     */
    public interface Oncall {
        void click(String tell);
    }
}
