// Stand-in for the native half of the security SDK's JNI class com.velrolor.SecurityEngine1 (its
// libraries eyibc, ntls, proxy, SecurityEngineNTLS and SecurityEngine4j can't be had): a Robolectric
// shadow of all of its 153 native methods, registered in 001_com's robolectric.properties
// (shadows=shadows.velrolor.ShadowSecurityEngine1, instrumentedPackages=com.velrolor).
//
// With com.velrolor instrumented, Robolectric turns the SDK's System.loadLibrary calls into no-ops,
// so SecurityEngine1.Init succeeds and the SDK's own init gate (getInstance before Init: -100)
// stays as it is. Each native is shadowed here, because an instrumented native without a shadow
// would quietly return 0 or null:
//   - the natives the app reaches run in NativeEngine (engine and proxy handles, key path, engine
//     attributes, IBC server, P7 encrypt/decrypt of algorithm 17);
//   - every other native throws the SDK's own "not supported" error, SecurityEngineException1(-2012),
//     also where the Java declaration lists no exception (a JNI method can throw either way).
// Nothing here logs anybody in, provisions a key, reports a device as initialised or passes a
// trial, activation or licence check: those natives are among the unsupported ones.
//
// The stubs module can't see the SDK's classes, so the shadowed class and its exception are named
// by string and the exception is made reflectively in the SDK's (sandbox) class loader.
package shadows.velrolor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.velrolor.SecurityEngine1", isInAndroidSdk = false)
public class ShadowSecurityEngine1 {

    static final String SDK_EXCEPTION = "com.velrolor.SecurityEngineException1";

    /** The SDK's SecurityEngineException1(status), thrown unchecked-style from any native. */
    static RuntimeException sdkError(int status) {
        Throwable error;
        try {
            ClassLoader loader = ShadowSecurityEngine1.class.getClassLoader();
            Class<?> type = Class.forName(SDK_EXCEPTION, true, loader);
            error = (Throwable) type.getConstructor(int.class).newInstance(status);
        } catch (ReflectiveOperationException e) {
            // If the SDK's exception class or its int constructor can't be found or built in this
            // class loader, the caller gets an IllegalStateException that wraps the reflective
            // failure, not the SDK's SecurityEngineException1 with the status that a real native
            // would raise.
            throw new IllegalStateException("cannot make " + SDK_EXCEPTION + "(" + status + ")", e);
        }
        return ShadowSecurityEngine1.<RuntimeException>sneaky(error);
    }

    static RuntimeException notSupported() {
        return sdkError(NativeEngine.NOT_SUPPORTED);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }

    // ---- natives that do real work (NativeEngine) ----
    // The P7 natives' positions as the app uses them (SecurityEngine1 names them inputData,
    // inputLen, outputData, content, iv, mode): the key and its length, the output buffer and its
    // capacity/length, the input and its length.

    @Implementation
    protected void setKeyPath(int engine, String keyPath) {
        try {
            NativeEngine.setKeyPath(engine, keyPath);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected int createSecurityEngine() {
        try {
            return NativeEngine.createSecurityEngine();
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected void destroySecurityEngine(int engine) {
        try {
            NativeEngine.destroySecurityEngine(engine);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected void ensureProxyInit(int engine) {
        try {
            NativeEngine.ensureProxyInit(engine);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected void destroyNTLSProxy(int engine, long hProxy) {
        try {
            NativeEngine.destroyNTLSProxy(engine, hProxy);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected int getEngineIntegerAttribute(int engine, int nAttribute) {
        try {
            return NativeEngine.getEngineIntegerAttribute(engine, nAttribute);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected void setEngineIntegerAttribute(int engine, int nAttribute, int cnt) {
        try {
            NativeEngine.setEngineIntegerAttribute(engine, nAttribute, cnt);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected String getEngineStringAttribute(int engine, int nAttribute) {
        try {
            return NativeEngine.getEngineStringAttribute(engine, nAttribute);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected void setEngineStringAttribute(int engine, int nAttribute, String content) {
        try {
            NativeEngine.setEngineStringAttribute(engine, nAttribute, content);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected void setIBCServer(int engine, String ibcServer) {
        try {
            NativeEngine.setIBCServer(engine, ibcServer);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected void p7cryptEncrypt(int cphrAlgid, byte[] key, int keyLen, byte[] out, int[] outLen,
            byte[] in, int inLen) {
        try {
            NativeEngine.p7cryptEncrypt(cphrAlgid, key, keyLen, out, outLen, in, inLen);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    @Implementation
    protected void p7cryptDecrypt(byte[] key, int keyLen, byte[] out, int[] outLen, byte[] in, int inLen) {
        try {
            NativeEngine.p7cryptDecrypt(key, keyLen, out, outLen, in, inLen);
        } catch (NativeEngine.EngineError e) {
            throw sdkError(e.status);
        }
    }

    // ---- every other native: not supported here ----

    @Implementation
    protected static void setGlobalIntegerAttribute(int attr, int param) { throw notSupported(); }

    /**
     * Like every shadow from here to the end of the class, this one uses none of its arguments and
     * throws before touching any array passed in, so an int[] length or output buffer keeps
     * whatever the caller put there, where the real native would carry out the call.
     */
    @Implementation
    protected static void setGlobalStringAttribute(int attr, String param) { throw notSupported(); }

    @Implementation
    protected static int setDefaultIBCServerWithCrossDomain(String ibcServerIp, int port) {
        throw notSupported();
    }

    @Implementation
    protected static void setDebugMode(int type, int state, String path) { throw notSupported(); }

    @Implementation
    protected String getIBCAddress(String param) { throw notSupported(); }

    @Implementation
    protected String getIBCAddressEx(String oldMail, String inParam, int port) { throw notSupported(); }

    @Implementation
    protected static int refreshDevices() { throw notSupported(); }

    @Implementation
    protected static int forceGetIRLList(int timeout) { throw notSupported(); }

    @Implementation
    protected void activeIdentityAndDownload(int engine, String userId, String mail,
            String password) {
        throw notSupported();
    }

    @Implementation
    protected void activeIdentityAndDownloadEx(int engine, String userId, String mail,
            String password, int groupId) {
        throw notSupported();
    }

    @Implementation
    protected void activeIdentityAndDownloadEx2(int engine, String userId, String mail,
            String password, String groupId) {
        throw notSupported();
    }

    @Implementation
    protected void activeMobileIdAndDownloadKeyEx2(int engine, String userId, String mail,
            String password, String groupId) {
        throw notSupported();
    }

    @Implementation
    protected void activeMobileIdAndDownloadKey(int engine, String userId, String mail,
            String password) {
        throw notSupported();
    }

    @Implementation
    protected void addNTLSProxyModule(int engine, long hProxy, int module, int localPort) {
        throw notSupported();
    }

    @Implementation
    protected String calcCameraSign(int engine, String identifier) { throw notSupported(); }

    @Implementation
    protected void changePassword(int engine, String oldPassword, String newPassword) {
        throw notSupported();
    }

    @Implementation
    protected void checkPrivatePeriod(int engine, String path, int[] beforeDays) { throw notSupported(); }

    @Implementation
    protected int checkProbeNatType(int engine) { throw notSupported(); }

    @Implementation
    protected void checkUsage(int engine, int usage, int spId, int errcode) { throw notSupported(); }

    @Implementation
    protected void closeTunnel(int engine, long hTunnel) { throw notSupported(); }

    @Implementation
    protected int connectNTLSServer(int engine, long hProxy, String server, int localPort,
            String user, int ntlsPort, boolean bUseNTLS, String token) {
        throw notSupported();
    }

    @Implementation
    protected int connectNTLSServerEx(int engine, long hProxy, String server, int localPort,
            String user, int ntlsPort, boolean bUseNTLS, String serviceType, int cacheTime) {
        throw notSupported();
    }

    @Implementation
    protected static long connectNTLSServerEx5(int engine, long hProxy, String server,
            int localPort, String user, int ntlsPort, int module, boolean bUseNTLS,
            String serviceType, int cacheTime, String host, int port, int timeout, int flags,
            String appId, int appType, String extra) {
        throw notSupported();
    }

    @Implementation
    protected long createTunnel(int engine, String user) { throw notSupported(); }

    @Implementation
    protected long createTunnelEx(int engine, String user, int packetSize, int exchangeTime) {
        throw notSupported();
    }

    @Implementation
    protected void cryptDecrypt(int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int mode) {
        throw notSupported();
    }

    @Implementation
    protected void cryptEncrypt(int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int mode) {
        throw notSupported();
    }

    @Implementation
    protected void cryptExportData(int engine, String password, byte[] outputBuffer, int[] content,
            byte[] exportedData, int dataSize) {
        throw notSupported();
    }

    @Implementation
    protected void cryptImportData(int engine, byte[] outputBuffer, int[] content,
            byte[] exportedData, int exportDataSize) {
        throw notSupported();
    }

    @Implementation
    protected int cryptPBDecrypt(byte[] password, int passwordLen, byte[] salt, int saltLen,
            int iterations, int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags) {
        throw notSupported();
    }

    @Implementation
    protected int cryptPBEncrypt(byte[] password, int passwordLen, byte[] salt, int saltLen,
            int iterations, int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags) {
        throw notSupported();
    }

    @Implementation
    protected void cryptSignData(int engine, byte[] outputBuffer, int[] outputLen,
            byte[] inputData, int inputLen) {
        throw notSupported();
    }

    @Implementation
    protected void cryptVerifySignData(int engine, byte[] verifyBuffer, int verifyLen,
            byte[] signBuffer, int signLen, String certificate) {
        throw notSupported();
    }

    @Implementation
    protected void decryptP7Data(int engine, byte[] inputData, int inputlen, byte[] outputData,
            int[] content) {
        throw notSupported();
    }

    @Implementation
    protected void decryptP7File(int engine, String certId, String fileName) { throw notSupported(); }

    @Implementation
    protected String decryptSignMailFile(int engine, String fileName, String txtFileName) {
        throw notSupported();
    }

    @Implementation
    protected String decryptSignMailFileEx(int engine, String sianfile, String outfile,
            int[] outLen) {
        throw notSupported();
    }

    @Implementation
    protected String decryptSignMailStringEx(int engine, String inString, byte[] outStringOrFile,
            int[] outLen, int[] outLen2) {
        throw notSupported();
    }

    @Implementation
    protected String encryptSignMailStringEx(int engine, String inString, String Recpt,
            int outParam, String digestAlgid) {
        throw notSupported();
    }

    @Implementation
    protected void decryptSMS(int engine, String mdn, byte[] inputData, int inputSize,
            byte[] outputData, int[] outputSize) {
        throw notSupported();
    }

    @Implementation
    protected String decryptVerifyData(int engine, byte[] inputData, int inputSize,
            byte[] outputData, int[] outputSize) {
        throw notSupported();
    }

    @Implementation
    protected String decryptVerifyFile(int engine, String inFileName, String outFileName) {
        throw notSupported();
    }

    @Implementation
    protected int deletePrivate(int engine, String ip) { throw notSupported(); }

    @Implementation
    protected void disconnectNTLSServer(int engine, long hProxy, long connId) { throw notSupported(); }

    @Implementation
    protected void downloadMailKey(int engine, String userId, String mail) { throw notSupported(); }

    @Implementation
    protected void downloadMailKeyEx(int engine, String userId, String mail, String password,
            int warning) {
        throw notSupported();
    }

    @Implementation
    protected void encryptP7Data(int engine, String certId, byte[] inputData, int inputlen,
            byte[] outputBuffer, int[] outputLen) {
        throw notSupported();
    }

    @Implementation
    protected void encryptP7File(int engine, String users, String src, String dst) { throw notSupported(); }

    @Implementation
    protected void encryptSMS(int engine, String userId, byte[] src, int inputSize,
            byte[] outputSize, int[] outputLen) {
        throw notSupported();
    }

    @Implementation
    protected void encryptSignData(int engine, String users, byte[] inputData, int inputLen,
            byte[] outputData, int[] outputLen) {
        throw notSupported();
    }

    @Implementation
    protected void encryptSignFile(int engine, String users, String src, String dst) { throw notSupported(); }

    @Implementation
    protected void encryptSignMailFile(int engine, String destId, int encryptParam, String srcFile,
            String dstFile) {
        throw notSupported();
    }

    @Implementation
    protected void encryptSignMailFileEx(int engine, String destId, String srcId, int encryptParam,
            String srcFile, String dstFile) {
        throw notSupported();
    }

    @Implementation
    protected void findFriendList(int engine, String userId, byte[] xml, int[] xmlSize) {
        throw notSupported();
    }

    @Implementation
    protected void findFriendListEx2(int engine, int flag, String userId, byte[] xml,
            int[] xmlSize) {
        throw notSupported();
    }

    @Implementation
    protected void forceDownloadPrivate(int engine, int state) { throw notSupported(); }

    @Implementation
    protected static int forceExchangeParameters(int ret) { throw notSupported(); }

    @Implementation
    protected void forgetPassword(int engine, String userId, String password, int[] ret) {
        throw notSupported();
    }

    @Implementation
    protected void forgetPasswordEx2(int engine, String userId, String mail, String eName,
            int[] ret) {
        throw notSupported();
    }

    @Implementation
    protected String genScanResponse(int engine, String userId, String inchlng) { throw notSupported(); }

    @Implementation
    protected String genScanResponseEx(int engine, String userId, String inchlng, int nType,
            String data) {
        throw notSupported();
    }

    @Implementation
    protected String getADInfo(int engine) { throw notSupported(); }

    @Implementation
    protected String getDevicePrivateInfo(int engine) { throw notSupported(); }

    @Implementation
    protected String getFileRecpList(int engine, String fileName) { throw notSupported(); }

    @Implementation
    protected String getInformation(int engine, String user, String password, int state) {
        throw notSupported();
    }

    @Implementation
    protected int getMemberStatus(int engine, String userId) { throw notSupported(); }

    @Implementation
    protected void getMemberStatusEx(int engine, String userId, String password, int[] OcspStatus,
            int[] IBCStatus, int[] AdressInfo) {
        throw notSupported();
    }

    @Implementation
    protected void getMemberStatusEx2(int engine, String userId, String mail, String eName,
            int[] OcspStatus, int[] IBCStatus, int[] AdressStatus) {
        throw notSupported();
    }

    @Implementation
    protected void startTwoFactorAuth(int engine, String userId, String mail, int authType, int op,
            String password, String question) {
        throw notSupported();
    }

    @Implementation
    protected void startTwoFactorAuthEx2(int engine, String userId, String mail, String eName,
            int authType, int op, String password, String question) {
        throw notSupported();
    }

    @Implementation
    protected String setKeyProtection(int engine, String userId, String oldPassword,
            int questionType, int ibcStatus, String content, String question_0) {
        throw notSupported();
    }

    @Implementation
    protected String setKeyProtectionEx2(int engine, String userId, String oldPassword,
            String eName, int questionType, int ibcStatus, String content, String question_0) {
        throw notSupported();
    }

    @Implementation
    protected String getMemberFactor(int engine, String userId, String password) { throw notSupported(); }

    @Implementation
    protected String getMemberFactorEx2(int engine, String userId, String mail, String eName) {
        throw notSupported();
    }

    @Implementation
    protected void changeMemberPwd(int engine, String userId, String mail, String authCode,
            int isCheckCode, String oldPassword, String reserve) {
        throw notSupported();
    }

    @Implementation
    protected void changeMemberPwdEx2(int engine, String userId, String mail, String eName,
            String authCode, int isCheckCode, String oldPassword, String reserve) {
        throw notSupported();
    }

    @Implementation
    protected void downloadPrivateKey(int engine, String userId, String mail, String password,
            int isCheckCode, int keyLength, String reserve, String mPma) {
        throw notSupported();
    }

    @Implementation
    protected String GetGlobalStringAttributeEx(int nAttribute, int dataSize) { throw notSupported(); }

    @Implementation
    protected String getPayInfo(int engine) { throw notSupported(); }

    @Implementation
    protected String getPrivateInfo(int engine, String ip) { throw notSupported(); }

    @Implementation
    protected String getStringRecpList(int engine, byte[] xmlData, int dataSize) { throw notSupported(); }

    @Implementation
    protected void getVerifyCode(int engine, String userId, String password) { throw notSupported(); }

    @Implementation
    protected void getVerifyCodeEx2(int engine, String userId, String password, String eName) {
        throw notSupported();
    }

    @Implementation
    protected long initNTLSProxy(int engine, int myPort, int proxyPort, int cachesize) {
        throw notSupported();
    }

    @Implementation
    protected void inviteRegisterMailId(int engine, String user) { throw notSupported(); }

    @Implementation
    protected int isUserExists(int engine, String user, String password, int state) { throw notSupported(); }

    @Implementation
    protected int isUserLogined(int engine, String user) { throw notSupported(); }

    @Implementation
    protected void loginLocalDevice(int engine, int uiType, String pin, String userId) {
        throw notSupported();
    }

    @Implementation
    protected void loginLocalDeviceMulti(int engine, int uiType, String pin, String userId) {
        throw notSupported();
    }

    @Implementation
    protected void loginLocalDeviceMultiEx(int engine, int uiType, String userId, String pin,
            String password, int logined) {
        throw notSupported();
    }

    @Implementation
    protected void loginLocalFile(int engine, String filePath, String pin) { throw notSupported(); }

    @Implementation
    protected String loginSystemWithChap(int engine, String userId) { throw notSupported(); }

    @Implementation
    protected void logout(int engine) { throw notSupported(); }

    @Implementation
    protected void logoutWithUser(int engine, String userId) { throw notSupported(); }

    @Implementation
    protected void modifyServerPassword(int engine, String user, String password,
            String ibcServer) {
        throw notSupported();
    }

    @Implementation
    protected void modifyServerPasswordEx2(int engine, String user, String password,
            String ibcServer, String mail) {
        throw notSupported();
    }

    @Implementation
    protected void p7CheckFile(String fileName) { throw notSupported(); }

    @Implementation
    protected void p7cryptDecryptFile(byte[] iv, int mode, String fileName, String outFileName) {
        throw notSupported();
    }

    @Implementation
    protected void p7cryptEncryptFile(int cphrAlgid, byte[] iv, int mode, String fileName,
            String outFileName) {
        throw notSupported();
    }

    @Implementation
    protected void privateContentToDevice(int engine, String devName, String user) { throw notSupported(); }

    @Implementation
    protected void productRecharge(int engine, int rechargeId, int rechargeType) { throw notSupported(); }

    @Implementation
    protected int reconnectNTLSServer(int engine, long hProxy, long connId, String user,
            int newPort) {
        throw notSupported();
    }

    @Implementation
    protected int getPolicyFromServer(int engine, String user, int port) { throw notSupported(); }

    @Implementation
    protected int getNTLSServerPortWithApp(String host) { throw notSupported(); }

    @Implementation
    protected int getNTLSConnectedCount(int engine, long hProxy) { throw notSupported(); }

    @Implementation
    protected void registerMailId(int engine, String userId, String mail) { throw notSupported(); }

    @Implementation
    protected void registerMailIdEx(int engine, String userId, String mail, String password) {
        throw notSupported();
    }

    @Implementation
    protected void registerMailIdEx2(int engine, String userId, String mail, String eName,
            String password) {
        throw notSupported();
    }

    @Implementation
    protected void removeNTLSProxyModule(int engine, long hProxy, int module) { throw notSupported(); }

    @Implementation
    protected void reportDeviceSerialInfo(String serialNo, String softVersion, String deviceBrand,
            String deviceModel) {
        throw notSupported();
    }

    @Implementation
    protected void resetDevicePin(int engine, int uiType, String pin, String token) { throw notSupported(); }

    @Implementation
    protected void resetMemberPwdByAuthCode(int engine, String userId, String mail,
            int isCheckCode, String serviceCode, String verifyCode) {
        throw notSupported();
    }

    @Implementation
    protected void resetMemberPwdByAuthCodeEx(int engine, String userId, String mail,
            int isCheckCode, String serviceCode, String verifyCode, int isSettingPma,
            String oldQuestion, String newQuestion) {
        throw notSupported();
    }

    @Implementation
    protected void resetMemberPwdByAuthCodeEx2(int engine, String userId, String mail,
            String eName, int isCheckCode, String serviceCode, String verifyCode, int isSettingPma,
            String oldQuestion, String newQuestion) {
        throw notSupported();
    }

    @Implementation
    protected void resetPasswordByProtection(int engine, String user, String java, String certId,
            String size) {
        throw notSupported();
    }

    @Implementation
    protected void sMRand(byte[] iv, int mode) { throw notSupported(); }

    @Implementation
    protected void setExchangeCAFile(String keyPath) { throw notSupported(); }

    @Implementation
    protected void setExchangeCAPath(String keyPath) { throw notSupported(); }

    @Implementation
    protected void setParameterExChangeServer(String exchangeServer, int exchangePort) {
        throw notSupported();
    }

    @Implementation
    protected void setPasswordProtection(int engine, String user, String password, String certId,
            String message) {
        throw notSupported();
    }

    @Implementation
    protected void signData(int engine, byte[] iv, int mode, int outputCnt, byte[] inputData,
            int[] content) {
        throw notSupported();
    }

    @Implementation
    protected void signFile(int engine, String fileName, int flags, String outFileName) {
        throw notSupported();
    }

    @Implementation
    protected void startPasswordShared() { throw notSupported(); }

    @Implementation
    protected void stopPasswordShared() { throw notSupported(); }

    @Implementation
    protected String verifySignData(int engine, byte[] signData, int dataSize, byte[] certBuf,
            int certSize, byte[] hashData, int[] hashSize) {
        throw notSupported();
    }

    @Implementation
    protected String verifySignFile(int engine, String p7File, String userId, String fileName) {
        throw notSupported();
    }

    @Implementation
    protected void changeCurrentUserEx(int engine, String oldId, String newId, int type) {
        throw notSupported();
    }

    @Implementation
    protected int add_route_policy(String policy, long handle) { throw notSupported(); }

    @Implementation
    protected int del_route_policy(String policy, long handle) { throw notSupported(); }

    @Implementation
    protected String DumpRoute() { throw notSupported(); }

    @Implementation
    protected void removesocksconf(long handle, int ip, int port, int start) { throw notSupported(); }

    @Implementation
    protected int proxyReportDeviceId(long handle, String deviceId, int type) { throw notSupported(); }

    @Implementation
    protected int proxyChangeSrpPasswd(int engine, long handle, String user, String oldPassword) {
        throw notSupported();
    }

    @Implementation
    protected long connect2ServerSRP5Ex(int engine, long handle, int certificate, String originId,
            int smCryptAlg, String library, int length, int cipher, int encoding,
            String serviceType, int launcherPort, String jniLib, int poolSize) {
        throw notSupported();
    }

    @Implementation
    protected String setDeviceSerial(String userId, String mail, String java) { throw notSupported(); }

    @Implementation
    protected byte[] smCryptFpeEncrypt(byte[] pubKey, int keyLen, byte[] inputData, int inputLen,
            byte[] ibcServerPort, int serverPortLen, int verificationFlag, int verificationFlag1) {
        throw notSupported();
    }

    @Implementation
    protected byte[] smCryptFpeDecrypt(byte[] pubKey, int keyLen, byte[] inputData, int inputLen,
            byte[] ibcServerPort, int serverPortLen, int verificationFlag, int verificationFlag1) {
        throw notSupported();
    }

    @Implementation
    protected void getGroupIdPrivates(int engine, String userId, String mail, String password,
            String uechmsg) {
        throw notSupported();
    }

    @Implementation
    protected String addNTLSProxyModuleEx2(long hProxy, int module, int localPort, String phcr,
            int chdtlen, int algid, int point, int cacheSize, String value) {
        throw notSupported();
    }
}
