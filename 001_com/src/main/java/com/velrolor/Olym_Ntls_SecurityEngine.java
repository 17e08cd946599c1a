/*
 * Connects an Android device to an NTLS server through the SecurityEngine singleton and routes
 * traffic over a TUN interface built with a VpnService. The public connect methods record a
 * connection mode in ConnectType and save credentials. createNtlsByTun then gets VPN consent,
 * either from prepare directly or through NtlsVpnActivity, polling two shared volatile flags once
 * a second. After consent, createToVpn tears down any earlier connection and ConnectNTLSServerEx
 * opens a new one, keeping its handle in m_LastConnection. establishTunDevice reads that
 * connection's virtual IP and route list, builds the interface and hands its file descriptor to
 * the engine. Route policy, device reporting and disconnect all work on the stored handle.
 */
package com.velrolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.velrolor.api.NtlsBrokenCallBack;
import com.velrolor.api.NtlsVpnService;
import com.velrolor.api.SecEngineException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * A process-wide singleton. Only the two permission flags are volatile; every other field is plain
 * and is written by whichever thread calls the connect methods.
 */
public class Olym_Ntls_SecurityEngine {
	public static String TAG = "Olym_Ntls_SecurityEngine";

	private ParcelFileDescriptor descriptor = null;
	private VpnService.Builder mBuilder = null;
	private NtlsVpnService mVpnService;
	/**
	 * Set true when VPN consent exists, either because prepare returned null or because
	 * NtlsVpnActivity reported approval. The polling loop in createNtlsByTun reads it.
	 */
	private volatile boolean isUserPemission = false;
	/**
	 * True while createNtlsByTun waits. The loop clears it on consent, and NtlsVpnActivity clears
	 * it on refusal, which ends the wait with -3001.
	 */
	private volatile boolean NtlsVpnActivityAlive = false;
	/**
	 * Package names passed to the VPN builder, as disallowed apps when RouterBlackListType is true
	 * and as allowed apps otherwise. addAppToNtls replaces the whole list.
	 */
	private ArrayList<String> packageFilterList = new ArrayList<String>();
	private NtlsBrokenCallBack ntlsBrokenCallBack;
	/**
	 * Picks the branch in ConnectNTLSServerEx: 1 SRP, 2 signature, 3 signature with authInfo, 4
	 * proxy forwarding over SRP. 0 or any other value takes the default engine call.
	 * disConnectNtlsServer resets it to 0.
	 */
	private int ConnectType = 0;
	/**
	 * current_account through current_protocol are saved by the connect methods. The later
	 * ConnectNTLSServerEx call, made only after VPN consent, reads them back.
	 */
	private String current_account = null;
	private String current_password = null;
	private int current_alg = 0;
	private boolean current_compress = false;
	private int current_protocol = 0;
	/**
	 * 0 means no connection. The value is narrowed to int when tunnel attributes are read, and it
	 * is passed to each per-connection engine call.
	 */
	private long m_LastConnection;//连接句柄
	/**
	 * JSON auth body, read only by the ConnectType 3 branch.
	 */
	private String authInfo = null;
	/**
	 * Routes last added to the TUN builder. establishTunDevice rebuilds it, and getLocalRouter
	 * prints it.
	 */
	private ArrayList<RouterObj> currentRouterArray;
	private boolean RouterBlackListType = false;

	private ProxytransferCallback proxytransferCallback;
	private TwoFactorCallback twoFactorCallback;
	private DNSCallback dnsCallback;
	/**
	 * DNS servers for the tunnel. When the list is empty, establishTunDevice adds a fixed default
	 * server instead.
	 */
	private ArrayList<String> dnsArrayList = new ArrayList<String>();

	private static volatile Olym_Ntls_SecurityEngine ntlsSecurityEngine = null;
	
	private Olym_Ntls_SecurityEngine() {}

	/**
	 * Double-checked locking. Because the field is volatile, the locked second null check sees an
	 * instance published by another thread, so only one instance is ever created.
	 */
	public static Olym_Ntls_SecurityEngine getInstance() {
        if (ntlsSecurityEngine == null) {
            synchronized (Olym_Ntls_SecurityEngine.class) {
                if (ntlsSecurityEngine == null) {
                    ntlsSecurityEngine = new Olym_Ntls_SecurityEngine();
                }
            }
        }
        return ntlsSecurityEngine;
    }
	
	
	/**
	 * NTLS断线重连的回调接口
	 */
	public NtlsBrokenCallBack getNtlsBrokenCallBack() {
		return ntlsBrokenCallBack;
	}

	/**
	 * NTLS断线重连的回调接口
	 */
	public void setNtlsBrokenCallBack(NtlsBrokenCallBack ntlsBrokenCallBack) {
		this.ntlsBrokenCallBack = ntlsBrokenCallBack;
	}

	
	private boolean isUserPemission() {
		return isUserPemission;
	}

	private void setUserPemission(boolean isUserPemission) {
		this.isUserPemission = isUserPemission;
	}

	private boolean isNtlsVpnActivityAlive() {
		return NtlsVpnActivityAlive;
	}

	private void setNtlsVpnActivityAlive(boolean ntlsVpnActivityAlive) {
		NtlsVpnActivityAlive = ntlsVpnActivityAlive;
	}
	
	/**
	 * 获取当前路由表
	 * @return currentRouterArray
	 */
	private ArrayList<RouterObj> getCurrentRouterArray() {
		return currentRouterArray;
	}
	
	/**
	 * 连接NTLS服务器
	 * @param ntls_server  --The IP address of the NTLS server（IP地址）
	 * @param ntls_port    --The port of the NTLS server（端口）
	 * @param signCert     --签名证书
	 * @param cipherSuite  --密码套件
	 * @param usezip       --压缩
	 * @param virtualip    --虚拟IP
	 * @param autofill     --是否需要自动填充
	 * @throws SecEngineException
	 */
	public void ConnectNTLSServerEx(String ntls_server, int ntls_port,String signCert,int cipherSuite,
									boolean usezip,String virtualip, int autofill) throws SecEngineException{
		try {
			Log.i(TAG, "ConnectNTLSServerEx Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Branch on the mode saved by the public connect method. Each branch stores the
			// engine's returned handle in m_LastConnection.
			if (ConnectType == 1) {
				//SRP连接
				m_LastConnection = connect2ServerSRP5Ex(ntls_server, ntls_port, current_account, current_password,current_alg, current_compress, autofill);
			}else if(ConnectType == 2){//数字签名
				// Signature mode passes an empty auth string as the last argument. Mode 3 below
				// makes the same call with authInfo in that place.
				m_LastConnection =securityEngine.ConnectNTLSServerEx5(securityEngine.m_proxyHandle,ntls_server, ntls_port,signCert,295715712,cipherSuite,
															usezip,virtualip,autofill,"",0,-1,1,"",-1,"");
			}else if(ConnectType == 3)
			{
				m_LastConnection =securityEngine.ConnectNTLSServerEx5(securityEngine.m_proxyHandle,ntls_server, ntls_port,signCert,295715712,cipherSuite,
													   usezip,virtualip,autofill,"",0,-1,1,"",-1,authInfo);
			}
			else if (ConnectType == 4) {//代理转发
				// The eight-argument overload passes type 2 together with the saved
				// current_protocol.
				m_LastConnection = connect2ServerSRP5Ex(ntls_server, ntls_port, current_account, current_password,2, current_alg, current_compress, current_protocol);
			}			
			else {
				// Default path for ConnectType 0 or any unhandled value. All caller arguments go
				// straight to the engine.
				m_LastConnection  = securityEngine.ConnectNTLSServerEx(securityEngine.m_proxyHandle, ntls_server, ntls_port, signCert,cipherSuite, usezip,virtualip, autofill);
			} 
			// A handle from -29999 up to 0 counts as failure and becomes -3002. Values of -30000
			// or lower, and positive values, are kept. For example, a return of 0 throws, while
			// 12345 is stored.
			if (m_LastConnection > -30000L && m_LastConnection <= 0L) {
				throw new SecEngineException(-3002);
			}
		} catch (SecurityEngineException e) {
			// Engine failures are rethrown as the public SecEngineException with the same status
			// code.
			throw new SecEngineException(e.getStatus());
		}
	}

	/**
	 * 自动创建Vpn连接(jar包版)
	 * @param context
	 * @param NtlsServer_IP --The IP address of the NTLS server（IP地址）
	 * @param NtlsServer_Port --The port of the NTLS server（端口）
	 * @throws SecEngineException
	 */
	public void createNtlsByTun(Context context, String NtlsServer_IP, int NtlsServer_Port) throws SecEngineException {
		// Clear consent left over from an earlier attempt before asking again.
		setUserPemission(false);
		// A null result from prepare means consent already exists. Otherwise the helper activity
		// asks the user. FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
		if(NtlsVpnService.prepare(context) == null){
			setUserPemission(true);
		}else{
			Intent it = new Intent(context, NtlsVpnActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
		setNtlsVpnActivityAlive(true);
		// Blocks the calling thread, checking once a second, until consent arrives or
		// NtlsVpnActivity clears the alive flag on refusal.
		while (isNtlsVpnActivityAlive()) { //wait for user choose.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt is only printed, and the loop keeps waiting.
				e.printStackTrace();
			}
			if(isUserPemission()){
				setNtlsVpnActivityAlive(false);
				// Starts the service, then creates a separate NtlsVpnService object with new.
				// createToVpn builds its Builder from that object.
				context.startService(new Intent(context,NtlsVpnService.class));
				mVpnService = new NtlsVpnService();
				if(mVpnService != null){//连接Ntls
					createToVpn("", NtlsServer_IP, NtlsServer_Port);
					return;
				}
			}
		}
		// Reached only after the alive flag is cleared without consent, which happens on refusal.
		throw new SecEngineException(-3001);
	}

	/**
	 * 自动创建Vpn连接(source版)
	 * @param context
	 * @param NtlsServer_IP --The IP address of the NTLS server（IP地址）
	 * @param NtlsServer_Port --The port of the NTLS server（端口）
	 * @param GmCipherSuite --密码套件
	 * @param NtlsCondression --是否支持压缩
	 * @param GmAuthAlg	--认证算法
	 * @param VpnPackageName	--包名（放行或屏蔽）
	 * @throws SecEngineException
	 */
	public void createNtlsByTun(Context context, String NtlsServer_IP, int NtlsServer_Port,String VpnPackageName,String Sign_authInfo,
							int GmCipherSuite, boolean NtlsCondression, int GmAuthAlg) throws SecEngineException{

		setUserPemission(false);
		if(NtlsVpnService.prepare(context) == null){
			setUserPemission(true);
		}else{
			//自建系统模拟用户授权界面
			Intent it = new Intent(context, NtlsVpnActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
		setNtlsVpnActivityAlive(true);
		//循环等待用户授权
		while (isNtlsVpnActivityAlive()) { //wait for user choose.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(isUserPemission()){
				setNtlsVpnActivityAlive(false);
				//启动Service
				context.startService(new Intent(context,NtlsVpnService.class));
				mVpnService = new NtlsVpnService();//实例化VPNService对象
				if(mVpnService != null){
					// Same flow as the short overload, except that Sign_authInfo fills
					// createToVpn's signCert argument and GmAuthAlg fills its autofill argument.
					createToVpn(VpnPackageName, NtlsServer_IP, NtlsServer_Port,Sign_authInfo,GmCipherSuite, NtlsCondression, GmAuthAlg);
					return;
				}
			}
		}
		throw new SecEngineException(-3001);
	}

	/**
	 * 不创建Vpn,直接连接NLTS
	 * @param NtlsPackageName	--包名（放行或屏蔽）
	 * @param GmCipherSuite --密码套件
	 * @param NtlsCondression --是否支持压缩
	 * @param GmAuthAlg	--认证算法
	 * @param ntlsServer --The IP address of the NTLS server（IP地址）
	 * @param ntlsPort --The port of the NTLS server（端口）
	 * @throws SecEngineException
	 */
	public void connectNtlsServerEx(String NtlsPackageName, String ntlsServer, int ntlsPort,int GmCipherSuite,
                                    boolean NtlsCondression, int GmAuthAlg)throws SecEngineException {
		try {
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Connects without consent or a TUN device. The returned handle is discarded, so
			// m_LastConnection and ConnectType stay unchanged.
			securityEngine.ConnectNTLSServerEx(securityEngine.m_proxyHandle, ntlsServer, ntlsPort, null, GmCipherSuite, NtlsCondression,NtlsPackageName, GmAuthAlg);
		}catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}

	/**
	 * 连接NTLS服务器（使用SRP5认证）
	 * @param context
	 * @param account
	 * @param password
	 * @param NtlsServer_IP --The IP address of the NTLS server（IP地址）
	 * @param NtlsServer_Port --The port of the NTLS server（端口）
	 * @param GmCipherSuite --密码套件
	 * @param NtlsCondression --是否支持压缩
	 * @throws SecEngineException
	 */
	public void connectNTLSServerWithSRP5Ex(Context context, String account, String password,
                                            String NtlsServer_IP, int NtlsServer_Port,
											int GmCipherSuite, boolean NtlsCondression) throws SecEngineException {
		// Only stores the SRP settings. The connection itself is made after VPN consent, by
		// ConnectNTLSServerEx in mode 1.
		ConnectType = 1;
		current_account = account;
		current_password = password;
		current_alg = GmCipherSuite;
		current_compress = NtlsCondression;
		createNtlsByTun(context, NtlsServer_IP, NtlsServer_Port);
	}
	
	/**
	 * 代理转届连接
	 * @param context
	 * @param NtlsServer_IP --The IP address of the NTLS server（IP地址）
	 * @param NtlsServer_Port --The port of the NTLS server（端口）
	 * @param Code --用户名
	 * @param password --密码
	 * @param GmCipherSuite --密码套件
	 * @param NtlsCondression --是否支持压缩
	 * @param protocol
	 * @throws SecEngineException
	 */
	public void connectTunNTLSServerWithSRP5(Context context, String NtlsServer_IP, int NtlsServer_Port, String Code,
                                             String password, int GmCipherSuite, boolean NtlsCondression, int protocol) throws SecEngineException {
		// In mode 4, createToVpn returns right after connecting and builds no TUN device.
		ConnectType = 4;
		current_account = Code;
		current_password = password;
		current_alg = GmCipherSuite;
		current_compress = NtlsCondression;
		current_protocol = protocol;
		createNtlsByTun(context, NtlsServer_IP, NtlsServer_Port);
	}

	/**
	 * 连接NTLS服务器（数字签名）
	 * @param context
	 * @param NtlsServer_IP --The IP address of the NTLS server（IP地址）
	 * @param NtlsServer_Port --The port of the NTLS server（端口）
	 * @throws SecEngineException
	 */
	public void connectNTLSServerWithUnionSign(Context context, String NtlsServer_IP, int NtlsServer_Port) throws SecEngineException {
		// Mode 2 with createToVpn's defaults: no certificate, a fixed cipher suite, no compression
		// and autofill 1.
		ConnectType = 2;
		createNtlsByTun(context, NtlsServer_IP, NtlsServer_Port);
	}

	/**
	 * 连接NTLS服务器（数字签名----Vpn版）
	 * @param context
	 * @param NtlsServer_IP --The IP address of the NTLS server（IP地址）
	 * @param NtlsServer_Port --The port of the NTLS server（端口）
	 * @param VpnPackageName	--包名（放行或屏蔽）
	 * @param GmCipherSuite --密码套件
	 * @param NtlsCondression --是否支持压缩
	 * @param GmAuthAlg	--认证算法
	 * @throws SecEngineException
	 */
	public void connectNTLSServerWithUnionSign(Context context, String NtlsServer_IP, int NtlsServer_Port,String VpnPackageName,
										String Sign_authInfo,int GmCipherSuite, boolean NtlsCondression, int GmAuthAlg) throws SecEngineException {
		ConnectType = 2;
		createNtlsByTun(context, NtlsServer_IP, NtlsServer_Port,VpnPackageName,Sign_authInfo,GmCipherSuite, NtlsCondression, GmAuthAlg);
	}

	/**
	 * 连接NTLS服务器（私有化认证）
	 * @param context
	 * @param SM9_ID --SM9_ID
	 * @param SM9_PWD --SM9_PWD
	 * @param NtlsServer_IP --The IP address of the NTLS server（IP地址）
	 * @param NtlsServer_Port --The port of the NTLS server（端口）
	 * @param GmCipherSuite --密码套件
	 * @param NtlsCondression --是否支持压缩
	 * @param authInfo --私有化认证数据
	 * @throws SecEngineException
	 */
	public void connectNTLSServerWithAuthInfo(Context context,String SM9_ID, String SM9_PWD, String NtlsServer_IP, int NtlsServer_Port,
                                              int GmCipherSuite, boolean NtlsCondression,String authInfo) throws SecEngineException {
		// Mode 3 sends authInfo in the signature call. SM9_ID and SM9_PWD are stored and also fill
		// the generated JSON when authInfo is null.
		ConnectType = 3;
		current_account = SM9_ID;
		current_password = SM9_PWD;
		current_alg = GmCipherSuite;
		current_compress = NtlsCondression;
		// A caller-supplied authInfo is stored exactly as given.
		if (authInfo != null) {
			this.authInfo = authInfo;
		}else {
			// When no authInfo is passed, a JSON body is built with authtype "nisc_sm9_auth". A
			// null password becomes "". Backslashes and double quotes in the values are escaped.
			this.authInfo = String.format("{\"authtype\":\"%s\", \"username\":\"%s\", \"userpass\":\"%s\", \"authdata\":\"%s\",\"random\":\"%s\"}","nisc_sm9_auth",jsonEscape(current_account),current_password == null ? "" : jsonEscape(current_password),"","");
		}
		createNtlsByTun(context, NtlsServer_IP, NtlsServer_Port);
	}



	/**
	 * Overload that fixes the SRP type at 0. The overload below lets the caller choose the type;
	 * mode 4 passes 2.
	 */
	public long connect2ServerSRP5Ex(String ip, int port, String strName, String strPwd,int GmCipherSuite, boolean NtlsCondression, int protocol) throws SecEngineException {
		return connect2ServerSRP5(ip, port, strName, strPwd, 0, GmCipherSuite, NtlsCondression, protocol);
	}
	
	public long connect2ServerSRP5Ex(String ip, int port, String strName, String strPwd, int type, int GmCipherSuite, boolean NtlsCondression, int protocol) throws SecEngineException {
		return connect2ServerSRP5(ip, port, strName, strPwd, type, GmCipherSuite, NtlsCondression,protocol);
	}
	
	/**
	 * Sends a fixed group parameter text, written as name/value lines, and its length to the
	 * engine's SRP call. The returned handle is not range-checked here; ConnectNTLSServerEx does
	 * that.
	 */
	private long connect2ServerSRP5(String ip, int port, String strName, String strPwd, int type, int GmCipherSuite, boolean NtlsCondression, int protocol) throws SecEngineException {
		long NTLS_RET = 0;
		try {
			Log.i(TAG, "Connect2ServerSRP5Ex Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			int groupPram_len = 0;
			String groupParamStr = "fid 4\n" +
								 "fp 82434016654578246444830763105245969129603161266935169637912592173415460324733\n" +
								 "order 82434016654578246444830763105245969129316048019845143771873730126023764135717\n" +
								 "a 0\n" +
								 "b 5\n" +
								 "ecp 4\n" +
								 "kdf 16512\n" +
								 "g [10371068904718592405283789216100605118758028153015845834803028547048992041731,48865726653847051402969947819567663350410067426146405171313825373596401854217]\n";
			// The text is plain ASCII, so length() equals its byte count.
			groupPram_len = groupParamStr.length();
			NTLS_RET = securityEngine.Connect2ServerSRP5Ex(ip, port, strName, strPwd, type, groupParamStr, groupPram_len, GmCipherSuite, NtlsCondression, protocol);
		}catch (SecurityEngineException e) {
			int code = e.getStatus();
			throw new SecEngineException(code);
		}
		return NTLS_RET;
	}
	
	public void connectNTLSServerWithSRP5(String account, String password, String NtlsServer_IP, int NtlsServer_Port,
                                          int GmCipherSuite, boolean NtlsCondression, int protocol) throws SecEngineException {
		// Connects at once, without VPN consent or a TUN device. protocol goes into the autofill
		// slot, which the mode-1 branch forwards as the SRP protocol.
		ConnectType = 1;
		current_account = account;
		current_password = password;
		current_alg = GmCipherSuite;
		current_compress = NtlsCondression;
		
		ConnectNTLSServerEx(NtlsServer_IP, NtlsServer_Port, null,GmCipherSuite, NtlsCondression, "", protocol);
	}
	
	//代理类型方式连接
	private void createToVpn(String packageName,String ntlsServer, int ntlsPort) 	throws SecEngineException {
		// Defaults for the short createNtlsByTun path: null certificate, a fixed cipher-suite
		// constant, no compression and autofill 1.
		createToVpn(packageName,ntlsServer, ntlsPort, null,-536733551, false, 1);
	}
	
	//代理类型，SRP
	private void createToVpn( String packageName,String ntlsServer, int ntlsPort, String signCert,int cipherSuite,
			boolean usezip,int autofill) throws SecEngineException {
		// Without a service object no tunnel can be built, so this reports -3001.
		if(mVpnService == null){
			SecEngineException e = new SecEngineException(-3001);
			Log.i(TAG, "createToVpn Method", e);
			throw e;
		}else{
			//重连时若已连接ntls断开连接并重置句柄
			if (m_LastConnection != 0) {
				int connectType = ConnectType;
				disConnectNtlsServer();
				ConnectType = connectType;
				m_LastConnection = 0;
			}
			//创建ntls连接对象
			ConnectNTLSServerEx(ntlsServer, ntlsPort, signCert, cipherSuite, usezip, packageName, autofill);
			// Proxy forwarding needs no TUN interface, so this mode stops here.
			if (ConnectType == 4) {
				return;
			}

			//创建到虚拟网卡
			establishTunDevice(ntlsServer);
		}
	}


	//创建通信隧道
	public void establishTunDevice(String ip) throws SecEngineException {
		// ip is the NTLS server address. Routes in its first-octet block, and a parsed route equal
		// to it, are kept out of the tunnel. Attribute 36 holds the route list text and 37 holds
		// the virtual IP with prefix, both for m_LastConnection.
		try{
			ArrayList<RouterObj> routerObjList = new ArrayList<RouterObj>();

			//创建TUN设备
			int EstablishResult = 0;//创建结果

			String AllRouteInfo = null;//路由列表
			String service_vIPWithMask = null;//vip

			//路由赋值
			SecurityEngine securityEngine = SecurityEngine.getInstance();

			//当ntls连接成功开始连接
			//通过ip来查看
			tryGetIp:{
				final int RETRY_TIMES = 20;
				// Each failed read waits 300 ms. On the sixth consecutive failure (i == 5) the
				// engine status is thrown, so at most six reads are tried.
				for (int i = 0; i < RETRY_TIMES; i++) {
					try{
						AllRouteInfo = securityEngine.GetStringGlobalStringAttributeNew(
                                36, (int)m_LastConnection);//路由信息
						service_vIPWithMask = securityEngine.GetStringGlobalStringAttributeNew(
                                37,(int)m_LastConnection);//虚拟IP
						break tryGetIp;//地址获取成功，退出循环
					}catch (SecurityEngineException err){
						if ((i + 1) < 6){//如果没有连接上，则等待一下
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}else{
							//当服务连接异常或服务强制停止服务时都会抛出异常
							SecEngineException ex  = new SecEngineException(err.getStatus());
							throw ex;
						}
					}
				}
				//地址集为空
				service_vIPWithMask  = null;
			}
			// An old interface is closed before a new one is built. If close fails, the error is
			// only printed and the field is not cleared.
			if(descriptor != null){//如果此时隧道设备还在，得先要删除掉
				try {
					descriptor.close();
					descriptor = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// mVpnService.new Builder() creates an inner Builder tied to that service object.
			mBuilder = mVpnService.new Builder();
			mBuilder.setSession("NtlsVpnService");
			if (dnsArrayList.size() > 0) {
				for (String dns : dnsArrayList) {
					mBuilder.addDnsServer(dns);
				}
			}else {
				mBuilder.addDnsServer("8.8.8.8");
			}
			// Without a virtual IP the tunnel cannot get an address, so this path ends with -3002.
			if(service_vIPWithMask != null){
				//地址格式：10.1.1.7/24
				try {
					//TUN设置网卡地址
					String ServiceVIP = service_vIPWithMask.split("/")[0];//获取VIP
					int mask = Integer.valueOf(service_vIPWithMask.split("/")[1]);
					mBuilder.addAddress(InetAddress.getByName(ServiceVIP), mask);

					ArrayList<RouterObj> parseResponse = ParseResponseStr(AllRouteInfo);

					// ParseResponseStr returns null when the route text is missing or has no CRLF.
					// That ends the build with -3004.
					if (parseResponse == null) {
						throw new SecEngineException(-3004);
					}

					//保存当前的路由表
					currentRouterArray = new ArrayList<RouterObj>();
					//此路由路段处理0的屏蔽
					for (int i = 0; i < parseResponse.size(); i++) {
						RouterObj routerObj = parseResponse.get(i);
						if (routerObj.getIp().equals("0.0.0.0")) {
							currentRouterArray = getRouterArray();
							parseResponse.remove(i);
						}
					}
					//去除路由段不在的服务器
					for (int i = 0; i < parseResponse.size(); i++) {
						RouterObj routerObj = parseResponse.get(i);

						final String str = ".";
						String route_ip = routerObj.getIp();
						String[] route_sp = route_ip.split("\\" + str);
						String route_ip_four = route_sp[0];

						int type = routerObj.getType();
						if (type == 2) {
							for (int z = 0; z < currentRouterArray.size(); z++) {
								String ip_str = currentRouterArray.get(z).getIp();
								String ip_str_four =  ip_str.split("\\" + str)[0];
								if (route_ip_four.equals(ip_str_four)) {
									currentRouterArray.remove(z);
								}
							}
						}
					}
					//排查是否有和当前网段相同的netMask
					String[] split_ip = ip.split("\\.");
					for (int i = 0; i < currentRouterArray.size(); i++) {
						String ip_i = currentRouterArray.get(i).getIp().split("\\.")[0];
						if (split_ip[0].equals(ip_i)) {
							currentRouterArray.remove(i);
						}
					}

					//ntls vpn 路由
					for (int i = 0; i < currentRouterArray.size(); i++) {
						long ip2long = ipToLong(currentRouterArray.get(i).getMask());
						String binaryStr = Long.toBinaryString(ip2long).replace("0", "");
						//计算子网掩码位数
						mBuilder.addRoute(currentRouterArray.get(i).getIp(), binaryStr.length());
					}
					//网络协议包路由路径添加
					for (int i = 0; i < parseResponse.size(); i++) {
						RouterObj routerObj = parseResponse.get(i);
						// Every parsed route other than the server's own address is added to the
						// builder and appended to currentRouterArray, so getLocalRouter shows both
						// sets.
						if (!routerObj.getIp().equals(ip)) {
							//计算子网掩码位数
							long ip2long = ipToLong(parseResponse.get(i).getMask());
							String binaryStr = Long.toBinaryString(ip2long).replace("0", "");

							mBuilder.addRoute(parseResponse.get(i).getIp(), binaryStr.length());
							currentRouterArray.add(parseResponse.get(i));
						}
					}
					// Per-app filtering needs API 21, the first level above KITKAT_WATCH; on older
					// devices the list is skipped. An unknown package name is printed and skipped.
					if(isBlackListModel()) {
						for (int i = 0; i < packageFilterList.size(); i++) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
								try {
									mBuilder.addDisallowedApplication(packageFilterList.get(i));
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					}else {
						for (int i = 0; i < packageFilterList.size(); i++) {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
								try {
									mBuilder.addAllowedApplication(packageFilterList.get(i));
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					}
					//创建到TUN虚拟网卡
					descriptor = mBuilder.establish();
					if(descriptor == null){
						throw new SecEngineException(-3005);
					}
					// The raw fd is registered with the engine as a proxy module, which reads and
					// writes tunnel packets through it.
					EstablishResult = descriptor.getFd();//获取文件描述符
					// Registration is tried up to six times, 300 ms apart. After the sixth failure
					// its status is thrown.
					for(int z=0;z<6;z++)
					{
						try
						{
							securityEngine.AddNTLSProxyModuleEx2(securityEngine.m_proxyHandle, 0, 5,
									                             "", 0, 0,
																 0, EstablishResult, "");
							break;
						}
						catch(SecurityEngineException error)//当服务连接异常或服务强制停止服务时都会抛出异常
						{
							int code = error.getStatus();
							SecEngineException ex = new SecEngineException(code);
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if(z < 5){
								continue;
							}
							throw ex;
						}
					}
				}catch (UnknownHostException e1) {
					throw new SecEngineException(-3003);
				}
			}else{
				throw new SecEngineException(-3002);
			}
		}catch (SecurityEngineException e){
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	 * 关闭NTLS服务
	 */
	public void disConnectNtlsServer() throws SecEngineException {
		// The handle is cleared before the native disconnect below, which receives the saved handle.
		long lastConnection = m_LastConnection;
		// ConnectType is reset too. A caller that reconnects must restore it, as createToVpn does.
		ConnectType = 0;
		m_LastConnection = 0;

		//关闭ntls流量
		if(descriptor != null && mVpnService != null) {
			// The TUN fd is closed and the service stopped only when both exist. A close failure
			// throws -3006 before the engine disconnect below is reached.
			try {
				descriptor.close();
			} catch (IOException e) {
				throw new SecEngineException(-3006);
			}
			mVpnService.stopSelf();
			descriptor = null;
		}

		try {
			Log.i(TAG, "DisconnectNTLSServer Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			securityEngine.DisconnectNTLSServer(securityEngine.m_proxyHandle,lastConnection);
		} catch (SecurityEngineException e) {
			int code = e.getStatus();
			SecEngineException ex = new SecEngineException(code);
			throw ex;
		}
	}
	
	/**
	 * 上传deviceId
	 * @param deviceId 设备标识
	 * @param deviceflg 当前平台
	 * @return 返回上传结果：0--成功，非0--失败，返回错误码
	 */
	public int reportDeviceId(String deviceId, int deviceflg) throws SecEngineException {
		try {
			Log.i(TAG, "reportDeviceId Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Uses the stored handle, which is 0 when no tunnel connection is open.
			int ret = securityEngine.reportDeviceId(m_LastConnection, deviceId, deviceflg);
			return ret;
		} catch (SecurityEngineException e) {
			int code = e.getStatus();
			SecEngineException ex = new SecEngineException(code);
			throw ex;
		}
	}
	
	public int proxyReportDeviceIdEx(int authType, String userId, String signValue) throws SecEngineException {
		try {
			Log.i(TAG, "proxyReportDeviceIdEx Method");
			
			// A null signValue returns 0 without calling the engine.
			if (signValue == null) return 0;

			String authtypeStr = "uim_auth";
			// authType 1 or 2 picks a signature auth name. 0 and any other value keep "uim_auth".
			switch (authType) {
				case 0:
					authtypeStr = "uim_auth";
					break;
				case 1:
					authtypeStr = "mobile_signature_auth";
					break;
				case 2:
					authtypeStr = "ipad_signature_auth";
					break;
				default:
					break;
			}


			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// authdata is "<name>:<signValue>". For example, type 1 with value S gives
			// "mobile_signature_auth:S". data.length() is sent as the length.
			String data = String.format("{\"authtype\":\"hncd_user_auth\", \"username\":\"%s\", \"userpass\":\"\", \"authdata\":\"%s\"}",userId, authtypeStr+":"+signValue);
			return securityEngine.ProxyReportDeviceIdEx(m_LastConnection , data,data.length());
		} catch (SecurityEngineException e) {
			int code = e.getStatus();
			SecEngineException ex = new SecEngineException(code);
			throw ex;
		}
	}
	
	/**
	 * 新增路由例外策略
	 * @param ip_or_httpsdomain
	 * @return 返回保存结果：0--成功，非0--失败，返回错误码
	 */
	public int addRoutePolicy(String ip_or_httpsdomain) throws SecEngineException {
		try {
			Log.i(TAG, "addRoutePolicy Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Policies apply to the current connection handle, so they need an open connection.
			int ret = securityEngine.AddRoutePolicy(ip_or_httpsdomain, m_LastConnection);
			return ret;
		} catch (SecurityEngineException e) {
			int code = e.getStatus();
			SecEngineException ex = new SecEngineException(code);
			throw ex;
		}
	}
	
	/**
	 * 删除路由例外策略
	 * @return 返回删除结果：0--成功，非0--失败，返回错误码
	 */
	public int delRoutePolicy(String ip_or_httpsdomain) throws SecEngineException {
		try {
			Log.i(TAG, "delRoutePolicy Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Takes the same string form that addRoutePolicy accepted, on the current connection
			// handle.
			return securityEngine.delRoutePolicy(ip_or_httpsdomain,m_LastConnection);
		} catch (SecurityEngineException e) {
			int code = e.getStatus();
			SecEngineException ex = new SecEngineException(code);
			throw ex;
		}
	}
	
	/**
	 * 删除所有路由例外策略
	 */
	public void clearRoute()throws SecEngineException{
		try {
			Log.i(TAG, "clearRoute Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Clears the policies attached to the current connection handle.
			securityEngine.ClearRoute(m_LastConnection);
		} catch (SecurityEngineException e) {
			int code = e.getStatus();
			SecEngineException ex = new SecEngineException(code);
			throw ex;
		}
	}
	
	/**
	 * 返回当前业务连接数
	 * @throws SecEngineException
	 */
	public int getNTLSConnectedCount() throws SecEngineException{
		try {
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Counts through the proxy handle rather than the connection handle, so it does not
			// depend on m_LastConnection.
			return securityEngine.GetNTLSConnectedCount(securityEngine.m_proxyHandle);
		} catch (SecurityEngineException e) {
			int code = e.getStatus();
			SecEngineException ex = new SecEngineException(code);
			throw ex;
		}
	}
	
	/**
	 * 加入或删除路由表
	 * 如果在路由模式下--加入路由表为放行应用,否则为屏蔽应用
	 * @param context
	 */
	public void addAppToNtls(Context context,ArrayList<String> packageList) {
		// Replaces the filter list. The change takes effect at the next establishTunDevice.
		packageFilterList.clear();
		packageFilterList.addAll(packageList);
	}
	
	/**
	 * 返回设备上当前路由表
	 * 以RouteIp;分割的列表缓存
	 * @return
	 */
	public String getLocalRouter(){
		StringBuffer ipTable = new StringBuffer();
		if(currentRouterArray != null){
			for (RouterObj ip : currentRouterArray) {
				ipTable.append(ip.toString());
			}
		}
		return ipTable.toString();
	}
	
	private static ArrayList<RouterObj> getRouterArray(){
		ArrayList<RouterObj> routerArray = new ArrayList<RouterObj>();
		for (int i = 1; i < 255; i++) {
			if (i != 127) {
				String ip_str = String.valueOf(i) + ".0.0.0";
				RouterObj routerObj = new RouterObj();
				routerObj.setIp(ip_str);
				routerObj.setMask("255.0.0.0");
				routerArray.add(routerObj);
			}
		}
		return routerArray;
	}
	
	//解析包路由返回数据  路由IP;路由掩码;起始端口;终止端口;是否屏蔽
	private ArrayList<RouterObj> ParseResponseStr(String AllRouteUrl){
		// Requires at least one CRLF, otherwise returns null. Each line is split on single spaces,
		// and fields 1, 2, 3, 4 and 6 are read as IP, mask, start port, end port and type. A line
		// with fewer than seven fields throws ArrayIndexOutOfBoundsException, which nothing here
		// catches.
		if(AllRouteUrl != null &&  AllRouteUrl.contains("\r\n")){
			ArrayList<RouterObj> list = new ArrayList<RouterObj>();
			String[] splitArray = AllRouteUrl.split("\r\n");
			for (int i = 0; i < splitArray.length; i++) {
				String[] split = splitArray[i].split(" ");
				if(split.length > 0){
					RouterObj routerObj = new RouterObj();
					String ip = split[1];
					String mask = split[2];
					String start = split[3];
					String end = split[4];
					String[] maskSplit = mask.split("\\.");
					String[] ipSplit = ip.split("\\.");
					//IP地址和子网掩码进行与运算得到网段地址
					for (int j = 0; j < ipSplit.length; j++) {
						//得到每个子段
						int ipNum = Integer.valueOf(ipSplit[j]);
						int maskNum = Integer.valueOf(maskSplit[j]);
						//将掩码为0的每个子段与IP地址进行与运算
						if(maskNum == 0){
							ipSplit[j] = String.valueOf(ipNum & maskNum);
						}
					}
					StringBuffer ipBuffer = new StringBuffer();
					for (int j = 0; j < ipSplit.length; j++) {
						ipBuffer.append(ipSplit[j]);
						// Dots follow the first three parts only, which assumes four octets.
						if(j < 3){//过了第三个“.”之后
							ipBuffer.append(".");
						}
					}
					routerObj.setIp(ipBuffer.toString());
					routerObj.setMask(mask);
					routerObj.setStartPort(start);
					routerObj.setEndPort(end);
					routerObj.setType(Integer.valueOf(split[6]));
					list.add(routerObj);
				}
			}
			return list;
		}
		return null;
	}
	
	private long ipToLong(String ip) {
		long[] ipLong = new long[4];
		int position1 = ip.indexOf(".");
		int position2 = ip.indexOf(".", position1 + 1);
		// get ip 0-255
		int position3 = ip.indexOf(".", position2 + 1);
		// get first position
		ipLong[0] = Long.parseLong(ip.substring(0, position1));
		// get second position
		ipLong[1] = Long.parseLong(ip.substring(position1 + 1, position2));
		// get third position
		ipLong[2] = Long.parseLong(ip.substring(position2 + 1, position3));
		// get fourth position
		ipLong[3] = Long.parseLong(ip.substring(position3 + 1));
		return (ipLong[0] << 24) + (ipLong[1] << 16) + (ipLong[2] << 8) + ipLong[3];
	}
	
	private String getMyPackageName(Context context){
		try {
			// Returns null when the package lookup fails.
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					0);
			return pinfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public String downloadPrvKeyByLocal(String randomness, String ExtraData, int Interval, boolean isDev) {
		// Forwards randomness, ExtraData and isDev to another engine singleton's doProxyPost.
		return Olym_MiJiuLing_SecurityEngine.getInstance().doProxyPost(randomness,ExtraData,isDev);
	}
	
	/**
	 * 生成长度传入验证码
	 * @param length
	 * @return 返回验证码
	 */
	private String getRandomString(int length) {
		// Each character first picks one of three kinds with equal chance: a digit 0 to 9, or
		// 'A'+n or 'a'+n with n from 0 to 24. length 0 gives an empty string.
		StringBuilder sb = new StringBuilder();
		Random rd = new SecureRandom();
		int temp;
		for (int i = 0; i < length; ++i) {
			switch (rd.nextInt(3)) {
				case 0:
					temp = rd.nextInt(10);
					sb.append(temp);
					break;
				case 1:
					temp = rd.nextInt(25);
					sb.append((char) ('A' + temp));
					break;
				case 2:
					temp = rd.nextInt(25);
					sb.append((char) ('a' + temp));
					break;
			}
		}
		return sb.toString();
	}
	
	private static String jsonEscape(String s) {
		// null passes through unchanged.
		if (s == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added before quotes are not doubled
		// again. Example: a"b becomes a\"b.
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private boolean isBlackListModel(){
		return RouterBlackListType;
	}

	/**
	 * 设置当前路由表的展示类型
	 * type true: 黑名单列表   false：白名单列表
	 * @param type
	 */
	public void setRouterType(boolean type){
		// Read by isBlackListModel at the next tunnel build.
		RouterBlackListType = type;
	}


	private void filterIp(String ip,long mask,String serviceIp){
		String[] ip_split = ip.split("\\.");
		String[] serviceIp_split = serviceIp.split("\\.");
		if (ip_split[1].equals("0")) {
			for (int i = 1; i <= 254; i++) {
				String newIp = ip_split[0] + "." + i + "." + ip_split[2] + "." + ip_split[3];
				String newMaskStr = getNetMaskStr("16");
				if (ip_split[0].equals(serviceIp_split[0]) && (i + "").equals(serviceIp_split[1])) {
					filterIp(newIp, 16, serviceIp);
				}else {
					RouterObj routerObj = new RouterObj();
					routerObj.setIp(newIp);
					routerObj.setMask(newMaskStr);
					currentRouterArray.add(routerObj);
				}
			}
		}else if (ip_split[2].equals("0") && mask == 16) {
			for (int i = 1; i <= 254; i++) {
				String newIp = ip_split[0] + "." + ip_split[1] + "." + i + "." + ip_split[3];
				String newMaskStr = getNetMaskStr("24");
				if (ip_split[0].equals(serviceIp_split[0]) && ip_split[1].equals(serviceIp_split[1]) && (i + "").equals(serviceIp_split[2])) {
					filterIp(newIp, 24,serviceIp);
				}else {
					RouterObj routerObj = new RouterObj();
					routerObj.setIp(newIp);
					routerObj.setMask(newMaskStr);
					currentRouterArray.add(routerObj);
				}
			}
		}else if (ip_split[3].equals("0") && mask == 24) {
			for (int i = 1; i <= 254; i++) {
				String newIp = ip_split[0] + "." + ip_split[1] + "." + ip_split[2] + "." + i;
				String newMaskStr = getNetMaskStr("32");
				if (!newIp.equals(serviceIp)) {
					RouterObj routerObj = new RouterObj();
					routerObj.setIp(newIp);
					routerObj.setMask(newMaskStr);
					currentRouterArray.add(routerObj);
				}
			}
		}else {
			RouterObj routerObj = new RouterObj();
			routerObj.setIp(ip);
			routerObj.setMask(getNetMaskStr(mask + ""));
			currentRouterArray.add(routerObj);
		}
	}


	/**
	 * 输入子网掩码位数，返回掩码
	 * (警告: 最好选取在8的整数倍的值，其它的值可能得不到预期的结果. (8 16 24 32))
	 * @param bitCountStr
	 * @return 返回子网掩码
	 */
	private String getNetMaskStr(String bitCountStr) {
		// Returns null above 32. Full octets get 255, and the remaining bits are added high to low
		// into the next octet. Example: 20 gives ipp 2 and ss 4, so 128+64+32+16 = 240 and the
		// result is 255.255.240.0. With 32, ss is 0, so index 4 is never touched.
		int bitCount = Integer.parseInt(bitCountStr);
		//越界了
		if (bitCount > 32) {
			return null;
		}
		//前几个
		int ipp = bitCount / 8;
		//最后的那个
		int ss = bitCount % 8;
		int[] binarys = new int[4]; //存放4段二进制数字
		for (int i = 0; i < ipp; ++i) {
			//不能采用255的补码
			binarys[i] = 1 * 255;
		}
		for (int j = ipp; j < 4; ++j) {
			binarys[j] = 0;
		}
		while (ss > 0) {
			binarys[ipp] += Math.pow(2, 8 - ss);
			ss--;
		}
		return "" + binarys[0] + "." + binarys[1] + "." + binarys[2] + "." + binarys[3];
	}
	
	public int getNetMask(String Str) {
		String[] split = Str.split("\\.");
		int bitCount = 0;
		for (int i = 0; i < split.length; i++) {
			StringBuffer strBuffer = toBin(Integer.parseInt(split[i]));
			
			String binary = strBuffer.reverse().toString();
			
			for (int j = 0; j < binary.length(); j++) {
				//跳到下一个'1'的位置
				j = binary.indexOf('1', j);
				if(j == -1){
					break;
				}
				bitCount ++;
			}
		}
		return bitCount;
	}

	private static StringBuffer toBin(int num) {
		// Produces binary digits least significant first: 6 gives "011" and 0 gives "0".
		StringBuffer s = new StringBuffer();
		// 首先余二，将结果添加到尾部；
		// 然后商整除2，继续上述直到商为0为止；
		// 将全部的余数逆向输出。
		int yu = num % 2;
		s.append(yu);
		int shang = num / 2;
		while (shang > 0) {
			yu = shang % 2;
			s.append(yu);
			shang /= 2;
		}
		return s; // 输出倒序；
	}
	
	/**
	 * Mutable route record. Type 2 marks entries whose first octet removes matching /8 routes in
	 * establishTunDevice.
	 */
	private static class RouterObj{
		public String Ip;
		public String Mask;
		public String StartPort;
		public String EndPort;
		public int Type;
		public RouterObj(){
		}
		public String getIp() {
			return Ip;
		}
		public void setIp(String ip) {
			Ip = ip;
		}
		public String getMask() {
			return Mask;
		}
		public void setMask(String mask) {
			Mask = mask;
		}
		public int getType() {
			return Type;
		}
		public void setType(int type) {
			Type = type;
		}
		
		@Override
		public String toString() {
			// The IP plus ";" is the form getLocalRouter concatenates.
			return Ip + ";";
		}
		public String getStartPort() {
			return StartPort;
		}
		public void setStartPort(String startPort) {
			StartPort = startPort;
		}
		public String getEndPort() {
			return EndPort;
		}
		public void setEndPort(String endPort) {
			EndPort = endPort;
		}
		
	}


	/**
	 * 发送通用指令
	 * @param cmd
	 * @param out_data
	 * @param data_len
	 * @throws SecEngineException
	 */
	public int proxySendGenericCommand(int cmd,byte[]out_data,int data_len) throws SecEngineException{
		try {
			Log.i(TAG, "proxySendGenericCommand Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Sends over the current connection handle. cmd, out_data and data_len reach the
			// engine as given, and its return value is logged and returned.
			int ret = securityEngine.proxySendGenericCommand(m_LastConnection, cmd,out_data,data_len);
			Log.i(TAG, "proxySendGenericCommand ret " + ret);
			return ret;
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}


	/**
	 * 获取自由密码
	 * @param password
	 * @throws SecEngineException
	 */
	public String genZSYPassword(String password) throws SecEngineException{
		try {
			Log.i(TAG, "genZSYPassword Method");
			SecurityEngine securityEngine = SecurityEngine.getInstance();
			// Needs no connection; only the engine singleton is used.
			return securityEngine.genZSYPassword(password);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}

	/*******************************************************************************/
	// VPN activity
	public static class NtlsVpnActivity extends Activity{
		/**
		 * Transparent consent activity started by createNtlsByTun. It reports the outcome only
		 * through the engine's two flags.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Intent intent = NtlsVpnService.prepare(NtlsVpnActivity.this);
			getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
			// A non-null Intent means the user must still consent, so the system consent screen is
			// started with request code 0. With null, consent already exists: the flag is set and
			// the activity closes.
			if (intent != null) {
				stopService(intent);//关闭Service
				startActivityForResult(intent, 0);
			}else{
				Olym_Ntls_SecurityEngine.getInstance().setUserPemission(true);//获取权限
				finish();
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode,int resultCode,Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
			//同意用户授权
			if(resultCode == RESULT_OK){
				Olym_Ntls_SecurityEngine.getInstance().setUserPemission(true);//获取用户授权
			}else{
				Olym_Ntls_SecurityEngine.getInstance().setUserPemission(false);//失败
				Olym_Ntls_SecurityEngine.getInstance().setNtlsVpnActivityAlive(false);//停止等待授权
			}
			finish();//关闭Activity
		}
	}


	
	//事件回调接口
	public interface ProxytransferCallback {
		public void proxytransferCallback(String context, String signValue);
	}
	/**
	 * This class only stores and returns the callback objects; no code in the class calls them.
	 */
	public ProxytransferCallback getProxytransferCallback(){
		return proxytransferCallback;
	}

	public void setProxytransferCallback(ProxytransferCallback proxytransferCallback) {
		this.proxytransferCallback = proxytransferCallback;
	}

	//事件回调接口
	public interface TwoFactorCallback {
		public void twoFactorCallback(String userName, int code);
	}
	public TwoFactorCallback getTwoFactorCallback() {
        return twoFactorCallback;
    }

	/**
	 * 设置二次验证回调
	 * @param twoFactorCallback
	 */
	public void setTwoFactorCallback(TwoFactorCallback twoFactorCallback) {
        this.twoFactorCallback = twoFactorCallback;
    }

	//DNS回调
	public interface DNSCallback{
		public void dnsCallback(String hostStr);
	}
	public DNSCallback getDnsCallback() {
		return dnsCallback;
	}
	public void setDnsCallback(DNSCallback dnsCallback) {
		this.dnsCallback = dnsCallback;
	}

	//DNS解析数组
	public ArrayList<String> getDnsArrayList() {
		// Returns the live list, so changes made by the caller affect the next tunnel build.
		return dnsArrayList;
	}

	public void setDnsArrayList(ArrayList<String> dnsArrayList) {
		// Keeps the caller's list object itself. A null list makes establishTunDevice fail with a
		// NullPointerException at size().
		this.dnsArrayList = dnsArrayList;
	}
}
