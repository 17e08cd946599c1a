/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), class Platform: one share target (Wechat,
 * WechatMoments, QQ, SinaWeibo), obtained from ShareSDK.getPlatform(name). share(params) hands the
 * content to the platform's client app. No WeChat or QQ client is installed here, so their
 * listener's onError(platform, ACTION_SHARE, throwable) is called on a worker thread with the
 * platform's "client not installed" error (Wechat/WechatMoments:
 * cn.sharesdk.wechat.utils.WechatClientNotExistException, QQ: a Throwable
 * "QQClientNotExistException"). SinaWeibo shares without its client, through Weibo's web page, which
 * needs the user's sign-in (a sign-in service, not rebuilt here): the page is left unsigned, and the
 * listener's onCancel(platform, ACTION_SHARE) comes on the main thread, as when the user leaves it.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Platform {

    public static final int ACTION_SHARE = 9;

    public static final int SHARE_WEBPAGE = 4;

    /** The content of a share. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "ShareParams{title='" + title + "', titleUrl='" + titleUrl + "', text='" + text + "', imageUrl='"
                    + imageUrl + "', url='" + url + "', shareType=" + shareType + "}";
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Shares; the result goes to the listener (see above). */
    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        if (ShareSDK.SINA_WEIBO.equals(name)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onCancel(Platform.this, ACTION_SHARE);
                }
            });
            return;
        }
        final Throwable error = clientMissing();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_SHARE, error);
            }
        }, "ShareSDK-" + name);
        worker.setDaemon(true);
        worker.start();
    }

    private Throwable clientMissing() {
        if (ShareSDK.WECHAT.equals(name) || ShareSDK.WECHAT_MOMENTS.equals(name)) {
            return new WechatClientNotExistException();
        }
        return new Throwable("QQClientNotExistException");
    }
}
