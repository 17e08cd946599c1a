/*
 * Gives one lazily created, shared manager whose methods pass two-factor member operations
 * straight to the static SecurityEngine1 reference: status and factor queries, starting
 * authentication, key and password protection, password changes and resets, and private-key
 * download. getInstance must succeed before any method is used, because each one calls the engine
 * reference set there. None adds logic or converts errors, so SecurityEngineException1 from the
 * engine reaches the caller unchanged.
 */
package com.velrolor;

public class TwoFactorManager {
    /**
     * Not volatile, but it is written only inside getInstance before the volatile write of
     * twoFactorManager, so a thread that reads a non-null manager also sees this reference.
     */
    private static SecurityEngine1 mSecurityEngine1;
    private static volatile TwoFactorManager twoFactorManager;

    public static TwoFactorManager getInstance() throws SecurityEngineException1 {
        if (twoFactorManager == null) {
            // The lock is the UKeyManageInterface class object, so it is shared with any other
            // code that synchronises on that class.
            synchronized (UKeyManageInterface.class) {
                if (twoFactorManager == null) {
                    // The engine is fetched before the manager is assigned, so a thread that
                    // skips the lock never sees the manager without mSecurityEngine1. If
                    // getInstance throws, no manager is assigned and a later call retries.
                    mSecurityEngine1 = SecurityEngine1.getInstance();
                    twoFactorManager = new TwoFactorManager();
                }
            }
        }
        return twoFactorManager;
    }

    /**
     * Returns nothing itself, so state, factor and fCount, the caller's arrays, are the only way
     * results can come back.
     */
    public void GetMemberStatusEx(String appId, String userId, int[] state, int[] factor, int[] fCount) throws SecurityEngineException1 {
        mSecurityEngine1.GetMemberStatusEx(appId, userId, state, factor, fCount);
    }

    public String GetMemberFactor(String appId, String userId) throws SecurityEngineException1 {
        return mSecurityEngine1.GetMemberFactor(appId, userId);
    }

    public void StartTwoFactorAuth(String appId, String userId, int factor, int pushFlag, String subAppId, String userData) throws SecurityEngineException1 {
        mSecurityEngine1.StartTwoFactorAuth(appId, userId, factor, pushFlag, subAppId, userData);
    }

    public String SetKeyProtection(String appId, String userId, int authCodeFlag, int questionNum, String question, String answer) throws SecurityEngineException1 {
        return mSecurityEngine1.SetKeyProtection(appId, userId, authCodeFlag, questionNum, question, answer);
    }

    public void ChangeMemberPwd(String appId, String userId, String oldAuthCode, int factor, String newAuthCode, String szGatherFactor) throws SecurityEngineException1 {
        mSecurityEngine1.ChangeMemberPwd(appId, userId, oldAuthCode, factor, newAuthCode, szGatherFactor);
    }

    public void ResetPasswordByProtection(String appId, String userId, String question, String answer) throws SecurityEngineException1 {
        mSecurityEngine1.ResetPasswordByProtection(appId, userId, question, answer);
    }

    /**
     * Like GetMemberStatusEx, any output can only come back through the caller's factor array.
     */
    public void ForgetPassword(String appId, String userId, int[] factor) throws SecurityEngineException1 {
        mSecurityEngine1.ForgetPassword(appId, userId, factor);
    }

    public void ResetMemberPwdByAuthCode(String appId, String userId, int authType, String authCode, String newAuthCode) throws SecurityEngineException1 {
        mSecurityEngine1.ResetMemberPwdByAuthCode(appId, userId, authType, authCode, newAuthCode);
    }

    public void ResetMemberPwdByAuthCodeEx(String appId, String userId, int authType, String authCode, String newAuthCode, int szGatherFactorLen, String szGatherPassword1, String szGatherPassword2) throws SecurityEngineException1 {
        mSecurityEngine1.ResetMemberPwdByAuthCodeEx(appId, userId, authType, authCode, newAuthCode, szGatherFactorLen, szGatherPassword1, szGatherPassword2);
    }

    public void DownloadPrivateKey(String appId, String userId, String authCode, int logFlag, int flag, String szGatherMultiPassword, String szGatherFactorPin) throws SecurityEngineException1 {
        mSecurityEngine1.DownloadPrivateKey(appId, userId, authCode, logFlag, flag, szGatherMultiPassword, szGatherFactorPin);
    }

    public void SetPasswordProtection(String appId, String userId, String question, String answer) throws SecurityEngineException1 {
        mSecurityEngine1.SetPasswordProtection(appId, userId, question, answer);
    }
}
