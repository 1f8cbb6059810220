/*
 * Plays an alert sound with a short vibration and shows a toast for each order push the service is
 * started with, one sound at a time. onStartCommand queues the positive "relId" extra and calls
 * poll. poll acts only when no MediaPlayer is active: it picks the toast and sound for the id,
 * then either starts playback, whose completion listener releases the player and polls again, or
 * calls itself at once when no sound is made. Each polled id also posts a PushOrderEvent so order
 * screens refresh.
 */
package com.norsalia.dispatch.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.Toast;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.tools.SPreUtils;

import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class PlayMusicService extends Service {
    /**
     * Ids poll recognises; any other positive id is dequeued with no toast or sound but still
     * posts a PushOrderEvent.
     */
    public static final int REL_ID_ORDER_NEW = 31;
    public static final int REL_ID_MANUAL_ASSIGN = 5;
    public static final int REL_ID_SYSTEM_ASSIGN = 6;
    public static final int REL_ID_CLOSE_ORDER = 7;
    public static final int REL_ID_ORDER_CHANGE = 8;
    public static final int REL_ID_TIME_OUT = 9;
    public static final int REL_ID_REFUND = 10;

    private MediaPlayer mediaPlayer;
    /**
     * FIFO of waiting ids, filled by onStartCommand and drained by poll.
     */
    private Queue<Integer> playQueue = new LinkedList<>();
    private Vibrator vibrator;

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            int relId = intent.getIntExtra("relId", -1);
            // The default -1, zero and negative ids are ignored, as is a null intent after a
            // sticky restart.
            if (relId > 0) {
                playQueue.offer(relId);
                poll();
            }
        }
        return START_STICKY;
    }

    private MediaPlayer.OnCompletionListener mListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The player is released and nulled before polling, since poll treats a null player as
            // idle.
            mediaPlayer.release();
            mediaPlayer = null;
            poll();
        }
    };

    private void poll() {
        // A non-null player means a sound is still playing; the new id waits in the queue until
        // onCompletion calls poll.
        if (null == mediaPlayer) {
            Integer nextRelId = playQueue.poll();
            if (null != nextRelId) {
                if (nextRelId == REL_ID_MANUAL_ASSIGN) {
                    Toast.makeText(getApplicationContext(), "你有一笔人工派单", Toast.LENGTH_SHORT).show();
                    // Each sound can be switched off by a boolean preference defaulting to true;
                    // when off the toast still shows but no sound plays.
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "rengong", true)) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.assignorder);
                    } else {
                        mediaPlayer = null;
                    }
                } else if (nextRelId == REL_ID_SYSTEM_ASSIGN) {
                    Toast.makeText(getApplicationContext(), "你有一笔系统派单", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "xitong", true)) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.intelligent);
                    } else {
                        mediaPlayer = null;
                    }
                } else if (nextRelId == REL_ID_CLOSE_ORDER) {
                    Toast.makeText(getApplicationContext(), "你有一笔正在配送的订单被关闭", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "close", true)) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.orderclose);
                    } else {
                        mediaPlayer = null;
                    }
                } else if (nextRelId == REL_ID_ORDER_CHANGE) {
                    Toast.makeText(getApplicationContext(), "你有一笔订单被改派", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "gaipai", true)) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.orderchange);
                    } else {
                        mediaPlayer = null;
                    }
                } else if (nextRelId == REL_ID_TIME_OUT) {
                    Toast.makeText(getApplicationContext(), "你有一笔订单即将超时", Toast.LENGTH_SHORT).show();
                    // The timeout sound has no preference check, so it plays whenever this id is
                    // polled.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ordertimeout);
                } else if (nextRelId == REL_ID_REFUND) {
                    Toast.makeText(getApplicationContext(), "你有一笔正在配送的订单，用户申请退款", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "tuikuan", true)) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.orderrefund);
                    } else {
                        mediaPlayer = null;
                    }
                } else if (nextRelId == REL_ID_ORDER_NEW) {
                    Toast.makeText(getApplicationContext(), "抢单大厅有一笔新的订单", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "dating", true)) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.takeneworder);
                    } else {
                        mediaPlayer = null;
                    }
                }
                // Vibration (500 ms) and the completion listener are set only when a player
                // exists; MediaPlayer.create returns null when it cannot create one.
                if (null != mediaPlayer) {
                    mediaPlayer.setOnCompletionListener(mListener);
                    mediaPlayer.start();
                    vibrator.vibrate(500);
                }
                // 更新订单状态
                EventBus.getDefault().post(new PushOrderEvent());
                // With no sound, poll calls itself for the next id; the recursion ends when the
                // queue is empty, one level per consecutive silent id.
                if (null == mediaPlayer) {
                    poll();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases a sound still playing; ids still queued are dropped with the service.
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
