package com.dorvarel.push.bean;

import java.io.File;

/**
 * One cell of the micro-post picture grid. A cell with a null image is the empty "add" cell.
 * Built by hand; there is exactly one constructor, because callers pass a literal null as the
 * third argument.
 */
public class PostContentBean {

    /** Whether the cell holds a video rather than a picture. */
    public boolean isVideo;
    /** The picture file; null for the empty cell. */
    public File image;
    /** Path of the video, when isVideo is set. */
    public String videoPath;

    public PostContentBean(boolean isVideo, File image, String videoPath) {
        this.isVideo = isVideo;
        this.image = image;
        this.videoPath = videoPath;
    }
}
