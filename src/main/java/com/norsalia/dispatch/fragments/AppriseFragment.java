/*
 * Loads a paged list of rider ratings of one type from a remote endpoint and shows it in a
 * pull-to-refresh list with an average score. onCreate reads the type from the arguments set by
 * newInstance; initData then sets the heading, wires retry, refresh and load-more to
 * getAppriseList, and requests page 1. The network callback runs off the main thread and only
 * posts messages to mHandler, which does all view work. Both the request and the handler use the
 * page counter and the adapter: a refresh resets both, and each non-empty reply advances the page.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.AppriseRecyclerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.AppriseBean;
import com.norsalia.dispatch.beans.AppriseListBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AppriseFragment extends BaseFragment {

    /**
     * Message code for a parsed reply. A switch cannot hold two equal case labels, so
     * ContactUitls.ON_FAIL must be a constant other than 0.
     */
    private static final int APPRISE_LIST = 0;
    RecyclerView messageRecyclerView;
    SpringView springView;
    LinearLayout contentLl;
    DefineErrorLayout errorLayout;
    RatingBar ratingBar;
    TextView shopScoreTv;
    TextView gradeTv;

    /**
     * Null until the first non-empty page arrives. It is set back to null on every refresh, so
     * that page 1 builds a new adapter instead of appending.
     */
    private AppriseRecyclerAdapter appriseAdapter = null;
    /**
     * Replaced by each reply's list, not added to.
     */
    private List<AppriseBean> userAppriseBean = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It grows only after a reply that holds at least one
     * item.
     */
    private int page = 1;
    private int type;

    //用户 1  商家 2
    public static AppriseFragment newInstance(int type) {
        AppriseFragment appriseFragment = new AppriseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        appriseFragment.setArguments(bundle);
        return appriseFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments that newInstance sets. A fragment built with the plain
        // constructor has none, and this call then throws a NullPointerException.
        type = getArguments().getInt("type");
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_apprise;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        if (type == 2) { //商家
            gradeTv.setText("商家评分");
        } else {
            gradeTv.setText("用户评分");
        }
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppriseList(true);
            }
        });
        springView.setType(SpringView.Type.FOLLOW);
        // Pull-down reloads from page 1. Pull-up asks for the current value of page, which the
        // handler has already moved one past the last filled page.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getAppriseList(true);
            }

            @Override
            public void onLoadmore() {
                getAppriseList(false);
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));
        messageRecyclerView.setHasFixedSize(true);
        getAppriseList(true);
    }

    @Override
    public void widgetClick(View v) {

    }

    private void getAppriseList(boolean isrefresh) {
        // A refresh rewinds to page 1 and drops the adapter. The RecyclerView keeps showing the
        // old adapter until a non-empty reply sets a new one.
        if (isrefresh) {
            page = 1;
            appriseAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("riderId", ContactUitls.USERKEY);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        showLoading();
        OkHttpUtils.getInstance().doPost("http://read.api.example/xtwl_read_interface/cmd/", "commect", "queryAllDispatchCommect", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // ON_FAIL is the failure message handled by mHandler; the callback runs off the main
                // thread so it must not touch views directly.
                mHandler.sendEmptyMessage(ContactUitls.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A parse error from fastjson is not caught here, so the spinner stays visible
                // then; a caught IOException or an empty body sends the failure message.
                try {
                    if (response.isSuccessful()) {
                        AppriseListBean appriseListBean = JSON.parseObject(response.body().string(), AppriseListBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = appriseListBean != null ? APPRISE_LIST : ContactUitls.ON_FAIL;
                        msg.obj = appriseListBean;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(ContactUitls.ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ContactUitls.ON_FAIL);
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the view is destroyed is dropped.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case APPRISE_LIST:
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    errorLayout.showSuccess();
                    AppriseListBean appriseListBean = (AppriseListBean) msg.obj;
                    // A reply with any result code other than the success code only toasts its
                    // description; page, list and adapter stay as they were.
                    if (ContactUitls.SUCCESS_CODE.equals(appriseListBean.getResultcode())) {
                        userAppriseBean = appriseListBean.getResult().getList();
                        String shopScore = "";
                        // Type 1 shows the average user score; every other type shows the average
                        // shop score.
                        if (type == 1) {
                            shopScore = appriseListBean.getResult().getAvgUserScore();
                        } else {
                            shopScore = appriseListBean.getResult().getAvgShopScore();
                        }
                        // The score must be numeric text. For example, 4.5 becomes the label 4.5
                        // and a rating of 4.5f, while a value that Float.valueOf cannot parse
                        // throws from here.
                        if (shopScore != null && !TextUtils.isEmpty(shopScore)) {
                            shopScoreTv.setText(shopScore);
                            ratingBar.setRating(Float.valueOf(shopScore));
                        }
                        // Example: a refresh returning 10 items builds a new adapter and sets page
                        // to 2. A load-more returning 10 more hands them to loadMore and sets page
                        // to 3. A load-more returning none leaves page at 3, while a refresh
                        // returning none shows the empty state.
                        if (userAppriseBean.size() != 0) {
                            page++;
                            if (appriseAdapter == null) {
                                appriseAdapter = new AppriseRecyclerAdapter(mContext, R.layout.item_user_apprise, userAppriseBean, mHandler, type);
                                messageRecyclerView.setAdapter(appriseAdapter);
                                messageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            } else {
                                appriseAdapter.loadMore(userAppriseBean);
                            }
                        } else {
                            if (page == 1) {
                                errorLayout.showEmpty();
                            }
                        }

                    } else {
                        toast(appriseListBean.getResultdesc());
                    }
                    break;
                // A network failure, a non-2xx reply, a caught read error and a null parse all
                // land here: the spinner is hidden, a toast appears and the error layout is shown.
                case ContactUitls.ON_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    errorLayout.showError();
                    break;
            }
        }
    };
}
