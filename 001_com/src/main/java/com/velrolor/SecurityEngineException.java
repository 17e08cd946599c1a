/*
 * Checked exception that carries a numeric status code, an optional extra error value and a
 * message. Constructors given only a status build the message with errnum2str. That method first
 * checks a fixed list of codes with built-in text, then a numeric range that gets generic network
 * text, then a locale-chosen description from SecurityEngineExceptionData, and finally a generic
 * text containing the code. getMessage returns the stored message instead of the one kept by
 * Exception.
 */
package com.velrolor;

import java.util.Locale;

public class SecurityEngineException extends Exception{

    private static final long serialVersionUID = 1L;

    /**
     * The status code exactly as the caller supplied it; errnum2str derives the message from it.
     */
    protected int m_status;

    protected String m_message;

    /**
     * Extra numeric detail that stays 0 unless the two-int constructor sets it.
     */
    protected int m_errdata;

    /**
     * Codes are tested in order and the first match wins, so a code listed here never reaches the
     * range check or the locale lookup. For example, 1150 is not listed, so it hits the range
     * branch and yields the generic network text ending in 1150, while 1201 is listed and returns
     * its own fixed text.
     */
    protected String errnum2str(int errorNum){
        if(errorNum == -3001)
        {
            return "-3001 VPNService初始化失败";
        }
        else if(errorNum == -3002)
        {
            return "-3002 隧道建立存在异常";
        }
        else if(errorNum == -3003)
        {
            return "-3003 IP地址解析错误";
        }
        else if(errorNum == -3004)
        {
            return "-3004 VPN路由配置失败";
        }
        else if(errorNum == -3005)
        {
            return "-3005 设备异常,请重启";
        }
        else if(errorNum == -3006)
        {
            return "-3006 设备关闭错误";
        }
        else if(errorNum == -3007)
        {
            return "-3007 加密引擎初始化失败";
        }
        else if(errorNum == -1234) {
            return "-1234 参数错误";
        }else if(errorNum == 107){
            return "107 连接被拒绝";
        } else if (errorNum == -36) {
            return "-36 恢复数据错误，找不到指定的文件。";

        }else if(errorNum == -100 ){
            return "-100 Could not load system library";
        }
        else if(errorNum == -101) {
            return "-101 调用远程服务失败";
        }
        else if(errorNum == -102) {
            return "-102 无效的远程调用返回值";
        }else if(errorNum == -103){
            return "-103 安全服务不可用";
        }else if(errorNum == 10049){
            return "10049 请求的地址无效";
        }else if(errorNum == 10035){
            return "10035 无法立即完成一个非阻挡性套接字操作";
        }else if(errorNum == 11165){
            return "11165 套接字操作尝试一个无法连接的主机";
        }else if(errorNum == 1007){
            return "1007 InternetConnect错误,请查看手机网络设置";
        }else if (errorNum == -55) {
            return "-55 私钥不正确，请重新选择私钥进行登录";
        }else if (errorNum == 1215) {
            return "1215 网络不通，请检查网络连接";
        }else if (errorNum == 1201) {
            return "1201 网络不通，请检查网络连接";

            // sd卡被占用
        }else if (errorNum == -512) {
            return "-512 请检查SD卡是否被占用";
        }else if (errorNum == 1008) {
            return "1008 连接超时，请检查网络。";
        }else if (errorNum == 11135) {
            return "11135 无法立即完成一个非阻挡性套接字操作！";
        }else if (errorNum == -2000) {
            return "-2000 网络连接失败！";
        }else if (errorNum == -2018) {
            return "-2018 不支持指定产品!";
        }
        else if (errorNum == 1214) {
            return "1214 网络不通，请检查网络连接";
        }else if (errorNum == 1204) {
            return "1204 网络不通，请检查网络连接";
        }else if (errorNum == 1001) {
            return "1001 网络不通，请检查网络连接";
        }

        // 设备未初始化
        else if(errorNum == -2013){
            return "-2013 请初始化设备";
        }else if(errorNum ==-6){
            return "-6 快过期";
        }else if(errorNum ==-7){
            return "-7 已经过期";
        }else if (errorNum > 1100 && errorNum < 1200) {
            return "网络不给力，详细原因：" + errorNum;
        }
        else if(errorNum ==-4501){
            return "服务器异常";
        }
        else if(errorNum ==-4502){
            return "请求参数错误";
        }
        else if(errorNum ==-4503){
            return "验证时间戳失败";
        }
        else if(errorNum ==-4504){
            return "验证摘要失败";
        }
        else if(errorNum ==-4505){
            return "无效的机器码索引";
        }
        else if(errorNum ==-4506){
            return "设备被禁用";
        }
        else if(errorNum ==-4507){
            return "设备用户不一致";
        }
        else if(errorNum ==-4508){
            return "用户在IBC平台不存在";
        }
        else if(errorNum ==-4509){
            return "用户在IBC平台状态不可用";
        }
        else if(errorNum ==-4510){
            return "无效的密钥索引";
        }
        else if(errorNum ==-4511){
            return "密钥用户不一致";
        }
        else if(errorNum ==-4512){
            return "密钥被禁用";
        }
        else if(errorNum ==-4513){
            return "密钥操作失败次数达到上限";
        }
        else if(errorNum ==-4514){
            return "IP地址不在白名单中";
        }
        else if(errorNum ==-4515){
            return "生成分片密钥失败";
        }
        else if(errorNum ==-4516){
            return "获取系统参数失败";
        }
        else if(errorNum ==-4517){
            return "SM9验证签名失败";
        }
        else if(errorNum ==-4518){
            return "SM9解密失败";
        }
        else if(errorNum ==-4519){
            return "SM9加密失败";
        }
        else if(errorNum ==-4520){
            return "联合签名失败";
        }
        else if(errorNum ==-4521){
            return "联合解密失败";
        }
        else if(errorNum ==-4522){
            return "私钥数据不存在";
        }
        else if(errorNum ==-4523){
            return "HMAC验证失败";
        }
        else if(errorNum ==-4524){
            return "密钥类型错误";
        }
        else if(errorNum ==-4525){
            return "机器码索引不一致";
        }
        else if(errorNum ==-4526){
            return "用户在IBC平台被锁住了";
        }
        else if(errorNum ==-4527){
            return "用户IBC平台密钥验证失败";
        }
        else if(errorNum ==-4528){
            return "用户身份认证失败";
        }
        else if(errorNum ==-4529){
            return "调用IBC平台接口失败";
        }
        else if(errorNum ==-4530){
            return "短信验证码已过期";
        }
        else if(errorNum ==-4531){
            return "短信验证码错误";
        }
        else if(errorNum ==-4532){
            return "无效的随机字符串";
        }
        else if(errorNum ==-4533){
            return "不支持的签名算法";
        }
        else if(errorNum ==-4534){
            return "随机字符已经被使用了";
        }
        else if(errorNum ==-4535){
            return "验证签名失败次数达到上限";
        }
        else if(errorNum ==-4536){
            return "无效的设备序列号";
        }
        else if(errorNum ==-4537){
            return "LDAP认证暂不支持";
        }
        else if(errorNum ==-4538){
            return "用户不允许下载扩展密钥";
        }

        // Despite its name, this variable holds the Chinese description whenever the default
        // locale is not English.
        String englisDesc;
        // The language code is tested with contains, so "en" selects the English table and a
        // language such as "zh" selects the Chinese one.
        if(Locale.getDefault().getLanguage().contains("en")) {
            englisDesc = SecurityEngineExceptionData.getInstance().getEnglisDesc(errorNum);
        } else {
            englisDesc = SecurityEngineExceptionData.getInstance().getChineseDesc(errorNum);
        }

        // An empty description means the data tables had nothing for this code, so the generic
        // text with the raw number is returned instead.
        if (englisDesc.length() > 0) {
            return englisDesc;
        } else {
            return "发生错误 : " + errorNum;
        }
    }


    /**
     * Leaves the status at 0, the error data at 0 and the message null, so getMessage returns null
     * for an instance built this way.
     */
    public SecurityEngineException(){

    }

    /**
     * Status-only form: the message is derived from the code and the error data is explicitly 0.
     */
    public SecurityEngineException(int status){
        m_status = status;
        m_message = errnum2str(m_status);
        m_errdata = 0;

    }

    /**
     * The caller's message is stored as is and errnum2str is not consulted, so the text may not
     * match the code; the error data keeps its default of 0.
     */
    public SecurityEngineException(int status, String msg){
        m_status = status;
        m_message = msg;

    }

    /**
     * Keeps the extra error value, but the message is derived from the status alone, so errdata
     * never affects the text.
     */
    public SecurityEngineException(int status, int errdata){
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
     * Overrides Throwable.getMessage, so the detail message held by the superclass, which these
     * constructors never set, is ignored.
     */
    public String getMessage(){
        return m_message;
    }

}
