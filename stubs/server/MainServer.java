/*
 * Stand-in for the app's backend (the server behind MainHost.MAIN_HOST): a small HTTP server on the
 * JDK's com.sun.net.httpserver with an in-memory Store. This file holds the start, the routing, the
 * parameters (query, form and multipart bodies), the {"code","msg","data"} envelope and the token
 * check, the Qiniu stand-in's upload target, the stored images and the plain web pages.
 * Handlers: UserHandlers (accounts, profile, follows, favourites, verification, reports, payment),
 * ContentHandlers (products, channels, comments, forum).
 * Run by itself: java -cp <jackson jars>:<classes> server.MainServer [port] [key=value settings...]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainServer {

    public static final int PAGE_SIZE = 10;

    /** A refusal: the envelope's code and the msg the app shows. */
    public static class Refuse extends RuntimeException {
        final int code;

        public Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: path without leading slash, parameters, headers, uploaded files. */
    public static class Req {
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String token;
        boolean checkToken;

        String p(String name) {
            return params.get(name);
        }

        String need(String name, String msg) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new Refuse(0, msg);
            return v.trim();
        }

        int pInt(String name, int def) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return def;
            if (!v.trim().matches("-?\\d{1,9}")) throw new Refuse(0, "参数错误: " + name);
            return Integer.parseInt(v.trim());
        }
    }

    public interface Handler {
        Map<String, Object> handle(Req r);
    }

    private static final ObjectMapper JSON = new ObjectMapper();

    static {
        // the app decodes with the platform charset: plain ASCII JSON reads the same everywhere
        JSON.configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();

    private MainServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        UserHandlers.register(this);
        ContentHandlers.register(this);
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    public static MainServer start(int port) {
        try {
            MainServer s = new MainServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in cannot listen on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** args: [port] [key=value ...]; key=value pairs become system properties (server.admins, server.version.*). */
    public static void main(String[] args) {
        int port = 8181;
        for (String a : args) {
            int eq = a.indexOf('=');
            if (eq > 0) System.setProperty(a.substring(0, eq), a.substring(eq + 1));
            else port = Integer.parseInt(a);
        }
        MainServer s = start(port);
        System.out.println(s.getBaseUrl());
    }

    // ---------------------------------------------------------------- envelope

    static Map<String, Object> env(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = env(1, msg);
        m.put("data", data);
        return m;
    }

    /** One page (page from 1, PAGE_SIZE rows) of rows; past the end an empty array. */
    static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, r.pInt("page", 1));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static Map<String, Object> list(List<?> rows, Req r) {
        return ok("ok", page(rows, r));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            if (r.path.equals("upload")) {
                upload(ex, r);
            } else if (r.path.startsWith("img/")) {
                image(ex, r.path.substring(4));
            } else if (r.path.equals("web/contact") || r.path.equals("xiaoxi_list")) {
                String html;
                synchronized (store) {
                    html = r.path.equals("xiaoxi_list") ? UserHandlers.messagesPage() : UserHandlers.contactPage(store);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                Handler h = routes.get(r.path);
                Map<String, Object> answer;
                if (h == null) {
                    send(ex, 404, "application/json", json(env(404, "没有这个接口: " + r.path)));
                    return;
                }
                synchronized (store) {
                    try {
                        if (r.checkToken && store.byToken(r.token) == null) {
                            answer = env(3007, "请先登录");
                        } else {
                            answer = h.handle(r);
                        }
                    } catch (Refuse e) {
                        answer = env(e.code, e.getMessage());
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", json(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(env(500, "服务器错误")));
        } finally {
            ex.close();
        }
    }

    static byte[] json(Object o) throws IOException {
        return JSON.writeValueAsBytes(o);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        URI uri = ex.getRequestURI();
        // "//phone/x" parses as authority "phone" plus path "/x": put it back together
        String path = (uri.getRawAuthority() != null && uri.getScheme() == null ? "/" + uri.getRawAuthority() : "")
                + (uri.getRawPath() == null ? "" : uri.getRawPath());
        path = URLDecoder.decode(path.replaceAll("/{2,}", "/"), StandardCharsets.UTF_8);
        r.path = path.startsWith("/") ? path.substring(1) : path;
        parseForm(uri.getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        r.checkToken = "isCheckToken".equals(ex.getRequestHeaders().getFirst("isCheckToken"));
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) r.files.put(name, data);
                else r.params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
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

    // ---------------------------------------------------------------- uploads and images

    /** The Qiniu stand-in's form upload: fields token, key, file; a token that is no user's upToken gets 401. */
    private void upload(HttpExchange ex, Req r) throws IOException {
        byte[] file = r.files.get("file");
        String key = r.p("key");
        boolean known;
        // This stub accepts only a token that some stored user holds as upToken, whereas Qiniu
        // checks a signed upload token against the account's keys, so a token signed for the real
        // service is refused here unless a stored user holds that exact string.
        synchronized (store) {
            known = r.p("token") != null && store.byUpToken(r.p("token")) != null;
        }
        if (!known) {
            send(ex, 401, "application/json", json(Map.of("error", "bad token")));
            return;
        }
        if (file == null) {
            send(ex, 400, "application/json", json(Map.of("error", "file is missing")));
            return;
        }
        // Qiniu answers with its own etag of the file as hash, and uses that etag as the key when
        // none is sent; this stub uses the lowercase hex SHA-1 of the bytes for both.
        String hash = sha1(file);
        if (key == null || key.isEmpty()) key = hash;
        synchronized (store) {
            store.images.put(key, file);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("hash", hash);
        send(ex, 200, "application/json", json(m));
    }

    private void image(HttpExchange ex, String key) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.images.get(key);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = "image/png";
        if (data.length > 3 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8) type = "image/jpeg";
        else if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') type = "image/gif";
        else if (data.length > 12 && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P') type = "image/webp";
        send(ex, 200, type, data);
    }

    static String sha1(byte[] data) {
        return hex("SHA-1", data);
    }

    static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
