/*
 * Builds a centered dialog from R.layout.notice_change_order with a title, either body text or a
 * phone EditText, and cancel and sure buttons. setContentStr chooses whether the body or the input
 * is visible. It also stores the string that later decides whether a button click dismisses the
 * dialog. A sure click reports through sureBtn when the input is hidden and through surePhone with
 * the typed text when it is visible. The image between the buttons is shown only while both
 * buttons are visible.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.dispatch.R;

/**
 * Variant of NoticeDialog with a phone input. An empty content string shows the input in place of
 * the body text. While the input is shown, the buttons dismiss the dialog; with body text they do
 * not, and the caller closes it.
 */
public class OrderNoticeDialog extends Dialog {

    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;
    /**
     * Phone input; whether it is visible decides which sure callback fires.
     */
    @BindView(R.id.phone_et)
    EditText phoneEt;
    private LayoutInflater mInflater;
    private DialogBtnClickListener dialogBtnClick;
    /**
     * Last value passed to setContentStr. It is null until that call, and TextUtils.isEmpty counts
     * null as empty, so before any call a button click dismisses the dialog.
     */
    private String content;

    public OrderNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public OrderNoticeDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.notice_change_order, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay(); //获取屏幕宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80 percent of the display width, so 864 px on a 1080 px display; height wraps
        // the content.
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    public OrderNoticeDialog setTitleStr(int resourceId, int colorId) {
        if (resourceId != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(resourceId));
            if (colorId!=0){
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(),colorId));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Non-empty text shows the body and hides the input; null or "" shows the input and hides the
     * body.
     */
    public OrderNoticeDialog setContentStr(String content) {
        this.content = content;
        if (!TextUtils.isEmpty(content)) {
            dialogContentTv.setVisibility(View.VISIBLE);
            phoneEt.setVisibility(View.GONE);
            dialogContentTv.setText(content);
        } else {
            phoneEt.setVisibility(View.VISIBLE);
            dialogContentTv.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        // Done after super.show so buttons changed through setBtnVisiable or setBtnTv before
        // showing still decide whether the image appears.
        super.show();
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    public void setBtnTv(int cancelStr, int sureStr) {
        setBtnTv(cancelStr,0,sureStr,0);
    }


    /**
     * An id of 0 hides that button and a color of 0 keeps its color. Exceptions are caught and
     * printed.
     */
    public void setBtnTv(int cancelStr,int cancelColor, int sureStr, int sureColor) {
        try {
            if (cancelStr != 0) {
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(getContext().getString(cancelStr));
                if (cancelColor!=0){
                    cancelTv.setTextColor(ContextCompat.getColor(getContext(),cancelColor));
                }
            } else {
                cancelTv.setVisibility(View.GONE);
            }
            if (sureStr != 0) {
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText(sureStr);
                if (sureColor!=0){
                    sureTv.setTextColor(ContextCompat.getColor(getContext(),sureColor));
                }
            } else {
                sureTv.setVisibility(View.GONE);
            }
            if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
                dialogBtnFg.setVisibility(View.VISIBLE);
            } else {
                dialogBtnFg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface DialogBtnClickListener {
        void sureBtn();

        void cancelBtn();

        /**
         * Receives the EditText text exactly as typed, which may be empty; no trimming or checking
         * is done here.
         */
        void surePhone(String phone);
    }

    public void setDialogBtnClick(DialogBtnClickListener click) {
        dialogBtnClick = click;
    }

    public void setBtnVisiable(boolean cancelBtnVis, boolean sureBtnVis) {
        if (cancelBtnVis){
            cancelTv.setVisibility(View.VISIBLE);
        }else {
            cancelTv.setVisibility(View.GONE);
        }
        if (sureBtnVis){
            sureTv.setVisibility(View.VISIBLE);
        }else {
            sureTv.setVisibility(View.GONE);
        }
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE){
            dialogBtnFg.setVisibility(View.VISIBLE);
        }else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    public void setGravity(int gravity) {
        dialogContentTv.setGravity(gravity);
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                // Example: after setContentStr("x"), a cancel click calls cancelBtn and the dialog
                // stays open until the caller closes it.
                if (TextUtils.isEmpty(content)){
                    dismiss();
                }

                break;
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    // The choice follows the input's visibility at click time, not content. If
                    // setContentStr was never called, it depends on the visibility the layout
                    // gives phoneEt.
                    if (phoneEt.getVisibility() == View.GONE) {
                        dialogBtnClick.sureBtn();
                    } else {
                        dialogBtnClick.surePhone(phoneEt.getText().toString());
                    }
                }
                if (TextUtils.isEmpty(content)){
                    dismiss();
                }

                break;
        }
    }
}
