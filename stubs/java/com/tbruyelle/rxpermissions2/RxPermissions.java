/**
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry serves. request
 * answers, when subscribed, whether every permission asked for is granted now
 * (ContextCompat.checkSelfPermission). If some are missing it asks the activity for them
 * (ActivityCompat.requestPermissions) and answers false from the current state; the user's later
 * choice shows on the next request.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return true;
                }
                // The answer reaches the activity's onRequestPermissionsResult with code 42;
                // RxPermissions catches it in its own fragment instead.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
                return false;
            }
        });
    }
}
