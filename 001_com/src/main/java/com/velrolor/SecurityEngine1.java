/*
 * Exposes a set of native security libraries to Java through one shared object. Init loads the
 * libraries and makes the shared instance, and getInstance then asks the native side for an engine
 * handle and keeps it in m_hEngine. Most instance methods are thin wrappers that pass m_hEngine,
 * and sometimes m_proxyHandle, as leading arguments to a private native method and hand back its
 * result unchanged. The static flags libLoaded and isInited and the static field instance are
 * shared by every caller. The usual order is Init (or loadDLL for the static setters), then
 * getInstance, then the wrappers, then exitInstance to release the handles.
 */
package com.velrolor;

public class SecurityEngine1 {
    /**
     * Instance constants rather than static ones: they only get their values in the private
     * constructor (HTTP 1, SOCKS 3), so reading them needs an object from Init.
     */
    public final int NTLS_PROXY_MODULE_HTTP;
    public final int NTLS_PROXY_MODULE_SOCKS;
    /**
     * Set to 1 for BLUE and 0 for TRANS in the constructor.
     */
    public final int SM_SIGNERTYPE_BLUE;
    public final int SM_SIGNERTYPE_TRANS;
    /**
     * Read only while the libraries are being loaded. When true, ntls and proxy are loaded between
     * eyibc and SecurityEngineNTLS. It has to be set before the first loadDLL or Init call,
     * because once libLoaded is true neither method reads it again.
     */
    public static boolean WITHNTLS;
    /**
     * Becomes true only after every System.loadLibrary call in the sequence has returned. It stops
     * loadDLL and Init from loading again, and getInstance refuses to run while it is false.
     */
    private static boolean libLoaded = false;
    /**
     * Given 0 in the constructor, like the other instance constants.
     */
    @Deprecated
    public final int CONST_PRIVATETYPE_PKI;
    /**
     * True while the current instance holds a native engine created by getInstance. exitInstance
     * sets it back to false, so the next getInstance creates a new engine.
     */
    private static boolean isInited = false;

    /**
     * Stays null until Init succeeds, and each later Init replaces it. getInstance returns this
     * object without building a new one.
     */
    public static SecurityEngine1 instance;

    /**
     * Lazily creates the native engine. The first call after Init or exitInstance stores a new
     * handle, and later calls return the same object without touching the native side.
     */
    public static SecurityEngine1 getInstance() throws SecurityEngineException1 {
        // Without loaded libraries, no native call can link, so the method fails early with code
        // -100, the same code the loaders use.
        if (!libLoaded) {
            System.out.println("Must call Init function before getInstance!");
            throw new SecurityEngineException1(-100);
        }
        if (!isInited) {
            // The int that comes back is the engine handle. Every per-engine wrapper below sends
            // it as its first native argument.
            instance.m_hEngine = instance
                    .createSecurityEngine();
            // Set only after the handle has been stored. If createSecurityEngine throws, the flag
            // stays false and the next getInstance tries again.
            isInited = true;
        }
        return instance;
    }

    private static String setKeyPath;
    /**
     * Given 0 in the constructor.
     */
    public final int SM_OPERATIONTYPE_BASE;

    /**
     * Passes flags straight to the native side and returns its int. It does not call loadDLL, so
     * the libraries must already be loaded; an unlinked native method throws UnsatisfiedLinkError.
     */
    public static int ForceExchangeParameters(int flags) {
        return forceExchangeParameters(flags);
    }
    /**
     * Public numeric ids that callers hand to the native layer. Changing a number changes what
     * every caller sends.
     */
    public static final int SM_GLOBAL_PARAMEXCHANGE_PEERCERTFILE = 21;
    public static final int SM_GLOBAL_PARAMEXCHANGE_ROOTPATH = 22;
    public static final int SM_GLOBAL_PARAMEXCHANGE_SSLPORT = 23;
    public static final int SM_GLOBAL_PARAMEXCHANGE_SERVER = 24;
    public static final int SM_GLOBAL_PARAMEXCHANGE_STANDALONG = 28;
    /**
     * Codes 2, 3 and 4 keep the three PKCS#7 content kinds apart.
     */
    public static final int PKCS7_SIGNED_DATA = 2;
    public static final int PKCS7_ENVELOPED_DATA = 3;
    public static final int PKCS7_SIGN_ENV_DATA = 4;
    public static final int GM_SMAIL_ZDM = 268435456;
    /**
     * Given 8 in the constructor.
     */
    public final int NLTS_MAX_CLIENT_NTLSCONNS;
    /**
     * Five distinct codes from 0 to 4, so a caller can switch on them without overlap.
     */
    public static final int StartTwoFactorAuthOP_Forget = 0;
    public static final int StartTwoFactorAuthOP_Download = 1;
    public static final int StartTwoFactorAuthOP_ModifyPass = 2;
    public static final int StartTwoFactorAuthOP_SetPwdProtect = 3;
    public static final int StartTwoFactorAuthOP_UnSetPwdProtect = 4;
    public static final int SM_GLOBALATTRIBUTE_PASS_TOKEN = 32;
    public static final int SM_GLOBALATTRIBUTE_TEMPPATH = 31;
    public static final int SM_GLOBALATTRIBUTE_QUERYPROXY_ROUTEDATA = 36;
    public static final int SM_GLOBALATTRIBUTE_QUERYPROXY_VIPDATA = 37;
    public static final int SM_GLOBALATTRIBUTE_SOAPTIMEOUT = 38;

    /**
     * Static native with no loadDLL step in front of it. Init or loadDLL must already have run, or
     * the call fails with UnsatisfiedLinkError.
     */
    public static native void setProxyUserName(String name);

    /**
     * The values 1, 2, 4 and 8 each occupy their own bit, so they can be combined with | and
     * tested with &. For example, Question | Mobile = 2 | 8 = 10, and 10 & 4 is 0, so backupMail
     * is not set.
     */
    public static final int FactorType_Self = 1;            // 自己
    public static final int FactorType_Question = 2;        // 密码保护
    public static final int FactorType_backupMail = 4;        // 备用邮箱
    public static final int FactorType_Mobile = 8;            // 手机

    /**
     * Two distinct codes, 1 and 2.
     */
    public static final int FINDFRIEND_BASE = 1; // 搜索基础通讯录
    public static final int FINDFRIEND_PUBLIC = 2; // 搜索公用通讯录

    /**
     * Three distinct codes from 0 to 2.
     */
    public static final int SetKeyProtectionOP_Set = 0; // 设置安全认证信息
    public static final int SetKeyProtectionOP_SetAndToken = 1; // 设置安全认证并申请TOKEN有效串
    public static final int SetKeyProtectionOP_UnSet = 2; // 重置安全认证信息

    public static final int SM_GLOBAL_PARAMEXCHANGE_CAPATH = 20;
    public static final int SM_GLOBALATTRIBUTE_VERIFYIBC_HTTPS = 33;

    /**
     * Calls loadDLL first, so a global setting can be applied before Init or getInstance. No
     * engine handle is involved, and the value applies to the native layer as a whole rather than
     * to one engine.
     */
    public static void SetGlobalIntegerAttribute(int attr, int value)
            throws SecurityEngineException1 {
        loadDLL();
        setGlobalIntegerAttribute(attr, value);
    }

    /**
     * Same pattern as the integer setter: the libraries are loaded on demand, then the string goes
     * to the static native.
     */
    public static void SetGlobalStringAttribute(int attr, String value)
            throws SecurityEngineException1 {
        loadDLL();
        setGlobalStringAttribute(attr, value);
    }

    /**
     * Unlike the global setters above, this one does not call loadDLL. It returns the native int
     * status instead of throwing.
     */
    public static int SetDefaultIBCServerWithCrossDomain(String ibcAddress, int port){
        return setDefaultIBCServerWithCrossDomain(ibcAddress, port);
    }

    /**
     * Static and engine-free, with no load step; the libraries must already be in place.
     */
    public static int RefreshDevices() throws SecurityEngineException1 {
        return refreshDevices();
    }

    /**
     * Returns the native int unchanged. The timeout goes through with no range check in Java.
     */
    public static int ForceGetIRLList(int timeout) {
        return forceGetIRLList(timeout);
    }

    /**
     * Loads the libraries first so that debug output can be turned on before Init. The type,
     * signal and path arguments go to the native side unchanged.
     */
    public static void SetDebugMode(int type, int signal, String path)
            throws SecurityEngineException1 {
        loadDLL();
        setDebugMode(type, signal, path);
    }

    /**
     * Attribute ids for the engine attribute calls. This class only passes them through as plain
     * ints.
     */
    public static final int SM_ENGINEATTRIBUTE_APPID = 11;
    public static final int SM_ENGINEATTRIBUTE_APPPASSWORD = 20;
    public static final int SM_ENGINEATTRIBUTE_BINDER_IP = 13;
    public static final int SM_ENGINEATTRIBUTE_BINDER_PORT = 14;
    public static final int SM_ENGINEATTRIBUTE_CURRENTUSER = 7;
    public static final int SM_ENGINEATTRIBUTE_PROXYHANDLE = 16;
    public static final int SM_ENGINEATTRIBUTE_HTTPPORT = 17;
    public static final int SM_ENGINEATTRIBUTE_SOCKSPORT = 18;

    public static final int SM_ENGINEATTRIBUTE_DONTENCRYPTSELF = 19;
    public static final int SM_ENGINEATTRIBUTE_PROXYHANDLE_LONG = 22;

    public static final int SM_ENGINEATTRIBUTE_DOWNLOAD_DEVICESERIAL = 23;
    /**
     * Given 8 in the constructor.
     */
    public final int APP_CIPHER_OP_ENC;

    /**
     * Loads the native libraries without creating an instance. The order is eyibc, then ntls and
     * proxy if WITHNTLS is set, then SecurityEngineNTLS, then SecurityEngine4j. libLoaded is set
     * only when the last load returns, so a failure part way leaves it false and a later call
     * starts the whole sequence again; System.loadLibrary does nothing for a library that is
     * already loaded.
     */
    public static void loadDLL() throws SecurityEngineException1 {
        if (!libLoaded) {
            try {
                System.loadLibrary("eyibc");
                if (WITHNTLS) {
                    System.loadLibrary("ntls");
                    System.loadLibrary("proxy");
                }
                System.loadLibrary("SecurityEngineNTLS");
                System.loadLibrary("SecurityEngine4j");
                libLoaded = true;
            } catch (UnsatisfiedLinkError ex) {
                System.out
                        .println("Could not load SecurityEngine4j library!");
                throw new SecurityEngineException1(-100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the libraries the same way loadDLL does, then builds a fresh shared instance and
     * optionally sets the key path. It does not create the engine; that waits for getInstance. The
     * parameter hides the static field of the same name, so only the argument is read here.
     */
    public static void Init(String setKeyPath) throws SecurityEngineException1 {
        if (!libLoaded) {
            try {
                System.loadLibrary("eyibc");
                if (WITHNTLS) {
                    System.loadLibrary("ntls");
                    System.loadLibrary("proxy");
                }
                System.loadLibrary("SecurityEngineNTLS");
                System.loadLibrary("SecurityEngine4j");
                libLoaded = true;
            } catch (UnsatisfiedLinkError ex) {
                // Unlike loadDLL, this path also prints the stack trace of the link error before
                // throwing.
                ex.printStackTrace();
                System.out
                        .println("Could not load SecurityEngine4j library!");
                throw new SecurityEngineException1(-100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Checked again because the block above may have just set the flag, or an earlier loadDLL
        // may have loaded the libraries already; either way the instance is built.
        if (libLoaded) {
            // Calling Init again replaces the instance. If an engine was already created, it is
            // released first, so getInstance creates a handle for the new object.
            if (isInited && instance != null)
                instance.exitInstance();
            // The new object starts with m_hEngine 0 and isInited false, so getInstance must run
            // before any engine-based wrapper.
            instance = new SecurityEngine1();
            // An empty string skips the call. SetKeyPath sends engine 0 to the native side, which
            // is why it can run here, before any engine exists.
            if (setKeyPath.length() > 0)
                instance.SetKeyPath(setKeyPath);
        }
    }

    /**
     * This wrapper and the instance wrappers below send m_hEngine first. On an object from Init
     * that has not yet gone through getInstance, that value is still 0.
     */
    public void ActiveIdentityAndDownload(String userId, String mail,
            String password) throws SecurityEngineException1 {
        activeIdentityAndDownload(m_hEngine, userId, mail, password);
    }

    public void ActiveIdentityAndDownloadEx(String userId, String mail,
            String password, int groupId) throws SecurityEngineException1 {
        activeIdentityAndDownloadEx(m_hEngine, userId, mail, password, groupId);
    }

    public void ActiveIdentityAndDownloadEx2(String userId, String mail,
            String password, String groupId) throws SecurityEngineException1 {
        activeIdentityAndDownloadEx2(m_hEngine, userId, mail, password,
                groupId);
    }

    public void ActiveMobileIdAndDownloadKeyEx2(String userId, String mail,
            String password, String groupId) throws SecurityEngineException1 {
        activeMobileIdAndDownloadKeyEx2(m_hEngine, userId, mail, password,
                groupId);
    }

    public void ActiveMobileIdAndDownloadKey(String userId, String mail,
            String password) throws SecurityEngineException1 {
        activeMobileIdAndDownloadKey(m_hEngine, userId, mail, password);
    }

    @Deprecated
    public void AddNTLSProxyModule(long hProxy, int module, int localPort)
            throws SecurityEngineException1 {
        addNTLSProxyModule(m_hEngine, m_proxyHandle, module, localPort);
    }

    /**
     * Returns the native string as is. The wrapper adds no null or error check.
     */
    public String CalcCameraSign(String identifier)
            throws SecurityEngineException1 {
        return calcCameraSign(m_hEngine, identifier);
    }

    public void ChangePassword(String oldPassword, String newPassword)
            throws SecurityEngineException1 {
        changePassword(m_hEngine, oldPassword, newPassword);
    }

    /**
     * beforeDays is an int array, so the native side can write into its elements and the caller
     * reads them back after the call.
     */
    public void CheckPrivatePeriod(String name, int[] beforeDays)
            throws SecurityEngineException1 {
        checkPrivatePeriod(m_hEngine, name, beforeDays);
    }

    /**
     * Returns the native int directly. Whatever that value means is decided on the native side.
     */
    public int CheckProbeNatType() throws SecurityEngineException1 {
        return checkProbeNatType(m_hEngine);
    }

    @Deprecated
    public void CheckUsage(int usage, int spId, int errcode)
            throws SecurityEngineException1 {
        checkUsage(m_hEngine, usage, spId, errcode);
    }

    public final int ALG_DEM2_AES128_CBC_HMAC_SHA1;
    public final int ALG_DEM2_RC4_HMAC_SHA1;
    public static final int ALG_MAC_HMAC_SHA1 = -536733551;

    /**
     * Takes a long handle of the same kind CreateTunnel and CreateTunnelEx return.
     */
    public void CloseTunnel(long hTunnel) throws SecurityEngineException1 {
        closeTunnel(m_hEngine, hTunnel);
    }

    public static final int SM_GLOBAL_PARAMEXCHANGE_USEWINCSPVERIFY = 25;

    @Deprecated
    public int ConnectNTLSServer(long hProxy, String server, int localPort,
            String user, int ntlsPort, boolean bUseNTLS, String token)
            throws SecurityEngineException1 {
        return connectNTLSServer(m_hEngine, m_proxyHandle, server, localPort,
                user, ntlsPort, bUseNTLS, token);
    }

    /**
     * Forwards the caller's hProxy argument as given, so the caller chooses which proxy the
     * connection uses.
     */
    public int ConnectNTLSServerEx(long hProxy, String server, int localPort,
            String user, int ntlsPort, boolean bUseNTLS, String serviceType,
            int cacheTime) throws SecurityEngineException1 {
        return connectNTLSServerEx(m_hEngine, hProxy, server, localPort,
                user, ntlsPort, bUseNTLS, serviceType, cacheTime);
    }

    /**
     * The native long that comes back is the tunnel handle, later passed to CloseTunnel.
     */
    public long CreateTunnel(String user) throws SecurityEngineException1 {
        return createTunnel(m_hEngine, user);
    }

    public long CreateTunnelEx(String user, int packetSize, int exchangeTime)
            throws SecurityEngineException1 {
        return createTunnelEx(m_hEngine, user, packetSize, exchangeTime);
    }

    /**
     * Ids 17, 9 and 19, kept distinct so the mode can be told from the value.
     */
    @Deprecated
    public static final int ALG_CIPHER_AES128_CBC = 17; // CBC密码分组链接模式
    @Deprecated
    public static final int ALG_CIPHER_3DES_CBC = 9; // CBC密码分组链接模式
    @Deprecated
    public static final int ALG_CIPHER_AES128_ECB = 19; // ECB电子密码本模式

    /**
     * Needs no engine handle, only loaded libraries. outputData must be allocated by the caller.
     * outputLen is an array so the native side can write a length into it, for example new int[1]
     * read as outputLen[0] after the call.
     */
    public void CryptDecrypt(int algid, byte[] inputData, int inputLen,
            byte[] outputData, int[] outputLen, byte[] iv, int flags)
            throws SecurityEngineException1 {
        cryptDecrypt(algid, inputData, inputLen, outputData, outputLen, iv, flags);
    }

    /**
     * Mirrors CryptDecrypt with the same buffer rules and no engine handle.
     */
    public void CryptEncrypt(int algid, byte[] inputData, int inputLen,
            byte[] outputData, int[] outputLen, byte[] iv,
            int flags) throws SecurityEngineException1 {
        cryptEncrypt(algid, inputData, inputLen, outputData, outputLen, iv, flags);
    }

    /**
     * The native signature puts the output buffer and its length before the input data and size,
     * so the wrapper reorders its own arguments. Any edit must keep that mapping.
     */
    public void CryptExportData(String password, byte[] exportedData,
            int dataSize, byte[] outputBuffer, int[] outputLen)
            throws SecurityEngineException1 {
        cryptExportData(m_hEngine, password, outputBuffer, outputLen,
                exportedData, dataSize);
    }

    /**
     * Same reordering as CryptExportData, with output before input in the native call, but without
     * a password.
     */
    public void CryptImportData(byte[] exportedData, int exportDataSize,
            byte[] outputBuffer, int[] outputLen)
            throws SecurityEngineException1 {
        cryptImportData(m_hEngine, outputBuffer, outputLen, exportedData,
                exportDataSize);
    }

    /**
     * A non-zero native return code is thrown as a SecurityEngineException1.
     */
    public void CryptPBDecrypt(byte[] password, int passwordLen, byte[] salt, int saltLen,
            int iterations, int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags)
            throws SecurityEngineException1 {
        // These two natives report failure through a return code, while cryptEncrypt and
        // cryptDecrypt are declared to throw. That is why only this pair checks ret.
        int ret = cryptPBDecrypt(password, passwordLen, salt, saltLen, iterations,
                algid, inputData, inputLen, outputData, outputLen, iv, flags);
        if (ret != 0)
            throw new SecurityEngineException1(ret);
    }

    /**
     * Same return-code handling as CryptPBDecrypt. For example, a native result of -3 becomes
     * SecurityEngineException1(-3), and 0 returns normally.
     */
    public void CryptPBEncrypt(byte[] password, int passwordLen, byte[] salt, int saltLen,
            int iterations, int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags)
            throws SecurityEngineException1 {
        int ret = cryptPBEncrypt(password, passwordLen, salt, saltLen, iterations,
                algid, inputData, inputLen, outputData, outputLen, iv, flags);
        if (ret != 0)
            throw new SecurityEngineException1(ret);
    }

    /**
     * Reorders as the export call does: the native receives outputBuffer and outputLen before
     * inputData and inputLen.
     */
    public void CryptSignData(byte[] inputData, int inputLen,
            byte[] outputBuffer, int[] outputLen) throws SecurityEngineException1 {
        cryptSignData(m_hEngine, outputBuffer, outputLen, inputData, inputLen);
    }

    /**
     * Passes the certificate as a String along with the two buffers. The wrapper returns nothing;
     * the native declaration has no return value and no throws clause.
     */
    public void CryptVerifySignData(byte[] verifyBuffer, int verifyLen,
            byte[] signBuffer, int signLen, String certificate)
            throws SecurityEngineException1 {
        cryptVerifySignData(m_hEngine, verifyBuffer, verifyLen, signBuffer,
                signLen, certificate);
    }

    /**
     * content is an int array, so the native side can write a length or status into it for the
     * caller to read.
     */
    public void DecryptP7Data(byte[] inputData, int inputLen, byte[] outputData, int[] content)
            throws SecurityEngineException1 {
        decryptP7Data(m_hEngine, inputData, inputLen, outputData, content);
    }

    public void DecryptP7File(String certId, String fileName)
            throws SecurityEngineException1 {
        decryptP7File(m_hEngine, certId, fileName);
    }

    public String DecryptSignMailFile(String fileName, String txtFileName)
            throws SecurityEngineException1 {
        return decryptSignMailFile(m_hEngine, fileName, txtFileName);
    }

    /**
     * Declares no checked exception because the native it calls declares none. Failures can only
     * surface through the returned String or outLen.
     */
    public String DecryptSignMailFileEx(String sianfile, String outfile,
            int[] outLen) {
        return decryptSignMailFileEx(m_hEngine, sianfile, outfile, outLen);
    }

    /**
     * Two int arrays give the native side two separate values to fill in for the caller.
     */
    public String DecryptSignMailStringEx(String inString,
            byte[] outStringOrFile, int[] outLen, int[] outLen2) {
        return decryptSignMailStringEx(m_hEngine, inString, outStringOrFile,
                outLen, outLen2);
    }

    /**
     * Returns the native String directly and declares no exception.
     */
    public String EncryptSignMailStringEx(String inString, String Recpt,
            int outParam, String digestAlgid) {
        return encryptSignMailStringEx(m_hEngine, inString, Recpt, outParam,
                digestAlgid);
    }

    /**
     * Output goes into caller-owned buffers: outputData for the bytes and outputSize as a writable
     * length slot.
     */
    public void DecryptSMS(String mdn, byte[] inputData, int inputSize,
            byte[] outputData, int[] outputSize) throws SecurityEngineException1 {
        decryptSMS(m_hEngine, mdn, inputData, inputSize, outputData, outputSize);
    }

    /**
     * Returns a String and also fills outputData and outputSize, so the caller gets two results
     * from one call.
     */
    public String DecryptVerifyData(byte[] inputData, int inputSize,
            byte[] outputData, int[] outputSize) throws SecurityEngineException1 {
        return decryptVerifyData(m_hEngine, inputData, inputSize, outputData,
                outputSize);
    }

    public String DecryptVerifyFile(String inFileName, String outFileName)
            throws SecurityEngineException1 {
        return decryptVerifyFile(m_hEngine, inFileName, outFileName);
    }

    /**
     * Returns the native int status instead of throwing.
     */
    public int DeletePrivate(String ip) {
        return deletePrivate(m_hEngine, ip);
    }

    /**
     * exitInstance also calls this wrapper, with m_proxyHandle, which means the engine handle sent
     * with it must still be valid at that point.
     */
    public void DestroyNTLSProxy(long hProxy) throws SecurityEngineException1 {
        destroyNTLSProxy(m_hEngine, hProxy);
    }

    /**
     * Destroys whatever handle is passed in. Unlike exitInstance, it leaves m_hEngine and isInited
     * unchanged, so getInstance would keep returning an object whose handle may already be gone.
     */
    public void DestroySecurityEngine(int engine) throws SecurityEngineException1 {
        destroySecurityEngine(engine);
    }

    public void DisconnectNTLSServer(long hProxy, long connId)
            throws SecurityEngineException1 {
        disconnectNTLSServer(m_hEngine, hProxy, connId);
    }

    public void DownloadMailKey(String email, String password)
            throws SecurityEngineException1 {
        downloadMailKey(m_hEngine, email, password);
    }

    public void DownloadMailKeyEx(String email, String password,
            String securityCode, int flag) throws SecurityEngineException1 {
        downloadMailKeyEx(m_hEngine, email, password, securityCode, flag);
    }

    /**
     * The caller supplies outputBuffer and outputLen, and the native side writes into them.
     */
    public void EncryptP7Data(String certId, byte[] inputData, int inputLen, byte[] outputBuffer, int[] outputLen)
            throws SecurityEngineException1 {
        encryptP7Data(m_hEngine, certId, inputData, inputLen, outputBuffer, outputLen);
    }

    public void EncryptP7File(String users, String src, String dst)
            throws SecurityEngineException1 {
        encryptP7File(m_hEngine, users, src, dst);
    }

    public void EncryptSignData(String users, byte[] inputData, int inputLen, byte[] outputBuffer, int[] content)
            throws SecurityEngineException1 {
        encryptSignData(m_hEngine, users, inputData, inputLen, outputBuffer, content);
    }

    public void EncryptSignFile(String recipient, String inFile, String outFile)
            throws SecurityEngineException1 {
        encryptSignFile(m_hEngine, recipient, inFile, outFile);
    }

    public void EncryptSignMailFile(String receiver, int flags,
            String fileName, String txtFileName) throws SecurityEngineException1 {
        encryptSignMailFile(m_hEngine, receiver, flags, fileName, txtFileName);
    }

    public void EncryptSignMailFileEx(String receiver, String senderCertSN,
            int flags, String fileName, String txtFileName)
            throws SecurityEngineException1 {
        encryptSignMailFileEx(m_hEngine, receiver, senderCertSN, flags,
                fileName, txtFileName);
    }

    public void EncryptSMS(String mdn, byte[] inputData, int inputSize,
            byte[] outputData, int[] outputSize) throws SecurityEngineException1 {
        encryptSMS(m_hEngine, mdn, inputData, inputSize, outputData, outputSize);
    }

    /**
     * Holds the native engine handle, where 0 means none. getInstance sets it and exitInstance
     * clears it, and only a value above 0 is ever destroyed. Because the field is public, writing
     * to it changes which engine every wrapper uses.
     */
    public int m_hEngine;
    /**
     * In this class, only the constructor and exitInstance write it, and both set it to 0. A
     * caller can store a proxy handle here so that exitInstance destroys it.
     */
    public long m_proxyHandle;

    /**
     * Releases the native resources of this instance. The proxy is destroyed before the engine,
     * and a handle that is 0 or negative is skipped. Clearing isInited makes the next getInstance
     * create a new engine. The handle fields are reset to 0 after release.
     */
    public void exitInstance() throws SecurityEngineException1 {
        // The proxy goes first because DestroyNTLSProxy sends m_hEngine along with the proxy
        // handle, and the engine is destroyed and zeroed a few steps later.
        if (m_proxyHandle > 0)
            DestroyNTLSProxy(m_proxyHandle);
        m_proxyHandle = 0;
        // Calls the private native directly, so only this object's own handle is released here.
        if (m_hEngine > 0)
            destroySecurityEngine(m_hEngine);
        m_hEngine = 0;
        isInited = false;
    }

    @Deprecated
    public void FindFriendList(String keyword, byte[] response, int[] length)
            throws SecurityEngineException1 {
        findFriendList(m_hEngine, keyword, response, length);
    }

    /**
     * response is a caller-sized byte buffer and length is a writable int slot. flags is passed
     * through unchanged.
     */
    public void FindFriendListEx2(int flags, String keyword, byte[] response,
            int[] length) throws SecurityEngineException1 {
        findFriendListEx2(m_hEngine, flags, keyword, response, length);
    }

    @Deprecated
    public void ForceDownloadPrivate(int type) throws SecurityEngineException1 {
        forceDownloadPrivate(m_hEngine, type);
    }

    @Deprecated
    public String GetADInfo() throws SecurityEngineException1 {
        return getADInfo(m_hEngine);
    }

    public String GetDevicePrivateInfo() throws SecurityEngineException1 {
        return getDevicePrivateInfo(m_hEngine);
    }

    /**
     * Reads a per-engine value by attribute id and returns the native int.
     */
    public int GetEngineIntegerAttribute(int nAttribute)
            throws SecurityEngineException1 {
        return getEngineIntegerAttribute(m_hEngine, nAttribute);
    }

    public String GetEngineStringAttribute(int nAttribute)
            throws SecurityEngineException1 {
        return getEngineStringAttribute(m_hEngine, nAttribute);
    }

    public String GetFileRecpList(String fileName)
            throws SecurityEngineException1 {
        return getFileRecpList(m_hEngine, fileName);
    }

    /**
     * Returns the native String. All three arguments go to the native side unchanged.
     */
    public String GetInformation(String keyword, String field, int param)
            throws SecurityEngineException1 {
        return getInformation(m_hEngine, keyword, field, param);
    }

    public int GetMemberStatus(String certificate)
            throws SecurityEngineException1 {
        return getMemberStatus(m_hEngine, certificate);
    }

    /**
     * Three int arrays act as separate output slots the native side can fill for the caller.
     */
    public void GetMemberStatusEx(String userId, String certificate,
            int[] OcspStatus, int[] IBCStatus, int[] AdressInfo)
            throws SecurityEngineException1 {
        getMemberStatusEx(m_hEngine, userId, certificate, OcspStatus,
                IBCStatus, AdressInfo);
    }

    /**
     * Like the other Ex2 variants, it inserts elementName after the leading identity strings and
     * forwards everything else in the same order.
     */
    public void GetMemberStatusEx2(String userId, String certificate,
            String elementName, int[] OcspStatus, int[] IBCStatus,
            int[] AdressInfo) throws SecurityEngineException1 {
        getMemberStatusEx2(m_hEngine, userId, certificate, elementName,
                OcspStatus, IBCStatus, AdressInfo);
    }

    /**
     * op and authType go through as plain ints with no range check in Java.
     */
    public void StartTwoFactorAuth(String userId, String certificate,
            int authType, int op, String password, String question)
            throws SecurityEngineException1 {
        startTwoFactorAuth(m_hEngine, userId, certificate, authType, op,
                password, question);
    }

    public void StartTwoFactorAuthEx2(String userId, String certificate,
            String elementName, int authType, int op, String password,
            String question) throws SecurityEngineException1 {
        startTwoFactorAuthEx2(m_hEngine, userId, certificate, elementName,
                authType, op, password, question);
    }

    /**
     * Returns the native String. The two int arguments are forwarded without checks.
     */
    public String SetKeyProtection(String userId, String oldPassword,
            int questionType, int ibcStatus, String content, String question_0)
            throws SecurityEngineException1 {
        return setKeyProtection(m_hEngine, userId, oldPassword, questionType,
                ibcStatus, content, question_0);
    }

    public String SetKeyProtectionEx2(String userId, String oldPassword,
            String elementName, int questionType, int ibcStatus,
            String content, String question_0) throws SecurityEngineException1 {
        return setKeyProtectionEx2(m_hEngine, userId, oldPassword, elementName,
                questionType, ibcStatus, content, question_0);
    }

    /**
     * status is a writable int slot the caller reads after the call.
     */
    public void ForgetPassword(String userId, String oldPassword, int[] status)
            throws SecurityEngineException1 {
        forgetPassword(m_hEngine, userId, oldPassword, status);
    }

    public void ForgetPasswordEx2(String userId, String mail,
            String elementName, int[] status) throws SecurityEngineException1 {
        forgetPasswordEx2(m_hEngine, userId, mail, elementName, status);
    }

    public void ResetMemberPwdByAuthCode(String userId, String mail,
            int authCode, String reserve, String password)
            throws SecurityEngineException1 {
        resetMemberPwdByAuthCode(m_hEngine, userId, mail, authCode, reserve,
                password);
    }

    public void ResetMemberPwdByAuthCodeEx(String userId, String mail,
            int isCheckCode, String serviceCode, String oldPassword,
            int isSettingPma, String oldQuestion, String newQuestion)
            throws SecurityEngineException1 {
        resetMemberPwdByAuthCodeEx(m_hEngine, userId, mail, isCheckCode,
                serviceCode, oldPassword, isSettingPma, oldQuestion,
                newQuestion);
    }

    public void ResetMemberPwdByAuthCodeEx2(String userId, String mail,
            String elementName, int isCheckCode, String serviceCode,
            String oldPassword, int isSettingPma, String oldQuestion,
            String newQuestion) throws SecurityEngineException1 {
        resetMemberPwdByAuthCodeEx2(m_hEngine, userId, mail, elementName,
                isCheckCode, serviceCode, oldPassword, isSettingPma,
                oldQuestion, newQuestion);
    }

    public String GetMemberFactor(String userId, String oldPassword)
            throws SecurityEngineException1 {
        return getMemberFactor(m_hEngine, userId, oldPassword);
    }

    public String GetMemberFactorEx2(String userId, String mail,
            String elementName) throws SecurityEngineException1 {
        return getMemberFactorEx2(m_hEngine, userId, mail, elementName);
    }

    public void ChangeMemberPwd(String userId, String mail, String authCode,
            int isCheckCode, String oldPassword, String reserve)
            throws SecurityEngineException1 {
        changeMemberPwd(m_hEngine, userId, mail, authCode, isCheckCode,
                oldPassword, reserve);
    }

    public void ChangeMemberPwdEx2(String userId, String mail,
            String elementName, String authCode, int isCheckCode,
            String oldPassword, String reserve) throws SecurityEngineException1 {
        changeMemberPwdEx2(m_hEngine, userId, mail, elementName, authCode,
                isCheckCode, oldPassword, reserve);
    }

    /**
     * keyLength and isCheckCode are passed through as given; Java does not check them.
     */
    public void DownloadPrivateKey(String userId, String mail,
            String password, int isCheckCode, int keyLength, String reserve,
            String mPma) throws SecurityEngineException1 {
        downloadPrivateKey(m_hEngine, userId, mail, password, isCheckCode,
                keyLength, reserve, mPma);
    }

    @Deprecated
    public String GetPayInfo() throws SecurityEngineException1 {
        return getPayInfo(m_hEngine);
    }

    public String GetPrivateInfo(String ip) throws SecurityEngineException1 {
        return getPrivateInfo(m_hEngine, ip);
    }

    /**
     * Takes the data in memory as a byte array plus its size. GetFileRecpList takes a file name
     * instead.
     */
    public String GetStringRecpList(byte[] xmlData, int dataSize)
            throws SecurityEngineException1 {
        return getStringRecpList(m_hEngine, xmlData, dataSize);
    }

    public void GetVerifyCode(String user, String password)
            throws SecurityEngineException1 {
        getVerifyCode(m_hEngine, user, password);
    }

    public void GetVerifyCodeEx2(String user, String password,
            String elementName) throws SecurityEngineException1 {
        getVerifyCodeEx2(m_hEngine, user, password, elementName);
    }

    /**
     * Returns the new proxy handle to the caller. This method does not store it in m_proxyHandle.
     */
    @Deprecated
    public long InitNTLSProxy(int myPort, int proxyPort, int cachesize)
            throws SecurityEngineException1 {
        return initNTLSProxy(m_hEngine, myPort, proxyPort, cachesize);
    }

    /**
     * Only a native result of exactly 1 maps to true. A result of 0, 2 or -1 all give false.
     */
    public boolean IsUserLogined(String user) {
        return isUserLogined(m_hEngine, user) == 1;
    }

    /**
     * Returns the raw native int rather than a boolean, so the caller must interpret the code.
     */
    public int IsUserExists(String user, String password, int state) {
        return isUserExists(m_hEngine, user, password, state);
    }

    public void LogoutWithUser(String userId) {
        logoutWithUser(m_hEngine, userId);
    }

    /**
     * An instance method, but the native takes no engine handle, so it works on an object from
     * Init even before getInstance.
     */
    public void SetParameterExChangeServer(String server, int port)
            throws SecurityEngineException1 {
        setParameterExChangeServer(server, port);
    }

    /**
     * Engine-free like SetParameterExChangeServer: only the path is forwarded.
     */
    public void SetExchangeCAPath(String keyPath)
            throws SecurityEngineException1 {
        setExchangeCAPath(keyPath);
    }

    public void SetExchangeCAFile(String keyPath)
            throws SecurityEngineException1 {
        setExchangeCAFile(keyPath);
    }

    public void ChangeCurrentUserEx(String user, String password, int flags)
            throws SecurityEngineException1 {
        changeCurrentUserEx(m_hEngine, user, password, flags);
    }

    /**
     * LoginLocalDevice and LoginLocalDeviceMulti take pin before userId, while
     * LoginLocalDeviceMultiEx takes userId before pin. Mixing these up would swap the two strings
     * without any compile error.
     */
    public void LoginLocalDevice(int devType, String pin, String userId)
            throws SecurityEngineException1 {
        loginLocalDevice(m_hEngine, devType, pin, userId);
    }

    public void LoginLocalDeviceMultiEx(int devType, String userId,
            String pin, String password, int isLogin)
            throws SecurityEngineException1 {
        loginLocalDeviceMultiEx(m_hEngine, devType, userId, pin, password,
                isLogin);
    }

    public void LoginLocalDeviceMulti(int devType, String pin, String userId)
            throws SecurityEngineException1 {
        loginLocalDeviceMulti(m_hEngine, devType, pin, userId);
    }

    @Deprecated
    public void LoginLocalFile(String fileName, String password)
            throws SecurityEngineException1 {
        loginLocalFile(m_hEngine, fileName, password);
    }

    /**
     * Returns the native String for the given user.
     */
    public String LoginSystemWithChap(String userId)
            throws SecurityEngineException1 {
        return loginSystemWithChap(m_hEngine, userId);
    }

    public void Logout() throws SecurityEngineException1 {
        logout(m_hEngine);
    }

    public void ModifyServerPassword(String userId, String newPassword,
            String oldPassword) throws SecurityEngineException1 {
        modifyServerPassword(m_hEngine, userId, newPassword, oldPassword);
    }

    /**
     * Forwards to the Ex2 native, and adds the engine handle in front of the four strings.
     */
    public void ModifyServerPasswordEx(String userId, String newPassword,
            String digstPassword, String ibcServerIp)
            throws SecurityEngineException1 {
        modifyServerPasswordEx2(m_hEngine, userId, newPassword, digstPassword,
                ibcServerIp);
    }

    /**
     * No engine handle is used. Only the file name goes to the native side.
     */
    public void P7CheckFile(String fileName)
            throws SecurityEngineException1 {
        p7CheckFile(fileName);
    }

    /**
     * The P7Crypt calls need no engine. Only the encrypt forms take an algorithm id, and the
     * decrypt forms forward just the data, iv and mode.
     */
    public void P7CryptDecrypt(byte[] inputData, int inputLen,
            byte[] outputData, int[] content, byte[] iv, int mode)
            throws SecurityEngineException1 {
        p7cryptDecrypt(inputData, inputLen, outputData, content, iv, mode);
    }

    public void P7CryptDecryptFile(byte[] iv, int mode,
            String fileName, String outFileName) throws SecurityEngineException1 {
        p7cryptDecryptFile(iv, mode, fileName, outFileName);
    }

    public void P7CryptEncrypt(int cphrAlgid, byte[] inputData, int inputLen,
            byte[] outputData, int[] content, byte[] iv, int mode)
            throws SecurityEngineException1 {
        p7cryptEncrypt(cphrAlgid, inputData, inputLen, outputData, content, iv, mode);
    }

    public void P7CryptEncryptFile(int cphrAlgid, byte[] iv, int mode,
            String fileName, String outFileName) throws SecurityEngineException1 {
        p7cryptEncryptFile(cphrAlgid, iv, mode, fileName, outFileName);
    }

    public void PrivateContentToDevice(String devName, String user)
            throws SecurityEngineException1 {
        privateContentToDevice(m_hEngine, devName, user);
    }

    @Deprecated
    public void ProductRecharge(int devType, int rechargeId)
            throws SecurityEngineException1 {
        productRecharge(m_hEngine, devType, rechargeId);
    }

    /**
     * Hands the engine handle to ensureProxyInit. The wrapper returns nothing and declares an
     * exception the native does not declare.
     */
    public void ProxyInit() throws SecurityEngineException1 {
        ensureProxyInit(m_hEngine);
    }

    @Deprecated
    public int ReconnectNTLSServer(long hProxy, long connId, String host, int cacheSize)
            throws SecurityEngineException1 {
        return reconnectNTLSServer(m_hEngine, m_proxyHandle, connId, host,
                cacheSize);
    }

    /**
     * Returns the native int status; there is no throws clause here.
     */
    public int GetPolicyFromServer(String host, int port) {
        return getPolicyFromServer(m_hEngine, host, port);
    }

    /**
     * Engine-free: only the host string is sent.
     */
    public int GetNTLSServerPortWithApp(String host) {
        return getNTLSServerPortWithApp(host);
    }

    /**
     * Pairs the engine handle with the caller's proxy handle and returns the native count.
     */
    public int GetNTLSConnectedCount(long hProxy) {
        return getNTLSConnectedCount(m_hEngine, hProxy);
    }

    public void RegisterMailId(String user, String password)
            throws SecurityEngineException1 {
        registerMailId(m_hEngine, user, password);
    }

    public void InviteRegisterMailId(String user)
            throws SecurityEngineException1 {
        inviteRegisterMailId(m_hEngine, user);
    }

    public void RegisterMailIdEx(String user, String java,
            String syncDownLoadPrivate) throws SecurityEngineException1 {
        registerMailIdEx(m_hEngine, user, java, syncDownLoadPrivate);
    }

    public void RegisterMailIdEx2(String user, String java_1, String java_2,
            String debug) throws SecurityEngineException1 {
        registerMailIdEx2(m_hEngine, user, java_1, java_2, debug);
    }

    @Deprecated
    public void RemoveNTLSProxyModule(long hProxy, int module)
            throws SecurityEngineException1 {
        removeNTLSProxyModule(m_hEngine, m_proxyHandle, module);
    }

    /**
     * devType, pin and pukCode are forwarded in that order after the engine handle.
     */
    public void ResetDevicePin(int devType, String pin, String pukCode)
            throws SecurityEngineException1 {
        resetDevicePin(m_hEngine, devType, pin, pukCode);
    }

    public void ResetPasswordByProtection(String fileName, String oldPassword,
            String newPassword, String secretToken)
            throws SecurityEngineException1 {
        resetPasswordByProtection(m_hEngine, fileName, oldPassword,
                newPassword, secretToken);
    }

    /**
     * The counterpart of GetEngineIntegerAttribute, scoped to this engine's handle.
     */
    public void SetEngineIntegerAttribute(int nAttribute, int cnt)
            throws SecurityEngineException1 {
        setEngineIntegerAttribute(m_hEngine, nAttribute, cnt);
    }

    public void SetEngineStringAttribute(int nAttribute, String content)
            throws SecurityEngineException1 {
        setEngineStringAttribute(m_hEngine, nAttribute, content);
    }

    public void SetIBCServer(String ibcServer) throws SecurityEngineException1 {
        setIBCServer(m_hEngine, ibcServer);
    }

    /**
     * Sends 0 instead of m_hEngine, so the result does not depend on this object's handle, and
     * Init can call it before any engine exists.
     */
    public void SetKeyPath(String keyPath) throws SecurityEngineException1 {
        setKeyPath(0, keyPath);
    }

    public void SetPasswordProtection(String user, String certId,
            String size, String module) throws SecurityEngineException1 {
        setPasswordProtection(m_hEngine, user, certId, size, module);
    }

    /**
     * outputCnt is forwarded as an int and content is a writable int slot.
     */
    public void SignData(byte[] iv, int mode, int outputCnt, byte[] inputData, int[] content)
            throws SecurityEngineException1 {
        signData(m_hEngine, iv, mode, outputCnt, inputData, content);
    }

    public void SignFile(String fileName, int flags, String outFileName)
            throws SecurityEngineException1 {
        signFile(m_hEngine, fileName, flags, outFileName);
    }

    /**
     * Needs no engine. The rand buffer is caller-allocated and outputCnt is passed alongside it.
     */
    public void SMRand(byte[] rand, int outputCnt) throws SecurityEngineException1 {
        sMRand(rand, outputCnt);
    }

    /**
     * Engine-free and declares no exception, like StopPasswordShared.
     */
    public void StartPasswordShared() {
        startPasswordShared();
    }

    public void StopPasswordShared() {
        stopPasswordShared();
    }

    /**
     * Returns a String and may also write into certBuf and the certSize slot.
     */
    public String VerifySignData(byte[] signData, int dataSize,
            byte[] hashData, int hashSize, byte[] certBuf, int[] certSize)
            throws SecurityEngineException1 {
        return verifySignData(m_hEngine, signData, dataSize, hashData,
                hashSize, certBuf, certSize);
    }

    public String VerifySignFile(String p7File, String userId, String fileName)
            throws SecurityEngineException1 {
        return verifySignFile(m_hEngine, p7File, userId, fileName);
    }

    /**
     * Instance natives that take no engine handle, so they work before getInstance.
     */
    public String GetIBCAddress(String path) {
        return getIBCAddress(path);
    }

    public String GetIBCAddressEx(String oldMail, String inParam, int port) {
        return getIBCAddressEx(oldMail, inParam, port);
    }

    /**
     * Reads a global attribute through an instance method. dataSize goes to the native side and no
     * engine handle is involved.
     */
    public String GetStringGlobalStringAttributeNew(int nAttribute, int dataSize)
            throws SecurityEngineException1 {
        return GetGlobalStringAttributeEx(nAttribute, dataSize);
    }

    /**
     * Static natives: they can be called before any instance exists, as long as the libraries are
     * loaded.
     */
    private static native void setGlobalIntegerAttribute(int attr, int param)
            throws SecurityEngineException1;

    private static native void setGlobalStringAttribute(int attr, String param)
            throws SecurityEngineException1;

    private static native int setDefaultIBCServerWithCrossDomain(String ibcServerIp, int port);

    private static native void setDebugMode(int type, int state, String path);

    private native String getIBCAddress(String param);

    private native String getIBCAddressEx(String oldMail, String inParam,
            int port);

    private static native int refreshDevices() throws SecurityEngineException1;

    private static native int forceGetIRLList(int timeout);

    /**
     * Called only from getInstance. Its result becomes m_hEngine.
     */
    private native int createSecurityEngine() throws SecurityEngineException1;

    /**
     * Private, so Init is the only way to get an object. Java requires each blank final field to
     * be assigned exactly once here, so any new public final int must also get a value in this
     * constructor.
     */
    private SecurityEngine1() {
        SM_SIGNERTYPE_BLUE = 1;
        SM_SIGNERTYPE_TRANS = 0;
        CONST_PRIVATETYPE_PKI = 0;
        SM_OPERATIONTYPE_BASE = 0;
        NTLS_PROXY_MODULE_HTTP = 1;
        NTLS_PROXY_MODULE_SOCKS = 3;
        NLTS_MAX_CLIENT_NTLSCONNS = 8;
        ALG_DEM2_AES128_CBC_HMAC_SHA1 = -536733551;
        ALG_DEM2_RC4_HMAC_SHA1 = -536733551;
        // IBC_APPID_ESMS is declared much further down the class but is assigned here with the
        // other finals.
        IBC_APPID_ESMS = 32;
        APP_CIPHER_OP_ENC = 8;
        // 0 is the "no handle" value that exitInstance and getInstance rely on.
        m_hEngine = 0;
        m_proxyHandle = 0;
    }

    /**
     * Each per-engine native takes the int engine handle as its first argument.
     */
    private native int getEngineIntegerAttribute(int engine, int nAttribute)
            throws SecurityEngineException1;

    private native void setEngineIntegerAttribute(int engine,
            int nAttribute, int cnt) throws SecurityEngineException1;

    private native String getEngineStringAttribute(int engine, int nAttribute)
            throws SecurityEngineException1;

    private native void setEngineStringAttribute(int engine,
            int nAttribute, String content) throws SecurityEngineException1;

    private native void destroySecurityEngine(int engine)
            throws SecurityEngineException1;

    private native void activeIdentityAndDownload(int engine, String userId,
            String mail, String password) throws SecurityEngineException1;

    private native void activeIdentityAndDownloadEx(int engine, String userId,
            String mail, String password, int groupId)
            throws SecurityEngineException1;

    private native void activeIdentityAndDownloadEx2(int engine, String userId,
            String mail, String password, String groupId)
            throws SecurityEngineException1;

    private native void activeMobileIdAndDownloadKeyEx2(int engine,
            String userId, String mail, String password, String groupId)
            throws SecurityEngineException1;

    private native void activeMobileIdAndDownloadKey(int engine, String userId,
            String mail, String password) throws SecurityEngineException1;

    private native void addNTLSProxyModule(int engine, long hProxy, int module,
            int localPort) throws SecurityEngineException1;

    private native String calcCameraSign(int engine, String identifier);

    private native void changePassword(int engine, String oldPassword,
            String newPassword) throws SecurityEngineException1;

    private native void checkPrivatePeriod(int engine, String path,
            int[] beforeDays);

    private native int checkProbeNatType(int engine);

    private native void checkUsage(int engine, int usage, int spId, int errcode)
            throws SecurityEngineException1;

    private native void closeTunnel(int engine, long hTunnel)
            throws SecurityEngineException1;

    private native int connectNTLSServer(int engine, long hProxy,
            String server, int localPort, String user, int ntlsPort,
            boolean bUseNTLS, String token) throws SecurityEngineException1;

    private native int connectNTLSServerEx(int engine, long hProxy,
            String server, int localPort, String user, int ntlsPort,
            boolean bUseNTLS, String serviceType, int cacheTime)
            throws SecurityEngineException1;

    /**
     * Public and static, so callers invoke it directly and must supply the engine handle
     * themselves, for example getInstance().m_hEngine.
     */
    public static native long connectNTLSServerEx5(int engine, long hProxy,
            String server, int localPort, String user, int ntlsPort, int module,
            boolean bUseNTLS, String serviceType, int cacheTime, String host,
            int port, int timeout, int flags, String appId, int appType,
            String extra) throws SecurityEngineException1;

    private native long createTunnel(int engine, String user);

    private native long createTunnelEx(int engine, String user, int packetSize,
            int exchangeTime);

    /**
     * Declared to throw, unlike cryptPBDecrypt and cryptPBEncrypt, which report failure through
     * their int result.
     */
    private native void cryptDecrypt(int algid, byte[] inputData,
            int inputLen, byte[] outputData, int[] outputLen,
            byte[] iv, int mode) throws SecurityEngineException1;

    private native void cryptEncrypt(int algid, byte[] inputData,
            int inputLen, byte[] outputData, int[] outputLen,
            byte[] iv, int mode) throws SecurityEngineException1;

    private native void cryptExportData(int engine, String password,
            byte[] outputBuffer, int[] content, byte[] exportedData,
            int dataSize);

    private native void cryptImportData(int engine, byte[] outputBuffer,
            int[] content, byte[] exportedData, int exportDataSize);

    /**
     * Returns an int code that the CryptPB wrappers turn into an exception when it is non-zero.
     */
    private native int cryptPBDecrypt(byte[] password, int passwordLen, byte[] salt, int saltLen,
            int iterations, int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags);

    private native int cryptPBEncrypt(byte[] password, int passwordLen, byte[] salt, int saltLen,
            int iterations, int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags);

    private native void cryptSignData(int engine, byte[] outputBuffer,
            int[] outputLen, byte[] inputData, int inputLen);

    private native void cryptVerifySignData(int engine, byte[] verifyBuffer,
            int verifyLen, byte[] signBuffer, int signLen, String certificate);

    private native void decryptP7Data(int engine, byte[] inputData, int inputlen, byte[] outputData, int[] content)
            throws SecurityEngineException1;

    private native void decryptP7File(int engine, String certId, String fileName)
            throws SecurityEngineException1;

    private native String decryptSignMailFile(int engine, String fileName,
            String txtFileName) throws SecurityEngineException1;

    private native String decryptSignMailFileEx(int engine, String sianfile,
            String outfile, int[] outLen);

    private native String decryptSignMailStringEx(int engine, String inString,
            byte[] outStringOrFile, int[] outLen, int[] outLen2);

    private native String encryptSignMailStringEx(int engine, String inString,
            String Recpt, int outParam, String digestAlgid);

    private native void decryptSMS(int engine, String mdn, byte[] inputData,
            int inputSize, byte[] outputData, int[] outputSize)
            throws SecurityEngineException1;

    private native String decryptVerifyData(int engine, byte[] inputData,
            int inputSize, byte[] outputData, int[] outputSize)
            throws SecurityEngineException1;

    private native String decryptVerifyFile(int engine, String inFileName,
            String outFileName) throws SecurityEngineException1;

    private native int deletePrivate(int engine, String ip);

    private native void destroyNTLSProxy(int engine, long hProxy)
            throws SecurityEngineException1;

    private native void disconnectNTLSServer(int engine, long hProxy, long connId)
            throws SecurityEngineException1;

    private native void downloadMailKey(int engine, String userId,
            String mail) throws SecurityEngineException1;

    private native void downloadMailKeyEx(int engine, String userId,
            String mail, String password, int warning)
            throws SecurityEngineException1;

    private native void encryptP7Data(int engine, String certId, byte[] inputData, int inputlen, byte[] outputBuffer,
            int[] outputLen) throws SecurityEngineException1;

    private native void encryptP7File(int engine, String users, String src,
            String dst) throws SecurityEngineException1;

    private native void encryptSMS(int engine, String userId, byte[] src,
            int inputSize, byte[] outputSize, int[] outputLen)
            throws SecurityEngineException1;

    private native void encryptSignData(int engine, String users, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen) throws SecurityEngineException1;

    private native void encryptSignFile(int engine, String users, String src,
            String dst) throws SecurityEngineException1;

    private native void encryptSignMailFile(int engine, String destId,
            int encryptParam, String srcFile, String dstFile)
            throws SecurityEngineException1;

    private native void encryptSignMailFileEx(int engine, String destId,
            String srcId, int encryptParam, String srcFile, String dstFile)
            throws SecurityEngineException1;

    /**
     * Takes only the engine handle and declares no exception.
     */
    private native void ensureProxyInit(int engine);

    private native void findFriendList(int engine, String userId, byte[] xml, int[] xmlSize);

    private native void findFriendListEx2(int engine, int flag, String userId, byte[] xml, int[] xmlSize);

    private native void forceDownloadPrivate(int engine, int state)
            throws SecurityEngineException1;

    /**
     * Static and engine-free. It returns the native int to ForceExchangeParameters.
     */
    private static native int forceExchangeParameters(int ret);

    private native void forgetPassword(int engine, String userId,
            String password, int[] ret) throws SecurityEngineException1;

    private native void forgetPasswordEx2(int engine, String userId,
            String mail, String eName, int[] ret) throws SecurityEngineException1;

    private native String genScanResponse(int engine, String userId,
            String inchlng) throws SecurityEngineException1;

    private native String genScanResponseEx(int engine, String userId,
            String inchlng, int nType,
            String data) throws SecurityEngineException1;

    @Deprecated
    private native String getADInfo(int engine) throws SecurityEngineException1;

    private native String getDevicePrivateInfo(int engine)
            throws SecurityEngineException1;

    private native String getFileRecpList(int engine, String fileName)
            throws SecurityEngineException1;

    private native String getInformation(int engine, String user,
            String password, int state);

    private native int getMemberStatus(int engine, String userId)
            throws SecurityEngineException1;

    private native void getMemberStatusEx(int engine, String userId,
            String password, int[] OcspStatus, int[] IBCStatus, int[] AdressInfo)
            throws SecurityEngineException1;

    private native void getMemberStatusEx2(int engine, String userId,
            String mail, String eName, int[] OcspStatus, int[] IBCStatus,
            int[] AdressStatus) throws SecurityEngineException1;

    private native void startTwoFactorAuth(int engine, String userId,
            String mail, int authType, int op, String password,
            String question) throws SecurityEngineException1;

    private native void startTwoFactorAuthEx2(int engine, String userId,
            String mail, String eName, int authType, int op, String password,
            String question) throws SecurityEngineException1;

    private native String setKeyProtection(int engine, String userId,
            String oldPassword, int questionType, int ibcStatus,
            String content, String question_0) throws SecurityEngineException1;

    private native String setKeyProtectionEx2(int engine, String userId,
            String oldPassword, String eName, int questionType, int ibcStatus,
            String content, String question_0) throws SecurityEngineException1;

    private native String getMemberFactor(int engine, String userId,
            String password) throws SecurityEngineException1;

    private native String getMemberFactorEx2(int engine, String userId,
            String mail, String eName) throws SecurityEngineException1;

    private native void changeMemberPwd(int engine, String userId,
            String mail, String authCode, int isCheckCode,
            String oldPassword, String reserve) throws SecurityEngineException1;

    private native void changeMemberPwdEx2(int engine, String userId,
            String mail, String eName, String authCode, int isCheckCode,
            String oldPassword, String reserve) throws SecurityEngineException1;

    private native void downloadPrivateKey(int engine, String userId,
            String mail, String password, int isCheckCode,
            int keyLength, String reserve, String mPma)
            throws SecurityEngineException1;

    /**
     * An instance native with no engine argument, used by GetStringGlobalStringAttributeNew.
     */
    private native String GetGlobalStringAttributeEx(int nAttribute,
            int dataSize) throws SecurityEngineException1;

    @Deprecated
    private native String getPayInfo(int engine) throws SecurityEngineException1;

    private native String getPrivateInfo(int engine, String ip)
            throws SecurityEngineException1;

    private native String getStringRecpList(int engine, byte[] xmlData,
            int dataSize) throws SecurityEngineException1;

    private native void getVerifyCode(int engine, String userId,
            String password) throws SecurityEngineException1;

    private native void getVerifyCodeEx2(int engine, String userId,
            String password, String eName) throws SecurityEngineException1;

    private native long initNTLSProxy(int engine, int myPort, int proxyPort,
            int cachesize) throws SecurityEngineException1;

    private native void inviteRegisterMailId(int engine, String user)
            throws SecurityEngineException1;

    private native int isUserExists(int engine, String user, String password, int state);

    /**
     * Returns an int that IsUserLogined compares with 1.
     */
    private native int isUserLogined(int engine, String user);

    private native void loginLocalDevice(int engine, int uiType, String pin,
            String userId) throws SecurityEngineException1;

    private native void loginLocalDeviceMulti(int engine, int uiType,
            String pin, String userId) throws SecurityEngineException1;

    private native void loginLocalDeviceMultiEx(int engine, int uiType,
            String userId, String pin, String password, int logined)
            throws SecurityEngineException1;

    private native void loginLocalFile(int engine, String filePath,
            String pin) throws SecurityEngineException1;

    private native String loginSystemWithChap(int engine, String userId)
            throws SecurityEngineException1;

    private native void logout(int engine) throws SecurityEngineException1;

    private native void logoutWithUser(int engine, String userId);

    private native void modifyServerPassword(int engine, String user,
            String password, String ibcServer);

    private native void modifyServerPasswordEx2(int engine, String user,
            String password, String ibcServer, String mail);

    private native void p7CheckFile(String fileName)
            throws SecurityEngineException1;

    private native void p7cryptDecrypt(byte[] inputData, int inputLen, byte[] outputData, int[] content,
            byte[] iv, int mode) throws SecurityEngineException1;

    private native void p7cryptDecryptFile(byte[] iv, int mode,
            String fileName, String outFileName) throws SecurityEngineException1;

    private native void p7cryptEncrypt(int cphrAlgid, byte[] inputData, int inputLen, byte[] outputData,
            int[] content, byte[] iv, int mode) throws SecurityEngineException1;

    private native void p7cryptEncryptFile(int cphrAlgid, byte[] iv, int mode,
            String fileName, String outFileName) throws SecurityEngineException1;

    private native void privateContentToDevice(int engine, String devName,
            String user);

    private native void productRecharge(int engine, int rechargeId,
            int rechargeType) throws SecurityEngineException1;

    private native int reconnectNTLSServer(int engine, long hProxy,
            long connId, String user, int newPort) throws SecurityEngineException1;

    private native int getPolicyFromServer(int engine, String user, int port);

    private native int getNTLSServerPortWithApp(String host);

    private native int getNTLSConnectedCount(int engine, long hProxy);

    private native void registerMailId(int engine, String userId, String mail)
            throws SecurityEngineException1;

    private native void registerMailIdEx(int engine, String userId,
            String mail, String password) throws SecurityEngineException1;

    private native void registerMailIdEx2(int engine, String userId,
            String mail, String eName, String password)
            throws SecurityEngineException1;

    private native void removeNTLSProxyModule(int engine, long hProxy, int module)
            throws SecurityEngineException1;

    /**
     * Engine-free. It takes four strings and is reached through ReportDeviceSerialInfo.
     */
    private native void reportDeviceSerialInfo(String serialNo, String softVersion,
            String deviceBrand, String deviceModel) throws SecurityEngineException1;

    private native void resetDevicePin(int engine, int uiType,
            String pin, String token) throws SecurityEngineException1;

    private native void resetMemberPwdByAuthCode(int engine, String userId,
            String mail, int isCheckCode, String serviceCode,
            String verifyCode) throws SecurityEngineException1;

    private native void resetMemberPwdByAuthCodeEx(int engine, String userId,
            String mail, int isCheckCode, String serviceCode,
            String verifyCode, int isSettingPma, String oldQuestion,
            String newQuestion) throws SecurityEngineException1;

    private native void resetMemberPwdByAuthCodeEx2(int engine, String userId,
            String mail, String eName, int isCheckCode, String serviceCode,
            String verifyCode, int isSettingPma, String oldQuestion,
            String newQuestion) throws SecurityEngineException1;

    private native void resetPasswordByProtection(int engine,
            String user, String java, String certId, String size);

    private native void sMRand(byte[] iv, int mode)
            throws SecurityEngineException1;

    private native void setExchangeCAFile(String keyPath)
            throws SecurityEngineException1;

    private native void setExchangeCAPath(String keyPath)
            throws SecurityEngineException1;

    private native void setIBCServer(int engine, String ibcServer)
            throws SecurityEngineException1;

    /**
     * Takes an engine handle, but SetKeyPath always passes 0.
     */
    private native void setKeyPath(int engine, String keyPath)
            throws SecurityEngineException1;

    private native void setParameterExChangeServer(String exchangeServer,
            int exchangePort) throws SecurityEngineException1;

    private native void setPasswordProtection(int engine, String user,
            String password, String certId, String message);

    private native void signData(int engine, byte[] iv, int mode,
            int outputCnt, byte[] inputData, int[] content)
            throws SecurityEngineException1;

    private native void signFile(int engine, String fileName, int flags,
            String outFileName) throws SecurityEngineException1;

    private native void startPasswordShared();

    private native void stopPasswordShared();

    private native String verifySignData(int engine, byte[] signData,
            int dataSize, byte[] certBuf, int certSize, byte[] hashData,
            int[] hashSize) throws SecurityEngineException1;

    private native String verifySignFile(int engine, String p7File,
            String userId, String fileName) throws SecurityEngineException1;

    private native void changeCurrentUserEx(int engine, String oldId,
            String newId, int type) throws SecurityEngineException1;

    /**
     * Public native called directly on the instance. It takes no arguments at all, not even the
     * engine handle.
     */
    public native void StoreIntoSim() throws SecurityEngineException1;

    /**
     * Public natives keyed by a long handle rather than by the engine; the camel-case wrappers
     * below call them.
     */
    public native int add_route_policy(String policy, long handle);

    public native int del_route_policy(String policy, long handle);

    public native String DumpRoute();

    /**
     * The int arguments go through unchanged; clearRoute fixes them to constants.
     */
    public native void removesocksconf(long handle, int ip, int port, int start);

    public native int proxyReportDeviceId(long handle, String deviceId, int type);

    public native int proxyChangeSrpPasswd(int engine, long handle,
            String user, String oldPassword);

    /**
     * Public native taking the engine handle, a long handle and many configuration values.
     * Connect2ServerSRP5Ex fills these from its own arguments.
     */
    public native long connect2ServerSRP5Ex(int engine, long handle, int certificate,
            String originId, int smCryptAlg, String library, int length, int cipher,
            int encoding, String serviceType, int launcherPort, String jniLib,
            int poolSize) throws SecurityEngineException1;

    /**
     * Adds nothing beyond renaming and returns the native int status.
     */
    public int reportDeviceId(long handle, String deviceId, int type) {
        return proxyReportDeviceId(handle, deviceId, type);
    }

    /**
     * Forwards to add_route_policy unchanged, with the same policy string and handle.
     */
    public int addRoutePolicy(String policy, long handle) {
        return add_route_policy(policy, handle);
    }

    public int delRoutePolicy(String policy, long handle) {
        return del_route_policy(policy, handle);
    }

    /**
     * Returns the String from DumpRoute as is.
     */
    public String serverRoute() {
        return DumpRoute();
    }

    /**
     * Only handle varies. The other three arguments are always 1, -1 and 1.
     */
    public void clearRoute(long handle) {
        removesocksconf(handle, 1, -1, 1);
    }

    /**
     * Sends m_hEngine and m_proxyHandle from this object. useNtls becomes an int, true as 1 and
     * false as 0, and a literal 0 fills one of the native slots.
     */
    public long Connect2ServerSRP5Ex(String server, int port, String user,
            String password, int localPort, String serviceType, int cacheSize,
            int timeout, boolean useNtls, int module)
            throws SecurityEngineException1 {
        return connect2ServerSRP5Ex(m_hEngine, m_proxyHandle, module, server,
                port, user, 0, timeout, !useNtls ? 0 : 1, password, localPort,
                serviceType, cacheSize);
    }

    /**
     * Adds m_hEngine in front of the caller's handle and strings, and returns the native int.
     */
    public int ProxyChangeSrpPasswd(long handle, String user, String oldPassword) {
        return proxyChangeSrpPasswd(m_hEngine, handle, user, oldPassword);
    }

    /**
     * Assigned 32 in the constructor.
     */
    public final int IBC_APPID_ESMS;

    /**
     * Forwards both strings after the engine handle and returns the native String.
     */
    public String GenScanResponse(String userId, String mail)
            throws SecurityEngineException1 {
        return genScanResponse(m_hEngine, userId, mail);
    }

    public String GenScanResponseEx(String uChlng, String mail, int flag,
            String inchlng) throws SecurityEngineException1 {
        return genScanResponseEx(m_hEngine, uChlng, mail, flag, inchlng);
    }

    /**
     * Engine-free: only the three strings are sent.
     */
    private native String setDeviceSerial(String userId, String mail,
            String java) throws SecurityEngineException1;

    public String SetDeviceSerial(String userId, String mail, String java)
            throws SecurityEngineException1 {
        return setDeviceSerial(userId, mail, java);
    }

    public void ReportDeviceSerialInfo(String serialNo, String softVersion,
            String deviceBrand, String deviceModel) throws SecurityEngineException1 {
        reportDeviceSerialInfo(serialNo, softVersion, deviceBrand, deviceModel);
    }

    /**
     * Returns the result as a new byte array, unlike the buffer-and-length style of the other
     * crypt calls.
     */
    private native byte[] smCryptFpeEncrypt(byte[] pubKey, int keyLen, byte[] inputData,
            int inputLen, byte[] ibcServerPort, int serverPortLen,
            int verificationFlag, int verificationFlag1)
            throws SecurityEngineException1;

    public byte[] SMCryptFpeEncrypt(byte[] pubKey, int keyLen, byte[] inputData,
            int inputLen, byte[] ibcServerPort, int serverPortLen,
            int verificationFlag, int verificationFlag1)
            throws SecurityEngineException1 {
        return smCryptFpeEncrypt(pubKey, keyLen, inputData, inputLen,
                ibcServerPort, serverPortLen, verificationFlag, verificationFlag1);
    }

    private native byte[] smCryptFpeDecrypt(byte[] pubKey, int keyLen, byte[] inputData,
            int inputLen, byte[] ibcServerPort, int serverPortLen,
            int verificationFlag, int verificationFlag1)
            throws SecurityEngineException1;

    /**
     * Same argument layout as SMCryptFpeEncrypt, and it returns the output array from the native
     * side.
     */
    public byte[] SMCryptFpeDecrypt(byte[] pubKey, int keyLen, byte[] inputData,
            int inputLen, byte[] ibcServerPort, int serverPortLen,
            int verificationFlag, int verificationFlag1)
            throws SecurityEngineException1 {
        return smCryptFpeDecrypt(pubKey, keyLen, inputData, inputLen,
                ibcServerPort, serverPortLen, verificationFlag, verificationFlag1);
    }

    private native void getGroupIdPrivates(int engine, String userId,
            String mail, String password, String uechmsg)
            throws SecurityEngineException1;

    /**
     * Forwards the four strings after the engine handle, in the same order they arrive.
     */
    public void GetGroupIdPrivates(String userId, String mail, String oldHdl,
            String user) throws SecurityEngineException1 {
        getGroupIdPrivates(m_hEngine, userId, mail, oldHdl, user);
    }

    /**
     * Engine-free native that returns a String.
     */
    private native String addNTLSProxyModuleEx2(long hProxy, int module,
            int localPort, String phcr, int chdtlen, int algid, int point, int cacheSize,
            String value) throws SecurityEngineException1;

    /**
     * The wrapper is void, so the String returned by addNTLSProxyModuleEx2 is dropped and only an
     * exception reaches the caller.
     */
    public void AddNTLSProxyModuleEx2(long hProxy, int module, int localPort,
            String ntlsUser, int ntlsPort, int useCache, int ntlsSSLBegin,
            int ntlsSSLEnd, String java) throws SecurityEngineException1 {
        addNTLSProxyModuleEx2(hProxy, module, localPort, ntlsUser, ntlsPort,
                useCache, ntlsSSLBegin, ntlsSSLEnd, java);
    }
}
