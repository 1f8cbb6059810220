/*
 * Shows a dialog when another rider asks to transfer an order to this rider, then sends the accept
 * or refuse reply. onCreate reads the PushBean extra and opens the dialog only when the extra is
 * present. Either button needs ContactUitls.baseLocation and calls replyChangeOrder with opeType
 * 11 (agree) or 12 (refuse) plus the rider's position. The reply is handled on mHandler. A parsed
 * response or a network failure closes the activity, and a success code also posts PushOrderEvent
 * on the default EventBus.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//转单
public class ChangeOrderAct extends BaseActivity {
    /**
     * Read from the "pushBean" intent extra, both in initParms and again in onCreate.
     */
    PushBean pushBean = null;

    private static final int REFUSE_ORDER_SUCCESS = 1;
    private static final int REFUSE_ORDER_FAIL = 2;
    private static final int AGGREE_ORDER_SUCCESS = 3;
    private static final int AGGREE_ORDER_FAIL = 4;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // replyChangeOrder reports through this code and REFUSE_ORDER_FAIL for both
                // answers, agree as well as refuse.
                case REFUSE_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean bean = (ResultBean) msg.obj;
                    // Closes the screen before checking the code, so a failed reply still ends the
                    // activity after its toast.
                    finish();
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        //成功
                        EventBus.getDefault().post(new PushOrderEvent());
                    } else {
                        toast(bean.getResultdesc());
                    }
                    break;
                case REFUSE_ORDER_FAIL:
                    // A network failure also closes the screen rather than letting the rider
                    // retry.
                    finish();
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case AGGREE_ORDER_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {
        pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_change_order;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the dialog is not shown and the screen stays on its empty layout.
        pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if (null != pushBean) {
            showDialog();
        }
    }

    private void showDialog() {
        // The message text is built from pushBean.getUrl() as it stands.
        orderNoticeDialog("骑手" + pushBean.getUrl() + "" + "向您发起了转单的请求", R.string.exchange_ask,
                R.string.refuse, R.string.agree, new OrderNoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void sureBtn() {
                        // Until a location fix exists, the reply is not sent; the rider only sees
                        // a "getting location" toast.
                        if (null != ContactUitls.baseLocation) {
                            // Sure sends "11", the agree code.
                            replyChangeOrder(pushBean, "11");
                        } else {

                            toast("正在获取定位");
                        }
                    }

                    @Override
                    public void cancelBtn() {
                        if (null != ContactUitls.baseLocation) {
                            // Cancel sends "12", the refuse code.
                            replyChangeOrder(pushBean, "12");
                        } else {
                            toast("正在获取定位");
                        }
                    }

                    @Override
                    public void surePhone(String phone) {

                    }
                });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 骑手转单操作  同意 拒绝
     */
    private void replyChangeOrder(PushBean pushBean, String type) {
        // The 15 is only an initial capacity; three entries are added.
        Map<String, String> map = new HashMap(15);

        map.put("logisticsId", pushBean.getRelId());
        map.put("opeType", type);//操作类型 11/12 同意/拒绝
        // Longitude comes first, then latitude, joined by a comma, e.g. 120.1,30.2.
        map.put("point", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());//point 骑手经纬度(lng,lat 经度,纬度)

        OkHttpUtils.getInstance().doPost("http://write.backend.example/write_interface/cmd/", "logistics", "logisticsOpe", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REFUSE_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The parsed body goes to mHandler as REFUSE_ORDER_SUCCESS whichever
                        // answer was sent.
                        UserInfoBean bean = JSON.parseObject(response.body().string(), UserInfoBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = REFUSE_ORDER_SUCCESS;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(REFUSE_ORDER_FAIL);
                    }
                } catch (IOException e) {
                    // On a body read error only the stack trace is printed and no message reaches
                    // mHandler, so the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
