/*
 * Stand-in for the app's backend server (what UrlUtils and the upload address point at), on the JDK's HTTP server.
 * Paths: /app/api (form POST, "code" selects the operation), /app/upload (multipart, file field Filedata),
 * /app/version (POST, {"version","url"}) and /app/apk/ (the APK it names), /app/details, /app/special, /app/share,
 * /app/enclosure (pages for the WebViews), /app/files/ (uploads served back), /app/media/ and /app/img/ (seed videos
 * and pictures), /html/ and /images/ (the agreement, licence and share-image paths the client used to hard-code).
 * The streaming stand-in of this process (im.zego.zegoexpress.ZegoLocalRooms) reports to the server that runs:
 * a published stream opens its user's live room, a withdrawn one closes it (what a streaming service's
 * stream callbacks tell an app's backend).
 * Started by the app's host (AppHost) on the port of the app's server setting. System properties: pushbackend.seed (seed file instead of the bundled one), pushbackend.files (upload directory),
 * pushbackend.version and pushbackend.apk (what the version check reports and serves).
 */
package pushbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import im.zego.zegoexpress.ZegoLocalRooms;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private final Pages pages;

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store = new Store();
        api = new Api(store);
        pages = new Pages(store, api);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "pushbackend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        route("/app/api", this::apiCall);
        route("/app/upload", this::upload);
        route("/app/version", ex -> {
            JsonObject o = new JsonObject();
            o.addProperty("version", store.version);
            o.addProperty("url", base(ex) + "/app/apk/push-" + store.version + ".apk");
            json(ex, o);
        });
        route("/app/apk/", ex -> {
            String apk = store.apkPath;
            Path f = apk == null ? null : Paths.get(apk);
            if (f == null || !Files.isRegularFile(f)) { send(ex, 404, "text/plain", "no APK configured (-Dpushbackend.apk)"); return; }
            sendData(ex, "application/vnd.android.package-archive", Files.size(f), () -> Files.newInputStream(f));
        });
        route("/app/files/", ex -> {
            String[] seg = ex.getRequestURI().getPath().substring("/app/files/".length()).split("/");
            Store.Upload u;
            synchronized (store) { u = store.uploads.get(seg[0]); }
            if (u == null || !Files.isRegularFile(u.file)) { send(ex, 404, "text/plain", "not found"); return; }
            sendData(ex, u.contentType, Files.size(u.file), () -> Files.newInputStream(u.file));
        });
        route("/app/media/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/app/media/".length());
            byte[] d = name.matches("[\\w.-]+") ? resource("/pushbackend/media/" + name) : null;
            if (d == null) { send(ex, 404, "text/plain", "not found"); return; }
            sendData(ex, name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", d.length, () -> new ByteArrayInputStream(d));
        });
        HttpHandler png = ex -> {
            String name = ex.getRequestURI().getPath();
            name = name.substring(name.lastIndexOf('/') + 1);
            byte[] d = Pages.png(name.replaceAll("\\.\\w+$", ""), 480, 270);
            sendData(ex, "image/png", d.length, () -> new ByteArrayInputStream(d));
        };
        route("/app/img/", png);
        route("/images/", png);
        route("/app/details", ex -> {
            Map<String, String> p = params(ex);
            html(ex, pages.details(p.getOrDefault("id", ""), p.get("night"), p.get("keyword"), base(ex)));
        });
        route("/app/share", ex -> html(ex, pages.share(params(ex).getOrDefault("id", ""), base(ex))));
        route("/app/special", ex -> {
            Map<String, String> p = params(ex);
            html(ex, pages.special(p.getOrDefault("columnid", ""), p.get("night"), base(ex)));
        });
        route("/app/enclosure", ex -> {
            Map<String, String> p = params(ex);
            html(ex, pages.enclosure(p.getOrDefault("id", ""), p.getOrDefault("n", "")));
        });
        route("/html/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/html/".length()).replaceAll("\\.html?$", "");
            String page = pages.staticPage(name);
            if (page == null) send(ex, 404, "text/html; charset=utf-8", Pages.notFound(name)); else html(ex, page);
        });
        route("/", ex -> send(ex, 404, "text/plain", "not found"));
        http.start();
        ZegoLocalRooms.setStreamListener(new ZegoLocalRooms.StreamListener() {
            @Override
            public void onStreamPublished(String roomID, String userID, String streamID) {
                store.openLiveRoom(userID, null);
            }

            @Override
            public void onStreamStopped(String roomID, String userID, String streamID) {
                store.closeLiveRoom(userID);
            }
        });
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) and returns once it is serving. */
    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer(port);
        System.out.println("[pushbackend] serving on " + b.baseUrl() + " (uploads in " + b.store.filesDir + ")");
        return b;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public Store store() { return store; }

    /** The parameters of every /app/api call served, oldest first (for tests). */
    public final List<Map<String, String>> calls = java.util.Collections.synchronizedList(new ArrayList<>());

    /** Stops serving; a temporary upload directory (no -Dpushbackend.files) is removed. */
    public void stop() {
        ZegoLocalRooms.setStreamListener(null);
        http.stop(0);
        pool.shutdownNow();
        if (System.getProperty("pushbackend.files") == null) {
            try (java.util.stream.Stream<Path> files = Files.walk(store.filesDir)) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            } catch (IOException ignored) { }
        }
    }

    // ----- handlers -----
    private interface Source { InputStream open() throws IOException; }

    private void route(String path, HttpHandler h) {
        http.createContext(path, ex -> {
            try {
                h.handle(ex);
            } catch (Exception e) {
                System.err.println("[pushbackend] " + ex.getRequestURI() + ": " + e);
                try { send(ex, 500, "text/plain", "error"); } catch (IOException | RuntimeException ignored) { }
            } finally {
                ex.close();
            }
        });
    }

    private void apiCall(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        JsonObject r = api.handle(p, base(ex));
        calls.add(p);
        System.out.println("[pushbackend] code=" + p.get("code") + " -> " + (r.has("STATUS") ? r.get("STATUS").getAsString() : "?"));
        json(ex, r);
    }

    private void upload(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readBody(ex);
        Part file = null;
        for (Part part : multipart(body, ct)) {
            if (part.filename == null) continue;
            if (file == null || "Filedata".equals(part.name)) file = part;
        }
        if (file == null) { json(ex, Api.env("0", new JsonObject())); return; }
        Store.Upload u;
        synchronized (store) { u = store.storeFile(file.filename, file.data, guessType(file)); }
        String url = base(ex) + Store.fileUrl(u);
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        o.addProperty("name", url);
        o.addProperty("url", url);
        o.addProperty("filename", u.name);
        o.add("dates", new JsonObject());
        System.out.println("[pushbackend] upload " + u.name + " (" + file.data.length + " bytes) -> " + url);
        json(ex, o);
    }

    // ----- HTTP helpers -----
    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host);
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) { return in.readAllBytes(); }
    }

    /** Query string plus the form body (urlencoded or multipart fields); a repeated key keeps its last value. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readBody(ex);
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                for (Part part : multipart(body, ct)) if (part.filename == null) p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else {
                decodeForm(new String(body, StandardCharsets.UTF_8), p);
            }
        }
        return p;
    }

    private static void decodeForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                p.put(k, v);
            }
        }
    }

    static final class Part { String name, filename, contentType; byte[] data; }

    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        if (contentType == null) return parts;
        String boundary = null;
        for (String x : contentType.split(";")) {
            x = x.trim();
            if (x.toLowerCase().startsWith("boundary=")) boundary = x.substring(9).replace("\"", "");
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlfDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
            if (pos + 1 < body.length && body[pos] == '\r') pos += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) break;
            int end = indexOf(body, crlfDelim, headEnd + 4);
            if (end < 0) break;
            Part part = new Part();
            for (String line : new String(body, pos, headEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.filename = attr(line, "filename");
                } else if (low.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            if (part.name != null) parts.add(part);
            pos = end + 2;
        }
        return parts;
    }

    private static String attr(String header, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
        if (m.find()) return m.group(1);
        m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=([^;\\s]+)").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String guessType(Part part) {
        String n = part.filename.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".3gp")) return "video/3gpp";
        if (n.endsWith(".mov")) return "video/quicktime";
        return part.contentType != null ? part.contentType : "application/octet-stream";
    }

    private static byte[] resource(String path) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(path)) { return in == null ? null : in.readAllBytes(); }
    }

    static void json(HttpExchange ex, JsonObject o) throws IOException { send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o)); }

    static void html(HttpExchange ex, String page) throws IOException { send(ex, 200, "text/html; charset=utf-8", page); }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] d = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, d.length == 0 ? -1 : d.length);
        if (d.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(d); }
    }

    /** Sends data with Content-Length, honouring a single "Range: bytes=a-b" (video players seek). */
    private static void sendData(HttpExchange ex, String type, long len, Source src) throws IOException {
        long from = 0, to = len - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",") && len > 0) {
            String[] r = range.substring(6).trim().split("-", -1);
            try {
                if (r[0].isEmpty()) from = Math.max(0, len - Long.parseLong(r[1]));
                else { from = Long.parseLong(r[0]); if (!r[1].isEmpty()) to = Math.min(len - 1, Long.parseLong(r[1])); }
                if (from > to || from >= len) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
            } catch (NumberFormatException e) {
                from = 0;
                to = len - 1;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long n = len == 0 ? 0 : to - from + 1;
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || n == 0 ? -1 : n);
        if (head || n == 0) return;
        try (InputStream in = src.open(); OutputStream out = ex.getResponseBody()) {
            long skip = from;
            while (skip > 0) { long k = in.skip(skip); if (k <= 0) break; skip -= k; }
            byte[] buf = new byte[64 * 1024];
            while (n > 0) {
                int k = in.read(buf, 0, (int) Math.min(buf.length, n));
                if (k < 0) break;
                out.write(buf, 0, k);
                n -= k;
            }
        }
    }
}
