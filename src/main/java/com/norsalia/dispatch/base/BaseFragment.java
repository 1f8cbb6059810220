/*
 * Base for the app's fragments. onAttach captures the host, onCreateView inflates getLayoutId,
 * binds views and calls initView then initParms, and onActivityCreated calls initData. Clicks pass
 * Tools' fast-click gate to widgetClick, and sendClick forwards view ids and bundles to a host
 * implementing FragemtsClickListener. It also carries a lazily built loading dialog, one cached
 * NoticeDialog, per-call order dialogs and permission requests through RxPermissions.
 */
package com.norsalia.dispatch.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.interfaces.FragemtsClickListener;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ChangeOrderNoticeDialog;
import com.norsalia.dispatch.ui.LoadingUtils;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import io.reactivex.functions.Consumer;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Context mContext;
    public Activity mActivity;
    public FragemtsClickListener fragemtsClickListener;
    public LayoutInflater mInflater;
    private Dialog loadingDialog;
    Unbinder unbinder;
    private NoticeDialog nd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is the application context, so it outlives the host; mActivity assumes the host
        // is an Activity, and the cast fails otherwise.
        mContext = context.getApplicationContext();
        mActivity = (Activity) context;
        // Left null when the host does not implement the interface, in which case sendClick does
        // nothing.
        if (context instanceof FragemtsClickListener) {
            fragemtsClickListener = (FragemtsClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating from the activity keeps its theme; attachToRoot is false because the fragment
        // manager adds the returned view itself.
        View contextView = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contextView);
        // Built from the application context, so views inflated with it use the application theme
        // rather than the activity's.
        mInflater = LayoutInflater.from(mContext);
        // initView runs before initParms, so it cannot rely on parameters; initData, called later
        // from onActivityCreated, can use both.
        initView(contextView, savedInstanceState);

        // A recreated fragment takes its parameters from saved state, otherwise from its
        // arguments; with neither, initParms is not called.
        if (savedInstanceState != null) {
            initParms(savedInstanceState);
        } else {
            if (getArguments() != null) {
                if (getArguments() != null) {
                    initParms(getArguments());
                }
            }
        }
        return contextView;
    }


    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    public abstract void initParms(Bundle parms);

    public abstract void widgetClick(View v);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    @Override
    public void onClick(View v) {
        if (Tools.isNotFastClick()) {
            widgetClick(v);
        }
    }

    public void sendClick(int viewId, Bundle bundle) {
        if (fragemtsClickListener != null) {
            fragemtsClickListener.sendOnClick(viewId, bundle);
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * The intent targets clazz from mActivity; a null bundle adds no extras.
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Going through the fragment's own startActivityForResult routes the result back to this
     * fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> clazz, int req) {
        Intent intent = new Intent();
        intent.setClass(mActivity, clazz);
        startActivityForResult(intent, req);
    }

    /**
     * Activity 跳转到另一个activity
     */
    public void startActivityForResult(Class<?> clazz, Bundle bundle, int req) {
        Intent intent = new Intent();
        intent.setClass(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, req);
    }

    public void toast(String message) {
        ToastUtils.getInstance(mContext).showMessage(message);
    }

    public void toast(int catalogId) {
        ToastUtils.getInstance(mContext).showMessage(catalogId);
    }

    public void showLoading() {//菊花加载
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(mActivity);
        }
        if (!mActivity.isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

    }

    /**
     * activity is used only when the dialog is first built. Later calls reuse the cached dialog
     * whatever is passed, and the finishing check always looks at mActivity.
     */
    public void showLoading(Activity activity) {//菊花加载
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(activity);
        }
        if (!mActivity.isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

    }

    /**
     * While the host is finishing, the dialog is left for onDestroyView to dismiss.
     */
    public void hideLoading() {
        if (!mActivity.isFinishing()) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * 自定义弹出框
     *
     * @param contentStr
     * @param isGravityleft
     * @param clickListener
     */
    public void showNoticeDialog(String contentStr, boolean isGravityleft, NoticeDialog.DialogBtnClickListener clickListener) {
        // The dialog's style is fixed by whichever overload runs first: these two use
        // ActionSheetDialogStyle, the rest use MyDialogStyle, and nd is reused afterwards.
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        }
        // isGravityleft is passed as the first argument of setBtnVisiable, with true as the
        // second.
        nd.setBtnVisiable(isGravityleft, true);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }

    public void showNoticeDialog(int cancelTxt, int cancelColor, int sureTxt, int sureColor, String titleStr, int titleColor, String contentStr, int contentColor, NoticeDialog.DialogBtnClickListener clickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        }
        nd.setBtnTv(cancelTxt, cancelColor, sureTxt, sureColor);
        nd.setTitleContent(titleStr, titleColor, contentStr, contentColor);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }

    public void showNoticeDialog(String contentStr, NoticeDialog.DialogBtnClickListener clickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
        }
        // The shared dialog may come from another overload, so its buttons are set on each show.
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }

    public void showPhoneNoticeDialog(String contentStr, NoticeDialog.DialogBtnClickListener clickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
        }
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.call, R.color.color_34AEFF);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }

    public void activityNoticeDialog(String contentStr, NoticeDialog.DialogBtnClickListener clickListener) {
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
        }
        // Only the cancel button's text and colour are set here; the confirm button keeps whatever
        // an earlier call on the shared dialog gave it.
        nd.setCancelTxtColor(R.string.good, R.color.color_34AEFF);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(clickListener);
        nd.setBtnVisiable(true, false);
        nd.show();
    }

    public void orderNoticeDialog(String contentStr, int titleStr, int footTitle, int sureTitle, OrderNoticeDialog.DialogBtnClickListener clickListener) {
        // A new dialog is built on mActivity for each call; the title is a string resource id
        // shown with colour 0.
        OrderNoticeDialog orderDialog = new OrderNoticeDialog(mActivity, R.style.MyDialogStyle);
        orderDialog.setTitleStr(titleStr, 0);
        orderDialog.setContentStr(contentStr);
        orderDialog.setBtnTv(footTitle, sureTitle);
        orderDialog.setDialogBtnClick(clickListener);
        orderDialog.show();
    }

    public void changeOrderNoticeDialog(String contentStr, int titleStr, int footTitle, int sureTitle, ChangeOrderNoticeDialog.DialogBtnClickListener clickListener) {
        // Same shape as orderNoticeDialog, but with ChangeOrderNoticeDialog and its own listener
        // type.
        ChangeOrderNoticeDialog orderDialog = new ChangeOrderNoticeDialog(mActivity, R.style.MyDialogStyle);
        orderDialog.setTitleStr(titleStr, 0);
        orderDialog.setContentStr(contentStr);
        orderDialog.setBtnTv(footTitle, sureTitle);
        orderDialog.setDialogBtnClick(clickListener);
        orderDialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bound view fields as the view hierarchy goes away; this relies on onCreateView
        // having set unbinder.
        unbinder.unbind();
        // A loading dialog still showing would outlive its window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void requestPermissions(PermissionListener permissionListener, String... permissions) {
        // Nothing is requested while detached, and neither listener method is called in that case.
        if (getActivity() != null) {
            // request emits one Boolean, true only when every listed permission is granted, and
            // the listener gets onGranted or onDenied accordingly; the subscription is not kept.
            new RxPermissions(getActivity())
                    .request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                permissionListener.onGranted();
                            } else {
                                permissionListener.onDenied();
                            }
                        }
                    });

        }
    }


}
