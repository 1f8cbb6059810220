/*
 * Shows a list of guide entries, each a title row that folds and unfolds a body whose text is
 * passed through Tools.getHtmlStr. Tapping the title row toggles the ExpandableLinearLayout. Its
 * state listener then rotates the arrow and shows or hides the more layout, so the visuals follow
 * the layout's own expand state. A tap on the whole row passes the entry's bean to the
 * ShopItemClickListener, if one is set. Every position uses the same view type and layout.
 */
package com.norsalia.dispatch.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.ExpandableLinearLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.NewGuideBean;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

public class NewGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The single view type returned for every position.
     */
    private static final int NORMAL_SHOP = 2;//门店
    private Context mContext;
    private LayoutInflater mInflater;
    private List<NewGuideBean> mGuideList;
    private ShopItemClickListener shopItemClickListener;

    public NewGuideAdapter(Context mContext, List<NewGuideBean> mGuideList) {
        this.mContext = mContext;
        this.mGuideList = mGuideList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_new_guide, parent, false);
        return new ShopListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check always passes, since onCreateViewHolder only creates ShopListViewHolder.
        if (holder instanceof ShopListViewHolder) {
            final ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            // Final copies let the listeners below reach this holder and bean. New listeners
            // replace the old ones on each bind, so a recycled holder reports its current entry.
            final NewGuideBean guideBean = mGuideList.get(position);

            shopListViewHolder.titleTv.setText(guideBean.getTitle());
            shopListViewHolder.contentTv.setText(Tools.getHtmlStr(guideBean.getContent()));

            shopListViewHolder.titleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the title row toggles; the state callback below then handles the arrow
                    // and the more layout.
                    shopListViewHolder.activityContentLl.toggle();
                }
            });
            shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean expand) {
                    if (expand) {
                        // Expanding turns the arrow from -90 to 0 and collapsing turns it from 0
                        // to -90. The more layout is visible only while expanded.
                        ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -90, 0).start();
                        shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0, -90).start();
                        shopListViewHolder.moreLayout.setVisibility(View.GONE);
                    }
                }
            });
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(guideBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mGuideList != null ? mGuideList.size() : 0;
    }

    /**
     * 门店列表ViewHolder
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.title_ll)
        LinearLayout titleLl;

        ShopListViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the ButterKnife binding for this holder, which
            // throws if any of the six views is missing.
            ButterKnife.bind(this, view);
        }
    }

    public interface ShopItemClickListener {
        void onClick(NewGuideBean item);
    }

    /**
     * The listener is read at tap time, so one set after binding still receives clicks.
     */
    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_SHOP;
    }

    @Override
    public void onClick(View v) {
    }
}
