/*
 * Logs a dispatcher in with account, password and an SMS verification code. sendCode posts the
 * account as the phone number to the SMS endpoint and starts a 60-second countdown on success.
 * doLogin posts the account, the md5 of the password, the device id and the code. Both network
 * callbacks pass their results to mHandler; on a successful login it registers the JPush alias and
 * tags, fills the static fields in ContactUitls, saves the credentials to preferences and switches
 * to MainTabAct.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoginAct extends BaseActivity {


    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.pass_et)
    EditText passEt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.registerTv)
    TextView registerTv;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.clear_tv)
    TextView clear_tv;

    @BindView(R.id.code_et)
    EditText code_et;
    /**
     * Set from the account field in both sendCode and doLogin, and read later by the SMS success
     * toast.
     */
    private String account;
    private String pass;

    private static final int LOGIN_SUCCESS = 1;//登陆成功
    private static final int LOGIN_FAIL = 2;//登录失败
    private static final int SMS_SUCCESS = 3;//发送验证码成功
    private static final int SMS_FAIL = 4;//发送验证码失败

    /**
     * 60000 ms in 1000 ms steps, so the code button counts down roughly 60 seconds one second at a
     * time.
     */
    private final long TIME = 60000;
    private final long INTERVAL = 1000;
    /**
     * Created lazily in startTimer and set back to null by cancelTimer when the countdown
     * finishes.
     */
    private MyCountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_login;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Prefills the account saved by saveAccountAndPass, or an empty string if none was saved.
        accountEt.setText((String) SPreUtils.getParam(getApplicationContext(), "account", ""));

    }

    @Override
    public void doBusiness(Context mContext) {
        loginBtn.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        code_tv.setOnClickListener(this);
        clear_tv.setOnClickListener(this);
        // Both fields share one watcher, so a change to either one re-checks whether the login
        // button is enabled.
        accountEt.addTextChangedListener(textWatcher);
        passEt.addTextChangedListener(textWatcher);
        setEditTextInhibitInputSpace(passEt);

        // Shows the clear button only while the code field has text.
        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    clear_tv.setVisibility(View.VISIBLE);
                } else {
                    clear_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * @Title: setEditTextInhibitInputSpace
     * @Description: 设置文本框不能输入空格
     * @param editText
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Blocks an insertion only when the inserted text is exactly one space. Returning null
        // accepts any other input unchanged, so a pasted string that contains spaces is let
        // through.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field with this single one.
        editText.setFilters(new InputFilter[] { filter });
    }


    private void setLoginBtnState() {
        if (TextUtils.isEmpty(accountEt.getText().toString())||TextUtils.isEmpty(passEt.getText().toString())) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setLoginBtnState();
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.registerTv:
                startActivity(RegisterAct.class);
                break;
            case R.id.code_tv:
                sendCode();
                break;
            case R.id.clear_tv:
                code_et.setText("");
                break;
        }
    }

    private void sendCode() {

        account = accountEt.getText().toString();

        // An empty account returns at once, without showing a loading dialog or a message.
        if(TextUtils.isEmpty(account)){
            return;
        }

        showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("phone",account);
        // The fixed type, typeSign and source values are sent unchanged with every SMS request.
        map.put("type","8");
        map.put("typeSign","1");
        map.put("source","6");

        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/","sms","sendSms",map,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(SMS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Log.i("test2", data);
                        ResultBean resultBean = JSON.parseObject(data, ResultBean.class);

                        Message msg = mHandler.obtainMessage();
                        msg.what = SMS_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();

                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(SMS_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(SMS_FAIL);
                }
            }
        });
    }

    /**
     * 登录
     */
    private void doLogin() {
        account = accountEt.getText().toString();
        pass = passEt.getText().toString();
        String code = code_et.getText().toString().trim();
        // All three fields must be non-empty. Only the code is trimmed; the account and password
        // are sent as typed.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)||TextUtils.isEmpty(code)) {
            return;
        }

        showLoading();
        Map<String, String> params = new HashMap();
        params.put("account", account);
        // Only the md5 of the password is sent. deviceNo comes from Tools.getDeviceId.
        params.put("password", Tools.md5(pass));
        params.put("deviceNo", Tools.getDeviceId(this));
        params.put("checkCode","1");
        params.put("code",code);



        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/", "login", "dispatchLogin", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(LOGIN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        LoginResult loginResult = JSON.parseObject(data, LoginResult.class);

                        Message msg = mHandler.obtainMessage();
                        msg.what = LOGIN_SUCCESS;
                        msg.obj = loginResult;
                        msg.sendToTarget();

                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(LOGIN_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(LOGIN_FAIL);
                }
            }
        });

    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    hideLoading();
                    LoginResult loginResult = (LoginResult) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(loginResult.getResultcode())) {
                        LoginResult.LoginBean result = loginResult.getResult();
                        // When jobStatus is "3", the push alias and tag are set to the fixed
                        // values "0" and "1" instead of the user key and area id.
                        if("3".equals(result.getJobStatus())){
                            //3下线
                            JPushInterface.setAlias(getApplicationContext(), 0, "0");
                            Set<String> sets = new HashSet<>();
                            //名字任意，可多个
                            sets.add("1");
                            JPushInterface.setTags(getApplicationContext(), 0, sets);
                        }else{
                            Log.i("test2","--" +result.getAreaId());
                            // The alias is the user key and the only tag is the area id; the 0
                            // argument is the JPush sequence number.
                            JPushInterface.setAlias(getApplicationContext(), 0, result.getUserKey());
                            Set<String> sets = new HashSet<>();
                            //名字任意，可多个
                            sets.add(result.getAreaId());
                            JPushInterface.setTags(getApplicationContext(), 0, sets);
                        }

                        //设置客户id
                        ContactUitls.custId = result.getCustId();
                        //设置用户key
                        ContactUitls.USERKEY = result.getUserKey();
                        //jobstatus 1接客中2休息中3已下线
                        ContactUitls.JOB_STATUS = Integer.parseInt(!TextUtils.isEmpty(result.getJobStatus())?result.getJobStatus():"3");
                        //客服电话
                        ContactUitls.SERVICETEL = result.getServiceTel();
                        //配送员驻点
                        ContactUitls.areaName = result.getAreaName();
                        // The raw field texts are passed here and the password is hashed inside
                        // saveAccountAndPass. This activity is then replaced by MainTabAct.
                        saveAccountAndPass(accountEt.getText().toString(), passEt.getText().toString(),code_et.getText().toString());
                        startActivityFinishThis(MainTabAct.class);
                    } else {
                        // A server-side rejection shows the server's description; only transport
                        // or parse errors use the bad-network string.
                        toast(loginResult.getResultdesc());
                    }
                    break;
                case LOGIN_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case SMS_SUCCESS:
                    hideLoading();
                    ResultBean smsBean = (ResultBean) msg.obj;
                    if(ContactUitls.SUCCESS_CODE.equals(smsBean.getResultcode())){
                        toast("已向手机号"+account+"发送验证码！");
                        // The countdown starts only after the server confirms the send. On
                        // rejection or failure the code field is cleared and the code button stays
                        // enabled.
                        startTimer();
                    }else{
                        toast(smsBean.getResultdesc());
                        //clear
                        code_et.setText("");
                    }
                    break;
                case SMS_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    code_et.setText("");//clear
                    break;
            }

        }
    };

    /**
     * Stores the account in plain text, the password as its md5, and the last code, and sets
     * IS_LOGOUT to "0".
     */
    private void saveAccountAndPass(String account, String password,String code) {

        SPreUtils.setParam(getApplicationContext(), "account", account);
        SPreUtils.setParam(getApplicationContext(), "password", Tools.md5(password));
        // Only the md5 above is kept; a null removes a plaintext copy left by earlier versions.
        SPreUtils.setParam(getApplicationContext(), "oldpassword", null);
        SPreUtils.setParam(getApplicationContext(), "IS_LOGOUT", "0");
        SPreUtils.setParam(getApplicationContext(), "code",code);
    }

    // 开始计时
    private void startTimer() {
        // Disables the button before starting, so no second send can happen during the countdown.
        // After a finish the timer is null, so the next start builds a new one.
        code_tv.setEnabled(false);
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);//倒计时
        }
        timer.start();
    }

    // 取消计时
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    // 计时器类
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 完成.
        @Override
        public void onFinish() {
            // Restores the label and re-enables the button, then clears the timer so startTimer
            // creates a new one.
            code_tv.setText("获取验证码");
            code_tv.setEnabled(true);
            cancelTimer();
        }

        // 计时过程
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows "59s" and 1500 ms left shows
            // "1s".
            long second = millisUntilFinished / 1000;
            code_tv.setText(second + "s");
            // Disabled again on every tick, so the button stays locked for the whole countdown.
            code_tv.setEnabled(false);
        }

    }

}
