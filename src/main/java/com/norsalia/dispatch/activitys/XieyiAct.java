/*
 * Shows a web page under a title bar, with both the title and the page chosen by the caller.
 * initParms reads "title" and "url", which are empty when absent. initView puts the title in the
 * bar and gives the web view a plain WebViewClient, and doBusiness loads the url. The back
 * controls close the screen.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;

/**
 * 用户协议、隐私政策：标题栏加一个打开 url 的网页。
 */
public class XieyiAct extends BaseActivity {

    ImageView backIv;
    TextView backTv;
    TextView titleTv;
    WebView webView;

    private String title = "";
    private String url = "";

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_xieyi;
    }

    @Override
    public void initParms(Bundle parms) {
        title = parms.getString("title", "");
        url = parms.getString("url", "");
    }

    @Override
    public void initView(View view) {
        backIv = (ImageView) findViewById(R.id.back_iv);
        backTv = (TextView) findViewById(R.id.back_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        webView = (WebView) findViewById(R.id.web_view);

        titleTv.setText(title);
        backTv.setText("返回");
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        // 页面内的链接留在本页打开，不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void doBusiness(Context mContext) {
        webView.loadUrl(url);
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
}
