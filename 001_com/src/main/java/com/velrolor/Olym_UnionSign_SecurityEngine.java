/*
 * Gives callers one shared instance whose four entry points all throw a checked SecEngineException
 * with status -2012 at once. None of them reads an argument or keeps any state, so every call site
 * has to handle that exception.
 */
package com.velrolor;

import com.velrolor.api.SecEngineException;

/**
 * 类: Olym_UnionSign_SecurityEngine <br>
 * 描述: SM9 协同签名（联合密钥）的初始化、登录、私钥下载与登出 <br>
 * No engine library here provides co-signing, so every operation fails with the SDK's
 * "not supported" status -2012 (当前平台不支持此操作).
 */
public class Olym_UnionSign_SecurityEngine {

    /** The kinds of union key. */
    public enum UnionKeyType {
        UNKOWN_KEY, SM9_PCS_KEY
    }

    /**
     * volatile so that the unsynchronised first check in getInstance sees a fully built object.
     */
    private static volatile Olym_UnionSign_SecurityEngine instance;

    private Olym_UnionSign_SecurityEngine() {
    }

    public static Olym_UnionSign_SecurityEngine getInstance() {
        if (instance == null) {
            synchronized (Olym_UnionSign_SecurityEngine.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // make only one instance.
                if (instance == null) {
                    instance = new Olym_UnionSign_SecurityEngine();
                }
            }
        }
        return instance;
    }

    public void initUnionSignData(String signServer, String dataServer, String deviceSerial, Object reserved)
            throws SecEngineException {
        throw new SecEngineException(-2012);
    }

    public void loginLocalDevice(UnionKeyType keyType, String userId, String password) throws SecEngineException {
        throw new SecEngineException(-2012);
    }

    public void downloadUnionPrvKey(UnionKeyType keyType, String userId, String tel, String verifyCode,
            Object reserved) throws SecEngineException {
        throw new SecEngineException(-2012);
    }

    public void logoutLocalDevice(String userId) throws SecEngineException {
        throw new SecEngineException(-2012);
    }
}
