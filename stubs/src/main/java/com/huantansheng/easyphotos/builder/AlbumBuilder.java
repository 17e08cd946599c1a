// Stand-in for EasyPhotos (com.huantansheng.easyphotos), an album/picker library not served here. The
// album is the device's MediaStore: it lists and returns the images found there.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.util.Log;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/** Settings of one album start. */
public class AlbumBuilder {
    private final Activity activity;
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private int count = 1;
    private boolean gif;

    public AlbumBuilder(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    /** Most images that can be picked. */
    public AlbumBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    /** Whether GIF images are listed. */
    public AlbumBuilder setGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** The puzzle (collage) entry is not available in this stand-in; true is only logged. */
    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        if (puzzleMenu) {
            Log.w("EasyPhotos", "setPuzzleMenu(true): no puzzle menu in this album");
        }
        return this;
    }

    /** Opens the album; the result comes to the activity's onActivityResult with this request code. */
    public void start(int requestCode) {
        EasyPhotosActivity.start(activity, requestCode, count, gif, showCamera, imageEngine);
    }
}
