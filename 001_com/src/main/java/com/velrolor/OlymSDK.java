/*
 * Facade that gathers five engine singletons behind one object. It covers device setup and key
 * management, login and key download, NTLS connection control, a signing check, and batch
 * encryption of messages for several recipients. initSDK initializes the device engine and the
 * union-sign data, filling empty server addresses and the serial with defaults. encryptFpe_SM9
 * draws a random 16-byte key, encrypts a batch of messages with it, and wraps the key separately
 * for each recipient. decryptFpe_SM9 unwraps one recipient's key and runs the same batch routine
 * in decrypt mode. The batch routine packs messages with a six-byte header per item and unpacks
 * the engine's reply the same way.
 */
package com.velrolor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velrolor.api.FpeBean;
import com.velrolor.api.NtlsBrokenCallBack;
import com.velrolor.api.RecpBean;
import com.velrolor.api.SecEngineException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class OlymSDK {

    public enum SM9KeyType {
        SM9_FULL_KEY(0), SM9_PCS_KEY(1);
        private final int val;

        private SM9KeyType(int val) {
            this.val = val;
        }

        /**
         * Maps the enum to the engine's key type by val: 1 gives SM9_PCS_KEY, and every other
         * value, including SM9_FULL_KEY's 0, gives UNKOWN_KEY.
         */
        public Olym_UnionSign_SecurityEngine.UnionKeyType getValue() {
            switch (this.val) {
                case 0:
                    return Olym_UnionSign_SecurityEngine.UnionKeyType.UNKOWN_KEY;
                case 1:
                    return Olym_UnionSign_SecurityEngine.UnionKeyType.SM9_PCS_KEY;
                default:
                    return Olym_UnionSign_SecurityEngine.UnionKeyType.UNKOWN_KEY;
            }
        }
    }

    /**
     * It is volatile, so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile OlymSDK olymSDK;

    public static OlymSDK getInstance() {
        if (olymSDK == null) {
            synchronized (OlymSDK.class) {
                if (olymSDK == null) {
                    olymSDK = new OlymSDK();
                }
            }
        }
        return olymSDK;
    }

    private Olym_Device_SecurityEngine olym_device_securityEngine;
    private Olym_UnionSign_SecurityEngine olym_unionSign_securityEngine;
    private Olym_Ntls_SecurityEngine olym_ntls_securityEngine;
    private Olym_Cipher_SecurityEngine olym_cipher_securityEngine;
    private Olym_MiJiuLing_SecurityEngine olym_miJiuLing_securityEngine;

    /**
     * Fetches all five engine singletons eagerly, so this work happens once on the first
     * getInstance call and every later call reuses these fields.
     */
    OlymSDK()
    {
        olym_device_securityEngine = Olym_Device_SecurityEngine.getInstance();
        olym_unionSign_securityEngine = Olym_UnionSign_SecurityEngine.getInstance();
        olym_ntls_securityEngine = Olym_Ntls_SecurityEngine.getInstance();
        olym_cipher_securityEngine = Olym_Cipher_SecurityEngine.getInstance();
        olym_miJiuLing_securityEngine = Olym_MiJiuLing_SecurityEngine.getInstance();
    }

    /**
     * Serial used by initSDK when the caller passes a null or empty serial.
     */
    private static final String deviceSerial = "87654321";//硬件加密设备的序列号

    /**
     * 初始化SM互联数据流相关参数，方便后续调用
     * @param ctx
     * @throws SecEngineException
     */
    public void initSDK(Context ctx ,String signServerIP,String dataServerIP, String devSerial) throws SecEngineException {

        //Step1:安全引擎初始化设备与NTLS相关硬件资源
        olym_device_securityEngine.initSecurityEngineWithNtls(ctx);

        // TextUtils.isEmpty is true for null as well as an empty string, so either one falls back
        // to the default host.
        if(TextUtils.isEmpty(signServerIP)){
            signServerIP = "server.example";
        }
        if(TextUtils.isEmpty(dataServerIP)){
            dataServerIP = "server.example";
        }

        if(TextUtils.isEmpty(devSerial)){
            devSerial = deviceSerial;
        }
        olym_unionSign_securityEngine.initUnionSignData(signServerIP, dataServerIP, devSerial, null);

    }

    /**
     * 设备是否存在用户密钥
     * @return null如果没有设备
     */
    public String[] enumUsers() throws SecEngineException {
        return olym_device_securityEngine.enumUsers();
    }
    /**
     * 登录设备
     * @param userId
     * @param password
     * @throws SecEngineException
     */
    public void loginLocalDevice(SM9KeyType keyType, String userId, String password) throws SecEngineException {
        olym_unionSign_securityEngine.loginLocalDevice(keyType.getValue(), userId, password);
    }

    /**
     * 获得验证码
     * @param userId
     * @param tel
     * @throws SecEngineException
     */
    public void getVerifyCode(String userId, String tel) throws SecEngineException {

        olym_device_securityEngine.getVerifyCode(userId, tel);
    }

    /**
     * 下载私钥
     * @param keyType
     * @param userId
     * @param tel
     * @param verifyCode
     * @throws SecEngineException
     */
    public void downloadUnionPrvKey(SM9KeyType keyType, String userId , String tel ,String verifyCode ) throws SecEngineException {
        olym_unionSign_securityEngine.downloadUnionPrvKey(keyType.getValue(), userId, tel, verifyCode, null);
    }

    /**
     * 登出设备
     * @throws SecEngineException
     */
    public void logoutLocalDevice(String userId) throws SecEngineException {
        olym_unionSign_securityEngine.logoutLocalDevice(userId);
    }

    /**
     * 删除私钥
     * @param userId
     * @throws SecEngineException
     */
    public void deletePrvKey(String userId) throws SecEngineException {

        olym_device_securityEngine.deletePrivate(userId);
    }

    /**
     * 连接NTLS连接
     * @param ctx
     * @param serverIp
     * @param serverPort
     * @throws SecEngineException
     */
    public void connectNTLSServer(Context ctx, String serverIp, int serverPort) throws SecEngineException {
        olym_ntls_securityEngine.connectNTLSServerWithUnionSign(ctx, serverIp, serverPort);
    }

    /**
     * 使用动态密码 和 手机号 连接NTLS连接
     * @param ctx
     * @param serverIp
     * @param serverPort
     * @throws SecEngineException
     */
    public void connectNTLSServerWithAuthInfo(Context ctx, String userName, String password, String serverIp, int serverPort, int authCode,boolean isEnizipCode,String zindex) throws SecEngineException {
        olym_ntls_securityEngine.connectNTLSServerWithAuthInfo(ctx, userName, password, serverIp, serverPort, authCode, isEnizipCode, zindex);
    }

    /**
     * NTLS连接断开回调函数
     * @param callBack
     */
    public void setNtlsBrokenCallBack(NtlsBrokenCallBack callBack) {
        olym_ntls_securityEngine.setNtlsBrokenCallBack(callBack);
    }

    /**
     * 断开NTLS连接
     * @throws SecEngineException
     */
    public void disConnectNtlsServer() throws SecEngineException {
        olym_ntls_securityEngine.disConnectNtlsServer();
    }

    /**
     * 密钥二级项团队验证
     * @param groupId
     * @param token
     * @param userId
     * @param callBack
     */
    public void doAuthWithData(String groupId, String token, String userId, Olym_MiJiuLing_SecurityEngine.MijiuLingAuthCallBack callBack){
        // Reaches the MiJiuLing engine through its own getInstance rather than through the field
        // set in the constructor.
        Olym_MiJiuLing_SecurityEngine.getInstance().doAuthWithData(groupId, token, userId, callBack);
    }


    /** 授权码校验
     */
    public boolean validPassword() {
       try {
           byte[] in = "t".getBytes();
           int[] inLen = new int[1];

           // Two-pass call: the first pass hands over a null output buffer, and the value left in
           // inLen[0] sizes the buffer for the second, real signing call. Any SecEngineException
           // from either pass yields false; success yields true and the signature is discarded.
           olym_cipher_securityEngine.signData(in, in.length, null, inLen);

           byte[] out = new byte[inLen[0]];
           olym_cipher_securityEngine.signData(in, in.length, out, inLen);
       }catch (SecEngineException e){
           e.printStackTrace();
           return false;
       }
        return true;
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
        olym_ntls_securityEngine.addAppToNtls(context, nameList);
    }

    /**
     * SM9加密
     * @param inList
     * @param recpList
     * @return 加密密文列表
     * @throws SecEngineException
     */
    public List<FpeBean> encryptFpe_SM9(List<FpeBean> inList, List<RecpBean> recpList) throws SecEngineException
    {
        // A fresh 16-byte symmetric key is made on each call and filled by SMRand; every message
        // in the batch is encrypted under this one key.
        byte[] mKey = new byte[16];
        byte[] encryptKey = null;
        List<FpeBean> retList = null;
        try
        {
            SecurityEngine.getInstance().SMRand(mKey, mKey.length);


            Log.i("OlymSDK", "encryptFpe_SM9");
            // Flag 0x00000000 selects encryption here; decryptFpe_SM9 passes 0x00000001 to the
            // same routine.
            retList = cryptFpeBatchEnc(mKey, mKey.length, inList, 0x00000000);
            // Each recipient's uid is decoded as UTF-8 and used as the identity under which the
            // same key is wrapped. The wrapped key is written back onto that RecpBean, so the
            // caller's recpList carries the results. An empty recpList still encrypts the messages
            // but wraps the key for nobody.
            for (RecpBean contact : recpList)
            {
                byte[] msg = contact.getUid();

                //SM9加密对称密钥
                encryptKey = olym_cipher_securityEngine.cryptExportData(new String(msg, "UTF-8"), mKey, mKey.length);
                contact.setEncKey(encryptKey);
            }
            // This can be null, since cryptFpeBatchEnc returns null when the engine's reply
            // unpacks to no items.
            return retList;
        } catch (SecurityEngineException e)
        {
            throw new SecEngineException(e.getStatus());
        }
        catch (UnsupportedEncodingException e)
        {
            throw new SecEngineException("recp id encode error");
        }
    }

    /**
     * SM9解密
     * @param inList
     * @param objContact
     * @return 解密明文列表
     * @throws SecEngineException
     */
    public List<FpeBean> decryptFpe_SM9(List<FpeBean> inList, RecpBean objContact) throws SecEngineException
    {
        // A RecpBean with a null encrypted key makes this line throw NullPointerException before
        // the engine is called.
        byte[] recpEncKey = objContact.getEncKey();
        int recpEncKeyLen = recpEncKey.length;
        try
        {
            byte[] TransKey;
            Log.i("OlymSDK", "decryptFpe_SM9");
            //解密对称密钥

            TransKey = olym_cipher_securityEngine.cryptImportData(recpEncKey,recpEncKeyLen);

            // Runs the batch routine in decrypt mode with the key unwrapped just above, passing
            // that key's actual length rather than a fixed 16.
            return cryptFpeBatchEnc(TransKey, TransKey.length, inList, 0x00000001);
        } catch (SecurityEngineException e)
        {
            throw new SecEngineException(e.getStatus());
        }
    }


    private List<FpeBean> cryptFpeBatchEnc(byte[] key, int addLen, List<FpeBean> beanList, int encrypt)
            throws SecurityEngineException
    {
        FpeBean fpeBean = null;
        // The first pass sums the packed size and finds the longest message. Example: messages of
        // 3 and 10 bytes give tlvMsgLen (3+6)+(10+6)=25 and maxMsgLen 10. An empty list gives 0
        // for both, and a zero-length array is sent to the engine.
        int length = beanList.size();
        int tlvMsgLen = 0;
        int maxMsgLen = 0;
        for (int i = 0; i < length; i++)
        {
            fpeBean = (FpeBean)beanList.get(i);
            byte[] msg = fpeBean.getMsg();
            int msgLen = msg.length;

            // 每项: 2字节格式 + 4字节长度 + 数据
            tlvMsgLen += msg.length + 2 + 4;
            if (maxMsgLen < msgLen) {
                maxMsgLen = msgLen;
            }
        }
        byte[] tlvArray = getTLVList(beanList, tlvMsgLen);
        // The engine receives the key, the packed buffer, the longest message length and the item
        // count; the encrypt argument picks the direction.
        byte[] retTlvArray = SecurityEngine.getInstance().CryptFpeBatchEnc(key, addLen, null, 0, tlvArray, tlvArray.length, maxMsgLen, length, 0x51, encrypt);

        List<FpeBean> retBeanList = convertTLVList(retTlvArray);
        // An empty reply yields null rather than an empty list.
        if (retBeanList.size() > 0) {
            return retBeanList;
        }
        return null;
    }
    /**
     * Renders bytes as lower-case hex, two characters per byte with a leading zero where needed,
     * so {0x0A, 0xFF} gives "0aff".
     */
    private static String toString(byte[] bytes)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() == 1) {
                sb.append("0" + str);
            } else {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * Packs each item as a format byte, one zero byte, a four-byte little-endian length, then the
     * message. Format 5 with message "ab" becomes 05 00 02 00 00 00 61 62. The array must be the
     * size computed in cryptFpeBatchEnc: a smaller one makes arraycopy throw, and a larger one
     * leaves zero bytes at the end.
     */
    private static byte[] getTLVList(List<FpeBean> list, int length)
    {
        int tmpIndex = 0;
        int itemLength = list.size();

        byte[] tlvArray = new byte[length];
        for (int i = 0; i < itemLength; i++)
        {
            FpeBean bean = (FpeBean)list.get(i);
            byte[] msg = bean.getMsg();
            // Only the low 8 bits of the format survive the cast, and the second header byte is
            // left 0.
            tlvArray[tmpIndex] = (byte)bean.getFpeformat();
            tmpIndex += 2;
            System.arraycopy(intToByte(msg.length), 0, tlvArray, tmpIndex, 4);
            tmpIndex += 4;
            System.arraycopy(msg, 0, tlvArray, tmpIndex, msg.length);
            tmpIndex += msg.length;
        }
        return tlvArray;
    }

    private static List<FpeBean> convertTLVList(byte[] tlvArray)
    {
        int tmpIndex = 0;
        int tlvLength = tlvArray.length;

        List<FpeBean> list = new ArrayList();
        // Reads items until the end of the array, mirroring getTLVList: the first header byte is
        // the format, the second is skipped, then comes a little-endian length. A length that runs
        // past the end makes arraycopy throw. A length with the top bit set is negative and makes
        // the allocation throw NegativeArraySizeException.
        while (tmpIndex < tlvLength)
        {
            byte byteFpe = tlvArray[tmpIndex];
            FpeBean bean = new FpeBean();
            bean.setFpeformat(byteFpe);
            tmpIndex += 2;
            byte[] byteTmp = new byte[4];
            System.arraycopy(tlvArray, tmpIndex, byteTmp, 0, 4);
            tmpIndex = tmpIndex + 4;
            int byteTmpLen = byteToInt(byteTmp);

            byte[] msg = new byte[byteTmpLen];
            System.arraycopy(tlvArray, tmpIndex, msg, 0, msg.length);
            tmpIndex += msg.length;
            bean.setMsg(msg);
            list.add(bean);
        }
        return list;
    }

    /**
     * Little-endian decode: byte j is shifted left by 8*j, so {0x2C, 0x01, 0x00, 0x00} gives 44 +
     * 256 = 300.
     */
    private static int byteToInt(byte[] ip)
    {
        int i = 0;
        for (int j = 0; j < ip.length; j++) {
            i += ((ip[j] & 0xFF) << 8 * j);
        }
        return i;
    }

    /**
     * Inverse of byteToInt: 300 becomes {0x2C, 0x01, 0x00, 0x00}, and each mask keeps only the low
     * eight bits of the shifted value.
     */
    private static byte[] intToByte(int length)
    {
        byte[] abyte = new byte[4];
        abyte[0] = ((byte)(length & 0xFF));
        abyte[1] = ((byte)(length >> 8 & 0xFF));
        abyte[2] = ((byte)(length >> 16 & 0xFF));
        abyte[3] = ((byte)(length >> 24 & 0xFF));
        return abyte;
    }


}
