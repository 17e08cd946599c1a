/*
 * Stand-in for OkHttpUtils 2.6.2 (com.zhy.http.okhttp), class callback.FileCallBack: a Callback
 * that saves the response body as destFileDir/destFileName (the folder is created when missing)
 * and whose result is that file. While saving, inProgress(fraction, total, id) is posted to the
 * main looper.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        byte[] buffer = new byte[8192];
        long written = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                final float progress = total > 0 ? written * 1.0f / total : 0f;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
            out.flush();
        }
        // When the body's length is unknown (0 or less), the loop has posted 0 for each chunk, and
        // this stub then posts 1 with the bytes written as the total. OkHttpUtils instead divides
        // by the reported length for every chunk and adds no final call.
        if (total <= 0) {
            final long size = written;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    inProgress(1f, size, id);
                }
            });
        }
        return file;
    }
}
