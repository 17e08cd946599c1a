package com.velrolor.api;

/**
 * 类: RecpBean <br>
 * 描述: FPE 批量加密的接收者：身份标识及为其加密的对称密钥 <br>
 */
public class RecpBean {
    private byte[] uid;
    private byte[] encKey;

    /** The recipient's identity (UTF-8 bytes). */
    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    /** The symmetric key encrypted for this recipient. */
    public byte[] getEncKey() {
        return encKey;
    }

    public void setEncKey(byte[] encKey) {
        this.encKey = encKey;
    }
}
