/*
 * Exposes one process-wide object whose instance methods each forward their arguments unchanged to
 * a SecurityEngine1 obtained once in getInstance, and return or rethrow whatever the engine
 * produces. getInstance must succeed before any other member is used, because the engine reference
 * lives in a static field that is set only there. Nothing here checks, converts or logs an
 * argument, and a SecurityEngineException1 reaches the caller untouched.
 */
package com.velrolor;

public class UKeyManageEx {

    /**
     * Volatile, so a thread that sees a non-null instance outside the lock also sees the engine
     * field, which is written before this one inside the synchronized block.
     */
    private static volatile UKeyManageEx uKeyManageEx = null;
    /**
     * Engine reference used by every method. It stays null until the first successful getInstance
     * and is not reassigned afterwards, because the inner null check skips the lookup once an
     * instance exists.
     */
    private static SecurityEngine1 mSecurityEngine1;
    
    /**
     * Double-checked lazy creation. It locks on UKeyManageInterface.class, the same monitor
     * UKeyManageInterface.getInstance uses, so the two facades never initialise at the same time.
     * If SecurityEngine1.getInstance throws, no facade object is stored, so a later call retries
     * the engine lookup.
     */
    public static UKeyManageEx getInstance() throws SecurityEngineException1 {
        if (uKeyManageEx == null) {
            synchronized (UKeyManageInterface.class) {
                if (uKeyManageEx == null) {
                    mSecurityEngine1 = SecurityEngine1.getInstance();
                    uKeyManageEx = new UKeyManageEx();
                }

            }
        }
        return uKeyManageEx;
    }

    public  void DownloadMailKeyEx(String userID, String mailID, String temppath, int v) throws SecurityEngineException1
    {
        mSecurityEngine1.DownloadMailKeyEx(userID,mailID,temppath,v);
    };
    public  String GetInformation(String cert, String keyPath, int type) throws SecurityEngineException1
    {
        return mSecurityEngine1.GetInformation(cert,keyPath,type);
    };

    /**
     * This and the CA path and CA file setters only hand values to the engine; nothing is stored
     * in this object.
     */
    public  void  SetParameterExChangeServer(String ip, int port) throws SecurityEngineException1
    {
        mSecurityEngine1.SetParameterExChangeServer(ip,port);
    };

    public  void SetExchangeCAPath( String path)throws SecurityEngineException1
    {
        mSecurityEngine1.SetExchangeCAPath(path);
    };

    public  void SetExchangeCAFile(String path)throws SecurityEngineException1
    {
        mSecurityEngine1.SetExchangeCAFile(path);
    }

    /**
     * Static, but it reads the field that only getInstance sets, so getInstance must have run
     * first; before that the field is null and the call throws NullPointerException.
     */
    static public int ForceExchangeParameters(int dwid) {
        return mSecurityEngine1.ForceExchangeParameters(dwid);
    }

    public  void RegisterMailIdEx(String mailID,String coolCtrlIP,String region_post_code)throws SecurityEngineException1
    {
        mSecurityEngine1.RegisterMailIdEx(mailID,coolCtrlIP,region_post_code);
    }
    /**
     * All five arguments, including cbsize, go to the engine's LoginLocalDeviceMultiEx in the same
     * order; UKeyManageInterface.loginLocalDeviceMultiEx calls that same engine method with type
     * fixed at 1.
     */
    public  void LoginLocalDeviceMultiEx(int type, String userName, String password, String keyPath,int cbsize) throws SecurityEngineException1
    {
        mSecurityEngine1.LoginLocalDeviceMultiEx(type,userName,password,keyPath,cbsize);
    }

    public  void ActiveIdentityAndDownloadEx2(String mailID,String coolCtrlIP,String newPasswod,String repeatNewPassword)throws SecurityEngineException1
    {
        mSecurityEngine1.ActiveIdentityAndDownloadEx2(mailID,coolCtrlIP,newPasswod,repeatNewPassword);
    }

    /**
     * The three arrays are passed by reference, so anything the engine writes into them is visible
     * to the caller after return; this method and EncryptSignMailStringEx declare no checked
     * exception.
     */
    public  String DecryptSignMailStringEx(String stuc, byte[] flag, int[] firstpml, int[] decDouble)
    {
        return mSecurityEngine1.DecryptSignMailStringEx(stuc,flag,firstpml,decDouble);
    }

    public  String  EncryptSignMailStringEx(String bothEncSign, String publicOrMailId, int flag, String recvAddr)
    {
        return mSecurityEngine1.EncryptSignMailStringEx(bothEncSign,publicOrMailId,flag,recvAddr);
    }

    /**
     * status, type and error reach the engine as the same array objects, so any values it stores
     * there are seen by the caller.
     */
    public  void  GetMemberStatusEx2(String authCode, String dxAccount, String strPw, int[] status,
                                     int[] type, int[] error) throws SecurityEngineException1
    {
        mSecurityEngine1.GetMemberStatusEx2(authCode,dxAccount,strPw,status,type, error);
    }
    public  void StartTwoFactorAuthEx2(String account, String dxPassword, String pin, int confirm,
                                       int status, String dxAccount, String strPw)throws SecurityEngineException1
    {
        mSecurityEngine1.StartTwoFactorAuthEx2(account,dxPassword,pin,confirm,status,dxAccount,strPw);
    };

    public  String SetKeyProtectionEx2(String account, String dxPassword, String pin, int confirm,
                                       int status, String dxAccount, String strPw)throws SecurityEngineException1
    {
        return mSecurityEngine1.SetKeyProtectionEx2(account,dxPassword,pin,confirm,status,dxAccount,strPw);
    };

    /**
     * The failure array is forwarded as is, so any value the engine writes into it reaches the
     * caller.
     */
    public  void ForgetPasswordEx2(String account,String newPassword,String confirmNewPassword,int[] failure)
            throws SecurityEngineException1
    {
        mSecurityEngine1.ForgetPasswordEx2(account,newPassword,confirmNewPassword,failure);
    }

    /**
     * Nine arguments go through in declared order; failure is a plain int here, so nothing the
     * engine does to it is seen by the caller.
     */
    public  void ResetMemberPwdByAuthCodeEx2(String account,String oldPassword,String newPassword,int confirm,
                                             String status,String dxAccount, int failure,String newPwd2, String changePwd1)
            throws SecurityEngineException1
    {
        mSecurityEngine1.ResetMemberPwdByAuthCodeEx2(account,oldPassword,newPassword,confirm,status,dxAccount,failure,newPwd2,changePwd1);
    }

    public  String GetMemberFactorEx2(String account, String password, String userProvider)
            throws SecurityEngineException1
    {
        return mSecurityEngine1.GetMemberFactorEx2(account,password,userProvider);
    }

    public  void  ChangeMemberPwdEx2(String userName, String oldPassword,
                                               String newPassword, String verify, int twoFactor,
                                               String account, String password)
            throws SecurityEngineException1
    {
        mSecurityEngine1.ChangeMemberPwdEx2(userName,oldPassword,newPassword,verify,twoFactor,account,password);
    }

    public  void GetVerifyCodeEx2(String mobile, String account, String password)
            throws SecurityEngineException1
    {
        mSecurityEngine1.GetVerifyCodeEx2(mobile,account,password);
    }

    /**
     * Declares no checked exception, so the engine's integer result comes back directly with
     * nothing to catch here.
     */
    public  int  IsUserExists(String IP,String flag, int port) {
        return mSecurityEngine1.IsUserExists(IP,flag,port);
    }
    public  void  ModifyServerPasswordEx(String userName, String oldPassword, String newPassword, String newPwd2)
            throws SecurityEngineException1
    {
        mSecurityEngine1.ModifyServerPasswordEx(userName,oldPassword,newPassword,newPwd2);
    }
    public  void RegisterMailIdEx2(String mailID,String coolCtrlIP,String region_post_code,String phoneNumber)
        throws SecurityEngineException1
    {
        mSecurityEngine1.RegisterMailIdEx2(mailID,coolCtrlIP,region_post_code,phoneNumber);
    }

    public  String  GetIBCAddressEx(String strUserName,String strMailID,int flag)
    {
        return mSecurityEngine1.GetIBCAddressEx(strUserName,strMailID,flag);
    }
    public  String GetIBCAddress(String strMailID)
    {
        return mSecurityEngine1.GetIBCAddress(strMailID);
    }

    public void ActiveMobileIdAndDownloadKeyEx2(String mailID,String coolCtrlIP,String crypKey1,String crypKey2) throws SecurityEngineException1
    {
        mSecurityEngine1.ActiveMobileIdAndDownloadKeyEx2(mailID,coolCtrlIP,crypKey1,crypKey2);
    }
}
