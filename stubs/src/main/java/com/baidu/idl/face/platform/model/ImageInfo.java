// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform.model;

/** A captured image, as Base64 of its JPEG bytes (no line breaks). */
public class ImageInfo {
    private final String base64;
    private final int width;
    private final int height;

    public ImageInfo(String base64, int width, int height) {
        this.base64 = base64;
        this.width = width;
        this.height = height;
    }

    public String getBase64() {
        return base64;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
