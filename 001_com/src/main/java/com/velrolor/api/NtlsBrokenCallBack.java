package com.velrolor.api;

/**
 * 类: NtlsBrokenCallBack <br>
 * 描述: NTLS通道断链时的回调接口 <br>
 */
public interface NtlsBrokenCallBack {
    /**
     * Called with no arguments when the NTLS channel breaks.
     */
    public void ntlsBrokenCallBack();
}
