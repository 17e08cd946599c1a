/*
 * Wraps a native NTLS security engine (mSecurityEngine1, inherited) as a lazily created singleton,
 * forwarding tunnel calls and rethrowing its SecurityEngineException1 as SecEngineException1 with
 * the same status. It also turns an NTLS connection into an Android VPN interface: doPrepareForVpn
 * obtains user consent, openVpnService starts the service, and createToVpn connects, reads the
 * server's address and routes, builds the interface and hands its file descriptor to the engine.
 * The handle in m_LastConnection, the descriptor and isConnectWithVpn are shared between
 * createToVpn and CloseTunnel, so CloseTunnel also tears down the VPN interface once VPN mode has
 * been entered.
 */
package com.velrolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.velrolor.api.NtlsVpnService1;
import com.velrolor.api.SecEngineException1;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 安全引擎（NTLS版本）
 */
public class SecurityEngineForNTLS extends SecurityEngineParent
{
    /**
     * Algorithm identifier that createToVpn passes to ConnectNTLSServerEx.
     */
    public static final int ALG_MAC_HMAC_SHA1 = 0xe0021891;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile SecurityEngineForNTLS mSecurityEngineForNTLS = null;

    /**
     * Handle from the latest ConnectNTLSServerEx, used by the no-argument CloseTunnel; createToVpn
     * treats 0 as no open connection.
     */
    private long m_LastConnection;

    public long getLastConnectionHandle()
    {
        return m_LastConnection;
    }

    /**
     * Returns the engine's result, or null only when domain and mSecurityEngine1 are both null;
     * engine failures are logged and rethrown with the engine's status code.
     */
    public String LoginSystemWithChap(String domain)throws SecEngineException1
    {
        if (domain != null || mSecurityEngine1 != null)
        {
            try {
                return this.mSecurityEngine1.LoginSystemWithChap(domain);
            }catch (SecurityEngineException1 e) {
                int errorcode = e.getStatus();
                SecEngineException1 exception = new SecEngineException1(errorcode);
                Log.e(TAG, "LoginSystemWithChap", exception);
                throw exception;
            }
        }

        return null;
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static SecurityEngineForNTLS getInstance()
    {
        if (mSecurityEngineForNTLS == null) {
            synchronized (SecurityEngineForNTLS.class) {
                if (mSecurityEngineForNTLS == null)
                {
                    mSecurityEngineForNTLS = new SecurityEngineForNTLS();
                }
            }
        }

        return mSecurityEngineForNTLS;
    }
    private SecurityEngineForNTLS()
    {

    }
    /**
     * Uses the engine's m_proxyHandle and records the returned handle in m_LastConnection so the
     * no-argument CloseTunnel can close it later.
     */
    public long ConnectNTLSServerEx(String serverAddr, int port, String appName, int algo, boolean isSync, String strChallenge, int flagLoginWay) throws SecurityEngineException1{

        m_LastConnection = this.mSecurityEngine1.ConnectNTLSServerEx(this.mSecurityEngine1.m_proxyHandle, serverAddr, port, appName, algo, isSync, strChallenge, flagLoginWay);
        return m_LastConnection;
    }

    /**
     * Unlike ConnectNTLSServerEx, this does not update m_LastConnection, so CloseTunnel() will not
     * target the handle it returns.
     */
    public long ConnectNTLSServer(String serverAddr, int port, String appName, int algo, boolean isSync, String strChallenge) throws SecurityEngineException1{

        return this.mSecurityEngine1.ConnectNTLSServer(this.mSecurityEngine1.m_proxyHandle, serverAddr, port, appName, algo, isSync, strChallenge);
    }

    public int GetPolicyFromServer(String server, int port) {
        return this.mSecurityEngine1.GetPolicyFromServer(server, port);
    }

    public int GetNTLSServerPortWithApp(String appName){
        return  this.mSecurityEngine1.GetNTLSServerPortWithApp(appName);
    }
    public int GetNTLSConnectedCount(int proxyhandle){
        return  this.mSecurityEngine1.GetNTLSConnectedCount(proxyhandle);
    }

    /**
     * In VPN mode the tun descriptor is closed and the service stopped before the engine tunnel;
     * an IOException there becomes status -3006 and the engine close is not reached.
     */
    public void CloseTunnel(long connectionhandle) throws SecEngineException1 {
        if (isConnectWithVpn && descriptor != null && mVpnService != null) {
            try {

                descriptor.close();
            }catch (IOException e) {
                SecEngineException1 exception = new SecEngineException1(-3006);
                Log.e(TAG, "CloseTunnel", exception);
                throw exception;
            }
            mVpnService.stopSelf();
        }
        try {
            mSecurityEngine1.CloseTunnel(connectionhandle);
        }catch (SecurityEngineException1 e) {
            int errorcode = e.getStatus();
            SecEngineException1 exception = new SecEngineException1(errorcode);
            Log.e(TAG, "CloseTunnel", exception);
            throw exception;
        }

    }
    /**
     * Same teardown as CloseTunnel(long), applied to the handle stored in m_LastConnection.
     */
    public void CloseTunnel() throws SecEngineException1 {
        if (isConnectWithVpn && descriptor != null && mVpnService != null) {
            try {

                descriptor.close();
            }catch (IOException e) {
                SecEngineException1 exception = new SecEngineException1(-3006);
                Log.e(TAG, "CloseTunnel", exception);
                throw exception;
            }
            mVpnService.stopSelf();
        }
        try {
            mSecurityEngine1.CloseTunnel(m_LastConnection);
        }catch (SecurityEngineException1 e) {
            int errorcode = e.getStatus();
            SecEngineException1 exception = new SecEngineException1(errorcode);
            Log.e(TAG, "CloseTunnel", exception);
            throw exception;
        }
    }
    /*------------------------------------VPN Service Util-----------------------------*/

    private ParcelFileDescriptor descriptor = null;
    /**
     * Recreated on every connection attempt in createToVpn.
     */
    private VpnService.Builder mBuilder = null;
    /**
     * Set by createToVpn; makes both CloseTunnel variants close the descriptor and stop the
     * service as well.
     */
    private boolean isConnectWithVpn = false;
 	/**
 	 * A non-null intent means VPN consent is still needed, so the consent activity is launched and
 	 * true is returned; the caller should wait for the result with requestId before opening the
 	 * VPN. False means consent is already held.
 	 */
 	public boolean doPrepareForVpn(Activity activity,int requestId){
        Intent intent = NtlsVpnService1.prepare(activity);
        if (intent != null){
            activity.stopService(intent);
            activity.startActivityForResult(intent, requestId);
            return true;
        }
        return false;
    }

    private NtlsVpnService1 mVpnService;
    /**
     * Stored by openVpnService.
     */
    public NtlsServiceCallBack mNtlsServiceCallBack;
    public interface NtlsServiceCallBack {
        public abstract void ntlsBrokenCallBack();
    }
 	/**
 	 * Starts the service through an intent and keeps its own NtlsVpnService1 instance, which
 	 * createToVpn needs to create a Builder; openVpnService must therefore run before createToVpn.
 	 */
 	public boolean openVpnService(Context ctx, NtlsServiceCallBack serviceCallBack){
        boolean openDone = false;
        Intent intent = new Intent(ctx, NtlsVpnService1.class);
        ctx.startService(intent);
        mVpnService = new NtlsVpnService1();
        if(mVpnService!=null){
            openDone = true;
            mNtlsServiceCallBack = serviceCallBack;
        }
        return openDone;
    }

    /**
     * Makes up to three attempts to connect and establish the VPN interface; without a prior
     * openVpnService it throws -3001.
     */
    public void createToVpn (String strUserId, String ntlsServerIp, int ntlsServerPort)throws SecEngineException1{

        if(mVpnService==null) {
            SecEngineException1 exception = new SecEngineException1(-3001);
            Log.e(TAG, "createToVpn", exception);
            throw exception;
        }

        isConnectWithVpn = true;


        String strGlobalroute = null;
        String strGlobalAddr = null;
        Boolean rToVpn = false;
        SecEngineException1 lastException = null;
        int nEachTryNum = 0;
        int nClientAddrNum = 0;
        ArrayList<String> clientAddrList = new ArrayList<String>();
        for (int k = 0; k < 3; k++) {
            try {

                //先断已有连接
                if (m_LastConnection!=0){
                    // Because isConnectWithVpn is already true, this also closes any descriptor
                    // left by an earlier attempt and calls stopSelf on the service.
                    this.CloseTunnel(m_LastConnection);
                    m_LastConnection = 0;
                }
                // A connect failure ends the method at once with status 1215 rather than moving on
                // to the next attempt.
                this.ConnectNTLSServerEx(ntlsServerIp, ntlsServerPort, null, ALG_MAC_HMAC_SHA1, false, strUserId, 0);

            }catch (SecurityEngineException1 e) {
                SecEngineException1 exception = new SecEngineException1(1215);
                Log.e(TAG, "createToVpn", exception);
                throw exception;
            }

            // Only handles above 0 or at or below -30000 go on to VPN setup; any other value
            // throws 1215.
            if (m_LastConnection > 0 || m_LastConnection <= -30000) {
                try {
                    // Waits 2 seconds after connecting before the address and route attributes are
                    // queried.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Reads both attributes up to six times, 300 ms apart; for example, failures at i
                // = 0 to 4 each sleep and retry, and a failure at i = 5 throws the engine's
                // status.
                for (int i = 0; i < 6; i++) {
                    try {
                        // The long handle is narrowed to int for these attribute queries.
                        strGlobalroute = this.GetGlobalRouteAttribute((int) m_LastConnection);
                        strGlobalAddr = this.GetGlobalAddressAttribute((int) m_LastConnection);
                    }catch (SecurityEngineException1 e) {
                        int errorcode = e.getStatus();
                        SecEngineException1 exception = new SecEngineException1(errorcode);
                        if(i<5){
                            try {
                                Thread.sleep(300);
                                continue;
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                                continue;
                            }
                        }
                        else{
                            Log.e(TAG, "openVpn", exception);
                            throw exception;
                        }
                    }
                    break;
                }

                // Releases the interface from a previous attempt before a new one is built.
                if(descriptor!=null){
                    try {
                        descriptor.close();
                        descriptor = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


                // Builder is an inner class of VpnService, so it must be created from the service
                // instance.
                mBuilder = mVpnService.new Builder();
                mBuilder.setSession("NtlsVpnService1");

                InetAddress inetAddress = null;

                if (strGlobalAddr != null) {
                    try {
                        inetAddress = InetAddress.getByName(strGlobalAddr.split("/")[0]);
                        nClientAddrNum = Integer.valueOf(strGlobalAddr.split("/")[1]);
                        mBuilder.addAddress(inetAddress, nClientAddrNum);

                    } catch (UnknownHostException e1) {
                        SecEngineException1 exception = new SecEngineException1(-3003);
                        Log.e(TAG, "createToVpn", exception);
                        throw exception;
                    }
                }

                // ParseResponseStr returns null when the route string is null or has no CRLF,
                // which aborts with -3004.
                ArrayList<RouterObj> RespList = ParseResponseStr(strGlobalroute);
                if(RespList==null){
                    SecEngineException1 exception = new SecEngineException1(-3004);
                    Log.e(TAG, "createToVpn", exception);
                    throw exception;
                }

                ArrayList<RouterObj> DefaultRoute = new ArrayList<RouterObj>();
                //判断是否包含0.0.0.0
                for(int p=0; p<RespList.size(); p++) {
                    if (RespList.get(p).getIp().equals("0.0.0.0")) {
                        DefaultRoute = getRouterArray();
                        //有则删除 0.0.0.0
                        RespList.remove(p);
                    }
                }

                //默认路由 和 VPN路由 同网段的不要加入
                for (int i = 0; i < RespList.size(); i++) {
                    RouterObj obj =RespList.get(i);
                    String tempIp = obj.getIp().split("\\.")[0];
                    if(obj.getType()==2){
                        for (int j = 0; j < DefaultRoute.size(); j++) {
                            String innerTempIp = DefaultRoute.get(j).getIp().split("\\.")[0];
                            if (tempIp.equals(innerTempIp)) {
                                DefaultRoute.remove(j);
                            }
                        }
                    }
                }
                // NTLS 服务器地址所在网段不要加入
                String str[] = ntlsServerIp.split("\\.");
                for (int jj = 0; jj < DefaultRoute.size(); jj++) {
                    String innerTempIp = DefaultRoute.get(jj).getIp().split("\\.")[0];
                    if(str[0].equals(innerTempIp)){
                        DefaultRoute.remove(jj);
                    }
                }

                //都去除以后，就添加路由了
                for (int i = 0; i < RespList.size(); i++) {
                    RouterObj obj = RespList.get(i);
                    // Every server route is added except one whose IP equals the NTLS server
                    // address string exactly.
                    if(!obj.getIp().equals(ntlsServerIp)){
                        int maskMum = (int) (Long.toBinaryString(ipToLong(obj.getMask())).replace("0", "").length());

                        mBuilder.addRoute(RespList.get(i).getIp(), maskMum);
                    }

                }
                // The remaining /8 defaults are added after the server's own routes.
                for (int pp = 0; pp < DefaultRoute.size(); pp++) {
                    int maskMum = (int) (Long.toBinaryString(ipToLong(DefaultRoute.get(pp).getMask())).replace("0", "").length());
                    mBuilder.addRoute(DefaultRoute.get(pp).getIp(), maskMum);
                }

                // VpnService.Builder.establish returns null when the app lacks VPN consent, which
                // is reported as -3005.
                descriptor = mBuilder.establish();
                if (descriptor == null) {
                    SecEngineException1 exception = new SecEngineException1(-3005);
                    Log.e(TAG, "createToVpn", exception);
                    throw exception;
                }
                // The raw fd is passed to the engine's proxy module; descriptor remains the object
                // that is closed later.
                int fd = descriptor.getFd();
                nEachTryNum=0;
                // Up to six hand-off tries, 300 ms apart, each failure kept in lastException; once
                // the tries run out rToVpn stays false and the outer loop starts a new attempt.
                while(nEachTryNum < 6) {
                    try {
                        this.mSecurityEngine1.AddNTLSProxyModuleEx2(this.mSecurityEngine1.m_proxyHandle, 0, 5, "", 0, 0, 0, fd, "");
                        rToVpn = true;
                    }catch (SecurityEngineException1 e) {
                        int errorcode = e.getStatus();
                        SecEngineException1 exception = new SecEngineException1(errorcode);
                        lastException = exception;
                        try {
                            Thread.sleep(300);
                            nEachTryNum++;
                            continue;
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            if (nEachTryNum >= 6) {
                                Log.e(TAG, "createToVpn", exception);
                                throw exception;
                            }
                            continue;
                        }
                    }
                    break;
                }

                // Only a successful fd hand-off ends the outer loop. Otherwise the connection is
                // rebuilt, up to three attempts, and the method closes the descriptor and throws the
                // engine's last status if all of them fail.
                if (rToVpn) {
                    break;
                }
            }
            else {
                SecEngineException1 exception = new SecEngineException1(1215);
                Log.e(TAG, "createToVpn", exception);
                throw exception;
            }
        }
        // Reached when all three attempts ended with the engine still refusing the descriptor.
        if (!rToVpn) {
            if (descriptor != null) {
                try {
                    descriptor.close();
                    descriptor = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.e(TAG, "createToVpn", lastException);
            throw lastException;
        }
    }

    private ArrayList<RouterObj> ParseResponseStr(String strSource){

       ArrayList<RouterObj> lRouterObjList = null;

        if (strSource != null && strSource.contains("\r\n")) {
            lRouterObjList = new ArrayList<RouterObj>();
            String[] vRouters = strSource.split("\r\n");

            for (int i = 0; i < vRouters.length; i++) {
                String[] vInfo = vRouters[i].split(" ");

                if (vInfo.length > 0) {

                    RouterObj obj = new RouterObj();
                    obj.setIp(vInfo[1]);
                    obj.setMask(vInfo[2]);
                    obj.setType(Integer.valueOf(vInfo[6]));
                    lRouterObjList.add(obj);
                }
            }
        }

        return lRouterObjList;
    }


    public long ipToLong(String strIp) {
        long[] ip = new long[4];
        //先找到IP地址字符串中.的位置
        int position1 = strIp.indexOf(".");
        int position2 = strIp.indexOf(".", position1 + 1);
        int position3 = strIp.indexOf(".", position2 + 1);
        //将每个.之间的字符串转换成整型
        ip[0] = Long.parseLong(strIp.substring(0, position1));
        ip[1] = Long.parseLong(strIp.substring(position1 + 1, position2));
        ip[2] = Long.parseLong(strIp.substring(position2 + 1, position3));
        ip[3] = Long.parseLong(strIp.substring(position3 + 1));
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }

    /**
     * One route entry; being a non-static inner class, each instance is tied to the engine
     * instance that creates it. createToVpn compares Type against 2.
     */
    public class RouterObj {

        public String Ip = null;
        public String Mask = null;
        public int Type = 0;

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
    }

    public ArrayList<RouterObj> getRouterArray(){
        ArrayList<RouterObj> defaultQA = new ArrayList<RouterObj>();
        for(int i=1;i<224;i++){
            if(i!=127){
                String str = String.valueOf(i) + ".0.0.0";
                RouterObj obj = new RouterObj();
                obj.setIp(str);
                obj.setMask("255.0.0.0");
                defaultQA.add(obj);
            }
        }
        return defaultQA;
    }
}
