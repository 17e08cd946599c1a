package com.velrolor.api;

import com.velrolor.SecurityEngineException1;

/**
 * 类: SecEngineException1 <br>
 * 描述: "…1" 接口层（GlobalSecurityEngine、NtlsForTun1 等）抛出的异常，携带安全引擎的错误码 <br>
 * It extends SecurityEngineException1, so the callers that catch the engine's exception also catch
 * this one.
 */
public class SecEngineException1 extends SecurityEngineException1 {

    private static final long serialVersionUID = 1L;

    public SecEngineException1(int status) {
        super(status);
    }
}
