// Stand-in for lzy ImagePicker (com.lzy.imagepicker), an image-picking library not served here. The
// gallery is the device's MediaStore: the picker lists and returns the images found there.
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import stubs.media.GalleryGridActivity;

/**
 * Grid of the device's images (MediaStore, newest first; entries whose file is missing are left out).
 * Single mode: a tap returns that image. Multi mode: taps select up to the limit and the "完成"
 * button returns the selection; the images passed under EXTRAS_IMAGES start selected. The camera
 * tile (first, if enabled) takes a photo with the camera app and returns it. The result has
 * resultCode ImagePicker.RESULT_CODE_ITEMS and an ArrayList of ImageItem under
 * ImagePicker.EXTRA_RESULT_ITEMS; back returns RESULT_CANCELED.
 * <p>
 * Needs the permission to read images (READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE
 * before), asked for if missing. Built in code; views carry the tags "image_grid" (the GridView),
 * "image_grid_done", "image_grid_back" and "image_grid_title".
 */
public class ImageGridActivity extends GalleryGridActivity<ImageItem> {

    /** Extra: ArrayList of ImageItem already selected (multi mode starts with them). */
    public static final String EXTRAS_IMAGES = "IMAGES";

    private ImagePicker picker;

    public ImageGridActivity() {
        super("图片", "image_grid", "image_grid");
    }

    @Override
    protected void readOptions() {
        picker = ImagePicker.getInstance();
    }

    @Override
    protected void presetSelection(List<ImageItem> selection) {
        Object preset = getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (preset instanceof List && picker.isMultiMode()) {
            for (Object o : (List<?>) preset) {
                if (o instanceof ImageItem && selection.size() < picker.getSelectLimit()) {
                    selection.add((ImageItem) o);
                }
            }
        }
    }

    @Override
    protected int selectLimit() {
        return picker.getSelectLimit();
    }

    @Override
    protected boolean multiMode() {
        return picker.isMultiMode();
    }

    @Override
    protected boolean showCamera() {
        return picker.isShowCamera();
    }

    @Override
    protected boolean includeGif() {
        return true;
    }

    @Override
    protected boolean photoReplacesLastWhenFull() {
        return false;
    }

    @Override
    protected ImageItem newItem(String name, String path, String mimeType, long size, long added) {
        ImageItem item = new ImageItem();
        item.path = path;
        item.name = name;
        item.size = size;
        item.mimeType = mimeType;
        item.addTime = added;
        return item;
    }

    @Override
    protected void loadThumbnail(ImageItem item, ImageView iv) {
        iv.setImageBitmap(thumbnail(item.path));
    }

    @Override
    protected void setResultItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
    }
}
