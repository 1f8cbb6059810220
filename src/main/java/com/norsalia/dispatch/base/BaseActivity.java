/*
 * Base for the app's screens. onCreate runs a fixed sequence of abstract hooks:
 * onBeforeSetContent, initParms, getLayout, initView, then doBusiness. Clicks routed through
 * onClick reach widgetClick only past Tools' fast-click gate. Around that sit helpers for status
 * bar styling, starting activities, swapping fragments in a container, a lazily built loading
 * dialog and one reused NoticeDialog. Activities can be registered in CommonApplication's list and
 * are held in the static event field; onDestroy undoes both, dismisses the loading dialog and
 * cancels the Tools countdown.
 */
package com.norsalia.dispatch.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.receivers.NetBroadcastReceiver;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.LoadingUtils;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, NetBroadcastReceiver.NetEvent {
    private View mContextView;
    public LayoutInflater mInflater;
    public Context mContext;
    public static NetBroadcastReceiver.NetEvent event;
    public static long lastClickTime;
    private Toast toast;
    private Dialog loadingDialog;

    private CommonApplication application;
    /**
     * Defaults to true, which selects portrait in onCreate; false selects landscape.
     */
    private boolean isAllowScreenRoate = true;
    private final String TAG = BaseActivity.class.getSimpleName();
    /**
     * One NoticeDialog per activity, created on first use and reused by every showNoticeDialog
     * overload and by showPhoneNoticeDialog, so settings from one call stay unless the next call
     * overwrites them.
     */
    private NoticeDialog nd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, getClass().getSimpleName());
        // A non-null saved state means the system is recreating this activity. Instead of
        // restoring, it starts WelcomeAct in a fresh task, clearing the existing one, and returns
        // before any hook runs.
        if (null != savedInstanceState) {
            Intent intent = new Intent(this, WelcomeAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        // Returning true finishes the activity before any layout is inflated. setScreenRoate
        // called from this hook still takes effect, because orientation is set further down.
        if (onBeforeSetContent()) {
            finish();
            return;
        }

        mContext = this;
        mInflater = LayoutInflater.from(this);
        // Static field: it points at the most recently created activity until that one is
        // destroyed.
        event = this;
        // savedInstanceState is null here, since the branch above returns otherwise, so parameters
        // come from the launching intent's extras; with no extras initParms is not called at all.
        if (savedInstanceState != null) {
            initParms(savedInstanceState);
        } else {
            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    initParms(getIntent().getExtras());
                }
            }
        }
        // application is set only after the early returns above, so addActivity, removeActivity
        // and removeALLActivity depend on onCreate having reached this point.
        if (application == null) {
            application = (CommonApplication) getApplication();
        }
        mContextView = LayoutInflater.from(this).inflate(getLayout(), null);
        setContentView(mContextView);
        // Binding must follow setContentView so ButterKnife finds the views, and must come before
        // initView so bound fields are set when it runs.
        ButterKnife.bind(this);
        if (!isAllowScreenRoate) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置成竖屏
        }
        // initView gets the root view before doBusiness runs, so doBusiness can rely on views
        // being prepared.
        initView(mContextView);
        doBusiness(this);
    }





    /**
     * 防状态栏还原
     */
    public void setSheetStatusBar() {
        // On API 23 and above this gives a white status bar, lets the window draw its own bar
        // background, and sets the light-status-bar flag for dark icons; below API 23 nothing
        // changes. setSystemUiVisibility replaces the decor view's flags, so layout flags set
        // earlier are cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.color_ffffff));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 防状态栏还原
     */
    public void setSheetStatusBar(int statusBarCorlor) {
        // Same as setSheetStatusBar() except the colour comes from the given colour resource id
        // instead of white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, statusBarCorlor));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Takes a colour resource id, not a colour value, and applies it on every API level without
     * touching the light-icon flag.
     */
    public void setStatusBarColor(int statusBarCorlor) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, statusBarCorlor));
    }

    /**
     * 防状态栏还原
     */
    public void setCollapsingStatusBar(AppBarLayout mAppBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar) {
        // Colours the status bar white for a collapsing toolbar through StatusBarCompat, then
        // applies the same light-icon window flags as setSheetStatusBar, on API 23 and above only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColorForCollapsingToolbar(this, mAppBarLayout, collapsingToolbarLayout, toolbar, ContextCompat.getColor(mContext, R.color.color_ffffff));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 是否允许横屏
     *
     * @param isAllow
     */
    public void setScreenRoate(boolean isAllow) {
        // Read only in onCreate, so it must be called before the orientation step, for example
        // from onBeforeSetContent or initParms.
        this.isAllowScreenRoate = isAllow;
    }

    @Override
    public void onClick(View v) {
        // Tools.isNotFastClick gates repeated taps; widgetClick is called only when it returns true.
        if (Tools.isNotFastClick()) {
            widgetClick(v);
        }
    }


    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * The new activity is started before finish, so back navigation from it skips this screen.
     */
    public void startActivityFinishThis(Class<?> clazz) {
        startActivity(clazz, null);
        finish();
    }

    /**
     * A null bundle starts the activity without extras.
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);

    }

    public void startActivityForResult(Class<?> clazz, int req) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivityForResult(intent, req);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int req) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, req);
    }

    public abstract void doBusiness(Context mContext);

    public abstract void initView(View view);

    public abstract int getLayout();

    protected abstract boolean onBeforeSetContent();

    public abstract void initParms(Bundle parms);

    public abstract void widgetClick(View v);

    @Override
    public void onNetChange(int netState) {

    }

    /**
     * Replaces whatever sits in container layId and records the step on the back stack, using the
     * fragment's simple class name as both tag and back stack name. commitAllowingStateLoss lets
     * this run after state is saved, at the cost of losing the change if the activity is restored.
     * A null fragment commits nothing, and any exception is printed and swallowed.
     */
    public void showFragment(int layId, BaseFragment fragment) {
        try {

            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

            if (fragment != null) {
                fm.replace(layId, fragment, fragment.getClass().getSimpleName())
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态显示隐藏fragment
     *
     * @param fragment
     * @param fragmentList
     */
    public void showOrHideFragment(Fragment fragment, List<BaseFragment> fragmentList) {
        // Hides each added fragment in the list, then shows the target if it is added; fragments
        // not yet added are left alone, since nothing here adds them. The operations apply in
        // order, so a target that is also in the list ends up visible.
        try {

            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            for (Fragment changeFragment : fragmentList) {
                if (changeFragment.isAdded()) {
                    fm.hide(changeFragment);
                }
            }
            if (fragment.isAdded()) {
                fm.show(fragment);
            }

            // Plain commit throws once state is saved; the catch below turns that into a printed
            // stack trace.
            fm.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showFragment(int, BaseFragment), but first sets the bundle as the fragment's
     * arguments.
     */
    public void showFragment(int layId, BaseFragment fragment, Bundle bundle) {
        if (fragment != null) {
            try {
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(
                        layId, fragment, fragment.getClass().getSimpleName())
                        .addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Pops only while more than one entry remains; otherwise the activity finishes. With one
     * fragment pushed by showFragment, a call finishes the activity rather than leaving an empty
     * container.
     */
    public void removeFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * From API 19 both bars become translucent. From API 21 the translucent status flag is cleared
     * again in favour of a transparent status bar colour with content laid out behind it, while
     * translucent navigation stays set.
     */
    private void steepStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {//4.4以上才做该操作
            // 状态栏透明化
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Logs at debug level only while CommonApplication.isDebug is true, using APP_NAME as the tag,
     * which CommonApplication sets in its onCreate.
     */
    public void TLog(String param) {
        if (CommonApplication.isDebug) {
            Log.d(CommonApplication.APP_NAME, param);
        }
    }

    public void addActivity() {
        application.addOneActivity(this);
    }

    /**
     * removeOneActivity also finishes the activity when it is in the list.
     */
    public void removeActivity() {
        application.removeOneActivity(this);
    }

    /**
     * Finishes every registered activity, including this one if it was added.
     */
    public void removeALLActivity() {
        application.removeALLActivity();
    }


    public void toast(String message) {
        ToastUtils.getInstance(this).showMessage(message);
    }

    public void toast(int catalogId) {
        ToastUtils.getInstance(this).showMessage(catalogId);
    }

    /**
     * The dialog is built on the first call and reused afterwards. It is not shown while
     * finishing, and a dialog that is already showing is left as is.
     */
    public void showLoading() {//菊花加载
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(this);
        }
        if (!this.isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

    }

    public void hideLoading() {
        // A finishing activity's dialog is not dismissed here; onDestroy dismisses it.
        if (!this.isFinishing()) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tools.cancelCountDown runs whenever any BaseActivity is destroyed.
        Tools.cancelCountDown();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cleared only if it still points here, so a newer activity registered in the meantime
        // keeps its place.
        if (event == this) {
            event = null;
        }
        // Drops this activity from the application's list; the finish call inside
        // removeOneActivity comes after destruction has already begun.
        CommonApplication app = (CommonApplication) getApplication();
        if (app != null) {
            app.removeOneActivity(this);
        }
    }

    /**
     * 自定义弹出框
     * @param cancelTxt   取消的文字
     * @param cancelColor 取消文字颜色
     * @param sureTxt     确认文字
     * @param sureColor   确认的文字颜色
     * @param titleStr
     * @param titleColor
     * @param contentStr
     * @param contentColor
     * @param clickListener
     */
    public void showNoticeDialog(int cancelTxt, int cancelColor, int sureTxt, int sureColor, String titleStr, int titleColor, String contentStr, int contentColor,NoticeDialog.DialogBtnClickListener clickListener) {
        // Skipped entirely while finishing. Otherwise it sets both button texts and colours, plus
        // the title and content, before showing.
        if (!this.isFinishing()) {
            if (nd == null) {
                nd = new NoticeDialog(this, R.style.MyDialogStyle);
            }
            nd.setBtnTv(cancelTxt, cancelColor, sureTxt, sureColor);
            nd.setTitleContent(titleStr,titleColor,contentStr,contentColor);
            nd.setDialogBtnClick(clickListener);
            nd.show();
        }
    }

    /**
     * Sets content and the two visibility flags but leaves button texts and the title from any
     * earlier call on the shared dialog.
     */
    public void showNoticeDialog(String contentStr, boolean isHeadVisiable,boolean isFootVisiable, NoticeDialog.DialogBtnClickListener clickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        }
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(isHeadVisiable,isFootVisiable);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }

    /**
     * Passes false for the head flag and true for the foot flag, and sets only the confirm
     * button's text and colour.
     */
    public void showNoticeDialog(String contentStr, int sureTxt, int sureColor, NoticeDialog.DialogBtnClickListener clickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        }
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(false,true);
        nd.setSureTxtColor(sureTxt,sureColor);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }

    public void showNoticeDialog(String contentStr, NoticeDialog.DialogBtnClickListener clickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        }
        // The shared dialog may come from another overload, so its buttons are set on each show.
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        // An empty title with colour 0 replaces any title left by an earlier call.
        nd.setTitleContent("",0,contentStr,0);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }

    /**
     * 弹出框
     * @param contentStr
     * @param isHeadVisiable
     * @param isFootVisiable
     * @param gravity 文字内容是居左跟居中
     * @param clickListener
     */
    public void showNoticeDialog(String contentStr, boolean isHeadVisiable,boolean isFootVisiable,int gravity, NoticeDialog.DialogBtnClickListener clickListener) {
        // Like the two-flag overload, plus a gravity for the content text.
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        }
        nd.setContentStr(contentStr);
        nd.setGravity(gravity);
        nd.setBtnVisiable(isHeadVisiable,isFootVisiable);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }


    public void orderNoticeDialog(String contentStr, int titleStr, int footTitle, int sureTitle, OrderNoticeDialog.DialogBtnClickListener clickListener) {
        // A new OrderNoticeDialog is built on each call rather than cached; the title is a string
        // resource id shown with colour 0.
        OrderNoticeDialog orderDialog = new OrderNoticeDialog(this, R.style.MyDialogStyle);
        orderDialog.setTitleStr(titleStr,0);
        orderDialog.setContentStr(contentStr);
        orderDialog.setBtnTv(footTitle,sureTitle);
        orderDialog.setDialogBtnClick(clickListener);
        orderDialog.show();
    }

    /**
     * Overloads the framework's requestPermissions by signature; Tools.requestPermission does the
     * actual request and reports to the listener.
     */
    public void requestPermissions(PermissionListener listener, String... permissions) {

        Tools.requestPermission(this, listener, permissions);
    }

    /**
     * Same as showNoticeDialog(String, listener), except the confirm button shows R.string.call.
     */
    public void showPhoneNoticeDialog(String contentStr, NoticeDialog.DialogBtnClickListener clickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        }
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.call, R.color.color_34AEFF);
        nd.setTitleContent("",0,contentStr,0);
        nd.setDialogBtnClick(clickListener);
        nd.show();
    }

}
