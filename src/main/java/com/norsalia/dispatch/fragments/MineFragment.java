/*
 * Shows the signed-in rider's profile and lets the rider switch between on-work, busy and off-work
 * status. User info is fetched with OkHttpUtils in initData, in onResume, when the fragment is
 * shown again and after returning from MessageAct. The callback hands the parsed UserInfoBean to
 * mHandler, which calls setUserInfo to fill the profile and repaint the status row. A status tap
 * goes through an RxJava Observable to a separate write host. Only on a success code does
 * setJobStatus repaint, show a notice dialog, re-register JPush alias and tags and post an
 * UpdateJobStatusEvent. Both paths write the static ContactUitls.JOB_STATUS, which initView reads
 * to paint the row before any fetch returns.
 */
package com.norsalia.dispatch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.AppriseAct;
import com.norsalia.dispatch.activitys.BillAllAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.MessageAct;
import com.norsalia.dispatch.activitys.MyCountAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.StateResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.ui.NoticeDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbinder in onDestroyView, so they
     * are usable only while the view exists.
     */
    ImageView workOnImg;
    TextView workOnTxt;
    LinearLayout workOnLl;
    TextView rightTv;
    TextView nickname;
    ImageView rightIv;
    TextView phone;
    TextView addressTv;
    TextView renZhengTv;
    LinearLayout settingLl;
    TextView titleTv;
    ImageView backIv;
    TextView backTv;
    LinearLayout historyLl;
    ImageView busyImg;
    LinearLayout busyLl;
    ImageView workOutImg;
    LinearLayout workOutLl;
    TextView busyTv;
    TextView workOutTv;
    LinearLayout totalLl;
    LinearLayout newUserLl;
    TextView numberTv;
    LinearLayout billLl;
    LinearLayout appriseLl;
    ImageView appriseNumIv;
    RelativeLayout msgLl;

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it after super, and the view
     * fields are null from then on.
     */
    Unbinder unbinder;

    /**
     * Holds the status-update subscription; clear() in onDestroyView disposes it but leaves the
     * container usable when a new view is created.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Copied from the user info; any non-zero value, including a negative one, makes rightTv
     * visible.
     */
    private int count = 0;

    /**
     * INFO_SUCCESS and INFO_FAIL come from getUserInfo's callback. The handler treats
     * UPDATE_STATUS_FAIL the same way as INFO_FAIL.
     */
    private final static int INFO_SUCCESS = 1;
    private final static int INFO_FAIL = 2;
    private final static int UPDATE_STATUS_SUCCESS = 3;
    private final static int UPDATE_STATUS_FAIL = 4;
    /**
     * Lets onActivityResult recognise the return from MessageAct; any other request code is
     * ignored there.
     */
    private final int REQUEST_READ_MESSAGE = 5; // 查看消息

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the fragment starts leaving or its activity is destroyed;
            // skipping them avoids updating views that are torn down.
            if (isRemoving() || getView() == null) return;

            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    UserInfoBean bean = (UserInfoBean) msg.obj;
                    // A non-success code shows resultdesc and leaves the profile and the static
                    // job status untouched.
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        if (bean.getResult() != null) {
                            setUserInfo(bean.getResult());
                        }
                    } else {
                        toast(bean.getResultdesc());
                    }
                    break;

                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;

                case UPDATE_STATUS_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Replaced by the areaId from a successful status update that carries a result; otherwise it
     * keeps its previous value, and that value is used as the JPush tag.
     */
    private String areaid = "";

    /**
     * showDialog controls the notice dialog. state 1 marks a change made by the rider and also
     * re-registers JPush; initView passes 0 to repaint only. A jobStatus that matches none of the
     * three constants only updates JOB_STATUS and posts the event.
     */
    private void setJobStatus(final int jobStatus, boolean showDialog, int state) {
        // Written before the UI work so that any reader of the static field sees the new status,
        // even if a later view call fails.
        ContactUitls.JOB_STATUS = jobStatus;
        if (jobStatus == ContactUitls.ON_WORK) { //设置上班状态
            titleTv.setText("上班中");
            workOnImg.setImageResource(R.drawable.sb_y);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb);
            // The selected option gets color_ffda44 and the other two get color_999999; the icons
            // switch between their plain and "_y" drawables the same way.
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            // Both dialog callbacks are empty, so either button only dismisses the notice.
            if (showDialog)
                activityNoticeDialog("骑士，整装待发吧\n一天的工作开始了", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void sureBtn() {

                    }

                    @Override
                    public void cancelBtn() {

                    }
                });
            if (state == 1) { //只有在手动更新状态的时候才会改变
                // Runs one second later on a Handler bound to the calling thread; from onNext that
                // is the main thread because of observeOn. The alias is set to
                // ContactUitls.USERKEY and the tags to a one-element set holding the current
                // areaid.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JPushInterface.setAlias(mActivity, 0, ContactUitls.USERKEY);
                        Set<String> tags = new HashSet<>();
                        tags.add(areaid);
                        JPushInterface.setTags(mActivity, 0, tags);
                    }
                }, 1000);
            }
        }
        if (jobStatus == ContactUitls.BUSY) { //设置忙碌状态
            titleTv.setText("忙碌中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml_y);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            if (showDialog)
                activityNoticeDialog("忙碌状态可以抢单，但无法\n为您智能派单，不忙的时候\n记得切换为上班状态哦", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void sureBtn() {

                    }

                    @Override
                    public void cancelBtn() {

                    }
                });
            if (state == 1) { //只有在手动更新状态的时候才会改变
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JPushInterface.setAlias(mActivity, 0, ContactUitls.USERKEY);
                        Set<String> tags = new HashSet<>();
                        tags.add(areaid);
                        JPushInterface.setTags(mActivity, 0, tags);
                    }
                }, 1000);
            }
        }
        if (jobStatus == ContactUitls.OFF_WORK) { //设置下班状态
            titleTv.setText("下班中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb_y);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            if (showDialog)
                activityNoticeDialog("下班咯，下班状态时您不会\n收到任何订单信息", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void sureBtn() {

                    }

                    @Override
                    public void cancelBtn() {

                    }
                });
            if (state == 1) { //只有在手动更新状态的时候才会改变
                // The off-work branch replaces the alias and the tags with fixed values at once,
                // without the one-second delay used by the other two branches.
                JPushInterface.setAlias(mActivity, 0, "-999");
                Set<String> tags = new HashSet<>();
                tags.add("0");
                JPushInterface.setTags(mActivity, 0, tags);
            }
        }
        // Posted on every call, including initView's repaint with state 0, so subscribers also
        // receive the current status when the view is created.
        EventBus.getDefault().post(new UpdateJobStatusEvent(jobStatus));
    }

    /**
     * Runs only for a success code with a non-null result, so resultBean is not null here.
     */
    private void setUserInfo(UserInfoBean.ResultBean resultBean) {
        // This text is overwritten at the end of the method according to isHealthy.
        renZhengTv.setText("已认证");

        nickname.setText(resultBean.getName());
        phone.setText(resultBean.getAccount());
        addressTv.setText(resultBean.getAreaName());
        numberTv.setText("工号：" + resultBean.getJobNum());

        // isForceJobstatus "1" overrides the server's jobStatus; for example, jobStatus ON_WORK
        // with isForceJobstatus "1" is shown as 下班中. Unlike setJobStatus, this path sends no event
        // and does not touch JPush.
        if (TextUtils.equals("1", resultBean.getIsForceJobstatus())) {
            ContactUitls.JOB_STATUS = ContactUitls.OFF_WORK;
        } else {
            ContactUitls.JOB_STATUS = resultBean.getJobStatus();
        }
        ContactUitls.areaName = resultBean.getAreaName();

        this.count = resultBean.getCount();

        // Repeats setJobStatus's styling for the three states, but with no dialog, JPush call or
        // event.
        if (ContactUitls.JOB_STATUS == ContactUitls.ON_WORK) { //设置上班状态
            titleTv.setText("上班中");
            workOnImg.setImageResource(R.drawable.sb_y);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        if (ContactUitls.JOB_STATUS == ContactUitls.BUSY) { //设置忙碌状态
            titleTv.setText("忙碌中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml_y);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        if (ContactUitls.JOB_STATUS == ContactUitls.OFF_WORK) { //设置下班状态
            titleTv.setText("下班中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb_y);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
        }

        // Uses the field set just above, so the message entry's visibility follows each refresh.
        if (0 != count) {
            rightTv.setVisibility(View.VISIBLE);
        } else {
            rightTv.setVisibility(View.GONE);
        }

        // isHealthy 1 gives visible "已认证"; any other value sets "未认证" but makes the view
        // INVISIBLE, so the space it takes stays reserved.
        renZhengTv.setText(1 != resultBean.getIsHealthy() ? "未认证" : "已认证");
        renZhengTv.setVisibility(1 != resultBean.getIsHealthy() ? View.INVISIBLE : View.VISIBLE);
        // The indicator is visible only when isRead equals exactly 1.
        appriseNumIv.setVisibility(1 != resultBean.getIsRead() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Binding happens after super returns the inflated root, so the view fields exist only once
     * this method has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paints the row from the static JOB_STATUS with no dialog and state 0, so JPush
        // registration is left as it was.
        setJobStatus(ContactUitls.JOB_STATUS, false, 0);
        backIv.setVisibility(View.GONE);
        settingLl.setOnClickListener(this);
        historyLl.setOnClickListener(this);
        totalLl.setOnClickListener(this);
        newUserLl.setOnClickListener(this);

        workOnLl.setOnClickListener(this);
        busyLl.setOnClickListener(this);
        workOutLl.setOnClickListener(this);

        rightTv.setOnClickListener(this);
        billLl.setOnClickListener(this);
        appriseLl.setOnClickListener(this);
        msgLl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    @Override
    public void onDestroyView() {
        // The pending status request is disposed before the views are unbound, so a late onNext
        // cannot reach setJobStatus with null views.
        disposables.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Called from initData, onResume, onHiddenChanged and onActivityResult, so requests can
        // overlap. Each one shows loading, and the last response to arrive sets the final screen.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; as in the status update, the callback only hands results
        // to mHandler and never touches views directly.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readqsmessage", "queryMyMessage", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        UserInfoBean bean = JSON.parseObject(response.body().string(), UserInfoBean.class);
                        Message msg = mHandler.obtainMessage();
                        // A body that parses to null becomes INFO_FAIL, so the INFO_SUCCESS case
                        // can use msg.obj without a null check.
                        msg.what = bean != null ? INFO_SUCCESS : INFO_FAIL;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);

                    } else {
                        // The unread body of a non-2xx response is closed to release it before the
                        // failure is reported.
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on show and hide rather than on resume, so this refresh covers the
        // case where the fragment is shown again without being resumed.
        if (!hidden) {
            getUserInfo();
        }
    }

    @Override
    public void widgetClick(View view) {
        // Navigation entries start activities directly, the three status rows go through
        // updateJobStatus, and both message entries share one branch.
        switch (view.getId()) {
            case R.id.setting_ll:
                startActivity(SettingAct.class);
                break;
            case R.id.history_ll:
                startActivity(HistoryOrderAct.class);
                break;
            case R.id.total_ll:
                startActivity(MyCountAct.class);
                break;
            case R.id.new_user_ll:
                startActivity(NewGuideAct.class);
                break;
            // The status row does not change here; it is repainted only after the server returns a
            // success code in onNext.
            case R.id.work_on_ll:
                updateJobStatus(ContactUitls.ON_WORK);
                break;
            case R.id.busy_ll:
                updateJobStatus(ContactUitls.BUSY);
                break;
            case R.id.work_out_ll:
                updateJobStatus(ContactUitls.OFF_WORK);
                break;
            case R.id.right_tv: // 消息
            case R.id.msg_ll: // 消息
                startActivityForResult(MessageAct.class, REQUEST_READ_MESSAGE);
                break;
            case R.id.bill_ll: // 账单
                startActivity(BillAllAct.class);
                break;
            case R.id.apprise_ll: // 评价
                startActivity(AppriseAct.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked; resultCode and data are ignored, so backing out of
        // MessageAct also starts GetOrderCountService and reloads the user info.
        if (requestCode == REQUEST_READ_MESSAGE) {
            Intent intent = new Intent(getContext(), GetOrderCountService.class);
            getContext().startService(intent);
            // 更新UI，已读
            getUserInfo();
        }

    }

    //修改状态
    private void updateJobStatus(final int jobStatus) {
        // The map holds only jobStatus, sent as its decimal string, for example ON_WORK sent as
        // String.valueOf(ON_WORK).
        HashMap<String, String> params = new HashMap<>(10);
        final String POINT_HOST = "http://write.example/write_interface/cmd/";
        params.put("jobStatus", String.valueOf(jobStatus));
        // subscribeOn(Schedulers.io()) runs the request off the main thread, and
        // observeOn(mainThread) delivers the callbacks on it, so onNext may update views directly.
        Observable.create(new GeneralOnSubscribe<StateResultBean>(POINT_HOST, "qsmessage", "upMyStatus", params, StateResultBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<StateResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is registered before anything else, so onDestroyView can
                        // cancel the request even while it is still loading.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(GeneralResultBean<StateResultBean> value) {
                        // areaid is assigned before setJobStatus because the delayed JPush
                        // registration reads it to build the tag set.
                        if (ContactUitls.SUCCESS_CODE.equals(value.getResultcode())) {
                            if (value.getResult() != null) {
                                areaid = value.getResult().getAreaId();
                            }
                            setJobStatus(jobStatus, true, 1);
                        } else {
                            // On a failure code the previous status stays on screen and in
                            // ContactUitls.JOB_STATUS.
                            toast(value.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Only IOExceptions show the network toast; any other error just hides the
                        // loading indicator.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On success the loading indicator is hidden here, after onNext has
                        // already repainted the status.
                        hideLoading();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, for example after returning from SettingAct
        // or BillAllAct, which are started without a result.
        getUserInfo();
    }
}
