/*
 * Reads a whole asset file as UTF-8 text; "" when it cannot be read.
 */
package com.dorvarel.push.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    private static final String TAG = "AssetsUtils";

    private AssetsUtils() {
    }

    /**
     * Reads the asset in 8192-byte chunks into memory, so the whole file must fit on the heap. Any
     * IOException from opening, reading or decoding is logged and turned into "", so a caller
     * cannot tell a missing asset from an empty one.
     */
    public static String readText(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "cannot read asset " + assetName, e);
            return "";
        } finally {
            // in stays null when open itself failed, so there is nothing to close then. A failure
            // while closing is swallowed so it cannot replace the value already chosen for return.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }
}
