/*
 * Same static callback shape as SecurityEngineEvent, but broken-connection events are routed to
 * NtlsEvent1 and route-set events are ignored.
 */
package com.velrolor;

import com.velrolor.api.NtlsEvent1;

public class SecurityEngineEvent1 {

    public static void NtlsBroken(long hHandle, long nEventType) {
        NtlsEvent1.ntlsBroken(hHandle, nEventType);
    }

    public static void RouteSetEx(long sfunc, int scontext) {
    }

}
