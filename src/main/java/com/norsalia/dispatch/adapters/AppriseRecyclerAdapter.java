/*
 * Binds the rows of one of two rating lists; the type given to the constructor fixes the layout of
 * every row, with 2 showing a shop label and picture and any other value a user label. Each bind
 * sets every view of the row, including hiding what the type or the bean lacks, so a recycled row
 * carries nothing over from its earlier rating. loadMore grows the caller's list and redraws all
 * rows.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.AppriseBean;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

/**
 * Adapter for the ratings a rider received, from users (type 1) or from shops (type 2). Each row
 * shows who rated (a shop with its picture, a user by name or as anonymous when isAnonymous is
 * "1"), the time, the score, the order type, the text and the pictures that came with it.
 */
public class AppriseRecyclerAdapter extends RecyclerView.Adapter<AppriseRecyclerAdapter.MyViewHolder> {

    private Context context;
    private int layoutRes;
    private List<AppriseBean> appriseBeans;
    /**
     * Fixed per adapter: 2 for shop ratings, any other value for user ratings.
     */
    private int type;

    /**
     * The handler belongs to the screen; the rows send it nothing.
     */
    public AppriseRecyclerAdapter(Context context, int layoutRes, List<AppriseBean> appriseBeans, Handler handler, int type) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.appriseBeans = appriseBeans;
        this.type = type;
    }

    /**
     * Appends to the list passed to the constructor and redraws all rows.
     */
    public void loadMore(List<AppriseBean> beans) {
        appriseBeans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced by the parent's context, so Glide and the dp conversions below use the context
        // of the RecyclerView that hosts the rows.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AppriseBean bean = appriseBeans.get(position);

        // Both branches set the picture's visibility, so a row never keeps a shop picture from an
        // earlier bind.
        if (type == 2) {
            holder.nameTv.setText("商家");
            holder.shopPicIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getShopPic()).into(holder.shopPicIv);
        } else {
            // Only the exact string "1" marks a rating as anonymous; null or any other value shows
            // the plain user label.
            holder.nameTv.setText("1".equals(bean.getIsAnonymous()) ? "匿名用户" : "用户");
            holder.shopPicIv.setVisibility(View.GONE);
        }
        holder.timeTv.setText(bean.getAddTime());

        // The score text is parsed as a float, for example "4.5" gives a rating of 4.5; an empty
        // or null score resets the bar to 0, so a recycled row drops its old score.
        if (!TextUtils.isEmpty(bean.getDispatchScore())) {
            holder.ratingBar.setRating(Float.valueOf(bean.getDispatchScore()));
        } else {
            holder.ratingBar.setRating(0);
        }

        // Codes "1" to "4" map to their order labels; any other value, null included, clears the
        // text so a recycled row does not keep an older label.
        String orderType = bean.getOrderType();
        if ("1".equals(orderType)) {
            holder.orderTypeTv.setText("外卖");
        } else if ("2".equals(orderType)) {
            holder.orderTypeTv.setText("取送件");
        } else if ("3".equals(orderType)) {
            holder.orderTypeTv.setText("代购");
        } else if ("4".equals(orderType)) {
            holder.orderTypeTv.setText("拼团");
        } else {
            holder.orderTypeTv.setText("");
        }

        holder.contentTv.setText(bean.getDispatchContent());

        // The picture row is rebuilt on every bind, so a recycled row never keeps another
        // rating's pictures.
        holder.picturesLl.removeAllViews();
        List<String> pictures = bean.getPictures();
        if (pictures != null && pictures.size() > 0) {
            holder.picturesLl.setVisibility(View.VISIBLE);
            // Pictures are 60 dp squares with a 5 dp right margin; Tools.dip2px converts both to
            // pixels once per bind, not once per picture.
            int size = Tools.dip2px(context, 60);
            int margin = Tools.dip2px(context, 5);
            for (String picture : pictures) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = margin;
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The placeholder colour fills the frame until Glide sets the picture.
                imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f2f2f2));
                holder.picturesLl.addView(imageView);
                Glide.with(context).load(picture).into(imageView);
            }
        } else {
            holder.picturesLl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, which loadMore also grows, so the caller's
        // list and this one are the same object.
        return appriseBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView shopPicIv;
        TextView nameTv;
        TextView timeTv;
        RatingBar ratingBar;
        TextView orderTypeTv;
        TextView contentTv;
        LinearLayout picturesLl;

        private MyViewHolder(View view) {
            super(view);
            shopPicIv = (ImageView) view.findViewById(R.id.shop_pic_iv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            orderTypeTv = (TextView) view.findViewById(R.id.order_type_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            picturesLl = (LinearLayout) view.findViewById(R.id.pictures_ll);
        }
    }
}
