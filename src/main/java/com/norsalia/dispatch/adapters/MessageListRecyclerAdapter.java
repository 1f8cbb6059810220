/*
 * Shows a list of messages, each with its title and send time coloured by read status, and passes
 * taps to a listener together with the message bean. The adapter works on the caller's list:
 * loadMore appends to it, and notifyMsgHasRead marks one entry read in place and redraws just that
 * row. Click handling lives in the holder, which looks up its current adapter position at tap time
 * rather than at bind time.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.MessageListBean;

import java.util.List;

public class MessageListRecyclerAdapter extends RecyclerView.Adapter<MessageListRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<MessageListBean> messageBeans;
    private OnItemClickListener mOnItemClickListener = null;


    public MessageListRecyclerAdapter(Context context, List<MessageListBean> messageBeans) {
        this.context = context;
        this.messageBeans = messageBeans;
    }

    public void loadMore(List<MessageListBean> beans) {
        messageBeans.addAll(beans);
        notifyDataSetChanged();
    }

    /*
    *   根据index更新当前item的已读未读状态
    * */
    public void notifyMsgHasRead(int position, String messageId) {
        // The item changes only when the id matches the bean at that position, so a position whose
        // row now holds another message is left alone. Negative positions are skipped.
        if (messageBeans != null) {
            int index = position;
            if (index >= 0) {
                MessageListBean messageListBean = messageBeans.get(index);
                if (messageListBean != null) {
                    if (messageId != null && messageId.equals(messageListBean.getMessageId())) {
                        // Status "1" is the read value that onBindViewHolder checks to grey the
                        // title.
                        messageListBean.setStatus("1");
                        notifyItemChanged(position);//更新当前item
                    }
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, and onBindViewHolder uses it for the colour
        // lookups.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.titleTv.setText(messageBeans.get(position).getTitle());
        holder.dateTv.setText(messageBeans.get(position).getSendTime());
        //1为已读
        if ("1".equals(messageBeans.get(position).getStatus())) {
            // Read rows use the lighter colour on the title. The date gets the same colour in both
            // branches, so only the title shows read state.
            holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.dateTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        } else {
            holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.dateTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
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
        void onItemClick(View item, int position, MessageListBean msgBean);
    }


    @Override
    public int getItemCount() {
        return messageBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView dateTv;

        private MyViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            dateTv = (TextView) view.findViewById(R.id.date_tv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION (-1) during layout changes; such a tap is
                    // ignored.
                    if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The bean is read from the list at the same adapter position, so the
                        // listener gets the message currently shown in the tapped row.
                        mOnItemClickListener.onItemClick(v, getAdapterPosition(), messageBeans.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
