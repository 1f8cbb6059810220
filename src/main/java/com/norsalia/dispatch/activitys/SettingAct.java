/*
 * Runs the settings screen, linking its rows to other screens, a cache-clearing action, the
 * agreement pages and a logout sheet. doBusiness sets the title texts, makes this activity the
 * click listener of each row and shows the current cache size. widgetClick then dispatches clicks
 * by view id. Logout goes through an ActionSheetDialog whose single item stores a logout flag,
 * resets the push alias, tags and static USERKEY, and posts a LogoutEvent on EventBus for other
 * components to react to.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.events.LogoutEvent;
import com.norsalia.dispatch.tools.DataCleanManager;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SettingAct extends BaseActivity{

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
    @BindView(R.id.version_code)
    TextView versionCode;
    @BindView(R.id.change_pass_ll)
    LinearLayout changePassLl;
    @BindView(R.id.feedback_ll)
    LinearLayout feedbackLl;

    @BindView(R.id.clear_size)
    TextView clearSize;
    @BindView(R.id.clear_ll)
    LinearLayout clearLl;
    @BindView(R.id.logout_btn)
    Button logoutBtn;

    @BindView(R.id.voice_ll)
    LinearLayout voiceLl;

    @BindView(R.id.protocol_ll)
    LinearLayout protocol_ll;
    @BindView(R.id.privacy_ll)
    LinearLayout privacy_ll;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind(this) looks up the views in the activity's window, so it needs the content view to
        // exist already, and calling it after super.onCreate keeps that order.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_setting;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The version label is built from the fixed string 1.0, giving V1.0, rather than from
        // package information.
        versionCode.setText(String.format("V%s", "1.0"));
        titleTv.setText(R.string.set);
        backTv.setText(R.string.me);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        changePassLl.setOnClickListener(this);
        feedbackLl.setOnClickListener(this);
        clearLl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        voiceLl.setOnClickListener(this);
        privacy_ll.setOnClickListener(this);
        protocol_ll.setOnClickListener(this);
        // A failure while measuring the cache is only printed, and the size label keeps its text
        // from the layout.
        try {
            clearSize.setText(getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            // The back icon and the back text both close the screen.
            case R.id.back_tv:
                finish();
                break;
            case R.id.change_pass_ll:
                startActivity(ChangePassAct.class);
                break;
            case R.id.feedback_ll:
                startActivity(FeedBackAct.class);
                break;
            case R.id.clear_ll:
                // The size is measured again after clearing, so the label shows what remains
                // rather than the old total.
                DataCleanManager.clearAllCache(this);
                toast(R.string.clear_success);
                try {
                    clearSize.setText(getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.logout_btn:
                final ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.addSheetItem("退出登录", new ActionSheetDialog.OnSheetItemClickListener()
                {
                    @Override
                    public void onClick(int which)
                    {
                        // Nothing is reset until the sheet item is actually tapped.
                        SPreUtils.setParam(getApplicationContext(), "IS_LOGOUT", "1");//主动退出
                        // The alias and tags are replaced with "0" values, using sequence number 0
                        // for both calls, so the device no longer carries the previous user's
                        // alias or tags.
                        JPushInterface.setAlias(getApplicationContext(), 0, "0");
                        Set<String> tags = new HashSet<String>();
                        tags.add("0");
                        JPushInterface.setTags(getApplicationContext(), 0, tags);
						// USERKEY is reset to "0" before the event is posted, so any LogoutEvent
						// subscriber already sees the cleared key.
						ContactUitls.USERKEY = "0";
						EventBus.getDefault().post(new LogoutEvent());
                    }
                });
                dialog.show();

                break;
            case R.id.protocol_ll:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("sharePic", "");
                bundle.putString("url", "https://m.dispatch.example/riderprotocol?appType=1");
                bundle.putBoolean("isShowShare", false);
                startActivity(XieyiAct.class,bundle);
                break;
            case R.id.privacy_ll:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "隐私政策");
                bundle2.putString("sharePic", "");
                bundle2.putString("url", "https://m.dispatch.example/riderprivacy?appType=1");
                bundle2.putBoolean("isShowShare", false);
                startActivity(XieyiAct.class,bundle2);
                break;
            case R.id.voice_ll:
                startActivity(VoiceSetAct.class);
                break;
            default:
                break;
        }
    }

    public String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = DataCleanManager.getFolderSize(context.getCacheDir());
        // The external cache is counted only when storage is mounted; for example, 2000000
        // internal plus 1000000 external gives 3000000, which getFormatSizeInMB turns into the
        // label text.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += DataCleanManager.getFolderSize(context.getExternalCacheDir());
        }
        return DataCleanManager.getFormatSizeInMB(cacheSize);
    }
}
