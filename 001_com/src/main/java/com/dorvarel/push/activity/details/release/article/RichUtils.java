package com.dorvarel.push.activity.details.release.article;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers over the HTML produced by {@link RichEditor}.
 */
public class RichUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC_ATTR = Pattern.compile(
            "\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private RichUtils() {
    }

    /**
     * True when the HTML has no real content: no picture and no text other than white space and
     * non-breaking spaces once the tags are removed.
     */
    public static boolean isEmpty(String html) {
        if (TextUtils.isEmpty(html)) {
            return true;
        }
        if (IMG_TAG.matcher(html).find()) {
            return false;
        }
        String text = TAG.matcher(html).replaceAll("")
                .replace("&nbsp;", "")
                .replace("&#160;", "")
                .replace('\u00a0', ' ');
        return text.trim().isEmpty();
    }

    /**
     * The src of every picture in the HTML, in document order (entity-escaped characters
     * decoded). Null when html is null or empty.
     */
    public static ArrayList<String> returnImageUrlsFromHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<>();
        Matcher tags = IMG_TAG.matcher(html);
        while (tags.find()) {
            Matcher src = SRC_ATTR.matcher(tags.group());
            if (src.find()) {
                String value = src.group(1) != null ? src.group(1)
                        : src.group(2) != null ? src.group(2) : src.group(3);
                urls.add(unescape(value));
            }
        }
        return urls;
    }

    private static String unescape(String value) {
        return value.replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&");
    }
}
