// Stand-in for the security SDK's native engine (libraries eyibc, ntls, proxy, SecurityEngineNTLS,
// SecurityEngine4j, which can't be had): the state and the operations behind the natives the app
// reaches through com.velrolor.SecurityEngine1. ShadowSecurityEngine1 routes those natives here and
// turns an EngineError into the SDK's own SecurityEngineException1; every other native fails there
// with the SDK's "not supported" status.
//
// What it does, from its inputs:
//   key path       setKeyPath checks the directory (creates it when missing) and keeps it.
//   engines        createSecurityEngine hands out a fresh positive handle per engine; an unknown
//                  handle fails with -2003.
//   proxy          ensureProxyInit opens the engine's local proxy: an HTTP and a SOCKS listener on
//                  127.0.0.1, each on a port the system picks. No NTLS connection can be made here,
//                  so the proxy has no route and answers every request with a refusal (HTTP 503,
//                  SOCKS5 reply 03 "network unreachable").
//   attributes     16 proxy handle, 17 HTTP port, 18 SOCKS port (0 while no proxy runs); 7 the
//                  current user (never set: nobody can log in here, -2004); any other attribute
//                  reads back what was set, or fails with -1234.
//   IBC server     setIBCServer checks "host:port" or an http(s) URL and keeps it on the engine.
//   P7 cipher      algorithm 17 (AES-128) only, as the app calls it:
//                    encrypt(17, key, 16, out, outLen, plain, plainLen)
//                    decrypt(key, 16, out, outLen, sealed, sealedLen)
//                  The sealed bytes are: version (1) | algorithm (17) | 12-byte random IV |
//                  AES/GCM ciphertext with its 16-byte tag; the two header bytes are authenticated
//                  too. A wrong key or altered bytes fail the tag check (-93); bytes that are not
//                  in this format fail with -2008. A null output buffer only reports the needed
//                  size in outLen[0].
package shadows.velrolor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NativeEngine {

    /** A failed native call: the status the SDK's exception carries. */
    public static final class EngineError extends RuntimeException {
        public final int status;

        EngineError(int status, String why) {
            super(status + " " + why);
            this.status = status;
        }
    }

    // statuses, as the SDK's own error table names them
    static final int NOT_SUPPORTED = -2012;       // 当前平台不支持此操作
    static final int BAD_PARAMETER = -1234;       // 参数错误
    static final int NULL_PARAMETER = -2009;      // 传入的参数为空
    static final int NO_ENGINE = -2003;           // 找不到指定的引擎
    static final int NOT_LOGGED_IN = -2004;       // 必须先登录
    static final int BAD_ENCODING = -2008;        // 错误的编码
    static final int BAD_KEY_LENGTH = -2011;      // 输入的密码长度不正确
    static final int WRONG_PASSWORD = -93;        // 密码错误
    static final int STORAGE = -512;              // 请检查SD卡是否被占用
    static final int NETWORK = -2000;             // 网络连接失败

    static final int ATTR_CURRENTUSER = 7;
    static final int ATTR_PROXYHANDLE = 16;
    static final int ATTR_HTTPPORT = 17;
    static final int ATTR_SOCKSPORT = 18;

    static final int ALG_AES128 = 17;
    static final int P7_VERSION = 1;
    static final int IV_LEN = 12;
    static final int TAG_LEN = 16;
    static final int OVERHEAD = 2 + IV_LEN + TAG_LEN;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Engine {
        final int handle;
        String keyPath;
        String ibcHost;
        int ibcPort;
        Proxy proxy;
        final Map<Integer, Integer> intAttributes = new HashMap<>();
        final Map<Integer, String> stringAttributes = new HashMap<>();

        Engine(int handle, String keyPath) {
            this.handle = handle;
            this.keyPath = keyPath;
        }
    }

    private static final Map<Integer, Engine> engines = new HashMap<>();
    private static int lastEngine;
    private static int lastProxy;
    private static String keyPath;

    private NativeEngine() {
    }

    static EngineError fail(int status, String why) {
        return new EngineError(status, why);
    }

    // ---- key path, engines ----

    /** engine 0 sets the path for the engines created from now on; another handle, that engine's. */
    public static synchronized void setKeyPath(int engine, String path) {
        if (path == null || path.trim().isEmpty()) {
            throw fail(BAD_PARAMETER, "empty key path");
        }
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw fail(STORAGE, "cannot create " + path);
        }
        if (!dir.canWrite()) {
            throw fail(STORAGE, "cannot write " + path);
        }
        String abs = dir.getAbsolutePath();
        if (engine == 0) {
            keyPath = abs;
        } else {
            engine(engine).keyPath = abs;
        }
    }

    public static synchronized int createSecurityEngine() {
        int handle = ++lastEngine;
        engines.put(handle, new Engine(handle, keyPath));
        return handle;
    }

    public static synchronized void destroySecurityEngine(int engine) {
        Engine e = engine(engine);
        if (e.proxy != null) {
            e.proxy.close();
            e.proxy = null;
        }
        engines.remove(engine);
    }

    private static Engine engine(int handle) {
        Engine e = engines.get(handle);
        if (e == null) {
            throw fail(NO_ENGINE, "no engine " + handle);
        }
        return e;
    }

    // ---- local proxy ----

    public static synchronized void ensureProxyInit(int engine) {
        Engine e = engine(engine);
        if (e.proxy != null) {
            return;
        }
        try {
            e.proxy = new Proxy(++lastProxy);
        } catch (IOException x) {
            throw fail(NETWORK, "proxy listeners: " + x.getMessage());
        }
    }

    public static synchronized void destroyNTLSProxy(int engine, long proxy) {
        Engine e = engine(engine);
        if (e.proxy == null || e.proxy.handle != proxy) {
            throw fail(BAD_PARAMETER, "no proxy " + proxy + " on engine " + engine);
        }
        e.proxy.close();
        e.proxy = null;
    }

    // ---- engine attributes ----

    public static synchronized int getEngineIntegerAttribute(int engine, int attribute) {
        Engine e = engine(engine);
        switch (attribute) {
            case ATTR_PROXYHANDLE:
                return e.proxy == null ? 0 : e.proxy.handle;
            case ATTR_HTTPPORT:
                return e.proxy == null ? 0 : e.proxy.http.getLocalPort();
            case ATTR_SOCKSPORT:
                return e.proxy == null ? 0 : e.proxy.socks.getLocalPort();
            default:
                Integer value = e.intAttributes.get(attribute);
                if (value == null) {
                    throw fail(BAD_PARAMETER, "integer attribute " + attribute + " not set");
                }
                return value;
        }
    }

    public static synchronized void setEngineIntegerAttribute(int engine, int attribute, int value) {
        Engine e = engine(engine);
        if (attribute == ATTR_PROXYHANDLE || attribute == ATTR_HTTPPORT || attribute == ATTR_SOCKSPORT) {
            throw fail(BAD_PARAMETER, "attribute " + attribute + " is read-only");
        }
        e.intAttributes.put(attribute, value);
    }

    public static synchronized String getEngineStringAttribute(int engine, int attribute) {
        Engine e = engine(engine);
        if (attribute == ATTR_CURRENTUSER) {
            throw fail(NOT_LOGGED_IN, "no user logged in");
        }
        String value = e.stringAttributes.get(attribute);
        if (value == null) {
            throw fail(BAD_PARAMETER, "string attribute " + attribute + " not set");
        }
        return value;
    }

    public static synchronized void setEngineStringAttribute(int engine, int attribute, String value) {
        Engine e = engine(engine);
        if (attribute == ATTR_CURRENTUSER) {
            throw fail(BAD_PARAMETER, "attribute " + attribute + " is read-only");
        }
        if (value == null) {
            throw fail(NULL_PARAMETER, "null value");
        }
        e.stringAttributes.put(attribute, value);
    }

    // ---- IBC server ----

    /** "host:port", "host" (port 80) or an http/https URL. */
    public static synchronized void setIBCServer(int engine, String server) {
        Engine e = engine(engine);
        if (server == null || server.trim().isEmpty()) {
            throw fail(BAD_PARAMETER, "empty IBC server");
        }
        String s = server.trim();
        URI uri;
        try {
            uri = new URI(s.contains("://") ? s : "http://" + s);
        } catch (URISyntaxException x) {
            throw fail(BAD_PARAMETER, "bad IBC server " + server);
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            throw fail(BAD_PARAMETER, "bad IBC server scheme " + server);
        }
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            throw fail(BAD_PARAMETER, "bad IBC server host " + server);
        }
        int port = uri.getPort() != -1 ? uri.getPort() : scheme.equals("https") ? 443 : 80;
        if (port < 1 || port > 65535) {
            throw fail(BAD_PARAMETER, "bad IBC server port " + server);
        }
        e.ibcHost = host;
        e.ibcPort = port;
    }

    // ---- P7 cipher (algorithm 17) ----

    public static void p7cryptEncrypt(int algorithm, byte[] key, int keyLen, byte[] out, int[] outLen,
                                      byte[] in, int inLen) {
        if (algorithm != ALG_AES128) {
            throw fail(NOT_SUPPORTED, "P7 algorithm " + algorithm);
        }
        SecretKeySpec aes = aesKey(key, keyLen);
        checkInput(in, inLen);
        int needed = OVERHEAD + inLen;
        if (!roomFor(out, outLen, needed)) {
            return;
        }
        byte[] iv = new byte[IV_LEN];
        RANDOM.nextBytes(iv);
        byte[] header = {(byte) P7_VERSION, (byte) ALG_AES128};
        byte[] sealed;
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, aes, new GCMParameterSpec(TAG_LEN * 8, iv));
            c.updateAAD(header);
            sealed = c.doFinal(in, 0, inLen);
        } catch (GeneralSecurityException x) {
            throw fail(NOT_SUPPORTED, "AES/GCM: " + x);
        }
        System.arraycopy(header, 0, out, 0, 2);
        System.arraycopy(iv, 0, out, 2, IV_LEN);
        System.arraycopy(sealed, 0, out, 2 + IV_LEN, sealed.length);
        outLen[0] = needed;
    }

    public static void p7cryptDecrypt(byte[] key, int keyLen, byte[] out, int[] outLen, byte[] in, int inLen) {
        SecretKeySpec aes = aesKey(key, keyLen);
        checkInput(in, inLen);
        if (inLen < OVERHEAD || in[0] != P7_VERSION || in[1] != ALG_AES128) {
            throw fail(BAD_ENCODING, "not a P7 envelope of this engine");
        }
        int needed = inLen - OVERHEAD;
        if (!roomFor(out, outLen, needed)) {
            return;
        }
        byte[] plain;
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, aes, new GCMParameterSpec(TAG_LEN * 8, in, 2, IV_LEN));
            c.updateAAD(in, 0, 2);
            plain = c.doFinal(in, 2 + IV_LEN, inLen - 2 - IV_LEN);
        } catch (AEADBadTagException x) {
            throw fail(WRONG_PASSWORD, "wrong key or altered data");
        } catch (GeneralSecurityException x) {
            throw fail(NOT_SUPPORTED, "AES/GCM: " + x);
        }
        System.arraycopy(plain, 0, out, 0, plain.length);
        outLen[0] = plain.length;
    }

    private static SecretKeySpec aesKey(byte[] key, int keyLen) {
        if (key == null) {
            throw fail(NULL_PARAMETER, "null key");
        }
        if (keyLen != 16 || key.length < keyLen) {
            throw fail(BAD_KEY_LENGTH, "AES-128 needs a 16-byte key, got " + keyLen);
        }
        return new SecretKeySpec(key, 0, keyLen, "AES");
    }

    private static void checkInput(byte[] in, int inLen) {
        if (in == null) {
            throw fail(NULL_PARAMETER, "null input");
        }
        if (inLen < 0 || inLen > in.length) {
            throw fail(BAD_PARAMETER, "input length " + inLen + " of " + in.length);
        }
    }

    /**
     * The two-pass convention: a null buffer only asks for the size (false: nothing to write).
     * Otherwise the capacity is outLen[0] (and the buffer's length); too little room fails.
     */
    private static boolean roomFor(byte[] out, int[] outLen, int needed) {
        if (outLen == null || outLen.length < 1) {
            throw fail(NULL_PARAMETER, "null output length");
        }
        if (out == null) {
            outLen[0] = needed;
            return false;
        }
        int capacity = Math.min(outLen[0], out.length);
        if (capacity < needed) {
            outLen[0] = needed;
            throw fail(BAD_PARAMETER, "output buffer holds " + capacity + ", needs " + needed);
        }
        return true;
    }

    // ---- the proxy's listeners ----

    private static final class Proxy {
        final int handle;
        final ServerSocket http;
        final ServerSocket socks;

        Proxy(int handle) throws IOException {
            this.handle = handle;
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            http = new ServerSocket();
            socks = new ServerSocket();
            try {
                http.bind(new InetSocketAddress(loopback, 0));
                socks.bind(new InetSocketAddress(loopback, 0));
            } catch (IOException x) {
                close();
                throw x;
            }
            listen(http, false);
            listen(socks, true);
        }

        void close() {
            closeQuietly(http);
            closeQuietly(socks);
        }

        private void listen(final ServerSocket server, final boolean isSocks) {
            Thread t = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket s = server.accept()) {
                        s.setSoTimeout(5000);
                        if (isSocks) {
                            refuseSocks(s.getInputStream(), s.getOutputStream());
                        } else {
                            refuseHttp(s.getInputStream(), s.getOutputStream());
                        }
                    } catch (IOException x) {
                        // listener closed, or the client went away: next one
                    }
                }
            }, "engine-proxy-" + handle + (isSocks ? "-socks" : "-http"));
            t.setDaemon(true);
            t.start();
        }

        /** Reads the request head, answers that no route exists (no NTLS connection). */
        private static void refuseHttp(InputStream in, OutputStream out) throws IOException {
            int last = 0;
            int b;
            for (int read = 0; read < 16384 && last != 0x0D0A0D0A && (b = in.read()) != -1; read++) {
                last = (last << 8) | b;
            }
            String body = "no NTLS connection\r\n";
            out.write(("HTTP/1.1 503 Service Unavailable\r\nContent-Type: text/plain\r\nContent-Length: "
                    + body.length() + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }

        /** SOCKS5: no-auth greeting, then reply 03 (network unreachable) to the request. */
        private static void refuseSocks(InputStream in, OutputStream out) throws IOException {
            if (in.read() != 5) {
                return;
            }
            int methods = in.read();
            boolean noAuth = false;
            for (int i = 0; i < methods; i++) {
                noAuth |= in.read() == 0;
            }
            if (!noAuth) {
                out.write(new byte[]{5, (byte) 0xFF});
                out.flush();
                return;
            }
            out.write(new byte[]{5, 0});
            out.flush();
            if (in.read() != 5) {
                return;
            }
            in.read();  // command
            in.read();  // reserved
            int type = in.read();
            int addressLen = type == 1 ? 4 : type == 4 ? 16 : type == 3 ? in.read() : -1;
            if (addressLen < 0) {
                out.write(new byte[]{5, 8, 0, 1, 0, 0, 0, 0, 0, 0});   // address type not supported
                out.flush();
                return;
            }
            for (int i = 0; i < addressLen + 2; i++) {
                in.read();
            }
            out.write(new byte[]{5, 3, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
        }

        private static void closeQuietly(ServerSocket s) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
