// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform.model;

/** A captured image, as Base64 of its JPEG bytes (no line breaks); none is captured without a licence. */
public class ImageInfo {
    private String base64;

    public String getBase64() {
        return base64;
    }
}
