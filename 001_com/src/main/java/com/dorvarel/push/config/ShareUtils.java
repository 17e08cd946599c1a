package com.dorvarel.push.config;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a web page (an article's share URL) to QQ, WeChat, WeChat Moments or Weibo through
 * ShareSDK. Each call builds the platform's ShareParams, sets the caller's listener on the
 * platform and starts the share; the outcome, including ShareSDK's own "client not installed"
 * errors, reaches the listener unchanged.
 */
public class ShareUtils {

    /** ShareSDK platform names. */
    public static final String QQ = "QQ";
    public static final String WECHAT = "Wechat";
    public static final String WECHAT_MOMENTS = "WechatMoments";
    public static final String SINA_WEIBO = "SinaWeibo";

    private ShareUtils() {
    }

    /** QQ: title linking to url, with text and a thumbnail. */
    public static void shareQQ(String title, String url, String text, String imageUrl,
                               PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(url);
        params.setText(orEmpty(text));
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }
        share(QQ, params, listener);
    }

    /** WeChat friends: a web-page card. */
    public static void shareWechat(String title, String url, String text, String imageUrl,
                                   PlatformActionListener listener) {
        share(WECHAT, webPage(title, url, text, imageUrl), listener);
    }

    /** WeChat Moments: a web-page card. */
    public static void sharepyq(String title, String url, String text, String imageUrl,
                                PlatformActionListener listener) {
        share(WECHAT_MOMENTS, webPage(title, url, text, imageUrl), listener);
    }

    /**
     * Weibo: a post whose text carries the link (Weibo shows no separate link card).
     *
     * @param url  the page the title links to
     * @param url2 the link appended to the post text
     */
    public static void shareWeibo(String title, String url, String url2, String text,
                                  String imageUrl, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(url);
        String body = TextUtils.isEmpty(text) ? orEmpty(title) : text;
        params.setText(TextUtils.isEmpty(url2) ? body : body + " " + url2);
        params.setUrl(url2);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }
        share(SINA_WEIBO, params, listener);
    }

    private static Platform.ShareParams webPage(String title, String url, String text,
                                                String imageUrl) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(orEmpty(text));
        params.setUrl(url);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }
        return params;
    }

    private static void share(String platformName, Platform.ShareParams params,
                              PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
