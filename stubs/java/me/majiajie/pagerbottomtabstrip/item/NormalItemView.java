/**
 * Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), which no registry serves:
 * the plain tab, an icon over a title, both switching between their default and checked look, with
 * a red badge at the icon's top right: the message number, or a dot.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds in code a 24 dp icon over a 12 sp title, with a red rounded badge offset 24 dp right of
 * the top centre. update swaps the icon and title colour whenever the checked state or a colour
 * changes, and skips the icon while its drawable id is 0. A positive message number takes priority
 * over the dot, so setHasMessage(true) shows nothing new while a number is set. Both text colours
 * start as the same blue, so checking a tab changes only its icon until a colour setter is called.
 */
public class NormalItemView extends BaseTabItem {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView badgeView;
    private int defaultDrawable;
    private int checkedDrawable;
    private int textDefaultColor = 0xff56abe4;
    private int textCheckedColor = 0xff56abe4;
    private boolean checked;
    private int messageNumber;
    private boolean hasMessage;

    public NormalItemView(Context context) {
        this(context, null);
    }

    public NormalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        int iconSize = (int) (24 * density + 0.5f);
        column.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        column.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setTextColor(0xffffffff);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        int padding = (int) (4 * density + 0.5f);
        badgeView.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xfff44336);
        background.setCornerRadius(8 * density);
        badgeView.setBackground(background);
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = (int) (24 * density + 0.5f);
        badgeParams.topMargin = (int) (2 * density + 0.5f);
        addView(badgeView, badgeParams);
    }

    /** Sets the icons (default and checked) and the title. */
    public void initialize(@DrawableRes int drawableRes, @DrawableRes int checkedDrawableRes, String title) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        titleView.setText(title);
        update();
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        update();
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        update();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        update();
    }

    @Override
    public void setMessageNumber(int number) {
        messageNumber = number;
        updateBadge();
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        updateBadge();
    }

    private void update() {
        int res = checked ? checkedDrawable : defaultDrawable;
        if (res != 0) {
            iconView.setImageResource(res);
        }
        titleView.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }

    private void updateBadge() {
        float density = getResources().getDisplayMetrics().density;
        LayoutParams params = (LayoutParams) badgeView.getLayoutParams();
        if (messageNumber > 0) {
            // Counts above 99 are capped, so 150 shows "99+".
            badgeView.setText(messageNumber > 99 ? "99+" : String.valueOf(messageNumber));
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = (int) (16 * density + 0.5f);
            badgeView.setMinWidth(params.height);
            badgeView.setVisibility(VISIBLE);
        } else if (hasMessage) {
            badgeView.setText("");
            params.width = (int) (8 * density + 0.5f);
            params.height = params.width;
            badgeView.setMinWidth(0);
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
        badgeView.setLayoutParams(params);
    }
}
