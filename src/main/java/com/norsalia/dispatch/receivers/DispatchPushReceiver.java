/*
 * Handles JPush broadcasts. For a received notification it parses the extras JSON into a PushBean
 * and branches on its type: it may start PlayMusicService with a relId, start
 * GetOrderCountService, refresh the JPush alias and tags, post EventBus events, or open
 * ChangeOrderAct. For an opened notification it launches MainTabAct with the bean. Registration-ID
 * and custom-message broadcasts are ignored.
 */
package com.norsalia.dispatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.activitys.ChangeOrderAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.PushOrderExchangeBean;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.services.PlayMusicService;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DispatchPushReceiver extends BroadcastReceiver {
    /**
     * Intent extra name under which the parsed PushBean is attached when ChangeOrderAct or
     * MainTabAct is started.
     */
    public static final String KEY_PUSH_BEAN = "pushBean";

    public static final String TYPE_DISPATCH = "5";
    public static final String REL_ID_MANUAL_ASSIGN = "5";
    public static final String REL_ID_SYSTEM_ASSIGN = "6";
    public static final String REL_ID_CLOSE_ORDER = "7";
    public static final String REL_ID_TIME_OUT = "9";
    public static final String REL_ID_REFUND = "10";

    public static final String TYPE_MESSAGE = "17";

    public static final String TYPE_NEW_ORDER = "31";

    public static final String TYPE_UPDATE = "34";

    /**
     * Despite the REL_ID prefix, these four codes are compared against the push type, not its
     * relId.
     */
    public static final String REL_ID_ORDER_CHANGE = "54";
    public static final String REL_ID_ORDER_ACCEPT = "55";
    public static final String REL_ID_ORDER_REFUSE = "56";
    public static final String REL_ID_ORDER_OVERTIME = "57";

    @Override
    public void onReceive(final Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();

        // Registration-ID and custom-message broadcasts fall into this empty branch and are
        // deliberately ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()) ||
                JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//接收到推送后
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i("test2","string="+extra);
            // If parsing yields null, every branch below is skipped and the notification causes no
            // action.
            final PushBean pushBean = JSON.parseObject(extra, PushBean.class);

            if (pushBean != null) {
                if (TYPE_DISPATCH.equals(pushBean.getType())) {
                    Intent musicService = new Intent(context,PlayMusicService.class);
                    // A relId that is null or not numeric leaves -1. For example, "6" gives 6
                    // while "abc" gives -1, and PlayMusicService receives that value.
                    int relId = -1;
                    try {
                        relId = Integer.valueOf(pushBean.getRelId());
                    }catch (NumberFormatException e){

                    }
                    musicService.putExtra("relId",relId);
                    context.startService(musicService);
                }else if (TYPE_NEW_ORDER.equals(pushBean.getType())) {
                    Intent musicService = new Intent(context,PlayMusicService.class);
                    musicService.putExtra("relId",PlayMusicService.REL_ID_ORDER_NEW);
                    context.startService(musicService);
                }else if (TYPE_MESSAGE.equals(pushBean.getType())) {
                    // Message pushes only start GetOrderCountService, with no extras.
                    context.startService(new Intent(context,GetOrderCountService.class));
                }else if (TYPE_UPDATE.equals(pushBean.getType())) {

                    // Tags are cleared at once, but alias and tags are reset 1000 ms later on a
                    // Handler bound to the receiver's main-thread Looper. This orders the clear
                    // before the new registration. All calls use sequence number 0.
                    JPushInterface.cleanTags(context, 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAlias(context, 0,  ContactUitls.USERKEY);
                            // The tag set is replaced by a single tag, the push's relId.
                            Set<String> tags = new HashSet<>();
                            tags.add(pushBean.getRelId());
                            JPushInterface.setTags(context,0,tags);
                        }
                    }, 1000);

                    // Posted immediately, without waiting for the delayed re-registration.
                    EventBus.getDefault().post(new PushOrderEvent());

                }else if(REL_ID_ORDER_CHANGE.equals(pushBean.getType())){
                    EventBus.getDefault().post(new PushOrderExchangeBean(REL_ID_ORDER_CHANGE));
                    Intent changeOrder = new Intent(context, ChangeOrderAct.class);
                    changeOrder.putExtra(KEY_PUSH_BEAN, pushBean);
                    // NEW_TASK is required because the activity is started from a receiver context
                    // rather than an Activity.
                    changeOrder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(changeOrder);
                    Intent musicService = new Intent(context,PlayMusicService.class);
                    musicService.putExtra("relId",PlayMusicService.REL_ID_ORDER_NEW);
                    context.startService(musicService);
                }else if(REL_ID_ORDER_ACCEPT.equals(pushBean.getType())){
                    // Accept, refuse and overtime pushes only broadcast the matching code on
                    // EventBus; no activity or sound is started.
                    EventBus.getDefault().post(new PushOrderExchangeBean(REL_ID_ORDER_ACCEPT));
                }else if(REL_ID_ORDER_REFUSE.equals(pushBean.getType())){
                    EventBus.getDefault().post(new PushOrderExchangeBean(REL_ID_ORDER_REFUSE));
                }else if(REL_ID_ORDER_OVERTIME.equals(pushBean.getType())){
                    EventBus.getDefault().post(new PushOrderExchangeBean(REL_ID_ORDER_OVERTIME));
                }

            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // When the user taps the notification, its extras are parsed again and MainTabAct is
            // opened in a new task with the bean; nothing happens if parsing yields null.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            PushBean pushBean = JSON.parseObject(extra, PushBean.class);
            if (pushBean != null) {
                Intent intent_going = new Intent(context, MainTabAct.class);
                intent_going.putExtra(KEY_PUSH_BEAN,pushBean);
                intent_going.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_going);
            }

        }
    }
}
