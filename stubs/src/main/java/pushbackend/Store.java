/*
 * Stand-in for the app's backend server (the data side): everything the real backend keeps, held in memory and
 * seeded at start from pushbackend/seed.json (or the file named by -Dpushbackend.seed). Users, sessions, SMS codes,
 * columns, subscriptions, custom keyword columns, news items, specials, videos, live rooms, collections, follows,
 * browse log, search history, uploaded files, identity-auth records and the app version.
 * All access goes through the Api dispatcher, which holds this object's lock for each request.
 */
package pushbackend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class Store {

    // ----- entities (field names are the seed file's keys) -----
    public static final class User {
        public String id, userid, telephone, password, username, photo = "", sex = "", birthdayDate = "", region = "",
                introduce = "", qq = "", authentication = "", role = "user";
        public boolean disabled;
        public Auth auth;
        public boolean isAuditor() { return "auditor".equals(role); }
    }
    public static final class Auth {
        public String name = "", sex = "", nation = "", birthday = "", address = "", idNumber = "", termStart = "",
                termEnd = "", posFile = "", conFile = "", faceFile = "", examineStatus = "0", examineRemark = "",
                submitted = "", examiner = "";
    }
    public static final class Column {
        public String columnid, columnname, kind = "news", parentid, alias, iconurl = "", summary = "";
        public boolean fixed, all, defaultSub, ugc, hidden;
        public int sort;
        public List<String> items = new ArrayList<>(), videos = new ArrayList<>();
    }
    public static final class Custom { public String columnid, owner, name = "", keyword = "", keywords = ""; }
    public static final class Enclosure { public String name, text = "", url = ""; }
    public static final class Item {
        public String id, columnid, title = "", summary = "", content = "", createtime, author, group = "1",
                status = "approved", top = "", examiner = "", examined = "";
        public boolean banner;
        public List<String> images = new ArrayList<>(), labels = new ArrayList<>(), related = new ArrayList<>(),
                videos = new ArrayList<>();
        public List<Enclosure> enclosures = new ArrayList<>();
        long seq;
    }
    public static final class Video {
        public String id, channelid, title = "", owner, introduce = "", videourl, createtime;
        long seq;
    }
    public static final class Live { public String owner, title = "", created; }
    static final class Fav { String type, target; Fav(String t, String g) { type = t; target = g; } }
    static final class Log { String docid, logtype, columnid, time; }
    static final class Upload { String id, name, contentType; Path file; }
    public static final class Page { public String title, body; }
    static final class Seed {
        List<User> users; List<Column> columns; List<Custom> customColumns; List<Item> items; List<Video> videos;
        List<Live> lives; Map<String, List<String>> subscriptions, follows, collections; Map<String, Integer> hotSearches;
        Map<String, Page> pages; int version = 1;
    }

    // ----- state -----
    final Map<String, User> users = new LinkedHashMap<>();              // by account (userid)
    final Map<String, String> sessions = new HashMap<>();               // connectionid -> account
    final Map<String, String[]> sms = new HashMap<>();                  // mobile -> {code, expiresMillis}
    final Map<String, Column> columns = new LinkedHashMap<>();
    final List<Custom> customs = new ArrayList<>();                     // user order = list order
    final Map<String, List<String>> subscriptions = new HashMap<>();    // account -> first-level ids, in user order
    final Map<String, Item> items = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, Live> lives = new LinkedHashMap<>();              // by owner account
    final Map<String, List<Fav>> collections = new HashMap<>();         // newest first
    final Map<String, LinkedHashSet<String>> follows = new HashMap<>(); // follower -> followees
    final Map<String, List<Log>> browse = new HashMap<>();              // newest first
    final Map<String, List<String>> history = new HashMap<>();          // newest first, distinct
    final Map<String, Integer> hot = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();                // by id
    final Map<String, String> uploadByName = new HashMap<>();           // original basename -> latest id
    final Map<String, Page> pages = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();             // "account: text", oldest first
    int version;
    String apkPath;
    final Path filesDir;
    private long seq, nextUser = 20000, nextItem = 90000, nextVideo = 95000, nextCustom = 600100, nextUpload = 1;
    private final SecureRandom random = new SecureRandom();

    Store() throws IOException {
        String dir = System.getProperty("pushbackend.files");
        filesDir = dir != null ? Files.createDirectories(new File(dir).toPath()) : Files.createTempDirectory("pushbackend-files");
        load();
        version = Integer.getInteger("pushbackend.version", version);
        apkPath = System.getProperty("pushbackend.apk", System.getenv("PUSH_APK"));
    }

    private void load() throws IOException {
        String seedFile = System.getProperty("pushbackend.seed");
        InputStream in = seedFile != null ? Files.newInputStream(new File(seedFile).toPath())
                : Store.class.getResourceAsStream("/pushbackend/seed.json");
        if (in == null) throw new IOException("seed data pushbackend/seed.json not on the class path");
        Seed s;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { s = new Gson().fromJson(r, Seed.class); }
        for (User u : s.users) {
            u.password = hash(u.password);
            if (u.telephone == null) u.telephone = "";
            if (u.username == null) u.username = u.userid;
            users.put(u.userid, u);
        }
        for (Column c : s.columns) columns.put(c.columnid, c);
        if (s.customColumns != null) customs.addAll(s.customColumns);
        for (Item i : s.items) { i.seq = ++seq; items.put(i.id, i); }
        for (Video v : s.videos) { v.seq = ++seq; videos.put(v.id, v); }
        if (s.lives != null) for (Live l : s.lives) { l.created = now(); lives.put(l.owner, l); }
        if (s.subscriptions != null) for (Map.Entry<String, List<String>> e : s.subscriptions.entrySet())
            subscriptions.put(e.getKey(), new ArrayList<>(e.getValue()));
        if (s.follows != null) for (Map.Entry<String, List<String>> e : s.follows.entrySet())
            follows.put(e.getKey(), new LinkedHashSet<>(e.getValue()));
        if (s.collections != null) for (Map.Entry<String, List<String>> e : s.collections.entrySet()) {
            List<Fav> l = new ArrayList<>();
            for (String tg : e.getValue()) { String[] p = tg.split(":", 2); l.add(new Fav(p[0], p[1])); }
            collections.put(e.getKey(), l);
        }
        if (s.hotSearches != null) hot.putAll(s.hotSearches);
        if (s.pages != null) pages.putAll(s.pages);
        version = s.version;
    }

    // ----- helpers -----
    static String hash(String pw) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("pushbackend:" + pw).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    String token() { return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()); }
    long nextSeq() { return ++seq; }
    String newUserId() { return String.valueOf(++nextUser); }
    String newItemId() { return String.valueOf(++nextItem); }
    String newVideoId() { return String.valueOf(++nextVideo); }
    String newCustomId() { return String.valueOf(++nextCustom); }
    String newUploadId() { return String.valueOf(nextUpload++); }
    String sixDigits() { return String.format("%06d", random.nextInt(1000000)); }

    User userByAny(String key) {
        if (key == null || key.isEmpty()) return null;
        User u = users.get(key);
        if (u != null) return u;
        for (User x : users.values()) if (key.equals(x.telephone) || key.equals(x.id)) return x;
        return null;
    }
    User session(String cid) {
        String acc = cid == null ? null : sessions.get(cid);
        return acc == null ? null : users.get(acc);
    }

    /** Stores an uploaded file under its original basename (the id keeps names unique) and returns it. */
    Upload storeFile(String name, byte[] data, String contentType) throws IOException {
        String base = name == null ? "" : name.replace('\\', '/');
        base = base.substring(base.lastIndexOf('/') + 1).replaceAll("[\\x00-\\x1f\"<>|?*:]", "_");
        if (base.isEmpty()) base = "file";
        Upload u = new Upload();
        u.id = newUploadId();
        u.name = base;
        u.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
        u.file = filesDir.resolve(u.id + "_" + base.hashCode());
        Files.write(u.file, data);
        uploads.put(u.id, u);
        uploadByName.put(base, u.id);
        return u;
    }
    /** Site-relative URL of a stored upload. */
    static String fileUrl(Upload u) {
        try {
            return "/app/files/" + u.id + "/" + java.net.URLEncoder.encode(u.name, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    // ----- public operations for the coordinator, tests and other stand-ins -----

    /**
     * Opens (or retitles) the live room of a user, given the internal id or the account. Room id = stream id = users.id.
     * A null title keeps the room's title (a new room's is "").
     */
    public synchronized boolean openLiveRoom(String userId, String title) {
        User u = userByAny(userId);
        if (u == null) return false;
        Live l = lives.get(u.userid);
        if (l == null) { l = new Live(); l.owner = u.userid; l.created = now(); lives.put(u.userid, l); }
        if (title != null) l.title = title;
        return true;
    }
    /** Closes a user's live room (internal id or account). */
    public synchronized boolean closeLiveRoom(String userId) {
        User u = userByAny(userId);
        return u != null && lives.remove(u.userid) != null;
    }
    /** The SMS code last sent to this mobile, or null (the stand-in also logs it). */
    public synchronized String smsCode(String mobile) {
        String[] c = sms.get(mobile);
        return c == null ? null : c[0];
    }
}
