package com.velrolor.api;

/**
 * 类: NtlsBrokenCallBack1 <br>
 * 描述: NTLS通道断链时的回调接口1 <br>
 */
public interface NtlsBrokenCallBack1 {
    /**
     * Called with no arguments when the NTLS channel breaks.
     */
    public void ntlsBrokenCallBack();
}
