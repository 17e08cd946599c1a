// Stand-in for lzy ImagePicker (com.lzy.imagepicker), an image-picking library not served here. The
// gallery is the device's MediaStore: the picker lists and returns the images found there.
package com.lzy.imagepicker;

/**
 * Shared picker settings, read by ImageGridActivity when it starts. The grid returns its result
 * with resultCode RESULT_CODE_ITEMS and the picked images, an ArrayList of ImageItem, under
 * EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private volatile boolean multiMode = true;
    private volatile boolean showCamera = true;
    private volatile int selectLimit = 9;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** Whether a single picked image should be cropped (this stand-in has no cropper: it returns it as is). */
    public void setCrop(boolean crop) {
    }

    /** Several images (up to the select limit, confirmed with a button) or one (picked with a tap). */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** Whether the grid starts with a tile that takes a new photo with the camera app. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
