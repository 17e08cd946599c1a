/*
 * Encodes a (head) picture for the update_photo request: the bitmap compressed as JPEG, then
 * Base64 without line breaks. A null bitmap gives "".
 */
package com.dorvarel.push.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImagetoArray {
    private static final int JPEG_QUALITY = 90;

    private ImagetoArray() {
    }

    public static String headimagetoArray(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
