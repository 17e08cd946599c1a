/*
 * Stand-in for the app's backend server: the pages its WebViews load, rendered from the stored data.
 * /app/details (article page, UrlUtils.getDetailsUrl), /app/special (topic page, getSpecialDetailsUrl),
 * /app/share (public article page, getShareUrl), /app/enclosure (attachment preview), /html/<name>.html (agreement,
 * privacy and licence pages), and generated PNG pictures for the seed data (/app/img/<key>.png, /images/<key>.png).
 * The pages call the bridge object the client registers as window.push (showSourceByScript, showImagesByScript,
 * showLabelByScript, showDetailByScript, showDetailByVideo, showFileByScript).
 */
package pushbackend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Pages {
    private final Store s;
    private final Api api;

    Pages(Store s, Api api) { this.s = s; this.api = api; }

    static String h(String v) {
        if (v == null) return "";
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static final String CSS = "body{font-family:sans-serif;margin:0;padding:14px 16px 40px;line-height:1.75;color:#222;background:#fff;"
            + "word-wrap:break-word}body.night{color:#aaa;background:#1b1b1d}h1{font-size:1.35em;line-height:1.4;margin:.2em 0 .4em}"
            + ".meta{color:#888;font-size:.85em;margin-bottom:1em}.meta a{color:#2a6fdb;text-decoration:none}"
            + "img{max-width:100%;height:auto;display:block;margin:.6em auto}.content{font-size:1em}"
            + ".labels span{display:inline-block;border:1px solid #2a6fdb;color:#2a6fdb;border-radius:12px;padding:0 10px;margin:3px;font-size:.85em}"
            + "h3{font-size:1em;border-left:3px solid #d33;padding-left:8px;margin:1.4em 0 .5em}"
            + ".row{display:flex;align-items:center;padding:8px 0;border-bottom:1px solid #eee}.night .row{border-color:#333}"
            + ".row img{width:96px;height:64px;object-fit:cover;margin:0 10px 0 0;flex:none}.row .t{flex:1}.row small{color:#888;display:block}"
            + ".video{position:relative}.video:after{content:'\\25B6';position:absolute;left:36px;top:18px;color:#fff;font-size:22px}"
            + ".file{padding:8px;border:1px dashed #aaa;margin:4px 0;border-radius:4px}mark{background:#ffe066;color:inherit}"
            + ".banner{width:100%;max-height:220px;object-fit:cover}.pending{color:#d33;font-weight:bold}";

    private static final String JS = "<script>(function(){function B(){return window.push||null}"
            + "function call(m,a,b){var p=B();if(p&&typeof p[m]==='function'){if(b===undefined)p[m](a);else p[m](a,b)}}"
            + "document.addEventListener('click',function(e){var t=e.target;"
            + "if(t.tagName==='IMG'&&t.closest&&t.closest('.content')){var l=[].slice.call(document.querySelectorAll('.content img'));"
            + "call('showImagesByScript',l.map(function(i){return i.src}).join('#'),l.indexOf(t));e.preventDefault();return}"
            + "for(;t&&t.getAttribute;t=t.parentNode){var d=t.getAttribute.bind(t);"
            + "if(d('data-source')!==null){call('showSourceByScript',d('data-source'));break}"
            + "if(d('data-label')!==null){call('showLabelByScript',d('data-label'));break}"
            + "if(d('data-doc')!==null){call('showDetailByScript',d('data-doc'));break}"
            + "if(d('data-video')!==null){call('showDetailByVideo',d('data-video'));break}"
            + "if(d('data-file')!==null){call('showFileByScript',d('data-file'),d('data-url'));break}}"
            + "},false)})();</script>";

    private static String page(String title, boolean night, String head, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + h(title) + "</title>" + head + "<style>" + CSS + "</style></head><body" + (night ? " class=\"night\"" : "") + ">"
                + body + JS + "</body></html>";
    }

    static String notFound(String what) {
        return page("内容不存在", false, "", "<h1>内容不存在</h1><p class=\"meta\">" + h(what) + "</p>");
    }

    /** Wraps every search term in mark, outside tags only. */
    static String highlight(String html, String keyword) {
        if (keyword == null || keyword.trim().isEmpty() || "null".equals(keyword)) return html;
        StringBuilder alt = new StringBuilder();
        for (String t : keyword.trim().split("\\s+")) { if (alt.length() > 0) alt.append('|'); alt.append(Pattern.quote(h(t))); }
        Pattern p = Pattern.compile(alt.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        StringBuilder out = new StringBuilder();
        Matcher tags = Pattern.compile("<[^>]*>").matcher(html);
        int last = 0;
        while (true) {
            boolean found = tags.find();
            String text = html.substring(last, found ? tags.start() : html.length());
            out.append(p.matcher(text).replaceAll("<mark>$0</mark>"));
            if (!found) break;
            out.append(tags.group());
            last = tags.end();
        }
        return out.toString();
    }

    private String meta(Store.Item i, boolean link) {
        String who = h(api.nick(i.author));
        return "<div class=\"meta\">" + (link ? "<a href=\"javascript:void(0)\" data-source=\"" + h(i.author) + "\">" + who + "</a>" : who)
                + " &nbsp; " + h(Api.shortTime(i.createtime))
                + ("approved".equals(i.status) ? "" : " &nbsp; <span class=\"pending\">" + ("pending".equals(i.status) ? "待审核" : "未通过") + "</span>")
                + "</div>";
    }

    private String body(Store.Item i, String base) {
        String c = api.content(i, base);
        if (!i.images.isEmpty() && !c.toLowerCase(Locale.ROOT).contains("<img")) {
            StringBuilder sb = new StringBuilder();
            for (String u : api.images(i)) sb.append("<img src=\"").append(h(Api.abs(base, u))).append("\">");
            c = sb + c;
        }
        return "<div class=\"content\">" + c + "</div>";
    }

    private String row(String attr, String id, String img, String title, String sub) {
        return "<div class=\"row\" " + attr + "=\"" + h(id) + "\">" + (img == null ? "" : "<img src=\"" + h(img) + "\">")
                + "<div class=\"t\">" + h(title) + "<small>" + h(sub) + "</small></div></div>";
    }

    private String itemRow(Store.Item r, String base) {
        List<String> imgs = api.images(r);
        return row("data-doc", r.id, imgs.isEmpty() ? null : Api.abs(base, imgs.get(0)), r.title, api.nick(r.author) + "  " + Api.shortTime(r.createtime));
    }

    private String videoRow(Store.Video v, String base) {
        return "<div class=\"video\">" + row("data-video", v.id, base + "/app/img/video-" + v.id + ".png", v.title,
                api.nick(v.owner) + "  " + Api.shortTime(v.createtime)) + "</div>";
    }

    /** Article page: title, author link, time, content (images open the viewer), labels, videos, enclosures, related items. */
    String details(String id, String night, String keyword, String base) {
        synchronized (s) {
            Store.Item i = s.items.get(id);
            if (i == null) return notFound(id);
            StringBuilder b = new StringBuilder();
            b.append("<h1>").append(highlight(h(i.title), keyword)).append("</h1>").append(meta(i, true));
            b.append(highlight(body(i, base), keyword));
            if (!i.labels.isEmpty()) {
                b.append("<div class=\"labels\">");
                for (String l : i.labels) b.append("<span data-label=\"").append(h(l)).append("\">").append(h(l)).append("</span>");
                b.append("</div>");
            }
            StringBuilder v = new StringBuilder();
            for (String vid : i.videos) if (s.videos.containsKey(vid)) v.append(videoRow(s.videos.get(vid), base));
            if (v.length() > 0) b.append("<h3>视频</h3>").append(v);
            if (!i.enclosures.isEmpty()) {
                b.append("<h3>附件</h3>");
                for (int n = 0; n < i.enclosures.size(); n++) {
                    Store.Enclosure e = i.enclosures.get(n);
                    String url = e.url.isEmpty() ? base + "/app/enclosure?id=" + i.id + "&n=" + n : Api.abs(base, e.url);
                    b.append("<div class=\"file\" data-file=\"").append(h(e.name)).append("\" data-url=\"").append(h(url)).append("\">&#128206; ")
                            .append(h(e.name)).append("</div>");
                }
            }
            StringBuilder r = new StringBuilder();
            for (String rid : i.related) {
                Store.Item x = s.items.get(rid);
                if (x != null && "approved".equals(x.status)) r.append(itemRow(x, base));
            }
            if (r.length() > 0) b.append("<h3>相关阅读</h3>").append(r);
            return page(i.title, "1".equals(night), "", b.toString());
        }
    }

    /** Public page of an item for sharing (no session): content and related items. */
    String share(String id, String base) {
        synchronized (s) {
            Store.Item i = s.items.get(id);
            if (i == null || "rejected".equals(i.status)) return notFound(id);
            List<String> imgs = api.images(i);
            String summary = i.summary.isEmpty() ? Api.text(i.content) : i.summary;
            String head = "<meta property=\"og:title\" content=\"" + h(i.title) + "\"><meta property=\"og:description\" content=\""
                    + h(summary.length() > 120 ? summary.substring(0, 120) : summary) + "\">"
                    + (imgs.isEmpty() ? "" : "<meta property=\"og:image\" content=\"" + h(Api.abs(base, imgs.get(0))) + "\">");
            StringBuilder b = new StringBuilder("<h1>").append(h(i.title)).append("</h1>").append(meta(i, false)).append(body(i, base));
            StringBuilder r = new StringBuilder();
            for (String rid : i.related) {
                Store.Item x = s.items.get(rid);
                if (x != null && "approved".equals(x.status)) r.append(itemRow(x, base));
            }
            if (r.length() > 0) b.append("<h3>相关阅读</h3>").append(r);
            return page(i.title, false, head, b.toString());
        }
    }

    /** Topic page: banner, summary, its articles (open the article page) and videos (open the video screen). */
    String special(String columnid, String night, String base) {
        synchronized (s) {
            Store.Column c = s.columns.get(columnid);
            if (c == null || !"special".equals(c.kind)) return notFound(columnid);
            StringBuilder b = new StringBuilder();
            if (!c.iconurl.isEmpty()) b.append("<div class=\"content\"><img class=\"banner\" src=\"").append(h(Api.abs(base, c.iconurl))).append("\"></div>");
            b.append("<h1>").append(h(c.columnname)).append("</h1>");
            if (!c.summary.isEmpty()) b.append("<p>").append(h(c.summary)).append("</p>");
            StringBuilder a = new StringBuilder();
            for (String id : c.items) {
                Store.Item x = s.items.get(id);
                if (x != null && "approved".equals(x.status)) a.append(itemRow(x, base));
            }
            if (a.length() > 0) b.append("<h3>文章</h3>").append(a);
            StringBuilder v = new StringBuilder();
            for (String id : c.videos) if (s.videos.containsKey(id)) v.append(videoRow(s.videos.get(id), base));
            if (v.length() > 0) b.append("<h3>视频</h3>").append(v);
            return page(c.columnname, "1".equals(night), "", b.toString());
        }
    }

    /** Preview of an item's attachment (a WebView cannot show the file itself). */
    String enclosure(String id, String n) {
        synchronized (s) {
            Store.Item i = s.items.get(id);
            int k;
            try { k = Integer.parseInt(n); } catch (NumberFormatException e) { k = -1; }
            if (i == null || k < 0 || k >= i.enclosures.size()) return notFound(id + "/" + n);
            Store.Enclosure e = i.enclosures.get(k);
            StringBuilder b = new StringBuilder("<h1>").append(h(e.name)).append("</h1><div class=\"meta\">").append(h(i.title)).append("</div>");
            for (String para : e.text.split("\n")) b.append("<p>").append(h(para)).append("</p>");
            return page(e.name, false, "", b.toString());
        }
    }

    /** Agreement, privacy and licence pages from the seed data. */
    String staticPage(String name) {
        synchronized (s) {
            Store.Page p = s.pages.get(name);
            if (p == null) return null;
            StringBuilder b = new StringBuilder("<h1>").append(h(p.title)).append("</h1>");
            for (String para : p.body.split("\n")) b.append("<p>").append(h(para)).append("</p>");
            return page(p.title, false, "", b.toString());
        }
    }

    // ----- generated pictures: a gradient with bands, its colours taken from the key -----
    static byte[] png(String key, int w, int hgt) {
        int seed = key.hashCode();
        float hue = ((seed >>> 8) & 0xff) / 255f, hue2 = hue + 0.12f + ((seed & 0x3f) / 255f);
        int c1 = hsv(hue, 0.55f, 0.85f), c2 = hsv(hue2, 0.65f, 0.45f);
        int bands = 3 + ((seed >>> 16) & 7);
        ByteArrayOutputStream raw = new ByteArrayOutputStream(hgt * (w * 3 + 1));
        for (int y = 0; y < hgt; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                float t = (x + y) / (float) (w + hgt);
                boolean band = ((x * bands / w) + (y * bands / hgt)) % 2 == 0;
                int dx = x - w * 2 / 3, dy = y - hgt / 2;
                boolean disc = dx * dx + dy * dy < (hgt / 4) * (hgt / 4);
                for (int sh = 16; sh >= 0; sh -= 8) {
                    int a = (c1 >> sh) & 0xff, b = (c2 >> sh) & 0xff;
                    int v = (int) (a + (b - a) * t);
                    if (band) v = v * 9 / 10;
                    if (disc) v = 255 - (255 - v) / 3;
                    raw.write(v);
                }
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (hgt >> 8), (byte) hgt, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static int hsv(float hue, float sat, float val) {
        float hh = (hue - (float) Math.floor(hue)) * 6f, f = hh - (float) Math.floor(hh);
        float p = val * (1 - sat), q = val * (1 - sat * f), t = val * (1 - sat * (1 - f));
        float[][] rgb = {{val, t, p}, {q, val, p}, {p, val, t}, {p, q, val}, {t, p, val}, {val, p, q}};
        float[] c = rgb[(int) hh % 6];
        return ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
