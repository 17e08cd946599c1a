package com.dorvarel.push.activity.details.release.article;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * WYSIWYG article editor: a WebView showing assets/editor/rich_editor.html, a contenteditable
 * area driven by assets/editor/rich_editor.js.
 * <p>
 * The Java side holds the authoritative state. {@link #getHtml()} returns the last HTML known:
 * the value given to {@link #setHtml(String)}, extended by {@link #insertImage(String, String)}
 * (which appends exactly {@code <img src="URL" alt="ALT" width="100%"><br>}), and replaced by
 * what the page reports after each edit. Appearance settings (font size and colour, background,
 * padding, placeholder, input enabled) are kept here too and pushed to the page once it has
 * loaded, so calls made before that are not lost. Formatting commands (bold, lists, undo, ...)
 * act on the page only.
 * <p>
 * The page reports through the "RichEditorBridge" JavaScript interface: content and decoration
 * state after every change, and taps on pictures. Each Java content change carries a version
 * number; a report about an older version is not taken as content, so a late report cannot undo
 * a setHtml made just before.
 */
public class RichEditor extends WebView {

    private static final String EDITOR_URL = "file:///android_asset/editor/rich_editor.html";
    private static final String BRIDGE_NAME = "RichEditorBridge";

    /** Decorations the page reports for the current selection. */
    public enum Type {
        BOLD,
        UNDERLINE,
        ORDEREDLIST,
        UNORDEREDLIST
    }

    public interface OnDecorationStateListener {
        /**
         * @param text  the reported state names, comma separated (e.g. "BOLD,UNDERLINE")
         * @param types the same states as a list
         */
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface ImageClickListener {
        /** @param url the src of the tapped picture, exactly as in the HTML */
        void onImageClick(String url);
    }

    /** Set at the end of the constructor; WebView's constructor may call overridden methods first. */
    private boolean mReady;
    private boolean mPageLoaded;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private String mContents = "";
    /** Number of the last content change made from Java. */
    private int mVersion;

    private int mFontSize = -1;
    private Integer mFontColor;
    private Integer mBackgroundColor;
    private int[] mPadding;
    private String mPlaceholder;
    private boolean mInputEnabled = true;

    private OnDecorationStateListener mDecorationStateListener;
    private ImageClickListener mImageClickListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mReady = true;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Inserted pictures are local files referenced by path.
        settings.setAllowFileAccess(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new EditorClient());
        loadUrl(EDITOR_URL);
    }

    // ---------------------------------------------------------------- content

    /** Replaces the whole content. A null value clears it. */
    public void setHtml(String contents) {
        mContents = contents == null ? "" : contents;
        mVersion++;
        exec("RE.setHtml(" + mVersion + "," + jsString(mContents) + ");");
    }

    /** The last HTML known (never null; "" when empty). */
    public String getHtml() {
        return mContents;
    }

    /**
     * Inserts a picture. The page inserts it at the caret; the Java state appends the same markup,
     * {@code <img src="url" alt="alt" width="100%"><br>}, until the page reports its content.
     */
    public void insertImage(String url, String alt) {
        mContents = mContents + "<img src=\"" + url + "\" alt=\"" + alt + "\" width=\"100%\"><br>";
        mVersion++;
        exec("RE.insertImage(" + mVersion + "," + jsString(url) + "," + jsString(alt) + ");");
    }

    // ---------------------------------------------------------------- appearance

    public void setEditorFontSize(int px) {
        mFontSize = px;
        exec("RE.setFontSize(" + px + ");");
    }

    public void setEditorFontColor(int color) {
        mFontColor = color;
        exec("RE.setTextColor('" + cssColor(color) + "');");
    }

    public void setEditorBackgroundColor(int color) {
        mBackgroundColor = color;
        setBackgroundColor(color);
        exec("RE.setBackgroundColor('" + cssColor(color) + "');");
    }

    /** Applied as the padding of the editable area (CSS pixels). */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (!mReady) {
            return;
        }
        mPadding = new int[]{left, top, right, bottom};
        exec("RE.setPadding(" + left + "," + top + "," + right + "," + bottom + ");");
    }

    public void setPlaceholder(String placeholder) {
        mPlaceholder = placeholder == null ? "" : placeholder;
        exec("RE.setPlaceholder(" + jsString(mPlaceholder) + ");");
    }

    public void setInputEnabled(Boolean inputEnabled) {
        mInputEnabled = inputEnabled == null || inputEnabled;
        exec("RE.setInputEnabled(" + mInputEnabled + ");");
    }

    public boolean isInputEnabled() {
        return mInputEnabled;
    }

    // ---------------------------------------------------------------- commands

    public void setBold() {
        exec("RE.setBold();");
    }

    public void setUnderline() {
        exec("RE.setUnderline();");
    }

    public void setNumbers() {
        exec("RE.setNumbers();");
    }

    public void setBullets() {
        exec("RE.setBullets();");
    }

    public void undo() {
        exec("RE.undo();");
    }

    public void redo() {
        exec("RE.redo();");
    }

    /** Gives the view focus and puts the caret back into the editable area. */
    public void focusEditor() {
        requestFocus();
        exec("RE.focus();");
    }

    public void clearFocusEditor() {
        exec("RE.blurFocus();");
    }

    public void scrollToBottom() {
        exec("RE.scrollToBottom();");
    }

    // ---------------------------------------------------------------- listeners

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    public void setImageClickListener(ImageClickListener listener) {
        mImageClickListener = listener;
    }

    // ---------------------------------------------------------------- page plumbing

    /** Runs a script on a loaded page; before the page has loaded the state fields cover it. */
    private void exec(String script) {
        if (!mReady || !mPageLoaded) {
            return;
        }
        evaluateJavascript(script, null);
    }

    /** Pushes the whole Java state to a freshly loaded page. */
    private void applyState() {
        if (mFontSize >= 0) {
            exec("RE.setFontSize(" + mFontSize + ");");
        }
        if (mFontColor != null) {
            exec("RE.setTextColor('" + cssColor(mFontColor) + "');");
        }
        if (mBackgroundColor != null) {
            exec("RE.setBackgroundColor('" + cssColor(mBackgroundColor) + "');");
        }
        if (mPadding != null) {
            exec("RE.setPadding(" + mPadding[0] + "," + mPadding[1] + "," + mPadding[2] + ","
                    + mPadding[3] + ");");
        }
        if (mPlaceholder != null) {
            exec("RE.setPlaceholder(" + jsString(mPlaceholder) + ");");
        }
        exec("RE.setInputEnabled(" + mInputEnabled + ");");
        exec("RE.setHtml(" + mVersion + "," + jsString(mContents) + ");");
    }

    /** Called on the main thread with a report from the page. */
    private void onStateReport(int version, String html, String states) {
        if (version == mVersion) {
            mContents = html == null ? "" : html;
        }
        if (mDecorationStateListener != null) {
            List<Type> types = parseTypes(states);
            mDecorationStateListener.onStateChangeListener(states == null ? "" : states, types);
        }
    }

    private void onImageReport(String src) {
        // The picture menu opens over the editor: keep the keyboard away until it closes (the
        // screen enables input again when its popup is dismissed).
        setInputEnabled(false);
        if (mImageClickListener != null) {
            mImageClickListener.onImageClick(src);
        }
    }

    static List<Type> parseTypes(String states) {
        if (TextUtils.isEmpty(states)) {
            return Collections.emptyList();
        }
        List<Type> types = new ArrayList<>();
        for (String name : states.split(",")) {
            String key = name.trim().toUpperCase(Locale.US);
            for (Type type : Type.values()) {
                if (type.name().equals(key)) {
                    types.add(type);
                }
            }
        }
        return types;
    }

    /** "#RRGGBB" of a colour int (alpha dropped). */
    static String cssColor(int color) {
        return String.format(Locale.US, "#%02x%02x%02x", Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /** A double-quoted JavaScript string literal holding value. */
    static String jsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    private class EditorClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url != null && url.startsWith(EDITOR_URL)) {
                mPageLoaded = true;
                applyState();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links inside the content are not followed: the editor page must stay loaded.
            return true;
        }
    }

    /** Called by the page on a WebView thread; everything is handed to the main thread. */
    private class Bridge {
        @JavascriptInterface
        public void onStateChanged(final int version, final String html, final String states) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStateReport(version, html, states);
                }
            });
        }

        @JavascriptInterface
        public void onImageClick(final String src) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onImageReport(src);
                }
            });
        }
    }
}
