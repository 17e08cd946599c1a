/*
 * Wraps the SecurityEngine1 held in mSecurityEngine1 behind methods that mostly forward one call,
 * log any SecurityEngineException1, and rethrow it as SecEngineException1 with the same status.
 * initSecurityEngine must run first: it loads the ErrorMsg.xml asset, initialises the engine with
 * a work path, optionally starts the proxy, and only then sets the field. addNTLSProxyModule and
 * the two GetGlobal methods let the engine exception through unchanged. The login methods chain
 * steps: enumUsers parses the device info to see whether a user is listed, then either a local
 * login runs or a verification-code or key-download path does, returning 1 or 2.
 */
package com.velrolor;

import android.content.Context;
import android.util.Log;

import com.velrolor.api.SecEngineException1;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecurityEngineParent {
    public static String TAG = "SecurityEngine_Method";
    /**
     * Stays null until initSecurityEngine fully succeeds. It is volatile so that the unlocked null
     * check there sees a completely set engine. getDevicePrivateInfo, logoutDevice and
     * freeSecurityEngine treat null as nothing to do, while the other engine calls here need the
     * field set.
     */
    public volatile SecurityEngine1 mSecurityEngine1;

    public final int ERROR_REMOTE_EXCEPTION = -101;
    public final int RET_SUCCESS = 1;

    /**
     * Filled from engine attribute 17 only when initSecurityEngine starts the proxy;
     * getM_HttpProxyPort does not read this copy but asks the engine again.
     */
    @Deprecated
    private int m_HttpProxyPort = 0;

    /**
     * Filled from engine attribute 18 on the same proxy path; getM_SocksProxyPort also reads the
     * engine directly.
     */
    @Deprecated
    private int m_SocksProxyPort = 0;

    /**
     * Reads attribute 17, the same one initSecurityEngine copies into m_HttpProxyPort, so the
     * value reflects the engine's current state rather than the copy taken at init.
     */
    public int getM_HttpProxyPort() throws SecEngineException1 {
        try {
            return this.mSecurityEngine1.GetEngineIntegerAttribute(17);
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "getM_HttpProxyPort", sEX);
            throw sEX;
        }
    }

    public int getM_SocksProxyPort() throws SecEngineException1 {
        try {
            return this.mSecurityEngine1.GetEngineIntegerAttribute(18);
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "getM_SocksProxyPort", sEX);
            throw sEX;
        }
    }

    /**
     * Same as the two-argument form with bStartProxy true.
     */
    public void initSecurityEngine(Context applicationContext) throws SecEngineException1 {
        initSecurityEngine(applicationContext, true);
    }

    public void initSecurityEngine(Context applicationContext, boolean bStartProxy) throws SecEngineException1 {
        // The first check skips the lock once the field is set, and the second, inside the lock,
        // stops two threads that both saw null from initialising twice. The lock is the class
        // object, so it is shared by every SecurityEngineParent instance.
        if (this.mSecurityEngine1 == null) {
            synchronized (SecurityEngineParent.class) {
                if (this.mSecurityEngine1 == null) {
                    try {
                        // If the asset cannot be opened, the IOException is only printed and
                        // engine initialisation still goes ahead.
                        SecurityEngineExceptionData1.getInstance().init(applicationContext.getAssets().open("ErrorMsg.xml"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Work path is the parent directory of the app's files dir
                    String strWorkPath = applicationContext.getApplicationContext().getFilesDir().getAbsolutePath();
                    if (strWorkPath != null) {
                        // For example, a files dir of /data/user/0/app/files becomes
                        // /data/user/0/app by cutting at the last slash.
                        strWorkPath = strWorkPath.substring(0, strWorkPath.lastIndexOf("/"));
                    }
                    try {
                        // Init must run before getInstance, and the field is set only once Init
                        // and any proxy start succeed, so a failed init leaves the object
                        // uninitialised and a later call retries.
                        SecurityEngine1.Init(strWorkPath);
                        SecurityEngine1 engine = SecurityEngine1.getInstance();
                        if (bStartProxy) {
                            // ProxyInit has to come before attribute 16 is read, and that value is
                            // stored on the engine as m_proxyHandle, which addNTLSProxyModule
                            // later passes back to the engine.
                            engine.ProxyInit();
                            engine.m_proxyHandle = engine.GetEngineIntegerAttribute(16);
                            this.m_HttpProxyPort = engine.GetEngineIntegerAttribute(17);
                            this.m_SocksProxyPort = engine.GetEngineIntegerAttribute(18);
                        }
                        this.mSecurityEngine1 = engine;
                        Log.i(TAG, "initSecurityEngine...");
                    } catch (SecurityEngineException1 e2) {
                        SecEngineException1 sEX = new SecEngineException1(e2.getStatus());
                        Log.e(TAG, "initSecurityEngine", sEX);
                        throw sEX;
                    }
                }
            }
        }
    }

    /**
     * Uses the engine's m_proxyHandle, which is assigned in this class only when
     * initSecurityEngine started the proxy. Only serverIP varies between calls; every other
     * argument is fixed.
     */
    public void addNTLSProxyModule(int serverIP) throws SecurityEngineException1 {
        this.mSecurityEngine1.AddNTLSProxyModuleEx2(this.mSecurityEngine1.m_proxyHandle, 0, 5, "", 0, 0, 0, serverIP, "");
    }

    /**
     * Returns entry nIndex of engine string attribute 37, while GetGlobalRouteAttribute below
     * reads attribute 36 the same way.
     */
    public String GetGlobalAddressAttribute(int nIndex) throws SecurityEngineException1 {
        return this.mSecurityEngine1.GetStringGlobalStringAttributeNew(37, nIndex);
    }

    public String GetGlobalRouteAttribute(int nIndex) throws SecurityEngineException1 {
        return this.mSecurityEngine1.GetStringGlobalStringAttributeNew(36, nIndex);
    }

    /**
     * Returns 1 on success. On failure it logs twice, once at info level with the original
     * exception and once at error level with the converted one, then throws.
     */
    public int setIBCServer(String ibcstr) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.SetIBCServer(ibcstr);
            Log.i(TAG, "setIBCServer...");
            return 1;
        } catch (SecurityEngineException1 e) {
            Log.i(TAG, "setIBCServer", e);
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "setIBCServer", sEX);
            throw sEX;
        }
    }

    /**
     * Two-step change. The server password, read from engine string attribute 7, is changed first
     * and the local password second, so a local failure can be undone on the server.
     */
    public void changePassword(String oldPwd, String newPwd) throws SecEngineException1 {
        try {
            String strServerPasswd = this.mSecurityEngine1.GetEngineStringAttribute(7);
            this.mSecurityEngine1.ModifyServerPassword(strServerPasswd, oldPwd, newPwd);
            try {
                this.mSecurityEngine1.ChangePassword(oldPwd, newPwd);
                Log.i(TAG, "changePassword done");
            } catch (SecurityEngineException1 e) {
                // Roll back the server-side password change
                this.mSecurityEngine1.ModifyServerPassword(strServerPasswd, newPwd, oldPwd);
                SecEngineException1 sEX = new SecEngineException1(e.getStatus());
                Log.e(TAG, "changePassword", sEX);
                throw sEX;
            }
        } catch (SecurityEngineException1 e2) {
            SecEngineException1 sEX2 = new SecEngineException1(e2.getStatus());
            Log.e(TAG, "changePassword", sEX2);
            throw sEX2;
        }
    }

    public void resetDevicePin(int type, String oldAuth, String newAuth) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.ResetDevicePin(type, oldAuth, newAuth);
            Log.i(TAG, "resetDevicePin done");
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "resetDevicePin", sEX);
            throw sEX;
        }
    }

    public String getPrivateInfo(String name) throws SecEngineException1 {
        try {
            String strRet = this.mSecurityEngine1.GetPrivateInfo(name);
            Log.i(TAG, "getPrivateInfo done retStr is [" + strRet + "]");
            return strRet;
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "getPrivateInfo", sEX);
            throw sEX;
        }
    }

    /**
     * Expects the device info as semicolon-separated fields: field 0 is a status, field 2 the user
     * count, and fields 3 onward the user names. For example, "1;x;2;Alice;Bob" yields {"alice",
     * "bob"}. Returns null when getDevicePrivateInfo does, meaning the engine is not set.
     */
    public String[] enumUsers() throws SecEngineException1 {
        String[] strRet;
        String strPrivateInfo = getDevicePrivateInfo();
        if (strPrivateInfo == null) {
            return null;
        }
        String[] lines = strPrivateInfo.split(";");
        // A field 0 below 1 throws SecEngineException1 with status -2013. A non-numeric field here
        // or at index 2 throws NumberFormatException, which is not converted.
        if (Integer.parseInt(lines[0]) < 1) {
            Log.i(TAG, "enumUsers[请初始化设备]");
            throw new SecEngineException1(-2013);
        }
        int nUser = Integer.parseInt(lines[2]);
        // With a count of 0 or less, the result is a one-element array holding the empty string,
        // not an empty array. With a count of 3 but only two names, the loop reads past the end
        // and throws ArrayIndexOutOfBoundsException.
        if (nUser >= 1) {
            strRet = new String[nUser];
            for (int i = 0; i < nUser; i++) {
                // Names are lowercased so that loginLocalDevice can compare them with a lowercased
                // userId.
                strRet[i] = lines[i + 3].toString().toLowerCase();
            }
        } else {
            strRet = new String[]{""};
        }
        Log.i(TAG, "enumUsers[" + strRet + "]");
        return strRet;
    }

    public String getDevicePrivateInfo() throws SecEngineException1 {
        String strRet = null;
        // With no engine, null is returned without an error instead of throwing.
        if (this.mSecurityEngine1 != null) {
            try {
                strRet = this.mSecurityEngine1.GetDevicePrivateInfo();
                Log.i(TAG, "getDevicePrivateInfo return [" + strRet + "]");
            } catch (SecurityEngineException1 e) {
                SecEngineException1 sEX = new SecEngineException1(e.getStatus());
                Log.e(TAG, "getDevicePrivateInfo", sEX);
                throw sEX;
            }
        }
        return strRet;
    }

    public void getVerifyCode(String szAppID, String szActiveCode) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.GetVerifyCode(szAppID, szActiveCode);
            Log.i(TAG, "getVerifyCode...");
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "getVerifyCode", sEX);
            throw sEX;
        }
    }

    /**
     * Logs out first and only prints a logout failure. It then logs in to the local device with
     * type 0 and empty credentials before activating, and a failure in either of those two steps
     * is converted and thrown.
     */
    public void activeMobileIdAndDownloadKey(String szActivationCode, String szMobileNO, String szVerifyCode) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.Logout();
        } catch (SecurityEngineException1 e) {
            e.printStackTrace();
        }
        try {
            this.mSecurityEngine1.LoginLocalDevice(0, "", "");
            this.mSecurityEngine1.ActiveMobileIdAndDownloadKey(szActivationCode, szMobileNO, szVerifyCode);
            Log.i(TAG, "activeMobileIdAndDownloadKey...");
        } catch (SecurityEngineException1 e2) {
            SecEngineException1 sEX = new SecEngineException1(e2.getStatus());
            Log.e(TAG, "activeMobileIdAndDownloadKey", sEX);
            throw sEX;
        }
    }

    /**
     * Same logout, then empty-credential login sequence as activeMobileIdAndDownloadKey, followed
     * by DownloadMailKey.
     */
    public void downloadMailKey(String userId, String szPassword) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.Logout();
        } catch (SecurityEngineException1 e1) {
            e1.printStackTrace();
        }
        try {
            this.mSecurityEngine1.LoginLocalDevice(0, "", "");
            this.mSecurityEngine1.DownloadMailKey(userId, szPassword);
            Log.i(TAG, "downloadMailKey...");
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "downloadMailKey", sEX);
            throw sEX;
        }
    }

    public void registerMailId(String mailId, String userId) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.RegisterMailId(mailId, userId);
            Log.i(TAG, "registerMailId...");
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "registerMailId", sEX);
            throw sEX;
        }
    }

    /**
     * Unlike the nearby wrappers, this neither catches nor converts an exception, and it returns
     * the engine's int unchanged.
     */
    public int DeletePrivate(String pri) throws SecEngineException1 {
        int ret = this.mSecurityEngine1.DeletePrivate(pri);
        Log.i(TAG, "DeletePrivate...");
        return ret;
    }

    /**
     * The wrapper returns nothing, so any output can only come back through the arrays the caller
     * passes in.
     */
    public void CryptPBEncrypt(byte[] Password, int lenPassword, byte[] Data, int lenData, int lenSalt, int nAlg, byte[] enlopData, int TimeCount, byte[] bpand, int[] pPadNum, byte[] bIV, int lenIV) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.CryptPBEncrypt(Password, lenPassword, Data, lenData, lenSalt, nAlg, enlopData, TimeCount, bpand, pPadNum, bIV, lenIV);
            Log.i(TAG, "CryptPBEncrypt...");
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "CryptPBEncrypt", sEX);
            throw sEX;
        }
    }

    public void CryptPBDecrypt(byte[] Password, int lenPassword, byte[] EnCodingData, int lenData, int lenSalt, int nAlg, byte[] enlopData, int TimeCount, byte[] bpand, int[] pPadNum, byte[] bIV, int lenIV) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.CryptPBDecrypt(Password, lenPassword, EnCodingData, lenData, lenSalt, nAlg, enlopData, TimeCount, bpand, pPadNum, bIV, lenIV);
            Log.i(TAG, "CryptPBDecrypt...");
        } catch (SecurityEngineException1 e) {
            SecEngineException1 sEX = new SecEngineException1(e.getStatus());
            Log.e(TAG, "CryptPBDecrypt", sEX);
            throw sEX;
        }
    }

    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits starting with 1: "12345678901" matches, while "0234567890"
        // or a ten-digit number does not. The match runs twice, once only to print the result, and
        // a null argument throws NullPointerException.
        Matcher matcher = Pattern.compile("^1\\d{10}$").matcher(mobiles);
        System.out.println(matcher.matches());
        return matcher.matches();
    }

    /**
     * Returns 1 when the multi-user login succeeds, or when a login that failed with status -2002,
     * -93 or -45 falls back to DownloadMailKeyEx. Returns 2 when that fallback requests a
     * verification code instead. Any other login status is converted and thrown.
     */
    public int loginLocalDeviceMultiEx(String userId, String szPassword, String szGatherFactor, int nGatherFactorLen) throws SecEngineException1 {
        try {
            this.mSecurityEngine1.LoginLocalDeviceMultiEx(1, userId, szPassword, szGatherFactor, nGatherFactorLen);
            int[] nCheckPrivatePeriod = {0};
            try {
                // Its failures are only printed and the array is not read afterwards, so a
                // successful login stands whatever this check does.
                this.mSecurityEngine1.CheckPrivatePeriod("", nCheckPrivatePeriod);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SecurityEngineException1 sEX_Login) {
            // Only these three statuses lead to the fallback. The empty-credential local login
            // before it is best-effort, and its failure is only printed.
            if (-2002 == sEX_Login.getStatus() || -93 == sEX_Login.getStatus() || -45 == sEX_Login.getStatus()) {
                try {
                    this.mSecurityEngine1.LoginLocalDevice(1, "", "");
                } catch (Exception e3e) {
                    e3e.printStackTrace();
                }
                try {
                    // For an eleven-digit userId, szPassword is passed as GetVerifyCode's second
                    // argument, and 2 marks this branch for the caller.
                    if (isMobileNO(userId)) {
                        this.mSecurityEngine1.GetVerifyCode(userId, szPassword);
                        return 2;
                    }
                    // Other ids use DownloadMailKeyEx with the gather factor, whereas
                    // loginLocalDevice uses plain DownloadMailKey.
                    this.mSecurityEngine1.DownloadMailKeyEx(userId, szPassword, szGatherFactor, nGatherFactorLen);
                    return 1;
                } catch (SecurityEngineException1 sEX) {
                    SecEngineException1 sEX2 = new SecEngineException1(sEX.getStatus());
                    Log.e(TAG, "loginDevice", sEX2);
                    throw sEX2;
                }
            } else {
                SecEngineException1 sEX4 = new SecEngineException1(sEX_Login.getStatus());
                Log.e(TAG, "loginDevice", sEX4);
                throw sEX4;
            }
        }
        Log.i(TAG, "loginDevice...");
        return 1;
    }

    /**
     * Chooses its path by whether userId appears in enumUsers. A listed user gets
     * LoginLocalDeviceMulti with the same status fallback as loginLocalDeviceMultiEx. An unlisted
     * user goes straight to the verification-code or DownloadMailKey path. Return values of 1 and
     * 2 mean the same as there.
     */
    public int loginLocalDevice(String userId, String szPassword) throws SecEngineException1 {
        try {
            // Whether the user's key is already on the device
            boolean flag = false;
            String[] strUsers = enumUsers();
            // A null list, returned when the engine is not set, leaves flag false, so the user is
            // handled as not listed.
            if (strUsers != null) {
                for (int i = 0; i < strUsers.length; i++) {
                    // Lowercasing matches how enumUsers stores names, so "Alice" finds "alice". A
                    // null userId throws NullPointerException here.
                    if (strUsers[i].equals(userId.toLowerCase())) {
                        flag = true;
                        break;
                    }
                }
            }
            if (flag) {
                try {
                    this.mSecurityEngine1.LoginLocalDeviceMulti(1, userId, szPassword);
                    int[] nCheckPrivatePeriod = {0};
                    try {
                        this.mSecurityEngine1.CheckPrivatePeriod("", nCheckPrivatePeriod);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (SecurityEngineException1 sEX_Login) {
                    if (-2002 == sEX_Login.getStatus() || -93 == sEX_Login.getStatus() || -45 == sEX_Login.getStatus()) {
                        try {
                            this.mSecurityEngine1.LoginLocalDevice(1, "", "");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        try {
                            if (isMobileNO(userId)) {
                                this.mSecurityEngine1.GetVerifyCode(userId, szPassword);
                                return 2;
                            }
                            this.mSecurityEngine1.DownloadMailKey(userId, szPassword);
                            return 1;
                        } catch (SecurityEngineException1 sEX) {
                            SecEngineException1 sEX2 = new SecEngineException1(sEX.getStatus());
                            Log.e(TAG, "loginDevice", sEX2);
                            throw sEX2;
                        }
                    } else {
                        SecEngineException1 sEX4 = new SecEngineException1(sEX_Login.getStatus());
                        Log.e(TAG, "loginDevice", sEX4);
                        throw sEX4;
                    }
                }
            } else {
                // A user who is not listed skips the password login entirely and gets the
                // best-effort empty-credential login first.
                try {
                    this.mSecurityEngine1.LoginLocalDevice(1, "", "");
                } catch (Exception e3e) {
                    e3e.printStackTrace();
                }
                try {
                    if (isMobileNO(userId)) {
                        this.mSecurityEngine1.GetVerifyCode(userId, szPassword);
                        return 2;
                    }
                    this.mSecurityEngine1.DownloadMailKey(userId, szPassword);
                } catch (SecurityEngineException1 sEX5) {
                    SecEngineException1 sEX6 = new SecEngineException1(sEX5.getStatus());
                    Log.e(TAG, "loginDevice", sEX6);
                    throw sEX6;
                }
            }
            Log.i(TAG, "loginDevice...");
            return 1;
        } catch (SecurityEngineException1 e4) {
            SecEngineException1 sEX7 = new SecEngineException1(e4.getStatus());
            Log.e(TAG, "loginDevice", sEX7);
            throw sEX7;
        }
    }

    /**
     * Does nothing when the engine was never initialised.
     */
    public void logoutDevice() throws SecEngineException1 {
        if (this.mSecurityEngine1 != null) {
            try {
                this.mSecurityEngine1.Logout();
                Log.i(TAG, "logoutDevice...");
            } catch (SecurityEngineException1 e) {
                SecEngineException1 sEX = new SecEngineException1(e.getStatus());
                Log.e(TAG, "logoutDevice", sEX);
                throw sEX;
            }
        }
    }

    /**
     * The engine's exitInstance runs, but mSecurityEngine1 keeps its value, so a later
     * initSecurityEngine on this object sees non-null and does not initialise again.
     */
    public void freeSecurityEngine() throws SecEngineException1 {
        if (this.mSecurityEngine1 != null) {
            try {
                this.mSecurityEngine1.exitInstance();
                Log.i(TAG, "freeSecurityEngine...");
            } catch (SecurityEngineException1 e) {
                SecEngineException1 sEX = new SecEngineException1(e.getStatus());
                Log.e(TAG, "freeSecurityEngine", sEX);
                throw sEX;
            }
        }
    }
}
