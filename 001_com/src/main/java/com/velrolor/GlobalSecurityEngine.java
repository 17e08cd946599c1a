/*
 * Wraps one process-wide SecurityEngine1, held in a static volatile field, and turns its
 * SecurityEngineException1 failures into SecEngineException1 carrying the same status code. Calls
 * must come in order: initSecurityEngine first, then the server, attribute and proxy calls, then
 * freeSecurityEngine, which clears the field so init can run again. Initialisation loads error
 * text from an app asset, sets up the engine under a lock and, when NTLS is on, starts the proxy
 * and copies its ports into static fields. Most instance wrappers share one pattern: call the
 * engine, log on failure and rethrow the converted exception.
 */
package com.velrolor;

import android.content.Context;
import android.util.Log;

import com.velrolor.api.SecEngineException1;

import java.io.IOException;

public class GlobalSecurityEngine {
    /**
     * Set to 1 by the constructor; it is the only value setIBCServer ever returns.
     */
    public final int RET_SUCCESS;
    /**
     * Set to -101 by the constructor; both codes are per-instance finals, not static constants.
     */
    public final int ERROR_REMOTE_EXCEPTION;
    /**
     * volatile：
     *  1.防止指令重排
     *  2.可见性
     */
    private static volatile GlobalSecurityEngine globalSecurityEngine = null;
    /**
     * 基于国密实现的 SecurityEngine1 类
     */
    private static volatile SecurityEngine1 mSecurityEngine1 = null;
    /**
     * Both ports stay 0 until an NTLS-enabled init reads them from the engine, and
     * freeSecurityEngine does not reset them.
     */
    public static int m_HttpProxyPort = 0;
    public static int m_SocksProxyPort = 0;
    //TAG
    public static String TAG = "SecurityEngine_Method";

    /**
     * 构造函数
     */
    public GlobalSecurityEngine(){
        // The constructor is public, so instances made outside getInstance still share the same
        // static engine and port fields.
        this.ERROR_REMOTE_EXCEPTION = -101;
        this.RET_SUCCESS = 1;
    }

    /**
     * GlobalSecurityEngine 单例
     * @return  GlobalSecurityEngine
     */
    public static GlobalSecurityEngine getInstance(){
        //单例 - 保护模式
        if(globalSecurityEngine == null){
            //多线程编程 -- 双重if + 安全操作
            synchronized (EncryptSMS.class){
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if(globalSecurityEngine == null){
                    globalSecurityEngine = new GlobalSecurityEngine();
                }
            }
        }
        return globalSecurityEngine;
    }

    /**
     * 初始化安全引擎
     * @param mContext
     * @throws SecEngineException1
     */
    public void initSecurityEngine(Context mContext) throws SecEngineException1 {
        // This overload always turns NTLS on, so it also starts the proxy and fills the port
        // fields.
        initSecurityEngine(mContext, true);
    }

    /**
     * 初始化安全引擎
     * -- 适配 NTLS
     * @param mContext
     * @throws SecEngineException1
     */
    public void initSecurityEngine(Context mContext, boolean isSetNtls) throws SecEngineException1 {
        // Once an engine is stored, later calls return at once without locking, so repeated init
        // is a no-op.
        if(mSecurityEngine1 == null){
            synchronized (SecurityEngineParent.class){
                if(mSecurityEngine1 == null){
                    try {
                        /**
                         * 从 asset 直接读取内容
                         */
                        SecurityEngineExceptionData1.getInstance().init(mContext.getAssets().open("ErrorMsg.xml"));
                    } catch (IOException e) {
                        // A missing or unreadable asset is only printed; engine setup carries on
                        // without the error text.
                        e.printStackTrace();
                    }
                    String path = mContext.getApplicationContext().getFilesDir().getAbsolutePath();
                    if(path!=null){
                        // Drops the last path segment, so for example "/a/b/files" becomes "/a/b"
                        // and Init receives the parent of the files directory.
                        path=path.substring(0, path.lastIndexOf("/"));
                    }
                    /**
                     * 捕获异常信息
                     */
                    try {
                        //启用 NTLS
                        if(isSetNtls){
                            // The flag is set before Init so Init can see it; this method only
                            // ever sets it to true, never back to false.
                            SecurityEngine1.WITHNTLS = true;
                        }
                        /**
                         * 初始化环境变量
                         */
                        SecurityEngine1.Init(path);
                        /**
                         * 获取 mSecurityEngine1 单例
                         */
                        SecurityEngine1 engine = SecurityEngine1.getInstance();
                        if(isSetNtls){
                            // The proxy is set up first because the handle and both ports are read
                            // from the engine right after it.
                            engine.ProxyInit();
                            // 16: 代理句柄
                            engine.m_proxyHandle = engine.GetEngineIntegerAttribute(16);
                            // 17: HTTP代理端口
                            m_HttpProxyPort = engine.GetEngineIntegerAttribute(17);
                            // 18: Socks代理端口
                            m_SocksProxyPort = engine.GetEngineIntegerAttribute(18);
                        }
                        // The engine is stored only after every step above succeeded; if any step
                        // threw, the field stays null and a later call repeats the whole sequence.
                        mSecurityEngine1 = engine;
                        Log.i(TAG , "initSecurityEngine...");
                    } catch (SecurityEngineException1 e) {
                        /**
                         * 转换成 SecEngineException1 异常 保证统一处理
                         */
                        int code = e.getStatus();
                        // Only the status code carries over; the original exception is not
                        // attached as the cause.
                        SecEngineException1 se = new SecEngineException1(code);
                        Log.e(TAG , "initSecurityEngine" , se);
                        throw se;
                    }
                }
            }
        }
    }

    /**
     * 设置IBC参数服务器地址
     * -- 适配 NTLS
     * @param url mSecurityEngine1的服务器地址
     * @return 接口调用结果，返回RET_SUCCESS表示调用成功
     * @throws SecEngineException1
     */
    public int setIBCServer(String url) throws SecEngineException1 {
        try {
            // The field is null until initSecurityEngine succeeds, so that must be called first.
            mSecurityEngine1.SetIBCServer(url);
            Log.i(TAG , "setIBCServer...");
            // Success always returns RET_SUCCESS (1); every failure arrives as an exception, never
            // as another return code.
            return RET_SUCCESS;
        } catch (SecurityEngineException1 e) {
            /**
             * 转换成 SecEngineException1 异常 保证统一处理
             */
            int code = e.getStatus();
            SecEngineException1 se = new SecEngineException1(code);
            Log.e(TAG , "setIBCServer" , se);
            throw se;
        }
    }

    /**
     * 释放安全引擎
     * @throws SecEngineException1
     */
    public void freeSecurityEngine() throws SecEngineException1 {
        // This is skipped if the engine was never initialised. The field is cleared
        // afterwards, so init can run again.
        if(mSecurityEngine1 != null){
            try {
                // If exitInstance throws, the field is kept, so the engine still counts as live
                // and freeing can be tried again.
                mSecurityEngine1.exitInstance();
                mSecurityEngine1 = null;
                Log.i(TAG , "freeSecurityEngine...");
            } catch (SecurityEngineException1 e) {
                /**
                 * 转换成 SecEngineException1 异常 保证统一处理
                 */
                int code = e.getStatus();
                SecEngineException1 se = new SecEngineException1(code);
                Log.e(TAG , "freeSecurityEngine" , se);
                throw se;
            }
        }
    }

    /**
     * 设置属性值
     * @param engineAttr 属性类型
     * @param attachCert 属性值
     * @throws SecEngineException1
     */
    public void SetEngineStringAttribute(int engineAttr, String attachCert) throws SecEngineException1 {
        try {
            // Makes the same engine call as setEngineStringAttribute below; only the log tag
            // differs.
            mSecurityEngine1.SetEngineStringAttribute(engineAttr, attachCert);
        } catch (SecurityEngineException1 e) {
            /**
             * 转换成 SecEngineException1 异常 保证统一处理
             */
            int code = e.getStatus();
            SecEngineException1 se = new SecEngineException1(code);
            Log.e(TAG , "SetEngineStringAttribute" , se);
            throw se;
        }
    }

    /**
     * 退出引擎实例
     * @throws SecurityEngineException1
     */
    public void exitInstance() throws SecurityEngineException1 {
        // Unlike freeSecurityEngine, this leaves the field set and lets SecurityEngineException1
        // pass through without conversion.
        mSecurityEngine1.exitInstance();
    }

    public int getEngineIntegerAttribute(int type) throws SecEngineException1 {
        try {
            // The engine's integer is returned unchanged; a failure becomes SecEngineException1
            // with the same status.
            return mSecurityEngine1.GetEngineIntegerAttribute(type);
        } catch (SecurityEngineException1 e) {
            /**
             * 转换成 SecEngineException1 异常 保证统一处理
             */
            int code = e.getStatus();
            SecEngineException1 se = new SecEngineException1(code);
            Log.e(TAG , "getEngineIntegerAttribute" , se);
            throw se;
        }
    }

    public String getEngineStringAttribute(int iStringAttribute) throws SecEngineException1 {
        try {
            return mSecurityEngine1.GetEngineStringAttribute(iStringAttribute);
        } catch (SecurityEngineException1 e) {
            /**
             * 转换成 SecEngineException1 异常 保证统一处理
             */
            int code = e.getStatus();
            SecEngineException1 se = new SecEngineException1(code);
            Log.e(TAG , "getEngineStringAttribute" , se);
            throw se;
        }
    }

    /**
     * SetGlobalIntegerAttribute...
     * @param type
     * @param value
     * @throws SecurityEngineException1
     */
    public static void setGlobalIntegerAttribute(int type, int value) throws SecurityEngineException1 {
        // Static methods call SecurityEngine1 directly instead of the stored field, so they never
        // read it, and their errors propagate without conversion.
        SecurityEngine1.SetGlobalIntegerAttribute(type, value);
    }

    /**
     * SetGlobalStringAttribute...
     * @param type
     * @param value
     * @throws SecurityEngineException1
     */
    public static void setGlobalStringAttribute(int type, String value) throws SecurityEngineException1 {
        SecurityEngine1.SetGlobalStringAttribute(type, value);
    }

    /**
     * setEngineIntegerAttribute...
     * @param type
     * @param value
     * @throws SecEngineException1
     */
    public void setEngineIntegerAttribute(int type, int value) throws SecEngineException1 {
        try {
            mSecurityEngine1.SetEngineIntegerAttribute(type, value);
        } catch (SecurityEngineException1 e) {
            /**
             * 转换成 SecEngineException1 异常 保证统一处理
             */
            int code = e.getStatus();
            SecEngineException1 se = new SecEngineException1(code);
            Log.e(TAG , "setEngineIntegerAttribute" , se);
            throw se;
        }
    }

    /**
     * setEngineStringAttribute...
     * @param type
     * @param value
     * @throws SecEngineException1
     */
    public void setEngineStringAttribute(int type, String value) throws SecEngineException1 {
        try {
            mSecurityEngine1.SetEngineStringAttribute(type, value);
        } catch (SecurityEngineException1 e) {
            /**
             * 转换成 SecEngineException1 异常 保证统一处理
             */
            int code = e.getStatus();
            SecEngineException1 se = new SecEngineException1(code);
            Log.e(TAG , "setEngineStringAttribute" , se);
            throw se;
        }
    }

    /**
     * 设置调试模式
     * @param iDebugOn
     * @param iDebugLevel
     * @param pucLogFileName
     * @throws SecEngineException1
     */
    public static void setDebugMode(int iDebugOn, int iDebugLevel, String pucLogFileName) throws SecEngineException1{
        try {
            // Also static and independent of the stored field; a failure is logged with the
            // original exception before the status code is rethrown as SecEngineException1.
            SecurityEngine1.SetDebugMode(iDebugOn, iDebugLevel, pucLogFileName);
            Log.i(TAG , "SetDebugMode...");
        } catch (SecurityEngineException1 e) {
            Log.i(TAG , "SetDebugMode" , e);
            int code = e.getStatus();
            SecEngineException1 se = new SecEngineException1(code);
            throw se;
        }
    }
}
