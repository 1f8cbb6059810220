/*
 * Shows a centered dialog that either displays a fixed message or lets the user type a phone
 * number while a rider list is fetched page by page from the server below it. Typing,
 * pull-to-refresh and load-more all go through searchRider, which posts the query with OkHttp and
 * hands each answer to mHandler on the thread that built the dialog. The handler fills or extends
 * the list and switches errorLayout between the list, the empty view and the error view. page,
 * searchNo and riderListRecyclerAdapter are the shared state: a new search resets them, and a
 * non-empty page advances page. The buttons report through DialogBtnClickListener.
 */
package com.norsalia.dispatch.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.RiderListRecyclerAdapter;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ChangeRiderBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChangeOrderNoticeDialog extends Dialog {

    /**
     * GET_CHANGE_ORDER_FAIL (no answer) ends the refresh or load-more and leaves the list as it
     * was.
     */
    private static final int GET_CHANGE_ORDER_SUCCESS = 0;
    /**
     * Failure messages carry no search number, so they end the spinner for whichever refresh or
     * load-more is current.
     */
    private static final int GET_CHANGE_ORDER_FAIL = 1;

    /**
     * These views are filled in by ChangeOrderNoticeDialog_ViewBinding when init calls
     * ButterKnife.bind, so they are null until then.
     */
    TextView dialogTitleTv;
    TextView dialogContentTv;
    TextView cancelTv;
    TextView sureTv;
    EditText phoneEt;
    SmartRefreshLayout springView;
    LinearLayout contentLl;
    DefineErrorLayout errorLayout;
    RecyclerView recyclerView;

    private DialogBtnClickListener dialogBtnClick;
    private LayoutInflater mInflater;
    private String content;
    /**
     * Next page to ask for; reset to 1 by each new search and raised only after a page comes back
     * non-empty.
     */
    private int page = 1;
    /** Counts the searches from page 1; an answer to any earlier one is dropped. */
    private int searchNo;
    /**
     * Holds only the most recently received page, not the whole list; each page is handed to the
     * adapter as it arrives.
     */
    private List<ChangeRiderBean.ResultBean.ListBean> riderBean = new ArrayList<>();
    /**
     * Null until the first non-empty page of a search; searchRider(true) sets it back to null so
     * that search's first page builds a fresh adapter instead of being added to the old list.
     */
    private RiderListRecyclerAdapter riderListRecyclerAdapter;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CHANGE_ORDER_SUCCESS:
                    // Drops an answer whose search number, sent in arg1, is older than the latest
                    // one: typing "1" then "13" makes searchNo 2, so the reply for "1", tagged 1,
                    // is ignored.
                    if (msg.arg1 != searchNo) {
                        break;
                    }
                    ChangeRiderBean changeRiderBean =  (ChangeRiderBean) msg.obj;
                    // A result code other than "0" ends the refresh or load-more and shows the
                    // error layout.
                    if (ContactUitls.SUCCESS_CODE.equals(changeRiderBean.getResultcode())) {
                        springView.finishRefresh();
                        springView.finishLoadmore();
                        riderBean = changeRiderBean.getResult().getList();

                        if (riderBean != null && riderBean.size() > 0) {
                            errorLayout.showSuccess();
                            // Example: page 1 arrives non-empty and page becomes 2, so the next
                            // load-more asks for page 2; an empty page leaves page unchanged.
                            page++;

                            // The first page of a search builds and sets a new adapter; later
                            // pages of the same search are handed to loadMore on the existing one.
                            if (riderListRecyclerAdapter == null) {
                                riderListRecyclerAdapter = new RiderListRecyclerAdapter(getContext(), riderBean);
                                riderListRecyclerAdapter.setRiderClickListener(new RiderListRecyclerAdapter.RiderClickListener() {
                                    @Override
                                    public void riderClick(String phone, String riderName) {

                                        // Filling the field fires the text watcher, so picking a
                                        // rider also starts a new search for that phone number.
                                        phoneEt.setText(phone);
                                    }
                                });
                                recyclerView.setAdapter(riderListRecyclerAdapter);
                            } else {
                                riderListRecyclerAdapter.loadMore(riderBean);
                            }

                        } else {
                            // An empty first page shows the empty view; an empty later page leaves
                            // the current list on screen.
                            if (riderListRecyclerAdapter == null) {
                                errorLayout.showEmpty();

                            }
                        }

                    } else {
                        springView.finishRefresh(false);
                        springView.finishLoadmore(false);
                        errorLayout.showError();
                    }

                    break;
                case GET_CHANGE_ORDER_FAIL:
                    springView.finishRefresh(false);
                    springView.finishLoadmore(false);
                    break;
            }
        }
    };

    public interface DialogBtnClickListener {

        void surePhone(String phone);

        void sureBtn(String phone);

        void cancelBtn();

    }

    public ChangeOrderNoticeDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public ChangeOrderNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * The window is sized only after the content is set, to 80% of the display width with wrapped
     * height; a 1080 px wide display gives 864 px. initData needs the bound views, so it must run
     * after ButterKnife.bind.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View dialogView = mInflater.inflate(R.layout.notice_change_order_rider, null);
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager wm = dialogWindow.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        initData();


    }

    private void initData() {

        // Nothing is fetched until the user types or pulls to refresh, so the empty view shows
        // first.
        errorLayout.showEmpty();

        springView.setEnableLoadmore(true);
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps page and searchNo, so its answer is accepted only if no newer
                // search started meanwhile.
                searchRider(false);
            }
        });
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                searchRider(true);


            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(getContext(), R.color.color_f2f2f2),Tools.dip2px(getContext(),1)));

        // 输入框监听
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new search from page 1; answers to the searches it
                // replaces are dropped, in whatever order they come back.
                searchRider(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置title
     *
     * @param title
     * @param color
     */
    public ChangeOrderNoticeDialog setTitleStr(@StringRes int title, @ColorRes int color) {
        // A zero title id hides the title, and a zero color id keeps the current color. Returns
        // this so calls can be chained.
        if (title != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(title));

            if (color != 0)
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), color));

        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public ChangeOrderNoticeDialog setContentStr(String content) {
        // content sets the dialog's mode: non-empty shows the message and hides the phone field,
        // and empty shows the phone field. onViewClicked also reads it to decide whether to
        // dismiss.
        this.content = content;

        if (!TextUtils.isEmpty(content)) {
            dialogContentTv.setVisibility(View.VISIBLE);
            phoneEt.setVisibility(View.GONE);
            dialogContentTv.setText(content);
        } else {
            phoneEt.setVisibility(View.VISIBLE);
            dialogContentTv.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置按钮文字以及颜色
     *
     * @param cancel      取消
     * @param cancelColor 取消文字颜色
     * @param sure        确定
     * @param sureColor   确定文字颜色
     */

    public void setBtnTv(@StringRes int cancel, @ColorRes int cancelColor, @StringRes int sure, @ColorRes int sureColor) {

        // A zero id hides that button. For the sure button, a non-zero id also sets its text and a
        // non-zero color id sets its text color. Any exception, such as an unknown resource id, is
        // printed and the rest of the setup is skipped.
        try {
            if (cancel != 0) {
                cancelTv.setVisibility(View.VISIBLE);
            } else {
                cancelTv.setVisibility(View.GONE);
            }

            if (sure != 0) {
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText(sure);

                if (sureColor != 0)
                    sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
            } else {
                sureTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 设置按钮文字
     *
     * @param cancel      取消
     * @param sure        确定
     */

    public void setBtnTv(@StringRes int cancel, @StringRes int sure) {

        // Passes 0 for both colors, which leaves the current text colors.
        setBtnTv(cancel, 0, sure, 0);
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * 设置按钮是否显示
     *
     * @param cancel 取消
     * @param sure   确定
     */
    public void setBtnVisiable(boolean cancel, boolean sure) {
        if (cancel) {
            cancelTv.setVisibility(View.VISIBLE);

        } else {
            cancelTv.setVisibility(View.GONE);
        }


        if (sure) {
            sureTv.setVisibility(View.VISIBLE);

        } else {
            sureTv.setVisibility(View.GONE);
        }


    }

    /**
     * 设置文字对齐方式
     * @param gravity
     */
    public void setGravity(int gravity) {
        dialogContentTv.setGravity(gravity);
    }

    /**
     * Called for both buttons by the binding class. In phone-entry mode (empty content) either
     * button dismisses the dialog after the listener runs. In message mode the dialog stays open
     * and the listener must close it. The sure button passes the typed text, which may be empty.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv: {
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                if (TextUtils.isEmpty(content)) {
                    dismiss();
                }
            }
            break;
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.sureBtn(phoneEt.getText().toString());
                }
                if (TextUtils.isEmpty(content)) {
                    dismiss();
                }
                break;
        }

    }

    /**
     * 搜索骑手
     * @param refresh
     */
    private void searchRider(boolean refresh) {
        // A refresh starts a new search. It goes back to page 1 and drops the adapter so the first
        // answer rebuilds the list. It also raises searchNo so replies to older searches are
        // ignored.
        if (refresh) {
            page = 1;
            riderListRecyclerAdapter = null;
            searchNo++;
        }
        // Captured here so the callback tags its answer with the search it belongs to, even if
        // searchNo changes before the reply.
        final int asked = searchNo;

        Map<String, String> params = new HashMap<>();
        // The search text is read now, so a reply matches what the field held when the call was
        // made.
        params.put("logisticsId", "0");
        params.put("page", String.valueOf(page));
        params.put("search", phoneEt.getText().toString());

        // The callbacks run off the UI thread, so they only post messages to mHandler and touch no
        // views.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "deliverystaff", "turnRiderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_CHANGE_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only IOException is caught; a read failure sends the fail message like a failed
                // call.
                try {
                    // A status outside 200–299 is treated like a network failure.
                    if(response.isSuccessful()) {

                        // The body can be read only once; parsing happens here on the background
                        // thread so the handler receives a ready ChangeRiderBean.
                        String result = response.body().string();
                        Log.i("test2", "login=" + result);
                        ChangeRiderBean changeRiderBean = JSON.parseObject(result, ChangeRiderBean.class);

                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_CHANGE_ORDER_SUCCESS;
                        msg.arg1 = asked;
                        msg.obj = changeRiderBean;
                        msg.sendToTarget();


                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(GET_CHANGE_ORDER_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHANGE_ORDER_FAIL);
                }
            }
        });
    }
}
