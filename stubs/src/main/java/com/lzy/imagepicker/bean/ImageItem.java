// Stand-in for lzy ImagePicker (com.lzy.imagepicker), an image-picking library not served here. The
// gallery is the device's MediaStore: the picker lists and returns the images found there.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked image: its file path and what MediaStore says about it. Equal when the paths are. */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public long size;
    public String mimeType;
    /** When the image was added, in seconds since the epoch. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "ImageItem{" + path + "}";
    }
}
