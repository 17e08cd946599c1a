package com.velrolor;

/**
 * 类: Olym_MiJiuLing_SecurityEngine <br>
 * 描述: 密钥二级项团队验证与代理请求 <br>
 * No engine library here provides them; both operations fail with an unchecked exception carrying
 * the SDK's "not supported" status -2012 (their callers declare no checked exception).
 */
public class Olym_MiJiuLing_SecurityEngine {

    /** The result of doAuthWithData. */
    public interface MijiuLingAuthCallBack {
    }

    private static volatile Olym_MiJiuLing_SecurityEngine instance;

    private Olym_MiJiuLing_SecurityEngine() {
    }

    public static Olym_MiJiuLing_SecurityEngine getInstance() {
        if (instance == null) {
            synchronized (Olym_MiJiuLing_SecurityEngine.class) {
                if (instance == null) {
                    instance = new Olym_MiJiuLing_SecurityEngine();
                }
            }
        }
        return instance;
    }

    public void doAuthWithData(String groupId, String token, String userId, MijiuLingAuthCallBack callBack) {
        throw notSupported();
    }

    public String doProxyPost(String randomness, String extraData, boolean isDev) {
        throw notSupported();
    }

    private static UnsupportedOperationException notSupported() {
        SecurityEngineException1 status = new SecurityEngineException1(-2012);
        UnsupportedOperationException e = new UnsupportedOperationException(status.getMessage());
        e.initCause(status);
        return e;
    }
}
