/*
 * Wraps a shared security engine for peer-to-peer use: it picks the binder server, asks the engine
 * to probe the NAT type, opens and closes a single tunnel, and fetches a friend list. getInstance
 * must succeed first, because it is the only place that fills the static engine reference that
 * every other method calls through. createTunnel keeps the handle it receives in m_LastConnection,
 * and closeTunnel later closes whatever handle is stored there. Engine failures are logged and
 * rethrown as SecEngineException1 carrying the engine's status code.
 */
package com.velrolor;

import android.util.Log;

import com.velrolor.api.NtlsBrokenCallBack1;
import com.velrolor.api.SecEngineException1;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** * NTLS类 * */
public class NtlsForP2P {

    /**
     * Static engine reference, assigned only inside getInstance when the instance is first
     * created; it stays null until then.
     */
    private static SecurityEngine1 mSecurityEngine1;

    private static NtlsForP2P ntlsForP2P = null;

    /**
     * Handle of the most recent tunnel that createTunnel accepted; it is 0 until one succeeds.
     * Each new tunnel overwrites it, so only one handle is tracked at a time.
     */
    private long m_LastConnection = 0;

    private static String TAG = "NtlsForSmart_Method";

    /**
     * Only stored and handed back by the getter here; nothing in this class invokes it.
     */
    private NtlsBrokenCallBack1 mNtlsBrokenCallBack;

    /**
     * Override for the binder host; while it is null, checkNatType falls back to the default
     * address and port.
     */
    private String newBinderAddress;

    /**
     * Used only when newBinderAddress is non-null. If only the address was set, this keeps the int
     * default of 0, and checkNatType sends port 0.
     */
    private int newBinderPort;

    private static String defaultBinderAddress = "203.0.113.10";

    private static int defaultBinderPort = 23;
    

    /**
     * Lazy singleton with double-checked creation. The engine is fetched inside the same lock. If
     * fetching it fails, -3007 is thrown and no instance is stored, so a later call tries the
     * engine again.
     */
    public static NtlsForP2P getInstance() throws SecEngineException1 {
        if (ntlsForP2P == null) {
            synchronized (NtlsForP2P.class) {
                if (ntlsForP2P == null) {
                    try {
                        mSecurityEngine1 = SecurityEngine1.getInstance();
                    } catch (SecurityEngineException1 e) {
                        throw new SecEngineException1(-3007);
                    }
                    ntlsForP2P = new NtlsForP2P();
                }
            }
        }
        return ntlsForP2P;
    }



    // 设置绑定服务端端口
    public void setBinderPort(int port) {
        newBinderPort = port;
    }

    // 设置绑定服务端ip
    public void setBinderAddress(String ip) {
        newBinderAddress = ip;
    }


    /** * NTLS句柄。* **/
    public long getLastConnection() {
        return m_LastConnection;
    }

    /** * 设置连接断开回调函数 * @param mNtlsBrokenCallBack*/
    public void setNtlsBrokenCallBack(NtlsBrokenCallBack1 mNtlsBrokenCallBack) {
        this.mNtlsBrokenCallBack = mNtlsBrokenCallBack;
    }

    /** * 获取连接断开回调函数 */
    public NtlsBrokenCallBack1 getNtlsBrokenCallBack() {
        return this.mNtlsBrokenCallBack;
    }

	//此处定义了错误_stun 包的错误码
	private final int MyEngine_ERR_COMMONSTUN_PIPING							=	-4501	;//无有效通道forp2p
	private final int MyEngine_ERR_COMMONSTUN_ENCRYPTDATAREQ					=	-4502	;//密钥协商失败forp2p
	private final int MyEngine_ERR_COMMONSTUN_ENCRYPTDATARES					=	-4503	;//代理协商密钥失败forp2p
	private final int MyEngine_ERR_COMMONSTUN_RECVPORTFROMPEER					=	-4504	;//接收对端PORT_列表失败forp2p
	private final int MyEngine_ERR_COMMONSTUN_SENDPORTTOPEER					=	-4505	;//发送本地PORT_列表失败forp2p
	private final int MyEngine_ERR_COMMONSTUN_CREINTERFACE						=	-4506	;//创建UDP套接口失败forp2p
	
    /**
     * 打洞获取NAT类型
     */
    public int checkNatType() throws SecEngineException1 {
        try {
            // Whichever host is chosen is resolved to a numeric address before being handed to
            // engine attribute 13, with the port going to attribute 14; a resolution failure
            // becomes status -5505.
            if (newBinderAddress != null) {
                mSecurityEngine1.SetEngineStringAttribute(13,
                        getHostByName(newBinderAddress));
                mSecurityEngine1.SetEngineIntegerAttribute(14, newBinderPort);
            } else {
                mSecurityEngine1.SetEngineStringAttribute(13,
                        getHostByName(defaultBinderAddress));
                mSecurityEngine1.SetEngineIntegerAttribute(14, defaultBinderPort);
            }
        } catch (UnknownHostException e) {
            e.getStackTrace();
            SecEngineException1 e1 = new SecEngineException1(-5505);
            Log.e(TAG, "checkNatType", e1);
            throw e1;
        } catch (SecurityEngineException1 e) {
            e.getStackTrace();
            SecEngineException1 e1 = new SecEngineException1(e.getStatus());
            Log.e(TAG, "checkNatType", e1);
            throw e1;
        }
        try {
            int type = mSecurityEngine1.CheckProbeNatType();
            Log.d(TAG, "checkNatType point is [" + type + "]");
            // STUN包的错误码作为异常抛出
      if((type==MyEngine_ERR_COMMONSTUN_PIPING)||(type==MyEngine_ERR_COMMONSTUN_ENCRYPTDATAREQ)||
    		  (type==MyEngine_ERR_COMMONSTUN_ENCRYPTDATARES)||(type==MyEngine_ERR_COMMONSTUN_RECVPORTFROMPEER)||
    		  (type==MyEngine_ERR_COMMONSTUN_SENDPORTTOPEER)||(type==MyEngine_ERR_COMMONSTUN_CREINTERFACE))
      {
    	  throw new SecEngineException1(type);
      }
            return type;// 返回NAT类型
        } catch (SecurityEngineException1 e) {
            int error = e.getStatus();
            SecEngineException1 exception = new SecEngineException1(error);
            Log.e(TAG, "checkNatType...", exception);
            throw exception;
        }
    }

    /**
     * 创建TUNNEL链路
     * ipPort为p2p对端ip和端口
     */
    public void createTunnel(String ipPort) throws SecEngineException1 {
        try {
            long handle = mSecurityEngine1.CreateTunnel(ipPort);
            // A result strictly between -30000 and 0 is treated as failure and reported as -3002,
            // leaving the previous handle untouched. Zero, positive results and values at or below
            // -30000 are stored as the new handle.
            if (handle < 0 && handle >-30000) {
                SecEngineException1 e = new SecEngineException1(-3002);
                Log.e(TAG, "createTunnel", e);
                throw e;
            }
            m_LastConnection = handle;
        } catch (SecurityEngineException1 e) {
            int error = e.getStatus();
            SecEngineException1 exception = new SecEngineException1(error);
            Log.e(TAG, "createTunnel", exception);
            throw exception;
        }
        Log.d(TAG, "createTunnel handle is [" + m_LastConnection + "]");
    }

    /** * 断开TUNNEL链路 */
    public void closeTunnel() throws SecEngineException1 {
        try {
            // Closes the handle stored by the last successful createTunnel, or 0 if none
            // succeeded. The field is not cleared afterwards, so getLastConnection still returns
            // the closed handle.
            mSecurityEngine1.CloseTunnel(m_LastConnection);
            Log.d(TAG, "closeTunnel...");
        } catch (SecurityEngineException1 e) {
            int error = e.getStatus();
            SecEngineException1 exception = new SecEngineException1(error);
            Log.e(TAG, "closeTunnel", exception);
            throw exception;
        }
    }

    /**
     * 查找好友
     * @param type
     */
    public String findFriendList(int type) throws SecEngineException1 {
        // A 65535-byte output buffer; outLen starts as its capacity, and the string below is built
        // from the first outLen[0] bytes after the call.
        byte[] out = new byte[65535];
        int[] outLen = new int[]{out.length};
        try {
            // Maps the caller's type to the engine's query code: 0 sends 1, 1 sends 2, and any
            // other value, such as 7 or -1, sends 3.
            if (type == 0) {
                mSecurityEngine1.FindFriendListEx2(1, "", out, outLen);
            } else if (type == 1) {
                mSecurityEngine1.FindFriendListEx2(2, "", out, outLen);
            } else {
                mSecurityEngine1.FindFriendListEx2(3, "", out, outLen);
            }
        } catch (SecurityEngineException1 e) {
            throw new SecEngineException1(e.getStatus());
        }
        String strUtf8 = null;
        try {
            strUtf8 = new String(out, 0, outLen[0], "UTF8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // did, it would decode the whole 65535-byte buffer as gb2312, and null is returned if
            // that charset is also unavailable.
            try {
                strUtf8 = new String(out, "gb2312");
            } catch (UnsupportedEncodingException e1) {
                e1.getStackTrace();
            }
        }
        return strUtf8;

    }

	/**
	 * Resolves a host name through InetAddress; a literal IPv4 or IPv6 address comes back in
	 * numeric form. An unresolvable name throws UnknownHostException, which checkNatType maps to
	 * -5505.
	 */
	private String getHostByName(String myAddress) throws UnknownHostException {
		String ip = null;
		InetAddress ia = null;
		ia = InetAddress.getByName(myAddress);
		ip = ia.getHostAddress();
		return ip;
	}
}
