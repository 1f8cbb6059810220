package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;

import com.norsalia.dispatch.R;

/**
 * 加载中弹框
 */
public class LoadingUtils {

    /**
     * A small centred spinner with "加载中..." that a touch outside does not close (the back key
     * still does). The caller shows and dismisses it.
     */
    public static Dialog LoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.view_loading_dialog);
        // Only outside touches are blocked. The dialog stays cancelable, so the back key still
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
