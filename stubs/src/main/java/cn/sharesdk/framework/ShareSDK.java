/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), class ShareSDK: gives the Platform of a name
 * ("Wechat", "WechatMoments", "QQ", "SinaWeibo"; null for any other).
 */
package cn.sharesdk.framework;

public class ShareSDK {

    static final String WECHAT = "Wechat";
    static final String WECHAT_MOMENTS = "WechatMoments";
    static final String QQ = "QQ";
    static final String SINA_WEIBO = "SinaWeibo";

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (WECHAT.equals(name) || WECHAT_MOMENTS.equals(name) || QQ.equals(name) || SINA_WEIBO.equals(name)) {
            return new Platform(name);
        }
        return null;
    }
}
