package com.norsalia.dispatch.tools;

/**
 * 时间格式
 */
public class TimeTools {

    /**
     * Milliseconds as "HH:mm:ss", always three fields, rounded to the nearest second (a
     * CountDownTimer tick of 89 990 ms shows as 00:01:30). Hours are not folded into days.
     */
    public static String getCountTimeByLong(long millis) {
        // Adding 500 rounds half up: 1 499 ms gives 1 s and 1 500 ms gives 2 s.
        long totalSeconds = (millis + 500) / 1000;
        // Negative input shows as 00:00:00.
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
