/*
 * Adapts the SDK's JNI engine to the exception type that the Olym facades declare. getInstance
 * must come first: it fetches the current SecurityEngine1, wraps it once and copies its proxy
 * handle. Every later member runs on that bound engine through call or run, which rethrow any
 * SecurityEngineException1 as a SecurityEngineException via convert. Forwarding members pass
 * arguments and arrays straight through, so the engine writes results into the caller's own
 * buffers. The members at the end either reach renamed SecurityEngine1 members or throw -2012
 * through notSupported without touching the engine.
 */
package com.velrolor;

/**
 * The engine of the "Olym" API (the Olym_*_SecurityEngine facades, OlymSDK and the app's gesture
 * password): a delegating facade over SecurityEngine1, the SDK's one JNI class, so that both APIs
 * share one native engine and one engine state (the handles SecurityEngine1.Init/getInstance made).
 * <p>
 * Each member forwards to the SecurityEngine1 member of the same name and parameter types and turns
 * its SecurityEngineException1 into a SecurityEngineException with the same status, message and
 * error value. Members SecurityEngine1 lacks map to its natives where the mapping is plain
 * (ConnectNTLSServerEx5, AddRoutePolicy, ClearRoute); the others fail with -2012 (当前平台不支持此操作)
 * until an engine library provides them.
 */
public class SecurityEngine {

    /** The NTLS proxy handle of the engine, taken from SecurityEngine1 on every getInstance(). */
    public long m_proxyHandle;

    /**
     * The cached wrapper is read and replaced only inside the synchronized getInstance. It is
     * rebuilt whenever SecurityEngine1 hands out a different instance.
     */
    private static SecurityEngine instance;

    /**
     * Fixed at construction. A SecurityEngine reference kept across a change of SecurityEngine1
     * instance goes on forwarding to the old engine; only a fresh getInstance call reaches the new
     * one.
     */
    private final SecurityEngine1 engine;

    /**
     * Private, so getInstance is the only way to make a wrapper, and the rule of one wrapper per
     * engine holds.
     */
    private SecurityEngine(SecurityEngine1 engine) {
        this.engine = engine;
    }

    /**
     * The facade of the current SecurityEngine1 instance. Keeps SecurityEngine1's gate: before Init
     * has loaded the libraries this throws -100.
     */
    public static synchronized SecurityEngine getInstance() throws SecurityEngineException {
        // Any SecurityEngineException1 from SecurityEngine1.getInstance, such as the -100 before
        // Init, leaves instance and m_proxyHandle untouched and reaches the caller converted.
        SecurityEngine1 current;
        try {
            current = SecurityEngine1.getInstance();
        } catch (SecurityEngineException1 e) {
            throw convert(e);
        }
        // This compares identity, not equals. The first call with engine A makes a wrapper for A,
        // and later calls that still get A reuse it and only refresh the handle. Once
        // SecurityEngine1 returns a different object B, a new wrapper for B replaces it, while
        // older references still point at A.
        if (instance == null || instance.engine != current) {
            instance = new SecurityEngine(current);
        }
        // The handle is copied as a plain long on every call, so the field holds its value as of
        // the last getInstance, not a live view. Code that needs the current handle must call
        // getInstance again.
        instance.m_proxyHandle = current.m_proxyHandle;
        return instance;
    }

    /**
     * Carries the status, message and error value over, and chains the original exception as the
     * cause so its stack trace stays visible. The new exception's own stack is taken here in
     * convert.
     */
    private static SecurityEngineException convert(SecurityEngineException1 e) {
        SecurityEngineException converted = new SecurityEngineException(e.getStatus(), e.getMessage());
        converted.m_errdata = e.getErrdata();
        converted.initCause(e);
        return converted;
    }

    /**
     * Built through convert, so -2012 gets the same message and error value that the SDK's
     * exception class gives it, like any status coming from the engine.
     */
    private static SecurityEngineException notSupported() {
        return convert(new SecurityEngineException1(-2012));
    }

    /**
     * These are separate interfaces because the java.util.function types can't throw checked
     * exceptions. They let each forwarding lambda throw SecurityEngineException1 for call or run
     * to convert.
     */
    private interface Call<T> {
        T on(SecurityEngine1 e) throws SecurityEngineException1;
    }

    /**
     * The void counterpart of Call, for engine members that return nothing.
     */
    private interface Run {
        void on(SecurityEngine1 e) throws SecurityEngineException1;
    }

    /* The engine may throw SecurityEngineException1 also from members that declare none (a JNI
       method can), so every call goes through one of these two. */
    private <T> T call(Call<T> c) throws SecurityEngineException {
        // Passes the bound engine, not a fresh SecurityEngine1.getInstance(), so the call stays on
        // the instance this wrapper was made for.
        try {
            return c.on(engine);
        } catch (SecurityEngineException1 e) {
            throw convert(e);
        }
    }

    private void run(Run r) throws SecurityEngineException {
        // Only SecurityEngineException1 is converted here. Runtime exceptions and errors from the
        // engine reach the caller unchanged.
        try {
            r.on(engine);
        } catch (SecurityEngineException1 e) {
            throw convert(e);
        }
    }

    /*
     * P7CryptEncrypt / P7CryptDecrypt: the positions as the app's gesture password uses them (and
     * the only reading under which encrypt then decrypt round-trips):
     *   P7CryptEncrypt(algorithm, key, keyLen, out, outLen, in, inLen)
     *   P7CryptDecrypt(key, keyLen, out, outLen, in, inLen)
     * outLen[0] carries the output capacity in and the output length out. SecurityEngine1 names
     * the same positions (alg, inputData, inputLen, outputData, content, iv, mode).
     */

    // ---- used by the app and Olym_Cipher_SecurityEngine ----

    public void P7CryptEncrypt(int algorithm, byte[] key, int keyLen, byte[] out, int[] outLen,
            byte[] in, int inLen) throws SecurityEngineException {
        // The lambda captures the caller's array references, so the engine's writes to out and
        // outLen[0] land in the caller's arrays. outLen needs at least one element.
        run(e -> e.P7CryptEncrypt(algorithm, key, keyLen, out, outLen, in, inLen));
    }

    public void P7CryptDecrypt(byte[] key, int keyLen, byte[] out, int[] outLen, byte[] in,
            int inLen) throws SecurityEngineException {
        // Same order as P7CryptEncrypt without the algorithm: key, then output, then input.
        // Swapping out and in still compiles but hands the engine the wrong buffer.
        run(e -> e.P7CryptDecrypt(key, keyLen, out, outLen, in, inLen));
    }

    // ---- used by Olym_Cipher_SecurityEngine ----

    public void CryptSignData(byte[] inputData, int inputLen, byte[] outputBuffer, int[] outputLen)
            throws SecurityEngineException {
        // This layer checks no lengths or capacities; inputLen and the buffers go to the engine
        // exactly as given.
        run(e -> e.CryptSignData(inputData, inputLen, outputBuffer, outputLen));
    }

    public void CryptVerifySignData(byte[] verifyBuffer, int verifyLen, byte[] signBuffer,
            int signLen, String certificate) throws SecurityEngineException {
        run(e -> e.CryptVerifySignData(verifyBuffer, verifyLen, signBuffer, signLen, certificate));
    }

    /**
     * rand is passed by reference, so after the call it holds whatever the engine wrote into it.
     */
    public void SMRand(byte[] rand, int outputCnt) throws SecurityEngineException {
        run(e -> e.SMRand(rand, outputCnt));
    }

    public void EncryptP7Data(String certId, byte[] inputData, int inputLen, byte[] outputBuffer,
            int[] outputLen) throws SecurityEngineException {
        run(e -> e.EncryptP7Data(certId, inputData, inputLen, outputBuffer, outputLen));
    }

    public void DecryptP7Data(byte[] inputData, int inputLen, byte[] outputData, int[] content)
            throws SecurityEngineException {
        // content is a one-slot int array passed through like outLen; its value after the call is
        // whatever the engine stored there.
        run(e -> e.DecryptP7Data(inputData, inputLen, outputData, content));
    }

    public void CryptExportData(String password, byte[] exportedData, int dataSize,
            byte[] outputBuffer, int[] outputLen) throws SecurityEngineException {
        run(e -> e.CryptExportData(password, exportedData, dataSize, outputBuffer, outputLen));
    }

    public void CryptImportData(byte[] exportedData, int exportDataSize, byte[] outputBuffer,
            int[] outputLen) throws SecurityEngineException {
        run(e -> e.CryptImportData(exportedData, exportDataSize, outputBuffer, outputLen));
    }

    public void EncryptSignData(String users, byte[] inputData, int inputLen, byte[] outputBuffer,
            int[] content) throws SecurityEngineException {
        run(e -> e.EncryptSignData(users, inputData, inputLen, outputBuffer, content));
    }

    public String DecryptVerifyData(byte[] inputData, int inputSize, byte[] outputData,
            int[] outputSize) throws SecurityEngineException {
        // Returns SecurityEngine1's string as is, including null, since call adds no checks.
        return call(e -> e.DecryptVerifyData(inputData, inputSize, outputData, outputSize));
    }

    public void CryptEncrypt(int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags) throws SecurityEngineException {
        // CryptDecrypt takes the same argument order, so a call site can switch direction by
        // changing only the method name.
        run(e -> e.CryptEncrypt(algid, inputData, inputLen, outputData, outputLen, iv, flags));
    }

    public void CryptDecrypt(int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags) throws SecurityEngineException {
        run(e -> e.CryptDecrypt(algid, inputData, inputLen, outputData, outputLen, iv, flags));
    }

    public String GetStringRecpList(byte[] xmlData, int dataSize) throws SecurityEngineException {
        return call(e -> e.GetStringRecpList(xmlData, dataSize));
    }

    public void CryptPBDecrypt(byte[] password, int passwordLen, byte[] salt, int saltLen,
            int iterations, int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags) throws SecurityEngineException {
        // The twelve arguments are forwarded in order. The password and salt arrays are passed by
        // reference with no copy made in this layer, so clearing them afterwards is up to the
        // caller.
        run(e ->
                e.CryptPBDecrypt(password, passwordLen, salt, saltLen, iterations, algid, inputData,
                        inputLen, outputData, outputLen, iv, flags));
    }

    public void CryptPBEncrypt(byte[] password, int passwordLen, byte[] salt, int saltLen,
            int iterations, int algid, byte[] inputData, int inputLen, byte[] outputData,
            int[] outputLen, byte[] iv, int flags) throws SecurityEngineException {
        run(e ->
                e.CryptPBEncrypt(password, passwordLen, salt, saltLen, iterations, algid, inputData,
                        inputLen, outputData, outputLen, iv, flags));
    }

    /**
     * File members take paths as strings; this facade opens no file itself and leaves every file
     * access to the engine.
     */
    public void EncryptP7File(String users, String src, String dst) throws SecurityEngineException {
        run(e -> e.EncryptP7File(users, src, dst));
    }

    public void DecryptP7File(String certId, String fileName) throws SecurityEngineException {
        run(e -> e.DecryptP7File(certId, fileName));
    }

    public void SignFile(String fileName, int flags, String outFileName) throws SecurityEngineException {
        run(e -> e.SignFile(fileName, flags, outFileName));
    }

    public String VerifySignFile(String p7File, String userId, String fileName)
            throws SecurityEngineException {
        return call(e -> e.VerifySignFile(p7File, userId, fileName));
    }

    public String GetFileRecpList(String fileName) throws SecurityEngineException {
        return call(e -> e.GetFileRecpList(fileName));
    }

    public void EncryptSignFile(String recipient, String inFile, String outFile)
            throws SecurityEngineException {
        run(e -> e.EncryptSignFile(recipient, inFile, outFile));
    }

    public String DecryptVerifyFile(String inFileName, String outFileName) throws SecurityEngineException {
        return call(e -> e.DecryptVerifyFile(inFileName, outFileName));
    }

    public void P7CryptEncryptFile(int cphrAlgid, byte[] iv, int mode, String fileName,
            String outFileName) throws SecurityEngineException {
        run(e -> e.P7CryptEncryptFile(cphrAlgid, iv, mode, fileName, outFileName));
    }

    public void P7CryptDecryptFile(byte[] iv, int mode, String fileName, String outFileName)
            throws SecurityEngineException {
        run(e -> e.P7CryptDecryptFile(iv, mode, fileName, outFileName));
    }

    public void P7CheckFile(String fileName) throws SecurityEngineException {
        run(e -> e.P7CheckFile(fileName));
    }

    public void EncryptSignMailFile(String receiver, int flags, String fileName, String txtFileName)
            throws SecurityEngineException {
        run(e -> e.EncryptSignMailFile(receiver, flags, fileName, txtFileName));
    }

    public String DecryptSignMailFile(String fileName, String txtFileName) throws SecurityEngineException {
        return call(e -> e.DecryptSignMailFile(fileName, txtFileName));
    }

    public String DecryptSignMailFileEx(String sianfile, String outfile, int[] outLen)
            throws SecurityEngineException {
        return call(e -> e.DecryptSignMailFileEx(sianfile, outfile, outLen));
    }

    public void EncryptSignMailFileEx(String receiver, String senderCertSN, int flags,
            String fileName, String txtFileName) throws SecurityEngineException {
        run(e -> e.EncryptSignMailFileEx(receiver, senderCertSN, flags, fileName, txtFileName));
    }

    // ---- used by Olym_CrossDomain_SecurityEngine ----

    public void DownloadMailKeyEx(String email, String password, String securityCode, int flag)
            throws SecurityEngineException {
        run(e -> e.DownloadMailKeyEx(email, password, securityCode, flag));
    }

    public void SetParameterExChangeServer(String server, int port) throws SecurityEngineException {
        run(e -> e.SetParameterExChangeServer(server, port));
    }

    public void SetExchangeCAPath(String keyPath) throws SecurityEngineException {
        run(e -> e.SetExchangeCAPath(keyPath));
    }

    public void SetExchangeCAFile(String keyPath) throws SecurityEngineException {
        run(e -> e.SetExchangeCAFile(keyPath));
    }

    public int ForceExchangeParameters(int flags) throws SecurityEngineException {
        // SecurityEngine1.ForceExchangeParameters is static, so the lambda ignores e. It still
        // goes through call so that its SecurityEngineException1 is converted like every other
        // one.
        return call(e -> SecurityEngine1.ForceExchangeParameters(flags));
    }

    public void RegisterMailIdEx(String user, String java, String syncDownLoadPrivate)
            throws SecurityEngineException {
        run(e -> e.RegisterMailIdEx(user, java, syncDownLoadPrivate));
    }

    public void LoginLocalDeviceMultiEx(int devType, String userId, String pin, String password,
            int isLogin) throws SecurityEngineException {
        run(e -> e.LoginLocalDeviceMultiEx(devType, userId, pin, password, isLogin));
    }

    public void ActiveIdentityAndDownloadEx2(String userId, String mail, String password,
            String groupId) throws SecurityEngineException {
        // This Ex2 member takes groupId as a String, while ActiveIdentityAndDownloadEx below takes
        // an int. They reach different SecurityEngine1 members.
        run(e -> e.ActiveIdentityAndDownloadEx2(userId, mail, password, groupId));
    }

    public void ActiveIdentityAndDownloadEx(String userId, String mail, String password,
            int groupId) throws SecurityEngineException {
        run(e -> e.ActiveIdentityAndDownloadEx(userId, mail, password, groupId));
    }

    public String DecryptSignMailStringEx(String inString, byte[] outStringOrFile, int[] outLen,
            int[] outLen2) throws SecurityEngineException {
        return call(e -> e.DecryptSignMailStringEx(inString, outStringOrFile, outLen, outLen2));
    }

    public String EncryptSignMailStringEx(String inString, String Recpt, int outParam,
            String digestAlgid) throws SecurityEngineException {
        return call(e -> e.EncryptSignMailStringEx(inString, Recpt, outParam, digestAlgid));
    }

    public void GetMemberStatusEx2(String userId, String certificate, String elementName,
            int[] OcspStatus, int[] IBCStatus, int[] AdressInfo) throws SecurityEngineException {
        // The three int arrays are passed by reference, so any values the engine writes into them
        // are visible to the caller after a normal return.
        run(e -> e.GetMemberStatusEx2(userId, certificate, elementName, OcspStatus, IBCStatus, AdressInfo));
    }

    public void StartTwoFactorAuthEx2(String userId, String certificate, String elementName,
            int authType, int op, String password, String question) throws SecurityEngineException {
        run(e -> e.StartTwoFactorAuthEx2(userId, certificate, elementName, authType, op, password, question));
    }

    public String SetKeyProtectionEx2(String userId, String oldPassword, String elementName,
            int questionType, int ibcStatus, String content, String question_0)
            throws SecurityEngineException {
        return call(e ->
                e.SetKeyProtectionEx2(userId, oldPassword, elementName, questionType, ibcStatus,
                        content, question_0));
    }

    public void ForgetPasswordEx2(String userId, String mail, String elementName, int[] status)
            throws SecurityEngineException {
        run(e -> e.ForgetPasswordEx2(userId, mail, elementName, status));
    }

    public void ChangeMemberPwdEx2(String userId, String mail, String elementName, String authCode,
            int isCheckCode, String oldPassword, String reserve) throws SecurityEngineException {
        run(e ->
                e.ChangeMemberPwdEx2(userId, mail, elementName, authCode, isCheckCode, oldPassword, reserve));
    }

    public void GetVerifyCodeEx2(String user, String password, String elementName)
            throws SecurityEngineException {
        run(e -> e.GetVerifyCodeEx2(user, password, elementName));
    }

    public int IsUserExists(String user, String password, int state) throws SecurityEngineException {
        // Returns the engine's int unchanged; this layer gives it no meaning.
        return call(e -> e.IsUserExists(user, password, state));
    }

    public void ModifyServerPasswordEx(String userId, String newPassword, String digstPassword,
            String ibcServerIp) throws SecurityEngineException {
        run(e -> e.ModifyServerPasswordEx(userId, newPassword, digstPassword, ibcServerIp));
    }

    public void RegisterMailIdEx2(String user, String java_1, String java_2, String debug)
            throws SecurityEngineException {
        run(e -> e.RegisterMailIdEx2(user, java_1, java_2, debug));
    }

    public String GetIBCAddressEx(String oldMail, String inParam, int port) throws SecurityEngineException {
        return call(e -> e.GetIBCAddressEx(oldMail, inParam, port));
    }

    public String GetIBCAddress(String path) throws SecurityEngineException {
        return call(e -> e.GetIBCAddress(path));
    }

    public void ActiveMobileIdAndDownloadKeyEx2(String userId, String mail, String password,
            String groupId) throws SecurityEngineException {
        run(e -> e.ActiveMobileIdAndDownloadKeyEx2(userId, mail, password, groupId));
    }

    // ---- used by Olym_Ntls_SecurityEngine ----

    public int ConnectNTLSServerEx(long hProxy, String server, int localPort, String user,
            int ntlsPort, boolean bUseNTLS, String serviceType, int cacheTime)
            throws SecurityEngineException {
        return call(e ->
                e.ConnectNTLSServerEx(hProxy, server, localPort, user, ntlsPort, bUseNTLS, serviceType,
                        cacheTime));
    }

    public long Connect2ServerSRP5Ex(String server, int port, String user, String password,
            int localPort, String serviceType, int cacheSize, int timeout, boolean useNtls,
            int module) throws SecurityEngineException {
        return call(e ->
                e.Connect2ServerSRP5Ex(server, port, user, password, localPort, serviceType, cacheSize,
                        timeout, useNtls, module));
    }

    public String GetStringGlobalStringAttributeNew(int nAttribute, int dataSize)
            throws SecurityEngineException {
        return call(e -> e.GetStringGlobalStringAttributeNew(nAttribute, dataSize));
    }

    public void AddNTLSProxyModuleEx2(long hProxy, int module, int localPort, String ntlsUser,
            int ntlsPort, int useCache, int ntlsSSLBegin, int ntlsSSLEnd, String java)
            throws SecurityEngineException {
        // Nine arguments are forwarded in order. A mix-up among the int positions still compiles,
        // so the order has to stay identical to SecurityEngine1's.
        run(e ->
                e.AddNTLSProxyModuleEx2(hProxy, module, localPort, ntlsUser, ntlsPort, useCache,
                        ntlsSSLBegin, ntlsSSLEnd, java));
    }

    public void DisconnectNTLSServer(long hProxy, long connId) throws SecurityEngineException {
        run(e -> e.DisconnectNTLSServer(hProxy, connId));
    }

    public int reportDeviceId(long handle, String deviceId, int type) throws SecurityEngineException {
        // Lower-case names are kept as SecurityEngine1 spells them, unlike the renamed members
        // further down.
        return call(e -> e.reportDeviceId(handle, deviceId, type));
    }

    public int delRoutePolicy(String policy, long handle) throws SecurityEngineException {
        return call(e -> e.delRoutePolicy(policy, handle));
    }

    public int GetNTLSConnectedCount(long hProxy) throws SecurityEngineException {
        return call(e -> e.GetNTLSConnectedCount(hProxy));
    }

    // ---- used by Olym_Device_SecurityEngine ----

    public void SetIBCServer(String ibcServer) throws SecurityEngineException {
        // Olym_Device_SecurityEngine.setIBCServer reports 1 once this returns without throwing, so
        // any failure has to surface as an exception here.
        run(e -> e.SetIBCServer(ibcServer));
    }

    public String GetDevicePrivateInfo() throws SecurityEngineException {
        // Olym_Device_SecurityEngine.enumUsers splits this string on ';' and reads field 0 and
        // then field 2 onward, treating null as no fields. The engine's layout therefore has to
        // pass through here untouched.
        return call(e -> e.GetDevicePrivateInfo());
    }

    public void GetVerifyCode(String user, String password) throws SecurityEngineException {
        // Olym_Device_SecurityEngine.getVerifyCode passes its userId and tel in these two
        // positions.
        run(e -> e.GetVerifyCode(user, password));
    }

    public int DeletePrivate(String ip) throws SecurityEngineException {
        // Olym_Device_SecurityEngine.deletePrivate hands this int back to its caller unchanged.
        return call(e -> e.DeletePrivate(ip));
    }

    // ---- members SecurityEngine1 has under another name, or not at all ----

    /** SecurityEngine1's static native connectNTLSServerEx5, on this engine. */
    public long ConnectNTLSServerEx5(long hProxy, String server, int localPort, String user, int ntlsPort,
            int module, boolean bUseNTLS, String serviceType, int cacheTime, String host, int port,
            int timeout, int flags, String appId, int appType, String extra)
            throws SecurityEngineException {
        // The static native gets the bound instance's m_hEngine as its first argument, so it acts
        // on the same engine as the other members. Every other argument keeps its position.
        return call(e -> SecurityEngine1.connectNTLSServerEx5(e.m_hEngine, hProxy, server, localPort,
                user, ntlsPort, module, bUseNTLS, serviceType, cacheTime, host, port, timeout, flags,
                appId, appType, extra));
    }

    public int AddRoutePolicy(String policy, long handle) throws SecurityEngineException {
        // Capitalised here to match the other members; SecurityEngine1 spells it addRoutePolicy,
        // and the same holds for clearRoute below.
        return call(e -> e.addRoutePolicy(policy, handle));
    }

    public void ClearRoute(long handle) throws SecurityEngineException {
        run(e -> e.clearRoute(handle));
    }

    public byte[] CryptFpeEncrypt(byte[] data, int dataLen, byte[] reserved, int reservedLen, byte[] key,
            int keyLen, int offset, int outSize) throws SecurityEngineException {
        // Throws before reading any argument, but only once getInstance has succeeded, so before
        // Init a caller sees -100 from getInstance rather than -2012.
        throw notSupported();
    }

    public byte[] CryptFpeDecrypt(byte[] data, int dataLen, byte[] reserved, int reservedLen, byte[] key,
            int keyLen, int offset, int outSize) throws SecurityEngineException {
        throw notSupported();
    }

    public byte[] CryptFpeBatchEnc(byte[] key, int keyLen, byte[] reserved, int reservedLen, byte[] tlv,
            int tlvLen, int maxMsgLen, int count, int format, int encrypt) throws SecurityEngineException {
        throw notSupported();
    }

    public byte[] GenHashData(byte[] data, int dataLen) throws SecurityEngineException {
        throw notSupported();
    }

    public void ExchangeDigitEnvelopeP7Data(String cert, byte[] data, int dataLen, byte[] out,
            int[] outLen) throws SecurityEngineException {
        // Nothing is written to out or outLen, since the throw comes first.
        throw notSupported();
    }

    public int CryptVerifySignDataGeneric(long context, byte[] data, int dataLen, byte[] signed,
            int signedLen, int flag) throws SecurityEngineException {
        throw notSupported();
    }

    public void CryptExportDataGeneric(long context, byte[] in, int inLen, byte[] out, int[] outLen)
            throws SecurityEngineException {
        throw notSupported();
    }

    public int ProxyReportDeviceIdEx(long connection, String data, int dataLen)
            throws SecurityEngineException {
        // No engine call and no change of state; each call creates a new exception instance.
        throw notSupported();
    }

    public int proxySendGenericCommand(long connection, int command, byte[] data, int dataLen)
            throws SecurityEngineException {
        throw notSupported();
    }

    public String genZSYPassword(String password) throws SecurityEngineException {
        // The same -2012 failure; the password is neither read nor logged.
        throw notSupported();
    }
}
