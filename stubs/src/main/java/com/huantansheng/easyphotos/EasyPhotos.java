// Stand-in for EasyPhotos (com.huantansheng.easyphotos), an album/picker library not served here. The
// album is the device's MediaStore: it lists and returns the images found there.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Entry point: createAlbum(...).setCount(n)...start(requestCode). The album answers with RESULT_OK
 * and the extras RESULT_PHOTOS (ArrayList of Photo), RESULT_PATHS (ArrayList of String) and
 * RESULT_SELECTED_ORIGINAL (boolean, always false: no "original image" option here).
 */
public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";
    public static final String RESULT_SELECTED_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";

    private EasyPhotos() {
    }

    /** An album over the device's images; isShowCamera adds a tile that takes a new photo. */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera, imageEngine);
    }
}
