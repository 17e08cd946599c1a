/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.utils), class
 * WechatClientNotExistException: the error a Wechat share reports when the Wechat client is not
 * installed; its toString() is "cn.sharesdk.wechat.utils.WechatClientNotExistException:
 * WechatClientNotExistException".
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {

    public WechatClientNotExistException() {
        super("WechatClientNotExistException");
    }
}
