/*
 * Lets the rider change their password and shows a customer service number they can call.
 * widgetClick handles back, a tap on the phone number and save. On save it reads the three fields
 * and checks them in order: all filled, new and confirm equal, then length. Only then does
 * changePass send MD5 hashes of the old and new passwords. The callback posts the parsed reply to
 * mHandler, which shows the server's message and closes the screen only on a success code.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//修改密码
public class ChangePassAct extends BaseActivity {
    private static final int UPDATE_SUCCESS = 1;
    private static final int UPDATE_FAIL = 2;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.old_pass_et)
    EditText oldPassEt;
    @BindView(R.id.new_pass_et)
    EditText newPassEt;
    @BindView(R.id.comfirm_pass_et)
    EditText comfirmPassEt;
    @BindView(R.id.contact_tv)
    TextView contactTv;

    /**
     * Captured in widgetClick when save is pressed and read later by changePass.
     */
    private String oldPass, newPass, surePass;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_SUCCESS:
                    hideLoading();
                    ResultBean bean = (ResultBean) msg.obj;
                    // The server description is shown for success and failure alike.
                    toast(bean.getResultdesc());
                    // Only a success code closes the screen; otherwise the rider stays to correct
                    // the input.
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        finish();
                    }
                    break;
                case UPDATE_FAIL:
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
    }

    @Override
    public int getLayout() {
        return R.layout.act_change_pass;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.change_pass);
        backIv.setVisibility(View.VISIBLE);
        backTv.setText(R.string.set);
        rightTv.setText(R.string.save);

        rightTv.setVisibility(View.VISIBLE);

        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        contactTv.setOnClickListener(this);
        // Shows the service number; tapping it passes that text to Tools.callPhone.
        contactTv.setText(ContactUitls.SERVICETEL);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
            case R.id.back_iv:
                finish();
                break;
            case R.id.contact_tv:
                Tools.callPhone(ChangePassAct.this, contactTv.getText().toString());
                break;
            case R.id.right_tv:
                oldPass = oldPassEt.getText().toString();
                newPass = newPassEt.getText().toString();
                surePass = comfirmPassEt.getText().toString();
                // Checks run in order, so an empty field is reported before a mismatch, and a
                // mismatch before a bad length.
                if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(surePass)) {
                    toast(R.string.change_pass_hint1);
                } else if (!newPass.equals(surePass)) {
                    toast(R.string.sure_pass_error);
                } else if (newPass.length() < 6 || newPass.length() > 26) {
                    toast("请输入6~26位密码");
                } else {
                    changePass();
                }
                break;
        }
    }

    private void changePass() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Both passwords are sent only as Tools.md5 hashes, never as the typed text.
        params.put("oldPassword", Tools.md5(oldPass));
        params.put("password", Tools.md5(newPass));

        OkHttpUtils.getInstance().doPost("https://write.backend.example/write_interface/cmd/", "feed", "updateRiderPassword", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(UPDATE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        ResultBean bean = JSON.parseObject(response.body().string(), ResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = UPDATE_SUCCESS;
                        message.obj = bean;
                        // sendToTarget delivers to the handler that obtained the message, which is
                        // mHandler.
                        message.sendToTarget();
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(UPDATE_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(UPDATE_FAIL);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by looking up their ids among this activity's views.
        ButterKnife.bind(this);
    }
}
