/*
 * Static callback entry points that hand engine events on to the right handler. Broken-connection
 * events go to NtlsEvent.ntlsBroken. Proxy-transfer, two-factor and DNS events each look up an
 * optional callback on the Olym_Ntls_SecurityEngine singleton and invoke it only when one has been
 * registered. Route-set events are accepted and ignored, and the class itself holds no state.
 */
package com.velrolor;

import com.velrolor.api.NtlsEvent;

public class SecurityEngineEvent {

    /**
     * NTLS连接断开的事件回调接口，转交给 NtlsEvent 处理
     * @param hHandle
     * @param nEventType
     */
    public static void NtlsBroken(long hHandle, long nEventType) {
        NtlsEvent.ntlsBroken(hHandle, nEventType);
    }

    /**
     * 路由设置回调接口，此处不做处理
     * @param sfunc
     * @param scontext
     */
    public static void RouteSetEx(long sfunc, int scontext) {
    }

    /**
     * 回调上层
     * @param url   通讯url
     * @param session
     */
    public static void Proxytransfer_Callback(String url,String session) {
            // The session is printed to standard output on every call, even when no callback is
            // registered.
            System.out.println("Proxytransfer_Callback " + session);
            // With no proxy-transfer callback set, the event is dropped after the log line.
            if (Olym_Ntls_SecurityEngine.getInstance().getProxytransferCallback() != null) {
                Olym_Ntls_SecurityEngine.getInstance()
                        .getProxytransferCallback().proxytransferCallback(url, session);
            }

    }

    /** 验证简单双因子时回调接口
     * @param username 当前用户名
     * @param mav      认证结果
     */
    public static void TwoFactorCallback(String username ,int  mav) {
        // The authentication result in mav is passed through unchanged, and nothing happens if no
        // two-factor callback is registered.
        if (Olym_Ntls_SecurityEngine.getInstance().getTwoFactorCallback() != null) {
            Olym_Ntls_SecurityEngine.getInstance()
                    .getTwoFactorCallback().twoFactorCallback(username,mav);
        }
    }

    /**
     * DNS回调接口
     * @param  acserverip 代理服务地址
     */
    public static  void DNSCallback(String acserverip)
    {
        // Without a registered DNS callback the proxy server address is discarded.
        if (Olym_Ntls_SecurityEngine.getInstance().getDnsCallback() != null) {
            Olym_Ntls_SecurityEngine.getInstance()
                    .getDnsCallback().dnsCallback(acserverip);
        }

    }
}
