package com.velrolor;

import android.util.Log;

import com.velrolor.api.SecEngineException;

/**
 * Thin facade over the SecurityEngine singleton. Every method logs its own name, then delegates
 * with the same arguments. A SecurityEngineException is rethrown as a SecEngineException carrying
 * the same status, so callers deal with only one exception type.
 */
public class Olym_CrossDomain_SecurityEngine {
	public static String TAG="Olym_CrossDomain_SecurityEngine";
	private static Olym_CrossDomain_SecurityEngine olymCrossDomainSecurityEngine;
	
	/**
	 * Builds the instance on the first call and returns that same object afterwards. The class
	 * holds no other state, so every call on it goes straight to SecurityEngine.getInstance().
	 */
	public static  Olym_CrossDomain_SecurityEngine getInstance(){
		if(olymCrossDomainSecurityEngine==null){
			synchronized(Olym_CrossDomain_SecurityEngine.class){
				olymCrossDomainSecurityEngine=new Olym_CrossDomain_SecurityEngine();
			}
		}
		return olymCrossDomainSecurityEngine;
	}
	
	/**
	* \功  能:获取邮件私钥(扩展)
	* \参	数:mailID  邮件地址IdentityID
	* \参	数:idServer  ID和邮件服务器地址
	* \参	数:password  登录密码
	* \参	数:port  端口
	* \返	回:    空
	* \返	值:	   空
	* \返	值:     0 成功  -1 失败
	* \返	值:     0x001111234 邮件客户端与加密引擎的版本不一致，-8 输入参数错误
	/*	-117 非法网络环境  -198 ID不存在 -38用户不在线 -919 回应错误
	*/
	public void downloadMailKeyEx(String mailID, String idServer,String password,int port) throws SecEngineException{
		try {
			Log.i(TAG, "downloadMailKeyEx Method");
			SecurityEngine.getInstance().DownloadMailKeyEx(mailID, idServer,password,port);
		} catch (SecurityEngineException e) {
			// The engine's status code is carried over unchanged. Callers can therefore match it
			// against the codes in the comment above, such as -8 for a bad argument or -198 for an
			// unknown ID.
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功  能:设定Exchange应用的参数服务器地址。
	* \参  数:exchangeServer   Exchange服务器主机地址,一般为HTTP主机
	* \参  数:port			   服务器端口号,HTTP服务器端口号
	* \返  回:空
	* \返	值:0，成功。其它值失败
	* \返	值:0x001111234 邮件客户端与加密引擎的版本不一致，-8 输入参数错误
	* \返	值:-11 网络错误 -500 网络连接超时
	 * @throws SecEngineException 
	*/
	public  void setParameterExChangeServer(String exchangeServer, int port) throws SecEngineException{
		try {
			Log.i(TAG, "setParameterExChangeServer Method");
			SecurityEngine.getInstance().SetParameterExChangeServer(exchangeServer, port);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功  能:设置Exchange应用的CA证书路径 SetExchangeCAPath
	* \参  数:exchangeCAPath  Exchange应用CA证书路径
	* \返  回: 空
	* \返	值: 0，成功。其它值失败
	* \返	值: 0x001111234 邮件客户端与加密引擎的版本不一致，-8 输入参数错误
	*/
	public  void setExchangeCAPath(String exchangeCAPath) throws SecEngineException{
		try {
			Log.i(TAG, "setExchangeCAPath Method");
			SecurityEngine.getInstance().SetExchangeCAPath(exchangeCAPath);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功  能:  设置Exchange应用的CA证书以及CA证书引用
	* \参  数:   exchangeCAFile  导出的CA证书以及CA引用路径
	* \返  回:   空
	* \返	值:   0，成功。其它值失败
	* \返	值:   0x001111234 邮件客户端与加密引擎的版本不一致，-8 输入参数错误
	 * @throws SecEngineException 
	*/
	public  void setExchangeCAFile(String exchangeCAFile) throws SecEngineException{
		try {
			Log.i(TAG, "setExchangeCAFile Method");
			SecurityEngine.getInstance().SetExchangeCAFile(exchangeCAFile);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功  能:强制从服务器下载邮件安全网关地址
	* \参  数:msgWnd  消息事件句柄
	* \返  回:空
	* \返	值:0x001111234	邮件客户端与加密引擎的版本不一致
	* \返	值:-10			未授权令牌。
	* \返	值:-15			需要设置Exchange应用的参数服务器地址
	* \返	值:0x00001001	连接邮件安全网关成功
	* \返	值:-11			无法连接邮件安全网关
	* \返	值:-3000		创建socket失败
	* \返	值:-3001		连接邮件安全网关超时
	* \返	值:-3002		网关接待失败
	* \返	值:-3002		接待安全网关超时
	* \返	值:-3010		读配置文件失败
	* \返	值:-3011		写配置文件失败
	* \返	值:0x00001002	接待邮件安全网关成功
	 * @throws SecEngineException 
	*/
	public static int forceExchangeParameters(int msgWnd) throws SecEngineException{
		try {
			Log.i(TAG, "forceExchangeParameters Method");
			// This method is static, unlike the others, so it can be called without getInstance().
			// The engine's int result is returned as it is, with no check here. A caller therefore
			// has to look at the value itself, since codes such as 0x00001001 or 0x00001002 arrive
			// as return values and not as exceptions.
			return SecurityEngine.getInstance().ForceExchangeParameters(msgWnd);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功  能:  把IdentityID和邮箱地址同时向服务器注册(带扩展项)
	* \参  数:  identity   Identity[Mailid]
	* \参  数:  password   Identity对应的密码
	* \参  数:  exchangePara 用JSON表达的参数
	* \				例如: {"edition":"3","transaction":"","authTicket":"<authTicket>",
	* \				"autoDownloadKey":"true","alwaysUseCA":"true","emailAddr":"****@163.com"}
	* \						edition签名和加密的方案的版本
	* \						transaction事务ID，用来交给邮件网关，信息内容待定
	* \						authTicket授权票据，用户身份认证用票据，如果为空则不使用授权
	* \						autoDownloadKey是否自动下载密钥
	* \						alwaysUseCA是否一直使用CA模式
	* \						emailAddr本人的邮箱地址。
	* \返	回:	none
	* \返	值:	none
	 * @throws SecEngineException 
	*/
	
	public  void registerMailIdEx(String identity, String password,String exchangePara) throws SecEngineException{
		try {
			Log.i(TAG, "registerMailIdEx Method");
			SecurityEngine.getInstance().RegisterMailIdEx(identity, password, exchangePara);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功 能:手机号注册接口
	* \参 数:1. identity   Mailid:   IdentityType:登录手机ID，该手机ID用于登录系统；
	* \		2. identityType type  identity_email=0,   identity_mobile=1;对于机构用户，  
	* \					  该字段“mobileNum”：登录手机ID在机构加密机对应的业务手机号;
	* \参 数:password   Mailid/Identity对应的密码
	* \返  回:none
	* \返 值:none
	 * @throws SecEngineException 
	*/
	public  void registerMobileIdEx(String identity, String password) throws SecEngineException{
		try {
			Log.i(TAG, "registerMobileIdEx Method");
			// Mobile registration goes through the same engine call as mail registration, with an
			// empty string as the extension parameter. No JSON options such as authTicket,
			// autoDownloadKey or emailAddr are sent on this path.
			SecurityEngine.getInstance().RegisterMailIdEx(identity, password,"");
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功  能:  用邮件地址或手机ID登录。对于机构用户手机ID，登录后的手机号码（mobileNum）是指定的业务手机号
	* \参  数:  type	   secCertType_email=0;      	secCertType_mobileid=1;
	* \参  数:  identity   mailid: IdentityType:登录手机ID，该手机ID可用于登录系统；对于机构用户，该字段“mobileNum”：登录手机ID在机构加密机
	* \				 	对应的业务手机号
	* \参  数:  password   邮箱或者登录手机ID对应的密码  
	* \参  数:  idServer   邮箱服务器地址或手机号服务器地址(保留，目前为空字符串)
	* \参  数:  port 	   端口号(保留) 
	* \返  回:+ none
	* \返	值:+ none
	 * @throws SecEngineException 
	*/
	public  void loginLocalDeviceMultiEx(int type, String identity, 
			String password, String idServer,int port) throws SecEngineException{
		try {
			Log.i(TAG, "loginLocalDeviceMultiEx Method");
			SecurityEngine.getInstance().LoginLocalDeviceMultiEx(type, identity, password, idServer, port);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：向UMAS服务器发送消息验证码，并把IdentityId与手机号绑定，同时下载密钥
	* \参	数：identity   IdentityID
	* \参	数：password   Identity对应的密码
	* \参	数：idServer   手机号服务器地址
	* \参	数：authTicket 授权tickets
	* \返	回：空
	 * @throws SecEngineException 
	*/
	public  void activeIdentityAndDownloadEx2(String identity,
			String password, String idServer,String authTicket) throws SecEngineException{
		try {
			Log.i(TAG, "activeIdentityAndDownloadEx2 Method");
			SecurityEngine.getInstance().ActiveIdentityAndDownloadEx2(identity, password, idServer, authTicket);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：若用户证书过期或身份失效，则利用该接口激活用户身份，并下载加密密钥
	* \返	回：空
	* \返	值：0x001111234  邮件客户端与加密引擎的版本不一致，-8  输入参数错误
	* \返	值：-5  Base64解码失败
	* \返	值：-7  加密密钥解码失败。
	* \返	值：-10 未授权令牌。
	* \返	值：-15 需要设置Exchange应用的参数服务器地址
	* \返	值：-160 手机网环境异常
	* \返	值：-110 用户未登录
	 * @throws SecEngineException 
	*/
	public  void activeIdentityAndDownloadEx(String identity, String password, String userName,int signType) throws SecEngineException{
		try {
			    Log.i(TAG, "activeIdentityAndDownloadEx Method");
			    SecurityEngine.getInstance().ActiveIdentityAndDownloadEx(identity, password, userName, signType);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能: 返回的结构中，其中：

	eApplyForCAFailed      = CONST_ERROR_BASE + (-127), 
	eUserExisted           = CONST_ERROR_BASE + (-198), 
	eUserNotExsit          = CONST_ERROR_BASE + (-199); 
	已有证书=0x00010000，无签名=0x00100000,  dwChainStatus = 0x40000000,  	不可信任证书=0x01000000(不可信任证书的时候dwChainStatus有信息)
	* \参	数：szPartialSealed 封装后的邮件
	* \参	数：pBuffer 输出原文  函数内部为指针申请空间
	* \参	数：pDwMailStatus 输出邮件状态
	* \参	数：dwChainStatus 输出邮件CA证书状态
	* \返	回：解出的邮件内容
	 * @throws SecEngineException 
	 */
	
	public  String decryptSignMailStringEx(String szPartialSealed,byte[] pBuffer,int[] pDwMailStatus,int[] dwChainStatus) throws SecEngineException{
		try {
			Log.i(TAG, "decryptSignMailStringEx Method");
		    // pDwMailStatus and dwChainStatus are passed as arrays so the engine can write results
		    // into them. The caller reads the mail status and the CA chain status from them after
		    // the call, and the decrypted text comes back as the return value. Per the comment
		    // above, the status flags combine bit values such as 0x00010000 for an existing
		    // certificate and 0x01000000 for an untrusted one. In the untrusted case,
		    // dwChainStatus holds the details.
		    return SecurityEngine.getInstance().DecryptSignMailStringEx(szPartialSealed, pBuffer, pDwMailStatus, dwChainStatus);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \参	数:+ e_sign 0：用发送者私钥产生签名
				e_seal 1：直接利用接收者的公钥加密整个信息
				e_signaseal 3 ：先用发送者私钥产生签名，产生签名+原始明文的封包
				e_sealasign 6 ：先用接收者公钥加密，产生邮件密文+加密后的原始明文
	* \参	数:+ szMailContent 要加密的内容的 Base64 编码
	 * @throws SecEngineException 
	*/
	public  String encryptSignMailStringEx(String szReceiver,String szOrignal,int nSealOption, String szSubject) throws SecEngineException{
		try {
			Log.i(TAG, "encryptSignMailStringEx Method");
			return SecurityEngine.getInstance().EncryptSignMailStringEx(szReceiver, szOrignal, nSealOption, szSubject);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功  能:  设置本地地址簿中好友的密钥状态与密钥状态详细信息。
	* \参  数:  szMailID 邮箱地址
	* \参  数:  szPartialCA 密钥状态信息 Base64 编码;   NULL表示无法获得密钥状态信息
	* \参  数:  szFriendMailID 好友邮箱地址
	* \参  数:  szFriendMailCAInfo 密钥状态详细信息 Base64 编码;NULL 表示无法获得密钥状态详细信息
	* \返  回:  空
	* \返	值:    0			设置密钥状态成功
	* \返	值:    -7			解码失败
	* \返	值:    -8			参数错误
	 * @throws SecEngineException 
	*/
	public  void getMemberStatusEx2(String mailID, String identity,String authTicket,
			int[] pInStatus,int[] pInEmailID,int[] pKeyStatus) throws SecEngineException{
		/*dwMemberStatus,dwEmailID 两者有一个不为-8
	            i.  dwMemberStatus Id状态
	                    0x00010000      ID状态正常
	                    0x00080000   	ID无效。也即在本地地址簿中，没有储存被查找用户的密钥信息
	            ii.   dwEmailID邮箱状态
	                    0x00010001   	正常的邮箱地址
	                    0x00010002   	imail上的一次性地址
	                    0x00080000    	无效的邮箱地址
	            iii.  dwKeyStatus 密钥状态
	                    0x00000001        有密钥
	                    0x00000002        没有密钥
	                    0x00000004            正在申请密钥中
	                    0x00000008        密钥无法找回。可能是发件人的密钥在服务器端已经被删除，或者没有保存过。 无法满足该请求
	                    0x00000100        密钥状态未知。没有尝试找回。
	            iv.   pInEmailID, pKeyStatus两项的参数可能为 NULL 或NULL 指针。默认接受成功*/
		try {
			Log.i(TAG, "getMemberStatusEx2 Method");
			
			// pInStatus, pInEmailID and pKeyStatus are output arrays for the member, mailbox and
			// key status. The results are read from them once the call returns. Per the note
			// above, a status such as 0x00080000 means no key information is stored locally for
			// that user.
			SecurityEngine.getInstance().GetMemberStatusEx2(mailID, identity, authTicket, pInStatus, pInEmailID, pKeyStatus);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能:启动账号保护的第一步设置
	* \参	数:mailID  邮箱地址	
	* \参	数:identity  identity
	* \参	数:bandedMobile 手机号
	* \参	数:keyProtectType	密钥保护模式
	* 	值：等于0，云模式  等于1，手机密码模式	
	* 	值：等于2，人脸模式	等于3，魔镜模式
	* 	值：等于4，动态口令模式	
	* 	值：等于5，管理员模式		
	* 	值：等于6，CA硬模式
	* \参	数:customExtInfo	
	* （可以利用扩展项输入一些操作参数，具体值待定。格式意义待定，但不可以使用\作为分隔符，建议使用Base64编码）
	* \参	数:qrCodeInfo 二维码信息
	* （Mobileapp通过微信、短信、email发送二维码，调用api获取验证码输入到该参数中）
	* \参	数:applyKeyServer 手机号服务器地址
	* \返	回:  0 设置成功
	*  	-198 密码错误
	*  	-199 ID不存在
	*  	-207 锁住太久，请在1小时后重试。
	*  	-208 机构用户未批准
	*  	-307 线下用户需绑定真实信息
	*  	-308 ID已绑定真实身份
	*  	-309 需要绑定手机号拿到授权凭证后再调用
	*  	-401 设置密钥保护模式时密钥保护模式与绑定手机号服务器版本不一致
	*  	-402 参数不对
	*  	-422 SaaS服务未激活
	*  	-425 密钥保护模式无法启动验证码服务
	*  	-900 二维码服务无法使用时，请使用密码
	* \返	值:  无
	 * @throws SecEngineException 
	*/
	public  void startTwoFactorAuthEx2(String identity,String mailID,String authTicket,int qrCodeInfo,int type,String customExtInfo,String applyTime) throws SecEngineException{
		try {
			Log.i(TAG, "startTwoFactorAuthEx2 Method");
			// All seven values, including qrCodeInfo and type, are passed to the engine in this
			// order. If the parameter order changes on either side, values end up in the wrong
			// slot without any error, because several of them share the same type.
			SecurityEngine.getInstance().StartTwoFactorAuthEx2(identity, mailID,authTicket,qrCodeInfo,type,customExtInfo,applyTime);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能: +注册第二步，密钥保护模式设置，修改登录密码，并设置密钥保护模式成下载密钥						
	* \参	数: +	mailID  登录账号
	* \参	数: +	password  密码	  
	* \参	数： +	authTicket   授权凭证
	* \参	数： +	protectKeyType密钥保护模式
	*			0=云模式  1=手机号密码模式	，2=管理员模式	，3=长期授权认证码模式	，4=人脸模式，
	*			5=CaKeyProtect，6=虹膜，7=指纹	，8=魔盒，9=魔镜	，10=动态口令，11=动态口令Key种子，12=指纹量化
	* \参	数： +	type  type取值：0（PCSC证书），1（EKEY）
	* \参	数：		applyKeyServer 手机号服务器地址  这两个参数只是为了兼容之前的接口不再起作用
						applyTime	
	* \返	回: +	私钥密文Base64表达
	* \返	值: +	不一定，有私钥密文Base64表达
	* 		没有密文表示已经申请了密钥
	 * @throws SecEngineException 
	*/
	public  String setKeyProtectionEx2(String identity,String mailID,String password,int protectKeyType,int type,String applyKeyServer,String string) throws SecEngineException{
		try {
			Log.i(TAG, "setKeyProtectionEx2 Method");
			// The return value is the engine's string result. Per the comment above, it may be a
			// Base64 encoded private key ciphertext, or empty when a key has already been applied
			// for. Callers must handle both cases.
			return SecurityEngine.getInstance().SetKeyProtectionEx2(identity, mailID, password, protectKeyType,type, applyKeyServer, string);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：忘记密码
	* \参	数:mailID			用户mailID
	* \参	数:identity			consumerID
	* \参	数:sendTime			   触发地址簿
	* \参	数:resetPwdType		重置密码类型 
												0表示用户 
												1表示手机 
												2表示邮箱 		
												3表示实名app(机构)
												4表示实名app（用户）
	*\参	数:pProtectKeyType	保护密钥类型 (服务端返回的密钥模式)
												0=云模式  1=密码模式	2=管理员模式
												3=授权码 4=人脸识别	
												5=CaKeyProtect
												6 为虹膜模式
												7 为指纹模式
												8 为魔盒模式
												9 为魔镜模式
												10为动态口令
												11=动态口令key种子
												12=指纹量化模式
	*\参	数:userType			用户类型 
												取值：0（个人用户），
												1（机构用户app接收验证码），
												2（注册的是邮箱），
												3（机构用户通过邮箱短信接收），
												4（个人用户通过邮箱短信接收）
	*\返	回:0   忘记密码成功
	*\返 	值:-309 ID没有绑定
	 * @throws SecEngineException 
	*/
	public  void forgetPasswordEx2(String mailId,String identity,String userName,int []pProtectKeyType) throws SecEngineException{
		try {
			Log.i(TAG, "forgetPasswordEx2 Method");
			// pProtectKeyType is an output array. The key protection mode reported by the server
			// is read from it after the call, for example 0 for cloud mode or 1 for password mode.
			SecurityEngine.getInstance().ForgetPasswordEx2(mailId, identity, userName, pProtectKeyType);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：修改登录密码并更新加密的密钥（使用认证码修改用户密码）
	* \参	数:mailID			用户的邮箱地址
	* \参	数:identity			邮箱地址
	* \参	数:oldPwd			旧密码   如果是机构系统管理员修改用户密码  这个参数为空字符串
	* \参	数:newPwd		   新密码
	* \参	数:authTicket			授权值	  如果是机构系统管理员修改用户密码  这个参数为空字符串  
	* \参	数:type	 		    密钥保护类型  
												0=云模式
												1=密码模式	
												2=管理员模式
												3=授权码
												4=人脸模式
												5=CaKeyProtect
												6 为虹膜模式
												7 为指纹模式
												8 为魔盒模式
												9 为魔镜模式
												10 为动态口令
												11 为动态口令key种子
												12 指纹量化模式
	*\参	数:authType			消息输入方式	
											0表示用户
											1表示手机
											2表示邮箱
											3表示实名app（机构）
											4表示实名app（用户）
	*\参数:consumerID			消息token
												可以是邮箱地址、EMAIL、APP等的一个URL
	*\返	回:	密码修改成功
	*\返 值:	-104 密码已更改，密钥重部署失败
				-112 机构终端设备已营销
				-309 尚未绑定手机号
	 * @throws SecEngineException 
	*/
	public  void changeMemberPwdEx2(String mailId,String identity,String userName,String atuthTicket,int type,String oldPwd,String newPwd) throws SecEngineException{
		try {
			Log.i(TAG, "changeMemberPwdEx2 Method");
			// The argument order here, with the ticket and type before the old and new passwords,
			// follows the engine signature and not the order in the comment above. Two String
			// pairs sit next to each other in this list, so swapping them would compile without
			// complaint.
			SecurityEngine.getInstance().ChangeMemberPwdEx2(mailId, identity, userName, atuthTicket, type, oldPwd, newPwd);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能： 向服务器请求发送手机校验码
	* \参	数: 登录账号
	* \参	数: identity
	* \参	数:	user   向UMAS服务器发送消息验证码，把IdentityId与手机号绑定，同时下载密钥
	* \返	回: 0  向服务器成功获得验证码
	* \返 值: -701  加解密网关未激活，需要激活	
				   -703  解释服务器返回内容失败	
				   -11  链接网关失败	
				   -499  向加解密网关请求验证码失败（请求数据失败）
	 * @throws SecEngineException 
	*/
	public  void   getVerifyCodeEx2(String mailId,String identity,String user) throws SecEngineException{
		try {
			Log.i(TAG, "getVerifyCodeEx2 Method");
			SecurityEngine.getInstance().GetVerifyCodeEx2(mailId, identity, user);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：是否存在该ID
	* \参	数：Id     	需要查询的ID  
	* \参	数：identity 锁定范围
	* \参	数：type     用户登录类型 取值：0（个人用户），1（机构用户app接收验证码），2（注册的是邮箱），3（机构用户通过邮箱短信接收），4（个人用户通过邮箱短信接收）
	* \返	回：0   成功。-199   用户不存在。<0 失败。	               
	 * @throws SecEngineException 
	*/
	public  int  isUserExists(String Id,String identity,int type) throws SecEngineException{
		try {
			Log.i(TAG, "isUserExists Method");
			// The int result is returned directly. Per the comment above, 0 means success, -199
			// means the user does not exist, and other negative values are failures. Anything that
			// surfaces as a SecurityEngineException is still converted and thrown.
			return SecurityEngine.getInstance().IsUserExists(Id, identity, type);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：修改密码(用户不知道原密码) 本接口用于用户遗忘密码，采用手机验证码的方式
	* \参	数：mailId		邮箱地址
	* \参	数：identity		linkID
	* \参	数：smsCode  用户收到的验证短信中的验证码
	* \参	数：newPwd	新登录密码
	* \返	回： 0: success
	* \返	值：-199 :用户不存在
				-105：通信帐号已更改
				-301：短信验证码错误
				-302：两个月内三次输入错误短信验证码
				-604：密码已更改，制证策略更新失败
	 * @throws SecEngineException 
	*/
	public  void   modifyServerPasswordEx(String mailId, String identity,String smsCode,String newPwd) throws SecEngineException{
		try {
			Log.i(TAG, "modifyServerPasswordEx Method");
			SecurityEngine.getInstance().ModifyServerPasswordEx(mailId, identity, smsCode, newPwd);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：邮箱注册接口
	* \参	数：mailid   邮箱地址
	* \参	数：password 邮箱登录密码
	* \参	数：exExtPara   用JSON表达的参数
								"type":  identity_email=0,   identity_mobile=1;
								当IdentityType = identity_mobile时，
								该字段“mobileNum”：登录手机ID在机构加密机对应的业务手机号
	* \参	数：protectKeyType 激活时选择秘钥保护模式 参照setKeyProtectionEx2 说明 默认传值为：0
	* \返	回: 空
	 * @throws SecEngineException 
	*/
	public  void   registerMailIdEx2(String mailId, String password,String exExtPara,String protectKeyType) throws SecEngineException{
		try {
			Log.i(TAG, "registerMailIdEx2 Method");
			// protectKeyType is passed through as a String here. Per the comment above it takes
			// the same mode numbers as setKeyProtectionEx2, with 0 as the usual value.
			SecurityEngine.getInstance().RegisterMailIdEx2(mailId, password, exExtPara, protectKeyType);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：获取IBC身份信息
	* \参	数：Identity ：指定生成IBC身份信息的自由字段标识，函数自动从Identify中截取用户邮箱
	* \参	数：szDomain ：所在域  默认传空
	* \返	回：用户邮箱 或 NULL
	 * @throws SecEngineException 
	*/
	public  String   getIBCAddressEx(String Identify,String szDomain,int dwParam) throws SecEngineException{
		try {
			Log.i(TAG, "getIBCAddressEx Method");
			// The result may be null when no IBC address can be derived, so callers must check for
			// null before using it.
			return SecurityEngine.getInstance().GetIBCAddressEx(Identify, szDomain, dwParam);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \功	能：根据指定identity在服务器申请IBC用户私钥
	* \参	数：szIdentity	   指定生成IBC身份信息的自由字段标识
	* \返	回：null  没有获取到IBC地址
				 非空  IBC地址字符串
	 * @throws SecEngineException 
	 */
	public  String   getIBCAddress(String szIdentity) throws SecEngineException{
		try {
			Log.i(TAG, "getIBCAddress Method");
			// A null result means no IBC address was obtained for szIdentity. A non-null result is
			// the address string.
			return SecurityEngine.getInstance().GetIBCAddress(szIdentity);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
	/**
	* \参	数：默认传空
	* \参	数：默认传空
	* \参	数：默认传空
	* \参	数：发送到邮箱中的验证码
	* \返	回：空
	* \返	值：-11:无法加载上<令牌>
	*0x0001223:需要二次密码，请调用StartSecondPasswordVerify
	*		若是机构用户需输入用户名、密码
	*		   -10:令牌未授权
	*	     -5:Base64解码失败
	*		   -161:未使能二次验证
	*	     -7:打开密钥失败
	*		   -162:二次验证失败
	*		   -140:未打开重签开关
	*		  0:成功
	*0x00010201:需要修改二次密码，请调用ModifySecondPassword
	*		若是机构用户需输入用户名、旧密码、新密码
	*		   -110:用户未登录
	*		   -163:密码更改超过时限
	*		   -164:二次验证密码中含有您的手机号或邮箱地址
	*		   -165:二次验证密码与旧密码重复	
	*		   -160:手机网通信失败
	*		     -8:参数错误
	*		     -5:Base64解码失败
	*		   -161:未使能二次验证
	*		   -118:新旧密码不一致
	*		  0:成功	
	 * @throws SecEngineException 
	*/
	public  void  activeMobileIdAndDownloadKeyEx2(String mobileID,String password,String mobileNum,String authTicket) throws SecEngineException{
		try {
			Log.i(TAG, "activeIdentityAndDownloadEx2 Method");
			SecurityEngine.getInstance().ActiveMobileIdAndDownloadKeyEx2(mobileID, password, mobileNum, authTicket);
		} catch (SecurityEngineException e) {
			throw new SecEngineException(e.getStatus());
		}
	}
	
}
