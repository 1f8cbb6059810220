/*
 * Measures and empties the app's cache folders. One recursive walk sums file lengths into a byte
 * count, which is then formatted as megabytes. Another walk deletes everything below the internal
 * cache directory, and below the external one when storage is mounted, but keeps the folders
 * themselves.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理：内部缓存目录，以及外部存储已挂载时的外部缓存目录
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        // The external cache is only touched when storage is mounted. getExternalCacheDir may
        // still return null, which deleteContents skips.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete fails on a non-empty directory.
                // A failed delete is not reported, and the loop moves on to the next child.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Total size in bytes of the files under file (a missing folder counts as 0).
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or for an unreadable folder, which then counts as
        // 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as megabytes with two decimals, e.g. 1572864 gives "1.50MB".
     */
    public static String getFormatSizeInMB(long size) {
        // Divides by 1048576 to two decimals, rounding half up: 10485 bytes gives 0.01, and 0
        // bytes gives "0.00MB". toPlainString keeps the result out of exponent form.
        BigDecimal mb = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);
        return mb.toPlainString() + "MB";
    }
}
