package com.norsalia.dispatch.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared Toast for the app: a new message replaces the one on screen instead of queueing.
 * Call it on the main thread.
 */
public class ToastUtils {
    private static ToastUtils instance;
    private final Context context;
    private Toast toast;

    private ToastUtils(Context context) {
        // The static instance holds the application context, so it keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void showMessage(String message) {
        if (toast != null) {
            // Cancelling first takes the old toast off at once instead of letting it run its full
            // time.
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showMessage(int stringRes) {
        showMessage(context.getString(stringRes));
    }
}
