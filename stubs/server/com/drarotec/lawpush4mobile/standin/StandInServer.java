/*
 * Stands in for the app's backend, on this machine's loopback: the HTTP API at http://localhost:8089/
 * (net type 0) and http://localhost:8089/net1/ (net type 1), the push WebSocket at ws://localhost:8090/
 * and the speech-recognition WebSocket at ws://localhost:8091/. Its seed data is stubs/server/seed.json;
 * everything the app sends (sessions, stars, likes, posts, comments, pushes, sheets, points, ...) is
 * kept in memory. Tests call StandInServer.start(); main() starts it alone. POST admin/notice sends a
 * 系统消息 (to user_id, or to everybody without one) or, with tag=重要通知, a notice to everybody.
 */
package com.drarotec.lawpush4mobile.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {
    public static final int HTTP_PORT = 8089, PUSH_PORT = 8090, VOICE_PORT = 8091;
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    private static StandInServer running;

    /** Every HTTP request as "METHOD uri", in arrival order (shows e.g. which net type the app used). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final JsonObject db;
    private final Map<String, String> sessions = new ConcurrentHashMap<>(), csrf = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> labels = new HashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, H> routes = new HashMap<>();
    private final Set<String> open = new java.util.HashSet<>();
    private final Map<WebSocket, String> pushUsers = new ConcurrentHashMap<>();
    private final Map<WebSocket, long[]> audio = new ConcurrentHashMap<>();
    private HttpServer http;
    private WsServer push, voice;
    private ScheduledExecutorService beat;
    private int seq;

    private interface H {
        JsonObject on(Req r) throws Exception;
    }

    private static class Req {
        String method, path;
        JsonObject json, user;
        final Map<String, List<String>> params = new HashMap<>(), files = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();

        String p(String k) {
            List<String> v = params.get(k);
            if (v != null && !v.isEmpty()) return v.get(0) == null ? "" : v.get(0);
            return s(json, k);
        }

        int i(String k, int def) {
            return num(p(k), def);
        }

        List<String> all(String k) {
            List<String> v = params.get(k);
            return v == null ? new ArrayList<String>() : v;
        }

        String uid() {
            return s(user, "user_id");
        }
    }

    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            StandInServer s = new StandInServer();
            s.listen();
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in backend: http://localhost:" + HTTP_PORT + "/ (and /net1/), ws://localhost:" + PUSH_PORT
                + "/ (push), ws://localhost:" + VOICE_PORT + "/ (speech)");
    }

    private StandInServer() throws IOException {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/server/seed.json").isFile()) dir = dir.getParentFile();
        if (dir == null) throw new IOException("stubs/server/seed.json not found above " + System.getProperty("user.dir"));
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(new File(dir, "stubs/server/seed.json").toPath()), UTF8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        index(arr("labels"), null);
        for (JsonObject c : all("contents")) normalize(c);
        for (JsonObject e : all("exams")) {
            JsonObject paper = e.getAsJsonObject("paper");
            int n = 0;
            for (JsonElement b : paper.getAsJsonArray("banks")) {
                JsonObject q = b.getAsJsonObject();
                String bank = s(paper, "id") + "-" + (++n);
                q.addProperty("paper_id", s(paper, "id"));
                q.addProperty("bank_id", bank);
                q.addProperty("sort", n);
                JsonArray opts = new JsonArray();
                int k = 0;
                for (JsonElement t : q.remove("options").getAsJsonArray())
                    opts.add(o("bank_id", bank, "option_number", String.valueOf((char) ('A' + k++)), "option_content", t));
                q.add("bank_options", opts);
            }
        }
        routes();
    }

    private void listen() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, HTTP_PORT), 0);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                send(ex, "application/json; charset=utf-8", G.toJson(fail(500, String.valueOf(t))).getBytes(UTF8));
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        push = new WsServer(new InetSocketAddress(lo, PUSH_PORT), false);
        voice = new WsServer(new InetSocketAddress(lo, VOICE_PORT), true);
        push.begin();
        voice.begin();
        beat = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in-heartbeat");
            t.setDaemon(true);
            return t;
        });
        beat.scheduleAtFixedRate(() -> {
            for (WebSocket c : pushUsers.keySet()) if (c.isOpen()) c.send("heartbeat");
        }, 2, 2, TimeUnit.SECONDS);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws Exception {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        String path = ex.getRequestURI().getPath();
        int g = path.indexOf("://localhost:");
        if (path.startsWith("/gateway/") && g > 0) path = path.substring(path.indexOf('/', g + 3)); // BaseUrl + token + url
        path = path.substring(1);
        if (path.startsWith("net1/")) path = path.substring(5);
        if (path.startsWith("media/") || path.startsWith("download/")) {
            String name = path.substring(path.indexOf('/') + 1);
            byte[] b = path.startsWith("media/") ? media(name) : name.equals(s(db.getAsJsonObject("version"), "url")) ? apk() : null;
            if (b == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            } else {
                send(ex, name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : name.endsWith(".png") ? "image/png" : "image/jpeg", b);
            }
            return;
        }
        Req r = parse(ex, path);
        String key = r.method + " " + path;
        if (!routes.containsKey(key)) key = r.method + " " + path.substring(0, path.lastIndexOf('/') + 1) + "*";
        H h = routes.get(key);
        JsonObject out;
        if (h == null) out = fail(404, "接口不存在");
        else if (!open.contains(key) && r.user == null) out = fail(401, "登录已失效，请重新登录");
        else synchronized (this) {
            out = h.on(r);
        }
        for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        send(ex, "application/json; charset=utf-8", G.toJson(out).getBytes(UTF8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        form(r.params, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        byte[] body = bo.toByteArray();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.toLowerCase().contains("multipart/")) multipart(r, body, ct);
        else if (ct.toLowerCase().contains("json")) {
            try {
                JsonElement e = new JsonParser().parse(new String(body, UTF8));
                if (e.isJsonObject()) r.json = e.getAsJsonObject();
            } catch (Exception ignored) {
                // requestLawDetail's hand-made body is not reliable JSON; nothing in it is needed
            }
        } else form(r.params, new String(body, UTF8));
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) for (String c : cookies)
            for (String kv : c.split("[;,]")) {
                kv = kv.trim();
                if (kv.startsWith("sessionid=") && sessions.containsKey(kv.substring(10)))
                    r.user = find("users", "user_id", sessions.get(kv.substring(10)));
            }
        return r;
    }

    private static void form(Map<String, List<String>> m, String q) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8");
            add(m, k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private void multipart(Req r, byte[] body, String ct) {
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he), val = part.substring(he + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) continue;
            if (file == null) add(r.params, name, new String(bytes, UTF8));
            else {
                String stored = "up" + newId() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                uploads.put(stored, bytes);
                add(r.files, name, stored);
            }
        }
    }

    private static String attr(String head, String k) {
        Matcher m = Pattern.compile("\\b" + k + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void add(Map<String, List<String>> m, String k, String v) {
        List<String> l = m.get(k);
        if (l == null) m.put(k, l = new ArrayList<>());
        l.add(v);
    }

    /** Pictures and videos the data names, generated on request; uploaded files as they came. */
    private byte[] media(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        String low = name.toLowerCase();
        if (low.endsWith(".png") || low.endsWith(".jpg") || low.endsWith(".jpeg")) {
            // A backend would return stored pictures; here every picture name that was not
            // uploaded gets a generated 240×160 image. It is one flat colour taken from the name's
            // hash, so the same name always gives the same colour, and each channel stays at least
            // 0x30. A white bar runs across the middle.
            BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x303030 | (name.hashCode() & 0x9f9f9f)));
            g.fillRect(0, 0, 240, 160);
            g.setColor(Color.WHITE);
            g.fillRect(24, 64, 192, 32);
            g.dispose();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, low.endsWith(".png") ? "png" : "jpg", o);
            return o.toByteArray();
        }
        if (!low.endsWith(".mp4")) return null;
        // an MP4 holding only its header boxes (ftyp, moov/mvhd), duration taken from the name
        ByteBuffer b = ByteBuffer.allocate(24 + 116);
        b.putInt(24).put("ftypisom".getBytes(UTF8)).putInt(0x200).put("isommp41".getBytes(UTF8));
        // Unlike a real video, the moov box holds no track, so there is nothing to decode and only
        // the duration means anything. The timescale is 1000 and the duration is 1000 × (5 + name
        // length); for example clip.mp4, 8 characters, gives 13000, which is thirteen seconds.
        b.putInt(116).put("moov".getBytes(UTF8)).putInt(108).put("mvhd".getBytes(UTF8)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(1000 * (5 + name.length())).putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) b.putInt(m);
        return b.put(new byte[24]).putInt(1).array();
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // The download served for the version's url is a zip that holds only version.json, so the
        // Android installer cannot install it as it would a real APK.
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            z.putNextEntry(new ZipEntry("version.json"));
            z.write(G.toJson(db.get("version")).getBytes(UTF8));
        }
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonElement tree(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v);
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    private static JsonObject ok(Object data) {
        return o("code", 200, "msg", "ok", "data", data);
    }

    private static JsonObject fail(int code, String msg) {
        return o("code", code, "msg", msg);
    }

    private static JsonObject paged(List<JsonObject> l, Req r, int size) {
        int pg = Math.max(1, r.i("page", 1)), ps = r.i("page_size", size);
        JsonObject out = ok(page(l, pg, ps));
        out.add("pager", o("total", l.size(), "page", pg, "page_size", ps, "has_more", pg * ps < l.size()));
        return out;
    }

    private static JsonArray page(List<JsonObject> l, int page, int size) {
        JsonArray a = new JsonArray();
        if (size <= 0) size = 10;
        for (int i = (Math.max(page, 1) - 1) * size; i < Math.min(l.size(), Math.max(page, 1) * size); i++) a.add(l.get(i));
        return a;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String v, int def) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static List<String> strings(JsonElement a) {
        List<String> l = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) l.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return l;
    }

    private JsonArray arr(String k) {
        if (!db.has(k) || !db.get(k).isJsonArray()) db.add(k, new JsonArray());
        return db.getAsJsonArray(k);
    }

    private List<JsonObject> all(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(k)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String k, String field, String v) {
        for (JsonObject o : all(k)) if (s(o, field).equals(v)) return o;
        return null;
    }

    private void remove(String k, JsonObject item) {
        JsonArray a = arr(k);
        for (int i = 0; i < a.size(); i++) if (a.get(i) == item) a.remove(i--);
    }

    private String newId() {
        return String.format("5e%022x", ++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String uname(String userId) {
        return s(find("users", "user_id", userId), "username");
    }

    private static List<String> words(String q) {
        List<String> l = new ArrayList<>();
        for (String w : q.trim().split("[\\s,，、;；]+")) if (!w.isEmpty()) l.add(w);
        return l;
    }

    private static List<String> bigrams(String w) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i + 2 <= w.length(); i++) l.add(w.substring(i, i + 2));
        if (w.length() == 1) l.add(w);
        return l;
    }

    private static int hits(String text, Collection<String> terms) {
        int n = 0;
        for (String t : terms) if (!t.isEmpty() && text.contains(t)) n++;
        return n;
    }

    private static boolean allIn(String text, List<String> ws) {
        for (String w : ws) if (!text.contains(w)) return false;
        return true;
    }

    /** Wraps each occurrence of a term (longest first) in open/close. */
    private static String em(String text, Collection<String> terms, String open, String close) {
        List<String> t = new ArrayList<>();
        for (String x : terms) if (!x.isEmpty()) t.add(x);
        t.sort((a, b) -> b.length() - a.length());
        StringBuilder sb = new StringBuilder();
        outer:
        for (int i = 0; i < text.length(); ) {
            for (String x : t)
                if (text.startsWith(x, i)) {
                    sb.append(open).append(x).append(close);
                    i += x.length();
                    continue outer;
                }
            sb.append(text.charAt(i++));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- data indexes

    private void index(JsonArray nodes, String parent) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            labels.put(s(n, "id"), n);
            if (parent != null) parents.put(s(n, "id"), parent);
            if (n.has("children")) index(n.getAsJsonArray("children"), s(n, "id"));
        }
    }

    private boolean under(String tab, String ancestor) {
        for (String t = tab; t != null; t = parents.get(t)) if (t.equals(ancestor)) return true;
        return false;
    }

    private void normalize(JsonObject c) {
        StringBuilder html = new StringBuilder(), text = new StringBuilder();
        for (JsonElement e : c.getAsJsonArray("paras")) {
            JsonObject p = e.getAsJsonObject();
            html.append("<h4>").append(s(p, "para_name")).append("</h4><p>").append(s(p, "content")).append("</p>");
            text.append(s(p, "para_name")).append(s(p, "content"));
            for (String k : new String[]{"is_pic", "picUrl", "type"}) if (!p.has(k)) p.add(k, tree(k.equals("is_pic") ? false : k.equals("type") ? 0 : ""));
        }
        if (!c.has("cover_pics")) c.add("cover_pics", new JsonArray());
        c.addProperty("content", html.toString());
        c.addProperty("nohtml_content", text.toString());
        if (!c.has("is_cover")) c.addProperty("is_cover", false); // a headline: shown in the list's banner
        for (String k : new String[]{"cover_pic_loc", "sort"}) if (!c.has(k)) c.addProperty(k, 0);
        if (!c.has("is_webview")) c.addProperty("is_webview", false);
        c.addProperty("tab_name", s(labels.get(s(c, "tab_id")), "name"));
    }

    private boolean starred(Req r, String id) {
        for (JsonObject st : all("stars")) if (s(st, "user_id").equals(r.uid()) && s(st, "star_id").equals(id)) return true;
        return false;
    }

    private JsonObject article(JsonObject c, Req r) {
        JsonObject v = c.deepCopy();
        v.addProperty("is_star", starred(r, s(c, "id")));
        return v;
    }

    private JsonArray statuses(Req r, String store) {
        JsonArray a = new JsonArray();
        for (String id : new LinkedHashSet<>(r.all("ids"))) {
            boolean on = false;
            for (JsonObject x : all(store))
                if (s(x, "user_id").equals(r.uid()) && s(x, store.equals("stars") ? "star_id" : "id").equals(id)) on = true;
            a.add(o("id", id, "status", on ? 0 : 1));
        }
        return a;
    }

    private int likes(String id) {
        int n = 0;
        for (JsonObject l : all("likes")) if (s(l, "id").equals(id)) n++;
        return n;
    }

    private void like(Req r, String id, boolean on) {
        for (JsonObject l : all("likes")) if (s(l, "id").equals(id) && s(l, "user_id").equals(r.uid())) remove("likes", l);
        if (on) arr("likes").add(o("user_id", r.uid(), "id", id));
    }

    // ---------------------------------------------------------------- push socket

    private void notify(String userId, JsonObject msg) {
        for (Map.Entry<WebSocket, String> e : pushUsers.entrySet())
            if ((userId == null || userId.equals(e.getValue())) && e.getKey().isOpen()) e.getKey().send(G.toJson(msg));
    }

    /** A 系统消息 for one user (userId) or for everybody (null): stored, listed and pushed. */
    public synchronized void addNotification(String message, String userId) {
        arr("notifications").add(o("tag", "系统消息", "message", message, "time", now(), "user_id", userId == null ? "" : userId));
        notify(userId, o("tag", "系统消息", "message", message));
    }

    /** A 重要通知: a new article in the home notice list, pushed to everybody. */
    public synchronized void addImportantNotice(String title, String text) {
        JsonObject c = o("id", newId(), "tab_id", s(db, "notice_tab"), "title", title, "time", now(), "source", "交通管理局",
                "paras", new JsonArray());
        c.getAsJsonArray("paras").add(o("para_name", "通知", "content", text));
        normalize(c);
        arr("contents").add(c);
        notify(null, o("tag", "重要通知", "message", title));
    }

    private class WsServer extends WebSocketServer {
        private final boolean speech;
        private final CountDownLatch started = new CountDownLatch(1);
        private Exception error;

        WsServer(InetSocketAddress at, boolean speech) {
            super(at);
            this.speech = speech;
            setReuseAddr(true);
        }

        void begin() throws Exception {
            start();
            if (!started.await(10, TimeUnit.SECONDS) || error != null)
                throw new IOException("WebSocket port " + getAddress().getPort() + " not started", error);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake hs) {
            if (speech) {
                audio.put(conn, new long[2]);
                return;
            }
            if (!hs.getResourceDescriptor().contains("push")) return; // UserModule: no agent behind it, nothing is sent
            // the app sends its csrftoken value as the whole Cookie header; a cookie jar sends name=value pairs
            String user = "";
            for (String kv : String.valueOf(hs.getFieldValue("Cookie")).split("[;,]")) {
                kv = kv.trim();
                String v = kv.substring(kv.indexOf('=') + 1);
                if (csrf.containsKey(v)) user = csrf.get(v);
                else if (kv.startsWith("sessionid=") && sessions.containsKey(v)) user = sessions.get(v);
            }
            pushUsers.put(conn, user);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            pushUsers.remove(conn);
            audio.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            long[] a = audio.get(conn);
            if (a == null) return;
            if ("asr end".equals(text)) {
                // no recogniser: the text is computed from the audio (16 kHz, 16-bit mono PCM)
                String said = String.format("语音%.1f秒", a[1] / 32000.0);
                conn.send(G.toJson(o("end_flag", 1, "err_no", 0, "result", o("nbest", Collections.singletonList(said)))));
            }
            a[0] = a[1] = 0; // the config frame starts a new utterance
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer bytes) {
            long[] a = audio.get(conn);
            if (a == null) return;
            int end = bytes.remaining();
            while (end > 0 && bytes.get(bytes.position() + end - 1) == 0) end--; // zero padding of the last frame
            // A recogniser would return the spoken words; here only the byte count matters. a[1]
            // ends at the last non-zero byte of the latest frame, so 48000 bytes of sound followed
            // by zero padding give "语音1.5秒" at 32000 bytes a second.
            if (end > 0) a[1] = a[0] + end;
            a[0] += bytes.remaining();
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                error = ex;
                started.countDown();
            }
        }
    }

    // ---------------------------------------------------------------- routes

    private void on(String key, boolean auth, H h) {
        routes.put(key, h);
        if (!auth) open.add(key);
    }

    private void routes() {
        // ---- user
        on("POST api/login", false, r -> {
            JsonObject u = find("users", "police_code", r.p("police_code"));
            if (u == null) return fail(404, "警号不存在");
            if (!s(u, "password").equals(r.p("password"))) return fail(400, "密码错误");
            String sid = UUID.randomUUID().toString().replace("-", ""), token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, s(u, "user_id"));
            csrf.put(token, s(u, "user_id"));
            // the app keeps the first cookie's value as its user id (X-CSRFToken, addPoints' user_id), as prefs give it on the next start
            r.setCookies.add("csrftoken=" + s(u, "user_id") + "; Path=/");
            r.setCookies.add("sessionid=" + sid + "; Path=/; HttpOnly");
            JsonObject d = o("csrftoken", token);
            for (String k : new String[]{"user_id", "username", "police_code", "police_group", "police_type", "province",
                    "province_name", "city", "city_name"}) d.addProperty(k, s(u, k));
            d.addProperty("push_module_perm", "true".equals(s(u, "push_module_perm")));
            return ok(d);
        });
        on("PUT api/user/password", true, r -> {
            if (!s(r.user, "password").equals(r.p("old_password"))) return fail(400, "原密码错误");
            if (r.p("new_password").isEmpty()) return fail(400, "新密码不能为空");
            r.user.addProperty("password", r.p("new_password"));
            return ok(null);
        });
        on("GET api/user/info", true, r -> ok(o("first_name", s(r.user, "first_name"), "app_username", s(r.user, "app_username"),
                "username", s(r.user, "username"), "police_code", s(r.user, "police_code"), "total_score", fmt(score(r.uid(), null, null)))));
        on("DELETE api/socket", true, r -> {
            for (Map.Entry<WebSocket, String> e : pushUsers.entrySet()) if (e.getValue().equals(r.uid())) e.getKey().close();
            return ok(null);
        });
        on("GET api/version", false, r -> ok(db.get("version")));
        on("POST api/feedback", true, r -> {
            if (r.p("content").trim().isEmpty()) return fail(400, "反馈内容不能为空");
            arr("feedback").add(o("user_id", r.uid(), "content", r.p("content"), "pics", strings(G.toJsonTree(r.files.get("pics"))), "time", now()));
            return ok(null);
        });
        on("POST api/log", true, r -> {
            arr("logs").add(o("user_id", r.uid(), "time", now(), "data", r.json));
            return ok(null);
        });
        on("GET api/notification", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : all("notifications"))
                if ((s(n, "user_id").isEmpty() || s(n, "user_id").equals(r.uid())) && s(n, "message").contains(r.p("keyword")))
                    l.add(o("tag", s(n, "tag"), "message", s(n, "message"), "time", s(n, "time")));
            l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return ok(page(l, r.i("page", 1), r.i("page_size", 10)));
        });
        on("POST admin/notice", false, r -> {
            if ("重要通知".equals(r.p("tag"))) addImportantNotice(r.p("message"), r.p("message"));
            else addNotification(r.p("message"), r.p("user_id").isEmpty() ? null : r.p("user_id"));
            return ok(null);
        });

        // ---- points
        on("POST api/points", true, r -> {
            JsonObject rule = find("point_rules", "id", r.p("point_id"));
            if (rule == null || find("users", "user_id", r.p("user_id")) == null) return fail(400, "参数错误");
            String day = now().substring(0, 10);
            double got = score(r.p("user_id"), day, r.p("point_id")), max = rule.get("per_day_max_score").getAsDouble();
            if (got < max) arr("scores").add(o("user_id", r.p("user_id"), "point_id", r.p("point_id"), "date", day,
                    "score", Math.min(rule.get("per_day_score").getAsDouble(), max - got)));
            return ok(null);
        });
        on("GET api/points", true, r -> {
            String day = r.p("date").isEmpty() ? now().substring(0, 10) : r.p("date");
            JsonArray points = new JsonArray();
            for (JsonObject rule : all("point_rules")) {
                double got = score(r.uid(), day, s(rule, "id"));
                JsonObject p = rule.deepCopy();
                p.addProperty("score", fmt(got));
                p.addProperty("status", got < rule.get("per_day_max_score").getAsDouble() ? 0 : 1);
                points.add(p);
            }
            return ok(o("curr_day_score", score(r.uid(), day, null), "total_score", score(r.uid(), null, null), "points", points));
        });

        // ---- labels and articles
        on("GET api/tab", true, r -> ok(arr("labels").deepCopy()));
        on("GET api/tab/children", true, r -> {
            JsonArray a = new JsonArray();
            JsonObject n = labels.get(r.p("tab_id"));
            if (n != null) for (JsonElement e : n.getAsJsonArray("children")) {
                JsonObject c = e.getAsJsonObject();
                a.add(o("id", s(c, "id"), "name", s(c, "name"), "is_star", starred(r, s(c, "id")), "cover_pics", c.get("cover_pics")));
            }
            return ok(a);
        });
        on("GET api/article", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("contents")) if (under(s(c, "tab_id"), r.p("tab_id"))) l.add(article(c, r));
            l.sort(Comparator.<JsonObject>comparingInt(c -> c.get("sort").getAsInt()).thenComparing((a, b) -> s(b, "time").compareTo(s(a, "time"))));
            return paged(l, r, 10);
        });
        on("GET api/article/detail", true, r -> {
            JsonObject c = find("contents", "id", r.p("content_id"));
            if (c == null) return fail(404, "内容不存在");
            JsonObject v = article(c, r);
            List<String> kw = words(r.p("keywords"));
            String open = "<span style=\"color:#e74c3c\">", close = "</span>";
            v.addProperty("content", em(s(v, "content"), kw, open, close));
            for (JsonElement e : v.getAsJsonArray("paras")) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("para_name", em(s(p, "para_name"), kw, open, close));
                p.addProperty("content", em(s(p, "content"), kw, open, close));
            }
            if (v.get("is_webview").getAsBoolean()) { // the app loads a web page from the first para: it holds the whole page
                JsonArray page = new JsonArray();
                page.add(o("para_name", "", "content", s(v, "content")));
                v.add("paras", page);
            }
            return ok(v);
        });
        on("GET api/video/related", true, r -> {
            JsonObject c = find("contents", "id", r.p("content_id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : all("contents"))
                if (v.has("video") && v != c) l.add(article(v, r));
            String tab = s(c, "tab_id");
            l.sort(Comparator.comparingInt(v -> s(v, "tab_id").equals(tab) ? 0 : 1));
            return ok(page(l, 1, 6));
        });

        // ---- stars
        on("PUT api/star", true, r -> {
            for (JsonObject st : all("stars"))
                if (s(st, "user_id").equals(r.uid()) && s(st, "star_id").equals(r.p("star_id")) && s(st, "content_type").equals(r.p("content_type")))
                    remove("stars", st);
            if (r.i("status", 0) == 0) arr("stars").add(o("user_id", r.uid(), "star_id", r.p("star_id"), "content_type", r.p("content_type"),
                    "title", r.p("title"), "time", now()));
            return ok(o("star_id", r.p("star_id"), "content_type", r.p("content_type"), "title", r.p("title")));
        });
        on("GET api/star", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject st : all("stars"))
                if (s(st, "user_id").equals(r.uid()) && s(st, "content_type").equals(r.p("content_type")))
                    l.add(o("star_id", s(st, "star_id"), "content_type", s(st, "content_type"), "title", s(st, "title"), "time", s(st, "time")));
            Collections.reverse(l);
            return ok(page(l, r.i("page", 1), r.i("page_size", 10)));
        });
        on("GET api/star/status", true, r -> ok(statuses(r, "stars")));

        // ---- forum
        on("GET api/topic", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : all("topics")) {
                if ("true".equals(s(t, "push")) && !"true".equals(s(r.user, "push_module_perm"))) continue; // the push inbox tile, last
                JsonObject v = t.deepCopy();
                v.addProperty("num", unread(r, s(t, "id")));
                a.add(v);
            }
            return ok(a);
        });
        on("GET api/message/read", true, r -> ok(o("count", unread(r, r.p("topic_id")))));
        on("PUT api/message/read", true, r -> {
            JsonObject m = find("messages", "id", r.p("message_id"));
            if (m == null || !s(m, "message_receiver_id").equals(r.uid())) return fail(404, "消息不存在");
            m.addProperty("read_status", true);
            return ok(null);
        });
        on("GET api/message", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : all("messages"))
                if (s(m, "message_receiver_id").equals(r.uid()) && (r.p("topic_id").isEmpty() || s(m, "topic_id").equals(r.p("topic_id"))))
                    l.add(m.deepCopy());
            l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return ok(page(l, r.i("page", 1), r.i("page_size", 20)));
        });
        on("GET api/topic/card", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            List<String> kw = words(r.p("keyword"));
            for (JsonObject p : all("posts"))
                if ((r.p("topic_id").isEmpty() || s(p, "topic_id").equals(r.p("topic_id"))) && (r.i("type", 0) != 1 || s(p, "creator_id").equals(r.uid()))
                        && allIn(s(p, "title") + s(p, "content"), kw)) l.add(post(p));
            l.sort(Comparator.<JsonObject>comparingInt(p -> p.get("is_top").getAsBoolean() ? 0 : 1).thenComparing((a, b) -> s(b, "time").compareTo(s(a, "time"))));
            return ok(page(l, r.i("page", 1), r.i("page_size", 10)));
        });
        on("POST api/topic/card", true, r -> {
            if (find("topics", "id", r.p("topic")) == null) return fail(400, "话题不存在");
            if (r.p("title").trim().isEmpty() || r.p("content").trim().isEmpty()) return fail(400, "标题和内容不能为空");
            JsonArray pics = new JsonArray();
            for (String f : r.files.containsKey("pics") ? r.files.get("pics") : new ArrayList<String>()) pics.add(o("name", f, "url", f));
            JsonObject p = o("id", newId(), "topic_id", r.p("topic"), "title", r.p("title"), "content", r.p("content"),
                    "creator_id", r.uid(), "time", now(), "is_top", false, "pics", pics);
            arr("posts").add(p);
            return ok(post(p));
        });
        on("DELETE api/topic/card", true, r -> {
            JsonObject p = find("posts", "id", r.p("post_id"));
            if (p == null) return fail(404, "帖子不存在");
            if (!s(p, "creator_id").equals(r.uid())) return fail(403, "只能删除自己的帖子");
            remove("posts", p);
            for (JsonObject c : all("comments")) if (s(c, "post_id").equals(s(p, "id"))) remove("comments", c);
            for (JsonObject x : all("pushes")) if (s(x, "post_id").equals(s(p, "id"))) remove("pushes", x);
            return ok(null);
        });
        on("GET api/post/detail", true, r -> {
            JsonObject p = find("posts", "id", r.p("post_id"));
            return p == null ? fail(404, "帖子不存在") : ok(post(p));
        });
        on("GET api/comment", true, r -> {
            JsonObject p = find("posts", "id", r.p("post_id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("comments")) if (s(c, "post_id").equals(r.p("post_id"))) l.add(comment(c, p, r));
            return ok(page(l, r.i("page", 1), r.i("page_size", 10)));
        });
        on("POST api/comment", true, r -> {
            JsonObject p = find("posts", "id", r.p("post_id"));
            if (p == null) return fail(404, "帖子不存在");
            return addComment(r, p, null);
        });
        on("POST api/push/comment", true, r -> {
            JsonObject x = find("pushes", "id", r.p("push_id"));
            JsonObject p = x == null ? null : find("posts", "id", s(x, "post_id"));
            if (p == null) return fail(404, "推送不存在");
            return addComment(r, p, x);
        });
        on("DELETE api/comment", true, r -> {
            JsonObject c = find("comments", "id", r.p("comment_id"));
            if (c == null) return fail(404, "评论不存在");
            if (!comment(c, find("posts", "id", s(c, "post_id")), r).get("has_delete_perm").getAsBoolean()) return fail(403, "无权删除该评论");
            remove("comments", c);
            return ok(null);
        });
        on("PUT api/comment/like", true, r -> {
            like(r, r.p("comment_id"), r.i("status", 0) == 0);
            return ok(o("likes_count", likes(r.p("comment_id"))));
        });
        on("PUT api/post/like", true, r -> {
            like(r, r.p("post_id"), r.i("status", 0) == 0);
            return ok(o("likes_count", likes(r.p("post_id"))));
        });
        on("GET api/comment/like/status", true, r -> ok(statuses(r, "likes")));
        on("GET api/post/like/status", true, r -> ok(statuses(r, "likes")));
        on("GET api/push", true, r -> {
            // type 0 我的接收 (pushed by others), 1 我的回复 (pushes I commented on), 2 我的推送 (mine)
            int type = r.i("type", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : all("pushes")) {
                boolean mine = s(x, "pusher_id").equals(r.uid()), replied = false;
                for (JsonObject c : all("comments"))
                    if (s(c, "push_id").equals(s(x, "id")) && s(c, "commentator_id").equals(r.uid())) replied = true;
                JsonObject p = find("posts", "id", s(x, "post_id"));
                if (p != null && (type == 0 ? !mine : type == 1 ? replied : mine)) {
                    JsonObject v = post(p);
                    v.addProperty("id", s(x, "id"));
                    v.addProperty("post_id", s(p, "id"));
                    v.addProperty("pusher_name", uname(s(x, "pusher_id")));
                    v.addProperty("time", s(x, "time"));
                    v.addProperty("comments_count", count("comments", "push_id", s(x, "id")));
                    l.add(v);
                }
            }
            l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return ok(page(l, r.i("page", 1), r.i("page_size", 10)));
        });
        on("POST api/push", true, r -> {
            JsonObject p = find("posts", "id", r.p("post_id"));
            if (p == null) return fail(404, "帖子不存在");
            for (JsonObject x : all("pushes"))
                if (s(x, "post_id").equals(s(p, "id")) && s(x, "pusher_id").equals(r.uid())) return fail(400, "已推送过该帖子");
            JsonObject x = o("id", newId(), "post_id", s(p, "id"), "pusher_id", r.uid(), "time", now());
            arr("pushes").add(x);
            String text = s(r.user, "username") + "向你推送了帖子《" + s(p, "title") + "》";
            for (JsonObject u : all("users"))
                if (!s(u, "user_id").equals(r.uid())) notify(s(u, "user_id"), o("tag", "论坛消息", "message", text, "post_id", s(p, "id"), "push_id", s(x, "id")));
            return o("code", 200, "msg", "推送成功", "data", x);
        });

        // ---- exams
        on("GET api/exam", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject e : all("exams"))
                a.add(o("exam_id", s(e, "exam_id"), "name", s(e, "name"), "pass_score", e.get("pass_score"), "time", s(e, "time"), "pic", e.get("pic")));
            return ok(a);
        });
        on("GET api/exam/paper", true, r -> {
            JsonObject e = find("exams", "exam_id", r.p("exam_id"));
            return e == null ? fail(404, "考试不存在") : ok(e.get("paper"));
        });
        on("POST api/exam/sheet", true, r -> {
            JsonObject exam = null;
            for (JsonObject e : all("exams")) if (s(e.getAsJsonObject("paper"), "id").equals(r.p("paper_id"))) exam = e;
            if (exam == null) return fail(404, "试卷不存在");
            List<String> answers = strings(r.json == null ? null : r.json.get("exam_sheet_answers"));
            int total = 0, i = 0;
            for (JsonElement b : exam.getAsJsonObject("paper").getAsJsonArray("banks")) {
                JsonObject q = b.getAsJsonObject();
                if (i < answers.size() && letters(answers.get(i)).equals(letters(s(q, "answer"))) && !letters(s(q, "answer")).isEmpty())
                    total += q.get("score").getAsInt();
                i++;
            }
            JsonObject sheet = o("id", newId(), "user_id", r.uid(), "exam_id", s(exam, "exam_id"), "name", s(exam, "name"), "content", s(exam, "content"),
                    "answers", answers, "total_score", total, "pass_score", exam.get("pass_score"), "exam_time", r.i("exam_time", 0), "time", now());
            arr("sheets").add(sheet);
            return ok(o("exam_sheet_id", s(sheet, "id"), "total_score", total));
        });
        on("GET api/exam/sheet", true, r -> {
            JsonObject sh = find("sheets", "id", r.p("exam_sheet_id"));
            if (sh == null || !s(sh, "user_id").equals(r.uid())) return fail(404, "答卷不存在");
            List<String> answers = strings(sh.get("answers"));
            JsonArray banks = find("exams", "exam_id", s(sh, "exam_id")).getAsJsonObject("paper").getAsJsonArray("banks").deepCopy();
            for (int i = 0; i < banks.size(); i++) banks.get(i).getAsJsonObject().addProperty("user_answer", i < answers.size() ? answers.get(i) : "");
            return ok(o("total_score", sh.get("total_score"), "pass_score", sh.get("pass_score"), "exam_time", sh.get("exam_time"), "banks", banks));
        });
        on("GET api/exam/mysheet", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sh : all("sheets"))
                if (s(sh, "user_id").equals(r.uid())) l.add(o("id", s(sh, "id"), "name", s(sh, "name"), "content", s(sh, "content"),
                        "total_score", sh.get("total_score"), "pass_score", sh.get("pass_score"), "time", s(sh, "time")));
            Collections.reverse(l);
            return ok(page(l, r.i("page", 1), r.i("page_size", 10)));
        });

        // ---- violation codes
        on("GET api/illegal/code", true, r -> codes(r, c -> !r.p("keyword").trim().isEmpty() && s(c, "code").contains(r.p("keyword").trim())));
        on("GET api/illegal/action", true, r -> codes(r, c -> !words(r.p("q")).isEmpty() && allIn(s(c, "name"), words(r.p("q")))));
        on("GET api/illegal/all", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("illegal_actions")) l.add(o("code", s(c, "code"), "name", s(c, "name")));
            l.sort(Comparator.comparing(c -> s(c, "code"))); // the index bar jumps by the leading digit
            return ok(page(l, r.i("page", 1), r.i("page_size", 10)));
        });

        // ---- region case push
        on("GET api/case/push", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("push_cases")) {
                boolean match = true;
                for (String[] f : new String[][]{{"type", "type"}, {"illegal", "illegal"}, {"punish", "punish"}, {"fail", "fail"}, {"provinceId", "province"}, {"cityId", "city"}}) {
                    String v = r.p(f[0]);
                    if (!v.isEmpty() && !v.equals("全部") && !v.equals("全国") && !v.equals(s(c, f[1]))) match = false;
                }
                if (match) l.add(o("title", s(c, "title"), "court", s(c, "court"), "cause", s(c, "cause"), "case_number", s(c, "case_number"), "paras", c.get("paras")));
            }
            return ok(page(l, r.i("page", 1), r.i("size", 10)));
        });
        on("GET api/city", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : all("provinces"))
                if (s(p, "id").equals(r.p("provinceId")) || s(p, "name").equals(r.p("provinceId"))) a = p.getAsJsonArray("cities");
            return o("code", "200", "message", "", "data", a);
        });

        // ---- law search (full endpoints)
        on("POST search/law", false, this::searchLaw);
        on("GET search/law/filter", false, r -> {
            JsonArray types = new JsonArray(), agencies = new JsonArray();
            Set<String> tl = new LinkedHashSet<>();
            Map<String, Set<String>> byLoc = new LinkedHashMap<>();
            byLoc.put("全国", new LinkedHashSet<String>());
            for (String lv : strings(db.get("law_levels"))) types.add(G.toJsonTree(new String[]{lv, lv}));
            for (JsonObject l : all("laws")) {
                tl.add(s(l, "timeliness"));
                if (!byLoc.containsKey(s(l, "location"))) byLoc.put(s(l, "location"), new LinkedHashSet<String>());
                byLoc.get(s(l, "location")).add(s(l, "issuing_agency"));
            }
            for (Map.Entry<String, Set<String>> e : byLoc.entrySet()) agencies.add(G.toJsonTree(new String[]{e.getKey(), G.toJson(e.getValue())}));
            return ok(o("law_type", types, "timeliness", tl, "issuing_agency", agencies));
        });
        on("POST search/law/detail", false, r -> {
            JsonObject l = find("laws", "code_id", r.p("id"));
            if (l == null) return fail(404, "法规不存在");
            JsonObject v = law(l);
            JsonArray laws = new JsonArray();
            int i = 0;
            for (JsonElement e : l.getAsJsonArray("clauses"))
                laws.add(o("clause", e.getAsJsonObject().get("clause"), "text", s(e.getAsJsonObject(), "text"), "show_order", i++));
            v.add("laws", laws);
            return ok(v);
        });
        on("GET search/law/related", true, r -> {
            JsonArray a = new JsonArray();
            JsonObject l = find("laws", "code_id", r.p("code_id"));
            for (String cl : words(r.p("clauses"))) {
                JsonArray rel = new JsonArray();
                JsonObject c = clause(l, num(cl, -1));
                if (c != null && c.has("related")) for (JsonElement e : c.getAsJsonArray("related")) {
                    JsonObject ref = e.getAsJsonObject(), to = find("laws", "code_id", s(ref, "code_id"));
                    JsonObject tc = clause(to, ref.get("clause").getAsInt());
                    if (tc != null) rel.add(o("related_code_id", s(to, "code_id"), "related_code_name", s(to, "code_name"),
                            "related_code_text", s(tc, "text"), "related_code_clause", tc.get("clause")));
                }
                a.add(o("code_clause", num(cl, 0), "related_codes", rel));
            }
            return ok(a);
        });
        on("GET search/law/cases", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : all("cases"))
                for (JsonElement e : c.getAsJsonArray("laws")) {
                    JsonObject ref = e.getAsJsonObject();
                    if (s(ref, "code_id").equals(r.p("law_id")) && s(ref, "clause").equals(r.p("clause"))) {
                        JsonObject v = caseView(c);
                        JsonArray ft = new JsonArray();
                        for (JsonElement f : c.getAsJsonArray("fulltext"))
                            ft.add(o("cn_tag", s(f.getAsJsonObject(), "cn_tag"), "content", s(f.getAsJsonObject(), "content")));
                        v.add("fulltext", ft);
                        a.add(v);
                        break;
                    }
                }
            return ok(a);
        });
        on("GET search/law/code", false, r -> {
            JsonArray a = new JsonArray();
            int cl = r.i("clause", -1);
            for (JsonObject l : all("laws"))
                if (!r.p("name").isEmpty() && (s(l, "code_name").equals(r.p("name")) || s(l, "code_name").endsWith(r.p("name")))) {
                    JsonArray laws = new JsonArray();
                    for (JsonElement e : l.getAsJsonArray("clauses"))
                        if (cl <= 0 || e.getAsJsonObject().get("clause").getAsInt() == cl)
                            laws.add(o("clause", e.getAsJsonObject().get("clause"), "text", s(e.getAsJsonObject(), "text")));
                    a.add(o("id", s(l, "code_id"), "name", s(l, "code_name"), "issuing_agency", s(l, "issuing_agency"), "timeliness", s(l, "timeliness"),
                            "law_type", s(l, "level"), "implement_date", s(l, "implement_date"), "release_date", s(l, "release_date"),
                            "issuing_number", s(l, "issuing_number"), "location", s(l, "location"), "laws", laws));
                }
            return ok(a);
        });
        on("GET search/words", false, r -> {
            JsonArray a = new JsonArray();
            String w = r.p("word").trim();
            if (!w.isEmpty()) {
                for (JsonObject l : all("laws"))
                    if (s(l, "code_name").contains(w) && a.size() < 10) a.add(o("id", s(l, "code_id"), "word", s(l, "code_name"), "type", 2));
                for (String h : strings(db.get("hot_words")))
                    if (h.contains(w) && a.size() < 10) a.add(o("id", "", "word", h, "type", 0));
            }
            return ok(a);
        });

        // ---- case search
        on("POST search/case", false, r -> {
            List<String> ws = words(r.p("words"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : cases(r)) {
                JsonObject v = caseView(c);
                v.addProperty("is_star", starred(r, s(c, "id")));
                JsonArray ft = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("fulltext")) {
                    JsonObject f = e.getAsJsonObject();
                    if (!ws.isEmpty() && hits(s(f, "content"), ws) > 0)
                        ft.add(o("cn_tag", s(f, "cn_tag"), "content", em(s(f, "content"), ws, "<em>", "</em>")));
                }
                if (ft.size() == 0) for (JsonElement e : c.getAsJsonArray("fulltext"))
                    if ("本院认为".equals(s(e.getAsJsonObject(), "cn_tag"))) ft.add(o("cn_tag", "本院认为", "content", s(e.getAsJsonObject(), "content")));
                v.add("fulltext", ft);
                l.add(v);
            }
            return ok(page(l, r.i("page_number", 1), r.i("page_size", 10)));
        });
        on("POST search/case/filter", false, r -> {
            List<JsonObject> l = cases(r);
            JsonObject d = o("total", l.size());
            for (String k : new String[]{"cause_name", "province_name", "city_name", "doc_type", "trial_round", "court_name"}) {
                Map<String, Integer> n = new LinkedHashMap<>();
                for (JsonObject c : l) n.put(s(c, k), n.containsKey(s(c, k)) ? n.get(s(c, k)) + 1 : 1);
                List<Map.Entry<String, Integer>> es = new ArrayList<>(n.entrySet());
                es.sort((a, b) -> b.getValue() - a.getValue());
                JsonArray a = new JsonArray();
                for (Map.Entry<String, Integer> e : es) a.add(o("key", e.getKey(), k.equals("doc_type") ? "doc_Type" : "doc_count", e.getValue()));
                d.add(k, a);
            }
            return ok(d);
        });
        on("GET search/case/detail/*", false, r -> {
            JsonObject c = find("cases", "id", r.path.substring(r.path.lastIndexOf('/') + 1));
            if (c == null) return fail(404, "案例不存在");
            List<String> ws = words(r.p("highlight_word"));
            JsonObject v = caseView(c);
            v.addProperty("title", em(s(c, "title"), ws, "<em>", "</em>"));
            JsonArray ft = c.getAsJsonArray("fulltext").deepCopy();
            for (JsonElement e : ft) e.getAsJsonObject().addProperty("content", em(s(e.getAsJsonObject(), "content"), ws, "<em>", "</em>"));
            v.add("fulltext", ft);
            return ok(v);
        });
        on("GET search/zwfz", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : all("zwfz_cases"))
                if (hits(r.p("caseIds"), strings(c.get("codes"))) > 0)
                    a.add(o("id", s(c, "id"), "name", s(c, "name"), "caseNumber", s(c, "caseNumber"), "content", s(c, "content")));
            return o("code", "200", "message", "", "data", a);
        });
        on("POST search/crime", false, r -> {
            List<String> tags = words(r.p("tags").replaceAll("[\\[\\]\"]", " "));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("crime_cases")) if (hits(G.toJson(c.get("tags")), tags) > 0) l.add(c);
            l.sort((a, b) -> hits(G.toJson(b.get("tags")), tags) - hits(G.toJson(a.get("tags")), tags));
            Map<String, Integer> causes = new LinkedHashMap<>();
            for (JsonObject c : l) causes.put(s(c, "cause"), causes.containsKey(s(c, "cause")) ? causes.get(s(c, "cause")) + 1 : 1);
            JsonArray causeList = new JsonArray(), caseList = new JsonArray();
            int id = 0;
            for (Map.Entry<String, Integer> e : causes.entrySet()) {
                double per = e.getValue() / (double) l.size();
                causeList.add(o("id", ++id, "name", e.getKey(), "num", e.getValue(), "per", per, "percentage", Math.round(per * 100) + "%"));
            }
            for (JsonElement e : page(l, r.i("page", 1), 10)) {
                JsonObject c = e.getAsJsonObject();
                caseList.add(o("id", s(c, "id"), "name", s(c, "name"), "content", s(c, "content"), "decideTime", c.get("decideTime")));
            }
            return o("code", 200, "msg", "ok", "pager", o("total", l.size(), "page", r.i("page", 1), "size", 10),
                    "data", o("caseList", caseList, "causeList", causeList));
        });

        // ---- article and guide search
        on("POST search/article", false, r -> {
            List<String> ws = words(r.p("content"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : all("documents")) {
                StringBuilder text = new StringBuilder(s(d, "title"));
                JsonArray shown = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("content"))
                    if (e.getAsJsonObject().get("type").getAsInt() != 2) {
                        String t = s(e.getAsJsonObject(), "text");
                        text.append(t);
                        if ((ws.isEmpty() ? shown.size() == 0 : hits(t, ws) > 0) && shown.size() < 3) shown.add(em(t, ws, "<em>", "</em>"));
                    }
                if (shown.size() == 0) for (JsonElement e : d.getAsJsonArray("content"))
                    if (shown.size() == 0 && e.getAsJsonObject().get("type").getAsInt() != 2) shown.add(s(e.getAsJsonObject(), "text"));
                if (allIn(text.toString(), ws)) l.add(o("id", s(d, "id"), "title", s(d, "title"), "issuing_agency", s(d, "issuing_agency"),
                        "publish_time", s(d, "publish_time"), "content", shown, "is_star", starred(r, s(d, "id"))));
            }
            return paged(l, r, 10);
        });
        on("GET search/article", true, r -> {
            JsonObject d = find("documents", "id", r.p("article_id"));
            if (d == null) return fail(404, "文章不存在");
            JsonObject v = d.deepCopy();
            List<String> ws = words(r.p("content"));
            for (JsonElement e : v.getAsJsonArray("content")) {
                JsonObject b = e.getAsJsonObject();
                b.addProperty("text", b.get("type").getAsInt() == 2 ? "http://localhost:" + HTTP_PORT + "/media/" + s(b, "text") : em(s(b, "text"), ws, "<em>", "</em>"));
            }
            return ok(v);
        });
        on("POST search/guide", false, r -> {
            List<String> ws = words(r.p("content"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("contents"))
                if (under(s(c, "tab_id"), s(db, "guide_tab")) && allIn(s(c, "title") + s(c, "nohtml_content"), ws)) {
                    JsonArray shown = new JsonArray();
                    for (JsonElement e : c.getAsJsonArray("paras")) {
                        String t = s(e.getAsJsonObject(), "content");
                        if ((ws.isEmpty() ? shown.size() == 0 : hits(t, ws) > 0) && shown.size() < 3) shown.add(em(t, ws, "<em>", "</em>"));
                    }
                    if (shown.size() == 0) shown.add(s(c.getAsJsonArray("paras").get(0).getAsJsonObject(), "content"));
                    l.add(o("id", s(c, "id"), "title", s(c, "title"), "content", shown, "is_star", starred(r, s(c, "id"))));
                }
            return paged(l, r, 10);
        });

        // ---- chat bot
        on("POST qa/traffic", false, r -> ok(chat(r.p("content"), r.p("qid").isEmpty() ? newId() : r.p("qid"))));
        on("POST qa/category", false, r -> {
            List<String> terms = terms(r.p("question"));
            JsonArray cats = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject c : all("contents")) {
                String tab = parents.getOrDefault(s(c, "tab_id"), s(c, "tab_id")); // the column the article's tab is in; its tabs are the card's tabs
                if (!terms.isEmpty() && hits(s(c, "title") + s(c, "nohtml_content"), terms) > 0 && seen.add(tab) && cats.size() < 4)
                    cats.add(o("id", tab, "name", s(labels.get(tab), "name")));
            }
            return o("errorCode", 0, "msg", "", "data", o("firstanswer", cats.size() > 0, "categories", cats));
        });
        on("POST api/qa/human", true, r -> {
            if (r.p("content").trim().isEmpty()) return fail(400, "问题不能为空");
            JsonObject a = chat(r.p("content"), "");
            String answer = a.get("type").getAsInt() == 110 && a.get("useful").getAsBoolean() ? s(a, "answer").replaceAll("</?b>", "") : "";
            if (a.get("type").getAsInt() == 151) answer = s(find("qa", "question", strings(a.get("similar_question")).get(0)), "answer");
            if (a.get("type").getAsInt() == 140) for (JsonElement e : a.getAsJsonArray("laws"))
                answer += "《" + s(e.getAsJsonObject(), "name") + "》" + s(e.getAsJsonObject(), "title") + "：" + s(e.getAsJsonObject(), "content") + "\n";
            JsonObject q = o("id", newId(), "query_content", r.p("content"), "answer_content", answer.isEmpty() ? "暂未检索到相关规定，请补充具体情形后重新提问。" : answer.trim(),
                    "creator", num(r.uid(), 0), "creator_name", s(r.user, "username"), "have_delete_perm", true,
                    "answered_at", System.currentTimeMillis() + 1000); // the expert answers a moment later
            arr("queries").add(q);
            return ok(q);
        });
        on("GET api/qa/human", true, r -> {
            JsonObject q = find("queries", "id", r.p("query_id"));
            if (q == null || !s(q, "creator").equals(r.uid())) return fail(404, "问题不存在");
            JsonObject shown = q.deepCopy(); // no answer until the expert has answered
            if (System.currentTimeMillis() < shown.get("answered_at").getAsLong()) shown.addProperty("answer_content", "");
            return ok(shown);
        });

        // ---- sentencing estimate (cause_id 51 交通肇事 / 4169 危险驾驶, province_id, boolean_tags, numeric_tags)
        on("POST api/measure/laws", false, r -> {
            List<String> tags = strings(parseJson(r.p("boolean_tags")));
            boolean worse = tags.contains("TYZZSYRYS_20170111_114115") || tags.contains("TYZRSW_20170215_171701");
            for (String t : tags) worse |= rule(t) != null && rule(t).get("ratio").getAsDouble() > 0;
            JsonArray a = new JsonArray();
            JsonArray refs = db.getAsJsonObject("measure").getAsJsonObject("laws").getAsJsonArray(r.p("cause_id"));
            if (refs != null) for (JsonElement e : refs) {
                // a clause marked with tags applies when one of them was posted; one marked probation when no posted tag rules it out
                JsonObject ref = e.getAsJsonObject(), l = find("laws", "code_id", s(ref, "code_id")), c = clause(l, ref.get("clause").getAsInt());
                if (c != null && (!ref.has("tags") || !Collections.disjoint(tags, strings(ref.get("tags"))))
                        && (!ref.has("probation") || !worse))
                    a.add(o("name", "《" + s(l, "code_name") + "》第" + s(c, "clause") + "条", "content", s(c, "text")));
            }
            return ok(a);
        });
        on("POST api/measure/penalty", false, r -> {
            JsonObject m = measure(r);
            if (m == null) return fail(400, "暂不支持该罪名");
            return ok(o("declare_term", new int[]{m.get("min").getAsInt(), m.get("max").getAsInt()}, "term", o("name", s(m, "term")),
                    "probation", o("name", s(m, "probation"))));
        });
        on("POST api/measure/guide", false, r -> {
            JsonObject m = measure(r);
            if (m == null) return fail(400, "暂不支持该罪名");
            JsonArray regulars = new JsonArray(), used = new JsonArray();
            regulars.add(o("description", s(m, "start")));
            for (String t : strings(parseJson(r.p("boolean_tags")))) {
                JsonObject rule = rule(t);
                if (rule != null) {
                    used.add(s(rule, "name"));
                    regulars.add(o("description", s(rule, "description")));
                }
            }
            return ok(o("regular_result", o("regularResult", o("declareUsedTags", used, "declareUsedRegulars", regulars))));
        });
        on("POST api/measure/similar", false, r -> {
            JsonObject nums = parseJson(r.p("numeric_tags")).isJsonObject() ? parseJson(r.p("numeric_tags")).getAsJsonObject() : new JsonObject();
            List<String> tags = strings(parseJson(r.p("boolean_tags")));
            List<JsonObject> l = new ArrayList<>();
            Map<JsonObject, Double> score = new HashMap<>();
            for (JsonElement e : db.getAsJsonObject("measure").getAsJsonArray("cases")) {
                JsonObject c = e.getAsJsonObject();
                if (!s(c, "cause_id").equals(r.p("cause_id"))) continue;
                double sc = 3 * hits(G.toJson(c.get("tags")), tags) + (s(c, "province_id").equals(r.p("province_id")) ? 1 : 0);
                JsonArray numeric = new JsonArray();
                for (Map.Entry<String, JsonElement> n : c.getAsJsonObject("numbers").entrySet()) {
                    double v = n.getValue().getAsDouble();
                    sc -= Math.abs(v - (nums.has(n.getKey()) ? num(s(nums, n.getKey()), 0) : 0)) / (n.getKey().startsWith("alcohol") ? 40 : n.getKey().startsWith("damage") ? 10 : 1);
                    String[] unit = {"SW_51", "死亡", "人", "ZS_51", "重伤", "人", "QS_51", "轻伤", "人", "damage_51", "无力赔偿", "万元", "alcohol_4169", "酒精含量", "mg/100ml"};
                    for (int i = 0; i < unit.length; i += 3) if (unit[i].equals(n.getKey())) numeric.add(o("num", v, "typeName", unit[i + 1], "typeUnitName", unit[i + 2]));
                }
                JsonArray paras = new JsonArray();
                String[] tagNames = {"审理查明", "判决结果"};
                int i = 0;
                for (String p : strings(c.get("paras"))) paras.add(o("content", p, "tag", new String[]{"", tagNames[Math.min(i++, 1)]}));
                JsonObject v = o("case_info", o("name", s(c, "name"), "case_number", s(c, "case_number"),
                        "case_cause_name", r.p("cause_id").equals("51") ? "交通肇事罪" : "危险驾驶罪", "paras", paras), "numeric_tags", numeric);
                score.put(v, sc);
                l.add(v);
            }
            l.sort((a, b) -> Double.compare(score.get(b), score.get(a)));
            return ok(page(l, 1, 10));
        });
    }

    // ---------------------------------------------------------------- route helpers

    private static JsonElement parseJson(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (Exception e) {
            return JsonNull.INSTANCE;
        }
    }

    private static String letters(String a) {
        char[] c = a.toUpperCase().replaceAll("[^A-Z]", "").toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    private static String fmt(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private double score(String user, String day, String point) {
        double n = 0;
        for (JsonObject x : all("scores"))
            if (s(x, "user_id").equals(user) && (day == null || s(x, "date").equals(day)) && (point == null || s(x, "point_id").equals(point)))
                n += x.get("score").getAsDouble();
        return n;
    }

    private int count(String k, String field, String v) {
        int n = 0;
        for (JsonObject x : all(k)) if (s(x, field).equals(v)) n++;
        return n;
    }

    private int unread(Req r, String topic) {
        int n = 0;
        for (JsonObject m : all("messages"))
            if (s(m, "message_receiver_id").equals(r.uid()) && s(m, "topic_id").equals(topic) && !m.get("read_status").getAsBoolean()) n++;
        return n;
    }

    private JsonObject post(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("creator", uname(s(p, "creator_id")));
        v.addProperty("topic_name", s(find("topics", "id", s(p, "topic_id")), "name"));
        v.addProperty("likes_count", likes(s(p, "id")));
        v.addProperty("comments_count", count("comments", "post_id", s(p, "id")));
        return v;
    }

    private JsonObject comment(JsonObject c, JsonObject post, Req r) {
        JsonObject v = c.deepCopy();
        String name = uname(s(c, "commentator_id"));
        v.addProperty("commentator", name);
        v.addProperty("commentator_name", name);
        v.addProperty("replier_name", uname(s(c, "replier_id")));
        v.addProperty("likes_count", likes(s(c, "id")));
        v.addProperty("priority", 0);
        v.addProperty("is_authority", false);
        v.addProperty("is_good", false);
        v.addProperty("has_delete_perm", s(c, "commentator_id").equals(r.uid()) || s(post, "creator_id").equals(r.uid()));
        v.addProperty("title", s(post, "title"));
        v.addProperty("creator", uname(s(post, "creator_id")));
        return v;
    }

    /** Stores a comment on a post (or on a push of it) and tells the post's author, the replied user and the pusher. */
    private JsonObject addComment(Req r, JsonObject post, JsonObject push) {
        if (r.p("content").trim().isEmpty()) return fail(400, "评论内容不能为空");
        JsonObject c = o("id", newId(), "post_id", s(post, "id"), "content", r.p("content"), "commentator_id", r.uid(),
                "replier_id", r.p("replier_id"), "push_id", push == null ? "" : s(push, "id"), "time", now(), "pics", new JsonArray());
        arr("comments").add(c);
        Set<String> to = new LinkedHashSet<>();
        to.add(push == null ? s(post, "creator_id") : s(push, "pusher_id"));
        if (!r.p("replier_id").isEmpty()) to.add(r.p("replier_id"));
        to.remove(r.uid());
        for (String uid : to) {
            if (find("users", "user_id", uid) == null) continue;
            String text = s(r.user, "username") + (uid.equals(r.p("replier_id")) ? "回复了你：" : push == null ? "评论了你的帖子《" + s(post, "title") + "》：" : "评论了你的推送《" + s(post, "title") + "》：") + r.p("content");
            JsonObject msg = o("tag", "论坛消息", "message", text, "post_id", s(post, "id"), "comment_id", s(c, "id"));
            if (push == null) {
                JsonObject m = o("id", newId(), "content", text, "sender_id", num(r.uid(), 0), "sender_name", s(r.user, "username"), "comment_id", s(c, "id"),
                        "object_pk", s(post, "id"), "message_receiver_id", num(uid, 0), "message_receiver_name", uname(uid), "type", 0,
                        "read_status", false, "topic_id", s(post, "topic_id"), "time", now());
                arr("messages").add(m);
                msg.addProperty("message_id", s(m, "id"));
            } else msg.addProperty("push_id", s(push, "id"));
            notify(uid, msg);
        }
        JsonObject v = comment(c, post, r);
        v.addProperty("commentator_name", s(r.user, "username"));
        return ok(v);
    }

    private interface Pred {
        boolean test(JsonObject o);
    }

    private JsonObject codes(Req r, Pred p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all("illegal_actions")) {
            if (!p.test(c)) continue;
            JsonObject v = c.deepCopy();
            for (String k : new String[]{"illegal_gist", "punish_gist", "force_measure_gist", "other_measure_gist"}) {
                StringBuilder sb = new StringBuilder();
                for (JsonElement e : v.getAsJsonArray(k)) {
                    JsonObject g = e.getAsJsonObject();
                    g.addProperty("text", s(clause(find("laws", "code_name", s(g, "full_name")), g.get("clause").getAsInt()), "text"));
                    sb.append(sb.length() > 0 ? "、" : "").append("《").append(s(g, "simple_name")).append("》第").append(s(g, "clause")).append("条");
                }
                v.addProperty(k + "_text", sb.toString());
            }
            l.add(v);
        }
        return paged(l, r, 10);
    }

    private static JsonObject clause(JsonObject law, int n) {
        if (law != null) for (JsonElement e : law.getAsJsonArray("clauses"))
            if (e.getAsJsonObject().get("clause").getAsInt() == n) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject law(JsonObject l) {
        return o("code_id", s(l, "code_id"), "code_name", s(l, "code_name"), "timeliness", s(l, "timeliness"), "implement_date", s(l, "implement_date"),
                "release_date", s(l, "release_date"), "issuing_agency", s(l, "issuing_agency"), "issuing_number", s(l, "issuing_number"),
                "law_type", new String[]{s(l, "category"), s(l, "level")}, "is_star", false);
    }

    private JsonObject searchLaw(Req r) {
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        List<String> ws = words(r.p("content"));
        Set<String> tl = new LinkedHashSet<>(words(r.p("timeliness"))), lt = new LinkedHashSet<>(words(r.p("law_type")));
        JsonObject date = b.has("implement_date") && b.get("implement_date").isJsonObject() ? b.getAsJsonObject("implement_date") : null;
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject l : all("laws")) {
            int year = num(s(l, "implement_date").substring(0, 4), 0);
            if ((tl.isEmpty() || tl.contains(s(l, "timeliness"))) && (lt.isEmpty() || lt.contains(s(l, "level")))
                    && s(l, "issuing_agency").contains(r.p("issuing_agency")) && (r.p("location").isEmpty() || r.p("location").equals(s(l, "location")))
                    && (date == null || year >= num(s(date, "start"), 0) && year <= num(s(date, "end"), 9999))) pool.add(l);
        }
        String type = r.p("retrieve_type").isEmpty() ? "精确检索" : r.p("retrieve_type");
        JsonObject syn = db.getAsJsonObject("synonyms");
        List<List<String>> groups = new ArrayList<>();
        for (String w : ws) {
            List<String> g = new ArrayList<>(Collections.singletonList(w));
            if (r.i("is_words_expand", 0) == 1 && syn.has(w)) g.addAll(strings(syn.get(w)));
            groups.add(g);
        }
        List<JsonObject> found = "模糊检索".equals(type) ? new ArrayList<JsonObject>() : lawHits(pool, groups);
        if (found.isEmpty() && !ws.isEmpty()) {
            List<String> bi = new ArrayList<>();
            for (List<String> g : groups) for (String w : g) bi.addAll(bigrams(w));
            List<JsonObject> fuzzy = lawHits(pool, Collections.singletonList(bi));
            if (!fuzzy.isEmpty() || "模糊检索".equals(type)) {
                type = "模糊检索";
                groups = Collections.singletonList(bi);
                found = fuzzy;
            }
        }
        int sortBy = b.has("sort") && b.get("sort").isJsonObject() ? num(s(b.getAsJsonObject("sort"), "sort_by"), 0) : 0;
        List<String> levels = strings(db.get("law_levels"));
        Comparator<JsonObject> byDate = (x, y) -> s(y, "implement_date").compareTo(s(x, "implement_date"));
        found.sort(sortBy == 1 ? (x, y) -> y.get("score").getAsInt() - x.get("score").getAsInt() : sortBy == 2 ? byDate
                : Comparator.<JsonObject>comparingInt(x -> levels.indexOf(strings(x.get("law_type")).get(1))).thenComparing(byDate));
        JsonArray retrieve = new JsonArray();
        if (!found.isEmpty()) {
            for (List<String> g : groups) for (String w : g) retrieve.add(w);
        } else for (String h : strings(db.get("hot_words")))
            if (hits(h, charsOf(String.join("", ws))) > 0 && retrieve.size() < 5) retrieve.add(h); // words sharing a character
        for (JsonObject x : found) x.remove("score");
        JsonObject out = paged(found, r, 10);
        out.addProperty("retrieve_type", type);
        out.add("retrieve_words", retrieve);
        return out;
    }

    private static List<String> charsOf(String s) {
        List<String> l = new ArrayList<>();
        for (char c : s.toCharArray()) l.add(String.valueOf(c));
        return l;
    }

    /** Laws in which every group has a term; with the clauses holding any term, the terms wrapped in em. */
    private List<JsonObject> lawHits(List<JsonObject> pool, List<List<String>> groups) {
        List<String> terms = new ArrayList<>();
        for (List<String> g : groups) terms.addAll(g);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : pool) {
            StringBuilder text = new StringBuilder(s(l, "code_name"));
            for (JsonElement e : l.getAsJsonArray("clauses")) text.append(s(e.getAsJsonObject(), "text"));
            boolean match = true;
            for (List<String> g : groups) if (hits(text.toString(), g) == 0) match = false;
            if (!match) continue;
            JsonArray laws = new JsonArray();
            int score = hits(s(l, "code_name"), terms) * 3, order = 0;
            for (JsonElement e : l.getAsJsonArray("clauses")) {
                JsonObject c = e.getAsJsonObject();
                int n = hits(s(c, "text"), terms);
                if (n > 0) laws.add(o("clause", c.get("clause"), "text", em(s(c, "text"), terms, "<em>", "</em>"), "show_order", order));
                score += n;
                order++;
            }
            JsonObject v = law(l);
            v.add("laws", laws);
            v.addProperty("score", score);
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> cases(Req r) {
        List<String> ws = words(r.p("words"));
        JsonObject cond = r.json != null && r.json.has("conditions") && r.json.get("conditions").isJsonObject() ? r.json.getAsJsonObject("conditions") : new JsonObject();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all("cases")) {
            StringBuilder text = new StringBuilder(s(c, "title") + s(c, "cause_name"));
            for (JsonElement e : c.getAsJsonArray("fulltext")) text.append(s(e.getAsJsonObject(), "content"));
            boolean match = allIn(text.toString(), ws);
            for (Map.Entry<String, JsonElement> e : cond.entrySet()) {
                List<String> want = strings(e.getValue());
                if (!e.getValue().isJsonArray() || want.isEmpty()) continue;
                List<String> have = c.get(e.getKey()) != null && c.get(e.getKey()).isJsonArray() ? strings(c.get(e.getKey())) : Collections.singletonList(s(c, e.getKey()));
                if (Collections.disjoint(want, have)) match = false;
            }
            if (match) l.add(c);
        }
        if (r.json != null && r.json.has("sort")) l.sort((a, b) -> s(b, "decide_date").compareTo(s(a, "decide_date")));
        String first = s(cond, "sort_province");
        if (!first.isEmpty()) l.sort(Comparator.comparingInt(c -> first.equals(s(c, "province_name")) ? 0 : 1));
        return l;
    }

    private static JsonObject caseView(JsonObject c) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "title", "doc_type", "trial_round", "decide_date", "case_number", "court_name", "cause_name", "province_name", "city_name"})
            v.addProperty(k, s(c, k));
        return v;
    }

    /** Hot words and synonyms named in a question; its two-character pieces when it names none. */
    private List<String> terms(String q) {
        List<String> t = new ArrayList<>();
        JsonObject syn = db.getAsJsonObject("synonyms");
        for (String h : strings(db.get("hot_words"))) if (q.contains(h)) t.add(h);
        for (Map.Entry<String, JsonElement> e : syn.entrySet()) if (q.contains(e.getKey())) t.addAll(strings(e.getValue()));
        return t.isEmpty() ? bigrams(q.replaceAll("[\\s\\p{P}]", "")) : t;
    }

    /** The bot: one best question → 110, several → 151, none but matching clauses → 140, nothing → 110 not useful. */
    private JsonObject chat(String q, String qid) {
        List<JsonObject> best = new ArrayList<>();
        int top = 0;
        for (JsonObject a : all("qa")) {
            int n = q.contains(s(a, "question")) ? 99 : hits(q, strings(a.get("keywords")));
            if (n > top) {
                top = n;
                best.clear();
            }
            if (n == top && n > 0) best.add(a);
        }
        if (best.size() == 1)
            return o("type", 110, "useful", true, "qid", qid, "answer", em(s(best.get(0), "answer"), strings(best.get(0).get("keywords")), "<b>", "</b>"));
        if (best.size() > 1) {
            JsonArray similar = new JsonArray();
            for (JsonObject a : best) similar.add(s(a, "question"));
            return o("type", 151, "useful", true, "qid", qid, "answer", "您是不是想问以下问题：", "similar_question", similar);
        }
        List<String> terms = terms(q);
        JsonArray laws = new JsonArray();
        for (JsonObject l : all("laws"))
            for (JsonElement e : l.getAsJsonArray("clauses")) {
                JsonObject c = e.getAsJsonObject();
                if (hits(s(c, "text"), terms) >= Math.min(2, terms.size()) && !terms.isEmpty() && laws.size() < 5)
                    laws.add(o("id", s(l, "code_id"), "name", s(l, "code_name"), "title", "第" + s(c, "clause") + "条", "item", s(c, "clause"), "content", s(c, "text")));
            }
        if (laws.size() > 0) return o("type", 140, "useful", true, "qid", qid, "answer", "为您找到以下相关法条：", "laws", laws);
        return o("type", 110, "useful", false, "qid", qid, "answer", "");
    }

    private JsonObject rule(String tag) {
        JsonObject rules = db.getAsJsonObject("measure").getAsJsonObject("rules");
        return rules.has(tag) ? rules.getAsJsonObject(tag) : null;
    }

    /** The sentence from the posted facts: legal range (months), starting point, then each circumstance's ratio. */
    private JsonObject measure(Req r) {
        JsonElement je = parseJson(r.p("numeric_tags"));
        JsonObject f = je.isJsonObject() ? je.getAsJsonObject() : new JsonObject();
        Set<String> tags = new LinkedHashSet<>(strings(parseJson(r.p("boolean_tags"))));
        int min, max;
        double base;
        String start;
        if (r.p("cause_id").equals("51")) {
            int sw = num(s(f, "SW_51"), 0), zs = num(s(f, "ZS_51"), 0), qs = num(s(f, "QS_51"), 0), damage = num(s(f, "damage_51"), 0);
            boolean main = f.has("QBZR_20170623_170759") || f.has("main_responsibility1"), equal = f.has("TDZR_20170109_133456");
            boolean crime = main && (sw >= 1 || zs >= 3 || damage >= 30) || equal && sw >= 3;
            if (tags.contains("TYZRSW_20170215_171701")) {
                min = 84;
                max = 180;
                base = 84 + 12 * Math.max(0, sw - 1) + 6 * zs;
                start = "因逃逸致人死亡的，在七年至十年有期徒刑幅度内确定量刑起点。";
            } else if (crime && (tags.contains("TYZZSYRYS_20170111_114115") || main && sw >= 3)) {
                min = 36;
                max = 84;
                base = 36 + 12 * Math.max(0, sw - 1) + 6 * zs;
                start = "交通肇事后逃逸或者有其他特别恶劣情节的，在三年至五年有期徒刑幅度内确定量刑起点。";
            } else if (crime) {
                min = 6;
                max = 36;
                base = 12 + 6 * Math.max(0, sw - 1) + 3 * Math.max(0, zs - (sw > 0 ? 0 : 3)) + qs + damage / 10;
                start = "致" + (sw > 0 ? sw + "人死亡" : zs + "人重伤") + "，负事故" + (equal ? "同等" : "全部或者主要") + "责任的，在二年以下有期徒刑、拘役幅度内确定量刑起点。";
            } else
                return o("min", 0, "max", 0, "term", "不构成交通肇事罪", "probation", "不适用", "start", "死亡" + sw + "人、重伤" + zs + "人，未达到交通肇事罪的定罪标准。");
        } else if (r.p("cause_id").equals("4169")) {
            int alcohol = num(s(f, "alcohol_4169"), 0);
            if (alcohol < 80)
                return o("min", 0, "max", 0, "term", "不构成危险驾驶罪", "probation", "不适用", "start", "血液酒精含量未达到80mg/100ml，不属于醉酒驾驶。");
            min = 1;
            max = 6;
            base = 1 + (alcohol - 80) / 60.0;
            start = "醉酒驾驶机动车，血液酒精含量" + alcohol + "mg/100ml的，在一个月至三个月拘役幅度内确定量刑起点。";
        } else return null;
        double ratio = 1;
        boolean worse = false;
        for (String t : tags) {
            JsonObject rule = rule(t);
            if (rule == null) continue;
            ratio += rule.get("ratio").getAsDouble();
            worse |= rule.get("ratio").getAsDouble() > 0;
        }
        int term = (int) Math.round(Math.max(min, Math.min(max, base * Math.max(ratio, 0.3))));
        String name = r.p("cause_id").equals("4169") || term < 6 ? "拘役" + term + "个月"
                : "有期徒刑" + (term / 12 > 0 ? term / 12 + "年" : "") + (term % 12 > 0 ? term % 12 + "个月" : "");
        boolean probation = term <= 36 && !worse && !tags.contains("TYZZSYRYS_20170111_114115");
        return o("min", min, "max", max, "term", name, "probation", probation ? "可以适用缓刑" : "不适用缓刑", "start", start);
    }
}
