// Stand-in for EasyPhotos (com.huantansheng.easyphotos), an album/picker library not served here. The
// album is the device's MediaStore: it lists and returns the images found there.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** How the album loads images (the app passes one backed by Glide). Paths are file paths. */
public interface ImageEngine {
    void loadPhoto(Context context, String photoPath, ImageView imageView);

    void loadGifAsBitmap(Context context, String gifPath, ImageView imageView);

    void loadGif(Context context, String gifPath, ImageView imageView);

    Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception;
}
