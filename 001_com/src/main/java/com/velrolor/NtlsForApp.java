package com.velrolor;

import com.velrolor.api.NtlsBrokenCallBack1;
import com.velrolor.api.SecEngineException1;

/**
 * Every override here simply delegates to NTLSInterface. This class adds only its own singleton
 * and renamed lower-case entry points.
 */
public class NtlsForApp extends NTLSInterface {
    /**
     * This field is not volatile, unlike the other singletons in this package.
     */
    private static NtlsForApp ntlsForApp = null;

    /**
     * 单例模式
     * @return 单例类 NtlsForApp 调用时 注意捕获 SecEngineException1 异常
     * @throws SecEngineException1
     */
    public static NtlsForApp getInstance() throws SecEngineException1 {
        //双重保护
        if(ntlsForApp==null){
            // The lock is on this class for the double check.
            synchronized (NtlsForApp.class){
                if(ntlsForApp==null){
                    ntlsForApp = new NtlsForApp();
                    // This makes sure the NTLSInterface singleton exists. Its return value is
                    // discarded and this object is used directly.
                    NTLSInterface.getInstance();
                }
            }
        }
        return ntlsForApp;
    }

    /**
     * 设置 回调接口
     * @param ntlsBrokenCallBack1
     */
    @Override
    public void setNtlsBrokenCallBack(NtlsBrokenCallBack1 ntlsBrokenCallBack1) {
        super.setNtlsBrokenCallBack(ntlsBrokenCallBack1);
    }

    /**
     * 获取HTTP代理端口号
     * @return m_HttpProxyPort
     * @throws SecEngineException1
     */
    @Override
    public int getM_HttpProxyPort() throws SecEngineException1 {
        // This returns the superclass value, not GlobalSecurityEngine.m_HttpProxyPort.
        return super.getM_HttpProxyPort();
    }

    /**
     * 获取Socks代理端口
     * @throws SecEngineException1
     */
    @Override
    public int getM_SocksProxyPort() throws SecEngineException1 {
        return super.getM_SocksProxyPort();
    }

    /**
     * 使用 NTLS_S协议 网关加密方式 连接NTLS服务器 - OTP算法 -SRP
     * 国密 NTLS单向认证 账号密码+OTP
     * @param serverIP
     * @param serverPort
     * @param username 账号
     * @param password NTLS密码
     * @param secretOfOTP OTP密钥字符串
     * @param passwordOfOTP OTP动态口令字符串
     * @throws SecEngineException1
     */
    @Override
    public void connectNTLSServerEx5OTP(String serverIP, int serverPort, String username, String password, String secretOfOTP, String passwordOfOTP) throws SecEngineException1 {
        super.connectNTLSServerEx5OTP(serverIP, serverPort, username, password, secretOfOTP, passwordOfOTP);
    }

    /**
     * 使用 NTLS_S协议 网关加密方式 连接NTLS服务器
     * @param serverIP
     * @param serverPort
     * @param username 账号
     * @param password NTLS密码
     * @param ntlsEnable    是否启用
     * @param proxyIP   如果有代理
     * @param proxyPort 代理端口
     * @throws SecEngineException1
     */
    public void connectNTLSServerEx(String serverIP, int serverPort, String username, int password, boolean ntlsEnable, String proxyIP, int proxyPort) throws SecEngineException1 {
        // password is an int here, unlike the String password in the other connect methods.
        super.ConnectNTLSServerEx(serverIP, serverPort, username, password, ntlsEnable, proxyIP, proxyPort);
    }

    /**
     * 从服务器上获取NTLS服务器参数
     * @param url
     * @param NTLSPort
     * @return  NTLSPort
     */
    public int getPolicyFromServer(String url, int NTLSPort) {
        // This returns the port obtained from the server, not necessarily NTLSPort as passed in.
        return super.GetPolicyFromServer(url , NTLSPort);
    }

    /**
     * 从服务器上获取NTLS端口
     * @param appName
     * @return  iHttpPort
     */
    public int getNTLSServerPortWithApp(String appName) {
        // The port returned is looked up by the app name.
        return super.GetNTLSServerPortWithApp(appName);
    }

    /**
     * 使用 NTLS_S 网关代理加密方式 连接NTLS服务器 - SRP
     *      正常网关使用
     * @param ServerIP
     * @param iHttpPort
     * @param username 账号
     * @param password NTLS密码
     * @param iHttpsPort
     * @param isUseSSL
     * @param iInterfaceVersion
     * @throws SecEngineException1
     */
    public void connectNTLSServerWithSRP5(String ServerIP, int iHttpPort, String username, String password, int iHttpsPort, boolean isUseSSL, int iInterfaceVersion) throws SecEngineException1 {
        // The superclass takes username and password first, then ServerIP and ports, so the
        // arguments are reordered here.
        super.ConnectNTLSServerWithSRP5(username, password, ServerIP, iHttpPort, iHttpsPort, isUseSSL, iInterfaceVersion);
    }

    /**
     * 断开与NTLS服务器连接
     * @throws SecEngineException1
     */
    @Override
    public void disConnectNtlsServer() throws SecEngineException1 {
        // This only delegates; any teardown happens in NTLSInterface.
        super.disConnectNtlsServer();
    }
}
