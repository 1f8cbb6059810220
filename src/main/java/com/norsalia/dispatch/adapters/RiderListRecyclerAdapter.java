/*
 * Shows a list of riders and reports a tapped row to an optional RiderClickListener. Each row
 * shows a name, a job number, a phone number and a coloured work-state badge. The adapter holds
 * the caller's list by reference: loadMore appends to that same list, and getItemCount reads its
 * size. Each row is inflated from R.layout.dialog_rider, and the holder's constructor looks up its
 * views.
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
import com.norsalia.dispatch.beans.ChangeRiderBean;

import java.util.List;

public class RiderListRecyclerAdapter extends RecyclerView.Adapter<RiderListRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<ChangeRiderBean.ResultBean.ListBean> riderList;
    private LayoutInflater mInflater;
    private RiderClickListener riderClickListener;

    public RiderListRecyclerAdapter(Context context, List<ChangeRiderBean.ResultBean.ListBean> riderList) {
        this.context = context;
        this.riderList = riderList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the list passed to the constructor, so the caller's list grows too;
     * notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void loadMore(List<ChangeRiderBean.ResultBean.ListBean> newList) {
        riderList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's; onBindViewHolder uses this context
        // to resolve the badge colours.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_rider, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RiderListRecyclerAdapter.MyViewHolder holder, final int position) {

        final ChangeRiderBean.ResultBean.ListBean rider=riderList.get(position);
        holder.riderName.setText(rider.getName());
        holder.workNum.setText("工号：" + rider.getJobNum());
        holder.phone.setText(rider.getPhone());
        //1=上班 2=忙碌 其他=下班
        if (rider.getJobStatus().equals("1")) {
            holder.workStateTv.setText("上班");
            holder.workStateTv.setBackgroundResource(R.drawable.shape_round2_59a40f_bg);
            holder.workStateTv.setTextColor(ContextCompat.getColor(context, R.color.color_59a40f));
        } else if (rider.getJobStatus().equals("2")) {
            holder.workStateTv.setText("忙碌");
            holder.workStateTv.setBackgroundResource(R.drawable.shape_round2_ff5148_bg);
            holder.workStateTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff5148));
        } else {
            holder.workStateTv.setText("下班");
            holder.workStateTv.setBackgroundResource(R.drawable.shape_round2_999999_bg);
            holder.workStateTv.setTextColor(ContextCompat.getColor(context, R.color.color_606060));
        }
        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // after binding still gets taps. The rider captured here supplies the phone number and
        // rider id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRiderClickListener()!=null){
                    getRiderClickListener().riderClick(rider.getPhone(),rider.getRiderId());
                }
            }
        });
    }


    /**
     * Returns null until setRiderClickListener is called; row taps check for that and do nothing.
     */
    public RiderClickListener getRiderClickListener() {
        return riderClickListener;
    }

    public void setRiderClickListener(RiderClickListener riderClickListener) {
        this.riderClickListener = riderClickListener;
    }

    @Override
    public int getItemCount() {
        return riderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView riderName,workStateTv,workNum,phone;

        private MyViewHolder(View view) {
            super(view);
            riderName=view.findViewById(R.id.rider_name);
            workStateTv=view.findViewById(R.id.work_state_tv);
            workNum=view.findViewById(R.id.work_num);
            phone=view.findViewById(R.id.phone);
        }
    }

    public interface RiderClickListener {
        void riderClick(String phone,String riderid);
    }

}
