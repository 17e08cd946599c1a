package com.velrolor;

/**
 * 国密邮件签名加密及解密  实现类
 */
public class EncryptMail {
    /**
     * volatile：
     *  1.防止指令重排
     *  2.可见性
     */
    private static volatile EncryptMail encryptMail = null;
    /**
     * 基于国密实现的 SecurityEngine1 类
     */
    private static SecurityEngine1 mSecurityEngine1 = null;

    /**
     * EncryptMail 单例
     * @return  EncryptMail
     * @throws SecurityEngineException1
     */
    public static EncryptMail getInstance() throws SecurityEngineException1 {
        // This is a double-checked singleton, but the lock it holds is UKeyManageInterface.class
        // rather than EncryptMail.class.
        if(encryptMail == null){
            //多线程编程 -- 双重if + 安全操作
            synchronized (UKeyManageInterface.class){
                // Only the first thread past the lock creates the instance.
                if(encryptMail == null){
                    // The engine is shared statically and fetched once here, before the instance
                    // is published.
                    mSecurityEngine1 = SecurityEngine1.getInstance();
                    encryptMail = new EncryptMail();
                }
            }
        }
        // If the engine fetch threw, no instance was stored, so a later call retries.
        return encryptMail;
    }

    /**
     * 国密邮件签名加密
     * @param mailFileNameNew
     * @param flag
     * @param pucRecpCert
     * @param encryptedMailFileNameNew
     * @throws SecurityEngineException1
     */
    public void EncryptSignMailFile(String mailFileNameNew, int flag, String pucRecpCert, String encryptedMailFileNameNew) throws SecurityEngineException1 {
        // flag is forwarded unchanged. Its meaning is defined by the engine.
        mSecurityEngine1.EncryptSignMailFile(mailFileNameNew, flag, pucRecpCert, encryptedMailFileNameNew);
    }

    /**
     * 国密邮件解密验签
     * @param encryptedMailFileNameNew
     * @param mailFileNameNew
     * @throws SecurityEngineException1
     */
    public String DecryptSignMailFile(String encryptedMailFileNameNew, String mailFileNameNew) throws SecurityEngineException1 {
        // The decrypted and verified mail is written to mailFileNameNew. The string result comes
        // straight from the engine.
        return mSecurityEngine1.DecryptSignMailFile(encryptedMailFileNameNew, mailFileNameNew);
    }

    /**
     * 国密邮件解密验签 带返回值
     * @param encryptedMailFileNameNew
     * @param mailFileNameNew
     * @param result
     */
    public String DecryptSignMailFileEx(String encryptedMailFileNameNew, String mailFileNameNew, int result[]) {
        // This method declares no checked exception. The extra status is written into result by
        // the engine.
        return mSecurityEngine1.DecryptSignMailFileEx(encryptedMailFileNameNew, mailFileNameNew, result);
    }

    /**
     * 国密邮件签名加密 带返回值
     * @param mailFileNameNew
     * @param pucExtParam
     * @param flag
     * @param pucRecpCert
     * @param encryptedMailFileNameNew
     * @throws SecurityEngineException1
     */
    public void EncryptSignMailFileEx(String mailFileNameNew, String pucExtParam, int flag, String pucRecpCert, String encryptedMailFileNameNew) throws SecurityEngineException1 {
        // pucExtParam goes to the engine as the second argument, before flag.
        mSecurityEngine1.EncryptSignMailFileEx(mailFileNameNew, pucExtParam, flag, pucRecpCert, encryptedMailFileNameNew);
    }
}
