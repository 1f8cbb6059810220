/*
 * Wraps one shared OkHttpClient that every request method here sends through; getInstance builds
 * it lazily on first use. The JSON post methods add a fixed set of signing fields to the caller's
 * map: authKey, userKey, dtype, a millisecond timeStamp, a random uuid, a secretKey derived from
 * those two, and custId. They then wrap the map in a modular/requestName envelope and serialise it
 * with fastjson. Every method except doPostExcute enqueues its call, so the Callback runs on an
 * OkHttp worker thread. doPostExcute blocks and returns the Response, and doFile sends a multipart
 * form carrying its own uuid/timestamp signature.
 */
package com.norsalia.dispatch.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.JsonRequestBean;
import com.norsalia.dispatch.beans.JsonRequestObjectBean;
import com.norsalia.dispatch.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    /**
     * Volatile so the double-checked read in getInstance never sees a partly constructed instance
     * published by another thread.
     */
    private static volatile OkHttpUtils mInstance;
    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[] LOCKER = new byte[0];
    /**
     * The single client shared by all calls, so connections and threads are pooled across every
     * request made through this class.
     */
    private OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A call that takes longer than these limits fails with an IOException: 10 s to connect,
        // 30 s between reads, 60 s between writes. The error reaches onFailure, or is thrown from
        // doPostExcute.
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new TrustAllCerts()}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), new TrustAllCerts());
        } catch (GeneralSecurityException e) {
            // If TLS setup fails, getInstance throws this and mInstance stays null, so the next
            // getInstance call retries construction.
            throw new IllegalStateException(e);
        }
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });
        mOkHttpClient = builder.build();
    }

    /**
     * Double-checked locking: the unsynchronised check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each building a
     * client.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Plain asynchronous GET with no signing fields; the response or failure goes to callback.
     */
    public void doGet(String url, Callback callback)
    {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }


    /**
     * Mutates the caller's map in place, overwriting any of the seven signing keys already
     * present. The map must therefore be non-null and modifiable, and reusing it across calls
     * replaces the previous timestamp and uuid.
     */
    public void doPost(String url, String modular, String requestName,Map<String, String> params, Callback callback)
    {

        JsonRequestBean jsonRequestBean = new JsonRequestBean(modular, requestName);
        params.put("authKey", "0");
        params.put("userKey", ContactUitls.USERKEY);
        params.put("dtype", "5");
        // The same timeStamp and uuid values are both sent in the map and fed to getSecretKey, so
        // the signature always matches the fields sent with it.
        String timeStamp = System.currentTimeMillis()+"";
        String uuid = UUID.randomUUID().toString();
        params.put("timeStamp",timeStamp);
        params.put("uuid",uuid);
        params.put("secretKey", Tools.getSecretKey(timeStamp,uuid));
        params.put("custId", ContactUitls.custId);
        jsonRequestBean.setParam(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(jsonRequestBean));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Same as doPost except that custId is sent as the literal "0" instead of ContactUitls.custId.
     */
    public void doPostUpdate(String url, String modular, String requestName, Map<String, String> params, Callback callback)
    {

        JsonRequestBean jsonRequestBean = new JsonRequestBean(modular, requestName);
        params.put("authKey", "0");
        params.put("userKey", ContactUitls.USERKEY);
        params.put("dtype", "5");
        String timeStamp = System.currentTimeMillis()+"";
        String uuid = UUID.randomUUID().toString();
        params.put("timeStamp",timeStamp);
        params.put("uuid",uuid);
        params.put("secretKey", Tools.getSecretKey(timeStamp,uuid));
        params.put("custId", "0");
        jsonRequestBean.setParam(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(jsonRequestBean));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Object-valued variant of doPost. DisableCircularReferenceDetect makes fastjson write
     * repeated object references in full instead of "$ref" markers, so nested beans reused in
     * params appear as full JSON.
     */
    public void doPostWithObject(String url, String modular, String requestName, Map<String, Object> params, Callback callback)
    {

        JsonRequestObjectBean jsonRequestBean = new JsonRequestObjectBean(modular, requestName);
        params.put("authKey", "0");
        params.put("userKey", ContactUitls.USERKEY);
        String timeStamp = System.currentTimeMillis()+"";
        String uuid = UUID.randomUUID().toString();
        params.put("timeStamp",timeStamp);
        params.put("uuid",uuid);
        params.put("secretKey", Tools.getSecretKey(timeStamp,uuid));
        params.put("dtype", "5");
        params.put("custId", ContactUitls.custId);
        jsonRequestBean.setParam(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(jsonRequestBean, SerializerFeature.DisableCircularReferenceDetect));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Synchronous version of doPostWithObject. It blocks the calling thread until the response
     * arrives, so on Android it must run off the main thread. The caller owns the returned
     * Response and must close it.
     */
    public Response doPostExcute(String url, String modular, String requestName, Map<String, Object> params) throws IOException
    {

        JsonRequestObjectBean jsonRequestBean = new JsonRequestObjectBean(modular, requestName);
        params.put("authKey", "0");
        params.put("userKey", ContactUitls.USERKEY);
        String timeStamp = System.currentTimeMillis()+"";
        String uuid = UUID.randomUUID().toString();
        params.put("timeStamp",timeStamp);
        params.put("uuid",uuid);
        params.put("secretKey", Tools.getSecretKey(timeStamp,uuid));
        params.put("dtype", "5");
        params.put("custId", ContactUitls.custId);
        jsonRequestBean.setParam(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(jsonRequestBean, SerializerFeature.DisableCircularReferenceDetect));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        return call.execute();
    }

    /**
     * Sends the given JSON text unchanged; unlike the other post methods it adds no signing fields
     * or envelope.
     */
    public void doPost(String url, String json, Callback callback)
    {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    public void doFile(String url, String filePath, Callback callback)
    {
        // Dashes are stripped, so the uuid is 32 hex characters; it and the timestamp go both into
        // form fields and into the signature string.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        long timestamp = System.currentTimeMillis();
        String sortStr = Tools.sortStr(uuid + timestamp+"YOUR_UPLOAD_SALT");

        // The content type comes from the file name only. For example, "a.jpg" gives "image/jpeg",
        // so the type is "image" and fileKey becomes "img". A name with no known extension gives
        // "application/octet-stream" and fileKey "application".
        MediaType mediaType = MediaType.parse(judgeType(filePath));
        String fileKey = mediaType.type();
        if(mediaType.type().equals("image")){
            fileKey = "img";
        }
        // The part's file name is always "img", whatever the real file is called. The file is read
        // only when the body is written, so a missing file fails the call through onFailure rather
        // than throwing here.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, "img",
                        RequestBody.create(mediaType, new File(filePath)))
                .addFormDataPart("uuid",uuid)
                .addFormDataPart("timeStamp", String.valueOf(timestamp))
                .addFormDataPart("secretKey",sortStr);

        final Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Falls back to "application/octet-stream" when the platform's file-name map has no entry, so
     * doFile never receives a null type.
     */
    private String judgeType(String imgFileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(imgFileName);
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

}
