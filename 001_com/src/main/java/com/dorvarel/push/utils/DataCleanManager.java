/*
 * Size and removal of the app's caches: the internal cache directory and, when external storage
 * is mounted, the external cache directory.
 */
package com.dorvarel.push.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataCleanManager {
    private DataCleanManager() {
    }

    /** Human-readable total size of both cache directories, e.g. "0B", "12.5KB", "3.02MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getFolderSize gives 0 for a null or missing directory, so a device without one of the
        // cache directories still gets a size.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can be null even when storage is mounted; getFolderSize counts
            // that as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** Deletes the contents of both cache directories; failures are ignored. */
    public static void clearAllCache(Context context) {
        if (context == null) {
            return;
        }
        // Only the children are removed; the cache directory itself stays in place so the app can
        // keep writing into it.
        deleteContents(context.getCacheDir());
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                deleteContents(context.getExternalCacheDir());
            }
        } catch (RuntimeException e) {
            // External storage unavailable: only the internal cache is cleared.
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // Children go first because File.delete fails on a non-empty directory; its false result
        // is ignored, so anything that cannot be removed simply stays.
        file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // An unreadable directory (listFiles returns null) adds 0 instead of failing the whole
        // sum.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 per unit and stops at the first unit where the value is at least 1, e.g. 900
     * bytes gives "900B" and 12800 bytes gives 12.5 KB, so "12.5KB". Below 1024 the byte count is
     * printed as a whole number.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return round(gigaByte) + "GB";
        }
        return round(teraBytes) + "TB";
    }

    private static String round(double value) {
        // Double.toString passes the short decimal form to BigDecimal, not the full binary
        // expansion. HALF_UP to 2 places and stripTrailingZeros turn 12.50 into "12.5" and 3.00
        // into "3"; toPlainString keeps 10.00 as "10" instead of "1E+1".
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
