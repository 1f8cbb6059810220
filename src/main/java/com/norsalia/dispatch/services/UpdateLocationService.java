/*
 * Uploads the shared rider location every 20 seconds while the service runs. onStartCommand
 * uploads once at once, then removes any pending runnable before posting it again, so repeated
 * starts keep a single timer chain. The runnable uploads and reposts itself, and each response
 * shows the sent coordinate in a toast posted through the same handler.
 */
package com.norsalia.dispatch.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 后台骑手位置
 */
public class UpdateLocationService extends Service {

    /**
     * Interval in milliseconds: 20000 gives 20 seconds between uploads.
     */
    private final int INTERVAL_TIME = 20000;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            uploadRiderLoc();
            // Rescheduling itself from inside run keeps the loop going until onDestroy removes it.
            handler.postDelayed(this, INTERVAL_TIME);
        }
    };

    public UpdateLocationService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        uploadRiderLoc();
        // Without this removal each start would add a chain; three starts would give three uploads
        // every 20 seconds.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, INTERVAL_TIME);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void uploadRiderLoc() {
        // With no stored fix nothing is sent, but the timer keeps running.
        if (ContactUitls.baseLocation != null) {
            Map<String, String> map = new HashMap<>();
            map.put("coordinate", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation
                    .getLatitude());

            OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "deliverystaff",
                    "uploadRiderCoordinate", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("loc", "fail");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is not read, so the response is closed at once; the toast goes
                    // through handler because OkHttp calls back off the main thread.
                    response.close();
                    Log.i("loc", "success");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateLocationService.this, map.get("coordinate"), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
