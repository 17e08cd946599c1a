// Stand-in for EasyPhotos (com.huantansheng.easyphotos), an album/picker library not served here. The
// album is the device's MediaStore: it lists and returns the images found there.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.Photo;

import java.util.ArrayList;

import stubs.media.GalleryGridActivity;

/**
 * The album: a grid of the device's images (MediaStore, newest first; GIFs only if asked for;
 * entries whose file is missing are left out). Taps select up to the count and the "完成" button
 * returns the selection; the camera tile (first, if enabled) takes a photo with the camera app and
 * returns it with the selection. The result is RESULT_OK with EasyPhotos.RESULT_PHOTOS,
 * RESULT_PATHS and RESULT_SELECTED_ORIGINAL; back returns RESULT_CANCELED.
 * <p>
 * Needs the permission to read images (READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE
 * before), asked for if missing. Built in code; views carry the tags "album_grid" (the GridView),
 * "album_done", "album_back" and "album_title".
 */
public class EasyPhotosActivity extends GalleryGridActivity<Photo> {

    private static final String EXTRA_COUNT = "count";
    private static final String EXTRA_GIF = "gif";
    private static final String EXTRA_CAMERA = "camera";

    /** The engine of the last start (an engine cannot travel in an Intent). */
    private static volatile ImageEngine imageEngine;

    /** Used by AlbumBuilder.start. */
    public static void start(Activity from, int requestCode, int count, boolean gif, boolean showCamera,
                             ImageEngine engine) {
        imageEngine = engine;
        Intent intent = new Intent(from, EasyPhotosActivity.class);
        intent.putExtra(EXTRA_COUNT, count);
        intent.putExtra(EXTRA_GIF, gif);
        intent.putExtra(EXTRA_CAMERA, showCamera);
        from.startActivityForResult(intent, requestCode);
    }

    private int count;
    private boolean gif;
    private boolean showCamera;

    public EasyPhotosActivity() {
        super("相册", "album", "album_grid");
    }

    @Override
    protected void readOptions() {
        count = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        gif = getIntent().getBooleanExtra(EXTRA_GIF, false);
        showCamera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
    }

    @Override
    protected int selectLimit() {
        return count;
    }

    @Override
    protected boolean multiMode() {
        return true;
    }

    @Override
    protected boolean showCamera() {
        return showCamera;
    }

    @Override
    protected boolean includeGif() {
        return gif;
    }

    @Override
    protected boolean photoReplacesLastWhenFull() {
        return true;
    }

    @Override
    protected Photo newItem(String name, String path, String mimeType, long size, long added) {
        return new Photo(name, path, mimeType, size, added);
    }

    @Override
    protected void loadThumbnail(Photo item, ImageView iv) {
        ImageEngine engine = imageEngine;
        if (engine == null) {
            iv.setImageBitmap(thumbnail(item.path));
        } else if ("image/gif".equals(item.type)) {
            engine.loadGifAsBitmap(this, item.path, iv);
        } else {
            engine.loadPhoto(this, item.path, iv);
        }
    }

    @Override
    protected void setResultItems(ArrayList<Photo> photos) {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo p : photos) {
            paths.add(p.path);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
        data.putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
        data.putExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false);
        setResult(RESULT_OK, data);
    }
}
