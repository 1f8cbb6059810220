/*
 * Process-wide setup. A static block sets SmartRefreshLayout's default header and footer. onCreate
 * creates the activity list, APP_NAME, the files directory, a shared AMap location client, push,
 * crash reporting and a global RxJava error handler. The class also keeps the list of activities
 * that BaseActivity registers and finishes through it.
 */
package com.norsalia.dispatch.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.norsalia.dispatch.R;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class CommonApplication extends Application {
    public static String APP_NAME;
    public static boolean isDebug = true;
    public static AMapLocationClient mLocationClient;
    private List<Activity> activityList;

    static {
        //设置全局的默认刷新头和刷新尾
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setHeaderHeight(80);
                layout.setPrimaryColorsId(R.color.color_f2f2f2, R.color.color_333333);//全局设置主题颜色

                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                layout.setFooterHeight(60f);
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "已经全部加载完毕";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityList = new ArrayList<>();
        // BaseActivity.TLog uses this as its tag, so the tag is null until this line runs.
        APP_NAME = getString(R.string.app_name);
        initDirs();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "", true);
        // Errors RxJava cannot deliver end up here. Socket timeouts show a toast, and every other
        // error is dropped rather than reaching the default crash path.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof SocketTimeoutException) {
                    Toast.makeText(CommonApplication.this.getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    public void initDirs() {
        // mkdirs also creates missing parent directories; its result is not checked.
        if (!new File(ContactUitls.FILES_DIR).exists()) {
            new File(ContactUitls.FILES_DIR).mkdirs();
        }
    }

    public void addOneActivity(Activity activity) {
        // An activity is listed at most once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeOneActivity(Activity activity) {
        // Removing also finishes the activity.
        if (activityList.contains(activity)) {
            activityList.remove(activity);
            activity.finish();
        }
    }

    public void removeALLActivity() {
        // Finishes each listed activity but leaves it in the list; each entry is removed when its
        // BaseActivity.onDestroy calls removeOneActivity.
        for (Activity activity : activityList) {
            activity.finish();
        }
    }
}
