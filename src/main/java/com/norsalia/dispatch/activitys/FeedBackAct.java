/*
 * Lets the user type feedback text, submits it to a server and reports the outcome. initView sets
 * up the title bar and a character counter. Tapping the right-hand text calls addFeedBack, which
 * rejects empty input, shows a loading indicator and posts the text. The HTTP callback turns the
 * outcome into an ADD_SUCCESS or ADD_FAIL message for mHandler. mHandler hides the loading
 * indicator and shows a toast, and it finishes the activity when the server's result code matches
 * the success code.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FeedBackAct extends BaseActivity {

    /**
     * Message codes passed from the HTTP callback to mHandler; both sides must use these same
     * values.
     */
    private static final int ADD_SUCCESS               = 1;
    private static final int ADD_FAIL                  = 2;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.feed_et)
    EditText feedEt;
    @BindView(R.id.num_tv)
    TextView numTv;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.act_feed_back;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.feed_back);
        rightTv.setText("提交");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightIv.setVisibility(View.GONE);
        backTv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        backTv.setText(R.string.set);
        feedEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 500; for example, 37 characters gives "37/500".
                numTv.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Both back controls close the screen; the right-hand text submits.
        switch (v.getId()){
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                addFeedBack();
                break;
        }
    }

    private void addFeedBack(){
        // Only a truly empty box is rejected here: text made only of spaces is not empty to
        // TextUtils.isEmpty, so it is sent.
        if(TextUtils.isEmpty(feedEt.getText().toString())){
            toast(R.string.input_feed_back_content);
            return;
        }
        showLoading();
        Map<String, String> mapParams    = new HashMap<>();
        mapParams.put("content", feedEt.getText().toString());
        // Posts the content as the only parameter. OkHttp runs this callback on a background
        // thread, so results go through mHandler instead of updating views directly.
        OkHttpUtils.getInstance().doPost("http://write.dispatch.example/xtwl_write_interface/cmd/", "feed", "addFeedBack", mapParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FeedBackAct.this.mHandler.sendEmptyMessage(ADD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        ResultBean resultBean = JSON.parseObject(response.body().string(), ResultBean.class);
                        Message message = FeedBackAct.this.mHandler.obtainMessage();
                        message.what = ADD_SUCCESS;
                        message.obj=resultBean;
                        mHandler.sendMessage(message);
                    } else {
                        // Closes the unread body to free the connection before reporting failure.
                        response.close();
                        mHandler.sendEmptyMessage(ADD_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }
            }
        });
    }

    /**
     * Created without a Looper argument during field setup, so it uses the Looper of the thread
     * building the activity, and its messages run there.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case ADD_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case ADD_SUCCESS:
                    hideLoading();
                    ResultBean resultBean=(ResultBean)msg.obj;
                    // Any reply other than the success code keeps the screen open and shows the
                    // server's own description.
                    if(ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())){
                        toast(R.string.add_feed_success);
                        finish();
                    }else{
                        toast(resultBean.getResultdesc());
                    }
                    break;
            }
        }
    };
}
