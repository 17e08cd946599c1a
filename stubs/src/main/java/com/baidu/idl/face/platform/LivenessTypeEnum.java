// Stand-in for the Baidu IDL face liveness SDK (com.baidu.idl.face.platform), a vendor AAR with native face
// detection and a licence file that cannot run here. No recognition is done.
package com.baidu.idl.face.platform;

/** Liveness actions the user is asked to perform. */
public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadRight
}
