package com.velrolor;

import android.content.Context;
import android.util.Log;

import com.velrolor.api.SecEngineException;
import com.velrolor.api.SecEngineException1;

import java.io.IOException;

/**
 * 类: Olym_Device_SecurityEngine <br>
 * 描述: "Olym" 接口的设备与引擎初始化：加载安全引擎（含 NTLS 本地代理）、设置 IBC 服务器、枚举设备中的用户 <br>
 * Modelled on GlobalSecurityEngine, and initialising through it: the engine is set up once per
 * process, whichever of the two facades asks first, and asking again (the app does, from
 * SplashActivity and then LoginActivity) changes nothing. A second SecurityEngine1.Init would
 * replace the engine instance with one that has no handle.
 */
public class Olym_Device_SecurityEngine {
    public static String TAG = "Olym_Device_SecurityEngine";

    private static volatile Olym_Device_SecurityEngine instance;

    /** Set once the error table of this API is loaded, so it is loaded once too. */
    private static boolean errorTableLoaded;

    private Olym_Device_SecurityEngine() {
    }

    public static Olym_Device_SecurityEngine getInstance() {
        if (instance == null) {
            synchronized (Olym_Device_SecurityEngine.class) {
                if (instance == null) {
                    instance = new Olym_Device_SecurityEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化安全引擎并启动 NTLS 本地代理（仅首次调用生效）
     * @param context any context of the app
     * @throws SecEngineException the engine's status when set-up fails; a later call tries again
     */
    public void initSecurityEngineWithNtls(Context context) throws SecEngineException {
        synchronized (Olym_Device_SecurityEngine.class) {
            if (!errorTableLoaded) {
                try {
                    SecurityEngineExceptionData.getInstance().init(context.getAssets().open("ErrorMsg.xml"));
                } catch (IOException e) {
                    // as GlobalSecurityEngine: without the table, messages fall back to the status
                    Log.w(TAG, "ErrorMsg.xml", e);
                }
                errorTableLoaded = true;
            }
        }
        try {
            GlobalSecurityEngine.getInstance().initSecurityEngine(context, true);
            Log.i(TAG, "initSecurityEngineWithNtls...");
        } catch (SecEngineException1 e) {
            throw converted("initSecurityEngineWithNtls", e.getStatus());
        }
    }

    /**
     * 设置IBC参数服务器地址
     * @param url "host:port" or an http(s) address of the IBC server
     * @return 1 (RET_SUCCESS) when set
     * @throws SecEngineException -100 before initSecurityEngineWithNtls, or the engine's status
     */
    public int setIBCServer(String url) throws SecEngineException {
        try {
            SecurityEngine.getInstance().SetIBCServer(url);
            Log.i(TAG, "setIBCServer...");
            return 1;
        } catch (SecurityEngineException e) {
            throw converted("setIBCServer", e.getStatus());
        }
    }

    /**
     * 枚举设备中的用户
     * @return the user ids (lower case), or {""} when the device holds none
     * @throws SecEngineException -2013 (请初始化设备) when the device is not initialised, -2008
     *         when the engine's answer can't be read, or the engine's status
     */
    public String[] enumUsers() throws SecEngineException {
        String info;
        try {
            info = SecurityEngine.getInstance().GetDevicePrivateInfo();
        } catch (SecurityEngineException e) {
            throw converted("enumUsers", e.getStatus());
        }
        // "<initialised>;<…>;<user count>;<user 1>;…", as SecurityEngineParent reads it
        String[] fields = info == null ? new String[0] : info.split(";");
        int initialised = fields.length > 0 ? parse(fields[0]) : BAD_NUMBER;
        if (initialised == BAD_NUMBER) {
            throw converted("enumUsers", -2008);
        }
        if (initialised < 1) {
            throw converted("enumUsers", -2013);
        }
        int users = fields.length > 2 ? parse(fields[2]) : BAD_NUMBER;
        if (users == BAD_NUMBER || fields.length < 3 + Math.max(users, 0)) {
            throw converted("enumUsers", -2008);
        }
        if (users < 1) {
            return new String[]{""};
        }
        String[] ids = new String[users];
        for (int i = 0; i < users; i++) {
            ids[i] = fields[i + 3].toLowerCase();
        }
        return ids;
    }

    /**
     * 获取短信验证码
     * @throws SecEngineException the engine's status
     */
    public void getVerifyCode(String userId, String tel) throws SecEngineException {
        try {
            SecurityEngine.getInstance().GetVerifyCode(userId, tel);
            Log.i(TAG, "getVerifyCode...");
        } catch (SecurityEngineException e) {
            throw converted("getVerifyCode", e.getStatus());
        }
    }

    /**
     * 删除设备中的私钥
     * @return the engine's result
     * @throws SecEngineException the engine's status
     */
    public int deletePrivate(String userId) throws SecEngineException {
        try {
            int ret = SecurityEngine.getInstance().DeletePrivate(userId);
            Log.i(TAG, "deletePrivate...");
            return ret;
        } catch (SecurityEngineException e) {
            throw converted("deletePrivate", e.getStatus());
        }
    }

    private static final int BAD_NUMBER = Integer.MIN_VALUE;

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return BAD_NUMBER;
        }
    }

    private static SecEngineException converted(String method, int status) {
        SecEngineException se = new SecEngineException(status);
        Log.e(TAG, method, se);
        return se;
    }
}
