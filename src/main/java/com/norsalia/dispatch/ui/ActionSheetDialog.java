/*
 * Builds a bottom choice sheet around a plain Dialog. The constructor inflates the layout and
 * wires the cancel row; callers then chain setTitle and addSheetItem, and show displays the sheet.
 * Row numbers come from the itemCount field, so they follow the order in which addSheetItem is
 * called, which Tools.showActionAccountSheet relies on.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.dispatch.R;

/**
 * Bottom sheet of choices: an optional title, one row per added item and a cancel row. A tap on
 * a row dismisses the sheet, then calls that row's listener with the row's position counted
 * from 1. Not a Dialog itself, so setTitle and addSheetItem can return the sheet for chaining.
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        /**
         * which is the position of the tapped row, counted from 1 in the order the rows were
         * added.
         */
        void onClick(int which);
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView titleTv;
    private final LinearLayout itemsLl;
    /**
     * Rows added so far; the next row gets itemCount + 1 as its number.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        titleTv = (TextView) view.findViewById(R.id.action_sheet_title_tv);
        itemsLl = (LinearLayout) view.findViewById(R.id.action_sheet_items_ll);
        TextView cancelTv = (TextView) view.findViewById(R.id.action_sheet_cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; no item listener hears it.
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // The window is adjusted after setContentView so the sheet sits at the bottom, spans the
        // full width and is only as tall as its rows.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public ActionSheetDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, OnSheetItemClickListener listener) {
        // Rows added without a colour get a fixed default colour resource.
        return addSheetItem(text, R.color.color_34AEFF, listener);
    }

    public ActionSheetDialog addSheetItem(String text, @ColorRes int colorRes, final OnSheetItemClickListener listener) {
        itemCount++;
        // The number is copied into a final local so each row's click handler keeps its own value;
        // the third row added always reports 3.
        final int which = itemCount;
        // Inflating against itemsLl without attaching gives the row layout params for that
        // container before addView adds it.
        TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.view_action_sheet_item, itemsLl, false);
        row.setText(text);
        row.setTextColor(ContextCompat.getColor(context, colorRes));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first and the listener runs after; with a null listener the tap
                // only closes the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemsLl.addView(row);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
