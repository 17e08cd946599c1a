// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform.listener;

/** Result of FaceSDKManager.initialize. */
public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
