/*
 * Keeps its own lazily created error list, separate from SecurityEngineExceptionData, and offers
 * only the Chinese lookup. SecurityEngineException1 consults it for codes its own chain does not
 * cover, so init must run first for those codes to be found.
 */
package com.velrolor;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SecurityEngineExceptionData1 {

	private static SecurityEngineExceptionData1 mSecurityEngineExceptionData1;
	
	private List<ErrorMsg> errorMsgs;
	
	private SecurityEngineExceptionData1(){}
	
	public static SecurityEngineExceptionData1 getInstance(){
		
		if (mSecurityEngineExceptionData1 == null) {
			
			synchronized (SecurityEngineExceptionData1.class) {
				
				if (mSecurityEngineExceptionData1 == null) {
					
					mSecurityEngineExceptionData1 = new SecurityEngineExceptionData1();
				}
			}
		}
		
		return mSecurityEngineExceptionData1;
	}
	
	
	/**
	 * A failed parse is only printed and keeps the previous list, which is null if nothing was
	 * loaded before.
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
				
				// Linear scan comparing String.valueOf(status) with each stored code; returns the
				// first match, otherwise the empty string.
				if (String.valueOf(status).equals(errorMsgs.get(i).getErrorCode())) {
					
					return errorMsgs.get(i).getErrorChinese();
				}
				
			}
			
		}
		
		return "";
	}
}
