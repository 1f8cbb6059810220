package com.norsalia.dispatch.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 公共工具方法
 */
public class Tools {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * One mark is shared by every caller, so a tap on one button also blocks a tap on another
     * within the interval.
     */
    private static long lastClickTime;

    /**
     * True when the tap should be handled: the previous accepted tap was at least
     * FAST_CLICK_INTERVAL ago.
     */
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= FAST_CLICK_INTERVAL) {
            // Only accepted taps move the mark. With taps 300 ms apart, every other one gets
            // through: 0 and 600 pass, 300 and 900 do not.
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * Stops the app-wide countdown. No screen starts one: LoginAct's code countdown is its own
     * and stops with it.
     */
    public static void cancelCountDown() {
    }

    /**
     * Asks for all permissions at once; the listener hears onGranted only if every one is granted.
     */
    public static void requestPermission(Activity activity, final PermissionListener listener, String... permissions) {
        // The activity must be able to take fragments, because RxPermissions asks through one it
        // adds.
        new RxPermissions(activity)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            listener.onGranted();
                        } else {
                            listener.onDenied();
                        }
                    }
                });
    }

    /**
     * The request's secretKey: the MD5 of timeStamp + uuid with its characters sorted.
     */
    public static String getSecretKey(String timeStamp, String uuid) {
        // Example: timeStamp "31" and uuid "a2" join to "31a2", which sorts to "123a" and is then
        // hashed. Because of the sort, the key does not depend on the characters' order.
        return md5(sortStr(timeStamp + uuid));
    }

    /**
     * The characters of str in ascending order.
     */
    public static String sortStr(String str) {
        char[] chars = str.toCharArray();
        // Sorting is by UTF-16 code unit, so digits come before upper-case letters and upper-case
        // before lower-case.
        Arrays.sort(chars);
        return new String(chars);
    }

    /**
     * A stable id for this device and app signing key (Settings.Secure.ANDROID_ID); no phone
     * permission needed.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null: a missing id gives empty text.
        return id == null ? "" : id;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask drops the sign, so byte -1 becomes 255 and shows as "ff", not
                // "ffffffff".
                int v = b & 0xff;
                // Values below 16 get padded so every byte gives two characters (10 gives "0a").
                // The result is always 32 characters.
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5 and UTF-8, so neither branch is expected to run.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * dp to pixels for this screen's density.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 1.5 gives 2 px, and 3 dp at 2.75
        // gives 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens the dialer with the number filled in (ACTION_DIAL needs no CALL_PHONE permission);
     * the rider confirms the call there.
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no task to start into, so NEW_TASK is added.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Hands the point to a map app through a geo: intent; without one, a toast says so.
     */
    public static void navigation(Context context, String lat, String lng) {
        // geo: URIs take latitude first, then longitude.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking first avoids ActivityNotFoundException when no app handles geo: links.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.getInstance(context).showMessage("未找到可用的地图应用");
        }
    }

    @SuppressWarnings("deprecation")
    public static CharSequence getHtmlStr(String html) {
        // Null gives empty text rather than an exception.
        if (html == null) {
            return "";
        }
        // From Android N the one-argument fromHtml is deprecated. FROM_HTML_MODE_LEGACY keeps its
        // output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Metres as kilometres with two decimals, e.g. "1234" gives "1.23" (callers append "Km").
     * Empty text gives "0.00".
     */
    public static String makeDistance(String metres) {
        return metresToKm(metres, 2);
    }

    /**
     * Metres as kilometres limited to one decimal, e.g. "1260" gives "1.3" (callers append "Km").
     * Empty text gives "0.0".
     */
    public static String makeDistanceLimited(String metres) {
        return metresToKm(metres, 1);
    }

    private static String metresToKm(String metres, int scale) {
        BigDecimal m = MoneyUtils.getBigDecimal(metres);
        // Rounding is ROUND_HALF_UP: "1255" gives 1.26 at scale 2 and "1250" gives 1.3 at scale 1.
        // toPlainString keeps trailing zeros and never uses exponent form, so "1000" gives "1.00".
        return m.divide(new BigDecimal(1000), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The address Glide loads a shop logo from. The server gives logos as images Glide decodes,
     * so the address is used as it comes.
     */
    public static String getPngUrl(String url) {
        return url;
    }

    /**
     * Draws a view that is not on screen into a bitmap at its wrap-content size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // With UNSPECIFIED the view takes its wrap-content size. It must measure above zero both
        // ways, because createBitmap throws IllegalArgumentException for a width or height of 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Layout must come before draw: a view that is not attached has no size or position of its
        // own.
        view.layout(0, 0, width, height);
        // ARGB_8888 keeps transparency and takes width × height × 4 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * A sheet with one row per item (its text in its colour) and a cancel row; a tap on row n
     * (from 1) calls listener.onClick(n). An empty title is not shown.
     */
    public static void showActionAccountSheet(Context context, String title,
                                              ActionSheetDialog.OnSheetItemClickListener listener,
                                              List<SheetItemBean> items) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // Rows are numbered in list order, so the listener gets the item's index plus 1.
        for (SheetItemBean item : items) {
            dialog.addSheetItem(item.getText(), item.getColor(), listener);
        }
        dialog.show();
    }

    public static int getIntColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
