/*
 * Turns one POST request into an Observable source. subscribe runs the request synchronously,
 * parses the body into a GeneralResultBean of the given result type, and emits it as the single
 * item before completing. Any exception, including a failed status, reaches the subscriber as
 * onError.
 */
package com.norsalia.dispatch.net;

import android.util.Log;

import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.tools.JsonUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class GeneralOnSubscribe<T> implements ObservableOnSubscribe<GeneralResultBean<T>> {

    private String url;
    private String modular;
    private String requestName;
    private Map<String, ?> params;
    private Class<T> resultType;

    public GeneralOnSubscribe(String url, String modular, String requestName, Map<String,
            ?> params, Class<T> resultType) {
        this.url = url;
        this.modular = modular;
        this.requestName = requestName;
        this.params = params;
        this.resultType = resultType;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralResultBean<T>> e) throws Exception {
        // The call blocks the subscribing thread, so the subscription scheduler decides where the
        // network work runs; params is cast unchecked to the Object-valued map the client expects.
        Response response = OkHttpUtils.getInstance().doPostExcute(url, modular, requestName,
                (Map<String, Object>) params);
        if (response.isSuccessful()) {
            ResponseBody responseBody = null;
            try {
                responseBody = response.body();
                String result = responseBody.string();
                Log.i("test2", result);
                GeneralResultBean<T> genneralResultBean = JsonUtils.parseGeneralResult(result,
                        resultType);
                e.onNext(genneralResultBean);
                e.onComplete();
            } finally {
                if (responseBody != null) {
                    responseBody.close();
                }
            }
        } else {
            // A non-2xx response becomes an error for the subscriber, because an exception thrown
            // from subscribe is delivered as onError. The unread body is closed first.
            response.close();
            throw new IOException();
        }
    }
}
