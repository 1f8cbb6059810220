/*
 * Loads a list of guide entries once and shows it, with an error view whose button retries the
 * request. getData posts an empty parameter map through OkHttpUtils. The callback parses a
 * NewGuideResultBean off the main thread and passes it, or a failure code, to mHandler. The
 * handler switches the error layout between success, empty and error and sets up the adapter.
 * There is no paging or pull to refresh; a retry simply repeats getData.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.NewGuideAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.NewGuideBean;
import com.norsalia.dispatch.beans.NewGuideResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 新人指南
 */
public class NewGuideAct extends BaseActivity {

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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private NewGuideAdapter newGuideAdapter;


    /**
     * Replaced by the list from each successful reply, which may be null.
     */
    private List<NewGuideBean> guideBeans = new ArrayList<>();

    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    /**
     * Created on the main thread with the activity, so it runs there. It is the only place the
     * list or the error layout changes after a request.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    NewGuideResultBean newGuideResultBean = (NewGuideResultBean) msg.obj;
                    // A non-success result code does nothing beyond hiding the loading indicator,
                    // so the error layout keeps its previous state.
                    if (ContactUitls.SUCCESS_CODE.equals(newGuideResultBean.getResultcode())) {
                        guideBeans = newGuideResultBean.getResult().getList();
                        if (guideBeans != null && guideBeans.size() > 0) {
                            errorLayout.showSuccess();
                            // The adapter is built on the first non-empty reply only. A later
                            // successful reply still assigns guideBeans but does not replace the
                            // adapter.
                            if (newGuideAdapter == null) {
                                newGuideAdapter = new NewGuideAdapter(mContext, guideBeans);
                                recyclerView.setAdapter(newGuideAdapter);
                            }
                        } else {
                            errorLayout.showEmpty();
                        }
                    }
                    break;
                // Request failures, unsuccessful responses and read or parse errors all show the
                // error view, whose button calls getData again.
                case GET_DATA_FAIL:
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_new_guide;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.new_user);
        backTv.setText(R.string.me);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        // Ties the error layout to the content area and makes its button rerun getData.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();

    }

    private void getData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent with this command.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readqsmessage", "queryNewBieguide", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        NewGuideResultBean newGuideResultBean = JSON.parseObject(
                                response.body().string(), NewGuideResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DATA_SUCCESS;
                        message.obj = newGuideResultBean;
                        message.sendToTarget();
                    } else {
                        // The body is closed unread when the status is not successful.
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
            case R.id.back_iv:
            case R.id.back_tv:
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
