/*
 * Server addresses and client credentials. Everything comes from one settings file,
 * assets/server.properties, read once through the application context:
 *   server      base URL of every address below (e.g. http://127.0.0.1:18090)
 *   ibc.server  address handed to the security engine's setIBCServer
 *   zego.appid / zego.appsign  live-streaming credentials
 * A missing file or key is a packaging error and fails with IllegalStateException.
 */
package com.dorvarel.push.config;

import android.content.Context;
import android.net.Uri;

import com.dorvarel.push.activity.base.PushApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

public class UrlUtils {
    private static final String SETTINGS_FILE = "server.properties";
    private static Properties settings;

    private UrlUtils() {
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            Context context = PushApp.mContext;
            if (context == null) {
                throw new IllegalStateException("UrlUtils used before PushApp.onCreate");
            }
            Properties p = new Properties();
            InputStream in = null;
            try {
                in = context.getAssets().open(SETTINGS_FILE);
                Reader reader = new InputStreamReader(in, "UTF-8");
                p.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read assets/" + SETTINGS_FILE, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                }
            }
            settings = p;
        }
        return settings;
    }

    private static String setting(String key) {
        String value = settings().getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalStateException("assets/" + SETTINGS_FILE + " has no " + key);
        }
        return value.trim();
    }

    /** The server base, without a trailing "/". */
    private static String server() {
        String server = setting("server");
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    private static String enc(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** The form-POST endpoint of every operation; the field "code" selects the operation. */
    public static String getURL() {
        return server() + "/app/api";
    }

    /** Multipart upload address (file field "Filedata"). */
    public static String getUploadUrl() {
        return server() + "/app/upload";
    }

    /** A page the server serves at this path (the agreement, privacy and licence pages). */
    public static String getPageUrl(String path) {
        return server() + path;
    }

    /** Answers {"url": apk url, "version": int}. */
    public static String getVersionUrl() {
        return server() + "/app/version";
    }

    /** Article page; night is "1" for the night skin, lang "", "cn" or "en", keyword may be null. */
    public static String getDetailsUrl(String id, String night, String lang, String keyword, String cid) {
        return server() + "/app/details?id=" + enc(id) + "&night=" + enc(night) + "&lang=" + enc(lang)
                + "&keyword=" + enc(keyword) + "&cid=" + enc(cid);
    }

    /**
     * Whether url has the same host and scheme as the article pages, so that a link to it stays
     * inside the app's WebView.
     */
    public static boolean isDetailsPage(String url) {
        Uri details = Uri.parse(server());
        Uri target = Uri.parse(url);
        return details.getHost() != null
                && details.getHost().equalsIgnoreCase(target.getHost())
                && details.getScheme() != null
                && details.getScheme().equalsIgnoreCase(target.getScheme());
    }

    /** Public landing page of an article; the callers always pass "0", "", "", "" after the id. */
    public static String getShareUrl(String id, String a, String b, String c, String d) {
        return server() + "/app/share?id=" + enc(id);
    }

    /** Topic page. */
    public static String getSpecialDetailsUrl(String columnid, String night, String cid) {
        return server() + "/app/special?columnid=" + enc(columnid) + "&night=" + enc(night) + "&cid=" + enc(cid);
    }

    public static String getIBCServer() {
        return setting("ibc.server");
    }

    public static long getAppID() {
        String value = setting("zego.appid");
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("assets/" + SETTINGS_FILE + ": zego.appid is not a number", e);
        }
    }

    public static String getAppSign() {
        return setting("zego.appsign");
    }

    /** The app's download directory (app files dir + "/push"), without a trailing "/". */
    public static String getFilePath() {
        Context context = PushApp.mContext;
        if (context == null) {
            throw new IllegalStateException("UrlUtils used before PushApp.onCreate");
        }
        return context.getFilesDir().getAbsolutePath() + "/push";
    }
}
