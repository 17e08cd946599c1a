/*
 * Uses the same binder scheme as NtlsVpnService, but transaction code 0xffffff stops this service
 * and then notifies the break callback registered on the NtlsForTun1 singleton.
 */
package com.velrolor.api;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.velrolor.NtlsForTun1;

/**
 * 类: NtlsVpnService1 <br>
 * 描述: 代理控件为TUN时的监听器1，当VpnService1断开时调用NtlsForTun1注册的断链回调 <br>
 */
public class NtlsVpnService1 extends VpnService {
    private class ServiceBinder extends Binder {
        public NtlsVpnService1 getService() {
            return NtlsVpnService1.this;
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
                // stopSelf runs before the callback lookup, so the service stops even when no
                // callback is registered or the lookup throws.
                NtlsVpnService1.this.onRevoke();
                try {
                    if (NtlsForTun1.getInstance().getNtlsBrokenCallBack() != null) {
                        NtlsForTun1.getInstance().getNtlsBrokenCallBack().ntlsBrokenCallBack();
                        return true;
                    }
                } catch (SecEngineException1 secEngineException1) {
                    secEngineException1.printStackTrace();
                }
            }
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binds only for intents whose action is VpnService.SERVICE_INTERFACE; a null intent or
        // any other action returns null, so no binder is given out.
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
