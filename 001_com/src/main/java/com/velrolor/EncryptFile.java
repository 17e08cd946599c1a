package com.velrolor;

/**
 * 国密 文件加解密  实现类
 */
public class EncryptFile {
    /**
     * volatile：
     *  1.防止指令重排
     *  2.可见性
     */
    private static volatile EncryptFile encryptFile = null;
    /**
     * 基于国密实现的 SecurityEngine1 类
     */
    private static SecurityEngine1 mSecurityEngine1 = null;

    /**
     * EncryptFile 单例
     * @return  EncryptFile
     * @throws SecurityEngineException1
     */
    public static EncryptFile getInstance() throws SecurityEngineException1 {
        // The unlocked check avoids taking the lock once the instance exists.
        if(encryptFile == null){
            //多线程编程 -- 双重if + 安全操作
            synchronized (EncryptFile.class){
                // This is the second check under the lock, so only one EncryptFile is ever
                // created.
                if(encryptFile == null){
                    // The shared static engine is fetched once, before the instance is
                    // created.
                    mSecurityEngine1 = SecurityEngine1.getInstance();
                    encryptFile = new EncryptFile();
                }
            }
        }
        // If the engine fetch threw, no instance was stored and a later call retries the fetch.
        return encryptFile;
    }

    /**
     * 数字信封加密文件
     *
     * @param pucPlainFileName
     *            [in]：待加密数据文件
     * @param pucEnvFileName
     *            [in]：加密信封文件
     * @param pucCertificate
     *            [in]：接收方证书
     */
    public void EncryptP7File(String pucPlainFileName,
                              String pucEnvFileName, String pucCertificate) throws SecurityEngineException1 {
        // All file paths are passed as given. Opening and writing the files happens inside the
        // engine.
        mSecurityEngine1.EncryptP7File(pucPlainFileName,
                                        pucEnvFileName,
                                        pucCertificate);
    }

    /**
     * 数字信封解密文件
     *
     * @param pucEnvFileName
     *            [in]：加密信封文件
     * @param pucPlainFileName
     *            [in]：待解密文件
     */
    public void DecryptP7File(String pucEnvFileName, String pucPlainFileName) throws SecurityEngineException1 {
        // The argument order here is envelope first, then output plain file, which is the reverse
        // of EncryptP7File.
        mSecurityEngine1.DecryptP7File(pucEnvFileName, pucPlainFileName);
    }

    /**
     * GM/T-0010-2012 基于证书生成原文签名文件
     *
     * @param pucPlainFileName
     *            [in]：待签名数据文件
     * @param iFlag
     *            [in]：0，签名原文；1，签名摘要
     * @param pucSignFileName
     *            [in]：待生成的文件签名路径（含文件名）
     */
    public void SignFile(String pucPlainFileName, int iFlag,
                         String pucSignFileName) throws SecurityEngineException1 {
        // iFlag 0 signs the original data and 1 signs a digest, the same convention as SignData.
        mSecurityEngine1.SignFile(pucPlainFileName, iFlag, pucSignFileName);
    }

    /**
     * GM/T-0010-2012 基于证书验证原文文件签名
     *
     * @param pucPlainFileName
     *            [in]：待验证的原文件（包括路径）
     * @param pucSignFileName
     *            [in]：待验证的签名文件（包括路径）
     * @param pucCertB64
     *            [in]：签名证书（base64编码）
     */
    public String VerifySignFile(String pucPlainFileName, String pucSignFileName,
                                 String pucCertB64) throws SecurityEngineException1 {
        // The engine's verification result is returned unchanged as a string.
        return mSecurityEngine1.VerifySignFile(pucPlainFileName,
                pucSignFileName, pucCertB64);
    }

    /**
     * 获取P7数字信封文件的接收者证书序号列表
     *
     * @param pucFileName
     *           [in]:Base64编码的加密信封文件路径（含文件名）
     * @return 证书序号列表逗号分割字符串
     * @throws SecurityEngineException1
     */
    public String GetFileRecpList(String pucFileName) throws SecurityEngineException1 {
        // The result is a comma-separated list of certificate serial numbers.
        return mSecurityEngine1.GetFileRecpList(pucFileName);
    }

    /**
     * 签名信封加密文件
     *
     * @param pucDataFileName
     *            [in]：待签名加密文件
     * @param pucSignEnvDataFileName
     *            [in]：签名、加密后的文件路径
     * @param pucCertB64
     *            [in]：接收者加密证书信息
     */
    public void EncryptSignFile(String pucDataFileName,
                                String pucSignEnvDataFileName, String pucCertB64) throws SecurityEngineException1 {
        // The arguments are forwarded in their given order: data file, output path, then the
        // certificate.
        mSecurityEngine1.EncryptSignFile(pucDataFileName,
                pucSignEnvDataFileName, pucCertB64);
    }

    /**
     * 签名信封解密验证
     *
     * @param pucSignEnvDataFileName
     *            [in]：签名、加密文件
     * @param pucSignDataFileName
     *            [in]：解密出来的签名文件
     * @return 校验结果
     */
    public String DecryptVerifyFile(String pucSignEnvDataFileName,
                                    String pucSignDataFileName) throws SecurityEngineException1 {
        // The verification result is returned as a string, unchanged from the engine.
        return mSecurityEngine1.DecryptVerifyFile(pucSignEnvDataFileName,
                pucSignDataFileName);
    }

    /**
     * 对称算法加密文件
     *      预置密钥体制，对文件数据或文件进行加密输出密文文件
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
     *            [in]：初始化向量（ECB模式为0）
     * @param uiIVLen
     *            [in]：初始化向量的长度
     * @param pucPlainFileName
     *            [in]：待加密文件名（包括路径）
     * @param pucEncryptedFileName
     *            [in]：加密后的密文文件名（包括路径）
     */
    public void P7CryptEncryptFile(int ulAlgID, byte[] pucIV, int uiIVLen,
                                   String pucPlainFileName,
                                   String pucEncryptedFileName)throws SecurityEngineException1 {
        // For ECB algorithms the IV is not used.
        mSecurityEngine1.P7CryptEncryptFile(ulAlgID, pucIV, uiIVLen, pucPlainFileName, pucEncryptedFileName);
    }

    /**
     * 对称算法解密文件
     *
     * @param pucIV
     *            [in]：初始化向量（ECB模式为0）
     * @param uiIVLen
     *            [in]：初始化向量的长度
     * @param pucEncryptedFileName
     *            [in]：待解密的文件名（包括路径）
     * @param pucPlainFileName
     *            [in]：解密后的文件名（包括路径）
     */
    public void P7CryptDecryptFile(byte[] pucIV, int uiIVLen,
                                   String pucEncryptedFileName,
                                   String pucPlainFileName)throws SecurityEngineException1 {
        // No algorithm ID is passed here, unlike P7CryptEncryptFile.
        mSecurityEngine1.P7CryptDecryptFile(pucIV, uiIVLen, pucEncryptedFileName, pucPlainFileName);
    }

    /**
     * 解析国密数字信封
     * @param p7bFile 国密数字信封文件
     * @throws SecurityEngineException1
     */
    public void P7CheckFile(String p7bFile) throws SecurityEngineException1 {
        // There is no return value, so a parse failure can only surface as the thrown exception.
        mSecurityEngine1.P7CheckFile(p7bFile);
    }
}
