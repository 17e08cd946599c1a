/*
 * File helpers. genEditFile gives a new, not yet existing file for an edited picture, in the
 * app's external pictures directory (or its internal files directory when external storage is
 * unavailable).
 */
package com.dorvarel.push.utils;

import android.content.Context;
import android.os.Environment;

import com.dorvarel.push.activity.base.PushApp;

import java.io.File;

public class FileUtils {
    private FileUtils() {
    }

    public static File genEditFile() {
        File dir = editDir();
        long stamp = System.currentTimeMillis();
        File file = new File(dir, "edit_" + stamp + ".jpg");
        int n = 1;
        while (file.exists()) {
            file = new File(dir, "edit_" + stamp + "_" + n++ + ".jpg");
        }
        return file;
    }

    private static File editDir() {
        Context context = PushApp.mContext;
        File dir = null;
        if (context != null) {
            try {
                dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            } catch (RuntimeException e) {
                dir = null;
            }
            if (dir == null) {
                dir = new File(context.getFilesDir(), "pictures");
            }
        } else {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        dir = new File(dir, "edit");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
