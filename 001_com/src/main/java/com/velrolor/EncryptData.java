package com.velrolor;

/**
 * 国密 数据加解密  实现类
 *  只对字节数据进行加解密操作
 *          并进行密钥管理
 */
public class EncryptData {
    /**
     * volatile：
     *  1.防止指令重排
     *  2.可见性
     */
    private static volatile EncryptData encryptData = null;
    /**
     * 基于国密实现的 SecurityEngine1 类
     */
    private static SecurityEngine1 mSecurityEngine1 = null;

    /**
     * EncryptData 单例
     *  与 SecurityEngine1 单例相关联
     * @return  EncryptData
     * @throws SecurityEngineException1
     */
    public static EncryptData getInstance() throws SecurityEngineException1 {
        // The unlocked check lets every call after the first return without taking the class lock.
        if(encryptData == null){
            //多线程编程 -- 双重if + 安全操作
            synchronized (EncryptData.class){
                // This is checked again under the lock, so two threads racing past the first check
                // still create only one instance.
                if(encryptData == null){
                    // The engine field is static and shared by all methods. It is set once, in the
                    // same locked block that creates the wrapper, before the wrapper is published.
                    mSecurityEngine1 = SecurityEngine1.getInstance();
                    encryptData = new EncryptData();
                }
            }
        }
        // If SecurityEngine1.getInstance threw, no instance was stored, so a later call tries
        // again.
        return encryptData;
    }

    /**
     * 产生一组真随机数
     *
     * @param pucRandom
     *            [in/out]：随机数，调用时传入空缓冲区
     * @param iLen
     *            [in]：随机数长度
     */
    public void SMRand(byte[] pucRandom, int iLen) throws SecurityEngineException1 {
        // The caller supplies and owns the buffer, and the engine fills it. iLen is passed through
        // unchecked against pucRandom.length.
        mSecurityEngine1.SMRand(pucRandom, iLen);
    }

    /**
     * P7数字信封加密数据
     *
     * @param pucCertB64
     *            [in]：接收方证书Base64编码
     * @param puiPlainBuf
     *            [in]：待加密数据
     * @param uiPlainLen
     *            [in]：待加密数据长度
     * @param pucEnv
     *            [in/out]：加密信封，调用时传入空缓冲区
     * @param puiEnvLen
     *            [in/out]：加密信封长度
     */
    public void EncryptP7Data(String pucCertB64, byte[] puiPlainBuf,
                              int uiPlainLen, byte[] pucEnv, int[] puiEnvLen) throws SecurityEngineException1 {
        // The envelope length is an int[] so the engine can report back how much of pucEnv it
        // filled. Read puiEnvLen[0] after the call.
        mSecurityEngine1.EncryptP7Data(pucCertB64, puiPlainBuf, uiPlainLen,
                pucEnv, puiEnvLen);
    }

    /**
     * 数字信封解密数据
     *
     * @param pucEnvB64
     *            [in]：Base64编码的加密信封
     * @param uiEnvLen
     *            [in]：加密信封长度
     * @param pucPlainBuf
     *            [in/out]：Base64编码的待解密数据，调用时传入空缓冲区
     * @param puiPlainLen
     *            [in/out]：解密数据长度
     */
    public void DecryptP7Data(byte[] pucEnvB64, int uiEnvLen,
                              byte[] pucPlainBuf, int[] puiPlainLen) throws SecurityEngineException1 {
        // pucPlainBuf and puiPlainLen are filled by the engine. The wrapper does no length or null
        // checks of its own.
        mSecurityEngine1.DecryptP7Data(pucEnvB64, uiEnvLen, pucPlainBuf,
                puiPlainLen);
    }

    /**
     * SM2 ISO加密
     *
     * @param pucPubKeyB64
     *            [in]：接收方公钥的Base64编码
     * @param puiPlainBuf
     *            [in]：待加密数据
     * @param uiPlainLen
     *            [in]：待加密数据长度
     * @param puiCipherBuf
     *            [in/out]：加密数据，调用时传入一段空缓冲区
     * @param puiCipherLen
     *            [in/out]：加密数据长度
     */
    public void CryptExportData(String pucPubKeyB64, byte[] puiPlainBuf,
                                int uiPlainLen, byte[] puiCipherBuf, int[] puiCipherLen) throws SecurityEngineException1 {
        // The cipher length comes back through puiCipherLen[0]. Callers must size puiCipherBuf
        // before the call.
        mSecurityEngine1.CryptExportData(pucPubKeyB64, puiPlainBuf, uiPlainLen,
                puiCipherBuf, puiCipherLen);
    }

    /**
     * SM2 ISO解密
     *
     * @param puiCipherBuf
     *            [in]：密文数据
     * @param uiCipherLen
     *            [in]：加密数据长度
     * @param puiPlainBuf
     *            [in/out]：待解密的数据，调用时传入空缓冲区
     * @param puiPlainLen
     *            [in/out]：解密的数据长度
     */
    public void CryptImportData(byte[] puiCipherBuf, int uiCipherLen,
                                byte[] puiPlainBuf, int[] puiPlainLen) throws SecurityEngineException1 {
        // This is a pass-through to the engine. Any failure surfaces as SecurityEngineException1
        // unchanged.
        mSecurityEngine1.CryptImportData(puiCipherBuf, uiCipherLen, puiPlainBuf,
                puiPlainLen);
    }

    /**
     * GM/T-0010-2012 基于证书生成消息签名
     *
     * @param pucData
     *            [in] : 待签名数据
     * @param uiDataLen
     *            [in] : 待签名数据的长度
     * @param uiFlag
     *            [in] : 0，签名原文；1，签名摘要
     * @param pucCertSignValue
     *            [in/out] : 消息签名, 调用时传入空缓冲区
     * @param puiCertSignValueLen
     *            [in/out] :e消息签名长度
     */
    public void SignData(byte[] pucData, int uiDataLen, int uiFlag,
                         byte[] pucCertSignValue, int[] puiCertSignValueLen) throws SecurityEngineException1 {
        // uiFlag selects signing the original data (0) or a digest (1). Only these two values are
        // documented.
        mSecurityEngine1.SignData(pucData, uiDataLen, uiFlag, pucCertSignValue,
                puiCertSignValueLen);
    }

    /**
     * GM/T-0010-2012 基于证书验证消息签名
     *
     * @param pucData
     *            [in] : 原文数据
     * @param uiDataLen
     *            [in] : 待验证签名原文的长度
     * @param pucCertSignValue
     *            [in] : 待验证的消息签名值
     * @param uiCertSignValueLen
     *            [in] : 待验证的消息签名长度
     * @param pucCertB64
     *            [in] : 签名证书的Base64编码
     * @param puiCertStatus
     *            [in/out] : 校验结果。
     *
     *            CERT_VALID，证书有效； CERT_GENTIMEINVALID，证书未生效；
     *            CERT_EXPIRE，证书过期； CERT_INVALID，被吊销；
     *            CERT_TRUST，信任链错误；
     * @return Base64编码签名者证书
     */
    public String VerifySignData(byte[] pucData, int uiDataLen,
                                 byte[] pucCertSignValue, int uiCertSignValueLen, byte[] pucCertB64,
                                 int[] puiCertStatus) throws SecurityEngineException1 {
        // The certificate status is written into puiCertStatus[0]. The return value is the signer
        // certificate, not the status.
        return mSecurityEngine1.VerifySignData(pucData, uiDataLen,
                pucCertSignValue, uiCertSignValueLen, pucCertB64, puiCertStatus);
    }

    /**
     * 密码机密钥保护方式产生签名
     *
     * @param pucData
     *            [in]：待签名数据
     * @param uiDataLen
     *            [in]：待签名数据长度
     * @param pucSignBuf
     *            [in/out]：签名，调用时传入空缓冲区
     * @param puiSignBufLen
     *            [in/out]：签名长度
     */
    public void CryptSignData(byte[] pucData, int uiDataLen,
                              byte[] pucSignBuf, int[] puiSignBufLen) throws SecurityEngineException1 {
        // The signature length is returned through puiSignBufLen[0].
        mSecurityEngine1.CryptSignData(pucData, uiDataLen, pucSignBuf, puiSignBufLen);
    }

    /**
     * 密码机密钥保护方式验证签名
     *
     * @param pucData
     *            [in]：原文
     * @param uiDataLen
     *            [in]：原文长度
     * @param pucSignBuf
     *            [in]：待验证的签名
     * @param uiSignBufLen
     *            [in]：待签名的长度
     * @param pucCertB64
     *            [in]：验证证书Base64编码
     */
    public void CryptVerifySignData(byte[] pucData, int uiDataLen,
                                    byte[] pucSignBuf, int uiSignBufLen, String pucCertB64) throws SecurityEngineException1 {
        // There is no return value. A failed verification can only surface as the thrown
        // exception.
        mSecurityEngine1.CryptVerifySignData(pucData, uiDataLen, pucSignBuf,
                uiSignBufLen, pucCertB64);
    }

    /**
     * 签名信封加密
     *
     * @param pucCertB64
     *            [in]：用于加密的证书Base64编码
     * @param pucSignData
     *            [in]：待签名加密数据
     * @param uSignDataLen
     *            [in]：待签名加密数据长度
     * @param pucSignEnvData
     *            [in/out]：签名、加密信封数据，调用时传入空缓冲区
     * @param puiSignEnvDataLen
     *            [in/out]：签名、加密信封数据长度
     */
    public void EncryptSignData(String pucCertB64, byte[] pucSignData,
                                int uSignDataLen, byte[] pucSignEnvData, int[] puiSignEnvDataLen) throws SecurityEngineException1 {
        // The result length comes back via puiSignEnvDataLen[0].
        mSecurityEngine1.EncryptSignData(pucCertB64, pucSignData, uSignDataLen,
                pucSignEnvData, puiSignEnvDataLen);
    }

    /**
     * 签名信封解密验证
     *
     * @param pucSignEnvData
     *            [in]：签名、加密信封数据
     * @param puiSignEnvDataLen
     *            [in]：签名、加密信封数据长度
     * @param pucSignData
     *            [in/out]：签名数据
     * @param puiSignDataLen
     *            [in/out]：签名数据长度
     * @return 校验结果
     *
     *         CERT_VALID，证书有效； CERT_GENTIMEINVALID，证书未生效；
     *         CERT_EXPIRE，证书过期； CERT_INVALID，被吊销；
     *         CERT_TRUST，信任链错误；
     */
    public String DecryptVerifyData(byte[] pucSignEnvData,
                                    int puiSignEnvDataLen, byte[] pucSignData, int[] puiSignDataLen) throws SecurityEngineException1 {
        // Despite the parameter name, puiSignEnvDataLen is a plain int input here. The output
        // length is in puiSignDataLen[0].
        return mSecurityEngine1.DecryptVerifyData(pucSignEnvData,
                puiSignEnvDataLen, pucSignData, puiSignDataLen);
    }

    /**
     * 对称算法数据加密
     *      密码机密钥保护方式, 对明文数据进行加密输出密文数据
     *
     * @param ulAlgID
     *            [in]：对称加密所采用的算法标识
     * @param pucIV
     *            [in]：初始化向量，对于ECB模式，忽略此参数
     * @param uiIVLen
     *            [in]：初始化向量的长度
     * @param pucContent
     *            [in]：待加密数据
     * @param puiContentLen
     *            [in]：待加密数据长度
     * @param pucEncryptedContent
     *            [in]：加密后的密文数据,调用时传入足够的缓冲区
     * @param puiEncryptedContentLen
     *            [out]：加密后的密文数据长度
     */
    public void CryptEncrypt(int ulAlgID, byte[] pucIV, int uiIVLen,
                             byte[] pucContent, int[] puiContentLen, byte[] pucEncryptedContent,
                             int puiEncryptedContentLen) throws SecurityEngineException1 {
        // Here the input length is the int[] and the output length is the plain int, the reverse
        // of the asymmetric calls. Keep this order when calling.
        mSecurityEngine1.CryptEncrypt(ulAlgID, pucIV, uiIVLen, pucContent,
                puiContentLen, pucEncryptedContent, puiEncryptedContentLen);
    }

    /**
     * 对称算法数据解密
     *      密码机密钥保护方式, 对密文数据进行解密输出明文数据
     *
     * @param ulAlgID
     *            [in]：对称加密所采用的算法标识
     * @param pucIV
     *            [in]：初始化向量，对于ECB模式，忽略此参数
     * @param uiIVLen
     *            [in]：初始化向量的长度
     * @param pucEncryptedContent
     *            [in]：待解密的数据
     * @param puiEncryptedContentLen
     *            [in]：待解密的数据的大小
     * @param pucContent
     *            [in/out]：解密后的明文数据,调用时传入足够的缓冲区
     * @param puiContentLen
     *            [out]：解密后的明文数据长度
     */
    public void CryptDecrypt(int ulAlgID, byte[] pucIV, int uiIVLen,
                             byte[] pucEncryptedContent, int[] puiEncryptedContentLen,
                             byte[] pucContent, int puiContentLen) throws SecurityEngineException1 {
        // The encrypted length is passed as int[] and the plain length as int, matching the engine
        // signature exactly.
        mSecurityEngine1.CryptDecrypt(ulAlgID, pucIV, uiIVLen,
                pucEncryptedContent, puiEncryptedContentLen, pucContent,
                puiContentLen);
    }

    /**
     *  对称算法数据加密
     *      预置密钥体制，对数据进行加密输出密文数据
     *
     * @param ulAlgID
     *            [in]：对称加密所采用的算法标识
     * @see
     *		unSYMMETRICCIPHER_SM1_ECB											SM1-ECB模式加密
     *		unSYMMETRICCIPHER_SM1_CBC											SM1-CBC模式加密
     *		unSYMMETRICCIPHER_SSF33_ECB
     *		unSYMMETRICCIPHER_SSF33_CBC
     *		unSYMMETRICCIPHER_SSF33_Mac
     *		unSYMMETRICCIPHER_SM4_ECB											SM4-ECB模式加密
     *		unSYMMETRICCIPHER_SM4_CBC											SM4-CBC模式加密
     *		unSYMMETRICCIPHER_SM4_MAC											SM4-MAC模式加密
     * @param pucIV
     *            [in]：初始化向量，对于ECB模式，忽略此参数
     * @param uiIVLen
     *            [in]：初始化向量的长度ECB模式时为0
     * @param pucContent
     *            [in]：待加密数据
     * @param puiContentLen
     *            [in]：待加密数据长度
     * @param pucEncryptedContent
     *            [in]：加密后的数据, 调用时传入空缓冲区
     * @param puiEncryptedContentLen
     *            [out]：加密后的密文数据长度
     */
    public void P7CryptEncrypt(int ulAlgID, byte[] pucIV, int uiIVLen, byte[] pucContent,
                               int[] puiContentLen, byte[] pucEncryptedContent,
                               int puiEncryptedContentLen) throws SecurityEngineException1 {
        // For ECB algorithms the IV is ignored and uiIVLen is documented as 0.
        mSecurityEngine1.P7CryptEncrypt(ulAlgID, pucIV, uiIVLen, pucContent,
                puiContentLen, pucEncryptedContent,
                puiEncryptedContentLen);
    }

    /**
     * 对称算法数据解密
     *
     * @param pucIV
     *            [in]：初始化向量（ECB模式为0）
     * @param uiIVLen
     *            [in]：初始化向量的长度
     * @param pucEncryptedContent
     *            [in]：待解密的数据
     * @param puiEncryptedContentLen
     *            [in]：待解密的数据的大小
     * @param pucContent
     *            [in/out]：解密后的明文数据， 调用时传入空缓冲区
     * @param puiContentLen
     *            [out]：解密后的明文数据长度
     */
    public void P7CryptDecrypt(byte[] pucIV, int uiIVLen, byte[] pucEncryptedContent,
                               int[] puiEncryptedContentLen, byte[] pucContent,
                               int puiContentLen) throws SecurityEngineException1 {
        // No algorithm ID is passed, unlike P7CryptEncrypt. Only IV, data and lengths reach the
        // engine.
        mSecurityEngine1.P7CryptDecrypt(pucIV, uiIVLen, pucEncryptedContent,
                puiEncryptedContentLen, pucContent,
                puiContentLen);
    }

    /**
     * 获取P7数字信封的接收者证书序号列表
     *
     * @param pucEnv
     *            [in]：Base64编码的加密信封
     * @param puiEnvLen
     *            [in]：加密信封长度
     * @return 证书序号列表逗号分割字符串
     */
    public String GetStringRecpList(byte[] pucEnv, int puiEnvLen) throws SecurityEngineException1 {
        // The returned string holds recipient certificate serial numbers separated by commas.
        return mSecurityEngine1.GetStringRecpList(pucEnv, puiEnvLen);
    }

    /**
     * Password-based encryption: the password, salt, iteration count, algorithm and key are all
     * forwarded unchanged to the engine.
     */
    public void CryptPBEncrypt(byte[] pucPassword, int passwordLen, byte[] pucSaltValue,
                               int SaltValueLen, int iInterationCount, int ulAlgID, byte[] key,
                               int keyLen, byte[] pucContent, int[] puiContentLen,
                               byte[] pucEncryptedContent, int puiEncryptedContentLen) throws SecurityEngineException1 {
        // As in CryptEncrypt, the input length is the int[] and the output length the plain int.
        mSecurityEngine1.CryptPBEncrypt(pucPassword, passwordLen, pucSaltValue,
                SaltValueLen, iInterationCount, ulAlgID, key,
                keyLen, pucContent, puiContentLen,
                pucEncryptedContent, puiEncryptedContentLen);
    }

    /**
     * This mirrors CryptPBEncrypt. It takes the same password, salt, iteration count and key
     * inputs, and the buffers swap roles.
     */
    public void CryptPBDecrypt(byte[] pucPassword, int passwordLen, byte[] pucSaltValue,
                               int saltValueLen, int iInterationCount, int ulAlgID, byte[] key,
                               int keyLen, byte[] pucEncryptedContent, int[] puiEncryptedContentLen,
                               byte[] pucDecryptedContent, int puiDecryptedContentLen) throws SecurityEngineException1 {
        // The argument order must match the engine method exactly. All ints are positional, so a
        // swap would compile silently.
        mSecurityEngine1.CryptPBDecrypt(pucPassword, passwordLen, pucSaltValue,
                saltValueLen, iInterationCount, ulAlgID, key,
                keyLen, pucEncryptedContent, puiEncryptedContentLen,
                pucDecryptedContent, puiDecryptedContentLen);
    }
}
