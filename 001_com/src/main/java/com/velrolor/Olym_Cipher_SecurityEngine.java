/*
 * Gives callers one Java object through which cryptographic operations run: signing and verifying,
 * P7 envelope encryption and decryption, password-based and format-preserving encryption, hashing,
 * random bytes, and file and mail-file variants. The class holds no state beyond its own cached
 * instance, and every method looks up the SecurityEngine singleton at call time. Methods come in
 * two shapes. Most take caller-allocated output arrays plus one-element int arrays for sizes and
 * pass them through untouched. A few byte[]-returning overloads allocate the output themselves by
 * calling the engine twice, once to size and once to fill. Each call writes an info log line under
 * TAG before forwarding.
 */
package com.velrolor;

import android.util.Log;

import com.velrolor.api.SecEngineException;

/**
 * Facade over SecurityEngine: each method forwards to SecurityEngine.getInstance() and turns
 * SecurityEngineException into SecEngineException with the same status, so callers only see the
 * com.velrolor.api exception type.
 */
public class Olym_Cipher_SecurityEngine
{
	/**
	 * Log tag passed to every Log.i call in the class.
	 */
	public static String TAG = "Olym_Cipher_SecurityEngine";

	/**
	 * Filled in by getInstance on first use; nothing else in the class is stored, so all working
	 * state lives in SecurityEngine.
	 */
	private static Olym_Cipher_SecurityEngine olymCipherSecurityEngine;

	/**
	 * Creates the facade when the cached field is found null and otherwise returns the stored
	 * object; the class declares no constructor, so the default one is used.
	 */
	public static Olym_Cipher_SecurityEngine getInstance() {
       
		if (olymCipherSecurityEngine == null) {            
			synchronized (Olym_Cipher_SecurityEngine.class){
				olymCipherSecurityEngine = new Olym_Cipher_SecurityEngine();
			}
		}
        
		return olymCipherSecurityEngine;
	}
	

    
	/**
	 * Output buffer and size holder come from the caller and are forwarded as is. A one-element
	 * int array is how a Java parameter can carry a length back, since a plain int is passed by
	 * value.
	 */
	public void signData(byte[] pData, int pDataSize, byte[] pSignedData, int[] pSignedSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "getEngineIntegerAttribute Method");
			SecurityEngine.getInstance().CryptSignData(pData, pDataSize,
                                                       pSignedData, pSignedSize);
		}
		catch (SecurityEngineException ex) {
			// Only the numeric status crosses over; the engine exception's message and stack trace
			// are not attached, so the status is what callers have for diagnosis.
			throw new SecEngineException(ex.getStatus());
		}
	}
	
	
    /**
     * Returns void, so the only verification outcome this wrapper can pass on is whether
     * SecEngineException is thrown.
     */
    public void verifySignData(byte[] pData, int pDataSize, byte[] pCDataSigned, int pCDataSignedSize, String szSignerInfo) throws SecEngineException {
        
		try {
			Log.i(TAG, "getEngineIntegerAttribute Method");
			SecurityEngine.getInstance().CryptVerifySignData(pData, pDataSize, pCDataSigned, pCDataSignedSize, szSignerInfo);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * pBufSize is forwarded separately and is not compared with pBuffer.length here.
     */
    public void sMRand(byte[] pBuffer, int pBufSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "sMRand Method");
			SecurityEngine.getInstance().SMRand(pBuffer, pBufSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * No sizing pass happens here: pOutData must already be allocated by the caller, unlike the
     * byte[]-returning overloads further down.
     */
    public void encryptP7Data(String pCert, byte[] pData, int pDataSize, byte[] pOutData, int[] pOutDataSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "encryptP7Data Method");
			SecurityEngine.getInstance().EncryptP7Data(pCert, pData, pDataSize, pOutData, pOutDataSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    public void decryptP7Data(byte[] pCData, int pCDataSize, byte[] pOutData, int[] pOutDataSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "decryptP7Data Method");
			SecurityEngine.getInstance().DecryptP7Data(pCData, pCDataSize, pOutData, pOutDataSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Caller-sized variant: pInDataSize is forwarded exactly as given, so it may describe a prefix
     * of pInData.
     */
    public void cryptExportData(String pName, byte[] pInData, int pInDataSize, byte[] pOutData, int[] pOutDataSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "cryptExportData Method");
			SecurityEngine.getInstance().CryptExportData(pName, pInData, pInDataSize, pOutData, pOutDataSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
    
    /**
     * Self-sizing variant: the pInDataSize argument is never read and pInData.length is sent
     * instead. Example: a 32-byte input is sent with length 32; if the first call reports 48, a
     * 48-byte array is allocated and filled by the second call.
     */
    public byte[] cryptExportData(String pName, byte[] pInData, int pInDataSize) throws SecEngineException {
        
        try {
            Log.i(TAG, "cryptExportData Method");
            byte[] pExOutData = null;
            // With null input the engine is never called and null is returned, not an exception.
            if ( pInData != null )
            {
                int pInDataSize2 = pInData.length;
                int[] pExOutDataSize = { 0 };
                // first call with a null buffer only reports the required output size
                SecurityEngine.getInstance().CryptExportData(pName, pInData, pInDataSize2, pExOutData, pExOutDataSize);
                // Array length is whatever the engine reported. A negative value would raise
                // NegativeArraySizeException, which is not a SecurityEngineException and so would
                // escape unwrapped.
                pExOutData = new byte[pExOutDataSize[0]];
                // The same size holder is reused, but only the array is returned, so any length
                // the engine writes on this second pass is not visible to the caller.
                SecurityEngine.getInstance().CryptExportData(pName, pInData, pInDataSize2, pExOutData, pExOutDataSize);
            }
            return pExOutData;
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
	
    /**
     * Null pImportData skips the engine and returns normally, leaving pOutData and pOutDataSize
     * untouched, so no exception is raised in that case.
     */
    public void cryptImportData(byte[] pImportData, int nImportDateLen, byte[] pOutData, int[] pOutDataSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "cryptImportData Method");
			if ( pImportData != null )
			{
                SecurityEngine.getInstance().CryptImportData(pImportData, nImportDateLen, pOutData, pOutDataSize);
			}
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
    
    /**
     * Self-sizing variant: nImportDateLen is ignored in favour of pImportData.length, and null
     * input yields a null result.
     */
    public byte[] cryptImportData(byte[] pImportData, int nImportDateLen) throws SecEngineException {
        
        try {
            Log.i(TAG, "cryptImportData Method");
            byte[] pExOutData = null;
            if ( pImportData != null )
            {
                int nImportDateLen2 = pImportData.length;
                int[] pExOutDataSize = { 0 };
                // first call with a null buffer only reports the required output size
                SecurityEngine.getInstance().CryptImportData(pImportData, nImportDateLen2, pExOutData, pExOutDataSize);
                pExOutData = new byte[pExOutDataSize[0]];
                SecurityEngine.getInstance().CryptImportData(pImportData, nImportDateLen2, pExOutData, pExOutDataSize);
            }
            return pExOutData;
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
	
    public void encryptSignData(String pCert, byte[] pData, int pDataSize, byte[] pCSData, int[] pCSDataSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "encryptSignData Method");
			SecurityEngine.getInstance().EncryptSignData(pCert, pData, pDataSize, pCSData, pCSDataSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
    
    /**
     * The null check sits before the try, so null input returns null without logging. pDataSize is
     * ignored; pData.length is sent on both engine calls.
     */
    public byte[] encryptSignData(String pCert, byte[] pData, int pDataSize) throws SecEngineException {
    	
    	byte[] pCSData = null;  
        if( pData == null )
            return pCSData;
    	
        try {
            Log.i(TAG, "encryptSignData Method");
            int[] pCSDataSize = { 0 };
            // first call with a null buffer only reports the required output size
            SecurityEngine.getInstance().EncryptSignData(pCert, pData, pData.length, pCSData, pCSDataSize);
            pCSData = new byte[(int)pCSDataSize[0]];
            SecurityEngine.getInstance().EncryptSignData(pCert, pData, pData.length, pCSData, pCSDataSize);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
        
        return pCSData;
    }
    
    /**
     * Returns the string produced by the engine directly; the overload below collects the same
     * string into a StringBuilder instead.
     */
    public String decryptVerifyData(byte[] pCSData, int pCSDataSize, byte[] pData, int[] pDataSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "decryptVerifyData Method");
			return SecurityEngine.getInstance().DecryptVerifyData(pCSData, pCSDataSize, pData, pDataSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
    
    /**
     * Unlike the other self-sizing overloads, this one forwards pCSDataSize as given rather than
     * pCSData.length. The engine is called three times: to size, to fill pData, and again to
     * obtain the returned signer string.
     */
    public byte[] decryptVerifyData(byte[] pCSData, int pCSDataSize, StringBuilder destSignInfo) throws SecEngineException {
    	
    	byte[] pData = null;  
        if( pCSData == null )
            return pData;
    	
        try {
            Log.i(TAG, "decryptVerifyData Method");
            int[] pDataSize = { 0 };
            // first call with a null buffer only reports the required output size
            SecurityEngine.getInstance().DecryptVerifyData(pCSData, pCSDataSize, pData, pDataSize);
            pData = new byte[(int)pDataSize[0]];
            SecurityEngine.getInstance().DecryptVerifyData(pCSData, pCSDataSize, pData, pDataSize);
            // Repeats the full decrypt-and-verify into the same buffer; the string returned by the
            // second call is discarded and this one is used.
            String pSignInfo = SecurityEngine.getInstance().DecryptVerifyData(pCSData, pCSDataSize, pData, pDataSize);
            if ( destSignInfo == null )
            {
                destSignInfo = new StringBuilder();
            }
            // Appends after any existing contents of the builder; if the engine returned null,
            // StringBuilder.append adds the text "null".
            destSignInfo.append(pSignInfo);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
        
        return pData;
    }
	
    /**
     * p7cmd, key bytes and key size are forwarded unchanged; no key length or mode check is made
     * here.
     */
    public void cryptEncrypt(int p7cmd, byte[] pData, int pDataSize, byte[] pOutData, int[] pOutDataSize, byte[] szKey, int szKeySize) throws SecEngineException {
        
		try {
			Log.i(TAG, "cryptEncrypt Method");
			SecurityEngine.getInstance().CryptEncrypt(p7cmd, pData, pDataSize, pOutData, pOutDataSize, szKey, szKeySize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Mirror of cryptEncrypt with the same argument order, taking ciphertext in pCData.
     */
    public void cryptDecrypt(int p7cmd, byte[] pCData, int pCDataSize, byte[] pOutData, int[] pOutDataSize, byte[] szKey, int szKeySize) throws SecEngineException {
        
		try {
			Log.i(TAG, "cryptDecrypt Method");
			SecurityEngine.getInstance().CryptDecrypt(p7cmd, pCData, pCDataSize, pOutData, pOutDataSize, szKey, szKeySize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Takes the certificate as raw bytes with an explicit length, whereas encryptP7Data takes it
     * as a String.
     */
    public void p7CryptEncrypt(int p7cmd, byte[] pData, int pDataSize, byte[] pOutData, int[] pOutDataSize, byte[] pCert, int szCertSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "p7CryptEncrypt Method");
			SecurityEngine.getInstance().P7CryptEncrypt(p7cmd, pData, pDataSize, pOutData, pOutDataSize, pCert, szCertSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Unlike p7CryptEncrypt, no p7cmd is passed on the decrypt side.
     */
    public void p7CryptDecrypt(byte[] pCData, int pCDataSize, byte[] pOutData, int[] pOutDataSize, byte[] pCert, int szCertSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "p7CryptDecrypt Method");
			SecurityEngine.getInstance().P7CryptDecrypt(pCData, pCDataSize, pOutData, pOutDataSize, pCert, szCertSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Works on in-memory P7 data; getFileRecpList is the path-based counterpart.
     */
    public String getStringRecpList(byte[] pCData, int pCDataSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "getStringRecpList Method");
			return SecurityEngine.getInstance().GetStringRecpList(pCData, pCDataSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Twelve arguments forwarded in the same order. dwPWLenIn is an array, but dwDecLen is a plain
     * int, so this signature cannot carry an updated output length back to the caller.
     */
    public void cryptPBDecrypt(byte[] pData, int dwDataLen, byte[] pSalt, int dwSaltLen, int dwIterationCount, int dwKeySizeInBits, byte[] pIv, int dwIvLen, byte[] pPassword, int[] dwPWLenIn, byte[] pDecData, int dwDecLen) throws SecEngineException {
        
		try {
			Log.i(TAG, "cryptPBDecrypt Method");
			SecurityEngine.getInstance().CryptPBDecrypt(pData,dwDataLen, pSalt, dwSaltLen, dwIterationCount, dwKeySizeInBits, pIv, dwIvLen, pPassword, dwPWLenIn, pDecData, dwDecLen);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Same shape as cryptPBDecrypt; dwEncLen likewise travels only one way.
     */
    public void cryptPBEncrypt(byte[] pData, int dwDataLen, byte[] pSalt, int dwSaltLen, int dwIterationCount, int dwKeySizeInBits, byte[] pIv, int dwIvLen, byte[] pPassword, int[] dwPWLenIn, byte[] pEncData, int dwEncLen) throws SecEngineException {
        
		try {
			Log.i(TAG, "cryptPBEncrypt Method");
			SecurityEngine.getInstance().CryptPBEncrypt(pData, dwDataLen, pSalt, dwSaltLen, dwIterationCount, dwKeySizeInBits, pIv, dwIvLen, pPassword, dwPWLenIn, pEncData, dwEncLen);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Paths are handed to the engine; this class opens and writes no files itself.
     */
    public void encryptP7File(String pszInputfile, String pszOutputfile, String pCert) throws SecEngineException {
        
		try {
			Log.i(TAG, "encryptP7File Method");
			SecurityEngine.getInstance().EncryptP7File(pszInputfile, pszOutputfile, pCert);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Decrypt side takes no certificate, only the input and output paths.
     */
    public void decryptP7File(String pszInputfile, String pszOutputfile) throws SecEngineException {
        
		try {
			Log.i(TAG, "decryptP7File Method");
			SecurityEngine.getInstance().DecryptP7File(pszInputfile, pszOutputfile);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * p7cmd sits between the two paths here, unlike the mail-file methods where it follows the
     * input path or the output path.
     */
    public void signFile(String pszInputfile, int p7cmd, String pszSignfile) throws SecEngineException {
        
		try {
			Log.i(TAG, "signFile Method");
			SecurityEngine.getInstance().SignFile(pszInputfile, p7cmd, pszSignfile);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Same argument shape as encryptP7Data, with caller-allocated output and a one-element size
     * holder.
     */
    public void exchangeDigitEnvelopeP7Data(String pCert, byte[] pData, int pDataSize, byte[] pOutData, int[] pOutDataSize) throws SecEngineException {
        
		try {
			Log.i(TAG, "exchangeDigitEnvelopeP7Data Method");
			SecurityEngine.getInstance().ExchangeDigitEnvelopeP7Data(pCert, pData, pDataSize, pOutData, pOutDataSize);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * pszSignerInfoOut is a String and cannot be filled by the callee, so the signer information
     * reaches the caller through the return value.
     */
    public String verifySignFile(String pszInputfile, String pszInSignfile, String pszSignerInfoOut) throws SecEngineException {
        
		try {
			Log.i(TAG, "verifySignFile Method");
			return SecurityEngine.getInstance().VerifySignFile(pszInputfile, pszInSignfile, pszSignerInfoOut);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Path-based counterpart of getStringRecpList; the engine's string is returned as is.
     */
    public String getFileRecpList(String pszInputfile) throws SecEngineException {
        
		try {
			Log.i(TAG, "getFileRecpList Method");
			return SecurityEngine.getInstance().GetFileRecpList(pszInputfile);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Void result; success is signalled only by returning without an exception.
     */
    public void encryptSignFile(String pszInputfile, String pszOutputfile, String pCert) throws SecEngineException {
        
		try {
			Log.i(TAG, "encryptSignFile Method");
			SecurityEngine.getInstance().EncryptSignFile(pszInputfile, pszOutputfile, pCert);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * The returned string comes straight from the engine; the decrypted content goes to
     * pszOutputfile.
     */
    public String decryptVerifyFile(String pszInputfile, String pszOutputfile) throws SecEngineException {
        
		try {
			Log.i(TAG, "decryptVerifyFile Method");
			return SecurityEngine.getInstance().DecryptVerifyFile(pszInputfile, pszOutputfile);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
	
    /**
     * Reads from an in-memory buffer of cbData bytes and writes the result to a file path.
     */
    public void p7CryptEncryptFile(int p7cmd, byte[] pData, int cbData, String pCert, String pszOutputfile) throws SecEngineException {
        
		try {
			Log.i(TAG, "p7CryptEncryptFile Method");
			SecurityEngine.getInstance().P7CryptEncryptFile(p7cmd, pData, cbData, pCert, pszOutputfile);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
    
    /**
     * Forwards both an in-memory buffer and an input file path, together with the output path.
     */
    public void p7CryptDecryptFile(byte[] pCData, int cbCData, String pszInputfile, String pszOutputfile) throws SecEngineException {
        
        try {
            Log.i(TAG, "p7CryptDecryptFile Method");
            SecurityEngine.getInstance().P7CryptDecryptFile(pCData, cbCData, pszInputfile, pszOutputfile);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
    
    /**
     * Void check: a file that passes returns normally, and one that fails surfaces only as
     * SecEngineException with the engine's status.
     */
    public void p7CheckFile(String pszInputfile) throws SecEngineException {
        
        try {
            Log.i(TAG, "p7CheckFile Method");
            SecurityEngine.getInstance().P7CheckFile(pszInputfile);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
    
    /**
     * The argument order, input path then p7cmd then output path then certificate, is forwarded
     * exactly and must match the engine's order.
     */
    public void encryptSignMailFile(String pszInputfile, int p7cmd, String pszOutputfile, String pCert) throws SecEngineException {
        
        try {
            Log.i(TAG, "encryptSignMailFile Method");
            SecurityEngine.getInstance().EncryptSignMailFile(pszInputfile, p7cmd, pszOutputfile, pCert);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
    
    /**
     * Returns the engine string; decryptSignMailFileEx is the same call with an extra
     * out-parameter.
     */
    public String decryptSignMailFile(String pszInputfile, String pszOutputfile) throws SecEngineException {
        
        try {
            Log.i(TAG, "decryptSignMailFile Method");
            return SecurityEngine.getInstance().DecryptSignMailFile(pszInputfile, pszOutputfile);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
    
    /**
     * nSignedType is a one-element array so the engine can report a value back alongside the
     * returned string.
     */
    public String decryptSignMailFileEx(String pszInputfile, String pszOutputfile,int[] nSignedType) throws SecEngineException {
        
        try {
            Log.i(TAG, "decryptSignMailFileEx Method");
            return SecurityEngine.getInstance().DecryptSignMailFileEx(pszInputfile, pszOutputfile,nSignedType);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
	
    /**
     * Here p7cmd follows the output path, not the input path as in encryptSignMailFile, and signer
     * and recipients are passed as separate strings.
     */
    public void encryptSignMailFileEx(String pInputfile, String pOutputfile, int p7cmd, String pSignerInfo, String pRecp) throws SecEngineException {
        
		try {
			Log.i(TAG, "encryptSignMailFileEx Method");
			SecurityEngine.getInstance().EncryptSignMailFileEx(pInputfile, pOutputfile, p7cmd, pSignerInfo, pRecp);
		}
		catch (SecurityEngineException ex) {
			throw new SecEngineException(ex.getStatus());
		}
	}
    
    /**
     * No sizing pass: the engine returns the hash array itself, and it is handed back unchanged.
     */
    public byte[] GenHashData(byte[] pData, int pDataSize) throws SecEngineException {
        
        try {
            Log.i(TAG, "GenHashData Method");
            return SecurityEngine.getInstance().GenHashData(pData, pDataSize);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }

    /**
     * Always passes null and 0 as the engine's third and fourth arguments, so callers cannot
     * supply that pair. pOffsetNum and pOutSize are forwarded as given.
     */
    public byte[] cryptFpeEncrypt(byte[] pData, int pDataSize, byte[] pKey, int pKeySize,int pOffsetNum,int pOutSize) throws SecEngineException {

        try {
            Log.i(TAG, "cryptFpeEncrypt Method");
            return SecurityEngine.getInstance().CryptFpeEncrypt(pData, pDataSize, null,0, pKey, pKeySize,pOffsetNum,pOutSize);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }

    /**
     * Same fixed null and 0 pair as cryptFpeEncrypt, keeping the two calls symmetric.
     */
    public byte[] cryptFpeDecrypt(byte[] pData, int pDataSize, byte[] pKey, int pKeySize,int pOffsetNum,int pOutSize) throws SecEngineException {

        try {
            Log.i(TAG, "cryptFpeDecrypt Method");
            return SecurityEngine.getInstance().CryptFpeDecrypt(pData, pDataSize, null,0, pKey, pKeySize,pOffsetNum,pOutSize);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
    
    /**
     * Returns the engine's int result unchanged; dwContext is a long that this class neither
     * creates nor checks.
     */
    public int cryptVerifySignDataGeneric(long dwContext, byte[] pData, int pDataSize, byte[] pCDataSigned, int pCDataSignedSize, int flag) throws SecEngineException {
        
        try {
            Log.i(TAG, "GenHashData Method");
            return SecurityEngine.getInstance().CryptVerifySignDataGeneric(dwContext, pData, pDataSize, pCDataSigned, pCDataSignedSize, flag);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
    
    /**
     * Caller-sized export keyed by dwContext instead of a name; output buffer and size holder are
     * forwarded as given, without the two-call sizing used by cryptExportData.
     */
    public void cryptExportDataGeneric(long dwContext, byte[] pInData, int pInDataSize, byte[] pOutData, int[] pOutDataSize) throws SecEngineException {
        
        try {
            Log.i(TAG, "GenHashData Method");
            SecurityEngine.getInstance().CryptExportDataGeneric(dwContext, pInData, pInDataSize, pOutData, pOutDataSize);
        }
        catch (SecurityEngineException ex) {
            throw new SecEngineException(ex.getStatus());
        }
    }
	
}
