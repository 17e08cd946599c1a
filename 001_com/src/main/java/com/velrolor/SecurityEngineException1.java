/*
 * Turns an integer status code from the security engine into a checked exception that carries
 * readable text. The status is matched against a fixed chain of comparisons in errnum2str. Any
 * code the chain does not match is looked up in the shared SecurityEngineExceptionData1 table, so
 * that table's init must run first for those codes to get a loaded description. Callers can
 * instead pass their own text, and getMessage returns whichever text was stored.
 */
package com.velrolor;

public class SecurityEngineException1 extends Exception{
	private static final long serialVersionUID = 1L;
	/**
	 * Status given at construction; stays 0 when the no-argument constructor is used.
	 */
	protected int    m_status;
	/**
	 * Text returned by getMessage; null after the no-argument constructor, because nothing assigns
	 * it there.
	 */
	protected String m_message;
	/**
	 * Extra integer kept alongside the status; 0 unless the (int, int) constructor sets it.
	 */
	protected int    m_errdata;

	/**
	 * Compares status against each branch from top to bottom and returns the text of the first
	 * equal code; most texts begin with the code itself, so -2009 yields "-2009 " followed by its
	 * description.
	 */
	protected String errnum2str(int status)
	{
		String message="";
		
		// Exact matches are tried first. Only codes strictly between 1100 and 1200 that no earlier
		// branch catches get the fixed prefix with the number appended, so 1150 gives that prefix
		// followed by 1150, while 1100 and 1200 themselves go on to the table lookup.
		if(status==10084)
		message="动态密码校验失败";
		else if(status==-3001)
			message="-3001 VPNService初始化失败";
		else if(status==-3002)
			message="-3002 隧道建立存在异常";
		else if(status==-3003)
			message="-3003 IP地址解析错误";
		else if(status==-3004)
			message="-3004 VPN路由配置失败";
		else if(status==-3005)
			message="-3005 设备异常,请重启";
		else if(status==-3006)
			message="-3006 设备关闭错误";
		else if(status==-3007)
			message="-3007 请先调用GlobalSecurityEngine类中的initSecurityEngine接口";
		else if(status==-2001)
			message="-2001 找不到指定的设备";
		else if(status==-2002)
			message="-2002 找不到指定的标识";
		else if(status==-2003)
			message="-2003 找不到指定的引擎";
		else if(status==-2004)
			message="-2004 必须先登录";
		else if(status==-2005)
			message="-2005 必须使用设备中的用户先进行登录";
		else if(status==-2006)
			message="-2006 设备已经打开，不允许进行此项操作";
		else if(status==-2007)
			message="-2007 不能够对登录的设备进行此项操作";
		else if(status==-2008)
			message="-2008 错误的编码";
		else if(status==-2009)
			message="-2009 传入的参数为空";
		else if(status==-2010)
			message="-2010 缓冲区不能为空";
		else if(status==-2011)
			message="-2011 输入的密码长度不正确";
		else if(status==-2012)
			message="-2012 当前平台不支持此操作";
		else if(status==-2014)
			message="-2014 当前模式下不支持此操作";
		else if(status==-2015)
			message="-2015 使用之前必须使用 InitSecurityEngine 进行初始化, 仅在SYMBIAN中";
		else if(status==-2016)
			message="-2016 产品试用时间已过";
		else if(status==-2017)
			message="-2017 本地时间与服务器时间相差超过一天，请更改本地时间";
		else if(status==-2018)
			message="-2018 不支持指定的用途";
		else if(status==-2019)
			message="-2019 未设置应用的ID，对于公网的私钥，您必须设置此值。";
		else if(status==-2020)
			message="-2020 应用程序的类型设置错误";
		else if(status==-2021)
			message="-2021 没有相应的数据";
		else if(status==-1234)
			message="-1234 参数错误";
		else if(status==-24)
			message="-24 设备操作失败";
		else if(status==-93||status==-49)
			message="-93 密码错误";
		else if(status==10)
			message="10 安全应用的Id非法";
		else if(status==11)
			message="11 安全应用的密码错误";
		else if(status==12)
			message="12 enterpriseId或enterprisePassword错误";
		else if(status==13)
			message="13 transactionId错误";
		else if(status==20)
			message="20 用户不存在";
		else if(status==21)
			message="21 用户已存在";
		else if(status==22)
			message="22 用户密码错误";
		else if(status==23)
			message="23 密钥有效期错误";
		else if(status==24)
			message="24 密钥用途非法";
		else if(status==25)
			message="25 密钥生成错误";
		else if(status==26)
			message="26 用户已被禁用";
		else if(status==27)
			message="27 设置用户状态失败";
		else if(status==28)
			message="28 获取系统参数失败";
		else if(status==29)
			message="29 密钥可生产次数非法";
		else if(status==33)
			message="33 用户未经验证";
		else if(status==34)
			message="34 用户私钥已过期";
		else if(status==35)
			message="35 服务器端未设置随机数或SESSION已经过期";
		else if(status==36)
			message="36 服务器端取得签名属性失败";
		else if(status==37)
			message="37 服务器端检查签名数据失败";
		else if(status==38)
			message="38 服务器验证签名数据失败";
		else if(status==39)
			message="39 操作员不存在";
		else if(status==40)
			message="40 操作员状态不合法";
		else if(status==41)
			message="41 此平台已经取消此WEBSERVICE";
		else if(status==60)
			message="60 非法手机号码标识";
		else if(status==61)
			message="61 未获取手机验证码";
		else if(status==62)
			message="62 手机验证码错误";
		else if(status==63)
			message="63 私钥可下载次数为零";
		else if(status==64)
			message="64 非法的私钥标识";
		else if(status==65)
			message="65 手机标识已验证成功,请收取验证码,并下载私钥";
		else if(status==66)
			message="66 私钥已挂失";
		else if(status==67)
			message="67 非法私钥下载介质";
		else if(status==68)
			message="68 设备序列号不合法或为空";
		else if(status==86)
			message="86 密码超过指定的错误次数，将被锁定十分钟";
		else if(status==107)
			message="107 连接被拒绝";
		else if(status==-501)
			message="-501 密钥设备已满";
		else if(status==1004)
			message="1004 SOAP接口协议出错";
		else if(status==-36)
			message="-36 恢复数据错误，找不到指定的文件。";
		else if(status==-100)
			message="-100 Could not load system library";
		else if(status==-101)
			message="-101 调用远程服务失败";
		else if(status==-102)
			message="-102 无效的远程调用返回值";
		else if(status==-103)
			message="-103 安全服务不可用";

		// 网络错误
		else if(status== 10049)
			message="10049 请求的地址无效";
		else if(status== 10035)
			message="10035 无法立即完成一个非阻挡性套接字操作";
		else if(status== 11165)
			message="11165 套接字操作尝试一个无法连接的主机";

		else if(status== 1007) message="1007 InternetConnect错误,请查看手机网络设置";
		else if(status== -55) message="-55 私钥不正确，请重新选择私钥进行登录";
		else if(status== 1215) message="1215 "+"网络不通，请检查网络连接";
		else if(status== 1201) message="1201 "+"网络不通，请检查网络连接";
		else if(status == -512) message="-512 请检查SD卡是否被占用";
		else if(status == 1008) message="1008 连接超时，请检查网络。";
		else if(status == 11135) message="11135 无法立即完成一个非阻挡性套接字操作！";
		else if(status == -2000) message="-2000 网络连接失败！";
		else if(status == -2018) message= "-2018 不支持指定产品!";
		else if(status == 1214) message= "1214 "+"网络不通，请检查网络连接";
		else if(status == 1204) message= "1204 "+"网络不通，请检查网络连接";
		else if(status == 1001) message= "1001 "+"网络不通，请检查网络连接";
		else if(status == -2013) message= "-2013 请初始化设备";
		else if(status == -2014) message= "-2014 私钥获取失败";
		else if(status == -6) message= "-6 快过期";
		else if(status == -2017) message="-2017 本地时间与服务器时间相差超过一天";
		else if (status == -7) message="-7 已经过期";
		else if (status > 1100 && status < 1200) message="网络不给力，详细原因：" + status;
			
		else
		{
			// fall back to the descriptions loaded from the error table
			String osDesc = SecurityEngineExceptionData1.getInstance().getChineseDesc(status);
			// An empty description means the table was never loaded or holds no entry for this
			// code; the message is then the fixed prefix plus the number, so an unmatched 5 gives
			// "发生错误 : 5".
			if(osDesc.length()>0)
				message=osDesc;
			else message="发生错误 : " + status;
		}
		
		return message;
	}

	/**
	 * Leaves status 0, errdata 0 and message null, so getMessage returns null for an exception
	 * built this way.
	 */
	public SecurityEngineException1()
	{
	}
	
	/**
	 * Because errnum2str is protected and runs inside the constructor, a subclass override
	 * executes before the subclass's own field initialisers.
	 */
	public SecurityEngineException1(int status)
	{
		m_status = status;
		m_message = errnum2str(m_status);
		m_errdata=0;
	}

	/**
	 * Uses the caller's text as given, skipping errnum2str and the table; errdata keeps its
	 * default of 0.
	 */
	public SecurityEngineException1(int status, String message)
	{
		m_status = status;
		m_message = message;
	}
	
	/**
	 * Derives the message the same way as the one-argument form and also keeps errdata for
	 * getErrdata.
	 */
	public SecurityEngineException1(int status, int errdata)
	{
		m_status = status;
		m_errdata = errdata;
		m_message = errnum2str(m_status);
	}
	
	public int getStatus(){
		return m_status;
	}

	public int getErrdata(){
		return m_errdata;
	}
	
	/**
	 * Returns the stored text instead of Throwable's detail message, which stays unset because
	 * every constructor implicitly calls the no-argument super constructor.
	 */
	@Override
	public String getMessage(){
		return m_message;
	}
}
