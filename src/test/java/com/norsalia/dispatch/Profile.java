package com.norsalia.dispatch;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.fragments.MineFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.Host;

/** What a rider does from the profile tab (我) as the tests need it, and taps on shown texts. */
public class Profile {

    /** Logs the seeded rider in and taps a row of the profile (history_ll, total_ll, ...). */
    public static Activity open(Host host, int rowId) {
        return row(host, Rider.logIn(host), rowId);
    }

    /** Taps a row of the profile in MainTabAct. */
    public static Activity row(Host host, Activity main, int rowId) {
        // Every MineFragment among the added fragments gets the tap. Its view must already exist,
        // or getView() gives null.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                host.click(fragment.getView().findViewById(rowId));
            }
        }
        // The activity in front after the tap, which is the screen the row opened.
        return host.top();
    }

    /** Taps the text shown in the top activity, as a finger on it does (its clickable row). */
    public static void tap(Host host, String text) {
        tap(host, host.top().getWindow().getDecorView(), text);
    }

    public static void tap(Host host, View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        // Climbs to the nearest clickable ancestor, the view a finger on the text would hit. Some
        // ancestor must be clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        host.click(view);
    }

    private static View find(View view, String text) {
        // INVISIBLE and GONE subtrees are skipped, so only text a rider could see matches. The
        // first match in depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The day so many days before today in the pattern, as the seed's "@-N" times resolve. */
    public static String daysAgo(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        // Uses the test run's default time zone. Locale.CHINA fixes how the pattern's fields are
        // written.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
