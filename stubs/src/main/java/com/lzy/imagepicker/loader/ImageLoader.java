// Stand-in for lzy ImagePicker (com.lzy.imagepicker), an image-picking library not served here. The
// gallery is the device's MediaStore: the picker lists and returns the images found there.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Optional loader the picker uses to show thumbnails (e.g. one backed by Glide). */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
