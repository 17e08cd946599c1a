/*
 * Forwards an NTLS break event to the callback registered on the Olym_Ntls_SecurityEngine
 * singleton, and does nothing when none is registered.
 */
package com.velrolor.api;

import com.velrolor.Olym_Ntls_SecurityEngine;

/**
 * 类: NtlsEvent <br>
 * 描述: NTLS安全引擎断链事件处理类，通知已注册的断链回调 <br>
 */
public class NtlsEvent {
    static public void ntlsBroken(long seid, long eventType) {
        if (Olym_Ntls_SecurityEngine.getInstance().getNtlsBrokenCallBack() != null) {
            Olym_Ntls_SecurityEngine.getInstance().getNtlsBrokenCallBack().ntlsBrokenCallBack();
        }
    }
}
