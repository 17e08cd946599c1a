/*
 * Fans an NTLS break event out to the break callbacks registered on the NtlsForTun1, NtlsForApp
 * and NtlsForP2P singletons, in that order, and skips any that is null.
 */
package com.velrolor.api;

import com.velrolor.NtlsForApp;
import com.velrolor.NtlsForP2P;
import com.velrolor.NtlsForTun1;

/**
 * 类: NtlsEvent1 <br>
 * 描述: NTLS安全引擎断链事件处理类1，通知TUN、APP和P2P各自注册的断链回调 <br>
 */
public class NtlsEvent1 {
    static public void ntlsBroken(long seid, long eventType) {
        try {
            if (NtlsForTun1.getInstance().getNtlsBrokenCallBack() != null) {
                NtlsForTun1.getInstance().getNtlsBrokenCallBack().ntlsBrokenCallBack();
            }
            if (NtlsForApp.getInstance().getNtlsBrokenCallBack() != null) {
                NtlsForApp.getInstance().getNtlsBrokenCallBack().ntlsBrokenCallBack();
            }
            if(NtlsForP2P.getInstance().getNtlsBrokenCallBack() != null){
                NtlsForP2P.getInstance().getNtlsBrokenCallBack().ntlsBrokenCallBack();
            }
        } catch (SecEngineException1 secEngineException1) {
            secEngineException1.printStackTrace();
        }
    }
}
