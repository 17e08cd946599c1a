package com.velrolor;

/**
 * 国密短信加解密实现类
 */
public class EncryptSMS {
    /**
     * volatile：
     *  1.防止指令重排
     *  2.可见性
     */
    private static volatile EncryptSMS encryptSMS = null;
    /**
     * 基于国密实现的 SecurityEngine1 类
     */
    private static SecurityEngine1 mSecurityEngine1 = null;

    /**
     * EncryptSMS 单例
     * @return  EncryptSMS
     * @throws SecurityEngineException1
     */
    public static EncryptSMS getInstance() throws SecurityEngineException1 {
        // The unlocked check skips locking once the instance exists.
        if(encryptSMS == null){
            //多线程编程 -- 双重if + 安全操作
            synchronized (EncryptSMS.class){
                // This is re-checked under the lock so that only one instance is created.
                if(encryptSMS == null){
                    // The engine is fetched once, in the same locked block, before the instance
                    // is published.
                    mSecurityEngine1 = SecurityEngine1.getInstance();
                    encryptSMS = new EncryptSMS();
                }
            }
        }
        // If the engine fetch failed, no instance was stored, so a later call retries it.
        return encryptSMS;
    }

    /**
     * 短信加密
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
    public void EncryptSMS(String pucCertB64, byte[] puiPlainBuf, int uiPlainLen,
                           byte[] pucEnv, int puiEnvLen[]) throws SecurityEngineException1 {
        // The envelope length is reported back in puiEnvLen[0].
        mSecurityEngine1.EncryptSMS(pucCertB64, puiPlainBuf, uiPlainLen, pucEnv, puiEnvLen);
    }

    /**
     * 短信解密
     *
     * @param pucCertB64
     *            [in]：接收方证书Base64编码
     * @param puiEncryptedContent
     *            [in]：待解密数据
     * @param uiEncryptedContentLen
     *            [in]：待解密数据长度
     * @param pucContent
     *            [in/out]：解密数据，调用时传入空缓冲区
     * @param puiEncryptedContentLen
     *            [in/out]：解密数据长度
     */
    public void DecryptSMS(String pucCertB64, byte[] puiEncryptedContent, int uiEncryptedContentLen,
                           byte[] pucContent, int puiEncryptedContentLen[]) throws SecurityEngineException1 {
        // The decrypted length is written to the int[] argument, which is named
        // puiEncryptedContentLen but holds the output length.
        mSecurityEngine1.DecryptSMS(pucCertB64, puiEncryptedContent, uiEncryptedContentLen,
                pucContent, puiEncryptedContentLen);
    }
}
