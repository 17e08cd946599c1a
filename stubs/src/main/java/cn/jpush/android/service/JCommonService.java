/*
 * Stand-in for the JPush client (cn.jpush.android.service), class JCommonService: the service an
 * app declares (through a subclass in its own package) for the push SDK's connection. There is no
 * push connection here; it only exists so the declared service can start, and binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
