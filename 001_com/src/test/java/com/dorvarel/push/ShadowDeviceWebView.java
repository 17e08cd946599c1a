package com.dorvarel.push;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The device's WebView under the host (registered in robolectric.properties), the part a page plays
 * that AppHost needs: a page that is loaded finishes loading, as on a device (the screen's clients
 * hear that it started, reached 100% and finished), and the article editor's page
 * (assets/editor/rich_editor.html) holds what its script holds: the content the app set or inserted
 * with RE.setHtml and RE.insertImage, the version of the last of them, and whether it takes input
 * (RE.setInputEnabled). AppHost types into it and taps on it.
 */
@Implements(WebView.class)
public class ShadowDeviceWebView extends ShadowWebView {
    @RealObject
    private WebView web;
    /** The editor page: its content (the editable area's HTML), the version of the app's last change, whether it takes input. */
    String editorHtml = "";
    int editorVersion;
    boolean editable = true;

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getWebViewClient() != null) getWebViewClient().onPageStarted(web, url, null);
            if (getWebChromeClient() != null) getWebChromeClient().onProgressChanged(web, 100);
            if (getWebViewClient() != null) getWebViewClient().onPageFinished(web, url);
        });
    }

    boolean isEditor() {
        return getUrl() != null && getUrl().endsWith("/editor/rich_editor.html");
    }

    /** Where the editor's caret stands: at the end of the content, inside its last paragraph. */
    int caret() {
        return editorHtml.endsWith("</div>") ? editorHtml.length() - 6 : editorHtml.length();
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (!isEditor() || !script.startsWith("RE.")) return;
        try {
            String name = script.substring(3, script.indexOf('('));
            JSONArray args = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
            if (name.equals("setHtml")) {
                editorVersion = args.getInt(0);
                editorHtml = args.getString(1);
            } else if (name.equals("insertImage")) {
                editorVersion = args.getInt(0);
                int at = caret();
                editorHtml = editorHtml.substring(0, at) + "<img src=\"" + attr(args.getString(1)) + "\" alt=\"" + attr(args.getString(2))
                        + "\" width=\"100%\"><br>" + editorHtml.substring(at);
            } else if (name.equals("setInputEnabled")) {
                editable = args.getBoolean(0);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(script, e);
        }
    }

    private static String attr(String v) {
        return v.replace("&", "&amp;").replace("\"", "&quot;");
    }
}
