/*
 * Holds one lazily created, shared list of error entries parsed by SAXErrorService and answers
 * Chinese or English descriptions for a numeric status code. init must be called before any lookup
 * can find an entry; until then, or after a failed parse, both lookups return an empty string.
 */
package com.velrolor;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SecurityEngineExceptionData {

	private static SecurityEngineExceptionData mSecurityEngineExceptionData;
	
	private List<ErrorMsg> errorMsgs;
	
	private SecurityEngineExceptionData(){}
	
	public static SecurityEngineExceptionData getInstance(){
		
		if (mSecurityEngineExceptionData == null) {
			
			synchronized (SecurityEngineExceptionData.class) {
				
				if (mSecurityEngineExceptionData == null) {
					
					mSecurityEngineExceptionData = new SecurityEngineExceptionData();
				}
			}
		}
		
		return mSecurityEngineExceptionData;
	}
	
	
	/**
	 * Parse failures are only printed, so a failed call leaves errorMsgs as it was: null on first
	 * use, or the list loaded by an earlier call.
	 */
	public void init(InputStream ip){
		
		try {
			errorMsgs = SAXErrorService.getErrors(ip);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	
	public String getChineseDesc(int status){
		
		if (errorMsgs != null) {
			for (int i = 0; i < errorMsgs.size(); i++) {
				
				// Matching uses exact string equality on the decimal form, so -2001 only matches a
				// code stored exactly as "-2001"; the first matching entry wins.
				if (String.valueOf(status).equals(errorMsgs.get(i).getErrorCode())) {
					
					return errorMsgs.get(i).getErrorChinese();
				}
				
			}
			
		}
		
		return "";
	}
	
	public String getEnglisDesc(int status){
		
		if (errorMsgs != null) {
			for (int i = 0; i < errorMsgs.size(); i++) {
				
				if (String.valueOf(status).equals(errorMsgs.get(i).getErrorCode())) {
					
					return errorMsgs.get(i).getErrorEnglish();
				}
				
			}
			
		}
		
		return "";
	}

}
