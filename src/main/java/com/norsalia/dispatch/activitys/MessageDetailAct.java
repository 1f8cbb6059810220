/*
 * Shows one message fetched by the id passed in from the list screen. initParms reads position and
 * messageId from the start bundle, then doBusiness calls getMessageDetail. Its OkHttp callback
 * posts the parsed MessageDetailResult, or a failure code, to mHandler on the main thread. On a
 * success result code the handler fills the title, content and send time and posts a
 * MsgHasReadEvent, so MessageAct can mark the row at that position as read.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.MessageDetailResult;
import com.norsalia.dispatch.events.MsgHasReadEvent;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息详情
 */
public class MessageDetailAct extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.mess_title_tv)
    TextView messTitleTv;
    /**
     * This is -1 when the bundle has no position, and MessageAct.onMsgHasRead ignores negative
     * positions.
     */
    private int position = -1;
    private String messageId;

    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    /**
     * Created on the main thread with the activity, so handleMessage runs there. Both cases hide
     * the loading indicator first.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    MessageDetailResult messageDetailResult = (MessageDetailResult) msg.obj;
                    // Only a success result code marks the message read and fills the views. Any
                    // other code leaves the screen as it was.
                    if (ContactUitls.SUCCESS_CODE.equals(messageDetailResult.getResultcode())) {
                        // The event is posted before the views are filled and carries the position
                        // and id read in initParms.
                        EventBus.getDefault().post(new MsgHasReadEvent(position, messageId));
                        messTitleTv.setText(messageDetailResult.getResult().getTitle());
                        contentTv.setText(messageDetailResult.getResult().getContent());
                        timeTv.setText(messageDetailResult.getResult().getSendTime());
                    }
                    break;
                // Failed requests, unsuccessful responses and unreadable or unparsable bodies all
                // end here as a toast.
                case GET_DATA_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        // Reads what MessageAct put in the bundle. position defaults to -1 and messageId to null
        // when absent.
        position = parms.getInt("position", -1);
        messageId = parms.getString("messageId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_message_detail;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.message_detail);
        backTv.setText(R.string.message_center);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        getMessageDetail();
    }

    /**
     * Fetches a single message by messageId.
     */
    private void getMessageDetail() {
        showLoading();
        Map<String, String> maps = new HashMap<>();
        // messageId comes from initParms, so this request depends on initParms having run first.
        maps.put("messageId", messageId);
        maps.put("type", "2");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readDMessage", "queryMessageById", maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // string() consumes and closes the body. A read or parse error falls to
                        // the catch and posts GET_DATA_FAIL.
                        MessageDetailResult messageDetailResult = JSON.parseObject(response.body().string(), MessageDetailResult.class);
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DATA_SUCCESS;
                        message.obj = messageDetailResult;
                        message.sendToTarget();
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });

    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields against this activity's views once super.onCreate has run.
        ButterKnife.bind(this);
    }
}
