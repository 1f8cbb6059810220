/*
 * Counts down minutes and seconds once a second by posting itself to its own view, and reports
 * each step to a CountDownListener. setTimes loads the time, start begins ticking at once, and
 * stop clears the flag so the next scheduled run removes itself.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 倒计时
 */
public class CountTimerTextView extends AppCompatTextView implements Runnable {

    private int minute; //分钟
    private int second; //秒
    private boolean isRun = false;//是否运行
    private CountDownListener countDownListener;

    public interface CountDownListener {

        void tick(int minute, int second);

        void stopTick();
    }


    public CountTimerTextView(Context context) {
        super(context);
    }

    public CountTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置倒计时的时间
     *
     * @param time 单位：毫秒
     */

    public void setTimes(long time) {
        // Example: 125000 ms gives second 5 and minute 2; only minutes and seconds are kept.
        second = (int) (time / 1000) % 60;
        minute = (int) (time / (1000 * 60) % 60);
    }

    /**
     * 时间减一
     */
    private void countdown() {
        // The count ends one step after reaching 0:00. From 0:01 a step reports 0:00, and the next
        // step calls stopTick without a tick.
        if (second <= 0) {
            if (minute <= 0) {
                //执行结束的事件
                isRun = false;
                countDownListener.stopTick();
                return;
            } else {
                minute--;  //分钟减一
                second = 59;
            }
        } else {
            second--;
        }

        //每一秒回调一次
        countDownListener.tick(minute,second);
    }

    public boolean isRun() {
        return isRun;
    }

    /**
     * Takes one step immediately, so a listener must be set first.
     */
    public void start(){
        isRun = true;
        run();
    }

    public void stop(){
        isRun = false;
    }

    @Override
    public void run() {
        if (isRun) {
            countdown();
            postDelayed(this, 1000);//每秒执行一次run函数
        } else {
            removeCallbacks(this);
        }
    }

    public void setCountDownListener(CountDownListener countDownListener){

        this.countDownListener = countDownListener;

    }



}
