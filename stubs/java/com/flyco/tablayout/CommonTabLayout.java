/**
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves. CommonTabLayout is
 * a row of equal-width tabs made from setTabData: each shows its icon (when the entity has one)
 * and title, with an underline and darker text on the current tab. A tap on a tab makes it current
 * and calls onTabSelect, or onTabReselect when it already was; setCurrentTab moves the selection
 * without calling the listener. showMsg puts a red badge with the number (a dot for 0 or less) next
 * to a tab's title; hideMsg removes it.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xff333333;
    private static final int COLOR_UNSELECTED = 0xff999999;
    private static final int COLOR_INDICATOR = 0xff2196f3;
    private static final int COLOR_BADGE = 0xfff44336;

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<View> tabViews = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes go only to LinearLayout, so colours and sizes stay fixed here, while
        // FlycoTabLayout reads its tl_ attributes from XML to style the text, the indicator and
        // the icons.
        setOrientation(HORIZONTAL);
    }

    /**
     * Any list is taken, and an empty one leaves a row with no tabs, while FlycoTabLayout throws
     * IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = createTab(tabEntities.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    /** Shows a badge on the tab: the number, or a dot when num is 0 or less. */
    public void showMsg(int position, int num) {
        // The position must be a valid index here, or the list lookup throws, while FlycoTabLayout
        // moves a position past the end to the last tab.
        TextView badge = (TextView) tabViews.get(position).findViewWithTag("badge");
        float density = getResources().getDisplayMetrics().density;
        LayoutParams params = (LayoutParams) badge.getLayoutParams();
        if (num > 0) {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = (int) (16 * density + 0.5f);
            badge.setMinWidth(params.height);
        } else {
            badge.setText("");
            params.width = (int) (8 * density + 0.5f);
            params.height = params.width;
            badge.setMinWidth(0);
        }
        badge.setLayoutParams(params);
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        tabViews.get(position).findViewWithTag("badge").setVisibility(GONE);
    }

    private View createTab(CustomTabEntity entity) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        if (entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0) {
            ImageView icon = new ImageView(context);
            icon.setTag("icon");
            int size = (int) (20 * density + 0.5f);
            LayoutParams iconParams = new LayoutParams(size, size);
            iconParams.rightMargin = (int) (4 * density + 0.5f);
            row.addView(icon, iconParams);
        }
        TextView title = new TextView(context);
        title.setTag("title");
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setGravity(Gravity.CENTER);
        row.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView badge = new TextView(context);
        badge.setTag("badge");
        badge.setTextColor(0xffffffff);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        int padding = (int) (4 * density + 0.5f);
        badge.setPadding(padding, 0, padding, 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(COLOR_BADGE);
        badgeBackground.setCornerRadius(8 * density);
        badge.setBackground(badgeBackground);
        badge.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeParams.leftMargin = (int) (3 * density + 0.5f);
        row.addView(badge, badgeParams);

        tab.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));

        View indicator = new View(context);
        indicator.setTag("indicator");
        indicator.setBackgroundColor(COLOR_INDICATOR);
        tab.addView(indicator, new LayoutParams((int) (30 * density + 0.5f), (int) (2 * density + 0.5f)));
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            ((TextView) tab.findViewWithTag("title")).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.findViewWithTag("indicator").setVisibility(selected ? VISIBLE : INVISIBLE);
            ImageView icon = (ImageView) tab.findViewWithTag("icon");
            if (icon != null) {
                CustomTabEntity entity = tabEntities.get(i);
                int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                if (res != 0) {
                    icon.setImageResource(res);
                } else {
                    icon.setImageDrawable(null);
                }
            }
        }
    }
}
