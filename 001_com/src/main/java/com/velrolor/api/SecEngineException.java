package com.velrolor.api;

import com.velrolor.SecurityEngineException;

/**
 * 类: SecEngineException <br>
 * 描述: "Olym" 接口层抛出的异常，携带安全引擎的错误码 <br>
 */
public class SecEngineException extends SecurityEngineException {

    private static final long serialVersionUID = 1L;

    /** A failure that has no engine status of its own is reported as -1234 (参数错误). */
    private static final int STATUS_OF_MESSAGE = -1234;

    public SecEngineException(int status) {
        super(status);
    }

    /** The caller's text as the message, with status -1234. */
    public SecEngineException(String message) {
        super(STATUS_OF_MESSAGE, message);
    }
}
