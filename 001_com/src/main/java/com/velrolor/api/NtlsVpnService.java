/*
 * An Android VpnService whose binder lets a client, possibly in another process, signal a break.
 * Transaction code 0xffffff stops the service and then notifies the callback registered on the
 * Olym_Ntls_SecurityEngine singleton.
 */
package com.velrolor.api;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.velrolor.Olym_Ntls_SecurityEngine;

/**
 * VpnService，断开时通知NtlsBrokenCallBack
 */
public class NtlsVpnService extends VpnService {
    private class ServiceBinder extends Binder {
        public NtlsVpnService getService() {
            return NtlsVpnService.this;
        }

        /*
         * 跨进程时接收消息
         * @see android.os.Binder#onTransact(int, android.os.Parcel,
		 * android.os.Parcel, int)
		 */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) {
            if (code == 0xffffff) {
                // 向用户返回服务断开的回调
                NtlsVpnService.this.onRevoke();
                // Returns true only when a callback was registered and run. Otherwise control
                // falls through to false, although onRevoke has already stopped the service.
                if (Olym_Ntls_SecurityEngine.getInstance().getNtlsBrokenCallBack() != null) {
                    Olym_Ntls_SecurityEngine.getInstance().getNtlsBrokenCallBack().ntlsBrokenCallBack();
                    return true;
                }

            }
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binds only for intents whose action is VpnService.SERVICE_INTERFACE; a null intent or
        // any other action gets no binder.
        if (intent != null && VpnService.SERVICE_INTERFACE.equals(intent.getAction())) {
            return new ServiceBinder();
        } else {
            return null;
        }
    }

    /**
     * 撤销时停止服务
     */
    @Override
    public void onRevoke() {
        stopSelf();
    }

}
