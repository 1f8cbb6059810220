/*
 * Fetches the counts of orders waiting for the current rider and broadcasts them as an
 * UpdateCountEvent over EventBus. Each start command runs getData, which first disposes any
 * request still in flight, then builds an Observable from GeneralOnSubscribe that runs on the io
 * scheduler and delivers on the main thread. The CompositeDisposable is cleared again in onDestroy
 * so no callback posts after the service is gone.
 */
package com.norsalia.dispatch.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderCount;
import com.norsalia.dispatch.events.UpdateCountEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.tools.DecimalUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GetOrderCountService extends Service {
    /**
     * Holds at most the one pending request, because getData clears it before adding the new one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getData();
        // Each start command triggers one fetch; there is no timer inside the service.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void getData() {
        // Clearing first means a second start before the first reply cancels the first, so only
        // the latest request can deliver.
        disposables.clear();
        Map<String, String> map = new HashMap<>(10);
        // riderId is the current USERKEY read at call time, not when the service was created.
        map.put("riderId", ContactUitls.USERKEY);
        Disposable disposable = Observable.create(new GeneralOnSubscribe<OrderCount>(
                "http://read.dispatch.example/read_interface/cmd/",
                "graporder", "waitGrapDeliveryCount", map, OrderCount.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean<OrderCount>>() {
                    @Override
                    public void accept(GeneralResultBean<OrderCount> countBean) throws Exception {
                        // The event is posted only when the code equals SUCCESS_CODE and a result
                        // is present; otherwise nothing is sent.
                        if (ContactUitls.SUCCESS_CODE.equals(countBean.getResultcode())) {
                            if (countBean.getResult() != null) {
                                OrderCount orderCount = countBean.getResult();
                                UpdateCountEvent updateCountEvent = new UpdateCountEvent();
                                // Each count arrives as a string and is turned into an int by
                                // DecimalUtil.stringToInt before being set.
                                updateCountEvent.setGrabCount(DecimalUtil.stringToInt(orderCount.getGrapCount()));
                                updateCountEvent.setDispatchCount(DecimalUtil.stringToInt(orderCount.getDeliveryCount()));
                                updateCountEvent.setCount(DecimalUtil.stringToInt(orderCount.getCount()));
                                EventBus.getDefault().post(updateCountEvent);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped: no event and no retry, so the next start command is the
                    // next attempt.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }
}
