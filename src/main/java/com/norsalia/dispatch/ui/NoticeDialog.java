/*
 * Builds a centered modal dialog from R.layout.view_notice_dialog_view with an optional title,
 * optional body text and up to two buttons, cancel and sure. Each setter shows a view when it gets
 * a nonzero resource id or nonempty text and hides it otherwise. A color id of 0 keeps the view's
 * current color. The image between the buttons is shown only while both buttons are visible:
 * setBtnTv, setBtnVisiable and show recompute it, but setCancelTxtColor and setSureTxtColor do
 * not. A click on either button calls the registered listener, if one is set, and then dismisses
 * the dialog.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.dispatch.R;

public class NoticeDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind inside init, which both constructors reach, so every setter can
     * use these views as soon as construction returns.
     */
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    /**
     * Image shown between the two buttons; its visibility is derived from the buttons and callers
     * never set it directly.
     */
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;
    private LayoutInflater mInflater;
    /**
     * Null until setDialogBtnClick is called; while null, a button click only dismisses the
     * dialog.
     */
    private DialogBtnClickListener dialogBtnClick;

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs after super so that getContext and getWindow already return the dialog's context
        // and window.
        init();
    }

    public NoticeDialog(Context context) {
        // Uses R.style.MyDialogStyle as the default theme.
        this(context, R.style.MyDialogStyle);
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        // Inflating with a null parent drops the layout params of the root element, so the window
        // attributes set below decide the dialog's width.
        View view = mInflater.inflate(R.layout.view_notice_dialog_view, null);
        // Binds against the inflated view before setContentView, so the fields are ready even
        // before the dialog is ever shown.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay(); //获取屏幕宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80 percent of the display width, cut to an int: on a 1080 px wide display, 1080
        // * 0.8 gives 864 px. Height wraps the content.
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Blocks only outside touches; setCancelable is not changed here.
        setCanceledOnTouchOutside(false);
    }

    public void setContent(int contentRes) {
        // A title id of 0 hides the title, so only the body is shown.
        setTitleContent(0, contentRes);
    }

    public void setTitleContent(int titleRes, int contentRes) {
        setTitleContent(titleRes, 0, contentRes, 0);
    }

    /**
     * Title and body are handled independently: an id of 0 hides that view and a nonzero id shows
     * it. Exceptions, such as an unknown resource id, are caught and printed, and any view updated
     * before the failure keeps its new state.
     */
    public void setTitleContent(int titleRes, int titleColorRes, int contentRes, int contentColorRes) {
        try {
            if (titleRes != 0) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleRes);
                if (titleColorRes!=0){
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(),titleColorRes));
                }
            } else {
              dialogTitleTv.setVisibility(View.GONE);
            }
            if (contentRes != 0) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentRes);
                if (contentColorRes!=0){
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(),contentColorRes));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContent(String content) {
        // An empty title hides the title view and leaves only the body.
        setTitleContent("", content);
    }

    public void setTitleContent(String title, String content) {
        setTitleContent(title, 0, content, 0);
    }

    /**
     * For strings, "" is the hide signal. A null title throws at equals; the catch prints the
     * exception, and the content view is then left as it was.
     */
    public void setTitleContent(String title, int titleColorRes, String content, int contentColorRes) {
        try {
            if (!title.equals("")) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(title);
                if (titleColorRes!=0){
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(),titleColorRes));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }
            if (!content.equals("")) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(content);
                if (contentColorRes!=0){
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(),contentColorRes));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so calls can be chained. The image between the buttons is only brought in line
     * later, by show.
     */
    public NoticeDialog setCancelTxtColor(int cancelTxt, int cancelColor) {
        if (cancelTxt != 0) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(getContext().getString(cancelTxt));
            if (cancelColor!=0){
                cancelTv.setTextColor(ContextCompat.getColor(getContext(),cancelColor));
            }
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        return this;
    }

    public NoticeDialog setSureTxtColor(int sureTxt, int sureColor) {
        if (sureTxt != 0) {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(getContext().getString(sureTxt));
            if (sureColor!=0){
                sureTv.setTextColor(ContextCompat.getColor(getContext(),sureColor));
            }
        } else {
            sureTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Same visibility and color rules as setTitleContent, but for the title alone, and the dialog
     * is returned for chaining.
     */
    public NoticeDialog setTitleStr(int resourceId, int colorId) {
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

    public NoticeDialog setContentStr(int resourceId, int colorId) {
        if (resourceId != 0) {
            dialogContentTv.setVisibility(View.VISIBLE);
            dialogContentTv.setText(getContext().getString(resourceId));
            if (colorId!=0){
                dialogContentTv.setTextColor(ContextCompat.getColor(getContext(),colorId));
            }
        } else {
            dialogContentTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Shows the body even for an empty string and leaves its text color unchanged.
     */
    public NoticeDialog setContentStr(String content) {
        dialogContentTv.setVisibility(View.VISIBLE);
        dialogContentTv.setText(content);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Recomputed after super.show so that button changes made through the chaining setters
        // still count. Example: after setCancelTxtColor(0, 0) the cancel button is gone, so the
        // image is hidden.
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    public void setBtnTv(int cancelStr, int sureStr) {
        // Passing 0 for both colors keeps the buttons' current colors.
        setBtnTv(cancelStr,0,sureStr,0);
    }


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
                // setText with a resource id shows the same string that getString would resolve
                // for it.
                sureTv.setText(sureStr);
                if (sureColor!=0){
                    sureTv.setTextColor(ContextCompat.getColor(getContext(),sureColor));
                }
            } else {
                sureTv.setVisibility(View.GONE);
            }
            // The image is visible only when both buttons are visible. With setBtnTv(R.string.x,
            // 0), for example, sure is gone, so the image is hidden.
            if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
                dialogBtnFg.setVisibility(View.VISIBLE);
            } else {
                dialogBtnFg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callbacks run before dismiss, while the dialog is still showing.
     */
    public interface DialogBtnClickListener {
        void sureBtn();

        void cancelBtn();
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

    /**
     * Aligns only the body text; the title keeps the gravity from its layout.
     */
    public void setGravity(int gravity) {
        dialogContentTv.setGravity(gravity);
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        // The listener runs first, then dismiss runs whether or not a listener is set. An id other
        // than the two buttons does nothing.
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                dismiss();
                break;
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.sureBtn();
                }
                dismiss();
                break;
        }
    }
}
