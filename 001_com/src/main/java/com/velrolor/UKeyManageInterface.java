/*
 * Wraps a lazily obtained SecurityEngine1 in a singleton that adds login, logout, password-change
 * and user-listing flows on top of the engine's single calls. Many methods turn a
 * SecurityEngineException1 into a SecEngineException1 carrying the same status and log it, while
 * others pass the engine exception straight through. The login methods chain engine calls: a first
 * login attempt, a fallback to a local login with empty credentials for chosen status codes, then
 * either a verification-code request for phone-number user names or a mail-key download, signalled
 * by return value 2 or 1. enumUsers parses the device's private-info string into lower-cased
 * names, which loginLocalDevice uses to choose its path. getInstance must run first, since the
 * instance methods depend on the static engine field it sets.
 */
package com.velrolor;

import android.util.Log;

import com.velrolor.api.SecEngineException1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UKeyManageInterface {
    private static volatile UKeyManageInterface uKeyManageInterface = null;
    /**
     * Separate from the field of the same name in UKeyManageEx; set once inside getInstance, with
     * null guarded only in getDevicePrivateInfo and logoutDevice.
     */
    private static SecurityEngine1 mSecurityEngine1;

    /**
     * Double-checked lazy creation that shares its lock with UKeyManageEx. If engine lookup fails,
     * the caller gets status -3007 and no instance is stored, so a later call tries again.
     */
    public static UKeyManageInterface getInstance() throws SecEngineException1 {
        if (uKeyManageInterface == null) {
            synchronized (UKeyManageInterface.class) {
                if (uKeyManageInterface == null) {
                    try {
                        mSecurityEngine1 = SecurityEngine1.getInstance();
                    }catch (SecurityEngineException1 e){
                        // The engine's status is not carried over; every lookup failure reaches
                        // the caller as -3007.
                        throw new SecEngineException1(-3007);
                    }
                    uKeyManageInterface = new UKeyManageInterface();
                }

            }
        }
        return uKeyManageInterface;
    }
    public void setKeyPath(String keyPath) throws SecEngineException1{
        try{
            mSecurityEngine1.SetKeyPath(keyPath);
        } catch (SecurityEngineException1 securityEngineException1) {
            // Keeps the engine's status code and only changes the exception type, the same
            // translation the logging wrappers below use.
            throw new SecEngineException1(securityEngineException1.getStatus());
        }
    }
    /**
     * From here to logoutWithUser each method forwards one engine call; those that declare
     * SecurityEngineException1 pass it out unchanged rather than converting it to
     * SecEngineException1.
     */
    public void checkPrivatePeriod(String s, int[] i) throws SecurityEngineException1{
        mSecurityEngine1.CheckPrivatePeriod(s, i);
    }
    public void changeCurrentUserEx(String userName, String password, int type) throws SecurityEngineException1{
        mSecurityEngine1.ChangeCurrentUserEx(userName, password, type);
    }
    public void modifyServerPassword(String serverPassword, String oldPassword, String newPassword) throws SecurityEngineException1{
        mSecurityEngine1.ModifyServerPassword(serverPassword, oldPassword, newPassword);
    }

    public int deletePrivate(String private2){
        return mSecurityEngine1.DeletePrivate(private2);
    }
    public boolean isUserLogined(String userName){
        return mSecurityEngine1.IsUserLogined(userName);
    }
    public  int getMemberStatus(String memberInfo) throws SecurityEngineException1{
        return mSecurityEngine1.GetMemberStatus(memberInfo);
    }
    public String loginSystemWithChap(String pin) throws SecurityEngineException1{
        return mSecurityEngine1.LoginSystemWithChap(pin);
    }
    public void privateContentToDevice(String content, String password) throws SecurityEngineException1{
        mSecurityEngine1.PrivateContentToDevice(content, password);
    }
    public void inviteRegisterMailId(String mailID) throws SecurityEngineException1{
        mSecurityEngine1.InviteRegisterMailId(mailID);
    }
    public void logoutWithUser(String s){
        mSecurityEngine1.LogoutWithUser(s);
    }


    public void changePassword(String oldPassword, String newPassword) throws SecEngineException1{
        try {
            // Engine string attribute 7 is read once and reused both for the server change and for
            // the rollback below.
            String serverPassword = mSecurityEngine1.GetEngineStringAttribute(7);
            // The server-side password changes first; the local change is attempted only after
            // that succeeds.
            modifyServerPassword(serverPassword,oldPassword,newPassword);
            try {
                mSecurityEngine1.ChangePassword(oldPassword,newPassword);
            } catch (SecurityEngineException1 securityEngineException1) {
                // Rollback: the same server call with new and old swapped restores the server
                // password so both sides stay in step. If this call itself fails, its
                // SecurityEngineException1 leaves the inner catch and the outer catch reports the
                // rollback's status instead of the local change's.
                modifyServerPassword(serverPassword,newPassword,oldPassword);
                SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
                Log.e(GlobalSecurityEngine.TAG,"changePassword",secEngineException1);
                throw secEngineException1;
            }
            Log.i(GlobalSecurityEngine.TAG,"changePassword done");
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"changePassword",secEngineException1);
            throw secEngineException1;
        }
    }

    public void getVerifyCode(String userName, String publicOrAccount) throws SecEngineException1{
        try {
            mSecurityEngine1.GetVerifyCode(userName, publicOrAccount);
            Log.i(GlobalSecurityEngine.TAG,"getVerifyCode...");
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"getVerifyCode",secEngineException1);
            throw secEngineException1;
        }
    }

    public void activeMobileIdAndDownloadKey(String userName, String password, String verifyCode) throws SecEngineException1{
        try {
            // Any earlier session is ended first; a logout failure is only printed, so the new
            // login still runs.
            this.logoutDevice();
        } catch (SecurityEngineException1 e) {
            e.printStackTrace();
        }
        try {
            // If this login fails the key download is skipped; a failure of either call is
            // translated into SecEngineException1 with its status.
            mSecurityEngine1.LoginLocalDevice(1, "", "");
            mSecurityEngine1.ActiveMobileIdAndDownloadKey(userName,password,verifyCode);
            Log.i(GlobalSecurityEngine.TAG,"activeMobileIdAndDownloadKey...");
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"activeMobileIdAndDownloadKey",secEngineException1);
            throw secEngineException1;
        }
    }

    /**
     * Same sequence as activeMobileIdAndDownloadKey: a best-effort logout, then an anonymous local
     * login (type 1, empty credentials), then the key download.
     */
    public void downloadMailKey(String userName, String password) throws SecEngineException1{
        try {
            this.logoutDevice();
        } catch (SecurityEngineException1 e) {
            e.printStackTrace();
        }
        try {
            mSecurityEngine1.LoginLocalDevice(1, "", "");
            mSecurityEngine1.DownloadMailKey(userName,password);
            Log.i(GlobalSecurityEngine.TAG,"downloadMailKey...");
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"downloadMailKey",secEngineException1);
            throw secEngineException1;
        }
    }

    public void registerMailId(String userName, String email) throws SecEngineException1{
        try {
            mSecurityEngine1.RegisterMailId(userName,email);
            Log.i(GlobalSecurityEngine.TAG,"registerMailId...");
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"registerMailId",secEngineException1);
            throw secEngineException1;
        }
    }

    public String getInformation(String idCen, String usPin, int flag) throws SecurityEngineException1{
        return mSecurityEngine1.GetInformation(idCen, usPin, flag);
    }

    public void ActiveIdentityAndDownload(String idcenMailid, String idcenCode, String userPinPassword) throws SecurityEngineException1{
        mSecurityEngine1.ActiveIdentityAndDownload(idcenMailid,idcenCode,userPinPassword);
    }
    public void startPasswordShared(){
        mSecurityEngine1.StartPasswordShared();
    }
    public void stopPasswordShared(){
        mSecurityEngine1.StopPasswordShared();
    }

    public void resetDevicePin(int nType, String userPinPassword, String doPassword) throws SecEngineException1{
        try {
            mSecurityEngine1.ResetDevicePin(nType, userPinPassword, doPassword);
            Log.i(GlobalSecurityEngine.TAG,"resetDevicePin done");
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"resetDevicePin",secEngineException1);
            throw secEngineException1;
        }
    }

    public String getPrivateInfo(String eqNo) throws SecEngineException1{
        try {
            String retStr = mSecurityEngine1.GetPrivateInfo(eqNo);
            Log.i(GlobalSecurityEngine.TAG,"getPrivateInfo done retStr is [" + retStr + "]");
            return retStr;
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"getPrivateInfo",secEngineException1);
            throw secEngineException1;
        }
    }

    public String[] enumUsers() throws SecEngineException1{
        String privateAccList = getDevicePrivateInfo();
        if (privateAccList == null){
            return null;
        }
        // Layout as read by the code: field 0 must be at least 1, field 1 is unused, field 2 is
        // the user count and fields 3 onward are the names. For "1;x;2;Alice;Bob" the result is
        // {"alice", "bob"}.
        String[] result= privateAccList.split(";");
        if (Integer.parseInt(result[0])<1){
            Log.i(GlobalSecurityEngine.TAG,"enumUsers[\u8bf7\u521d\u59cb\u5316\u8bbe\u5907]");
            throw new SecEngineException1(-2013);
        }
        // A non-numeric field 0 or 2 throws NumberFormatException, and a count larger than the
        // names present throws ArrayIndexOutOfBoundsException; neither is caught here.
        int usrCnt = Integer.parseInt(result[2]);
        String[] retStrs;
        if (usrCnt<1){
            // A count below 1 yields a one-element array holding an empty string rather than an
            // empty array, so loginLocalDevice finds a match then only for an empty user name.
            retStrs = new String[]{""};
        }else {
            retStrs = new String[usrCnt];
            for (int i = 0; i<usrCnt ; ++i){
                // Lower-cased so loginLocalDevice can compare against a lower-cased user name
                // without regard to case.
                retStrs[i] = ((String)result[3+i]).toLowerCase();
            }
        }
        Log.i(GlobalSecurityEngine.TAG,"enumUsers[" + retStrs + "]");
        return  retStrs;
    }
    public String getDevicePrivateInfo() throws SecEngineException1{
        String retStr;
        // Returns null instead of throwing when no engine is set; enumUsers passes that null on to
        // its caller.
        if (mSecurityEngine1 != null){
            try {
                retStr = mSecurityEngine1.GetDevicePrivateInfo();
                Log.i(GlobalSecurityEngine.TAG,"getDevicePrivateInfo return [" + retStr + "]");
            } catch (SecurityEngineException1 securityEngineException1) {
                SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
                Log.e(GlobalSecurityEngine.TAG,"getDevicePrivateInfo",secEngineException1);
                throw secEngineException1;
            }
            return retStr;
        }else {
            return null;
        }
    }


    public static boolean isMobileNO(String mobile){
        // Matches exactly eleven digits whose first is 1: 10000000000 matches, while 20000000000
        // or a ten-digit string does not.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobile);
        // Prints the result to standard output as well as returning it; matches is evaluated twice
        // with the same outcome.
        System.out.println(m.matches());
        return m.matches();
    }


    public int loginLocalDeviceMultiEx(String userName, String password, String certName, int flag) throws SecEngineException1{
        try {
            try {
                // Type is fixed at 1; the caller's flag goes to the engine as the last argument.
                mSecurityEngine1.LoginLocalDeviceMultiEx(1, userName, password,certName,flag);
                int[] period = {0};
                try {
                    // After a successful login a period check writes into a scratch array; its
                    // result and any Exception are discarded, so it does not affect the return
                    // value.
                    mSecurityEngine1.CheckPrivatePeriod("",period);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } catch (SecurityEngineException1 securityEngineException1) {
                // Only statuses -2002, -93 and -45 lead to the fallback below; any other status is
                // translated and thrown.
                if (-2002 != securityEngineException1.getStatus() && -93 != securityEngineException1.getStatus() && -45 != securityEngineException1.getStatus()){
                    SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
                    Log.e(GlobalSecurityEngine.TAG,"loginDevice",secEngineException1);
                    throw secEngineException1;
                }

                try {
                    // Fallback: a local login with type 1 and empty strings, whose failure is only
                    // printed.
                    mSecurityEngine1.LoginLocalDevice(1,"","");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // A user name of eleven digits starting with 1 asks the engine for a verification
                // code and returns 2; anything else downloads the mail key and returns 1.
                // Exceptions from these calls leave the inner catch and are translated by the
                // outer one.
                if (isMobileNO(userName)){

                        mSecurityEngine1.GetVerifyCode(userName,password);
                        return 2;

                }
                mSecurityEngine1.DownloadMailKeyEx(userName,password,certName,flag);
                return 1;
            }
            Log.i(GlobalSecurityEngine.TAG,"loginDevice...");
            // The same value the key-download fallback returns, so callers can tell apart only the
            // verification-code case (2).
            return 1;
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"loginDevice",secEngineException1);
            throw secEngineException1;
        }
    }

    public void logoutDevice() throws SecEngineException1{
        // Does nothing when the engine field is null rather than throwing.
        if (mSecurityEngine1 != null){
            try {
                mSecurityEngine1.Logout();
                Log.i(GlobalSecurityEngine.TAG,"logoutDevice...");
            } catch (SecurityEngineException1 securityEngineException1) {
                SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
                Log.e(GlobalSecurityEngine.TAG,"logoutDevice",secEngineException1);
                throw secEngineException1;
            }
        }
    }

    public int loginLocalDevicePKI(String sealCertkeyName, String password) throws SecEngineException1{
        try {
            // Type -1 with the given name and password; success returns 1 and failure is thrown,
            // so the return value carries no further information.
            mSecurityEngine1.LoginLocalDevice(-1, sealCertkeyName, password);
            return 1;
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"loginLocalDevicePKI",secEngineException1);
            throw secEngineException1;
        }
    }
    public int loginLocalDevice(String userName, String password) throws SecEngineException1{
        try {
            boolean bUserCtrl = false;
            // The user is looked up among the device's names regardless of case; an exception from
            // enumUsers ends the call before any login attempt.
            String[] vs = enumUsers();
            if (vs!=null) {
                for (int i = 0; i<vs.length; ++i){
                    if (vs[i].equals(userName.toLowerCase())) {
                        bUserCtrl = true;
                        break;
                    }
                }
            }
            if (bUserCtrl){
                try {
                    // Known user: try the multi-user login first with type 1, then run the same
                    // discarded period check as loginLocalDeviceMultiEx.
                    mSecurityEngine1.LoginLocalDeviceMulti(1, userName, password);
                    int[] period = {0};
                    try {
                        mSecurityEngine1.CheckPrivatePeriod("",period);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } catch (SecurityEngineException1 securityEngineException1) {
                    // Here the fallback statuses are -2002, -93 and -49; other statuses are
                    // translated and thrown.
                    if (-2002 != securityEngineException1.getStatus() && -93 != securityEngineException1.getStatus() && -49 != securityEngineException1.getStatus()){
                        SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
                        Log.e(GlobalSecurityEngine.TAG,"loginDevice",secEngineException1);
                        throw secEngineException1;
                    }
                    try {
                        mSecurityEngine1.LoginLocalDevice(1,"","");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isMobileNO(userName)){
                        mSecurityEngine1.GetVerifyCode(userName,password);
                        return 2;
                    }
                    // Uses DownloadMailKey with only name and password, whereas
                    // loginLocalDeviceMultiEx calls DownloadMailKeyEx with certificate name and
                    // flag too.
                    mSecurityEngine1.DownloadMailKey(userName,password);
                    return 1;
                }
            }else {
                // User not on the device: skip the multi-user login and go straight to the same
                // fallback, ending in a verification-code request (2) or a key download that falls
                // through to return 1.
                try {
                    mSecurityEngine1.LoginLocalDevice(1,"","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isMobileNO(userName)){
                    mSecurityEngine1.GetVerifyCode(userName,password);
                    return 2;
                }
                mSecurityEngine1.DownloadMailKey(userName,password);
            }
            Log.i(GlobalSecurityEngine.TAG,"loginDevice...");
            return 1;
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"loginDevice",secEngineException1);
            throw secEngineException1;
        }
    }

    public int RefreshDevices() throws SecEngineException1{
        try {
            // Returns the engine's integer unchanged; only the exception is translated.
            return mSecurityEngine1.RefreshDevices();
        } catch (SecurityEngineException1 securityEngineException1) {
            SecEngineException1 secEngineException1 = new SecEngineException1(securityEngineException1.getStatus());
            Log.e(GlobalSecurityEngine.TAG,"RefreshDevices",secEngineException1);
            throw secEngineException1;
        }
    }
}
