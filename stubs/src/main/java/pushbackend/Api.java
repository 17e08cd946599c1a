/*
 * Stand-in for the app's backend server: the dispatcher of the form POSTs to UrlUtils.getURL() (path /app/api).
 * The "code" parameter selects one of the operations the client sends; "connectionid" is the session a login
 * answered with (dates.post). Every reply is the envelope {"STATUS": "1" on success or the operation's error
 * code, "dates": the payload}, the payload in the shape the screen that sent the code reads (a bean list, or an
 * object whose "data" holds a page of rows), except search_keywords, which the client reads at top level.
 */
package pushbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
    static final String AUDIT_QUEUE = "11111";
    private static final Pattern IMG_SRC = Pattern.compile("(<img\\b[^>]*?\\bsrc\\s*=\\s*)([\"'])(.*?)\\2", Pattern.CASE_INSENSITIVE);
    private final Store s;

    Api(Store s) { this.s = s; }

    JsonObject handle(Map<String, String> p, String base) {
        synchronized (s) {
            Call c = new Call(p, base);
            try {
                return c.run();
            } catch (RuntimeException e) {
                System.err.println("[pushbackend] " + p.get("code") + ": " + e);
                return env("0", new JsonObject());
            }
        }
    }

    static JsonObject env(String status, JsonElement dates) {
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", status);
        o.add("dates", dates);
        return o;
    }

    // ----- shared with the page renderer -----
    static String abs(String base, String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return path.startsWith("/") ? base + path : path;
    }
    /** An image reference as stored (seed path, absolute URL, or a client-local file name) to a site path or URL, or null. */
    String resolveImage(String src) {
        if (src == null || src.trim().isEmpty()) return null;
        src = src.trim();
        if (src.startsWith("http://") || src.startsWith("https://") || src.startsWith("/app/") || src.startsWith("/images/")) return src;
        String name = src.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1);
        String id = s.uploadByName.get(name);
        return id == null ? null : Store.fileUrl(s.uploads.get(id));
    }
    List<String> images(Store.Item i) {
        List<String> raw = new ArrayList<>(i.images);
        if (raw.isEmpty()) {
            Matcher m = IMG_SRC.matcher(i.content);
            while (m.find()) raw.add(m.group(3));
        }
        List<String> out = new ArrayList<>();
        for (String r : raw) {
            String u = resolveImage(r);
            if (u != null && !out.contains(u)) out.add(u);
        }
        return out;
    }
    /** The item's HTML with every img src resolved (uploads found by basename), absolute against base. */
    String content(Store.Item i, String base) {
        Matcher m = IMG_SRC.matcher(i.content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String u = resolveImage(m.group(3));
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + m.group(2) + (u == null ? m.group(3) : abs(base, u)) + m.group(2)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
    static String text(String html) {
        return html.replaceAll("(?s)<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }
    String nick(String account) {
        Store.User u = s.users.get(account);
        return u == null ? (account == null ? "" : account) : u.username;
    }
    static String shortTime(String t) { return t == null ? "" : t.length() > 16 ? t.substring(0, 16) : t; }
    static final Comparator<Store.Item> NEWEST = (a, b) -> {
        int c = b.createtime.compareTo(a.createtime);
        return c != 0 ? c : Long.compare(b.seq, a.seq);
    };
    static final Comparator<Store.Video> NEWEST_VIDEO = (a, b) -> {
        int c = b.createtime.compareTo(a.createtime);
        return c != 0 ? c : Long.compare(b.seq, a.seq);
    };
    List<Store.Column> columnsOf(String kind, String parent) {
        List<Store.Column> out = new ArrayList<>();
        for (Store.Column c : s.columns.values())
            if (kind.equals(c.kind) && !c.hidden && (parent == null ? c.parentid == null : parent.equals(c.parentid))) out.add(c);
        out.sort(Comparator.comparingInt(c -> c.sort));
        return out;
    }
    /** Approved items shown in a column: the column (192 is an alias of 274), its descendants, or everything for "all" columns. */
    List<Store.Item> inColumn(String cid) {
        Store.Column c = s.columns.get(cid);
        if (c != null && c.alias != null) { cid = c.alias; c = s.columns.get(cid); }
        Set<String> ids = new HashSet<>(Collections.singleton(cid));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Store.Column x : s.columns.values()) if (x.parentid != null && ids.contains(x.parentid)) grew |= ids.add(x.columnid);
        }
        boolean all = c != null && c.all;
        List<Store.Item> out = new ArrayList<>();
        for (Store.Item i : s.items.values())
            if ("approved".equals(i.status) && (all || ids.contains(i.columnid))) out.add(i);
        out.sort(Comparator.comparing((Store.Item i) -> "1".equals(i.top) ? 0 : 1).thenComparing(NEWEST));
        return out;
    }

    // ----- one request -----
    private final class Call {
        final Map<String, String> p;
        final String base;
        final Store.User me;

        Call(Map<String, String> p, String base) {
            this.p = p;
            this.base = base;
            this.me = s.session(p.get("connectionid"));
        }

        String q(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v;
        }
        int num(String v, int def) {
            try { return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return def; }
        }
        /** 1-based page by index or newpage, size pagesize (default 30); size 0 or a page past the end gives []. */
        <T> List<T> page(List<T> all) {
            int idx = num(p.containsKey("index") ? p.get("index") : p.get("newpage"), 1);
            int size = num(p.get("pagesize"), 30);
            if (size <= 0 || idx <= 0) return Collections.emptyList();
            long from = (long) (idx - 1) * size;
            if (from >= all.size()) return Collections.emptyList();
            return all.subList((int) from, (int) Math.min(from + size, all.size()));
        }
        List<String> split(String v) {
            List<String> out = new ArrayList<>();
            for (String x : v.split("[,#]")) if (!x.trim().isEmpty()) out.add(x.trim());
            return out;
        }
        JsonObject ok(JsonElement d) { return env("1", d); }
        JsonObject ok() { return env("1", new JsonObject()); }
        JsonObject fail() { return env("0", new JsonObject()); }
        JsonObject failList() { return env("0", new JsonArray()); }
        JsonObject feed(List<Store.Item> picture, List<Store.Item> data) {
            JsonObject d = new JsonObject();
            d.add("picture", rows(picture));
            d.add("data", rows(data));
            return ok(d);
        }

        // ----- derived state -----
        boolean read(String type, String id) {
            if (me == null) return false;
            for (Store.Log l : s.browse.getOrDefault(me.userid, Collections.emptyList()))
                if (l.logtype.equals(type) && l.docid.equals(id)) return true;
            return false;
        }
        boolean collected(String type, String id) {
            if (me == null) return false;
            for (Store.Fav f : s.collections.getOrDefault(me.userid, Collections.emptyList()))
                if (f.type.equals(type) && f.target.equals(id)) return true;
            return false;
        }
        boolean following(String account) {
            return me != null && s.follows.getOrDefault(me.userid, new LinkedHashSet<>()).contains(account);
        }
        List<String> subs(Store.User u) {
            if (u == null) {
                List<String> d = new ArrayList<>();
                for (Store.Column c : columnsOf("news", null)) if (c.defaultSub) d.add(c.columnid);
                return d;
            }
            return s.subscriptions.computeIfAbsent(u.userid, k -> subs(null));
        }
        Store.Column column(String kind, String id) {
            Store.Column c = s.columns.get(id);
            return c != null && kind.equals(c.kind) ? c : null;
        }
        Store.Column ugcColumn(String kind) {
            for (Store.Column c : s.columns.values()) if (c.ugc && kind.equals(c.kind)) return c;
            return null;
        }

        // ----- rows -----
        JsonObject row(Store.Item i) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i.id);
            o.addProperty("title", i.title);
            o.addProperty("time", shortTime(i.createtime));
            o.addProperty("createtime", shortTime(i.createtime));
            o.addProperty("source", i.author);
            o.addProperty("userName", nick(i.author));
            o.addProperty("summary", i.summary.isEmpty() ? cut(text(i.content), 80) : i.summary);
            o.addProperty("top", i.top);
            o.addProperty("group", i.group);
            o.addProperty("whetherread", read("1", i.id));
            o.addProperty("collection", collected("1", i.id));
            List<String> imgs = images(i);
            if (!imgs.isEmpty()) {                       // never an empty images array
                JsonArray a = new JsonArray();
                for (String u : imgs) a.add(abs(base, u));
                o.add("images", a);
            }
            return o;
        }
        JsonArray rows(List<Store.Item> l) {
            JsonArray a = new JsonArray();
            for (Store.Item i : l) a.add(row(i));
            return a;
        }
        JsonObject videoRow(Store.Video v) {
            JsonObject o = new JsonObject();
            o.addProperty("id", v.id);
            o.addProperty("title", v.title);
            o.addProperty("source", v.owner);
            o.addProperty("userName", nick(v.owner));
            o.addProperty("createtime", shortTime(v.createtime));
            o.addProperty("time", shortTime(v.createtime));
            o.addProperty("introduce", v.introduce);
            o.addProperty("videourl", abs(base, v.videourl));
            o.addProperty("channelid", v.channelid);
            o.addProperty("collection", collected("2", v.id));
            o.addProperty("whetherread", read("5", v.id));
            return o;
        }
        JsonArray videoRows(List<Store.Video> l) {
            JsonArray a = new JsonArray();
            for (Store.Video v : l) a.add(videoRow(v));
            return a;
        }
        JsonObject specialRow(Store.Column c) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.columnid);
            o.addProperty("columnid", c.columnid);
            o.addProperty("columnname", c.columnname);
            o.addProperty("title", c.columnname);
            o.addProperty("summary", c.summary);
            o.addProperty("time", "");
            o.addProperty("iconurl", abs(base, c.iconurl));
            o.addProperty("whetherread", read("6", c.columnid));
            o.addProperty("collection", collected("3", c.columnid));
            return o;
        }
        JsonObject col(String id, String name, String type) {
            JsonObject o = new JsonObject();
            o.addProperty("columnid", id);
            o.addProperty("columnname", name);
            o.addProperty("type", type);
            return o;
        }
        JsonArray cols(List<Store.Column> l) {
            JsonArray a = new JsonArray();
            for (Store.Column c : l) a.add(col(c.columnid, c.columnname, "1"));
            return a;
        }
        JsonObject focusRow(Store.User u) {
            JsonObject o = new JsonObject();
            o.addProperty("focus_userid", u.userid);
            o.addProperty("userid", u.userid);
            o.addProperty("userName", u.username);
            o.addProperty("photo", abs(base, u.photo));
            o.addProperty("authentication", certification(u));
            o.addProperty("ifFollow", following(u.userid));
            return o;
        }
        String certification(Store.User u) {
            if (!u.authentication.isEmpty()) return u.authentication;
            return u.auth != null && "1".equals(u.auth.examineStatus) ? "实名认证用户" : "";
        }
        JsonObject liveRow(Store.Live l) {
            Store.User u = s.users.get(l.owner);
            JsonObject o = new JsonObject();
            o.addProperty("liveId", u.id);
            o.addProperty("roomId", u.id);
            o.addProperty("userId", u.userid);
            o.addProperty("userName", u.username);
            o.addProperty("title", l.title);
            return o;
        }
        JsonObject authJson(Store.Auth a) {
            JsonObject o = new JsonObject();
            o.addProperty("name", a.name);
            o.addProperty("idNumber", a.idNumber);
            o.addProperty("examineStatus", a.examineStatus);
            o.addProperty("examineRemark", a.examineRemark);
            return o;
        }
        String cut(String t, int n) { return t.length() > n ? t.substring(0, n) : t; }
        boolean matchesTerms(String hay, String keyword) {
            hay = hay.toLowerCase(Locale.ROOT);
            boolean any = false;
            for (String t : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                if (t.isEmpty()) continue;
                if (!hay.contains(t)) return false;
                any = true;
            }
            return any;
        }
        String haystack(Store.Item i) { return i.title + " " + i.summary + " " + text(i.content) + " " + String.join(" ", i.labels); }
        boolean hasLabel(Store.Item i, String label) {
            for (String l : i.labels) if (l.equalsIgnoreCase(label.trim())) return true;
            return false;
        }
        /** A custom keyword column: keyword = a label containing it, keywords = any of its words in the text. */
        boolean matchesCustom(Store.Item i, Store.Custom c) {
            String kw = c.keyword.trim().toLowerCase(Locale.ROOT);
            if (!kw.isEmpty()) for (String l : i.labels) if (l.toLowerCase(Locale.ROOT).contains(kw)) return true;
            String hay = haystack(i).toLowerCase(Locale.ROOT);
            for (String w : c.keywords.toLowerCase(Locale.ROOT).split("[\\s,，;；]+")) if (!w.isEmpty() && hay.contains(w)) return true;
            return false;
        }
        List<Store.Item> banners(List<Store.Item> l) {
            List<Store.Item> out = new ArrayList<>();
            for (Store.Item i : l) if (i.banner && !images(i).isEmpty()) out.add(i);
            return out;
        }
        Store.Custom custom(String id, boolean mine) {
            for (Store.Custom c : s.customs)
                if (c.columnid.equals(id) && (!mine || me != null && c.owner.equals(me.userid))) return c;
            return null;
        }
        void forget(String type, String id) {
            for (List<Store.Fav> l : s.collections.values()) l.removeIf(f -> f.type.equals(type) && f.target.equals(id));
            String logtype = "1".equals(type) ? "1" : "5";
            for (List<Store.Log> l : s.browse.values()) l.removeIf(x -> x.logtype.equals(logtype) && x.docid.equals(id));
        }
        /** Base64 image data (data: prefix and URL-safe alphabet tolerated) to bytes, or null. */
        byte[] decode(String v) {
            if (v == null) return null;
            String b = v.trim();
            if (b.startsWith("data:")) b = b.substring(b.indexOf(',') + 1);
            b = b.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
            if (b.length() < 16) return null;
            try { return Base64.getDecoder().decode(b); } catch (IllegalArgumentException e) { return null; }
        }
        String ext(byte[] d) {
            if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return ".png";
            if (d.length > 3 && d[0] == 'G' && d[1] == 'I') return ".gif";
            return ".jpg";
        }
        String blob(String prefix, String v) throws java.io.IOException {
            byte[] d = v.length() > 100 ? decode(v) : null;
            if (d == null) return v;
            return Store.fileUrl(s.storeFile(prefix + ext(d), d, ".png".equals(ext(d)) ? "image/png" : "image/jpeg"));
        }

        JsonObject run() {
            String code = q("code");
            try {
                return dispatch(code);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        JsonObject dispatch(String code) throws java.io.IOException {
            switch (code) {
                // ----- accounts -----
                case "login": {
                    boolean auto = !p.containsKey("dynamicpassword");   // Welcome's re-login: only 1, 0, 7 are handled
                    String name = q("name").trim();
                    Store.User u = s.users.get(name);
                    if (u == null) for (Store.User x : s.users.values()) if (!name.isEmpty() && name.equals(x.telephone)) u = x;
                    String st = u == null ? "3" : u.disabled ? "4" : !Store.hash(q("password")).equals(u.password) ? "2" : "1";
                    if (!"1".equals(st)) return env(auto ? "0" : st, new JsonObject());
                    String tok = s.token();
                    s.sessions.put(tok, u.userid);               // a new token each login; older ones stay valid (never "7")
                    JsonObject d = new JsonObject();
                    d.addProperty("id", u.id);
                    d.addProperty("post", tok);
                    d.addProperty("userid", u.userid);
                    d.addProperty("photo", abs(base, u.photo));
                    d.addProperty("qq", u.qq);
                    d.addProperty("username", u.username);
                    d.addProperty("sex", u.sex);
                    d.addProperty("birthdayDate", u.birthdayDate);
                    d.addProperty("region", u.region);
                    d.addProperty("introduce", u.introduce);
                    if (u.auth != null) d.add("auth", authJson(u.auth));
                    return ok(d);
                }
                case "logout":
                    s.sessions.remove(q("connectionid"));
                    return ok();
                case "send_message": {
                    String mobile = q("mobile").trim();
                    if (!mobile.matches("\\d{11}")) return fail();
                    String c = s.sixDigits();
                    s.sms.put(mobile, new String[]{c, String.valueOf(System.currentTimeMillis() + 10 * 60_000L)});
                    System.out.println("[pushbackend] SMS code for " + mobile + ": " + c);
                    return ok();
                }
                case "register": {
                    String tel = q("telephone").trim(), acc = q("userId").trim();
                    if (acc.isEmpty()) acc = tel;
                    if (s.users.containsKey(acc)) return env("9", new JsonObject());
                    for (Store.User x : s.users.values()) if (x.telephone.equals(tel) || x.userid.equals(tel)) return env("10", new JsonObject());
                    if (!codeOk(tel)) return env("11", new JsonObject());
                    if (q("password").isEmpty()) return fail();
                    Store.User u = new Store.User();
                    u.id = s.newUserId();
                    u.userid = acc;
                    u.telephone = tel;
                    u.username = acc;
                    u.password = Store.hash(q("password"));
                    s.users.put(acc, u);
                    subs(u);
                    s.sms.remove(tel);
                    return ok();
                }
                case "forget_password": {
                    String tel = q("telephone").trim();
                    Store.User u = null;
                    for (Store.User x : s.users.values()) if (x.telephone.equals(tel) || x.userid.equals(tel)) u = x;
                    if (u == null || !codeOk(tel) || q("newpassword").isEmpty()) return fail();
                    u.password = Store.hash(q("newpassword"));
                    s.sms.remove(tel);
                    return ok();
                }
                case "update_info": {
                    if (me == null) return fail();
                    if (p.containsKey("username") && !q("username").trim().isEmpty()) me.username = q("username").trim();
                    if (p.containsKey("sex")) me.sex = q("sex");
                    if (p.containsKey("birthday")) me.birthdayDate = q("birthday");
                    if (p.containsKey("region")) me.region = q("region");
                    if (p.containsKey("introduce")) me.introduce = q("introduce");
                    return ok();
                }
                case "update_photo": {
                    if (me == null) return fail();
                    byte[] d = decode(q("photo"));
                    if (d == null || d.length == 0) return fail();
                    Store.Upload up = s.storeFile("avatar_" + me.id + ext(d), d, ".png".equals(ext(d)) ? "image/png" : "image/jpeg");
                    me.photo = Store.fileUrl(up);
                    JsonObject o = new JsonObject();
                    o.addProperty("photo", abs(base, me.photo));
                    return ok(o);
                }
                case "homepage_data": {
                    String who = q("userid").trim();
                    Store.User u = who.isEmpty() ? me : s.users.get(who);
                    if (u == null) for (Store.User x : s.users.values()) if (!who.isEmpty() && who.equals(x.telephone)) u = x;
                    if (u == null) return fail();
                    boolean self = me != null && me.userid.equals(u.userid);
                    int docs = 0, fans = 0;
                    for (Store.Item i : s.items.values())   // articles and micro-posts; one's own count whatever their status
                        if (u.userid.equals(i.author) && (self || "approved".equals(i.status))) docs++;
                    for (LinkedHashSet<String> f : s.follows.values()) if (f.contains(u.userid)) fans++;
                    JsonObject d = new JsonObject();
                    d.addProperty("docCount", docs);
                    d.addProperty("focusCount", s.follows.getOrDefault(u.userid, new LinkedHashSet<>()).size());
                    d.addProperty("fansCount", fans);
                    d.addProperty("url", abs(base, u.photo));
                    d.addProperty("photo", abs(base, u.photo));
                    d.addProperty("userName", u.username);
                    d.addProperty("username", u.username);
                    d.addProperty("userid", u.userid);
                    d.addProperty("introduce", u.introduce);
                    d.addProperty("authentication", certification(u));
                    d.addProperty("ifFollow", following(u.userid));
                    return ok(d);
                }

                // ----- follows -----
                case "focus_add": {
                    Store.User t = s.users.get(q("focus_userid").trim());
                    if (me == null || t == null || t == me) return fail();
                    if (!s.follows.computeIfAbsent(me.userid, k -> new LinkedHashSet<>()).add(t.userid)) return env("9", new JsonObject());
                    return ok();
                }
                case "focus_delete": {
                    if (me == null) return fail();
                    s.follows.getOrDefault(me.userid, new LinkedHashSet<>()).remove(q("focus_userid").trim());
                    return ok();
                }
                case "focus_list":
                case "fans_list": {
                    String who = q("userid").trim();
                    Store.User u = who.isEmpty() ? me : s.users.get(who);
                    if (u == null) return failList();
                    List<Store.User> l = new ArrayList<>();
                    if ("focus_list".equals(code)) {
                        for (String a : s.follows.getOrDefault(u.userid, new LinkedHashSet<>())) if (s.users.containsKey(a)) l.add(0, s.users.get(a));
                    } else {
                        for (Map.Entry<String, LinkedHashSet<String>> e : s.follows.entrySet())
                            if (e.getValue().contains(u.userid) && s.users.containsKey(e.getKey())) l.add(s.users.get(e.getKey()));
                    }
                    JsonArray a = new JsonArray();
                    for (Store.User x : page(l)) a.add(focusRow(x));
                    return ok(a);
                }

                // ----- collections, browse log -----
                case "collections_add": {
                    if (me == null) return fail();
                    String type = q("type").isEmpty() ? "1" : q("type"), id = q("orid").trim();
                    boolean exists = "1".equals(type) ? s.items.containsKey(id) : "2".equals(type) ? s.videos.containsKey(id)
                            : "3".equals(type) && column("special", id) != null;
                    if (!exists) return fail();
                    if (!collected(type, id)) s.collections.computeIfAbsent(me.userid, k -> new ArrayList<>()).add(0, new Store.Fav(type, id));
                    return ok();
                }
                case "collections_delete": {
                    if (me == null) return fail();
                    String type = q("type").isEmpty() ? "1" : q("type");
                    List<String> ids = split(q("orid"));
                    s.collections.getOrDefault(me.userid, new ArrayList<>()).removeIf(f -> f.type.equals(type) && ids.contains(f.target));
                    return ok();
                }
                case "collections_list": {
                    if (me == null) return failList();
                    String type = q("type").isEmpty() ? "1" : q("type");
                    List<Store.Fav> l = new ArrayList<>();
                    for (Store.Fav f : s.collections.getOrDefault(me.userid, new ArrayList<>())) {
                        boolean live = "1".equals(f.type) ? s.items.containsKey(f.target) : "2".equals(f.type) ? s.videos.containsKey(f.target)
                                : s.columns.containsKey(f.target);
                        if (f.type.equals(type) && live) l.add(f);
                    }
                    JsonArray a = new JsonArray();
                    for (Store.Fav f : page(l)) {
                        JsonObject o = "1".equals(type) ? row(s.items.get(f.target)) : "2".equals(type) ? videoRow(s.videos.get(f.target))
                                : specialRow(s.columns.get(f.target));
                        o.addProperty("collection", true);
                        a.add(o);
                    }
                    return ok(a);
                }
                case "info_extra": {
                    String type = q("type").isEmpty() ? "1" : q("type");
                    JsonObject o = new JsonObject();
                    o.addProperty("collection", collected(type, q("sid").trim()));
                    o.addProperty("whetherpoint", false);
                    JsonArray a = new JsonArray();
                    a.add(o);
                    return ok(a);
                }
                case "insert_log": {
                    if (me == null || q("docid").trim().isEmpty()) return fail();
                    Store.Log l = new Store.Log();
                    l.docid = q("docid").trim();
                    l.logtype = q("logtype").isEmpty() ? "1" : q("logtype");
                    l.columnid = q("columnid");
                    l.time = Store.now();
                    List<Store.Log> logs = s.browse.computeIfAbsent(me.userid, k -> new ArrayList<>());
                    logs.removeIf(x -> x.logtype.equals(l.logtype) && x.docid.equals(l.docid));
                    logs.add(0, l);
                    return ok();
                }
                case "list_browse": {
                    if (me == null) return failList();
                    List<Store.Item> l = new ArrayList<>();
                    for (Store.Log x : s.browse.getOrDefault(me.userid, new ArrayList<>()))
                        if ("1".equals(x.logtype) && s.items.containsKey(x.docid)) l.add(s.items.get(x.docid));
                    return ok(rows(page(l)));
                }
                case "delete_browse": {
                    if (me == null) return fail();
                    List<String> ids = split(q("docids"));
                    s.browse.getOrDefault(me.userid, new ArrayList<>()).removeIf(x -> "1".equals(x.logtype) && ids.contains(x.docid));
                    return ok();
                }
                case "deleteall_browse":
                    if (me == null) return fail();
                    s.browse.getOrDefault(me.userid, new ArrayList<>()).removeIf(x -> "1".equals(x.logtype));
                    return ok();

                // ----- columns -----
                case "subscribecolumn_list": {
                    List<Store.Column> l = new ArrayList<>();
                    if (!"no".equals(q("top"))) for (Store.Column c : columnsOf("news", null)) if (c.fixed) l.add(c);
                    for (String id : subs(me)) if (s.columns.containsKey(id)) l.add(s.columns.get(id));
                    return ok(cols(l));
                }
                case "onecolumn_list": {
                    List<Store.Column> l = new ArrayList<>();
                    List<String> mine = subs(me);
                    for (Store.Column c : columnsOf("news", null)) if (!c.fixed && !mine.contains(c.columnid)) l.add(c);
                    return ok(cols(l));
                }
                case "subscribe_column": {
                    Store.Column c = column("news", q("columnid"));
                    if (me == null || c == null || c.parentid != null || c.fixed || c.hidden) return fail();
                    if (!subs(me).contains(c.columnid)) subs(me).add(c.columnid);
                    return ok();
                }
                case "cancelsubscribe_column":
                    if (me == null) return fail();
                    subs(me).remove(q("columnid"));
                    return ok();
                case "subscribecolumn_sort":
                case "sort_customcolumn": {
                    if (me == null) return fail();
                    List<String> order = split(q("channelids"));
                    if ("subscribecolumn_sort".equals(code)) {
                        List<String> cur = subs(me), next = new ArrayList<>();
                        for (String id : order) if (cur.contains(id) && !next.contains(id)) next.add(id);
                        for (String id : cur) if (!next.contains(id)) next.add(id);
                        cur.clear();
                        cur.addAll(next);
                    } else {
                        List<Store.Custom> mine = new ArrayList<>();
                        for (Store.Custom c : s.customs) if (c.owner.equals(me.userid)) mine.add(c);
                        s.customs.removeAll(mine);
                        List<Store.Custom> next = new ArrayList<>();
                        for (String id : order) for (Store.Custom c : mine) if (c.columnid.equals(id) && !next.contains(c)) next.add(c);
                        for (Store.Custom c : mine) if (!next.contains(c)) next.add(c);
                        s.customs.addAll(next);
                    }
                    return ok();
                }
                case "twocolumn_list": {
                    Store.Column c = column("news", q("columnid"));
                    if (c == null) return failList();
                    List<Store.Column> kids = columnsOf("news", c.columnid);
                    return ok(cols(kids.isEmpty() ? Collections.singletonList(c) : kids));
                }
                case "video_channel":
                    return ok(cols(columnsOf("video", null)));
                case "special_channel": {
                    JsonArray a = new JsonArray();
                    for (Store.Column c : columnsOf("special", null)) a.add(specialRow(c));
                    return ok(a);
                }

                // ----- custom keyword columns -----
                case "list_customcolumn": {
                    JsonArray a = new JsonArray();
                    if (me != null) for (Store.Custom c : s.customs) if (c.owner.equals(me.userid)) a.add(col(c.columnid, c.name, "2"));
                    return ok(a);
                }
                case "insert_customcolumn": {
                    String name = q("name").trim();
                    if (me == null || name.isEmpty() || q("keyword").trim().isEmpty() && q("keywords").trim().isEmpty()) return fail();
                    Store.Custom c = new Store.Custom();
                    c.columnid = s.newCustomId();
                    c.owner = me.userid;
                    c.name = name;
                    c.keyword = q("keyword").trim();
                    c.keywords = q("keywords").trim();
                    s.customs.add(c);
                    return ok(col(c.columnid, c.name, "2"));
                }
                case "update_customcolumn": {
                    Store.Custom c = custom(q("columnid"), true);
                    if (c == null || q("name").trim().isEmpty() || q("keyword").trim().isEmpty() && q("keywords").trim().isEmpty()) return fail();
                    c.name = q("name").trim();
                    c.keyword = q("keyword").trim();
                    c.keywords = q("keywords").trim();
                    return ok();
                }
                case "delete_customcolumn": {
                    Store.Custom c = custom(q("columnid"), true);
                    if (c == null) return fail();
                    s.customs.remove(c);
                    return ok();
                }
                case "get_customcolumn": {
                    Store.Custom c = custom(q("columnid"), true);
                    if (c == null) return fail();
                    JsonObject o = new JsonObject();
                    o.addProperty("name", c.name);
                    o.addProperty("keyword", c.keyword);
                    o.addProperty("keywords", c.keywords);
                    return ok(o);
                }
                case "list_twocustomcolumn": {
                    String id = q("columnid").isEmpty() ? q("channelid") : q("columnid");
                    Store.Custom c = custom(id, false);
                    if (c != null) {
                        JsonArray a = new JsonArray();
                        a.add(col(c.columnid, "全部", "2"));
                        return ok(a);
                    }
                    Store.Column sc = column("news", id);
                    if (sc == null) return failList();
                    List<Store.Column> kids = columnsOf("news", sc.columnid);
                    return ok(cols(kids.isEmpty() ? Collections.singletonList(sc) : kids));
                }

                // ----- feeds and search -----
                case "information_list":
                case "informationlist_customcolumn": {
                    String id = q("columnid").isEmpty() ? q("channelid") : q("columnid");
                    List<Store.Item> l;
                    Store.Custom c = "informationlist_customcolumn".equals(code) ? custom(id, false) : null;
                    if (AUDIT_QUEUE.equals(id)) {
                        if (me == null || !me.isAuditor()) {
                            JsonObject d = new JsonObject();
                            d.add("picture", new JsonArray());
                            d.add("data", new JsonArray());
                            return env("0", d);
                        }
                        l = new ArrayList<>();
                        for (Store.Item i : s.items.values()) if ("pending".equals(i.status)) l.add(i);
                        l.sort(NEWEST);
                        return feed(Collections.emptyList(), page(l));
                    } else if (c != null) {
                        l = new ArrayList<>();
                        for (Store.Item i : s.items.values()) if ("approved".equals(i.status) && matchesCustom(i, c)) l.add(i);
                        l.sort(NEWEST);
                    } else {
                        l = inColumn(id);
                    }
                    boolean first = num(p.containsKey("index") ? p.get("index") : p.get("newpage"), 1) == 1;
                    return feed(first ? banners(l) : Collections.emptyList(), page(l));
                }
                case "information_picture": {
                    String id = q("channelid").isEmpty() ? q("columnid") : q("channelid");
                    return ok(rows(banners(inColumn(id))));
                }
                case "information_search": {
                    String kw = q("keyword");
                    boolean label = "2".equals(q("searchtype"));
                    List<Store.Item> l = new ArrayList<>();
                    if (!kw.trim().isEmpty()) for (Store.Item i : s.items.values())
                        if ("approved".equals(i.status) && (label ? hasLabel(i, kw) : matchesTerms(haystack(i), kw))) l.add(i);
                    l.sort(NEWEST);
                    return ok(rows(page(l)));
                }
                case "search_keywords": {
                    JsonObject o = new JsonObject();
                    o.addProperty("STATUS", "1");
                    JsonArray h = new JsonArray(), t = new JsonArray();
                    if (me != null) for (String k : s.history.getOrDefault(me.userid, new ArrayList<>())) if (h.size() < 10) h.add(kw(k));
                    List<Map.Entry<String, Integer>> hot = new ArrayList<>(s.hot.entrySet());
                    hot.sort((a, b) -> b.getValue() - a.getValue());
                    for (Map.Entry<String, Integer> e : hot) if (t.size() < 10) t.add(kw(e.getKey()));
                    o.add("searchhistorys", h);
                    o.add("hotsearchs", t);
                    return o;
                }
                case "add_searchhistory": {
                    String k = q("keyword").trim();
                    if (k.isEmpty()) return fail();
                    s.hot.merge(k, 1, Integer::sum);
                    if (me != null) {
                        List<String> h = s.history.computeIfAbsent(me.userid, x -> new ArrayList<>());
                        h.remove(k);
                        h.add(0, k);
                        while (h.size() > 50) h.remove(h.size() - 1);
                    }
                    return ok();
                }
                case "clear_searchhistory":
                    if (me != null) s.history.remove(me.userid);
                    return ok();

                // ----- user content -----
                case "article_create": {
                    String title = q("urltitle").trim();
                    Store.Column ugc = ugcColumn("news");
                    if (me == null || title.isEmpty() || ugc == null) return fail();
                    Store.Item i = new Store.Item();
                    i.id = s.newItemId();
                    i.seq = s.nextSeq();
                    i.columnid = ugc.columnid;
                    i.title = title;
                    i.content = q("content");
                    i.summary = cut(text(i.content), 80);
                    i.group = "0".equals(q("group")) ? "0" : "1";
                    i.author = me.userid;
                    i.status = "pending";                       // into the auditor queue 11111
                    i.createtime = Store.now();
                    s.items.put(i.id, i);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", i.id);
                    return ok(o);
                }
                case "article_delete": {
                    Store.Item i = s.items.get(q("ycid").trim());
                    if (me == null || i == null || !me.userid.equals(i.author)) return fail();
                    s.items.remove(i.id);
                    forget("1", i.id);
                    return ok();
                }
                case "article_find": {
                    if (me == null) return failList();
                    List<Store.Item> l = new ArrayList<>();
                    for (Store.Item i : s.items.values()) if (me.userid.equals(i.author) && i.group.equals(q("group").isEmpty() ? "1" : q("group"))) l.add(i);
                    l.sort(NEWEST);
                    JsonArray a = new JsonArray();
                    for (Store.Item i : page(l)) {
                        JsonObject o = row(i);
                        o.addProperty("status", i.status);
                        a.add(o);
                    }
                    return ok(a);
                }
                case "source_find": {
                    String src = q("source").trim(), group = q("group");
                    List<Store.Item> l = new ArrayList<>();
                    for (Store.Item i : s.items.values())
                        if (src.equals(i.author) && "approved".equals(i.status) && (group.isEmpty() || group.equals(i.group))) l.add(i);
                    l.sort(NEWEST);
                    return ok(rows(page(l)));
                }
                case "examine": {
                    Store.Item i = s.items.get(q("id").trim());
                    String st = q("status");
                    if (me == null || !me.isAuditor() || i == null || !("1".equals(st) || "0".equals(st))) return fail();
                    i.status = "1".equals(st) ? "approved" : "rejected";
                    i.examiner = me.userid;
                    i.examined = Store.now();
                    return ok();
                }

                // ----- videos -----
                case "video_list": {
                    String kw = q("keyword"), ch = q("channelid").isEmpty() ? q("columnid") : q("channelid");
                    Store.Column c = column("video", ch);
                    List<Store.Video> l = new ArrayList<>();
                    for (Store.Video v : s.videos.values()) {
                        boolean hit = !kw.trim().isEmpty() ? matchesTerms(v.title + " " + v.introduce + " " + nick(v.owner), kw)
                                : c != null && (c.all || c.columnid.equals(v.channelid));
                        if (hit) l.add(v);
                    }
                    l.sort(NEWEST_VIDEO);
                    return ok(videoRows(page(l)));
                }
                case "video_info": {
                    Store.Video v = s.videos.get(q("id").trim());
                    return v == null ? fail() : ok(videoRow(v));
                }
                case "video_create": {
                    String title = q("title").trim(), url = q("videoUrl").trim();
                    Store.Column ch = ugcColumn("video");
                    if (me == null || title.isEmpty() || url.isEmpty() || ch == null) return fail();
                    Matcher m = Pattern.compile("^https?://[^/]+(/app/.*)$").matcher(url);
                    if (m.matches()) url = m.group(1);                  // our own file: keep it host-independent
                    else if (!url.startsWith("http") && !url.startsWith("/")) url = "/app/files/" + url;
                    Store.Video v = new Store.Video();
                    v.id = s.newVideoId();
                    v.seq = s.nextSeq();
                    v.channelid = ch.columnid;
                    v.title = title;
                    v.introduce = q("content");
                    v.owner = me.userid;
                    v.videourl = url;
                    v.createtime = Store.now();
                    s.videos.put(v.id, v);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", v.id);
                    return ok(o);
                }
                case "video_delete": {
                    Store.Video v = s.videos.get(q("ycid").trim());
                    if (me == null || v == null || !me.userid.equals(v.owner)) return fail();
                    s.videos.remove(v.id);
                    forget("2", v.id);
                    return ok();
                }
                case "source_findvideo": {
                    String src = q("source").trim();
                    if (src.isEmpty()) { if (me == null) return failList(); src = me.userid; }
                    List<Store.Video> l = new ArrayList<>();
                    for (Store.Video v : s.videos.values()) if (src.equals(v.owner)) l.add(v);
                    l.sort(NEWEST_VIDEO);
                    return ok(videoRows(page(l)));
                }

                // ----- identity -----
                case "identity_auth": {
                    String idn = q("idNumber").trim();
                    if (me == null || idn.isEmpty() || q("name").trim().isEmpty()) return fail();
                    for (Store.User x : s.users.values())
                        if (x != me && x.auth != null && idn.equalsIgnoreCase(x.auth.idNumber)) return env("6", new JsonObject());
                    Store.Auth a = new Store.Auth();
                    a.name = q("name").trim();
                    a.sex = q("sex");
                    a.nation = q("nation");
                    a.birthday = q("birthday");
                    a.address = q("address");
                    a.idNumber = idn;
                    a.termStart = q("termStart");
                    a.termEnd = q("termEnd");
                    a.posFile = blob("id_front_" + me.id, q("posFile"));
                    a.conFile = blob("id_back_" + me.id, q("conFile"));
                    a.faceFile = blob("face_" + me.id, q("faceFile"));
                    a.examineStatus = "0";                       // under review
                    a.submitted = Store.now();
                    me.auth = a;
                    System.out.println("[pushbackend] identity_auth from " + me.userid + " is under review");
                    return ok();
                }
                case "feedback": {
                    if (me == null || q("content").trim().isEmpty()) return fail();
                    s.feedback.add(me.userid + ": " + q("content").trim());
                    return ok();
                }
                // ----- live -----
                case "live_list": {
                    JsonArray a = new JsonArray();
                    for (Store.Live l : s.lives.values()) if (s.users.containsKey(l.owner)) a.add(liveRow(l));
                    return ok(a);
                }
                case "live_delete":
                    if (me == null) return fail();
                    s.lives.remove(me.userid);
                    return ok();

                default:
                    System.err.println("[pushbackend] unknown code: " + code);
                    return fail();
            }
        }

        JsonObject kw(String k) {
            JsonObject o = new JsonObject();
            o.addProperty("keyword", k);
            return o;
        }
        boolean codeOk(String mobile) {
            String[] c = s.sms.get(mobile);
            return c != null && c[0].equals(q("verCode").trim()) && System.currentTimeMillis() < Long.parseLong(c[1]);
        }
    }
}
