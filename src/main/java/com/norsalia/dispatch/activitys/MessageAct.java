/*
 * Shows a paged list of messages that can be pulled down to reload from page one or pulled up to
 * fetch the next page. getMessageList sends the request through OkHttpUtils. Its callback runs off
 * the main thread and hands either the parsed MessageListResultBean or a failure code to mHandler,
 * which updates the error layout, the spring view and the adapter on the main thread. The page
 * counter and the adapter field are shared state: a refresh resets both, and each non-empty page
 * advances the counter. Tapping a row opens MessageDetailAct, and the MsgHasReadEvent it posts
 * marks that row as read.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.MessageListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.MessageListBean;
import com.norsalia.dispatch.beans.MessageListResultBean;
import com.norsalia.dispatch.events.MsgHasReadEvent;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心
 */
public class MessageAct extends BaseActivity {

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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.empty_desc)
    TextView emptyDescTv;

    Unbinder unbinder;

    private MessageListRecyclerAdapter messageListRecyclerAdapter;
    /**
     * Next page to request. It starts at 1 and is set back to 1 on refresh. It is incremented only
     * after a page with at least one item arrives, so an empty or failed page is asked for again
     * on the next load-more. In the handler, page == 1 therefore means nothing has been shown
     * since the last refresh.
     */
    private int page = 1;

    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there; it
     * is the only place views change after a request. It returns early once the activity is
     * finishing, so no views are touched after finish().
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            hideLoading();
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    springView.onFinishFreshAndLoad();
                    errorLayout.showSuccess();
                    // The cast holds because only onResponse sends GET_DATA_SUCCESS, and it always
                    // attaches a MessageListResultBean.
                    MessageListResultBean messageListResultBean = (MessageListResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(messageListResultBean.getResultcode())) {
                        // A non-empty list advances page. For example, after a refresh page is 1,
                        // and a reply with items sets it to 2, so the next load-more asks for page
                        // 2.
                        if (messageListResultBean.getResult().getList() != null && messageListResultBean.getResult().getList().size() > 0) {
                            page++;
                            // A null adapter means this is the first page since a refresh, because
                            // getMessageList cleared it. A new adapter then replaces what the
                            // RecyclerView showed; otherwise the items are appended with loadMore.
                            if (messageListRecyclerAdapter == null) {
                                messageListRecyclerAdapter = new MessageListRecyclerAdapter(mContext, messageListResultBean.getResult().getList());
                                recyclerView.setAdapter(messageListRecyclerAdapter);
                                messageListRecyclerAdapter.setOnItemClickListener(new MessageListRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position, MessageListBean message) {
                                        Bundle bundle = new Bundle();
                                        // The position lets MessageDetailAct report back, through
                                        // MsgHasReadEvent, which row to mark as read.
                                        bundle.putInt("position", position);
                                        bundle.putString("messageId", message.getMessageId());
                                        startActivity(MessageDetailAct.class, bundle);
                                    }
                                });
                            } else {
                                messageListRecyclerAdapter.loadMore(messageListResultBean.getResult().getList());
                            }
                        } else {
                            // An empty list on the first page shows the empty state. On a later
                            // page it just ends the load and keeps the current rows.
                            if (page == 1) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        // A non-success result code shows the error view only on the first page.
                        // On later pages it changes nothing beyond ending the load.
                        if (page == 1) {
                            errorLayout.showError();
                        }
                    }
                    break;
                case GET_DATA_FAIL:
                    springView.onFinishFreshAndLoad();
                    // A failed request replaces the list with the error view only when no page has
                    // loaded yet. Otherwise the rows stay and a toast is shown.
                    if (page == 1) {
                        errorLayout.showError();
                    } else {
                        toast(R.string.bad_network);
                    }
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    public void initView(View view) {
        // Removes any compound drawables the title view carries from the layout.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        titleTv.setText(R.string.message_center);
        backTv.setText(R.string.me);
        emptyDescTv.setText(R.string.no_message);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        errorLayout.bindView(springView);
        // The retry button reloads from page one and puts the error layout back into its loading
        // state.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMessageList(true, true);
            }
        });

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh restarts at page one without the full-screen loading view.
                getMessageList(true, false);

            }

            @Override
            public void onLoadmore() {
                // Pull-up continues from the current value of page and keeps the existing adapter.
                getMessageList(false, false);
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Draws vertical-list dividers 1dp thick, converted to pixels by Tools.dip2px, in the
        // color_f2f2f2 colour.
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 1)));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Registration comes before the first request so read events from the detail screen reach
        // onMsgHasRead. onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        getMessageList(true, true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With isRefresh, starts over at page one and drops the adapter so the next success builds a
     * new one. showLoadingView also switches the error layout to its loading state. The current
     * page is sent as a string parameter.
     */
    private void getMessageList(boolean isRefresh, boolean showLoadingView) {
        if (isRefresh) {
            page = 1;
            // Clearing the adapter before the reply arrives is what makes the handler create a new
            // adapter instead of appending.
            messageListRecyclerAdapter = null;
        }

        showLoading();
        Map<String, String> maps = new HashMap<>();
        maps.put("page", String.valueOf(page));
        maps.put("type", "2");
        if (showLoadingView) {
            errorLayout.showLoading();
        }
        // The result is posted to mHandler from the OkHttp thread; a body that cannot be read or
        // parsed posts GET_DATA_FAIL, as a failed request does.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readDMessage", "queryMessageList", maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it. A read error or a JSON
                        // parse error goes to the catch below.
                        MessageListResultBean messageListResultBean = JSON.parseObject(response.body().string(), MessageListResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DATA_SUCCESS;
                        message.obj = messageListResultBean;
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
            case R.id.back_tv:
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * EventBus calls this with the row position that MessageDetailAct received. A negative
     * position, which is the detail screen's default of -1, is ignored. An event that arrives
     * before any adapter exists is also ignored.
     */
    @Subscribe
    public void onMsgHasRead(MsgHasReadEvent event) {
        int pos = event.getPosition();
        if (pos >= 0) {
            if (messageListRecyclerAdapter != null) {
                messageListRecyclerAdapter.notifyMsgHasRead(pos, event.getMsgId());
            }
        }
    }
}
