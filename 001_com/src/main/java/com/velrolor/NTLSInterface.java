/*
 * Wraps a shared native security engine to open NTLS server sessions and, optionally, to send
 * device traffic through an Android VPN tunnel. getInstance obtains the engine once. The connect
 * methods store the session handle in m_LastConnection, and later route, device, password and
 * disconnect calls pass that handle back to the engine. createNtlsByTun first gets VPN consent
 * through NtlsVpnActivity, which it learns of by polling the static isUserPemission flag. It then
 * calls createToVpn, which connects, reads the assigned address and route table, builds the tun
 * interface and hands its file descriptor to the engine. Engine failures are turned into
 * SecEngineException1 with a status code, logged and rethrown.
 */
package com.velrolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.dorvarel.push.config.MySharedPreferences;
import com.velrolor.api.NtlsBrokenCallBack1;
import com.velrolor.api.NtlsVpnService1;
import com.velrolor.api.SecEngineException1;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NTLSInterface {

	/**
	 * Tun interface from the last establish call; it is closed and nulled on disconnect, on tunnel
	 * close and before each createToVpn pass builds a new one.
	 */
	private ParcelFileDescriptor descriptor = null;
	private VpnService.Builder mBuilder = null;
	/**
	 * Set only after createToVpn has attached the tun descriptor to the engine; the teardown
	 * methods test it before stopping the service.
	 */
	private boolean isConnectWithVpn = false;

	/**
	 * Package names that limit which apps the tunnel carries; AddAppToNtls replaces the whole list
	 * and the next tunnel build applies it.
	 */
	private ArrayList<String> packageFilterList = new ArrayList<String>();
	private String serverIP = null;
	private int serverPort = 0;
	/**
	 * Shared by every instance method and assigned only in getInstance.
	 */
	private static SecurityEngine1 mSecurityEngine1;
	private NtlsVpnService1 mVpnService;
	/**
	 * Handle of the current session, where 0 means none; negative values above -30000 are treated
	 * as connect failures.
	 */
	private long m_LastConnection;
	protected String ipString;
	private NtlsBrokenCallBack1 mNtlsBrokenCallBack;
	private Context context;
	/**
	 * Written by NtlsVpnActivity and read by the polling loop in createNtlsByTun to learn that VPN
	 * consent was granted.
	 */
	protected static boolean isUserPemission = false;
	/**
	 * Keeps the createNtlsByTun wait loop running; it is cleared when consent arrives or when the
	 * consent activity reports denial.
	 */
	private boolean NtlsVpnActivityAlive=false;

	/**
	 * 0 selects the plain engine connect in ConnectNTLSServerEx, and 1 selects the SRP path that
	 * uses the current_* credentials below.
	 */
	private int ConnectType = 0;
	private String current_account = null;
	private String current_password = null;
	private int current_alg = 0;
	private boolean current_compress = false;
	String authInfo;//two-step verification
	int a = 2;

	/**
	 * One route entry holding the network address, the dotted mask and the integer type column
	 * from the server route table; type 2 entries remove matching /8 default routes.
	 */
	protected static class RouterObj{
		public String Ip;
		public String Mask;
		public int Type;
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
		public RouterObj(){}
	}

	/**
	 * Routes actually added to the last built tunnel, exposed through getCurrentRouterArray.
	 */
	private ArrayList<RouterObj> currentRouterArray;


	private static volatile NTLSInterface ntlsInterface;


	public static NTLSInterface getInstance() throws SecEngineException1{
		// Double-checked locking on the volatile field. The instance is published only after the
		// engine lookup succeeds, so a failed lookup is tried again on the next call.
		if (ntlsInterface == null) {
			synchronized (NTLSInterface.class) {
				if (ntlsInterface == null) {
					try {
						mSecurityEngine1 = SecurityEngine1.getInstance();
					} catch (SecurityEngineException1 e) {
						throw new SecEngineException1(-3007);
					}
					ntlsInterface = new NTLSInterface();
				}
			}
		}
		return ntlsInterface;
	}

	public NtlsBrokenCallBack1 getNtlsBrokenCallBack() {
		return mNtlsBrokenCallBack;
	}

	protected void setNtlsBrokenCallBack(NtlsBrokenCallBack1 mNtlsBrokenCallBack) {
		this.mNtlsBrokenCallBack = mNtlsBrokenCallBack;
	}

	protected void setNtlsVpnActivityAlive(boolean NtlsVpnActivityAlive)
	{
		this.NtlsVpnActivityAlive =NtlsVpnActivityAlive;
	}


	/**
	 * A failure keeps the engine's own status in the rethrown exception.
	 */
	protected void ProxyInit() throws SecEngineException1 {
		try
		{
			mSecurityEngine1.ProxyInit();
		} catch (SecurityEngineException1 e)
		{
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "ProxyInit", exception);
			throw exception;
		}
	}

	/**
	 *
	 * @param m_proxyHandle  Handle of the proxy instance initialized
	 * @param IP  Server IP address
	 * @param port  Server port
	 * @param UserKey  Parameters required by the server
	 * @param authType  Server authentication type
	 * @param IsCompress  Is there a compression function
	 * @return  m_lastConnection id
	 * @throws SecEngineException1
	 */
	protected int ConnectNTLSServerEx(int m_proxyHandle, String IP, int port, String UserKey, int authType, boolean IsCompress, String eVpnAddress, int nRetryMaxTimes ) throws SecEngineException1 {

		// Passes the engine's stored proxy handle; the result is returned to the caller, not kept
		// in m_LastConnection, and any engine failure becomes status 1215.
		try {
			int m_lastConnection=mSecurityEngine1.ConnectNTLSServerEx(mSecurityEngine1.m_proxyHandle, IP, port, UserKey, authType, IsCompress,eVpnAddress, nRetryMaxTimes);
			return m_lastConnection;
		} catch (SecurityEngineException1 e) {
			SecEngineException1 exception = new SecEngineException1(1215);
			Log.e(GlobalSecurityEngine.TAG, "ConnectNTLSServerEx", exception);
			throw exception;
		}

	}
	/**
	 * Tears down the VPN side first by closing the tun and stopping the service, then ends the
	 * engine session; a failed close throws -3006 before the engine disconnect is tried.
	 */
	protected void disConnectNtlsServer() throws SecEngineException1 {
		if (isConnectWithVpn && descriptor != null && mVpnService != null) {
			try {
				descriptor.close();
			} catch (IOException e) {
				SecEngineException1 exception = new SecEngineException1(-3006);
				Log.e(GlobalSecurityEngine.TAG, "CloseTunnel", exception);
				throw exception;
			}
			mVpnService.stopSelf();
			isConnectWithVpn = false;
			descriptor = null;
		}
		try {
			mSecurityEngine1.DisconnectNTLSServer(mSecurityEngine1.m_proxyHandle, m_LastConnection);
		} catch (SecurityEngineException1 e) {
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "DisconnectNTLSServer", exception);
			throw exception;
		}
	}

	protected long CreateTunnel(String address) throws SecEngineException1 {
		try {
			return mSecurityEngine1.CreateTunnel(address);
		} catch (SecurityEngineException1 e) {
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "CreateTunnel", exception);
			throw exception;
		}
	}

	/**
	 * Uses the same VPN teardown as disConnectNtlsServer, then closes the engine tunnel with the
	 * given handle.
	 */
	protected void closeTunnel(long tunnel) throws SecEngineException1 {
		if (isConnectWithVpn && descriptor != null && mVpnService != null) {
			try {
				descriptor.close();
			} catch (IOException e) {
				SecEngineException1 exception = new SecEngineException1(-3006);
				Log.e(GlobalSecurityEngine.TAG, "CloseTunnel", exception);
				throw exception;
			}
			mVpnService.stopSelf();
			isConnectWithVpn = false;
			descriptor = null;
		}
		try {
			mSecurityEngine1.CloseTunnel(tunnel);
		} catch (SecurityEngineException1 e) {
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "CloseTunnel", exception);
			throw exception;
		}
	}

	protected int GetNTLSServerPortWithApp(String name) {
		return mSecurityEngine1.GetNTLSServerPortWithApp(name);
	}

	protected int GetNTLSConnectedCount(int context) {
		return mSecurityEngine1.GetNTLSConnectedCount(context);
	}

	protected int GetPolicyFromServer(String serverType, int connectionHandle) {
		return mSecurityEngine1.GetPolicyFromServer(serverType, connectionHandle);
	}

	protected void DestroyNTLSProxy(int context) throws SecEngineException1 {

		try {
			mSecurityEngine1.DestroyNTLSProxy(context);
		} catch (SecurityEngineException1 e) {
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "DestroyNTLSProxy", exception);
			throw exception;
		}
	}


	/**
	 * Reads engine integer attribute 17; the SOCKS port below reads attribute 18 the same way.
	 */
	protected int getM_HttpProxyPort() throws SecEngineException1 {
		try {
			return mSecurityEngine1.GetEngineIntegerAttribute(17);
		} catch (SecurityEngineException1 e) {
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "getM_HttpProxyPort", exception);
			throw exception;
		}
	}


	protected int getM_SocksProxyPort() throws SecEngineException1 {
		try {
			return mSecurityEngine1.GetEngineIntegerAttribute(18);
		} catch (SecurityEngineException1 e) {
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "getM_HttpProxyPort", exception);
			throw exception;
		}
	}

	public long getLastConnectionHandle() {
		return m_LastConnection;
	}


	/**
	 * Returns null without calling the engine when the account or the engine is null.
	 */
	protected String LoginSystemWithChap(String acc) throws SecEngineException1
	{
		if (acc == null || this.mSecurityEngine1 == null) return null;
		try {
			return this.mSecurityEngine1.LoginSystemWithChap(acc);
		} catch (SecurityEngineException1 e) {
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "LoginSystemWithChap", exception);
			throw exception;
		}
	}

	// Escapes backslashes and quotes so a value can be embedded in a JSON string
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so that the backslashes added for quotes are not doubled
		// again: a\"b becomes a\\\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	//two-step verification
	public void connectNTLSServerEx5OTP(String IP, int port, String username, String password,
										String random, String dynamic) throws SecEngineException1 {
		try {
			// The Login preference picks the credential form: "0" sends the given username,
			// password, random and dynamic values, and anything else, including a missing value,
			// sends the fixed pcfile user with empty fields.
			String s = MySharedPreferences.getValueByKey(context, "Login");
			if("0".equals(s)) {
				authInfo = "{\"authtype\":\"dynamicconnect\",\"username\":\""
						+ escapeJson(username) + "\"" + ",\"userpass\":" + "\"" +
						escapeJson(password) + "\"" +
						", \"" +
						"random" +
						"\":" + "\"" +
						escapeJson(random) + "\"" +
						", \"" +
						"dynamic" +
						"\"" +
						":" + "\"" + escapeJson(dynamic) + "\"" + "}";
			}else {
				authInfo = "{\"authtype\":\"dynamicconnect\",\"username\":"
						+ "\"pcfile\"" + ",\"userpass\":" + "\"\"" +
						", \"" +
						"random" +
						"\":" + "\"" +
						"\"" +
						", \"" +
						"dynamic" +
						"\"" +
						":" + "\"" + "\"" + "}";
			}

			// The handle is stored before it is checked; results from -29999 to -1 are rejected
			// with -3002, while 0 and values of -30000 or lower pass here.
			m_LastConnection = mSecurityEngine1.connectNTLSServerEx5(
					mSecurityEngine1.m_hEngine, 0, IP,
					port, "", 0, -536733551, false, "",
					1, "", -1, -1, 1, "", -1,authInfo);

			serverIP = IP;
			serverPort = port;
			if (m_LastConnection > -30000 && m_LastConnection < 0) {
				SecEngineException1 exception =new SecEngineException1(-3002);
				Log.e(GlobalSecurityEngine.TAG, "connectNTLSServerEx5OTP", exception);
				throw exception;
			}
		} catch (SecurityEngineException1 e) {
			// Status 10084 is kept so callers can tell it apart, and every other engine failure
			// becomes 1215.
			if(e.m_status != 10084)
			{
				e.m_status = 1215;
			}
			SecEngineException1 exception =new SecEngineException1(e.m_status);
			Log.e(GlobalSecurityEngine.TAG, "connectNTLSServerEx5OTP", exception);
			throw exception;
		}
	}


	protected void ConnectNTLSServerEx(String IP, int port, String UserName, int type, boolean IsCompress, String eVpnAddress,  int nRetryMaxTimes) throws SecEngineException1 {
		try {
			if(ConnectType == 0){
				m_LastConnection = mSecurityEngine1.ConnectNTLSServerEx(mSecurityEngine1.m_proxyHandle, IP, port,UserName,type,IsCompress,eVpnAddress,nRetryMaxTimes);
			}else{
				m_LastConnection = Connect2ServerSRP5Ex(IP, port,current_account,current_password,current_alg,current_compress,nRetryMaxTimes);
			}
			// The server address is kept for reconnectToNtls even when the handle then turns out
			// to be a failure code.
			serverIP=IP;
			serverPort=port;
			if (m_LastConnection > -30000   && m_LastConnection < 0) {
				SecEngineException1 exception =new SecEngineException1(-3002);
				Log.e(GlobalSecurityEngine.TAG, "ConnectNTLSServerEx", exception);
				throw exception;
			}
		} catch (SecurityEngineException1 e) {

			SecEngineException1 exception =new SecEngineException1(1215);
			Log.e(GlobalSecurityEngine.TAG, "ConnectNTLSServerEx", exception);
			throw exception;
		}
	}


	protected void createNtlsByTun(Context context, String IP, int port) throws SecEngineException1 {
		createNtlsByTun(context,IP,port,"","","","");
	}

	/**
	 * Blocks the calling thread: it launches NtlsVpnActivity when consent is needed, then polls
	 * once a second until the activity reports consent or denial.
	 */
	protected void createNtlsByTun(Context context, String IP, int port, String username, String password, String random, String dynamic) throws SecEngineException1 {

		this.serverIP=IP;
		this.serverPort=port;
		// Reset so that a grant left over from an earlier call is not taken for a new one.
		isUserPemission = false;

		Intent intent = NtlsVpnService1.prepare(context);
		// prepare returns null when this app already holds VPN consent, so no activity is needed.
		if (intent == null) {
			isUserPemission = true;
		} else {
			Intent intent1 = new Intent(context, NtlsVpnActivity.class);
			// NEW_TASK is needed because the given context may not be an activity.
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
		}
		NtlsVpnActivityAlive = true;

		// The loop returns once consent is seen, or falls through to -3001 after the activity
		// clears NtlsVpnActivityAlive on denial.
		while (NtlsVpnActivityAlive) {
			try {
				NTLSInterface ntlsInterface = NTLSInterface.getInstance();
				System.out.println("----thread ---" + ntlsInterface);
			} catch (SecEngineException1 e) {
				e.printStackTrace();
			}


			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}


			if (isUserPemission == true) {
				NtlsVpnActivityAlive = false;

				context.startService(new Intent(context, NtlsVpnService1.class));
				// The builder and stopSelf calls in this class use this object.
				mVpnService = new NtlsVpnService1();
				if (mVpnService != null) {
					createToVpn("", this.serverIP, this.serverPort,username,password,random,dynamic);
					return;
				}
			}
		}

		// Reached only after the consent activity has reported denial.
		SecEngineException1 exception =new SecEngineException1(-3001);
		Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
		throw exception;
	}



	protected void createToVpn(String address, String IP, int port, String username, String password, String random, String dynamic) throws SecEngineException1 {

		if (mVpnService == null) {
			SecEngineException1 exception =new SecEngineException1(-3001);
			Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
			throw exception;
		}

		String routerStr=null;
		ArrayList<RouterObj> routers = new ArrayList<RouterObj>();

		int count = 0;
		ipString = null;
		Boolean proxyReturn=false;
		int proxyStatus = 0;
		// Makes up to three passes, each reconnecting, rebuilding the tun and attaching it to the
		// engine; only a failed attach moves on to the next pass, and any other failure throws at
		// once.
		while (count < 3) {
			try {

				// Any existing session is disconnected first so that each pass starts a fresh one.
				if (m_LastConnection != 0) {
					disConnectNtlsServer();
					m_LastConnection = 0;
				}
				//Extended two-step verification: if random is not empty,
				//use the extended authentication

				if (random != null && random.length() > 0) {
					connectNTLSServerEx5OTP(IP, port,username,password,random,dynamic);
				} else {
					ConnectNTLSServerEx(IP,port,null,-536733551,false,address,1);
				}
			} catch (SecurityEngineException1 e) {
				int error = 1215;
				if(e.m_status == 10084){
					error = 10084;
				}
				SecEngineException1 exception =new SecEngineException1(error);
				Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
				throw exception;

			}

			// Unlike the connect methods, this check also rejects a zero handle.
			if (m_LastConnection > -30000 && m_LastConnection <= 0) 
			{
				SecEngineException1 exception =new SecEngineException1(-3002);
				Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
				throw exception;
			}
			// Waits before the session's address and routes are queried.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Session attributes 36 and 37 give the route text and the tunnel address; they are
			// read up to six times, 300 ms apart, and then the last status is thrown.
			int retry = 0;
			while (retry < 6) {
				try {
					routerStr = mSecurityEngine1.GetStringGlobalStringAttributeNew(
							36,
							(int) m_LastConnection);
					ipString = mSecurityEngine1.GetStringGlobalStringAttributeNew(
							37, (int) m_LastConnection);
					break;
				} catch (SecurityEngineException1 e) {
					int status = e.getStatus();
					SecEngineException1 exception =new SecEngineException1(status);
					if(retry<5) {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						retry++;
					}
					else{
						Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
						throw exception;
					}
				}
			}
			// A tun left from an earlier pass is closed before a new one is built.
			if (descriptor!=null) {
				try {
					descriptor.close();
					descriptor=null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			mBuilder = mVpnService.new Builder();
			mBuilder.setSession("NtlsVpnService1");
			mBuilder.addDnsServer("8.8.8.8");

			try {
				if(ipString == null)
				{
					SecEngineException1 exception =new SecEngineException1(-3002);
					Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
					throw exception;
				}
				String[] str = ipString.split("/");
				String ip = str[0];
				int prefixLength = Integer.valueOf(str[1]);

				mBuilder.addAddress(InetAddress.getByName(ip), prefixLength);
			} catch (UnknownHostException e) {
				SecEngineException1 exception =new SecEngineException1(-3003);
				Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
				throw exception;
			}

			// A null result here means the route text was null or held no CRLF line break.
			routers=ParseResponseStr(routerStr);
			if(routers==null){
				SecEngineException1 exception =new SecEngineException1(-3004);
				Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
				throw exception;
			}
			currentRouterArray=new ArrayList<RouterObj>();
			for (int i=0;i<routers.size();i++){
				if (routers.get(i).getIp().equals("0.0.0.0")){
					currentRouterArray=getRouterArray();
					routers.remove(i);
				}

			}
			// A type 2 entry removes every /8 default route whose first octet matches its own
			// first octet.
			for(int i=0;i<routers.size();i++){
				RouterObj obj=routers.get(i);
				String str=obj.getIp().split("\\.")[0];
				if (obj.getType() ==2){
					for (int j=0;j<currentRouterArray.size();j++){
						String k2=currentRouterArray.get(j).getIp().split("\\.")[0];
						if (str.equals(k2)){
							currentRouterArray.remove(j);
						}
					}
				}
			}

			// The /8 route holding the server's own address is removed so that traffic to the
			// server stays off the tunnel.
			String[] ips =IP.split("\\.");
			for (int kk=0;kk<currentRouterArray.size();kk++){
				String one =currentRouterArray.get(kk).getIp().split("\\.")[0];
				if (ips[0].equals(one)){
					currentRouterArray.remove(kk);
				}
			}

			for (int i=0;i<currentRouterArray.size();i++){
				String mask = currentRouterArray.get(i).getMask();
				String ssd = Long.toBinaryString(ipToLong(mask));
				ssd=ssd.replace("0","");
				mBuilder.addRoute(currentRouterArray.get(i).getIp(), ssd.length());

			}

			// Server routes other than one equal to the server address are also added to the
			// builder and recorded.
			for (int i = 0; i < routers.size(); i++) {
				RouterObj obj=routers.get(i);
				if (!obj.getIp().equals(IP)) {
					String mask = obj.getMask();
					String ssd = Long.toBinaryString(ipToLong(mask));
					ssd=ssd.replace("0","");

					mBuilder.addRoute(routers.get(i).getIp(), ssd.length());
					currentRouterArray.add(routers.get(i));
				}
			}

			// Allowed applications exist from API 21; an unknown package is logged and skipped
			// rather than failing the build.
			for (int i = 0; i < packageFilterList.size(); i++) {
				if (Build.VERSION.SDK_INT > 20) {
					try {
						mBuilder.addAllowedApplication(packageFilterList.get(i));
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			// establish returns null when the app is not prepared as a VPN, and this becomes
			// -3005.
			descriptor = mBuilder.establish();
			if (descriptor != null) {
				int tunfd = descriptor.getFd();
				retry=0;
				// Attaches the tun fd to the engine proxy with up to six attempts 300 ms apart,
				// keeping the last status for the final error.
				while (retry < 6) {
					try {
						mSecurityEngine1.AddNTLSProxyModuleEx2(mSecurityEngine1.m_proxyHandle,
								0, 5, "", 0, 0, 0, tunfd, "");

						proxyReturn =true;
						break;
					} catch (SecurityEngineException1 e) {
						int status = e.getStatus();
						SecEngineException1 exception =new SecEngineException1(status);
						proxyStatus = status;
						try {
							Thread.sleep(300);
							retry++;
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							if (retry >= 6) {
								Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
								throw exception;
							}
						}
					}
				}
			} else {
				SecEngineException1 exception =new SecEngineException1(-3005);
				Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
				throw exception;
			}

			// If all three outer passes fail, isConnectWithVpn stays false, the tun descriptor is
			// closed and the last engine status is thrown.
			if (proxyReturn) {
				isConnectWithVpn = true;
				break;
			} else {
				isConnectWithVpn = false;
				count++;
			}
		}
		if (!isConnectWithVpn) {
			if (descriptor != null) {
				try {
					descriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				descriptor = null;
			}
			SecEngineException1 exception =new SecEngineException1(proxyStatus);
			Log.e(GlobalSecurityEngine.TAG, "createToVpn", exception);
			throw exception;
		}

	}

	protected void createToVpn(String address, String IP, int port) throws SecEngineException1 {
	}

	/**
	 * The names are copied into the field, so later changes to filterList have no effect; the next
	 * tunnel build applies them.
	 */
	protected void AddAppToNtls(Context context, ArrayList<String> filterList) {
		packageFilterList.clear();
		packageFilterList.addAll(filterList);
	}

	public void reconnectToNtls() {
		// The current handle is kept so that the stale session is disconnected before reconnecting.
		try {
			if (isConnectWithVpn) {
				createToVpn("", serverIP, serverPort);
			} else {
				if (m_LastConnection != 0) {
					try {
						disConnectNtlsServer();
					} catch (SecEngineException1 e) {
						e.printStackTrace();
					}
				}
				// Reconnects with the stored server and the same fixed arguments as the plain path
				// of createToVpn.
				ConnectNTLSServerEx(serverIP, serverPort,null,-536733551,false,"",1);
			}
		} catch (SecEngineException1 e) {
			e.printStackTrace();
		}
	}
	/**
	 * This and the route and password methods below all act on the current session handle.
	 */
	protected int reportDeviceId(String did, int did_length){
		return mSecurityEngine1.reportDeviceId(m_LastConnection, did, did_length);
	}

	protected int addRoutePolicy(String ip){
		return mSecurityEngine1.addRoutePolicy(ip, m_LastConnection);
	}

	protected int delRoutePolicy(String ip){
		return mSecurityEngine1.delRoutePolicy(ip, m_LastConnection);
	}



	/*
	 * 清除vpn路由
	 * */
	private void ClearRoute() {
		mSecurityEngine1.clearRoute(m_LastConnection);
	}

	protected String getServerRoute(){
		return mSecurityEngine1.serverRoute();
	}



	/**
	 * Builds /8 routes for first octets 1 to 223, skipping the loopback 127, which gives 222
	 * entries that all have type 0.
	 */
	private static ArrayList<RouterObj> getRouterArray(){
		ArrayList<RouterObj> list=new ArrayList<RouterObj>();
		int k2=1;
		while (k2<224){
			if (k2==127){
				k2++;
				continue;
			}
			String Ip=k2+".0.0.0";
			RouterObj obj = new RouterObj();
			obj.setIp(Ip);
			obj.setMask("255.0.0.0");
			list.add(obj);
			k2++;
		}
		return list;
	}

	/**
	 * Expects CRLF-separated lines of space-separated columns: column 1 is the network, column 2
	 * the mask and column 6 the integer type.
	 */
	private ArrayList<RouterObj> ParseResponseStr(String str) {
		if(null==str ||!str.contains("\r\n")){
			return null;
		}

		ArrayList<RouterObj>list=new ArrayList<>();
		String[] strArray =str.split("\r\n");
		for (int i = 0; i < strArray.length; i++) {
			String[] ipmat = strArray[i].split(" ");
			if (ipmat.length > 0) {
				RouterObj obj = new RouterObj();
				obj.setIp(ipmat[1]);
				obj.setMask(ipmat[2]);
				obj.setType(Integer.valueOf(ipmat[6]));
				list.add(obj);
			}
		}


		return list;
	}


	private long ipToLong(String ip) {
		long[] parts = new long[4];
		int firstDot = ip.indexOf(".");
		int secondDot = ip.indexOf(".", firstDot + 1);
		int thirdDot = ip.indexOf(".", secondDot + 1);
		parts[0] = Long.parseLong(ip.substring(0, firstDot));
		parts[1] = Long.parseLong(ip.substring(firstDot + 1, secondDot));
		parts[2] = Long.parseLong(ip.substring(secondDot + 1, thirdDot));
		parts[3] = Long.parseLong(ip.substring(thirdDot + 1));
		return (parts[0] << 24) + (parts[1] << 16) + (parts[2] << 8) + (parts[3]);
	}

	/**
	 * Collects the package name of every installed package returned by the package manager.
	 */
	private ArrayList<String>  queryAppInfo(Context context) {
		ArrayList<String> applist=new ArrayList<String>();
		PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
		// Return a List of all packages that are installed on the device.
		List<PackageInfo> packages = pm.getInstalledPackages(0);

		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			applist.add(packageInfo.packageName);
		}
		return applist;
	}


	protected long Connect2ServerSRP5Ex(String address, int port, String UserName, String password, int Encipher_Type, boolean IsCompress, int m_authType) throws SecEngineException1
	{

		try {
			String clientGroup = "fid 4"+"\n" +
					"fp 82434016654578246444830763105245969129603161266935169637912592173415460324733"+"\n" +
					"order 82434016654578246444830763105245969129316048019845143771873730126023764135717"+"\n" +
					"a 0"+"\n" +
					"b 5"+"\n" +
					"ecp 4"+"\n" +
					"kdf 16512"+"\n" +
					"g [10371068904718592405283789216100605118758028153015845834803028547048992041731,48865726653847051402969947819567663350410067426146405171313825373596401854217]"+"\n";


			// Passes the fixed group text and its character length unchanged, together with the
			// constant 1, the cipher type, the compression flag and the authentication type.
			return mSecurityEngine1.Connect2ServerSRP5Ex(address, port, UserName, password, 1,
					clientGroup, clientGroup.length(), Encipher_Type, IsCompress,
					m_authType);
		} catch (SecurityEngineException1 e) {
			int status = e.getStatus();
			SecEngineException1 exception =new SecEngineException1(status);
			Log.e(GlobalSecurityEngine.TAG, "Connect2ServerSRP5Ex", exception);
			throw exception;
		}
	}

	protected int ProxyChangeSrpPasswd(String oldPass, String newPass){
		return mSecurityEngine1.ProxyChangeSrpPasswd(this.m_LastConnection, oldPass, newPass);
	}

	protected ArrayList<RouterObj> getCurrentRouterArray(){
		return currentRouterArray;
	}

	/**
	 * A background-coloured activity that asks for VPN consent on behalf of createNtlsByTun and
	 * reports back through the shared flags.
	 */
	protected static class NtlsVpnActivity extends Activity {
		public NtlsVpnActivity() {
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Intent intent = NtlsVpnService1.prepare(this);
			this.getWindow().getDecorView().setBackgroundColor(0);
			// When consent is needed the system consent screen is launched; otherwise consent
			// already exists, so the flag is set and the activity closes.
			if (intent != null) {
				stopService(intent);

				startActivityForResult(intent, 0);

			} else {
				try {
					NTLSInterface ntlsInterface = NTLSInterface.getInstance();
					isUserPemission = true;
				} catch (SecEngineException1 e) {
					e.printStackTrace();
				}
				finish();
			}



		}

		@Override
		protected void onActivityResult(int request, int result, Intent data) {
			super.onActivityResult(request, result, data);
			// Only RESULT_OK grants consent; any other result also ends the polling loop, so
			// createNtlsByTun throws -3001.
			if (result == Activity.RESULT_OK) {
				try {
					NTLSInterface ntlsInterface = NTLSInterface.getInstance();
					System.out.println("----thread 2222222---" + ntlsInterface);
				} catch (SecEngineException1 e) {
					e.printStackTrace();
				}
				try {
					NTLSInterface ntlsInterface = NTLSInterface.getInstance();
					ntlsInterface.isUserPemission = true;
				} catch (SecEngineException1 e) {
					e.printStackTrace();
				}
			}else{
				try {
					NTLSInterface ntlsInterface = NTLSInterface.getInstance();
					ntlsInterface.isUserPemission = false;
					ntlsInterface.setNtlsVpnActivityAlive(false);
				} catch (SecEngineException1 e) {
					e.printStackTrace();
				}
			}
			finish();
		}
	}

	/**
	 * Stores the SRP credentials and sets ConnectType to 1 so that the tunnel flow connects
	 * through Connect2ServerSRP5Ex.
	 */
	protected void ConnectNTLSServerWithSRP5Ex(Context context,String username, String password,String IP, int port, int type, boolean IsCompress)throws SecEngineException1 {
		ConnectType = 1;
		this.current_account = username;
		this.current_password = password;
		this.current_alg = type;
		this.current_compress = IsCompress;
		createNtlsByTun(context,IP,port);
	}
	/**
	 * Uses the same SRP setup without a tunnel, and ConnectNTLSServerEx then takes the SRP path
	 * with retryTime.
	 */
	protected void ConnectNTLSServerWithSRP5(String UserName, String password,String IP, int port, int type, boolean IsCompress, int retryTime)throws SecEngineException1 {
		ConnectType = 1;
		this.current_account = UserName;
		this.current_password = password;
		this.current_alg = type;
		this.current_compress = IsCompress;
		ConnectNTLSServerEx(IP,port,null,current_alg,current_compress,"",retryTime);
	}



}
