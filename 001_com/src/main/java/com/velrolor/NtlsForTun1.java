/*
 * Singleton subclass of NTLSInterface that exposes the tunnel-mode calls. Most methods forward
 * straight to the superclass, a few rename or fix arguments, and one formats the current router
 * list as text.
 */
package com.velrolor;

import android.content.Context;

import com.velrolor.api.NtlsBrokenCallBack1;
import com.velrolor.api.SecEngineException1;

import java.util.ArrayList;

public class NtlsForTun1 extends NTLSInterface {

	private static NtlsForTun1 ntlsForTun;

	/**
	 * Creates the instance, then calls NTLSInterface.getInstance() inside the same lock and
	 * discards its result. If that call throws, ntlsForTun is already set, so a later call returns
	 * the stored instance without calling it again.
	 */
	public static NtlsForTun1 getInstance() throws SecEngineException1 {
		if (ntlsForTun == null) {
			synchronized (NtlsForTun1.class) {
				if (ntlsForTun == null) {
					ntlsForTun = new NtlsForTun1();
					NTLSInterface.getInstance();
				}
			}
		}
		return ntlsForTun;
	}

	// NSLB_接口说明
	/**
	 * 设置连接断开回调函数
	 * 
	 * @param mNtlsBrokenCallBack
	 */
	@Override
	public void setNtlsBrokenCallBack(NtlsBrokenCallBack1 mNtlsBrokenCallBack) {
		super.setNtlsBrokenCallBack(mNtlsBrokenCallBack);
	}

	/**
	 * 获取当前链路IP Router的IP
	 */
	public String getCurrentRouterString() {
		// Builds one "(ip) " entry per router, so two routers with IPs a and b give "(a) (b) "
		// with a trailing space; an empty list gives an empty string. The list is fetched again on
		// every pass of the loop, and each entry is cast to RouterObj.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < super.getCurrentRouterArray().size(); i++) {
			sb.append("(" + ((NTLSInterface.RouterObj) super.getCurrentRouterArray().get(i)).getIp() + ") ");
		}
		return sb.toString();
	}

	/**
	 * 获取本地被分配IP
	 */
	public String getCurrentIpString() {
		// Returns the inherited ipString field as it currently stands.
		return ipString;
	}

	/**
	 * 初始化隧道连接参数
	 * 
	 * @param context
	 *            上下文
	 * @param remoteIp
	 *            隧道服务器IP 服务器IP
	 * @param remotePort
	 *            隧道服务器端口 服务器端口
	 * @param PIN
	 *            NTLS认证PIN
	 * @param passwd
	 *            密码
	 * @param version
	 *            扩展参数
	 * @param isUseIPV6SRP
	 *            是否使用IPV6SRP协议
	 * @throws SecEngineException1
	 *             异常
	 */
	public void connectNTLSServerWithSRP5(Context context, String remoteIp,
			int remotePort, String PIN, String passwd, int version,
			boolean isUseIPV6SRP) throws SecEngineException1 {
		// Reorders the arguments for the superclass, which takes PIN and password before the
		// server address and port.
		super.ConnectNTLSServerWithSRP5Ex(context, PIN, passwd, remoteIp,
				remotePort, version, isUseIPV6SRP);
	}

	@Override
	public void createNtlsByTun(Context context, String tunserver, int tunPort)
			throws SecEngineException1 {
		// Both createNtlsByTun overloads, like the other overrides below, pass their arguments
		// through unchanged.
		super.createNtlsByTun(context, tunserver, tunPort);
	}

	@Override
	public void createNtlsByTun(Context context, String tunServerIp,
			int tunServerport, String PIN, String PASSWD, String CertSN,
			String CertPW) throws SecEngineException1 {
		super.createNtlsByTun(context, tunServerIp, tunServerport, PIN, PASSWD,
				CertSN, CertPW);
	}

	/**
	 * 指定应用添加到NTLS中
	 * 
	 * @param context
	 *            上下文件
	 * @param nameList
	 *            应用包名列表
	 */
	public void addAppToNtls(Context context, ArrayList<String> nameList) {
		super.AddAppToNtls(context, nameList);
	}

	/**
	 * 获取NTLS链路
	 * 
	 * @return 链路数
	 */
	public int getNTLSConnectedCount() {
		// Passes the fixed argument 0 to the superclass count.
		return super.GetNTLSConnectedCount(0);
	}

	@Override
	public int reportDeviceId(String mDeviceID, int zIndex) {
		return super.reportDeviceId(mDeviceID, zIndex);
	}

	/**
	 * 添加路由策略
	 * 
	 * @param str
	 */
	@Override
	public int addRoutePolicy(String str) {
		return super.addRoutePolicy(str);
	}

	/**
	 * 删除路由策略
	 * 
	 * @param str
	 */
	@Override
	public int delRoutePolicy(String str) {
		return super.delRoutePolicy(str);
	}

	@Override
	protected String getServerRoute() {
		return super.getServerRoute();
	}

	/**
	 * 断开ntls服务器
	 * 
	 */
	@Override
	public void disConnectNtlsServer() throws SecEngineException1 {
		super.disConnectNtlsServer();
	}
	// NSLB_接口说明结束
}
